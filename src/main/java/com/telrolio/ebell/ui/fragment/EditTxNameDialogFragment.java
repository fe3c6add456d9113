/*
 * Shows a dialog for renaming one alarm entry of a device, found by device name and alarm number
 * in the application-wide config view model. The entry's current custom name, when present, is
 * prefilled. Confirm passes the trimmed text to an optional listener and closes. The init order
 * matters, since the lookup needs the arguments and the view needs the found entry.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.chad.library.BR;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.DialogInputTxNameBinding;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.util.Map;

public class EditTxNameDialogFragment extends BaseHardwareDialogFragment<DialogInputTxNameBinding> {

    private AppConfigViewModel mAppConfigViewModel;
    private Listener mListener;
    private String bleName;
    private int serial;
    /**
     * Entry whose alarm number equals serial, found in initData and read by initView.
     */
    private AlarmConfig mAlarmConfig;

    public static EditTxNameDialogFragment newInstance(String bleName, int serial) {
        EditTxNameDialogFragment fragment = new EditTxNameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("serial", serial);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕信息
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // The dialog takes 90% of the display width, e.g. 720 px gives 648 px.
        int dialogWidth = (int) (dm.widthPixels * 0.9);
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void initViewModel() {
        // Application scope shares the alarm configs already loaded elsewhere rather than creating
        // a new instance.
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.dialog_input_tx_name)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // initData needs bleName and serial from initArgument, and initView needs mAlarmConfig
        // from initData, so this order must hold.
        initArgument();
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Indexes the device's alarm list by alarm number. Guava's uniqueIndex throws if two
        // entries share a number, and the list for bleName must be present.
        Map<Integer, AlarmConfig> alarmConfigMap = Maps.uniqueIndex(mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName), input -> input.getAlarmNo());
        mAlarmConfig = alarmConfigMap.get(serial);

    }

    /**
     * 初始化参数
     */
    private void initArgument() {
        bleName = getArguments().getString("bleName");
        serial = getArguments().getInt("serial");
    }

    private void initView() {
        // The field is prefilled and watched only when a custom name exists. Otherwise it starts
        // empty and no watcher is added.
        if (!TextUtils.isEmpty(mAlarmConfig.customName)) {
            String name = mAlarmConfig.customName;
            mBinding.name.setText(name);
            mBinding.name.setSelection(name.length());
            mBinding.name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit enables the confirm button, even one that empties the field.
                    mBinding.confirm.setClickable(true);
                    mBinding.confirm.setTextColor(getResources().getColor(R.color._333333));
                }
            });
        }
    }

    public void setOnEditNameListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {

        void onEditNameListener(String name);

    }

    public class ClickProxy {

        /**
         * 确定
         */
        public void confirm() {
            // Line breaks are removed and the text trimmed; the result may be empty and is still
            // passed on.
            String editName = mBinding.name.getText().toString().replace("\n", "").replace("\r", "").trim();
            // The listener is optional; without one the entered name is dropped and the dialog
            // just closes.
            if (mListener != null) {
                mListener.onEditNameListener(editName);
            }
            EditTxNameDialogFragment.this.dismiss();
        }

        /**
         * 取消
         */
        public void cancel() {
            EditTxNameDialogFragment.this.dismiss();
        }

    }

}
