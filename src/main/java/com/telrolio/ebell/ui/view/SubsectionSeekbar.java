/*
 * Wraps a SeekBar and eight point views inflated from a layout. Every progress change colours the
 * points up to the progress index green and the rest grey, then forwards to this view's own
 * listener. Start-of-drag is always forwarded. End-of-drag is forwarded only when the progress
 * differs from where the drag began.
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

/**
 * 分段进度条
 */
public class SubsectionSeekbar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar mSeekBar;
    /**
     * Eight markers in layout order; index i is lit when i is at most the SeekBar progress.
     */
    private List<RView> mPoints;
    private Context mContext;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private OnSeekBarChangeListener mListener;

    public SubsectionSeekbar(Context context) {
        this(context, null);
    }

    public SubsectionSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }


    private void initView() {
        // Inflated with no parent and then added, so layout parameters on the inflated root are
        // not applied.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ebell_subsection_seekbar, null);
        mSeekBar = layout.findViewById(R.id.seekbar);
        mPoints = new ArrayList<>();
        mPoints.add((RView) layout.findViewById(R.id.point_1));
        mPoints.add((RView) layout.findViewById(R.id.point_2));
        mPoints.add((RView) layout.findViewById(R.id.point_3));
        mPoints.add((RView) layout.findViewById(R.id.point_4));
        mPoints.add((RView) layout.findViewById(R.id.point_5));
        mPoints.add((RView) layout.findViewById(R.id.point_6));
        mPoints.add((RView) layout.findViewById(R.id.point_7));
        mPoints.add((RView) layout.findViewById(R.id.point_8));

        // This view receives the SeekBar callbacks and relays them through mListener.
        mSeekBar.setOnSeekBarChangeListener(this);
        addView(layout);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 2 lights points 0–2 and greys 3–7. Progress 7 or above lights all
        // eight.
        for (int i = 0; i < mPoints.size(); i++) {
            if (i <= seekBar.getProgress()) {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._04D252));
            } else {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._DFDFDF));
            }
        }
        if (mListener != null) {
            mListener.onProgressChanged(seekBar);
        }
    }

    /**
     * SeekBar progress captured when a drag starts, compared when it ends.
     */
    private int progress;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progress = seekBar.getProgress();

        if (mListener != null) {
            mListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag that ends where it began sends no stop callback.
        if (progress != seekBar.getProgress()) {
            if (mListener != null) {
                mListener.onStopTrackingTouch(seekBar);
            }
        }
    }

    /**
     * SeekBar reports a changed value through onProgressChanged, so the points recolour and
     * mListener is notified here too.
     */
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
