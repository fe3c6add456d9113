/*
 * Shows a full-screen dialog with the number and color of the last alarm for an R4 device that is
 * passed in as a parcelable. newInstance stores the R4Detail under "detail"; init reads it back,
 * wires the close button and a LiveData observer, then draws once. The first draw and every later
 * transmitter-status update both go through showAlarmColor, which reads the status entry at
 * lastNum - 1 from the same R4Detail and picks a background color. lastNum is read once in
 * initData and never changed afterwards, so updates recolor the same number.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentHistoryAlarmBinding;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.utils.FontFormatUtils;
import com.telrolio.ebell.viewmodel.R4ViewModel;

public class HistoryAlarmFragment extends BaseHardwareDialogFragment<FragmentHistoryAlarmBinding> {

    private R4ViewModel mR4ViewModel;
    private R4Detail mR4Detail;
    /**
     * Copied from the bean's lastRgbNum in initData and used both as the displayed number and,
     * minus one, as the status lookup key.
     */
    private int lastNum;

    /**
     * The "detail" key must match the one read back in initArgument.
     */
    public static HistoryAlarmFragment newInstance(R4Detail mR4Detail) {
        HistoryAlarmFragment fragment = new HistoryAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail", mR4Detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // The window and decor are both made transparent and the window is stretched to
        // MATCH_PARENT in both directions, so only the layout decides what is drawn over the
        // screen.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow()
                .getAttributes();

        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().getDecorView()
                .setBackgroundColor(Color.TRANSPARENT);

        WindowManager manager = getActivity().getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        // 设置宽度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViewModel() {
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_history_alarm);
    }

    @Override
    protected void init() {
        // initArgument must run first because initData and the observer callback both dereference
        // mR4Detail.
        initArgument();

        initView();

        initObserver();

        initData();
    }

    private void initData(){
        lastNum = mR4Detail.getR4Bean().lastRgbNum;
        // For example, a lastRgbNum of 3 looks up the status entry at 2.
        showAlarmColor(mR4Detail.getTransmitterStatusMap().get(lastNum - 1));
    }

    private void initArgument() {
        mR4Detail = getArguments().getParcelable("detail");
    }

    private void initObserver() {
        // The emitted list itself is not read; each emission re-runs the draw from mR4Detail's
        // entry at lastNum - 1, and observing with this ties delivery to the fragment's lifecycle.
        mR4ViewModel.mTransmitterStatus.observe(this, list -> {
            showAlarmColor(mR4Detail.getTransmitterStatusMap().get(lastNum - 1));
        });
    }

    private void initView() {
        // The font is loaded from assets on every init, and alarmNum's text, which showAlarmColor
        // sets later, is drawn with it.
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/icomoon.ttf");
        mBinding.alarmNum.setTypeface(iconFont);

        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showAlarmColor(TransmitterStatus transmitterStatus) {
        // The number is set before the color branch so it is updated even when the status-0 path
        // returns early.
        mBinding.alarmNum.setText(FontFormatUtils.formatFont(lastNum));
        // Status 0 uses the bean's lastColor string with a "#" prefix; Color.parseColor throws
        // IllegalArgumentException if the combined string is not a valid color.
        if (transmitterStatus.getStatus() == 0) {
            mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mR4Detail.getR4Bean().lastColor));
            return;
        }
        // Codes 1 to 5 pick CUBE_LIGHT[code - 1], so color 3 uses CUBE_LIGHT[2]; code 6 uses the
        // status's own getColor0Argb value; any other code leaves the background as it was.
        switch (transmitterStatus.getColor()) {
            case 1:
                mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + Const.CUBE_LIGHT[0]));
                break;
            case 2:
                mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + Const.CUBE_LIGHT[1]));
                break;
            case 3:
                mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + Const.CUBE_LIGHT[2]));
                break;
            case 4:
                mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + Const.CUBE_LIGHT[3]));
                break;
            case 5:
                mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + Const.CUBE_LIGHT[4]));
                break;
            case 6:
                // custom color
                mBinding.alarmNum.getHelper().setBackgroundColorNormal(Color.parseColor("#" + transmitterStatus.getColor0Argb()));
                break;
        }
    }
}
