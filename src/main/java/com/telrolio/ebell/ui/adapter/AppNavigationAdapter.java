/*
 * Shows each navigation entry as one row whose store-name text is the entry's name, in whatever
 * layout the caller passes in.
 */
package com.telrolio.ebell.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AppNavigation;

public class AppNavigationAdapter extends BaseQuickAdapter<AppNavigation, BaseViewHolder> {
    public AppNavigationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppNavigation item) {
        helper.setText(R.id.item_store_name, item.getName());
    }
}
