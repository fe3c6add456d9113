/*
 * Shows the guide images in a ViewPager2 with one indicator dot per page; init builds the dots
 * before it sets the adapter. Selecting a page recolours the dots and changes the button text. The
 * click proxy bound to the layout records that the guide was seen and then opens the home route.
 */
package com.telrolio.zywl.alarm.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.zywl.alarm.BR;
import com.telrolio.zywl.alarm.R;
import com.telrolio.zywl.alarm.databinding.ActivityGuideBinding;

/**
 * Three guide pages, shown once, with a dot for each page.
 */
public class GuideActivity extends BaseHardwareActivity<ActivityGuideBinding> {

    private static final int[] PAGES = {R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3};

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void init() {
        // Dot size and gap are each a sixth of the platform app icon size; with a 48 px icon, each
        // dot is 8 px wide and 8 px from the next.
        int dotSize = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 6;
        for (int i = 0; i < PAGES.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // The first dot gets no start margin, so the row has no leading gap.
            params.setMarginStart(i == 0 ? 0 : dotSize);
            mBinding.indicatorLayout.addView(dot, params);
        }
        mBinding.viewpager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // ViewPager2 requires its pages to fill the pager, hence MATCH_PARENT in both
                // directions.
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(PAGES[position]);
            }

            @Override
            public int getItemCount() {
                // Positions run from 0 to 2, matching the PAGES indexes that onBindViewHolder
                // reads.
                return PAGES.length;
            }
        });
        mBinding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Child i is the dot for page i, because init adds one dot per page in page order.
                for (int i = 0; i < mBinding.indicatorLayout.getChildCount(); i++) {
                    mBinding.indicatorLayout.getChildAt(i).setBackgroundResource(
                            i == position ? R.drawable.shape_guide_select : R.drawable.shape_guide_un_select);
                }
                // On the last page, position 2, the button reads enter; on earlier pages it reads
                // skip.
                mBinding.toMain.setText(position == PAGES.length - 1 ? R.string.app_enter : R.string.app_skip);
            }
        });
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_guide)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {

        public void toMain() {
            // This is stored before leaving so that the splash screen's guide check passes on the
            // next start; finish keeps the back key from returning here.
            PrefManager.getInstance().setGuide(true);
            ARouter.getInstance().build("/home/index").navigation(GuideActivity.this);
            finish();
        }
    }
}
