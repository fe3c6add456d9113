/*
 * Fills each row of an account picker list: convert writes the item's getTypeTip() text into the
 * item_account view of the row layout passed to the constructor.
 */
package com.telrolio.zywl.account.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.doman.bean.AccountTypeInfo;

public class AccountSelectAdapter extends BaseQuickAdapter<AccountTypeInfo, BaseViewHolder> {

    public AccountSelectAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountTypeInfo item) {
        holder.setText(R.id.item_account,item.getTypeTip());
    }
}
