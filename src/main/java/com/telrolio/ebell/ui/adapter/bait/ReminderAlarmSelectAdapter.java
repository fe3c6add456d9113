/*
 * Binds selectable transmitter entries for choosing a reminder alarm: a check image from the
 * selected flag, a colour swatch from TransmitterColorResolver, a serial badge and a device logo.
 * The logo is first set from bleName with type 4 and "tx_home", then showDeviceImage may replace
 * it based on deviceType and mode, using deviceInfo's name. For device types that showDeviceImage
 * does not list, the first logo stays. setMode and setBleName do not notify, so a caller that
 * changes them must refresh the list itself.
 */
package com.telrolio.ebell.ui.adapter.bait;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.ReminderAlarmSelectItem;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.utils.TransmitterColorResolver;

public class ReminderAlarmSelectAdapter extends BaseQuickAdapter<ReminderAlarmSelectItem, BaseViewHolder> {
    private DeviceInfo deviceInfo;
    /**
     * Defaults to 0; it feeds the swatch colour and, for device type 8, the logo choice.
     */
    private int mode;
    private int deviceType;
    /**
     * Stays null until setBleName is called, and is then passed straight to
     * DeviceAppearanceResolver.
     */
    private String bleName;

    public ReminderAlarmSelectAdapter(int layoutResId, DeviceInfo deviceInfo, int deviceType) {
        super(layoutResId);
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceType;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReminderAlarmSelectItem item) {
        TransmitterStatus data = item.getTransmitterStatus();
        holder.setImageResource(R.id.item_choose,
                item.isSelected() ? R.mipmap.bell_choose_audio_checked : R.mipmap.bell_choose_audio_normal
        );
        ImageView colorIv = holder.getView(R.id.item_color);
        ImageView logoIv = holder.getView(R.id.item_logo);
        // The resolver's string must be a form that Color.parseColor accepts, or the bind throws.
        colorIv.setColorFilter(Color.parseColor(buildColorString(data)));
        // This default logo applies only when showDeviceImage has no case for deviceType.
        logoIv.setImageResource(DeviceAppearanceResolver
                .getCurrentDeviceImageRes(bleName, 4, "tx_home"));

        showSerialImage(holder, data);
        showDeviceImage(holder);

    }

    /**
     * 发射器图片需要根据设备类型和模式做出不同显示
     */
    private void showDeviceImage(BaseViewHolder holder) {
        ImageView logoIv = holder.getView(R.id.item_logo);
        switch (deviceType) {
            case 1:
            case 3:
                logoIv.setImageResource(R.mipmap.bitekeeper_ic_cube_home_tx);
                break;
            case 5:
                logoIv.setImageResource(R.mipmap.bitekeeper_ic_cube_home_tx);
                break;
            case 4:
                logoIv.setImageResource(DeviceAppearanceResolver
                        .getCurrentDeviceImageRes(deviceInfo == null ? null : deviceInfo.getDeviceName(),
                                4, "tx_home"));
                break;
            case 8:
                if (mode == 0) {
                    logoIv.setImageResource(R.mipmap.bitekeeper_ic_cube_home_tx);
                } else if (mode == 1) {
                    logoIv.setImageResource(R.mipmap.bitekeeper_ic_cube_home_tx);
                } else if (mode == 2) {
                    logoIv.setImageResource(DeviceAppearanceResolver
                            .getCurrentDeviceImageRes(deviceInfo == null ? null : deviceInfo.getDeviceName(),
                                    4, "tx_home"));
                } else if (mode == 3) {
                    logoIv.setImageResource(DeviceAppearanceResolver
                            .getCurrentDeviceImageRes(deviceInfo == null ? null : deviceInfo.getDeviceName(),
                                    6, "tx_home_small"));
                }
                break;
            case 6:
                logoIv.setImageResource(DeviceAppearanceResolver
                        .getCurrentDeviceImageRes(deviceInfo == null ? null : deviceInfo.getDeviceName(),
                                6, "tx_home_small"));
                break;
        }
    }

    /**
     * 显示发射器编号图片
     */
    private void showSerialImage(BaseViewHolder holder, TransmitterStatus item) {
        ImageView serialIv = holder.getView(R.id.item_serial);
        switch (item.getSerial()) {
            case 0:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_one);
                break;
            case 1:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_two);
                break;
            case 2:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_three);
                break;
            case 3:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_four);
                break;
            case 4:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_five);
                break;
            case 5:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_six);
                break;
            case 6:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;
            case 7:
                serialIv.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;
        }
    }

    private String buildColorString(TransmitterStatus data) {
        return TransmitterColorResolver.buildColorString(data, deviceType, mode);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Changing the mode alters later binds only, since no notify is posted.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
