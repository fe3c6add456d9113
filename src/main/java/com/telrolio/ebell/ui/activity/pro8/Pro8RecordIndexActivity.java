/*
 * Shows alarm records for one device or one of its transmitters, chosen by the "name" and
 * "position" intent extras. When a repeaterId is given, a two-tab strip switches a non-swipeable
 * pager between a normal record page and a 4G record page. Otherwise only the normal page exists
 * and the strip is hidden. init reads the extras first because the fragments, tabs and starting
 * page all depend on them. A manage button flips an activity-scoped manage mode whose LiveData
 * drives the button's text, colour and clickability, and each resume clears the matching unread
 * mark.
 */
package com.telrolio.ebell.ui.activity.pro8;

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
import com.telrolio.ebell.databinding.ActivityPro8AlarmRecordIndexBinding;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.fragment.alarm.Record4GManageFragment;
import com.telrolio.ebell.ui.fragment.alarm.RecordNormalManageFragment;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class Pro8RecordIndexActivity extends BaseHardwareActivity<ActivityPro8AlarmRecordIndexBinding> {

    private AlarmRecordNormalViewModel mViewModel;
    private TabLayout.Tab mNormalTab , m4gTab;
    private List<Fragment> mFragments;
    private String bleName;
    /**
     * A non-empty value turns on the two-page layout with a 4G page. Null or empty leaves a single
     * normal record page.
     */
    private String repeaterId;
    private int position;
    /**
     * When true, the 4G tab is the starting tab. It is only read when repeaterId is non-empty.
     */
    private boolean repeaterStatus;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initIntent();
        initData();
        initView();
        // Repeats the visibility rule already applied in initView with the same repeaterId test,
        // so the result does not change.
        if (!TextUtils.isEmpty(repeaterId)) {
            mBinding.tabLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tabLayout.setVisibility(View.GONE);
        }
        initObserver();
    }

    private void initObserver(){
        mViewModel.manageStatus.observe(this,viewValue->{
           if(viewValue){
               mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage_exit));
               mBinding.manage.setTextColor(getResources().getColor(R.color._F23530));
           }else{
               mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage));
               mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
           }
        });

        // Both this observer and the manageStatus observer set the text colour, so the value
        // delivered last decides it. When not clickable, the button is grey and ignores taps.
        mViewModel.manageClickable.observe(this, viewValue->{
            if(viewValue){
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
                mBinding.manage.setClickable(true);
            }else{
                mBinding.manage.setTextColor(getResources().getColor(R.color._AAAAAA));
                mBinding.manage.setClickable(false);
            }
        });

    }

    private void initData(){
        // Writes false to this device's view status on entry. The callback is empty, so nothing
        // waits for the write.
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {

            }
        });
    }

    private void initIntent() {
        // The default is the field's own initial value, 0, so a missing extra behaves like the
        // device itself.
        position = getIntent().getIntExtra("position", position);      // 设备编号
        bleName = getIntent().getStringExtra("name");
        repeaterId = getIntent().getStringExtra("repeaterId");
        repeaterStatus = getIntent().getBooleanExtra("repeaterStatus", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进入记录页时处理未读清除
        clearUnreadByPosition();
    }

    private void clearUnreadByPosition() {
        // Zero or negative values, including a missing extra, clear the device's own unread mark
        // instead of a transmitter's.
        if (position <= 0) {
            AlarmUnreadManager.getInstance().markDeviceRead(bleName);
            return;
        }

        // position 为 0 对应设备本身，大于 0 时对应第 position - 1 个中转器
        int transmitterPosition = position - 1;
        // For example, position 3 clears transmitter index 2.
        AlarmUnreadManager.getInstance().markTransmitterRead(bleName, transmitterPosition);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    public class ClickProxy {
        public void exit() {
            // finish is called only inside onSuccess, so the page stays open until the view-status
            // write reports back.
            mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    Pro8RecordIndexActivity.this.finish();
                }
            });
        }

        public void toManager(){
            // Flips the current manage mode. The manageStatus observer then swaps the button text
            // and colour.
            mViewModel.setManageStatus(!mViewModel.manageStatus.getValue());
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_pro8_alarm_record_index)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initFragment();
        initViewPager();
        initTabLayout();
        // With a repeater, the starting page follows repeaterStatus: true opens page 1 (4G) and
        // false opens page 0. Passing false to setCurrentItem skips the scroll animation.
        if (!TextUtils.isEmpty(repeaterId)) {
            mBinding.tabLayout.setVisibility(View.VISIBLE);
            if(repeaterStatus){
                mBinding.tabLayout.selectTab(m4gTab);
                mBinding.viewPager.setCurrentItem(1,false);
            }else{
                mBinding.tabLayout.selectTab(mNormalTab);
                mBinding.viewPager.setCurrentItem(0,false);
            }
        } else {
            mBinding.tabLayout.setVisibility(View.GONE);
        }
    }

    private void initTabLayout() {

        // Both tabs are always created, even without a repeater. In that case the strip is hidden
        // and only the single normal page is shown.
        mNormalTab = mBinding.tabLayout.newTab().setCustomView(R.layout.layout_tab_record_normal);
        m4gTab = mBinding.tabLayout.newTab().setCustomView(R.layout.layout_tab_record_4g);

        mBinding.tabLayout.addTab(mNormalTab);
        mBinding.tabLayout.addTab(m4gTab);

        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each custom tab layout must contain a view with id tab_name. It is styled bold
                // and dark when selected and normal and grey when unselected.
                TextView textView = tab.getCustomView().findViewById(R.id.tab_name);
                textView.setTextColor(getResources().getColor(R.color._333333));
                textView.setTypeface(null, Typeface.BOLD);
                // Index 0 maps to page 0 and any other index to page 1, matching the fragment
                // order built in initFragment.
                if (tab.getPosition() == 0) {
                    mBinding.viewPager.setCurrentItem(0);
                } else {
                    mBinding.viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_name);
                textView.setTextColor(getResources().getColor(R.color._AAAAAA));
                textView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        //根据设备是否是4G模式 设置切换栏和viewpager的开关
        if (!TextUtils.isEmpty(repeaterId)) {
            // Order matters: index 0 is the normal page and index 1 the 4G page, matching the tab
            // order and the setCurrentItem calls.
            mFragments.add(RecordNormalManageFragment.newInstance(bleName, position));
            mFragments.add(Record4GManageFragment.newInstance(bleName, position));
        } else {
            mFragments.add(RecordNormalManageFragment.newInstance(bleName, position));
        }
    }

    private void initViewPager() {
        // A limit of 2 keeps both pages alive. Swiping is disabled, so pages change only through
        // tab selection or code.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setUserInputEnabled(false);
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // This page index shadows the position field. The adapter returns the fragment
                // already built at that index.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        });
    }
}
