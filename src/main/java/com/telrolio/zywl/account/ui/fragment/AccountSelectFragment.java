/*
 * Shows a bottom-anchored dialog that cannot be cancelled and lists account types. When one is
 * tapped, it opens InputCodeActivity for that account and closes itself. Callers create it through
 * newInstance, which stores the list in the arguments Bundle under "accounts". init then reads the
 * list back, attaches an AccountSelectAdapter to the binding's recycler and hands it the list.
 * Within this class the dialog closes only on an item tap or through the ClickProxy.toExit
 * handler, which is bound to the layout as click.
 */
package com.telrolio.zywl.account.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.FragmentAccountSelectBinding;
import com.telrolio.zywl.account.doman.bean.AccountTypeInfo;
import com.telrolio.zywl.account.ui.activity.InputCodeActivity;
import com.telrolio.zywl.account.ui.adapter.AccountSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectFragment extends BaseHardwareDialogFragment<FragmentAccountSelectBinding>
        implements OnItemClickListener {

    private AccountSelectAdapter mAdapter;
    /**
     * Loaded from the arguments in initArguments; it is null if the Bundle has no "accounts"
     * entry.
     */
    private List<AccountTypeInfo> accounts;

    /**
     * A public no-argument constructor lets the system recreate the fragment; state travels in the
     * arguments Bundle rather than in constructor parameters.
     */
    public AccountSelectFragment() {

    }

    public static AccountSelectFragment newInstance(ArrayList<AccountTypeInfo> accounts) {
        AccountSelectFragment fragment = new AccountSelectFragment();
        Bundle args = new Bundle();
        // This key must match the one read in initArguments, or accounts ends up null.
        args.putParcelableArrayList("accounts", accounts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWindow() {
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both the window background and the decor view get colour 0x00000000 (alpha 0 in ARGB),
        // so only the layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
        getActivity().getWindowManager().getDefaultDisplay();
        // The dialog spans the full width, is as tall as its content and is pinned to the bottom
        // edge; setAttributes below applies the edited params.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCancelable(false);// 不可以用“返回键”取消
        // Outside taps are ignored as well, so the dialog stays open until an account is picked or
        // toExit runs.
        getDialog().setCanceledOnTouchOutside(false);

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Registers ClickProxy under BR.click, so the layout's click variable can call toExit.
        return new DataBindingConfig(R.layout.fragment_account_select)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void init() {
        // Order matters: initArguments loads accounts and initView creates mAdapter, and initData
        // needs both; swapping the steps makes initData work with null.
        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        // getArguments() is null if no Bundle was set, so building the fragment without
        // newInstance fails here with NullPointerException.
        accounts = getArguments().getParcelableArrayList("accounts");
    }

    private void initView() {
        mAdapter = new AccountSelectAdapter(R.layout.item_account_select);
        mBinding.recycler.setAdapter(mAdapter);
        // The fragment itself receives row taps through onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        mAdapter.setNewInstance(accounts);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast holds because this adapter only holds AccountTypeInfo items, supplied by
        // setNewInstance.
        AccountTypeInfo item = (AccountTypeInfo) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), InputCodeActivity.class);
        intent.putExtra("account",item.getAccount());
        intent.putExtra("codeType",3);
        startActivity(intent);
        // The picker closes right after it launches the next screen, so it is not shown again when
        // the user comes back.
        dismiss();
    }

    /**
     * An inner, non-static class, so toExit can call this fragment's dismiss.
     */
    public class ClickProxy {

        public void toExit() {
            dismiss();
        }
    }

}
