/*
 * Binds one row per stored device for a device-association list. For types 1, 3, 4, 5, 6 and 8 the
 * row gets a title string chosen by type, the device's Bluetooth name and an icon. Any other type
 * sets nothing on the row, so its views keep what the layout or a previous bind left. The layout
 * is supplied by the caller.
 */
package com.telrolio.ebell.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;

public class AssociateDeviceAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {
    public AssociateDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceEntity item) {
        // Types 1 and 5 share the bell title and the bell icon.
        if (item.deviceType == 1 || item.deviceType == 5) {
            helper.setText(R.id.item_device_name, getContext().getResources().getString(R.string.ebell_name))
                    .setText(R.id.item_ble_name, item.bluetoothName);
            helper.setImageResource(R.id.item_device_img, R.mipmap.ic_widget_device_bell);
        } else if (item.deviceType == 3) {
            helper.setText(R.id.item_device_name, getContext().getResources().getString(R.string.light_name))
                    .setText(R.id.item_ble_name, item.bluetoothName);
            helper.setImageResource(R.id.item_device_img, R.mipmap.light_ic_light_logo);
        } else if (item.deviceType == 8) {
            helper.setText(R.id.item_device_name, getContext().getResources().getString(R.string.light_name_pro))
                    .setText(R.id.item_ble_name, item.bluetoothName);
            helper.setImageResource(R.id.item_device_img, R.mipmap.light_ic_light_logo);
        } else if (item.deviceType == 4) {
            helper.setText(R.id.item_device_name, R.string.cube_name)
                    .setText(R.id.item_ble_name, item.bluetoothName);
            helper.setImageResource(R.id.item_device_img, DeviceAppearanceResolver.getCurrentDeviceImageRes(item.bluetoothName, 4, "device_logo"));
        } else if (item.deviceType == 6) {
            helper.setText(R.id.item_device_name, R.string.r4_name)
                    .setText(R.id.item_ble_name, item.bluetoothName);
            helper.setImageResource(R.id.item_device_img, DeviceAppearanceResolver.getCurrentDeviceImageRes(item.bluetoothName, 6, "device_logo"));
        }
    }
}
