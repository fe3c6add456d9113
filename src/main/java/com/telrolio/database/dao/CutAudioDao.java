package com.telrolio.database.dao;

import com.telrolio.database.entity.CutAudioEntity;

import java.util.List;

/**
 * Cut audio clips; deletes and renames match on uuid.
 */
public interface CutAudioDao {
    long insertCutAudio(CutAudioEntity cutAudio);

    void deleteCutAudioEntity(long uuid);

    void updateCutAudioById(long uuid, String nickname);

    List<CutAudioEntity> getCutAudios(int mode);
}
