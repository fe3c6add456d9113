// Stand-in for WaveformSeekBar (com.velvonor.lib, not served by any registry): draws an audio file's
// waveform as bars; the part up to the progress (or, with a visible progress, the window of that size
// centred on it) in the progress colour; a touch moves the progress.
package com.velvonor.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.velvonor.waveformseekbar.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.Executors;

public class WaveformSeekBar extends View {
    private static final int GRAVITY_TOP = 1, GRAVITY_CENTER = 2, GRAVITY_BOTTOM = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int[] mSample;
    private float mProgress, mMaxProgress = 100f, mVisibleProgress;
    private int mBackgroundColor, mProgressColor, mGravity;
    private float mWaveWidth, mGap, mMinHeight, mCornerRadius;
    private SeekBarOnProgressChanged mListener;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveformSeekBar);
        mBackgroundColor = a.getColor(R.styleable.WaveformSeekBar_wave_background_color, 0xFFDFDFDF);
        mProgressColor = a.getColor(R.styleable.WaveformSeekBar_wave_progress_color, 0xFF04D252);
        mWaveWidth = a.getDimension(R.styleable.WaveformSeekBar_wave_width, 3 * dp);
        mGap = a.getDimension(R.styleable.WaveformSeekBar_wave_gap, 2 * dp);
        mMinHeight = a.getDimension(R.styleable.WaveformSeekBar_wave_min_height, 2 * dp);
        mCornerRadius = a.getDimension(R.styleable.WaveformSeekBar_wave_corner_radius, 1.5f * dp);
        mGravity = a.getInt(R.styleable.WaveformSeekBar_wave_gravity, GRAVITY_CENTER);
        mMaxProgress = a.getFloat(R.styleable.WaveformSeekBar_wave_max_progress, 100f);
        mProgress = a.getFloat(R.styleable.WaveformSeekBar_wave_progress, 0f);
        mVisibleProgress = a.getFloat(R.styleable.WaveformSeekBar_wave_visible_progress, 0f);
        setPadding(a.getDimensionPixelSize(R.styleable.WaveformSeekBar_wave_padding_left, getPaddingLeft()),
                a.getDimensionPixelSize(R.styleable.WaveformSeekBar_wave_padding_top, getPaddingTop()),
                a.getDimensionPixelSize(R.styleable.WaveformSeekBar_wave_padding_right, getPaddingRight()),
                a.getDimensionPixelSize(R.styleable.WaveformSeekBar_wave_padding_Bottom, getPaddingBottom()));
        a.recycle();
    }

    /** Reads the file's loudness in the background: 16-bit mono PCM at 1 kHz, made by ffmpeg from any format. */
    public void setSampleFrom(final String path) {
        final Handler main = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final int[] sample = readSample(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        setSample(sample);
                    }
                });
            }
        });
    }

    public void setSample(int[] sample) {
        mSample = sample;
        invalidate();
    }

    private static int[] readSample(String path) {
        try {
            File pcm = File.createTempFile("wave", ".raw");
            try {
                String cmd = "-y -i '" + path + "' -ac 1 -ar 1000 -f s16le -c:a pcm_s16le '" + pcm.getPath() + "'";
                if (!ReturnCode.isSuccess(FFmpegKit.execute(cmd).getReturnCode())) return new int[0];
                try (RandomAccessFile f = new RandomAccessFile(pcm, "r")) {
                    byte[] b = new byte[(int) f.length()];
                    f.readFully(b);
                    int[] s = new int[b.length / 2];
                    for (int i = 0; i < s.length; i++) {
                        s[i] = Math.abs((short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8)));
                    }
                    return s;
                }
            } finally {
                pcm.delete();
            }
        } catch (IOException e) {
            return new int[0];
        }
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged listener) {
        mListener = listener;
    }

    public void setMaxProgress(float maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setVisibleProgress(float visibleProgress) {
        mVisibleProgress = visibleProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    public float getProgress() {
        return mProgress;
    }

    private void setProgress(float progress, boolean fromUser) {
        mProgress = Math.max(0, Math.min(mMaxProgress, progress));
        invalidate();
        if (mListener != null) mListener.onProgressChanged(this, mProgress, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float w = getWidth() - getPaddingLeft() - getPaddingRight();
                if (w > 0) setProgress((event.getX() - getPaddingLeft()) / w * mMaxProgress, true);
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft(), top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight(), h = getHeight() - top - getPaddingBottom();
        int bars = (int) ((w + mGap) / (mWaveWidth + mGap));
        if (bars <= 0 || h <= 0) return;
        int max = 1;
        if (mSample != null) for (int s : mSample) max = Math.max(max, s);
        // the highlighted part, as a fraction of the width
        float from = 0, to = mProgress / mMaxProgress;
        if (mVisibleProgress > 0) {
            float start = Math.max(0, Math.min(mMaxProgress - mVisibleProgress, mProgress - mVisibleProgress / 2));
            from = start / mMaxProgress;
            to = (start + mVisibleProgress) / mMaxProgress;
        }
        for (int i = 0; i < bars; i++) {
            float amp = 0;
            if (mSample != null && mSample.length > 0) {
                int a = (int) ((long) i * mSample.length / bars), b = (int) ((long) (i + 1) * mSample.length / bars);
                for (int k = a; k < Math.max(a + 1, b) && k < mSample.length; k++) amp = Math.max(amp, mSample[k]);
                amp /= max;
            }
            float bh = Math.max(mMinHeight, amp * h);
            float x = left + i * (mWaveWidth + mGap);
            float y = mGravity == GRAVITY_TOP ? top : mGravity == GRAVITY_BOTTOM ? top + h - bh : top + (h - bh) / 2;
            float centre = (x + mWaveWidth / 2 - left) / w;
            mPaint.setColor(centre >= from && centre <= to ? mProgressColor : mBackgroundColor);
            mRect.set(x, y, x + mWaveWidth, y + bh);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        }
    }
}
