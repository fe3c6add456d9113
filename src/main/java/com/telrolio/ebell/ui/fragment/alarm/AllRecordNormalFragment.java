/*
 * Shows the alarm history for one Bluetooth device name by merging three database sources (legacy
 * alarms, replay records and steal alarms) into a single newest-first list, with a date header row
 * before each group of records that share a date key. initData runs the three queries one after
 * another, and bindMixedRecords rebuilds the adapter data and the three lookup maps from their
 * results. The view model's manageStatus switches selection mode on and off. Selections are kept
 * in deleteItems and mirrored onto the records' checked flags and the header rows. Batch deletion
 * removes steal, replay and legacy records in that order, then leaves manage mode and reloads.
 */
package com.telrolio.ebell.ui.fragment.alarm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TimeUtil;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.StealAlarmEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentAllAlarmRecordNormalBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AllAlarmRecordAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllRecordNormalFragment extends BaseHardwareFragment<FragmentAllAlarmRecordNormalBinding> implements OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Obtained at activity scope; its manageStatus and position values drive the observers set up
     * in initObserver.
     */
    private AlarmRecordNormalViewModel mViewModel;
    private AllAlarmRecordAdapter mAdapter;
    /**
     * Read from the "name" argument; it filters all three queries and is also handed to the
     * adapter.
     */
    private String bleName;
    /**
     * Date key of the previous record while bindMixedRecords walks the sorted list, reset on each
     * rebuild.
     */
    private String lastTime;
    /**
     * Round id of the previous legacy record; only legacy records update it, so steal and replay
     * rows between two legacy rows do not break a round.
     */
    private String lastUUID;
    /**
     * Current style toggle for legacy rows: true gives item type 2, false gives item type 3.
     */
    private boolean isColor;
    // records selected for deletion, records grouped by date, and the date header of each group
    private final HashMap<String, AlarmRecord> deleteItems = new HashMap<>();
    /**
     * Each list holds the records under one date header but never the header itself, so group
     * toggles add only real records to deleteItems.
     */
    private final HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();
    /**
     * Holds one header per date key, so its size is the number of header rows in the adapter,
     * which showAllChecked subtracts from the item count.
     */
    private final HashMap<String, AlarmRecord> dateItems = new HashMap<>();

    /**
     * Stores the device name under "name", the key initArgument reads back.
     */
    public static AllRecordNormalFragment newInstance(String bleName) {
        AllRecordNormalFragment fragment = new AllRecordNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Makes a ClickProxy available to the layout binding as the click variable.
        return new DataBindingConfig(R.layout.fragment_all_alarm_record_normal)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Order matters: bleName must be set before initRecycler passes it to the adapter, and the
        // adapter must exist before initData's result or the manageStatus observer touches it.
        initArgument();
        initView();
        initData();
        initObserver();
    }

    private void initArgument() {
        bleName = getArguments().getString("name");
    }

    private void initObserver() {
        // On every mode change the selection is dropped, the delete bar appears only in manage
        // mode, and every row and header is unchecked.
        mViewModel.manageStatus.observe(this, mode -> {
            deleteItems.clear();
            mBinding.deleteLayout.setVisibility(mode ? View.VISIBLE : View.GONE);
            mAdapter.setManage(mode);
            resetAllChecked(false);
        });
        // Reloads the records whenever position becomes 0; position 0 also gates
        // setManageClickable in bindMixedRecords.
        mViewModel.position.observe(this, position -> {
            if (position == 0) {
                initData();
            }
        });
    }

    private void initView() {
        initRecycler();
        initChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the select-all box is handled here; showAllChecked detaches this listener while it
        // sets the box, so programmatic changes do not come back through this path.
        if (compoundButton.getId() == R.id.checked_all) {
            resetAllChecked(b);
        }
    }

    /**
     * Sets every non-header row to value and adds or removes it in deleteItems, then does the same
     * for the headers, refreshes the select-all box and the delete button, and redraws the list.
     */
    private void resetAllChecked(boolean value) {
        List<AlarmRecord> records = mAdapter.getData();
        if (!records.isEmpty()) {
            records.forEach(record -> {
                // date headers (item type 1) are not selectable
                if (record.getItemType() == 1) return;
                record.setChecked(value);
                if (value) {
                    deleteItems.put(record.getSelectionKey(), record);
                } else {
                    deleteItems.remove(record.getSelectionKey());
                }
            });
        }
        // Headers were skipped in the loop above, so their flags are set through dateItems.
        resetDateAllChecked(value);
        showAllChecked();
        mAdapter.notifyDataSetChanged();
    }


    private void initChecked() {
        mBinding.checkedAll.setOnCheckedChangeListener(this);
    }

    private void initRecycler() {
        mAdapter = new AllAlarmRecordAdapter(false);
        mAdapter.setBleName(bleName);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_alarm_record_empty);
        // Taps on these three child views are routed to onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initData() {
        // The queries are nested, so each one starts only inside the previous query's onSuccess,
        // and bindMixedRecords runs only from the innermost callback with all three lists.
        mViewModel.getAlarmEntity(bleName, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
            @Override
            public void onSuccess(List<AlarmEntity> legacyEntities) {
                mViewModel.getAlarmReplaysByBluetoothName(bleName, new DbRepository.DbDataCallBack<List<AlarmReplayEntity>>() {
                    @Override
                    public void onSuccess(List<AlarmReplayEntity> replayEntities) {
                        mViewModel.getStealAlarmsByBluetoothName(bleName, new DbRepository.DbDataCallBack<List<StealAlarmEntity>>() {
                            @Override
                            public void onSuccess(List<StealAlarmEntity> stealEntities) {
                                bindMixedRecords(legacyEntities, replayEntities, stealEntities);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmRecord record = (AlarmRecord) adapter.getItem(position);
        // Toggles the tapped row, then copies its new state onto every record in the same date
        // group and into deleteItems; the key matches because a header stores the createTime of
        // its group's first record.
        if (view.getId() == R.id.item_select_status) {
            String dateKey = TimeUtil.formatTimeByYear(record.getCreateTime());
            record.setChecked(!record.isChecked());
            List<AlarmRecord> records = groupItems.get(dateKey);
            if (records != null && !records.isEmpty()) {
                for (AlarmRecord item : records) {
                    item.setChecked(record.isChecked());
                    if (item.isChecked()) {
                        deleteItems.put(item.getSelectionKey(), item);
                    } else {
                        deleteItems.remove(item.getSelectionKey());
                    }
                }
            }
            showAllChecked();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.content_layout) {
            // A null mode counts as not managing.
            if (Boolean.TRUE.equals(mViewModel.manageStatus.getValue())) {
                record.setChecked(!record.isChecked());
                if (record.isChecked()) {
                    deleteItems.put(record.getSelectionKey(), record);
                } else {
                    deleteItems.remove(record.getSelectionKey());
                }
                showItemAllChecked(record);
                showAllChecked();
                adapter.notifyItemChanged(position);
            } else if (record.isReplayRecord()) {
                ARouter.getInstance().build("/record/detail")
                        .withString("replayId", record.getReplayId())
                        .navigation();
            }
        } else if (view.getId() == R.id.item_delete) {
            // The row is removed from the adapter at once. The database delete matching the
            // record's kind follows, and its success reloads everything, which rebuilds the groups
            // and maps.
            mAdapter.removeAt(position);
            // Steal is checked before replay, and each branch returns, so only a record that is
            // neither reaches the legacy delete by getId.
            if (record.isStealRecord()) {
                mViewModel.deleteStealAlarmById(record.getStealAlarmId(), new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        initData();
                    }
                });
                return;
            }
            if (record.isReplayRecord()) {
                mViewModel.deleteAlarmReplayById(record.getReplayId(), new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        initData();
                    }
                });
                return;
            }
            mViewModel.deleteAlarmById(record.getId(), new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    initData();
                }
            });
        }
    }

    /**
     * Sets every date header to the same flag; used by resetAllChecked because its loop skips
     * headers.
     */
    private void resetDateAllChecked(boolean isChecked) {
        for (Map.Entry<String, AlarmRecord> item : dateItems.entrySet()) {
            item.getValue().setChecked(isChecked);
        }
    }

    /**
     * Checks the header only when every record in its group is checked. With three records in a
     * group and two checked, the header stays unchecked; checking the third checks it.
     */
    private void showItemAllChecked(AlarmRecord record) {
        String dateKey = TimeUtil.formatTimeByYear(record.getCreateTime());
        AlarmRecord dateRecord = dateItems.get(dateKey);
        List<AlarmRecord> records = groupItems.get(dateKey);
        boolean isAllChecked = true;
        for (AlarmRecord item : records) {
            if (!item.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        dateRecord.setChecked(isAllChecked);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The selectable count is the item count minus the headers. With 2 headers and 5 records the
     * adapter holds 7 items, so selecting all 5 shows the deselect-all state.
     */
    private void showAllChecked() {
        // Detached so that setChecked below does not call onCheckedChanged and reset the whole
        // selection.
        mBinding.checkedAll.setOnCheckedChangeListener(null);
        if (deleteItems.size() == (mAdapter.getItemCount() - dateItems.size())) {
            mBinding.checkedAll.setChecked(true);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_deselect_all));
        } else {
            mBinding.checkedAll.setChecked(false);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_select_all));
        }
        mBinding.checkedAll.setOnCheckedChangeListener(this);
        // The delete button is clickable, and uses its active background, only while at least one
        // record is selected.
        if (deleteItems.size() != 0) {
            mBinding.delete.setClickable(true);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
        } else {
            mBinding.delete.setClickable(false);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
        }
    }

    /**
     * Confirms batch deletion: the positive button runs deleteSelectedRecords, and the negative
     * button only dismisses.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getResources().getString(R.string.ebell_delete_alarm_title));
        dialog.setMessage(getResources().getString(R.string.ebell_delete_alarm_message));
        dialog.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton(getResources().getString(R.string.ebell_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteSelectedRecords();
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Converts each non-null source list into AlarmRecords; a null list adds nothing. It then
     * sorts, groups by date key and hands the result to the adapter as a new list.
     */
    private void bindMixedRecords(List<AlarmEntity> legacyEntities, List<AlarmReplayEntity> replayEntities, List<StealAlarmEntity> stealEntities) {
        List<AlarmRecord> allRecords = new ArrayList<>();
        if (legacyEntities != null) {
            for (AlarmEntity entity : legacyEntities) {
                allRecords.add(buildLegacyRecord(entity));
            }
        }
        if (replayEntities != null) {
            for (AlarmReplayEntity entity : replayEntities) {
                allRecords.add(buildReplayRecord(entity));
            }
        }
        if (stealEntities != null) {
            for (StealAlarmEntity entity : stealEntities) {
                allRecords.add(buildStealRecord(entity));
            }
        }
        Collections.sort(allRecords, new Comparator<AlarmRecord>() {
            @Override
            public int compare(AlarmRecord record1, AlarmRecord record2) {
                // Arguments are reversed to sort newest first: records at times 200 and 100 end up
                // as 200, 100.
                return Long.compare(record2.getCreateTime(), record1.getCreateTime());
            }
        });

        List<AlarmRecord> data = new ArrayList<>();
        dateItems.clear();
        // Old selections refer to records from the previous build, so all maps and grouping state
        // start over.
        deleteItems.clear();
        groupItems.clear();
        lastTime = "";
        lastUUID = "";
        isColor = true;

        if (!allRecords.isEmpty()) {
            // The manage control is enabled only when there is something to manage, and only while
            // position is 0.
            if (mViewModel.position.getValue() == 0) {
                mViewModel.setManageClickable(true);
            }
            List<AlarmRecord> groupRecords = new ArrayList<>();
            for (AlarmRecord record : allRecords) {
                String dateKey = TimeUtil.formatTimeByYear(record.getCreateTime());
                if (!dateKey.equals(lastTime)) {
                    // A header is an AlarmRecord of item type 1 that takes the createTime of the
                    // first record in its group, so formatTimeByYear on a header yields its
                    // group's key.
                    AlarmRecord dateRecord = new AlarmRecord();
                    dateRecord.setItemType(1);
                    dateRecord.setCreateTime(record.getCreateTime());
                    lastTime = dateKey;
                    data.add(dateRecord);
                    dateItems.put(dateKey, dateRecord);
                    // A fresh list is stored under the new key and filled by the lines below, so
                    // each date gets its own group.
                    groupRecords = new ArrayList<>();
                    groupItems.put(dateKey, groupRecords);
                }
                // Item types: 5 for steal, 4 for replay, and 2 or 3 for legacy rows, with steal
                // checked first.
                if (record.isStealRecord()) {
                    record.setItemType(5);
                } else if (record.isReplayRecord()) {
                    record.setItemType(4);
                } else {
                    // alternate the item style whenever the round changes
                    if (!TextUtils.equals(record.getRoundId(), lastUUID) && !TextUtils.isEmpty(lastUUID)) {
                        isColor = !isColor;
                    }
                    // Example: legacy rounds A, A, B, C give types 2, 2, 3, 2. The first legacy
                    // row never flips because lastUUID was just reset, and the toggle carries
                    // across date headers.
                    record.setItemType(isColor ? 2 : 3);
                    lastUUID = record.getRoundId();
                }
                data.add(record);
                groupRecords.add(record);
            }
        } else {
            if (mViewModel.position.getValue() == 0) {
                mViewModel.setManageClickable(false);
            }
        }
        // Replaces the adapter's whole data set with headers and records in display order.
        mAdapter.setNewInstance(data);
    }

    /**
     * Maps a legacy AlarmEntity field for field. Only this kind sets the id that deleteAlarmById
     * and deleteAlarmByIds use.
     */
    private AlarmRecord buildLegacyRecord(AlarmEntity entity) {
        AlarmRecord record = new AlarmRecord();
        record.setChecked(false);
        record.setId(entity.id);
        record.setRoundId(entity.roundId);
        record.setAlarmNo(entity.alarmNo);
        record.setLightColor(entity.lightColor);
        record.setLightArgb(entity.lightArgb);
        record.setVolume(entity.volume);
        record.setTone(entity.tone);
        record.setSensitivity(entity.sensitivity);
        record.setDistance(entity.distance);
        record.setType(entity.type);
        record.setDeviceType(entity.deviceType);
        record.setDeviceMode(entity.deviceMode);
        record.setSensitivityValue(entity.sensitivityValue);
        record.setCustomName(entity.customName);
        record.setCreateTime(entity.createTime);
        record.setReplayRecord(false);
        return record;
    }

    /**
     * Replay rows keep replayId for deletion and navigation. alarmIndex becomes the alarm number
     * and color becomes lightArgb; no legacy id is set.
     */
    private AlarmRecord buildReplayRecord(AlarmReplayEntity entity) {
        AlarmRecord record = new AlarmRecord();
        record.setChecked(false);
        record.setReplayRecord(true);
        record.setReplayId(entity.replayId);
        record.setRoundId(entity.roundId);
        record.setAlarmNo(entity.alarmIndex);
        record.setDeviceType(entity.deviceType);
        record.setCustomName(entity.customName);
        record.setCreateTime(entity.createTime);
        record.setLineOutDistance(entity.lineOutDistance);
        record.setLineReturnDistance(entity.lineReturnDistance);
        record.setLightArgb(entity.color);
        return record;
    }

    private AlarmRecord buildStealRecord(StealAlarmEntity entity) {
        AlarmRecord record = new AlarmRecord();
        record.setChecked(false);
        record.setStealRecord(true);
        record.setStealAlarmId(entity.id);
        // The shown alarm number is one more than the stored serial, so serial 0 shows as 1.
        record.setAlarmNo(entity.serial + 1);
        record.setDeviceType(entity.deviceType);
        record.setDeviceMode(entity.deviceMode);
        record.setCustomName(entity.customName);
        record.setCreateTime(entity.createTime);
        record.setLightArgb(entity.color);
        record.setDurationMs(entity.durationMs);
        return record;
    }

    /**
     * Splits the selection by kind; replay records with an empty id and legacy records with a null
     * id are left out.
     */
    private void deleteSelectedRecords() {
        List<Long> legacyIds = new ArrayList<>();
        List<String> replayIds = new ArrayList<>();
        List<Long> stealIds = new ArrayList<>();
        for (AlarmRecord record : deleteItems.values()) {
            if (record.isStealRecord()) {
                stealIds.add(record.getStealAlarmId());
            } else if (record.isReplayRecord()) {
                if (!TextUtils.isEmpty(record.getReplayId())) {
                    replayIds.add(record.getReplayId());
                }
            } else {
                if (record.getId() != null) {
                    legacyIds.add(record.getId());
                }
            }
        }
        deleteStealRecordsThenReplay(stealIds, replayIds, legacyIds);
    }

    /**
     * Deletions run strictly in sequence: steal, then replay, then legacy, each step starting only
     * in the previous step's onSuccess. An empty list skips straight to the next step, so
     * onDeleteCompleted is reached once at the end of the chain.
     */
    private void deleteStealRecordsThenReplay(List<Long> stealIds, List<String> replayIds, List<Long> legacyIds) {
        if (!stealIds.isEmpty()) {
            mViewModel.deleteStealAlarmByIds(stealIds, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    deleteReplayRecordsThenLegacy(replayIds, legacyIds);
                }
            });
        } else {
            deleteReplayRecordsThenLegacy(replayIds, legacyIds);
        }
    }

    private void deleteReplayRecordsThenLegacy(List<String> replayIds, List<Long> legacyIds) {
        if (!replayIds.isEmpty()) {
            mViewModel.deleteAlarmReplayByIds(replayIds, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    deleteLegacyRecords(legacyIds);
                }
            });
        } else {
            deleteLegacyRecords(legacyIds);
        }
    }

    private void deleteLegacyRecords(List<Long> legacyIds) {
        if (!legacyIds.isEmpty()) {
            mViewModel.deleteAlarmByIds(legacyIds, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    onDeleteCompleted();
                }
            });
        } else {
            onDeleteCompleted();
        }
    }

    /**
     * Shows a toast, switches manage mode off, and reloads the list from the database.
     */
    private void onDeleteCompleted() {
        toast(getResources().getString(R.string.ebell_deleted));
        mViewModel.setManageStatus(false);
        initData();
    }

    /**
     * Gives the layout binding an entry point that opens the delete confirmation dialog.
     */
    public class ClickProxy {
        public void deleteRecord() {
            showDeleteDialog();
        }
    }
}
