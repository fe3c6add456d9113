/*
 * Shows one device's alarm records as a row of nine toggle buttons, an "all" button plus one per
 * alarm config, above a ViewPager2 with one Record4GFragment page per button. init reads the
 * device name and start position, builds buttons and pages from the device's alarm configs sorted
 * by custom order, then subscribes to device data. Each snapshot or update recolors every button's
 * number text from the transmitter status stored under that button's serial. Checking a button
 * unchecks the rest, stores its alarm number in the activity-scoped AlarmRecord4GViewModel and
 * switches page, while a managing flag from that view model disables the other buttons.
 */
package com.telrolio.ebell.ui.fragment.alarm;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentRecord4gManageBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.view.CustomRadioButton;
import com.telrolio.ebell.viewmodel.AlarmRecord4GViewModel;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Button list index, page index and orderPosition stay equal: index 0 is "all", and index i+1 is
 * the i-th alarm config after sorting.
 */
public class Record4GManageFragment extends BaseHardwareFragment<FragmentRecord4gManageBinding> {


    /**
     * Pages in display order, built once in initFragment and served as-is by the adapter.
     */
    private List<Fragment> mFragments;
    /**
     * Buttons in layout order, "all" first and then rbOne to rbEight, nine in total.
     */
    private List<CustomRadioButton> mRadioButtons;
    private AlarmRecord4GViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * Shared by every button so that checking one clears the others.
     */
    private CustomRadioButton.OnCheckedChangeListener mListener;
    /**
     * Device name; picks the device's data from the hash maps and filters shared LiveData updates
     * to this device.
     */
    private String bleName;
    /**
     * Start index, used for the initial page and for the initial scroll offset of the button row.
     */
    private int position;

    /**
     * Arguments are stored under "name" and "position", the keys initArgument reads back.
     */
    public static Record4GManageFragment newInstance(String bleName, int position) {
        Record4GManageFragment fragment = new Record4GManageFragment();
        Bundle args = new Bundle();
        args.putString("name", bleName);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The order matters: initFragment needs bleName, and the observers and the first recolor
        // in initData need mRadioButtons. All steps use view models that initViewModel must have
        // set first.
        initArgument();
        initView();
        initObserver();
        initData();
    }

    private void initData() {
        // The callback result is ignored; the config view status is updated without waiting.
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
        // Paints the buttons once from the current snapshot in the application-scoped maps. Later
        // changes arrive through the observers in initObserver. Each map's getValue() must be
        // non-null here.
        if (bleName.startsWith("Bite CubeR-")) {
            CubeDetail cubeDetail = mDeviceDataViewModel.mCubeHashMap.getValue().get(bleName);
            if (cubeDetail != null) {
                formatSerialNoInfo(4, -1, cubeDetail.getTransmitterStatusMap());
            }
        } else if (bleName.startsWith("Bite R4R")) {
            R4Detail r4Detail = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName);
            if (r4Detail != null) {
                formatSerialNoInfo(6, -1, r4Detail.getTransmitterStatusMap());

            }
        } else if (bleName.startsWith("Lamp FF Max")) {
            CampLightProDetail campLightProDetail = mDeviceDataViewModel.mCampLightProHashMap.getValue().get(bleName);
            if (campLightProDetail != null) {
                // Mode picks which transmitter map to show, 0 to 3. Any other mode leaves the
                // buttons as they are.
                int downMode = campLightProDetail.getCampLightBean().mode;
                if (downMode == 0) {
                    formatSerialNoInfo(8, downMode, campLightProDetail.getBitekeeperTxHashMap());
                } else if (downMode == 1) {
                    formatSerialNoInfo(8, downMode, campLightProDetail.getBitekeeperProTxHashMap());
                } else if (downMode == 2) {
                    formatSerialNoInfo(8, downMode, campLightProDetail.getCubeTxHashMap());
                } else if (downMode == 3) {
                    formatSerialNoInfo(8, downMode, campLightProDetail.getR4TxHashMap());
                }
            }
        } else if (bleName.startsWith("Lamp")) {
            CampLightDetail campLightDetail = mDeviceDataViewModel.mCampLightHashMap.getValue().get(bleName);
            if (campLightDetail != null) {
                formatSerialNoInfo(1, -1, campLightDetail.getProTxHashMap());
            }
        } else if (bleName.startsWith("Bite Max")) {
            BitekeeperPro8Detail pro8Detail = mDeviceDataViewModel.mBitekeeperPro8HashMap.getValue().get(bleName);
            if (pro8Detail != null) {
                formatSerialNoInfo(1, -1, pro8Detail.getStatusCommand().getTransmitterStatusMap());
            }
        } else if (bleName.startsWith("Bite K1")) {
            BitekeeperDetail bitekeeperDetail = mDeviceDataViewModel.mBitekeeperHashMap.getValue().get(bleName);
            if (bitekeeperDetail != null) {
                formatSerialNoInfo(1, -1, bitekeeperDetail.getStatusCommand().getTransmitterStatusMap());
            }
        }
    }

    private void initArgument() {
        // getArguments() must be set, as newInstance does; a missing position defaults to page 0.
        bleName = getArguments().getString("name");
        position = getArguments().getInt("position", 0);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecord4GViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_record_4g_manage);
    }

    private void initView() {
        initRb();
        initFragment();
        initViewPager();
    }

    private void setupRadioButtons() {
        mRadioButtons = new ArrayList<>();
        mRadioButtons.add(mBinding.all);
        mRadioButtons.add(mBinding.rbOne);
        mRadioButtons.add(mBinding.rbTwo);
        mRadioButtons.add(mBinding.rbThree);
        mRadioButtons.add(mBinding.rbFour);
        mRadioButtons.add(mBinding.rbFive);
        mRadioButtons.add(mBinding.rbSix);
        mRadioButtons.add(mBinding.rbSeven);
        mRadioButtons.add(mBinding.rbEight);
        // setChecked(false) on the others fires this listener again with isChecked false, which
        // does nothing, so there is no recursion.
        mListener = (cb, isChecked) -> {
            if (isChecked) {
                for (final CustomRadioButton customRadioButton : mRadioButtons) {
                    if (customRadioButton != cb) {
                        customRadioButton.setChecked(false);
                    }
                }
                // Serial is the alarm number, -1 for "all", and orderPosition is the page index.
                handleSelection(cb.getSerial(), cb.getOrderPosition());
            }
        };
    }

    private void handleSelection(int number, int orderPosition) {
        mViewModel.setPosition(number);
        // false switches page without the scroll animation.
        mBinding.viewPager2.setCurrentItem(orderPosition, false);
    }

    private void initRb() {
        setupRadioButtons();
        // Waits for layout so the row can actually scroll, then removes itself so it runs only
        // once. Each step is 62dp, so position 3 scrolls to 186dp converted to pixels.
        mBinding.scorll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.scorll.smoothScrollTo(ConvertUtils.dp2px(62) * position, 0);
                mBinding.scorll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private void initObserver() {
        // Indexes buttons by page number, which works because button index equals page index.
        mViewModel.manageStatus.observe(this, aBoolean -> {
            // While managing is true, every button except the one of the current page is
            // disabled; false enables them again.
            for (int i = 0; i < 9; i++) {
                if (i != mBinding.viewPager2.getCurrentItem()) {
                    mRadioButtons.get(i).setEnabled(!aBoolean);
                }
            }
        });
        // The detail LiveData objects are shared across devices, so each observer acts only when
        // the update's name matches bleName.
        mDeviceDataViewModel.mCampLightProDetail.observe(this, new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                if (bleName.equals(campLightProDetail.getBleName())) {
                    int downMode = campLightProDetail.getCampLightBean().mode;
                    if (downMode == 0) {
                        formatSerialNoInfo(8, downMode, campLightProDetail.getBitekeeperTxHashMap());
                    } else if (downMode == 1) {
                        formatSerialNoInfo(8, downMode, campLightProDetail.getBitekeeperProTxHashMap());
                    } else if (downMode == 2) {
                        formatSerialNoInfo(8, downMode, campLightProDetail.getCubeTxHashMap());
                    } else if (downMode == 3) {
                        formatSerialNoInfo(8, downMode, campLightProDetail.getR4TxHashMap());
                    }
                }
            }
        });
        mDeviceDataViewModel.mCampLightDetail.observe(this, new Observer<CampLightDetail>() {
            @Override
            public void onChanged(CampLightDetail campLightDetail) {
                if (bleName.equals(campLightDetail.getBleName())) {
                    formatSerialNoInfo(3, -1, campLightDetail.getProTxHashMap());
                }
            }
        });
        mDeviceDataViewModel.mBitekeeperDetail.observe(this, new Observer<BitekeeperDetail>() {
            @Override
            public void onChanged(BitekeeperDetail bitekeeperDetail) {
                if (bleName.equals(bitekeeperDetail.getBleName())) {
                    formatSerialNoInfo(1, -1, bitekeeperDetail.getStatusCommand().getTransmitterStatusMap());
                }
            }
        });
        mDeviceDataViewModel.mBitekeeperPro8Detail.observe(this, new Observer<BitekeeperPro8Detail>() {
            @Override
            public void onChanged(BitekeeperPro8Detail bitekeeperDetail) {
                if (bleName.equals(bitekeeperDetail.getBleName())) {
                    formatSerialNoInfo(5, -1, bitekeeperDetail.getStatusCommand().getTransmitterStatusMap());
                }
            }
        });
        mDeviceDataViewModel.mCubeDetail.observe(this, new Observer<CubeDetail>() {
            @Override
            public void onChanged(CubeDetail cubeDetail) {
                if (bleName.equals(cubeDetail.getBleName())) {
                    formatSerialNoInfo(4, -1, cubeDetail.getTransmitterStatusMap());
                }
            }
        });
        mDeviceDataViewModel.mR4Detail.observe(this, new Observer<R4Detail>() {
            @Override
            public void onChanged(R4Detail r4Detail) {
                if (bleName.equals(r4Detail.getBleName())) {
                    formatSerialNoInfo(6, -1, r4Detail.getTransmitterStatusMap());
                }
            }
        });
    }


    /**
     * Page 0 shows all alarms (argument -1). The device must have a non-null config list, and at
     * most eight configs, one per alarm button.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(Record4GFragment.newInstance(bleName, -1));
        List<AlarmConfig> alarmConfigs = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        // Sorts the list held by AppConfigViewModel in place, so its stored order changes too.
        alarmConfigs.sort((o1, o2) -> Integer.compare(o1.getCustomOrder(), o2.getCustomOrder()));
        // Index 0 is the "all" button, alarm buttons start at 1
        for (int i = 0; i < alarmConfigs.size(); i++) {
            AlarmConfig alarmConfig = alarmConfigs.get(i);
            CustomRadioButton customRadioButton = mRadioButtons.get(i + 1);
            if (!TextUtils.isEmpty(alarmConfig.customName)) {
                customRadioButton.setData(alarmConfig.getAlarmNo(), alarmConfig.getCustomName());
            } else {
                // The default label numbers alarms from 1: alarm number 0 shows as 1.
                customRadioButton.setData(alarmConfig.getAlarmNo(), String.format(getResources().getString(R.string.device_alarm_no), alarmConfig.getAlarmNo() + 1));
            }
            customRadioButton.setSerial(alarmConfig.getAlarmNo());
            customRadioButton.setOrderPosition(i + 1);
            customRadioButton.setOnCheckedChangeListener(mListener);
            // Pages get alarm number plus one, so alarm 0 gets page argument 1 and -1 stays for
            // "all".
            mFragments.add(Record4GFragment.newInstance(bleName, alarmConfig.getAlarmNo() + 1));
            Log.d("customRadioButton", "customRadioButton-->" + alarmConfig.getAlarmNo());
        }

        mRadioButtons.get(0).setOrderPosition(0);
        mRadioButtons.get(0).setOnCheckedChangeListener(mListener);
        mRadioButtons.get(0).setData(-1, getResources().getString(R.string.ebell_alarm_all));
    }

    private void initViewPager() {
        // A limit of 9 covers the "all" page plus the eight alarm pages, so the pages stay alive.
        mBinding.viewPager2.setOffscreenPageLimit(9);
        // Swiping is off, so pages change only through the buttons.
        mBinding.viewPager2.setUserInputEnabled(false);
        mBinding.viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }


            @Override
            public int getItemCount() {
                return mFragments.size();
            }

        });
        mBinding.viewPager2.setCurrentItem(position, false);
    }


    /**
     * Type and downMode matter only for colour codes outside 1 to 5. Example: type 8 with downMode
     * 2 and code 7 parses "#" plus color5Argb, type 6 uses color0Argb, and other types use
     * _999999.
     */
    private void formatSerialNoInfo(int type, int downMode, HashMap<Integer, TransmitterStatus> transmitterStatusHashMap) {
        for (CustomRadioButton customRadioButton : mRadioButtons) {
            // The map must hold an entry for every button's serial.
            TransmitterStatus serialNoInfo = transmitterStatusHashMap.get(customRadioButton.getSerial());
            // Any status other than 1 uses _999999 whatever the colour code.
            if (serialNoInfo.getStatus() == 1) {
                switch (serialNoInfo.getColor()) {
                    case 1:
                        customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._FF5452));
                        break;
                    case 2:
                        customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._3EE074));
                        break;
                    case 3:
                        customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._FFD633));
                        break;
                    case 4:
                        customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._4DCEF9));
                        break;
                    case 5:
                        customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._A649E9));
                        break;
                    default:
                        if (type == 6 || (type == 8 && downMode == 3)) {
                            // The ARGB text must be a hex form Color.parseColor accepts, or it
                            // throws IllegalArgumentException.
                            customRadioButton.setNumberTextColor(Color.parseColor("#" + serialNoInfo.getColor0Argb()));
                        } else if (type == 4 || (type == 8 && downMode == 2)) {
                            customRadioButton.setNumberTextColor(Color.parseColor("#" + serialNoInfo.getColor5Argb()));
                        } else {
                            customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._999999));
                        }
                }
            } else {
                customRadioButton.setNumberTextColor(mContext.getResources().getColor(R.color._999999));
            }
        }
    }


}
