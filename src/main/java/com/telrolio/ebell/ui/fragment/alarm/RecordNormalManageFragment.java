/*
 * Shows the alarm records for one Bluetooth device, picked by its name, as a strip of nine tab
 * buttons over a ViewPager2. Button 0 ("All") maps to an all-records page, and each configured
 * alarm, sorted by its custom order, gets the next button and a record page. init reads the
 * arguments, builds the buttons, fragments and pager, then registers observers and colours the
 * buttons from data already cached. LiveData observers repaint the button numbers from each
 * transmitter status map whose device name matches this one. A tap stores the alarm number plus
 * one in the alarm view model and switches page, and manage mode disables the other tabs.
 */
package com.telrolio.ebell.ui.fragment.alarm;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentRecordNormalManageBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.view.CustomRadioButton;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecordNormalManageFragment extends BaseHardwareFragment<FragmentRecordNormalManageBinding> {

    /**
     * Device name from the "name" argument; it keys every device map lookup and, by prefix, picks
     * the device branch in initData and initFragment.
     */
    private String bleName;
    /**
     * Index of the tab selected at start; it serves as page index, button index and scroll offset
     * multiplier.
     */
    private int position;
    /**
     * Read from the "mode" argument, 0 when absent; initData and the lamp observer each declare a
     * local mode that hides this field.
     */
    private int mode;
    /**
     * Index 0 is the "All" button and indexes 1 to 8 hold alarms in custom order;
     * formatSerialNoInfo walks all of them.
     */
    private List<CustomRadioButton> mRadioButtons;
    /**
     * Pages in the same order as the buttons' order positions, so page i belongs to button i.
     */
    private List<Fragment> mFragments;
    private AlarmRecordNormalViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * Matches the nine buttons added in setupRadioButtons and bounds the manage-status loop over
     * them.
     */
    private static final int MAX_TRANSMITTERS = 9;

    /**
     * Without a mode argument, initArgument falls back to mode 0.
     */
    public static RecordNormalManageFragment newInstance(String bleName, int position) {
        RecordNormalManageFragment fragment = new RecordNormalManageFragment();

        Bundle bundle = new Bundle();
        bundle.putString("name", bleName);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RecordNormalManageFragment newInstance(String bleName, int mode, int position) {
        RecordNormalManageFragment fragment = new RecordNormalManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", bleName);
        bundle.putInt("position", position);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Order matters: bleName must be set before any lookup, and initView must fill
        // mRadioButtons and mFragments before observers or initData touch them.
        initArgument();
        initView();
        initObserver();
        initData();
    }

    private void initData() {
        // Marks this device's config view status as false; the callback ignores the result.
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }
        });

        // The "Lamp FF Max" test must stay ahead of the plain "Lamp" test, because every "Lamp FF
        // Max" name also starts with "Lamp".
        if (bleName.startsWith("Bite CubeR-")) {
            // A null result means no detail is cached for this name yet, so the buttons stay
            // uncoloured until an observer fires.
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
            // With no cached detail, mode is -1 and none of the branches below run; modes 0 to 3
            // choose which transmitter family map colours the tabs.
            int mode = campLightProDetail == null ? -1 : campLightProDetail.getCampLightBean().mode;
            if (mode == 0) {
                formatSerialNoInfo(8, mode, campLightProDetail.getBitekeeperTxHashMap());
            } else if (mode == 1) {
                formatSerialNoInfo(8, mode, campLightProDetail.getBitekeeperProTxHashMap());
            } else if (mode == 2) {
                formatSerialNoInfo(8, mode, campLightProDetail.getCubeTxHashMap());
            } else if (mode == 3) {
                formatSerialNoInfo(8, mode, campLightProDetail.getR4TxHashMap());
            }
        } else if (bleName.startsWith("Lamp")) {
            CampLightDetail lampData = mDeviceDataViewModel.mCampLightHashMap.getValue().get(bleName);
            if (lampData != null) {
                formatSerialNoInfo(1, -1, lampData.getProTxHashMap());
            }
        } else if (bleName.startsWith("Bite Max")) {
            BitekeeperPro8Detail bitekeeperPro8Detail = mDeviceDataViewModel.mBitekeeperPro8HashMap.getValue().get(bleName);
            if (bitekeeperPro8Detail != null) {
                formatSerialNoInfo(1, -1, bitekeeperPro8Detail.getStatusCommand().getTransmitterStatusMap());
            }
        } else if (bleName.startsWith("Bite K1")) {
            BitekeeperDetail bitekeeperDetail = mDeviceDataViewModel.mBitekeeperHashMap.getValue().get(bleName);
            if (bitekeeperDetail != null) {
                formatSerialNoInfo(1, -1, bitekeeperDetail.getStatusCommand().getTransmitterStatusMap());
            }
        }
    }

    private void initArgument() {
        // Only newInstance sets these arguments; position and mode default to 0 when missing.
        bleName = getArguments().getString("name");
        position = getArguments().getInt("position", 0);
        mode = getArguments().getInt("mode", 0);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_record_normal_manage);
    }

    private void initView() {
        initRb();
        initFragment();
        initViewPager();
    }

    private void initRb() {
        setupRadioButtons();

        mBinding.scorll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Each tab counts as 62dp wide, so position 3 scrolls to 3 × dp2px(62),
                        // i.e. 186dp in pixels.
                        int itemWidth = ConvertUtils.dp2px(62);
                        mBinding.scorll.smoothScrollTo(position * itemWidth, 0);
                        // Removing the listener makes the scroll happen once, after the first
                        // layout when widths are known, not on every later layout pass.
                        mBinding.scorll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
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

        // Built here but attached in initFragment, and only to "All" and to buttons that received
        // an alarm.
        mListener = (button, isChecked) -> {
            if (isChecked) {
                // Unchecking every other button keeps exactly one selected; the isChecked guard
                // means only a selection, never an unchecking, changes the page.
                for (CustomRadioButton rb : mRadioButtons) {
                    if (rb != button) {
                        rb.setChecked(false);
                    }
                }

                // Serial is the alarm number (-1 for "All") and order position is the page index.
                handleSelection(button.getSerial(), button.getOrderPosition());
            }
        };
    }

    private void handleSelection(int serialNo, int orderPosition) {
        // Stores serial plus one, so "All" gives 0 and alarm 0 gives 1; this matches the value
        // RecordNormalFragment.newInstance receives in initFragment.
        mViewModel.setPosition(serialNo + 1);
        // false switches pages without a smooth-scroll animation.
        mBinding.viewPager.setCurrentItem(orderPosition, false);
    }


    private void initObserver() {
        mViewModel.manageStatus.observe(this, isManage -> {
            // While manage mode is on, every button except the one whose index equals the current
            // page is disabled.
            for (int i = 0; i < MAX_TRANSMITTERS; i++) {
                // Comparing a button index with a page index works because initFragment gives
                // button i order position i.
                if (i != mBinding.viewPager.getCurrentItem()) {
                    mRadioButtons.get(i).setEnabled(!isManage);
                }
            }
        });

        //Camd Light Pro Device 数据返回通知
        mDeviceDataViewModel.mCampLightProDetail.observe(this, new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                // The LiveData carries updates for any lamp of this type, so the name check limits
                // repainting to this screen's device.
                if (bleName.equals(campLightProDetail.getBleName())) {
                    int mode = campLightProDetail.getCampLightBean().mode;
                    if (mode == 0) {
                        formatSerialNoInfo(8, mode, campLightProDetail.getBitekeeperTxHashMap());
                    } else if (mode == 1) {
                        formatSerialNoInfo(8, mode, campLightProDetail.getBitekeeperProTxHashMap());
                    } else if (mode == 2) {
                        formatSerialNoInfo(8, mode, campLightProDetail.getCubeTxHashMap());
                    } else if (mode == 3) {
                        formatSerialNoInfo(8, mode, campLightProDetail.getR4TxHashMap());
                    }
                }
            }
        });

        //Camd Light Device 数据返回通知
        mDeviceDataViewModel.mCampLightDetail.observe(this, new Observer<CampLightDetail>() {
            @Override
            public void onChanged(CampLightDetail campLightDetail) {
                if (bleName.equals(campLightDetail.getBleName())) {
                    // Type 3 matters to formatSerialNoInfo only in its default branch, where every
                    // type other than 4, 6 or 8 gets grey.
                    formatSerialNoInfo(3, -1, campLightDetail.getProTxHashMap());
                }
            }
        });

        //Bitekeeper Device 数据返回通知
        mDeviceDataViewModel.mBitekeeperDetail.observe(this, new Observer<BitekeeperDetail>() {
            @Override
            public void onChanged(BitekeeperDetail bitekeeperDetail) {
                if (bleName.equals(bitekeeperDetail.getBleName())) {
                    formatSerialNoInfo(1, -1, bitekeeperDetail.getStatusCommand().getTransmitterStatusMap());
                }
            }
        });

        //Bitekeeper Pro8 Device 数据返回通知
        mDeviceDataViewModel.mBitekeeperPro8Detail.observe(this, new Observer<BitekeeperPro8Detail>() {
            @Override
            public void onChanged(BitekeeperPro8Detail bitekeeperPro8Detail) {
                if (bleName.equals(bitekeeperPro8Detail.getBleName())) {
                    formatSerialNoInfo(5, -1, bitekeeperPro8Detail.getStatusCommand().getTransmitterStatusMap());
                }
            }
        });

        //Cube Device 数据返回通知
        mDeviceDataViewModel.mCubeDetail.observe(this, new Observer<CubeDetail>() {
            @Override
            public void onChanged(CubeDetail cubeDetail) {
                if (bleName.equals(cubeDetail.getBleName())) {
                    formatSerialNoInfo(4, -1, cubeDetail.getTransmitterStatusMap());
                }
            }
        });

        //R4 Device 数据返回通知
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
     * Set in setupRadioButtons and attached in initFragment; every button with a listener shares
     * this one instance.
     */
    private CustomRadioButton.OnCheckedChangeListener mListener;

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Page 0 shows the records of all alarms for this device.
        mFragments.add(AllRecordNormalFragment.newInstance(bleName));
        // List.sort below reorders this list in place, so the list held in the view model's map
        // ends up sorted too.
        List<AlarmConfig> alarms = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        // 按自定义顺序排序
        alarms.sort((alarm1, alarm2) -> Integer.compare(alarm1.getCustomOrder(), alarm2.getCustomOrder()));
        // The list must hold at most eight alarms, one per button after "All"; alarm i goes to
        // button i + 1 and page i + 1.
        for (int i = 0; i < alarms.size(); i++) {
            AlarmConfig alarm = alarms.get(i);
            CustomRadioButton rbs = mRadioButtons.get(i + 1);

            // TextUtils.isEmpty treats both null and "" as empty, and either falls back to the
            // generic alarm label.
            if (!TextUtils.isEmpty(alarm.customName)) {
                rbs.setData(alarm.getAlarmNo(), alarm.getCustomName());
            } else {
                rbs.setData(alarm.getAlarmNo(), String.format(getResources().getString(R.string.ebell_alarm_alarm)));
            }

            // The serial is the key formatSerialNoInfo looks up in the transmitter status map.
            rbs.setSerial(alarm.getAlarmNo());
            rbs.setOrderPosition(i + 1);
            rbs.setOnCheckedChangeListener(mListener);
            // Passes alarm number plus one, the same value handleSelection stores when this tab is
            // picked.
            mFragments.add(RecordNormalFragment.newInstance(bleName, alarm.getAlarmNo() + 1));
            Log.d("customRadioButton", "customRadioButton-->" + alarm.getAlarmNo());

            // Lamp FF Max shows every alarm; Lamp and Bite K1 hide serials above 3
            if (bleName.startsWith("Lamp FF Max")) {
                rbs.setVisibility(View.VISIBLE);
            } else if (bleName.startsWith("Lamp")) {
                if (rbs.getSerial() > 3) {
                    rbs.setVisibility(View.GONE);
                }
            } else if (bleName.startsWith("Bite K1")) {
                if (rbs.getSerial() > 3) {
                    rbs.setVisibility(View.GONE);
                }
            }
        }

        // Default setting for "All"
        mRadioButtons.get(0).setSerial(-1);
        // "All" points at page 0 and uses serial -1, so only a status entry keyed -1 would colour
        // it.
        mRadioButtons.get(0).setOrderPosition(0);
        mRadioButtons.get(0).setOnCheckedChangeListener(mListener);
        mRadioButtons.get(0).setData(-1, getResources().getString(R.string.ebell_alarm_all));
    }

    /**
     * Looks up each button's status by its serial, and buttons without an entry keep their current
     * colour. Status 0 paints grey. Colour codes 1 to 5 map to a fixed palette. Other codes take
     * the device's custom ARGB: color0Argb for type 6 or a lamp in mode 3, color5Argb for type 4
     * or a lamp in mode 2, grey for everything else. Example: type 4 with colour code 7 and
     * color5Argb "FF00FF00" paints "#FF00FF00".
     */
    private void formatSerialNoInfo(int deviceType, int mode, HashMap<Integer, TransmitterStatus> transmitterStatusMap) {
        for (CustomRadioButton rb : mRadioButtons) {
            TransmitterStatus status = transmitterStatusMap.get(rb.getSerial());
            if (status != null) {
                // A non-zero status is needed before the colour code is used.
                if (status.getStatus() != 0) {
                    switch (status.getColor()) {
                        case 1:  //Red
                            rb.setNumberTextColor(mContext.getResources().getColor(R.color._FF5452));
                            break;
                        case 2:  //Green
                            rb.setNumberTextColor(mContext.getResources().getColor(R.color._3EE074));
                            break;
                        case 3:  //Yellow
                            rb.setNumberTextColor(mContext.getResources().getColor(R.color._FFD633));
                            break;
                        case 4:  //Cyan
                            rb.setNumberTextColor(mContext.getResources().getColor(R.color._4DCEF9));
                            break;
                        case 5:  //Purple
                            rb.setNumberTextColor(mContext.getResources().getColor(R.color._A649E9));
                            break;
                        default:
                            if (deviceType == 6 || (deviceType == 8 && mode == 3)) {
                                // Color.parseColor accepts only #RRGGBB or #AARRGGBB, so the
                                // stored string must be six or eight hex digits, or the call
                                // throws IllegalArgumentException.
                                rb.setNumberTextColor(Color.parseColor("#" + status.getColor0Argb()));
                            } else if (deviceType == 4 || (deviceType == 8 && mode == 2)) {
                                rb.setNumberTextColor(Color.parseColor("#" + status.getColor5Argb()));
                            } else {
                                rb.setNumberTextColor(mContext.getResources().getColor(R.color._999999));
                            }
                    }
                } else {
                    // Status 0 paints grey whatever the colour code.
                    rb.setNumberTextColor(mContext.getResources().getColor(R.color._999999));
                }
            }
        }
    }

    private void initViewPager() {

        // A limit of nine keeps every page built, since there are at most nine; with user input
        // disabled, pages change only through the tab buttons.
        mBinding.viewPager.setOffscreenPageLimit(9);
        mBinding.viewPager.setUserInputEnabled(false);
        // The adapter is tied to this fragment, so its pages are child fragments that follow this
        // fragment's lifecycle.
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(RecordNormalManageFragment.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (mFragments.get(position) instanceof RecordNormalFragment) {
                    // Logs the arguments of alarm pages only, not the "All" page.
                    Log.d("initViewPager", mFragments.get(position).getArguments().toString());
                }
                // Returns the instance already built in initFragment for that index, not a new
                // one.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                // One page for "All" plus one per alarm, so from one to nine pages.
                return mFragments.size();
            }
        });

        // position must be a valid index both into mFragments and into the nine buttons.
        mBinding.viewPager.setCurrentItem(position, false);
        // Checking the initial button marks the starting tab in the strip.
        mRadioButtons.get(position).setChecked(true);

    }

}
