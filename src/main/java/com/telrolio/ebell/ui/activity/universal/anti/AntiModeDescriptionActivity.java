/*
 * Shows two description pages side by side in a ViewPager2 with a TabLayout above them, and keeps
 * the two in step in both directions. init sets up the window and status bar, then initView builds
 * the fragment list, the tabs and the pager. The fragment list has to exist before the pager
 * adapter is set, because the adapter reads mFragments for both its count and its pages. Selecting
 * a tab moves the pager, and swiping the pager selects the tab.
 */
package com.telrolio.ebell.ui.activity.universal.anti;

import android.annotation.SuppressLint;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.BR;
import com.google.android.material.tabs.TabLayout;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityAntiModeDescriptionBinding;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class AntiModeDescriptionActivity extends BaseHardwareActivity<ActivityAntiModeDescriptionBinding> {
    private List<String> tabs;
    private List<Fragment> mFragments;

    @Override
    protected void init() {
        // Keeps the display awake for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initView();
    }

    private void initView() {
        // Must run before initViewPager, since the adapter created there indexes into mFragments.
        initFragment();
        initTabLayout();
        initViewPager();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_anti_mode_description)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Bound to the layout under BR.click; the layout's exit action finishes this activity.
     */
    public class ClickProxy {
        public void exit() {
            finish();
        }

    }

    @SuppressLint("NewApi")
    private void initTabLayout() {
        tabs = new ArrayList<>();
        tabs.add(getResources().getString(R.string.user_universal_alarm));
        tabs.add(getResources().getString(R.string.user_bitekeeper_r4));
        // Tabs are added in the same order as mFragments, so tab 0 matches the normal page and tab
        // 1 matches the R4 page.
        for (int i = 0; i < tabs.size(); i++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(tabs.get(i)));
        }
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 goes to page 1; with exactly two tabs this maps each
                // tab to its own page.
                if (tab.getPosition() == 0) {
                    mBinding.viewPager.setCurrentItem(0);
                } else {
                    mBinding.viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(AntiModeNormalFragment.newInstance());
        mFragments.add(AntiModeR4Fragment.newInstance());
    }

    @SuppressLint("NewApi")
    private void initViewPager() {
        // With a limit of 2 and only two pages, the page that is not visible is still kept alive
        // while the user switches tabs.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in initFragment for that position rather than
                // creating a new one.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        });
        // Syncs a swipe back to the tabs. The selectTab call fires onTabSelected, which asks the
        // pager for the page it is already showing.
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(0));
                } else {
                    mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(1));
                }
            }
        });
    }

}
