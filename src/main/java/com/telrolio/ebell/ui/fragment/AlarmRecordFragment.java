/*
 * Shows the alarm records of one device serial, read through an activity-scoped view model, as a
 * flat list where date header rows precede their records. It also offers a manage mode for
 * selecting and deleting records. initData rebuilds the list, and the click handlers and the
 * select-all box keep three maps in step: checked record ids, each date's records, and each date's
 * header. The shared view model's manageStatus switches manage mode. Its position triggers a
 * reload when it equals this fragment's serial.
 */
package com.telrolio.ebell.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TimeUtil;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentAlarmRecordBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AlarmRecordAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmRecordFragment extends BaseHardwareFragment<FragmentAlarmRecordBinding> implements OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {

    private AlarmRecordNormalViewModel mViewModel;
    private AlarmRecordAdapter mAdapter;
    /**
     * Serial and bleName come from the arguments set in newInstance. The serial is compared with
     * the view model's position to decide whether this page is the active one.
     */
    private int serial;
    private String bleName;

    /**
     * isColor, lastTime and lastUUID are scratch state for the grouping pass in initData and are
     * reset at the start of each load.
     */
    private boolean isColor;
    private String lastTime;
    private String lastUUID;

    /**
     * Keyed by record id, so selecting the same record twice keeps a single entry, and its size is
     * the selection count.
     */
    private HashMap<Long, AlarmRecord> deleteItems = new HashMap<>();
    /**
     * Maps a date string from TimeUtil.formatTimeByYear to the same record objects held in the
     * adapter data, so checking through a group also changes the visible rows.
     */
    private HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();
    private HashMap<String, AlarmRecord> dateItems = new HashMap<>();
    public static AlarmRecordFragment newInstance(String name, int serial) {
        AlarmRecordFragment fragment = new AlarmRecordFragment();
        Bundle args = new Bundle();
        args.putInt("serial", serial);
        args.putString("name",name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // The activity scope lets sibling pages share manageStatus and position.
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_alarm_record)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Arguments come first because initRecycler hands bleName to the adapter. The adapter must
        // exist before initData fills it and before the observers touch it.
        initArgument();
        initView();
        initData();
        initObserver();
    }

    private void initObserver() {
        // Entering or leaving manage mode drops any selection and unchecks every record and
        // header.
        mViewModel.manageStatus.observe(this, status -> {
            deleteItems.clear();
            mBinding.deleteLayout.setVisibility(status ? View.VISIBLE : View.GONE);
            mAdapter.setManage(status);
            resetAllChecked(false);
        });
        mViewModel.position.observe(this, position -> {
            // Only the page that became current reloads, which refreshes the manage-button state
            // for it.
            if (position == serial) {
                initData();
            }
        });
    }

    private void initArgument() {
        Bundle arguments = getArguments();
        // getArguments is expected to be non-null, which holds when the fragment is created
        // through newInstance.
        serial = arguments.getInt("serial");
        bleName = arguments.getString("name");
    }

    private void initView() {
        initRecycler();
        initChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        resetAllChecked(isChecked);
    }

    /**
     * Applies one checked state to every record row and every header, and adds or removes each
     * record's id in deleteItems. Then it refreshes the select-all box and redraws the whole list.
     */
    private void resetAllChecked(boolean checked) {
        List<AlarmRecord> data = mAdapter.getData();
        if (data.size() > 0) {
            data.forEach(record -> {
                // item type 1 is a date header
                if (record.getItemType() != 1) {
                    record.setChecked(checked);
                    if (checked) {
                        deleteItems.put(record.getId(), record);
                    }else {
                        deleteItems.remove(record.getId());
                    }
                }
            });
        }
        resetDateAllChecked(checked);
        showAllChecked();
        mAdapter.notifyDataSetChanged();
    }

    private void initChecked() {
        mBinding.checkedAll.setOnCheckedChangeListener(this);
    }

    private void initRecycler() {
        mAdapter = new AlarmRecordAdapter(false);
        mAdapter.setBleName(bleName);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_alarm_record_empty);
        // Clicks on these three child views are routed to onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initData() {
        mViewModel.getAlarmEntityByNo(bleName, serial, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
            @Override
            public void onSuccess(List<AlarmEntity> list) {
                List<AlarmRecord> data = new ArrayList<>();
                // Selection and headers are rebuilt from scratch on every load, so ids selected
                // before a reload are dropped.
                dateItems.clear();
                deleteItems.clear();
                lastTime = "";
                lastUUID = "";
                isColor = true;
                if (list != null && list.size() > 0) {
                    // Only the current page changes manage clickability: enabled when records
                    // exist and disabled when the list is empty.
                    if (mViewModel.position.getValue() == serial) {
                        mViewModel.setManageClickable(true);
                    }
                    List<AlarmRecord> grouped = new ArrayList<>();
                    for (AlarmEntity entity : list) {
                        String date = TimeUtil.formatTimeByYear(entity.createTime);
                        // A header is added whenever the formatted date differs from the previous
                        // entity's. Dates A, A, B give header A, two records, header B, one
                        // record. Equal dates must be adjacent in the list, or a date gets two
                        // headers and dateItems keeps only the last.
                        if (!date.equals(lastTime)) {
                            AlarmRecord alarmRecord = new AlarmRecord();
                            alarmRecord.setItemType(1);
                            // The header stores the first entity's createTime, so formatting it
                            // later yields the same date key as its records.
                            alarmRecord.setCreateTime(entity.createTime);
                            lastTime = date;
                            data.add(alarmRecord);
                            dateItems.put(lastTime, alarmRecord);
                            // A fresh group list starts with each header.
                            grouped = new ArrayList<>();
                        }
                        AlarmRecord alarmRecord = new AlarmRecord();
                        alarmRecord.setChecked(false);
                        alarmRecord.setId(entity.id);
                        alarmRecord.setRoundId(entity.roundId);
                        alarmRecord.setAlarmNo(entity.alarmNo);
                        alarmRecord.setLightColor(entity.lightColor);
                        alarmRecord.setLightArgb(entity.lightArgb);
                        alarmRecord.setVolume(entity.volume);
                        alarmRecord.setTone(entity.tone);
                        alarmRecord.setSensitivity(entity.sensitivity);
                        alarmRecord.setDistance(entity.distance);
                        alarmRecord.setType(entity.type);
                        alarmRecord.setSensitivityValue(entity.sensitivityValue);
                        alarmRecord.setDeviceType(entity.deviceType);
                        alarmRecord.setDeviceMode(entity.deviceMode);
                        // alternate the row color for each new round
                        if (!alarmRecord.getRoundId().equals(lastUUID)) {
                            // The first record has an empty lastUUID and does not flip, so the
                            // first round is type 2. Rounds r1, r1, r2, r3 give types 2, 2, 3, 2,
                            // and the alternation carries across date headers.
                            if (!TextUtils.isEmpty(lastUUID)) {
                                isColor = !isColor;
                            }
                        }
                        if (isColor) {
                            alarmRecord.setItemType(2);
                        } else {
                            alarmRecord.setItemType(3);
                        }
                        lastUUID = alarmRecord.getRoundId();
                        alarmRecord.setCreateTime(entity.createTime);
                        data.add(alarmRecord);
                        grouped.add(alarmRecord);
                        // The same list reference is stored again on each pass, so the map ends
                        // with the full group for each date.
                        groupItems.put(date, grouped);
                    }
                } else {
                    if (mViewModel.position.getValue() == serial) {
                        mViewModel.setManageClickable(false);
                    }
                }
                // Replacing the data also shows the empty layout when no records were loaded.
                mAdapter.setNewInstance(data);
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        AlarmRecord record = (AlarmRecord) adapter.getItem(position);
        // This branch runs for a header row: it flips the header and copies that state to every
        // record of its date.
        if (view.getId() == R.id.item_select_status) {
            String date = TimeUtil.formatTimeByYear(record.getCreateTime());
            record.setChecked(!record.isChecked());
            List<AlarmRecord> alarmRecords = groupItems.get(date);
            if (alarmRecords != null && alarmRecords.size()> 0) {
                for (AlarmRecord alarmRecord: alarmRecords) {
                    alarmRecord.setChecked(record.isChecked());
                    if (alarmRecord.isChecked()) {
                        deleteItems.put(alarmRecord.getId(), alarmRecord);
                    }else {
                        deleteItems.remove(alarmRecord.getId());
                    }
                }
            }
            showAllChecked();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.content_layout) {
            // A single record toggles on its own, then its header is re-evaluated from its group.
            record.setChecked(!record.isChecked());
            if (record.isChecked()) {
                deleteItems.put(record.getId(), record);
            }else {
                deleteItems.remove(record.getId());
            }
            showItemAllChecked(record);
            showAllChecked();
            adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.item_delete) {
            // The row leaves the adapter, its group and the selection before the database delete
            // runs, so the list updates at once.
            mAdapter.removeAt(position);
            final List<AlarmRecord> group = groupItems.get(TimeUtil.formatTimeByYear(record.getCreateTime()));
            if (group != null) {
                group.remove(record);
            }
            deleteItems.remove(record.getId());
            mViewModel.deleteAlarmById(record.getId(), new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    // One remaining item, or a date header whose last record was just deleted,
                    // triggers a reload from the database.
                    if (mAdapter.getItemCount() == 1 || (group != null && group.isEmpty())) {
                        initData();
                    }
                }
            });
        }
    }

    /**
     * Sets the same state on every date header, which initData builds fresh on each load.
     */
    private void resetDateAllChecked(boolean checked){
        for (Map.Entry<String, AlarmRecord> entry : dateItems.entrySet()){
            entry.getValue().setChecked(checked);
        }
    }

    /**
     * A header is checked only when every record in its group is. With three records and two
     * checked it stays unchecked. An empty group leaves it checked because the loop never runs.
     * Both maps must contain the record's date, which initData guarantees for loaded records.
     */
    private void showItemAllChecked(AlarmRecord record){
        String date = TimeUtil.formatTimeByYear(record.getCreateTime());
        AlarmRecord dateRecord = dateItems.get(date);
        List<AlarmRecord> alarmRecords = groupItems.get(date);
        boolean checked = true;
        for (AlarmRecord alarmRecord: alarmRecords) {
            if (!alarmRecord.isChecked()){
                checked = false;
                break;
            }
        }
        dateRecord.setChecked(checked);
        mAdapter.notifyDataSetChanged();
    }

    private void showAllChecked() {
        // The listener is detached so that setChecked does not call onCheckedChanged. That call
        // would run resetAllChecked and overwrite the current selection.
        mBinding.checkedAll.setOnCheckedChangeListener(null);
        // Record rows are counted as item count minus header count. Two headers and five records
        // make 7 items, so five selected ids turn the box on.
        if (deleteItems.size() == mAdapter.getItemCount() - dateItems.size()) {
            mBinding.checkedAll.setChecked(true);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_deselect_all));
        } else {
            mBinding.checkedAll.setChecked(false);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_select_all));
        }
        mBinding.checkedAll.setOnCheckedChangeListener(this);

        // The delete button takes clicks only while at least one record is selected, with a red
        // background then and grey otherwise.
        if (deleteItems.size() != 0) {
            mBinding.delete.setClickable(true);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
        }else {
            mBinding.delete.setClickable(false);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.ebell_delete_alarm_title));
        builder.setMessage(getResources().getString(R.string.ebell_delete_alarm_message));
        builder.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ebell_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The ids are copied into a list before the asynchronous delete.
                List<Long> ids = new ArrayList<>(deleteItems.keySet());
                mViewModel.deleteAlarmByIds(ids, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        toast(getResources().getString(R.string.ebell_deleted));
                        // Leaving manage mode fires the manageStatus observer, which clears the
                        // selection, and initData then reloads the remaining records.
                        mViewModel.setManageStatus(false);
                        initData();
                    }
                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Bound to the layout as the click parameter. deleteRecord opens the confirmation dialog that
     * deletes every selected id.
     */
    public class ClickProxy {
        public void deleteRecord() {
            showDeleteDialog();
        }
    }
}
