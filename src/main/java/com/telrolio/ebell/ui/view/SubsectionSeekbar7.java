/*
 * Wraps a SeekBar inflated from a layout together with seven RView dots, and registers itself as
 * the bar's change listener so the dots follow the value. On each change, every dot at or below
 * the progress takes one color and every later dot another. A drag is reported to the outside
 * OnSeekBarChangeListener, with this view and the inner bar, only when it ends on a value other
 * than its starting one.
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

public class SubsectionSeekbar7 extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private SeekBar mSeekBar;
    /**
     * Seven dots in bar order, where index i is point_(i+1), so the list position doubles as the
     * progress value it marks.
     */
    private List<RView> mPoints;
    /**
     * Value recorded by onStartTrackingTouch for comparison when the touch ends.
     */
    private int progress;
    private OnSeekBarChangeListener mListener;

    public SubsectionSeekbar7(Context context) {
        this(context, null);
    }

    public SubsectionSeekbar7(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void initView() {
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ebell_subsection_seekbar7, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mPoints = new ArrayList<>();
        mPoints.add((RView) view.findViewById(R.id.point_1));
        mPoints.add((RView) view.findViewById(R.id.point_2));
        mPoints.add((RView) view.findViewById(R.id.point_3));
        mPoints.add((RView) view.findViewById(R.id.point_4));
        mPoints.add((RView) view.findViewById(R.id.point_5));
        mPoints.add((RView) view.findViewById(R.id.point_6));
        mPoints.add((RView) view.findViewById(R.id.point_7));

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
            // Progress 4 marks point_1 to point_5 with _04D252 and leaves point_6 and point_7 with
            // _DFDFDF.
            if (i <= seekBar.getProgress()) {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._04D252));
            } else {
                mPoints.get(i).getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color._DFDFDF));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // An unchanged drag sends nothing, and setProgress never reaches this check, so values set
        // from code are not reported.
        if(progress != seekBar.getProgress()){
            if (mListener != null) {
                mListener.onStopTrackingTouch(this,seekBar);
            }
        }
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }


    /**
     * Setting another listener on this bar replaces this view's, which stops both the repainting
     * and the stop callback.
     */
    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public interface OnSeekBarChangeListener {
        void onStopTrackingTouch(ViewGroup viewGroup, SeekBar seekBar);
    }

}
