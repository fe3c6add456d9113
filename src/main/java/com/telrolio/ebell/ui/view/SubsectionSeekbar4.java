/*
 * Wraps a SeekBar inflated from a layout with four RView dots, and registers itself as the bar's
 * listener so every progress change repaints the dots before being passed on. Unlike the variants
 * that take a ViewGroup, its OnSeekBarChangeListener gets all three callbacks, each with only the
 * inner SeekBar. Changes and touch starts are always forwarded, while a touch stop is forwarded
 * only when the drag ended on a different value than it began with.
 */
package com.telrolio.ebell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RView;

import java.util.ArrayList;
import java.util.List;

public class SubsectionSeekbar4 extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private SeekBar mSeekBar;
    /**
     * Index i holds point_(i+1) and is compared directly with the bar's progress, so the order
     * must follow the bar.
     */
    private List<RView> mPoints;
    /**
     * Value at touch start, kept only for the comparison in onStopTrackingTouch.
     */
    private int progress;

    private OnSeekBarChangeListener mListener;

    public SubsectionSeekbar4(Context context) {
        this(context, null);
    }

    public SubsectionSeekbar4(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void initView() {
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ebell_subsection_seekbar4, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mPoints = new ArrayList<>();
        mPoints.add((RView) view.findViewById(R.id.point_1));
        mPoints.add((RView) view.findViewById(R.id.point_2));
        mPoints.add((RView) view.findViewById(R.id.point_3));
        mPoints.add((RView) view.findViewById(R.id.point_4));
        mSeekBar.setOnSeekBarChangeListener(this);
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 1 marks point_1 and point_2 with _04D252 and leaves point_3 and point_4 with
        // _DFDFDF.
        for (int i = 0; i < mPoints.size(); i++) {
            if (i <= seekBar.getProgress()) {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._04D252));
            } else {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._DFDFDF));
            }
        }
        // Runs after the repaint for both drags and setProgress, because Android's SeekBar reports
        // value changes made from code here too, with fromUser false.
        if (mListener != null) {
            mListener.onProgressChanged(seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progress = seekBar.getProgress();
        if (mListener != null) {
            mListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The stop callback is withheld when the value is unchanged, so a listener can see a start
        // with no matching stop.
        if(progress != seekBar.getProgress()){
            if (mListener != null) {
                mListener.onStopTrackingTouch(seekBar);
            }
        }
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }


    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public interface OnSeekBarChangeListener {

        void onProgressChanged(SeekBar seekBar);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

}
