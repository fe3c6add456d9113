/*
 * Shows the alarm records for one serial of a named Bluetooth device. It loads legacy alarms,
 * replays and steal alarms in sequence and merges them into one newest-first list, with a header
 * row for each date key. An activity-scoped view model is shared with sibling fragments: its
 * position, tabMode and manageStatus values decide when this instance reloads and when it shows
 * selection controls. In manage mode, row and header toggles fill deleteItems, which drives the
 * select-all box and the delete button. A confirmed delete removes steal, replay and then legacy
 * rows in a chain, then reloads.
 */
package com.telrolio.ebell.ui.fragment.alarm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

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
import com.telrolio.ebell.databinding.FragmentRecordNormalBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AlarmRecordAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordNormalFragment extends BaseHardwareFragment<FragmentRecordNormalBinding> implements OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {

    private AlarmRecordNormalViewModel mViewModel;

    /**
     * Records chosen for deletion, keyed by selection key so a record toggled twice is stored
     * once; its size is compared with the number of non-header rows to decide the select-all
     * state.
     */
    private HashMap<String, AlarmRecord> deleteItems = new HashMap<>();

    /**
     * Date key from TimeUtil.formatTimeByYear mapped to the records under that header; rebuilt on
     * every bind and used to select or inspect a whole date at once.
     */
    private HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();
    /**
     * Same date key mapped to its header row (item type 1), so header check marks can be set
     * without scanning the adapter.
     */
    private HashMap<String, AlarmRecord> dateItems = new HashMap<>();
    /**
     * lastTime, lastUUID and isColor are scratch state for the grouping pass in bindMixedRecords
     * and are reset at its start.
     */
    private String lastTime;
    private String lastUUID;
    private boolean isColor;

    /**
     * Compared with the view model's position to tell whether this page is the active one; the
     * steal query uses serial - 1.
     */
    private int serial;
    private AlarmRecordAdapter mAdapter;
    private String bleName;


    /**
     * The "serial" and "name" keys must match those read back in initArgument.
     */
    public static RecordNormalFragment newInstance(String bleName, int serial) {
        RecordNormalFragment fragment = new RecordNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial", serial);
        bundle.putString("name", bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // Activity scope lets every page of the same activity observe the same manageStatus,
        // position and tabMode.
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    /**
     * Bound to the layout as BR.click; the layout's delete action opens a confirmation rather than
     * deleting directly.
     */
    public class ClickProxy {
        public void deleteRecord() {
            showDeleteDialog();
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_record_normal)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Order matters: initView needs bleName for the adapter, initData needs serial, and the
        // observers touch mAdapter, so arguments and views come first.
        initArgument();
        initView();
        initData();
        initObserver();
    }


    private void initObserver() {
        // Entering or leaving manage mode drops any prior selection and unchecks every row and
        // header, so the select-all text and delete button reset too.
        mViewModel.manageStatus.observe(this, aBoolean -> {
            deleteItems.clear();
            mBinding.deleteLayout.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            mAdapter.setManage(aBoolean);
            resetAllChecked(false);
        });

        mViewModel.position.observe(this, integer -> {
            Log.d("RecordNormalFragment", "position changed: " + integer + ", serial: " + serial);
            // Only the page whose serial equals the new position reloads; other pages keep their
            // current list.
            if(integer == serial)
                initData();
        });

        mViewModel.tabMode.observe(this, integer -> {
            // A tabMode of 0 triggers a reload, but only on the currently active page.
            if(mViewModel.position.getValue() == serial)
            {
                if(integer == 0)
                {
                    initData();
                }
            }
        });
    }


    private void initArgument() {
        // Expects arguments set by newInstance.
        Bundle bundle = getArguments();
        serial = bundle.getInt("serial");
        bleName = bundle.getString("name");
    }

    private void initView() {
        initRecycler();
        initChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fired by the select-all box; showAllChecked detaches this listener while it sets the box
        // in code, so only user taps reach here.
        resetAllChecked(isChecked);
    }

    private void resetAllChecked(boolean checked) {
        List<AlarmRecord> items = mAdapter.getData();
        if (items.size() > 0) {
            items.forEach(it -> {
                // Header rows (type 1) are skipped here and updated separately through
                // resetDateAllChecked.
                if (it.getItemType() != 1) {
                    it.setChecked(checked);
                    if (checked) {
                        deleteItems.put(it.getSelectionKey(), it);
                    } else {
                        deleteItems.remove(it.getSelectionKey());
                    }
                }
            });
        }
        // Headers follow the same state, then the box text and delete button are refreshed from
        // the new deleteItems size.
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
        // Taps on these three child views are routed to onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
        mAdapter.setOnItemChildClickListener(this);
    }


    private void initData() {
        // The three queries are nested so each starts only after the previous success, and all
        // three lists reach bindMixedRecords together. The steal query passes serial - 1, and
        // buildStealRecord adds 1 back, so serial 2 queries steal serial 1 and displays alarm
        // number 2.
        mViewModel.getAlarmEntityByNo(bleName, serial, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
            @Override
            public void onSuccess(List<AlarmEntity> legacyEntities) {
                mViewModel.getAlarmReplaysByAlarmIndex(bleName, serial, new DbRepository.DbDataCallBack<List<AlarmReplayEntity>>() {
                    @Override
                    public void onSuccess(List<AlarmReplayEntity> replayEntities) {
                        mViewModel.getStealAlarmsByBluetoothNameAndSerial(bleName, serial - 1,
                                new DbRepository.DbDataCallBack<List<StealAlarmEntity>>() {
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
        // The row may be a header or a record; each branch below treats it according to the view
        // that was tapped.
        AlarmRecord record = (AlarmRecord) adapter.getItem(position);
        if (view.getId() == R.id.item_select_status) {
            // A header shares its createTime with the first record of its date, so tapping a
            // header's toggle yields the key of its own group.
            String key = TimeUtil.formatTimeByYear(record.getCreateTime());
            // The tapped row flips first, and its new state is then copied to every record in the
            // same date group, updating deleteItems for each.
            record.setChecked(!record.isChecked());
            List<AlarmRecord> items = groupItems.get(key);
            if (items != null && items.size() > 0) {
                for (AlarmRecord item : items) {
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
            // In manage mode a tap toggles selection; otherwise only replay records open the
            // detail route, passing their replayId.
            if(Boolean.TRUE.equals(mViewModel.manageStatus.getValue()))
            {
                record.setChecked(!record.isChecked());
                if (record.isChecked()) {
                    deleteItems.put(record.getSelectionKey(), record);
                } else {
                    deleteItems.remove(record.getSelectionKey());
                }

                // The header is re-evaluated before the select-all box, so the box sees this
                // record's new state.
                showItemAllChecked(record);
                showAllChecked();
                adapter.notifyItemChanged(position);
            }
            else
            {
                if (record.isReplayRecord()) {
                    ARouter.getInstance()
                            .build("/record/detail")
                            .withString("replayId", record.getReplayId())
                            .navigation();
                }
            }
        } else if (view.getId() == R.id.item_delete) {
            // The row is removed from the adapter at once; the reload that follows rebuilds
            // headers, groups and colours from the database.
            mAdapter.removeAt(position);
            // Type checks run steal first, then replay, and legacy as the fallback, each deleting
            // from its own table by its own id.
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
     * Sets only the header rows; record rows are handled by the caller.
     */
    private void resetDateAllChecked(boolean allChecked) {
        for (Map.Entry<String, AlarmRecord> entry : dateItems.entrySet()) {
            entry.getValue().setChecked(allChecked);
        }
    }

    /**
     * Marks the date header checked only if every record in its group is checked. For example, a
     * group of 3 with 2 checked leaves the header unchecked. The record's key must exist in both
     * maps, which bindMixedRecords guarantees for rows it built.
     */
    private void showItemAllChecked(AlarmRecord record) {
        String key = TimeUtil.formatTimeByYear(record.getCreateTime());
        AlarmRecord item = dateItems.get(key);
        List<AlarmRecord> list = groupItems.get(key);
        boolean allChecked = true;
        for (AlarmRecord datum : list) {
            if (!datum.isChecked()) {
                allChecked = false;
                break;
            }
        }
        item.setChecked(allChecked);
        mAdapter.notifyDataSetChanged();
    }

    private void showAllChecked() {
        // The listener is detached while the box is set in code, because otherwise setChecked
        // would call onCheckedChanged and resetAllChecked would overwrite the current selection.
        mBinding.checkedAll.setOnCheckedChangeListener(null);
        // date header rows are not selectable, so they are left out of the count
        if (deleteItems.size() == mAdapter.getItemCount() - dateItems.size()) {
            // For example, 7 rows including 2 headers with 5 records selected gives 5 == 7 - 2, so
            // the box shows checked with the deselect-all text.
            mBinding.checkedAll.setChecked(true);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_deselect_all));
        } else {
            mBinding.checkedAll.setChecked(false);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_select_all));
        }
        mBinding.checkedAll.setOnCheckedChangeListener(this);
        // The delete button is clickable and red only while at least one record is selected.
        if (deleteItems.size() != 0) {
            mBinding.delete.setClickable(true);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
        } else {
            mBinding.delete.setClickable(false);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
        }

    }

    /**
     * Cancel just closes the dialog; confirm runs the chained deletion of everything in
     * deleteItems.
     */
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
                deleteSelectedRecords();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Converts all three kinds into AlarmRecord rows, sorts them, and rebuilds the adapter list
     * with header rows plus groupItems and dateItems. Selection and colour state are reset each
     * time, so any earlier selection is dropped.
     */
    private void bindMixedRecords(List<AlarmEntity> legacyEntities,
                                  List<AlarmReplayEntity> replayEntities,
                                  List<StealAlarmEntity> stealEntities) {
        List<AlarmRecord> mixed = new java.util.ArrayList<>();
        if (legacyEntities != null) {
            for (AlarmEntity entity : legacyEntities) {
                mixed.add(buildLegacyRecord(entity));
            }
        }
        if (replayEntities != null) {
            for (AlarmReplayEntity entity : replayEntities) {
                mixed.add(buildReplayRecord(entity));
            }
        }
        if (stealEntities != null) {
            for (StealAlarmEntity entity : stealEntities) {
                mixed.add(buildStealRecord(entity));
            }
        }

        Collections.sort(mixed, new Comparator<AlarmRecord>() {
            @Override
            public int compare(AlarmRecord o1, AlarmRecord o2) {
                // Arguments are swapped so that larger createTime comes first, giving a
                // newest-first list.
                return Long.compare(o2.getCreateTime(), o1.getCreateTime());
            }
        });

        List<AlarmRecord> items = new java.util.ArrayList<>();
        dateItems.clear();
        deleteItems.clear();
        groupItems.clear();
        lastTime = "";
        lastUUID = "";
        isColor = true;
        Map<String, Boolean> replayRoundWhiteBackgrounds = new HashMap<>();

        if (!mixed.isEmpty()) {
            // The manage control is enabled only when this page is active and resumed, so a hidden
            // page loading data cannot change it.
            if(mViewModel.position.getValue() == serial && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)
                mViewModel.setManageClickable(true);
            // Because lastTime starts empty, the first record opens a header unless its key is
            // empty; each new header starts a fresh list that later records of that date are added
            // to.
            List<AlarmRecord> singleItems = new java.util.ArrayList<>();
            boolean lastReplayRoundWhiteBackground = true;
            for (AlarmRecord record : mixed) {
                String year = TimeUtil.formatTimeByYear(record.getCreateTime());
                if (!year.equals(lastTime)) {
                    AlarmRecord header = new AlarmRecord();
                    header.setItemType(1);
                    header.setCreateTime(record.getCreateTime());
                    lastTime = year;
                    items.add(header);
                    dateItems.put(year, header);
                    singleItems = new java.util.ArrayList<>();
                    groupItems.put(year, singleItems);
                }

                // Item types: 1 header, 5 steal, 4 replay, and 2 or 3 for legacy rows alternating
                // by round.
                if (record.isStealRecord()) {
                    record.setItemType(5);
                } else if (record.isReplayRecord()) {
                    // each new replay round alternates its background with the previous one
                    String replayRoundKey = buildReplayRoundBackgroundKey(record);
                    // A round key seen before keeps its stored background even when other rounds
                    // lie between. With rounds A, B, A, C, the backgrounds are white, not white,
                    // white, white, because C flips from B, the last new round.
                    Boolean roundWhiteBackground = replayRoundWhiteBackgrounds.get(replayRoundKey);
                    if (roundWhiteBackground == null) {
                        if (replayRoundWhiteBackgrounds.isEmpty()) {
                            roundWhiteBackground = true;
                        } else {
                            roundWhiteBackground = !lastReplayRoundWhiteBackground;
                        }
                        replayRoundWhiteBackgrounds.put(replayRoundKey, roundWhiteBackground);
                        lastReplayRoundWhiteBackground = roundWhiteBackground;
                    }
                    record.setReplayRoundWhiteBackground(roundWhiteBackground);
                    record.setItemType(4);
                } else {
                    // Legacy rows flip colour when their roundId differs from the previous legacy
                    // row's and that earlier id was not empty. Rounds r1, r1, r2 give types 2, 2,
                    // 3. Replay and steal rows in between do not touch lastUUID.
                    boolean isChanged = !TextUtils.equals(record.getRoundId(), lastUUID);
                    if (isChanged && !TextUtils.isEmpty(lastUUID)) {
                        isColor = !isColor;
                    }
                    record.setItemType(isColor ? 2 : 3);
                    lastUUID = record.getRoundId();
                }
                items.add(record);
                singleItems.add(record);
            }
        } else{
            if(mViewModel.position.getValue() == serial)
                mViewModel.setManageClickable(false);
        }

        // Replaces the adapter's whole list, so rows removed with removeAt earlier are superseded
        // here.
        mAdapter.setNewInstance(items);
    }

    /**
     * Falls back from roundId to replayId to createTime; the prefixes keep the three kinds of key
     * apart.
     */
    private String buildReplayRoundBackgroundKey(AlarmRecord record) {
        if (!TextUtils.isEmpty(record.getRoundId())) {
            return record.getRoundId();
        }
        if (!TextUtils.isEmpty(record.getReplayId())) {
            return "replay_" + record.getReplayId();
        }
        return "time_" + record.getCreateTime();
    }

    /**
     * Legacy rows keep their database id for getId-based deletion and are explicitly not replay
     * rows.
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
        record.setSensitivityValue(entity.sensitivityValue);
        record.setDeviceType(entity.deviceType);
        record.setDeviceMode(entity.deviceMode);
        record.setCustomName(entity.customName);
        record.setCreateTime(entity.createTime);
        record.setReplayRecord(false);
        return record;
    }

    private AlarmRecord buildReplayRecord(AlarmReplayEntity entity) {
        AlarmRecord record = new AlarmRecord();
        record.setChecked(false);
        record.setReplayRecord(true);
        record.setReplayId(entity.replayId);
        record.setRoundId(entity.roundId);
        // The replay's alarmIndex fills the same alarm number field as the legacy alarmNo.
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
        // The stored steal serial is zero-based relative to the shown alarm number, mirroring the
        // serial - 1 used in the query.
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
     * Splits the selection by table. Replay rows without a replayId and legacy rows without an id
     * are left out of the delete.
     */
    private void deleteSelectedRecords() {
        List<Long> legacyIds = new java.util.ArrayList<>();
        List<String> replayIds = new java.util.ArrayList<>();
        List<Long> stealIds = new java.util.ArrayList<>();
        for (AlarmRecord record : deleteItems.values()) {
            if (record.isStealRecord()) {
                stealIds.add(record.getStealAlarmId());
            } else if (record.isReplayRecord()) {
                if (!TextUtils.isEmpty(record.getReplayId())) {
                    replayIds.add(record.getReplayId());
                }
            } else if (record.getId() != null) {
                legacyIds.add(record.getId());
            }
        }
        deleteStealRecordsThenReplay(stealIds, replayIds, legacyIds);
    }

    /**
     * The stages run steal, then replay, then legacy, then completion. Each stage skips its
     * database call when its list is empty, and the next stage starts only from the previous
     * success callback.
     */
    private void deleteStealRecordsThenReplay(List<Long> stealIds,
                                              List<String> replayIds,
                                              List<Long> legacyIds) {
        if (!stealIds.isEmpty()) {
            mViewModel.deleteStealAlarmByIds(stealIds, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    deleteReplayRecordsThenLegacy(replayIds, legacyIds);
                }
            });
            return;
        }
        deleteReplayRecordsThenLegacy(replayIds, legacyIds);
    }

    private void deleteReplayRecordsThenLegacy(List<String> replayIds, List<Long> legacyIds) {
        if (!replayIds.isEmpty()) {
            mViewModel.deleteAlarmReplayByIds(replayIds, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    deleteLegacyRecords(legacyIds);
                }
            });
            return;
        }
        deleteLegacyRecords(legacyIds);
    }

    private void deleteLegacyRecords(List<Long> legacyIds) {
        if (!legacyIds.isEmpty()) {
            mViewModel.deleteAlarmByIds(legacyIds, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    onDeleteCompleted();
                }
            });
            return;
        }
        onDeleteCompleted();
    }

    /**
     * Leaving manage mode fires the manageStatus observer, which clears the selection; the reload
     * then rebuilds the list without the deleted rows.
     */
    private void onDeleteCompleted() {
        toast(getResources().getString(R.string.ebell_deleted));
        mViewModel.setManageStatus(false);
        initData();
    }

}
