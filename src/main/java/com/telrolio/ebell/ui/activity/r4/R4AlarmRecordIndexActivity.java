/*
 * Shows alarm records for one device, named by the "name" extra, in a ViewPager2. There is always
 * a normal page, and a 4G page is added only when the device is app-bound; a two-tab TabLayout
 * switches between them. init reads the intent extras first, then the bound flag, then builds
 * fragments, pager and tabs, and finally observes the view model's manage-mode LiveData, so each
 * step sees the fields the one before it set. Tab selections move the non-swipeable pager and
 * store the tab index in the shared AlarmRecordNormalViewModel. Each resume marks unread alarms as
 * read, and the exit button writes a view status before finishing.
 */
package com.telrolio.ebell.ui.activity.r4;

import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.chad.library.BR;
import com.google.android.material.tabs.TabLayout;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityR4AlarmRecordIndexBinding;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.fragment.alarm.Record4GManageFragment;
import com.telrolio.ebell.ui.fragment.alarm.RecordNormalManageFragment;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class R4AlarmRecordIndexActivity extends BaseHardwareActivity<ActivityR4AlarmRecordIndexBinding> implements TabLayout.OnTabSelectedListener {
    private static final Integer[] rbs = {R.id.all, R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four, R.id.rb_five, R.id.rb_six, R.id.rb_seven, R.id.rb_eight};

    /**
     * The call order matters: initData needs bleName from initIntent, and initView needs
     * isAppBound from initData.
     */
    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initIntent();
        initData();
        initView();
        initObserver();
    }

    private void initObserver() {
        // Manage mode swaps the button text between the manage and exit-manage strings and colours
        // the exit state red.
        mViewModel.manageStatus.observe(this, aBoolean -> {
            if (aBoolean) {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage_exit));
                mBinding.manage.setTextColor(getResources().getColor(R.color._F23530));
            } else {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage));
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
            }
        });

        // Runs separately from manageStatus, so whichever observer fires last decides the button
        // colour; when disabled, the text is grey and taps are ignored.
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

    /**
     * The bound flag must be known before any view is built. The view status is written with a
     * callback that does nothing, so the screen does not wait for it.
     */
    private void initData() {
        isAppBound = DeviceStatusManager.getInstance().getDeviceInfo(bleName).isAppBound();
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    private void initIntent() {
        // Without a "position" extra the field keeps its default of 0, which clearUnreadByPosition
        // treats as the whole device.
        position = getIntent().getIntExtra("position", position);
        bleName = getIntent().getStringExtra("name");
        repeaterStatus = getIntent().getBooleanExtra("repeaterStatus", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so alarms that arrived while it was hidden are also
        // marked read.
        clearUnreadByPosition();
    }

    private void clearUnreadByPosition() {
        // Position 0 or below means the whole device; a larger position is one-based, so position
        // 3 marks transmitter index 2 as read.
        if (position <= 0) {
            AlarmUnreadManager.getInstance().markDeviceRead(bleName);
        } else {
            AlarmUnreadManager.getInstance().markTransmitterRead(bleName, position - 1);
        }
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_r4_alarm_record_index)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        /**
         * finish is called only from the success callback, so the screen stays open until the view
         * status write reports success.
         */
        public void exit() {
            mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    finish();
                }
            });
        }

        public void toManager() {
            // Flips manage mode by negating the current LiveData value; the observers in
            // initObserver then restyle the button.
            mViewModel.setManageStatus(!mViewModel.manageStatus.getValue());
        }
    }

    private String bleName;
    private int position;
    private boolean isAppBound;
    private boolean repeaterStatus;
    private AlarmRecordNormalViewModel mViewModel;

    /**
     * Pages read by the adapter: index 0 is the normal record page and index 1 the 4G page, which
     * exists only for app-bound devices.
     */
    private List<Fragment> mFragments;

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // Fragments must exist before the adapter is set, and the tabs must exist before selectTab
        // uses mNormalTab or m4gTab.
        initFragment();
        initViewPager();
        initTabLayout();
        // Unbound devices have a single page, so the tab bar is hidden instead of offering a 4G
        // tab with no page behind it.
        if (isAppBound) {
            mBinding.tabLayout.setVisibility(View.VISIBLE);
            // With the repeaterStatus extra set, the screen opens on the 4G page instead of the
            // normal one.
            if (repeaterStatus) {
                mBinding.tabLayout.selectTab(m4gTab);
                mBinding.viewPager.setCurrentItem(1, false);
            } else {
                mBinding.tabLayout.selectTab(mNormalTab);
                mBinding.viewPager.setCurrentItem(0, false);
            }
        } else {
            mBinding.tabLayout.setVisibility(View.GONE);
        }
    }

    private TabLayout.Tab mNormalTab, m4gTab;

    private void initTabLayout() {
        mNormalTab = mBinding.tabLayout.newTab().setCustomView(R.layout.layout_tab_record_normal);
        m4gTab = mBinding.tabLayout.newTab().setCustomView(R.layout.layout_tab_record_4g);
        mBinding.tabLayout.addTab(mNormalTab);
        mBinding.tabLayout.addTab(m4gTab);
        // Registered after both tabs are added; from then on each selection change restyles the
        // tab labels and moves the pager.
        mBinding.tabLayout.addOnTabSelectedListener(this);
    }

    private void initFragment() {
        // Both page types are built with the same device name and position.
        mFragments = new ArrayList<>();
        if (isAppBound) {
            mFragments.add(RecordNormalManageFragment.newInstance(bleName, position));
            mFragments.add(Record4GManageFragment.newInstance(bleName, position));
        } else {
            mFragments.add(RecordNormalManageFragment.newInstance(bleName, position));
        }
    }

    private void initViewPager() {
        // A limit of 2 keeps both pages alive, and with swiping disabled, pages change only
        // through the tabs.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setUserInputEnabled(false);
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance at that index rather than creating a new fragment.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab's custom layout must contain a TextView with id tab_name; the selected label
        // turns dark and bold.
        TextView view = tab.getCustomView().findViewById(R.id.tab_name);
        view.setTextColor(getResources().getColor(R.color._333333));
        view.setTypeface(null, Typeface.BOLD);

        // Tab index matches page index, so tab 0 shows the normal page and any other tab the 4G
        // page; the same index is stored as the view model's tab mode.
        if (tab.getPosition() == 0) {
            mBinding.viewPager.setCurrentItem(0);
            mViewModel.setTabMode(0);
        } else {
            mBinding.viewPager.setCurrentItem(1);
            mViewModel.setTabMode(1);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Reverses the selected styling, giving grey, normal-weight text.
        TextView view = tab.getCustomView().findViewById(R.id.tab_name);
        view.setTextColor(getResources().getColor(R.color._AAAAAA));
        view.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
