/*
 * A BaseQuickAdapter over MineAudioBean items, built from a row layout resource and the list to
 * show, both passed straight to the base class.
 */
package com.telrolio.ebell.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.domain.bean.MineAudioBean;

import java.util.List;

public class MineAudioAdapter extends BaseQuickAdapter<MineAudioBean, BaseViewHolder> {

    public MineAudioAdapter(int layoutResId, List<MineAudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAudioBean bean) {

    }
}
