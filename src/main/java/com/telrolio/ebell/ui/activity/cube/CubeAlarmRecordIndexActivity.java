/*
 * Shows a device's alarm records, either in one "normal" page or, when a repeater id is given, in
 * two pages switched by custom tabs. The intent extras choose the device, the transmitter position
 * and the page that opens first. Tab selection moves the pager and sets the view model's tab mode.
 * The manage button flips manageStatus, and two LiveData observers restyle the button. On every
 * resume, unread alarms are cleared for the whole device or for one transmitter, depending on
 * position.
 */
package com.telrolio.ebell.ui.activity.cube;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.chad.library.BR;
import com.google.android.material.tabs.TabLayout;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityCubeAlarmRecordIndexBinding;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.fragment.alarm.Record4GManageFragment;
import com.telrolio.ebell.ui.fragment.alarm.RecordNormalManageFragment;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class CubeAlarmRecordIndexActivity extends BaseHardwareActivity<ActivityCubeAlarmRecordIndexBinding> implements TabLayout.OnTabSelectedListener {

    private AlarmRecordNormalViewModel mViewModel;
    private List<Fragment> mFragments;
    /**
     * Holds 0 unless the intent has a "position" extra. Values of 0 or less mean the whole device,
     * and values above 0 are a 1-based transmitter index.
     */
    private int position;
    private String repeaterId;
    private TabLayout.Tab mNormalTab, m4gTab;
    private boolean repeaterStatus;
    private String bleName;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initIntent();
        initData();
        initView();
        initObserver();
    }

    /**
     * Both observers set the manage text colour, so whichever delivers last decides the colour
     * shown.
     */
    private void initObserver() {
        mViewModel.manageStatus.observe(this, manageState -> {
            if (manageState) {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage_exit));
                mBinding.manage.setTextColor(getResources().getColor(R.color._F23530));
            } else {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage));
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
            }
        });
        mViewModel.manageClickable.observe(this, clickable -> {
            if (clickable) {
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
                mBinding.manage.setClickable(true);
            } else {
                mBinding.manage.setTextColor(getResources().getColor(R.color._AAAAAA));
                mBinding.manage.setClickable(false);
            }
        });
    }

    private void initData() {
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    private void initIntent() {
        position = getIntent().getIntExtra("position", position);
        bleName = getIntent().getStringExtra("name");
        repeaterId = getIntent().getStringExtra("repeaterId");
        repeaterStatus = getIntent().getBooleanExtra("repeaterStatus", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearUnreadByPosition();
    }

    /**
     * For example, position 3 marks transmitter index 2 as read, while position 0 marks the whole
     * device as read. This runs on every resume, so alarms that arrived while the screen was away
     * are cleared again.
     */
    private void clearUnreadByPosition() {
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
        // The ClickProxy is bound to the layout as the click variable, which is how the exit and
        // manage buttons reach it.
        return new DataBindingConfig(R.layout.activity_cube_alarm_record_index).addBindingParam(BR.click, new ClickProxy());
    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // Fragments must exist before the pager adapter reads mFragments. The tabs are created
        // even when they are then hidden.
        initFragment();
        initViewPager();
        initTabLayout();
        if (TextUtils.isEmpty(repeaterId)) {
            mBinding.tabLayout.setVisibility(View.GONE);
        } else {
            mBinding.tabLayout.setVisibility(View.VISIBLE);
            // Opens on the second page when repeaterStatus is true, otherwise on the first.
            // setCurrentItem(..., false) jumps without a scroll animation.
            if (repeaterStatus) {
                mBinding.tabLayout.selectTab(m4gTab);
                mBinding.viewPager.setCurrentItem(1, false);
            } else {
                mBinding.tabLayout.selectTab(mNormalTab);
                mBinding.viewPager.setCurrentItem(0, false);
            }

        }
    }

    private void initTabLayout() {
        mNormalTab = mBinding.tabLayout.newTab().setCustomView(R.layout.layout_tab_record_normal);
        m4gTab = mBinding.tabLayout.newTab().setCustomView(R.layout.layout_tab_record_4g);
        mBinding.tabLayout.addTab(mNormalTab);
        mBinding.tabLayout.addTab(m4gTab);
        mBinding.tabLayout.addOnTabSelectedListener(this);
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // With a repeater id the pager holds two pages, normal and 4G, in the same order as the
        // tabs. Without one it holds only the normal page.
        if (!TextUtils.isEmpty(repeaterId)) {
            mFragments.add(RecordNormalManageFragment.newInstance(bleName, position));
            mFragments.add(Record4GManageFragment.newInstance(bleName, position));
        } else {
            mFragments.add(RecordNormalManageFragment.newInstance(bleName, position));
        }

    }

    private void initViewPager() {
        // Swiping is disabled, so only the tabs change pages. The limit of 2 keeps both pages
        // alive.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setUserInputEnabled(false);
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in initFragment, not a new fragment, for the given
                // position.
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
        // Relies on every tab's custom view having a tab_name TextView, as both tab layouts set in
        // initTabLayout must.
        TextView tv = tab.getCustomView().findViewById(R.id.tab_name);
        tv.setTextColor(getResources().getColor(R.color._333333));
        tv.setTypeface(null, Typeface.BOLD);
        // Tab 0 maps to page 0 and tab mode 0. Any other tab maps to page 1 and tab mode 1.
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
        TextView tv = tab.getCustomView().findViewById(R.id.tab_name);
        tv.setTextColor(getResources().getColor(R.color._AAAAAA));
        tv.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    private static final Integer[] rbs = {R.id.all, R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four, R.id.rb_five, R.id.rb_six, R.id.rb_seven, R.id.rb_eight};

    public class ClickProxy {
        /**
         * Writes the flag as false through the view model and finishes only in the success
         * callback, so the screen closes after the write reports success.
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
            // Flips the current manage state, and the manageStatus observer then restyles the
            // button.
            mViewModel.setManageStatus(!mViewModel.manageStatus.getValue());
        }

    }
}
