/*
 * A bottom-sheet dialog for creating bait reminders for one device: the user picks a duration on
 * hour and minute wheels or from a grid of preset times, chooses which online alarms to include,
 * and presses create. The fragment only moves input into CreateBaitReminderViewModel and renders
 * its LiveData back out, so the hour, minute, selection, enabled state and success flag all live
 * in the view model. Alarm configs come from the application-scoped AppConfigViewModel, keyed by
 * device name. Live transmitter status comes from one DeviceDataViewModel stream chosen by device
 * type, observed forever and removed again in onDestroyView.
 */
package com.telrolio.ebell.ui.fragment.bait;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCreateBaitReminderBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.ReminderAlarmSelectItem;
import com.telrolio.ebell.domain.bean.ReminderCustomTimeItem;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.ui.adapter.bait.ReminderAlarmSelectAdapter;
import com.telrolio.ebell.ui.adapter.bait.ReminderCustomTimeAdapter;
import com.telrolio.ebell.ui.decoration.GridSpaceItemDecoration;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CreateBaitReminderViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateBaitReminderFragment extends BaseHardwareDialogFragment<FragmentCreateBaitReminderBinding> {

    /**
     * Bundle keys written by newInstance and read back in initArguments; they must stay in step.
     */
    private static final String ARG_BLE_NAME = "name";
    private static final String ARG_DEVICE_TYPE = "deviceType";

    private CreateBaitReminderViewModel mViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    private String bleName;
    /**
     * Default used when no argument is given; 4 makes subscribeDeviceDetailByType observe the cube
     * detail stream.
     */
    private int deviceType = 4;

    private ReminderCustomTimeAdapter mQuickTimeAdapter;
    private ReminderAlarmSelectAdapter mAlarmSelectAdapter;
    private View mAlarmEmptyView;
    /**
     * True only while updatePickerValue sets a wheel from code; both wheel listeners check it so
     * that a value pushed from the view model is not sent back to setHour or setMinute.
     */
    private boolean mUpdatingPicker;

    /**
     * Kept in fields, not as lambdas passed inline, because observeForever needs the same instance
     * later in removeObserver.
     */
    private Observer<CubeDetail> mCubeDetailObserver;
    private Observer<R4Detail> mR4DetailObserver;
    private Observer<CampLightProDetail> mCampLightProDetailObserver;
    private Observer<CampLightDetail> mCampLightDetailObserver;
    private Observer<BitekeeperDetail> mBitekeeperDetail;
    private Observer<BitekeeperPro8Detail> mBitekeeperPro8Detail;

    /**
     * Records which observer was actually added, so onDestroyView removes only that one.
     */
    private boolean mCubeDetailSubscribed;
    private boolean mR4DetailSubscribed;
    private boolean mCampLightProDetailSubscribed;
    private boolean mCampLightDetailSubscribed;
    private boolean mBitekeeperDetailSubscribed;
    private boolean mBitekeeperPro8DetailSubscribed;

    /**
     * The device name and type go through arguments rather than a constructor, so they are read
     * again in initArguments when the fragment is recreated.
     */
    public static CreateBaitReminderFragment newInstance(String bleName, int deviceType) {
        CreateBaitReminderFragment fragment = new CreateBaitReminderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_BLE_NAME, bleName);
        bundle.putInt(ARG_DEVICE_TYPE, deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams mlp = getDialog().getWindow().getAttributes();
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
            // Sizes the dialog to the full display width with wrapped height, anchored to the
            // bottom edge, over a transparent background.
            mlp.width = requireActivity().getWindowManager().getDefaultDisplay().getWidth();
            mlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mlp.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(mlp);
            // Back and outside touches cannot dismiss the dialog; the close button and a
            // successful create are the only dismiss paths in this class.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(CreateBaitReminderViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_create_bait_reminder);
    }

    /**
     * Order matters: arguments must be read before initRecyclerView looks up DeviceInfo by
     * bleName, and the pickers and adapters must exist before the observers registered in
     * initObserver render into them.
     */
    @Override
    protected void init() {
        initArguments();
        initPicker();
        initRecyclerView();
        initClick();
        initObserver();
        mViewModel.loadQuickTimes();
        mViewModel.setCurrentDeviceInfo(bleName, deviceType);
        // Seeds the view model with the configs already held, without waiting for the observer's
        // first delivery; a null map ends up as setAlarmConfigs(null).
        syncAlarmConfigs(mAppConfigViewModel.mAlarmConfigs.getValue());
    }

    private void initArguments() {
        bleName = getArguments() != null ? getArguments().getString(ARG_BLE_NAME) : null;
        // Falls back to 4 both when there are no arguments and when the key is missing.
        deviceType = getArguments() != null
                ? getArguments().getInt(ARG_DEVICE_TYPE, 4)
                : 4;
    }

    private void initPicker() {
        setupHourPicker();
        setupMinutePicker();
    }

    private void setupHourPicker() {
        // Values run from 0 to the maximum inclusive, hence the +1; if getMaxHour returned 23
        // there would be 24 labels, "0 hours" to "23 hours", one per selectable value.
        int count = mViewModel.getMaxHour() + 1;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + " hours";
        }
        mBinding.hourPicker.setMinValue(0);
        mBinding.hourPicker.setMaxValue(mViewModel.getMaxHour());
        // NumberPicker expects the displayed array to cover the full min to max range, which the
        // count above guarantees.
        mBinding.hourPicker.setDisplayedValues(values);
        mBinding.hourPicker.setWrapSelectorWheel(true);
        // Blocks focus on the inner edit field, so the wheel is scroll-only and the keyboard never
        // opens.
        mBinding.hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        styleNumberPicker(mBinding.hourPicker);
        mBinding.hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mUpdatingPicker) {
                    return;
                }
                mViewModel.setHour(newVal);
            }
        });
    }

    private void setupMinutePicker() {
        // Same scheme as the hour wheel: getMaxMinute plus one labels, "0 min" upward.
        int count = mViewModel.getMaxMinute() + 1;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + " min";
        }
        mBinding.minutePicker.setMinValue(0);
        mBinding.minutePicker.setMaxValue(mViewModel.getMaxMinute());
        mBinding.minutePicker.setDisplayedValues(values);
        mBinding.minutePicker.setWrapSelectorWheel(true);
        mBinding.minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        styleNumberPicker(mBinding.minutePicker);
        mBinding.minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mUpdatingPicker) {
                    return;
                }
                mViewModel.setMinute(newVal);
            }
        });
    }

    private void styleNumberPicker(NumberPicker picker) {
        // Hide the selection divider through the picker's private fields
        try {
            // The field names are looked up by reflection; if one is missing or cannot be written,
            // the exception is swallowed and that picker simply keeps its default divider.
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            selectionDivider.set(picker, new ColorDrawable(0x00000000));
        } catch (Exception ignore) {
        }
        try {
            Field selectionDividerHeight = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            selectionDividerHeight.setAccessible(true);
            selectionDividerHeight.set(picker, 0);
        } catch (Exception ignore) {
        }
        // Only the picker's direct EditText child, the text of the selected value, gets the
        // colour, size and end ellipsis.
        int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                EditText edit = (EditText) child;
                edit.setTextColor(requireContext().getResources().getColor(R.color._333333));
                edit.setTextSize(20F);
                edit.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    private void initRecyclerView() {
        mQuickTimeAdapter = new ReminderCustomTimeAdapter(R.layout.item_bait_reminder_time_custom);
        // Both grids use four columns; the item decoration must be given the same span count to
        // space cells correctly.
        mBinding.timeCustomRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.timeCustomRecycler.addItemDecoration(new GridSpaceItemDecoration(4, getResources().getDimensionPixelSize(com.telrolio.base.R.dimen.dp_6)));
        mBinding.timeCustomRecycler.setAdapter(mQuickTimeAdapter);
        mQuickTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // getItem can return null for a position outside the current list, so the click is
                // ignored then.
                ReminderCustomTimeItem item = mQuickTimeAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // A preset is applied as a total in minutes; the view model splits it into hour
                // and minute, which the wheels then receive through updatePickerValue.
                mViewModel.setDurationByMinutes(item.getMinutes());
            }
        });

        // DeviceInfo is read once, at setup; the adapter keeps that snapshot along with the device
        // type.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        mAlarmSelectAdapter = new ReminderAlarmSelectAdapter(R.layout.item_bait_reminder_alarm_select, deviceInfo, deviceType);
        mAlarmSelectAdapter.setBleName(bleName);
        mBinding.alarmSelectRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.alarmSelectRecycler.addItemDecoration(new GridSpaceItemDecoration(4, getResources().getDimensionPixelSize(com.telrolio.base.R.dimen.dp_4)));
        mBinding.alarmSelectRecycler.setAdapter(mAlarmSelectAdapter);
        mAlarmSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the list last given to the adapter, the same list the
                // online-alarm observer received from the view model.
                mViewModel.toggleAlarmSelection(position);
            }
        });
    }

    private void initClick() {
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mBinding.alarmSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.toggleSelectAll();
            }
        });
        mBinding.create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second guard beside the disabled button: the create only goes ahead when the
                // view model currently reports true, and null counts as false.
                if (!Boolean.TRUE.equals(mViewModel.getCanCreateLiveData().getValue())) {
                    return;
                }
                mViewModel.createReminders();
            }
        });
    }

    private void initObserver() {
        // Re-runs the per-device lookup whenever the global config map changes.
        mAppConfigViewModel.mAlarmConfigs.observe(this, alarmConfigs -> syncAlarmConfigs(alarmConfigs));
        mCubeDetailObserver = new Observer<CubeDetail>() {
            @Override
            public void onChanged(CubeDetail cubeDetail) {
                // The device streams are application-wide and may carry other devices' data, so
                // each observer drops updates whose name is not this dialog's bleName.
                if (cubeDetail == null || bleName == null || !bleName.equals(cubeDetail.getBleName())) {
                    return;
                }
                mViewModel.setOnlineAlarms(cubeDetail.getTransmitterStatus());
            }
        };
        mR4DetailObserver = new Observer<R4Detail>() {
            @Override
            public void onChanged(R4Detail r4Detail) {
                if (r4Detail == null || bleName == null || !bleName.equals(r4Detail.getBleName())) {
                    return;
                }
                mViewModel.setOnlineAlarms(r4Detail.getTransmitterStatus());
            }
        };
        mCampLightProDetailObserver = new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail detail) {
                if (detail == null || bleName == null || detail.getCampLightBean() == null || !detail.getBleName().equals(bleName)) {
                    return;
                }
                // The camp light pro reports a mode that picks which transmitter list applies: 0
                // bitekeeper, 1 bitekeeper pro, 2 cube, 3 R4. The mode is passed to the adapter
                // and view model before the switch, so any other mode still updates them but
                // leaves the online alarms unchanged.
                int mode = detail.getCampLightBean().mode;
                mAlarmSelectAdapter.setMode(mode);
                mViewModel.setCurrentDeviceMode(mode);
                switch (mode) {
                    case 0:
                        mViewModel.setOnlineAlarms(detail.getBitekeeperTx());
                        break;
                    case 1:
                        mViewModel.setOnlineAlarms(detail.getBitekeeperProTx());
                        break;
                    case 2:
                        mViewModel.setOnlineAlarms(detail.getCubeTx());
                        break;
                    case 3:
                        mViewModel.setOnlineAlarms(detail.getR4Tx());
                        break;
                    default:
                        break;
                }
            }
        };
        mCampLightDetailObserver = new Observer<CampLightDetail>() {
            @Override
            public void onChanged(CampLightDetail detail) {
                if (detail == null || bleName == null || detail.getCampLightBean() == null || !detail.getBleName().equals(bleName)) {
                    return;
                }
                mViewModel.setOnlineAlarms(detail.getProTx());
            }
        };
        mBitekeeperDetail = new Observer<BitekeeperDetail>() {
            @Override
            public void onChanged(BitekeeperDetail detail) {
                if (detail == null || bleName == null || detail.getStatusCommand() == null || !bleName.equals(detail.getBleName())) {
                    return;
                }
                mViewModel.setOnlineAlarms(detail.getStatusCommand().getTransmitterStatus());
            }
        };
        mBitekeeperPro8Detail = new Observer<BitekeeperPro8Detail>() {
            @Override
            public void onChanged(BitekeeperPro8Detail detail) {
                if (detail == null || bleName == null || detail.getStatusCommand() == null || !bleName.equals(detail.getBleName())) {
                    return;
                }
                mViewModel.setOnlineAlarms(detail.getStatusCommand().getTransmitterStatus());
            }
        };
        // Only one stream is observed, chosen by deviceType; the other observers are built but
        // stay unused.
        subscribeDeviceDetailByType();
        mViewModel.getHourLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer hour) {
                // mBinding is checked because these observers are bound to the fragment's
                // lifecycle, not the view's.
                if (hour == null || mBinding == null) {
                    return;
                }
                updatePickerValue(mBinding.hourPicker, hour);
            }
        });
        mViewModel.getMinuteLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer minute) {
                if (minute == null || mBinding == null) {
                    return;
                }
                updatePickerValue(mBinding.minutePicker, minute);
            }
        });
        mViewModel.getQuickTimeListLiveData().observe(this, new Observer<List<ReminderCustomTimeItem>>() {
            @Override
            public void onChanged(List<ReminderCustomTimeItem> items) {
                // The adapter gets its own list instance rather than the one held by the LiveData;
                // null becomes an empty list.
                ArrayList<ReminderCustomTimeItem> results = new ArrayList<ReminderCustomTimeItem>();
                if (items != null) {
                    results.addAll(items);
                }
                mQuickTimeAdapter.setNewInstance(results);
            }
        });
        mViewModel.getOnlineAlarmListLiveData().observe(this, new Observer<List<ReminderAlarmSelectItem>>() {
            @Override
            public void onChanged(List<ReminderAlarmSelectItem> items) {
                ArrayList<ReminderAlarmSelectItem> results = new ArrayList<ReminderAlarmSelectItem>();
                if (items != null) {
                    results.addAll(items);
                }
                mAlarmSelectAdapter.setNewInstance(results);
                // Section visibility follows the same copy, so an empty or null list switches to
                // the empty state.
                renderAlarmSection(results);
            }
        });
        mViewModel.getCanCreateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canCreate) {
                renderCreateButtonState(canCreate);
            }
        });
        mViewModel.getAllSelectedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean selected) {
                boolean isSelected = Boolean.TRUE.equals(selected);
                // The toolbar button shows the action that a click on it would perform: deselect
                // when everything is selected, select otherwise.
                mBinding.alarmSelect.setText(isSelected ? R.string.ebell_deselect_all : R.string.ebell_select_all);
            }
        });
        mViewModel.getCreateSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (!Boolean.TRUE.equals(success)) {
                    return;
                }
                // The success flag is consumed before dismissing so that a later re-delivery of
                // the same true value does not trigger another dismiss.
                mViewModel.consumeCreateSuccess();
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * A null map or an empty device name clears the configs; otherwise the device's list is
     * passed, which is null when the map holds no entry for that name.
     */
    private void syncAlarmConfigs(HashMap<String, List<AlarmConfig>> alarmConfigs) {
        if (alarmConfigs == null || TextUtils.isEmpty(bleName)) {
            mViewModel.setAlarmConfigs(null);
            return;
        }
        mViewModel.setAlarmConfigs(alarmConfigs.get(bleName));
    }

    /**
     * Flags are cleared first so that only the single branch taken below is marked as subscribed.
     * Types 1, 3, 4, 5, 6 and 8 each map to one stream; any other type subscribes to nothing and
     * no online alarms arrive from here.
     */
    private void subscribeDeviceDetailByType() {
        mCubeDetailSubscribed = false;
        mR4DetailSubscribed = false;
        mCampLightDetailSubscribed = false;
        mCampLightProDetailSubscribed = false;
        mBitekeeperDetailSubscribed = false;
        mBitekeeperPro8DetailSubscribed = false;
        switch (deviceType) {
            case 1:
                // observeForever is not tied to any lifecycle, so it stays active until
                // onDestroyView removes it.
                mDeviceDataViewModel.mBitekeeperDetail.observeForever(mBitekeeperDetail);
                mBitekeeperDetailSubscribed = true;
                break;
            case 5:
                mDeviceDataViewModel.mBitekeeperPro8Detail.observeForever(mBitekeeperPro8Detail);
                mBitekeeperPro8DetailSubscribed = true;
                break;
            case 3:
                mDeviceDataViewModel.mCampLightDetail.observeForever(mCampLightDetailObserver);
                mCampLightDetailSubscribed = true;
                break;
            case 8:
                mDeviceDataViewModel.mCampLightProDetail.observeForever(mCampLightProDetailObserver);
                mCampLightProDetailSubscribed = true;
                break;
            case 6:
                mDeviceDataViewModel.mR4Detail.observeForever(mR4DetailObserver);
                mR4DetailSubscribed = true;
                break;
            case 4:
                mDeviceDataViewModel.mCubeDetail.observeForever(mCubeDetailObserver);
                mCubeDetailSubscribed = true;
                break;
            default:
                break;
        }
    }

    private void updatePickerValue(NumberPicker picker, int value) {
        // Skips work when the wheel already shows the value, which is the usual case right after
        // the user's own scroll went through setHour or setMinute.
        if (picker.getValue() == value) {
            return;
        }
        // Suppress the value-change listener while the picker is set programmatically
        mUpdatingPicker = true;
        picker.setValue(value);
        mUpdatingPicker = false;
    }

    private void renderCreateButtonState(Boolean canCreate) {
        boolean enabled = Boolean.TRUE.equals(canCreate);
        // Both enabled and clickable are set, and the background is swapped, so a disabled button
        // looks inactive and ignores taps.
        mBinding.create.setEnabled(enabled);
        mBinding.create.setClickable(enabled);
        mBinding.create.setBackgroundResource(enabled
                ? R.drawable.bg_bait_reminder_create_confirm_enabled
                : R.drawable.bg_bait_reminder_create_confirm_disabled);
    }

    private void renderAlarmSection(List<ReminderAlarmSelectItem> items) {
        // Null and empty lists are treated alike: the select-all toggle and the grid are hidden
        // and the empty container is shown.
        boolean hasAlarm = items != null && !items.isEmpty();
        mBinding.alarmSelect.setVisibility(hasAlarm ? View.VISIBLE : View.GONE);
        mBinding.alarmSelectRecyclerContainer.setVisibility(hasAlarm ? View.VISIBLE : View.GONE);
        mBinding.alarmEmptyContainer.setVisibility(hasAlarm ? View.GONE : View.VISIBLE);
        if (!hasAlarm) {
            ensureAlarmEmptyView();
        }
    }

    private void ensureAlarmEmptyView() {
        if (mAlarmEmptyView == null) {
            // Inflated once and reused; passing the root with false gives it layout params without
            // attaching it.
            mAlarmEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_camp_empty, (ViewGroup) mBinding.getRoot(), false);
        }
        // Returns early when it is already shown, so repeated empty updates do not re-add it.
        if (mAlarmEmptyView.getParent() == mBinding.alarmEmptyContainer) {
            return;
        }
        // A view that already has a parent cannot be added to another, so it is first detached
        // from wherever it sits.
        if (mAlarmEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAlarmEmptyView.getParent()).removeView(mAlarmEmptyView);
        }
        // Clears the container so it holds only the empty view.
        mBinding.alarmEmptyContainer.removeAllViews();
        mBinding.alarmEmptyContainer.addView(mAlarmEmptyView);
    }

    @Override
    public void onDestroyView() {
        // Each removal is gated on its flag, so only the observer that subscribeDeviceDetailByType
        // added is removed; skipping this would leave that forever-observer attached to the
        // application-scoped LiveData after the view is gone.
        if (mCubeDetailSubscribed && mCubeDetailObserver != null) {
            mDeviceDataViewModel.mCubeDetail.removeObserver(mCubeDetailObserver);
        }
        if (mR4DetailSubscribed && mR4DetailObserver != null) {
            mDeviceDataViewModel.mR4Detail.removeObserver(mR4DetailObserver);
        }
        if (mCampLightProDetailSubscribed && mCampLightProDetailObserver != null) {
            mDeviceDataViewModel.mCampLightProDetail.removeObserver(mCampLightProDetailObserver);
        }
        if (mCampLightDetailSubscribed && mCampLightDetailObserver != null) {
            mDeviceDataViewModel.mCampLightDetail.removeObserver(mCampLightDetailObserver);
        }
        if (mBitekeeperDetailSubscribed && mBitekeeperDetail != null) {
            mDeviceDataViewModel.mBitekeeperDetail.removeObserver(mBitekeeperDetail);
        }
        if (mBitekeeperPro8DetailSubscribed && mBitekeeperPro8Detail != null) {
            mDeviceDataViewModel.mBitekeeperPro8Detail.removeObserver(mBitekeeperPro8Detail);
        }
        super.onDestroyView();
    }
}
