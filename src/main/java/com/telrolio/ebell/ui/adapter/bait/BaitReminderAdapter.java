/*
 * Binds reminder entities into rows and splits each bind into a static part (serial badge and its
 * colour, name, total duration) and a dynamic part (remaining time text, text colour, optional
 * progress bar). Timer-driven callers use notifyReminderTick or notifyAllReminderTick, which post
 * PAYLOAD_TIME_ONLY. The payload overload of convert then runs only bindDynamic, so static text is
 * not rebuilt on every tick. Rows are keyed by the entity id, and clicks on the reset and close
 * views are routed to the child click listener.
 */
package com.telrolio.ebell.ui.adapter.bait;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.utils.BaitReminderTimeUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * 提醒列表 Adapter
 */
public class BaitReminderAdapter extends BaseQuickAdapter<BaitReminderEntity, BaseViewHolder> {

    /**
     * Its value is never inspected; any non-empty payload list takes the time-only path.
     */
    private static final String PAYLOAD_TIME_ONLY = "payload_time_only";

    public BaitReminderAdapter(int layoutResId) {
        super(layoutResId);
        // Stable ids come from the entity id, so ids should be unique within the list.
        setHasStableIds(true);
        addChildClickViewIds(R.id.item_reset, R.id.item_close);
    }

    @Override
    public long getItemId(int position) {
        List<BaitReminderEntity> data = getData();
        // The bounds are checked before getItem, so an out-of-range position yields NO_ID.
        if (data == null || position < 0 || position >= data.size()) {
            return RecyclerView.NO_ID;
        }
        BaitReminderEntity item = getItem(position);
        if (item == null) {
            return RecyclerView.NO_ID;
        }
        return item.id;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaitReminderEntity item) {
        bindStatic(holder, item);
        bindDynamic(holder, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaitReminderEntity item, List<?> payloads) {
        // An empty payload list means a plain notify or a fresh bind, so everything is rebound.
        if (payloads.isEmpty()) {
            convert(holder, item);
            return;
        }
        bindDynamic(holder, item);
    }

    /**
     * 只刷新某一条提醒的时间区域。
     */
    public void notifyReminderTick(long reminderId) {
        // Uses a linear search by id; an unknown id posts nothing.
        int position = findPositionById(reminderId);
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_TIME_ONLY);
        }
    }

    /**
     * 刷新全部提醒的时间区域。
     */
    public void notifyAllReminderTick() {
        List<BaitReminderEntity> data = getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Posts a payload for every row, so each one redraws only its time area.
        notifyItemRangeChanged(0, data.size(), PAYLOAD_TIME_ONLY);
    }

    /**
     * 绑定静态文本。
     */
    private void bindStatic(BaseViewHolder holder, BaitReminderEntity item) {
        holder.setText(R.id.item_serial, String.valueOf(item.serial));
        // An empty or null name falls back to the ebell_alarm_alarm string.
        holder.setText(R.id.item_name, TextUtils.isEmpty(item.name) ?
                getContext().getString(R.string.ebell_alarm_alarm) : item.name);
        holder.setText(R.id.item_total_time, BaitReminderTimeUtils.formatTotalDuration(item.totalDurationMs));

        // serial 徽章使用 transmitterColorArgb 作为背景色。
        RTextView serialView = holder.getView(R.id.item_serial);
        serialView.getHelper().setBackgroundColorNormal(parseReminderColor(item));
    }

    /**
     * A null item or an empty colour gives #999999; a missing leading # is added, so "FF8500"
     * becomes "#FF8500", and any string that parseColor rejects also falls back to #999999.
     */
    private int parseReminderColor(BaitReminderEntity item) {
        if (item == null) {
            return Color.parseColor("#999999");
        }

        String color = item.transmitterColorArgb;
        if (!TextUtils.isEmpty(color)) {
            String safeColor = color.startsWith("#") ? color : "#" + color;
            try {
                return Color.parseColor(safeColor);
            } catch (IllegalArgumentException ignored) {
                // 数据异常时回退默认色，避免列表渲染中断。
            }
        }
        return Color.parseColor("#999999");
    }

    /**
     * 绑定动态文本和状态色。
     */
    private void bindDynamic(BaseViewHolder holder, BaitReminderEntity item) {
        // A single timestamp is shared by the text, the visual state and the progress, so they
        // agree within one bind.
        long now = System.currentTimeMillis();
        BaitReminderTimeUtils.ReminderVisualState visualState = BaitReminderTimeUtils.resolveVisualState(item, now);

        TextView reminderTimeView = holder.getView(R.id.item_reminder_time);
        TextView totalTimeView = holder.getView(R.id.item_total_time);

        reminderTimeView.setText(BaitReminderTimeUtils.formatRemainTime(getContext(), item, now));
        reminderTimeView.setTextColor(ContextCompat.getColor(getContext(), visualState.textColorRes));
        // The total time text is always #999999 grey, whatever the state.
        totalTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color._999999));

        // 如果当前 item 布局里没有进度条 id，这里自动跳过，避免运行时报错。
        bindOptionalProgress(holder.findView(R.id.item_progress), item, now, visualState.progressColorRes);
    }

    /**
     * 创建圆形 serial 背景。
     */
    private GradientDrawable createSerialBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 根据 serial 返回背景颜色。
     * 约定：1->橙色、2->紫色、5->黄色。
     */
    private int resolveSerialColor(int serial) {
        int colorRes;
        switch (serial) {
            case 1:
                colorRes = R.color._FF8500;
                break;
            case 2:
                colorRes = R.color._A649E9;
                break;
            case 5:
                colorRes = R.color._DDB773;
                break;
            default:
                colorRes = R.color._04D252;
                break;
        }
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * 兼容有进度条和无进度条两种布局。
     */
    private void bindOptionalProgress(View progressView, BaitReminderEntity item, long now, int progressColorRes) {
        // Also covers the null that findView returns when the layout has no such id.
        if (!(progressView instanceof ProgressBar)) {
            return;
        }

        ProgressBar progressBar = (ProgressBar) progressView;
        // With the maximum at 100, the percentage from getProgressPercent is used as is.
        progressBar.setMax(100);
        progressBar.setProgress(BaitReminderTimeUtils.getProgressPercent(item, now));

        // 用显式 Tint 设置进度颜色。
        Drawable source = progressBar.getProgressDrawable();
        if (source == null) {
            return;
        }
        // mutate() keeps the tint from spreading to other bars that share the drawable's constant
        // state.
        Drawable wrapped = DrawableCompat.wrap(source.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(getContext(), progressColorRes));
        progressBar.setProgressDrawable(wrapped);
    }

    /**
     * 根据提醒 ID 查找当前适配器位置。
     */
    private int findPositionById(long reminderId) {
        // Returns an index into getData(), or NO_POSITION when the list is empty or holds no
        // matching id.
        List<BaitReminderEntity> data = getData();
        if (data == null || data.isEmpty()) {
            return RecyclerView.NO_POSITION;
        }

        for (int i = 0; i < data.size(); i++) {
            BaitReminderEntity item = data.get(i);
            if (item != null && item.id == reminderId) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
