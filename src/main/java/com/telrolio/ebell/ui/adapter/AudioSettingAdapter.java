/*
 * Binds each audio setting row with the audio name, a one-based number and an optional custom
 * name, then tints the number label's background from the item's color code. buildColorString
 * turns the code into a hex string, which is parsed and handed to the label's helper. The device
 * type given at construction decides which item field supplies a custom color.
 */
package com.telrolio.ebell.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.ChooseAudioBean;
import com.telrolio.ebell.global.Const;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

public class AudioSettingAdapter extends BaseQuickAdapter<ChooseAudioBean, BaseViewHolder> {
    private final int deviceType;

    public AudioSettingAdapter(int layoutId, int deviceType) {
        super(layoutId);
        this.deviceType = deviceType;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseAudioBean item) {
        holder.setText(R.id.item_audio_name, item.getAudioName())
                .setText(R.id.item_no, item.getSerial() + 1 + "");
        // A null or empty custom name leaves that text view unchanged.
        if (!TextUtils.isEmpty(item.getCustomName())) {
            holder.setText(R.id.item_custom_name, item.getCustomName());
        }
        showColorInfo(holder, item);
    }

    private void showColorInfo(BaseViewHolder holder, ChooseAudioBean item) {
        RTextView rTextView = (RTextView) holder.getView(R.id.item_no);
        RTextViewHelper helper = rTextView.getHelper();
        String color = buildColorString(item);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so any custom
        // hex taken from the item must be six or eight hex digits.
        helper.setBackgroundColorNormal(Color.parseColor(color));
    }

    private String buildColorString(ChooseAudioBean item) {
        int colorType = item == null ? -1 : item.getColor();
        StringBuilder colorString = new StringBuilder("#");

        // Codes 1 to 5 pick CUBE_LIGHT at index code minus one, so code 3 gives "#" plus
        // CUBE_LIGHT[2]. Code 6 uses a color carried on the item, and any other code, including
        // the -1 used for a null item, falls back to 999999.
        switch (colorType) {
            case 1:
                colorString.append(Const.CUBE_LIGHT[0]);
                break;
            case 2:
                colorString.append(Const.CUBE_LIGHT[1]);
                break;
            case 3:
                colorString.append(Const.CUBE_LIGHT[2]);
                break;
            case 4:
                colorString.append(Const.CUBE_LIGHT[3]);
                break;
            case 5:
                colorString.append(Const.CUBE_LIGHT[4]);
                break;
            case 6:
                // Device type 4 takes its custom color from color5Argb and every other type from
                // color0Argb; an empty value falls back to 999999.
                if (deviceType == 4) {
                    String color5Argb = item == null ? null : item.getColor5Argb();
                    colorString.append(!TextUtils.isEmpty(color5Argb) ? color5Argb : "999999");
                } else {
                    String color0Argb = item == null ? null : item.getColor0Argb();
                    colorString.append(!TextUtils.isEmpty(color0Argb) ? color0Argb : "999999");
                }
                break;
            default:
                colorString.append("999999");
                break;
        }
        return colorString.toString();
    }
}
