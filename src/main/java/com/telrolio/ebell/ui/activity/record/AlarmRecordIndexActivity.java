/*
 * Shows alarm records for one device, named by the "name" extra, in a non-swipeable ViewPager2.
 * The first page covers all alarms, and each later page covers one alarm config taken from the
 * application-scoped AppConfigViewModel. A horizontal row of radio buttons picks the page: the
 * first button is the all page, and each following button is labelled and tagged from the config
 * at the same index. init reads the extras, writes a view status, builds the buttons and pages,
 * and then observes manage mode, which also enables or disables the radio group. The exit button
 * finishes the screen once the view status write succeeds.
 */
package com.telrolio.ebell.ui.activity.record;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityAlarmRecordIndexBinding;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.fragment.alarm.AllRecordNormalFragment;
import com.telrolio.ebell.ui.fragment.alarm.RecordNormalFragment;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.ruffian.library.widget.RRadioButton;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class AlarmRecordIndexActivity extends BaseHardwareActivity<ActivityAlarmRecordIndexBinding> {
    private static final Integer[] rbs = {R.id.all, R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four};

    /**
     * initIntent must run first: initData and initFragment both need bleName, and initView uses
     * position for the first scroll and page.
     */
    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initIntent();
        initData();
        initView();
        initObserver();
    }

    private void initData() {
        // The callback does nothing, so building the screen does not wait for this write.
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    private void initIntent() {
        // Without a "position" extra the field keeps its default of 0, which opens the all page
        // and does not scroll the button row.
        position = getIntent().getIntExtra("position", position);
        bleName = getIntent().getStringExtra("name");
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
        // Application scope, so this screen reads the same alarm config map as any other screen
        // using that scope.
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_alarm_record_index)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        public void exit() {
            // finish is called only from the success callback, so the screen stays open until the
            // view status write reports success.
            mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    finish();
                }
            });
        }

        public void toManager() {
            // Flips manage mode by negating the current LiveData value; the observer in
            // initObserver reacts to the new value.
            mViewModel.setManageStatus(!mViewModel.manageStatus.getValue());
        }
    }

    private String bleName;
    private int position;

    private AlarmRecordNormalViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    private List<Fragment> mFragments;

    private void initObserver() {
        // Besides restyling the manage button, manage mode enables the radio group, and leaving it
        // disables the group.
        mViewModel.manageStatus.observe(this, aBoolean -> {
            if (aBoolean) {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage_exit));
                mBinding.manage.setTextColor(getResources().getColor(R.color._F23530));
                mBinding.rgNo.setEnabled(true);
            } else {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage));
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
                mBinding.rgNo.setEnabled(false);
            }
        });

        // Runs separately from manageStatus, so whichever observer fires last decides the button
        // colour; when disabled, taps are ignored.
        mViewModel.manageClickable.observe(this, aBoolean -> {
            if (aBoolean) {
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
                mBinding.manage.setClickable(true);
            } else {
                mBinding.manage.setTextColor(getResources().getColor(R.color._AAAAAA));
                mBinding.manage.setClickable(false);
            }
        });
    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // The radio buttons must exist before initFragment labels them
        initRb();
        initFragment();
        initViewPager();
    }

    private void initRb() {
        // List order matters: index 0 is the all button, and index i+1 is later labelled from the
        // i-th sorted config, matching the page indexes in mFragments.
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
        // Scrolls once after the first layout, when sizes are known. Each step is 62dp, so
        // position 3 scrolls 186dp. The listener removes itself so later layouts do not scroll the
        // row again.
        mBinding.scorll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.scorll.smoothScrollTo(ConvertUtils.dp2px(62) * position, 0);
                mBinding.scorll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mBinding.rgNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For any button except all, copies its tag (the config's alarm number plus one)
                // into the view model.
                for (RRadioButton button : mRadioButtons) {
                    if (button.getId() == checkedId && checkedId != R.id.all) {
                        mViewModel.setPosition((Integer) button.getTag());
                        break;
                    }
                }
                // Button order maps directly to page index: all is page 0, and rb_one to rb_eight
                // are pages 1 to 8.
                if (checkedId == R.id.all) {
                    mBinding.viewPager.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_one) {
                    mBinding.viewPager.setCurrentItem(1, false);
                } else if (checkedId == R.id.rb_two) {
                    mBinding.viewPager.setCurrentItem(2, false);
                } else if (checkedId == R.id.rb_three) {
                    mBinding.viewPager.setCurrentItem(3, false);
                } else if (checkedId == R.id.rb_four) {
                    mBinding.viewPager.setCurrentItem(4, false);
                } else if (checkedId == R.id.rb_five) {
                    mBinding.viewPager.setCurrentItem(5, false);
                } else if (checkedId == R.id.rb_six) {
                    mBinding.viewPager.setCurrentItem(6, false);
                } else if (checkedId == R.id.rb_seven) {
                    mBinding.viewPager.setCurrentItem(7, false);
                } else if (checkedId == R.id.rb_eight) {
                    mBinding.viewPager.setCurrentItem(8, false);
                }

            }
        });
    }

    private List<RRadioButton> mRadioButtons;

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Page 0 always shows every record for the device.
        mFragments.add(AllRecordNormalFragment.newInstance(bleName));
        // The map must already hold a list for bleName. List.sort reorders that list in place by
        // ascending customOrder, so the list held in the application-scope map is reordered too.
        List<AlarmConfig> alarmConfigs = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        alarmConfigs.sort((config1, config2) -> Integer.compare(config1.getCustomOrder(), config2.getCustomOrder()));
        for (int i = 0; i < alarmConfigs.size(); i++) {
            AlarmConfig config = alarmConfigs.get(i);
            // Button i+1 and the page added below share index i+1, so a button and its page come
            // from the same config.
            RRadioButton rRadioButton = mRadioButtons.get(i + 1);
            if (!TextUtils.isEmpty(config.customName)) {
                rRadioButton.setText(config.getCustomName());
            } else {
                // Without a custom name, the label uses the one-based alarm number, so alarm
                // number 0 shows as 1.
                rRadioButton.setText(String.format(getResources().getString(R.string.device_alarm_no), config.getAlarmNo() + 1));
            }
            // The same one-based number becomes the tag and the fragment argument, so the view
            // model position set on selection matches that page's alarm.
            rRadioButton.setTag(config.getAlarmNo() + 1);
            mFragments.add(RecordNormalFragment.newInstance(bleName, config.getAlarmNo() + 1));
        }
    }

    private void initRgStatus() {

    }

    private void initViewPager() {
        // Keeps up to five pages on each side alive; with swiping disabled, pages change only
        // through the radio group.
        mBinding.viewPager.setOffscreenPageLimit(5);
        mBinding.viewPager.setUserInputEnabled(false);
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        });
        // Opens directly, without animation, on the page whose index equals the intent's position;
        // 0 is the all page.
        mBinding.viewPager.setCurrentItem(position, false);
    }
}
