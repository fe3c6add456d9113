/*
 * Wraps a SeekBar inflated from a layout together with ten RView dots, and keeps the dots in step
 * by registering itself as the bar's own change listener. Each progress change repaints every dot:
 * those at or below the current value get one color and the rest another. Touch start and stop are
 * compared, so the outside OnSeekBarChangeListener hears only about drags that ended on a new
 * value, and it receives this view along with the inner bar.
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

public class SubsectionSeekbar10 extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private SeekBar mSeekBar;
    /**
     * Dots in bar order: index i holds point_(i+1), and that index is compared directly with the
     * bar's progress, so this order must match the bar's steps.
     */
    private List<RView> mPoints;
    /**
     * Progress captured when a drag starts; onStopTrackingTouch compares the final value against
     * it.
     */
    private int progress;
    private OnSeekBarChangeListener mListener;

    public SubsectionSeekbar10(Context context) {
        this(context, null);
    }

    public SubsectionSeekbar10(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void initView() {
        // Inflated with no parent, so the root's XML layout attributes are not applied; addView
        // below gives it FrameLayout's default params instead.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ebell_subsection_seekbar10, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mPoints = new ArrayList<>();
        mPoints.add((RView) view.findViewById(R.id.point_1));
        mPoints.add((RView) view.findViewById(R.id.point_2));
        mPoints.add((RView) view.findViewById(R.id.point_3));
        mPoints.add((RView) view.findViewById(R.id.point_4));
        mPoints.add((RView) view.findViewById(R.id.point_5));
        mPoints.add((RView) view.findViewById(R.id.point_6));
        mPoints.add((RView) view.findViewById(R.id.point_7));
        mPoints.add((RView) view.findViewById(R.id.point_8));
        mPoints.add((RView) view.findViewById(R.id.point_9));
        mPoints.add((RView) view.findViewById(R.id.point_10));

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
            // For progress 3, indices 0 to 3 (point_1 to point_4) get _04D252 and indices 4 to 9
            // get _DFDFDF; progress 0 still marks point_1.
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
        // A drag that ends on the value it started from raises no callback, and setProgress from
        // code never passes through here either.
        if (progress != seekBar.getProgress()) {
            if (mListener != null) {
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


    /**
     * Setting another listener on the returned bar replaces this view's, and the dots would then
     * stop updating.
     */
    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public interface OnSeekBarChangeListener {
        void onStopTrackingTouch(ViewGroup viewGroup, SeekBar seekBar);
    }

}
