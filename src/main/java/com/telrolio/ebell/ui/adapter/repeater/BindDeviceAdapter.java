/*
 * Binds each BindDeviceDetail row of a device list by choosing a display name, the Bluetooth name
 * and an icon from the model's device type, then showing or hiding a check mark from its checked
 * flag. Types 1 and 5 share the bell name and icon and type 3 uses the light ones. Types 4 and 6
 * ask DeviceAppearanceResolver for an image keyed by Bluetooth name, type and "device_logo". For
 * any other type only the check mark is set.
 */
package com.telrolio.ebell.ui.adapter.repeater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.repeater.BindDeviceDetail;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;

public class BindDeviceAdapter extends BaseQuickAdapter<BindDeviceDetail, BaseViewHolder> {
    public BindDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BindDeviceDetail model) {
        // Types 1 and 5 fall into the same branch, so both show the bell name and bell icon.
        if (model.getDeviceType() == 1 || model.getDeviceType() == 5) {
            holder.setText(R.id.item_device_name, getContext().getResources().getString(R.string.ebell_name))
                    .setText(R.id.item_ble_name, model.getBluetoothName());
            holder.setImageResource(R.id.item_device_img, R.mipmap.ic_widget_device_bell);
        } else if (model.getDeviceType() == 3) {
            holder.setText(R.id.item_device_name, getContext().getResources().getString(R.string.light_name))
                    .setText(R.id.item_ble_name, model.getBluetoothName());
            holder.setImageResource(R.id.item_device_img, R.mipmap.light_ic_light_logo);
        } else if (model.getDeviceType() == 4) {
            holder.setText(R.id.item_device_name, R.string.cube_name)
                    .setText(R.id.item_ble_name, model.getBluetoothName());
            // The icon is resolved at bind time from the Bluetooth name, so two type 4 rows with
            // different names can show different images.
            holder.setImageResource(R.id.item_device_img,
                    DeviceAppearanceResolver.getCurrentDeviceImageRes(model.getBluetoothName(), 4, "device_logo"));
        } else if (model.getDeviceType() == 6) {
            holder.setText(R.id.item_device_name, R.string.r4_name)
                    .setText(R.id.item_ble_name, model.getBluetoothName());
            holder.setImageResource(R.id.item_device_img,
                    DeviceAppearanceResolver.getCurrentDeviceImageRes(model.getBluetoothName(), 6, "device_logo"));
        }
        // Visibility is set on both paths, so a recycled holder never keeps the previous row's
        // check mark.
        if (model.isChecked()) {
            holder.setVisible(R.id.item_checked, true);
        } else {
            holder.setVisible(R.id.item_checked, false);
        }
    }
}
