/*
 * Groups selectable audios under one id, type and name, holding its children as a list of
 * CustomAudioBean.
 */
package com.telrolio.ebell.domain.bean;

import java.util.List;

/**
 * A group of selectable audios, as the raw audio lists hold them.
 */
public class CustomAudioType {
    private int groupId;
    private int type;
    private String name;
    private List<CustomAudioBean> child;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CustomAudioBean> getChild() {
        return child;
    }

    /**
     * Stores the list by reference, so later changes to the caller's list show through getChild
     * and the reverse; child stays null until set.
     */
    public void setChild(List<CustomAudioBean> child) {
        this.child = child;
    }
}
