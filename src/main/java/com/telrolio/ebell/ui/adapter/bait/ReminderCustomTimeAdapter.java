/*
 * Binds each custom-time item by writing its top text into the row's time view, and that is the
 * only thing this adapter sets on a row.
 */
package com.telrolio.ebell.ui.adapter.bait;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.ReminderCustomTimeItem;

public class ReminderCustomTimeAdapter extends BaseQuickAdapter<ReminderCustomTimeItem, BaseViewHolder> {

    public ReminderCustomTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReminderCustomTimeItem item) {
        holder.setText(R.id.item_time, item.getTopText());
    }
}
