/*
 * One row in a list that mixes device kinds. getItemType returns deviceType, so the adapter
 * library's MultiItemEntity can choose a layout per row. Only the detail object that matches the
 * type is expected to be set. The class also acts as its own Comparator for sorting rows by device
 * type.
 */
package com.telrolio.ebell.domain.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Comparator;

public class MultiDevice implements MultiItemEntity, Comparator<MultiDevice> {

    /**
     * Values for deviceType and for getItemType. Any other int returns unchanged from getItemType.
     */
    public static final int TYPE_REPEATER = 1;
    public static final int TYPE_PENDANT = 2;
    private String bleName;
    private int deviceType;
    /**
     * Stored only through setPosition. Nothing in this class keeps it in line with the row's place
     * after a sort.
     */
    private int position;
    private PendantDetail mPendantDetail;
    private RepeaterDetail mRepeaterDetail;

    public RepeaterDetail getRepeaterDetail() {
        return mRepeaterDetail;
    }

    public void setRepeaterDetail(RepeaterDetail repeaterDetail) {
        mRepeaterDetail = repeaterDetail;
    }

    public PendantDetail getPendantDetail() {
        return mPendantDetail;
    }

    public void setPendantDetail(PendantDetail pendantDetail) {
        mPendantDetail = pendantDetail;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        // Returns the same value as getDeviceType. Adapter code that picks a view by item type
        // depends on this value.
        return deviceType;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int compare(MultiDevice o1, MultiDevice o2) {
        return Integer.compare(o2.getDeviceType(), o1.getDeviceType());
    }
}
