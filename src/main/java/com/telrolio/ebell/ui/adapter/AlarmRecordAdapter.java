/*
 * Binds the alarm-record list with five row kinds: a date header (1), standard alarm rows (2 and
 * 3), a row with outbound and return distance totals (4), and a row showing a duration (5).
 * convert takes the row kind from the holder's view type and calls a fixed set of shared helpers
 * for each kind, so a view that exists in only one layout is touched only by the kinds that bind
 * it. Every row reads the isManage and isAll fields, and setManage only stores its flag, so rows
 * on screen change only after the list is rebound.
 */
package com.telrolio.ebell.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.telrolio.base.utils.TimeUtil;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.utils.DistanceFormatUtils;
import com.ruffian.library.widget.RTextView;

public class AlarmRecordAdapter extends BaseMultiItemQuickAdapter<AlarmRecord, BaseViewHolder> {

    //编辑器
    private boolean isManage;

    //是否来自全部
    private boolean isAll;

    //门铃名称
    private String bleName;

    public AlarmRecordAdapter(boolean isAll) {
        this.isAll = isAll;
        // 1: date header, 2 and 3: alarm rows, 4: replay row, 5: duration row
        addItemType(1, R.layout.item_alarm_record_head);
        addItemType(2, R.layout.item_alarm_record_one);
        addItemType(3, R.layout.item_alarm_record_two);
        addItemType(4, R.layout.item_alarm_record_v1);
        addItemType(5, R.layout.item_alarm_record_steal);
    }

    /**
     * Shared by rows 2 to 5. In manage mode it shows the checkbox, except in the all-records list
     * where visibility stays as inflated, and it disables left swipe. The checkbox image follows
     * the record's checked flag on every bind, because holders are reused between records.
     */
    private void bindCommonSwipeState(BaseViewHolder holder, AlarmRecord item) {
        ImageView checked = holder.getView(R.id.item_checked);
        EasySwipeMenuLayout swipeMenu = holder.getView(R.id.item_swipe);
        if (!isAll) {
            checked.setVisibility(isManage ? View.VISIBLE : View.GONE);
        }
        swipeMenu.setCanLeftSwipe(!isManage);
        if (item.isChecked()) {
            checked.setImageResource(R.mipmap.bell_ic_alarm_record_checked);
        } else {
            checked.setImageResource(R.mipmap.bell_ic_alarm_record_un_checked);
        }
    }

    /**
     * Sets the swipe container to white or to _F7F8FA from the record's flag. Both branches set a
     * color, so a reused holder never keeps the previous row's shade.
     */
    private void bindReplayRoundBackground(BaseViewHolder holder, AlarmRecord item) {
        holder.getView(R.id.item_swipe).setBackgroundResource(
                item.isReplayRoundWhiteBackground() ? R.color._FFFFFF : R.color._F7F8FA
        );
    }

    /**
     * An empty or null custom name falls back to the generic alarm string. The time comes from the
     * record's creation time.
     */
    private void showCommonText(BaseViewHolder holder, AlarmRecord item) {
        if (!TextUtils.isEmpty(item.getCustomName())) {
            holder.setText(R.id.item_custom_name, item.getCustomName());
        } else {
            holder.setText(R.id.item_custom_name, getContext().getString(R.string.ebell_alarm_alarm));
        }
        holder.setText(R.id.item_time, TimeUtil.formatTimeYYMMDD(item.getCreateTime()));
    }

    /**
     * Builds the ebell_level_mm text for sensitivity plus one, followed by a label in brackets
     * chosen by device type. Type 4 uses CUBE_SENSITIVITY, type 6 uses the raw sensitivity value
     * in mm, and types other than 4, 6 and 8 use SENSITIVITY. Example: sensitivity 0 on type 6
     * with a value of 30 gives the level text for 1 followed by (30mm). An index outside the
     * arrays throws.
     */
    private void showSensitivity(BaseViewHolder holder, AlarmRecord item) {
        if (item.getDeviceType() == 4) {
            holder.setText(R.id.item_sensitivity,
                    getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1)
                            + "(" + Const.CUBE_SENSITIVITY[item.getSensitivity()] + ")");
        } else if (item.getDeviceType() == 6) {
            holder.setText(R.id.item_sensitivity,
                    getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1)
                            + "(" + item.getSensitivityValue() + "mm)");
        } else if (item.getDeviceType() == 8) {
            // Type 8 picks its label by device mode: modes 0 and 1 match standard devices, mode 2
            // matches type 4, and mode 3 matches type 6. Any other mode sets no text.
            if (item.getDeviceMode() == 0 || item.getDeviceMode() == 1) {
                holder.setText(R.id.item_sensitivity,
                        getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1)
                                + "(" + Const.SENSITIVITY[item.getSensitivity()] + ")");
            } else if (item.getDeviceMode() == 2){
                holder.setText(R.id.item_sensitivity,
                        getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1)
                                + "(" + Const.CUBE_SENSITIVITY[item.getSensitivity()] + ")");
            } else if (item.getDeviceMode() == 3) {
                holder.setText(R.id.item_sensitivity,
                        getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1)
                                + "(" + item.getSensitivityValue() + "mm)");
            }
        } else {
            holder.setText(R.id.item_sensitivity,
                    getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1)
                            + "(" + Const.SENSITIVITY[item.getSensitivity()] + ")");
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmRecord item) {
        // The view type is the record's item type registered in the constructor. Types other than
        // 1 to 5 bind nothing.
        int itemType = holder.getItemViewType();
        if (itemType == 1) {
            if (!isAll && isManage) {
                holder.setVisible(R.id.item_select_status, true);
            } else {
                holder.setVisible(R.id.item_select_status, false);
            }
            holder.setText(R.id.item_date, TimeUtil.formatTimeByYear(item.getCreateTime()));
            holder.setText(R.id.item_select_status, item.isChecked() ? getContext().getResources().getString(R.string.ebell_deselect_all) :
                    getContext().getResources().getString(R.string.ebell_select_all));
        } else if (itemType == 2
                || itemType == 3) {
            // Standard rows bind the direction, the single distance and the sensitivity in
            // addition to the shared parts.
            bindCommonSwipeState(holder, item);
            showSerial(holder, item);
            showDistance(holder, item);
            showCommonText(holder, item);
            showSensitivity(holder, item);
        } else if (itemType == 4) {
            // This row shows outbound and return totals instead of a direction and a single
            // distance, and it has no sensitivity text.
            bindCommonSwipeState(holder, item);
            bindReplayRoundBackground(holder, item);
            showSerial(holder, item);
            showReplayDistance(holder, item);
            showCommonText(holder, item);
        } else if (itemType == 5) {
            // This row shows elapsed seconds in place of distance and sensitivity.
            bindCommonSwipeState(holder, item);
            showSerial(holder, item);
            showCommonText(holder, item);
            showDuration(holder, item);
        }
    }

    private void showSerial(BaseViewHolder holder, AlarmRecord item) {
        RTextView serial = holder.getView(R.id.item_serial);
        String color = item.getLightArgb();
        // An empty or null color leaves the badge background unchanged. A value without a leading
        // # gets one, so both FF0000 and #FF0000 parse to the same color. Color.parseColor throws
        // on text it cannot read.
        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith("#")) {
                serial.getHelper().setBackgroundColorNormal(Color.parseColor(color));
            } else {
                serial.getHelper().setBackgroundColorNormal(Color.parseColor("#" + color));
            }
        }
        serial.setText(String.valueOf(item.getAlarmNo()));
    }

    private void showDistance(BaseViewHolder holder, AlarmRecord item) {
        // Type 0 shows the front arrow and any other value shows the back arrow.
        if (item.getType() == 0) {
            holder.setImageResource(R.id.item_direction, R.mipmap.bell_ic_direction_front);
        } else {
            holder.setImageResource(R.id.item_direction, R.mipmap.bell_ic_direction_back);
        }
        holder.setText(R.id.item_distance, item.getDistance() + "mm");
    }

    private void showReplayDistance(BaseViewHolder holder, AlarmRecord item) {
        // Both totals go through DistanceFormatUtils, unlike the raw mm suffix that showDistance
        // uses.
        holder.setText(R.id.item_distance_front_total, DistanceFormatUtils.formatDistance(item.getLineOutDistance()));
        holder.setText(R.id.item_distance_back_total, DistanceFormatUtils.formatDistance(item.getLineReturnDistance()));
    }

    private void showDuration(BaseViewHolder holder, AlarmRecord item) {
        // Negative durations clamp to 0 and partial seconds round up: 1500 ms becomes 1.5 and then
        // 2s, 1000 ms stays 1s, and 1 ms shows 1s.
        long durationSeconds = (long) Math.ceil(Math.max(0L, item.getDurationMs()) / 1000d);
        holder.setText(R.id.item_duration, durationSeconds + "s");
    }

    public void setManage(boolean manage) {
        isManage = manage;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
