/*
 * Wraps a SeekBar inflated from a layout together with six RView dots, and keeps them in step by
 * acting as the bar's own change listener. Every progress change repaints all the dots: those at
 * or below the value get one color and the rest another. The outside OnSeekBarChangeListener is
 * told only when a drag ends on a value different from where it started, and it receives this view
 * plus the inner bar.
 */
package com.telrolio.ebell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RView;

import java.util.ArrayList;
import java.util.List;

public class SubsectionSeekbar6 extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private SeekBar mSeekBar;
    /**
     * Six dots, where index i holds point_(i+1) and is matched directly to a progress value.
     */
    private List<RView> mPoints;
    private int progress;
    private OnSeekBarChangeListener mListener;

    public SubsectionSeekbar6(Context context) {
        this(context, null);
    }

    public SubsectionSeekbar6(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void initView() {
        // Inflated without a parent, so the XML root's layout attributes are dropped and addView
        // applies default params.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ebell_subsection_seekbar6, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mPoints = new ArrayList<>();
        mPoints.add((RView) view.findViewById(R.id.point_1));
        mPoints.add((RView) view.findViewById(R.id.point_2));
        mPoints.add((RView) view.findViewById(R.id.point_3));
        mPoints.add((RView) view.findViewById(R.id.point_4));
        mPoints.add((RView) view.findViewById(R.id.point_5));
        mPoints.add((RView) view.findViewById(R.id.point_6));
        mSeekBar.setOnSeekBarChangeListener(this);
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < mPoints.size(); i++) {
            // Progress 2 marks point_1 to point_3 with _04D252 and leaves point_4 to point_6 with
            // _DFDFDF; progress 5 or more marks all six.
            if (i <= seekBar.getProgress()) {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._04D252));
            } else {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._DFDFDF));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Snapshot taken at touch start; only the touch stop reads it.
        progress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(progress != seekBar.getProgress()){
            if (mListener != null) {
                // Passing this rather than the inner bar lets a listener shared by several bars
                // tell which container finished.
                mListener.onStopTrackingTouch(this, seekBar);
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
        void onStopTrackingTouch(ViewGroup viewGroup, SeekBar seekBar);
    }

}
