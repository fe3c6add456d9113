/*
 * Binds a grouped alarm-record list in which each row is either a date header (type 1) or an alarm
 * entry (types 2 and 3), with the library choosing the layout from each record's item type and
 * then calling convert. Every bind reads the manage flag: it shows the header select-all label and
 * the row checkboxes, and it locks left swipe. setManage only stores the flag, so rows already on
 * screen change only after the list is rebound.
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
import com.ruffian.library.widget.RTextView;

public class AlarmRecord4GAdapter extends BaseMultiItemQuickAdapter<AlarmRecord, BaseViewHolder> {

    //编辑器
    private boolean isManage;

    //是否来自全部
    private boolean isAll;

    //门铃名称
    private String bleName;

    public AlarmRecord4GAdapter(boolean isAll) {
        this.isAll = isAll;
        // 1: date header, 2 and 3: alarm record rows
        addItemType(1, R.layout.item_alarm_record_head);
        addItemType(2, R.layout.item_alarm_record_one);
        addItemType(3, R.layout.item_alarm_record_two);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmRecord item) {
        switch (holder.getItemViewType()) {
            case 1:
                // The select-all label appears only in manage mode, and only for a list not built
                // from all records.
                if (!isAll && isManage) {
                    holder.setVisible(R.id.item_select_status, true);
                } else {
                    holder.setVisible(R.id.item_select_status, false);
                }
                holder.setText(R.id.item_date, TimeUtil.formatTimeByYear(item.getCreateTime()));
                // A checked header stands for a fully selected date group, so it offers
                // deselect-all; otherwise it offers select-all.
                holder.setText(R.id.item_select_status, item.isChecked() ? getContext().getResources().getString(R.string.ebell_deselect_all) :
                        getContext().getResources().getString(R.string.ebell_select_all));
                break;
            case 2:
            case 3:
                ImageView checked = holder.getView(R.id.item_checked);
                EasySwipeMenuLayout swipeMenu = holder.getView(R.id.item_swipe);
                // For the all-records list the checkbox visibility is not touched here.
                if (!isAll) {
                    checked.setVisibility(isManage ? View.VISIBLE : View.GONE);
                }
                // Left swipe is disabled in manage mode, so the swipe menu cannot open while rows
                // are being selected.
                swipeMenu.setCanLeftSwipe(!isManage);
                if (item.isChecked()) {
                    checked.setImageResource(R.mipmap.bell_ic_alarm_record_checked);
                } else {
                    checked.setImageResource(R.mipmap.bell_ic_alarm_record_un_checked);
                }

                showSerial(holder, item);
                showDistance(holder, item);
                holder.setText(R.id.item_time, TimeUtil.formatTimeYYMMDD(item.getCreateTime()));
                // The stored sensitivity is shown plus one and also used as an array index. For
                // sensitivity 2, device type 4 shows level 3 with CUBE_SENSITIVITY[2], type 6
                // shows the raw sensitivity value in mm, and any other type uses SENSITIVITY[2]. A
                // sensitivity outside the chosen array throws.
                if (item.getDeviceType() == 4) {
                    holder.setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1) +
                            "(" + Const.CUBE_SENSITIVITY[item.getSensitivity()] + ")");
                } else if (item.getDeviceType() == 6) {
                    holder.setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1) +
                            "(" + item.getSensitivityValue() + "mm)");
                } else {
                    holder.setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1) +
                            "(" + Const.SENSITIVITY[item.getSensitivity()] + ")");
                }
                break;
        }
    }

    /**
     * Writes the alarm number into the badge and tints the badge with the record's light color. A
     * value such as FF0000 gets a leading # before parsing, while an empty or null color leaves
     * the background unchanged. Color.parseColor throws on text it cannot read.
     */
    private void showSerial(BaseViewHolder holder, AlarmRecord item) {
        RTextView serial = holder.getView(R.id.item_serial);
        String color = item.getLightArgb();
        if (!TextUtils.isEmpty(color)) {
            serial.getHelper().setBackgroundColorNormal(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        }
        serial.setText(String.valueOf(item.getAlarmNo()));
    }

    private void showDistance(BaseViewHolder holder, AlarmRecord item) {
        // Type 0 gets the front direction icon and any other value gets the back icon. The
        // distance is shown raw with an mm suffix.
        if (item.getType() == 0) {
            holder.setImageResource(R.id.item_direction, R.mipmap.bell_ic_direction_front);
        } else {
            holder.setImageResource(R.id.item_direction, R.mipmap.bell_ic_direction_back);
        }
        holder.setText(R.id.item_distance, item.getDistance() + "mm");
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
