/*
 * Shows a centred update prompt for an AppVersionBean passed in through the arguments, and hands
 * the update action to a listener the caller sets. When the version is marked forced, the dialog
 * cannot be cancelled, the navigation view is hidden, and tapping update leaves it open. Otherwise
 * it can be cancelled, and update closes it before notifying the listener.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentAppUpdateBinding;
import com.telrolio.ebell.domain.bean.AppVersionBean;

/**
 * 应用更新
 */
public class AppUpdateFragment extends BaseHardwareDialogFragment<FragmentAppUpdateBinding> {

    private AppVersionBean mAppVersionBean;
    private AppUpdateListener mAppUpdateListener;

    /**
     * The listener is kept only in this field, not in the arguments; if it is never set, toUpdate
     * only closes the dialog or leaves it open.
     */
    public void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        this.mAppUpdateListener = appUpdateListener;
    }

    /**
     * Stored as a Parcelable under "version", the key initArguments reads.
     */
    public static AppUpdateFragment newInstance(AppVersionBean appVersionBean) {
        AppUpdateFragment emptyFragment = new AppUpdateFragment();

        Bundle args = new Bundle();
        args.putParcelable("version", appVersionBean);
        emptyFragment.setArguments(args);

        return emptyFragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        // Fixed 300dp width, centred, with the height following the content.
        params.width = ConvertUtils.dp2px(300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_app_update)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // initArguments must come first, since initView reads mAppVersionBean.
        initArguments();
        initView();
    }

    private void initView() {
        mBinding.title.setText(mAppVersionBean.getTitle());
        mBinding.message.setText(mAppVersionBean.getContent());
        if (mAppVersionBean.isForceUpdate()) {
            // Forced update: the back key and outside taps both do nothing and the navigation view
            // is removed, leaving update as the only action.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            mBinding.navigation.setVisibility(View.GONE);
        } else {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            mBinding.navigation.setVisibility(View.VISIBLE);
        }
    }

    private void initArguments() {
        mAppVersionBean = getArguments().getParcelable("version");
    }

    @Override
    protected void initViewModel() {

    }

    //---------------------- 点击事件 ----------------------//

    public class ClickProxy {

        public void toUpdate() {
            // dismiss is skipped for a forced update, so that dialog stays on screen while the
            // listener starts the update.
            if (!mAppVersionBean.isForceUpdate()) {
                dismiss();
            }
            if (mAppUpdateListener != null) {
                mAppUpdateListener.toUpdate();
            }
        }

        public void toDismiss() {
            dismiss();
        }

    }

    public interface AppUpdateListener {

        void toUpdate();

    }

}
