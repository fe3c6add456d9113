/*
 * Declares Room access to RoundEntity rows: list all, insert one or many with REPLACE on conflict,
 * and delete by entity, bluetooth_name or id.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrolio.database.entity.RoundEntity;

import java.util.List;

@Dao
public interface RoundEntityDao {

    /**
     * 靶子信息
     */
    @Query("SELECT * FROM RoundEntity")
    List<RoundEntity> getRoundList();

    /**
     * 插入 单个靶子信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRound(RoundEntity round);


    /**
     * 插入 多个靶子信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long[] insertRounds(List<RoundEntity> rounds);


    /**
     * 删除靶子
     */
    @Delete
    void deleteRound(RoundEntity roundEntity);




    /**
     * Deletes every row with that name; a null name matches none.
     */
    @Query("DELETE FROM RoundEntity WHERE bluetooth_name = :bluetoothName")
    void deleteRoundByBleName(String bluetoothName);

    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM RoundEntity WHERE id = :id")
    void deleteRoundById(long id);
}
