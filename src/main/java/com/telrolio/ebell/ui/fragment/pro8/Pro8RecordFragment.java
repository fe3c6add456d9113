/*
 * Shows the alarm records for one device serial as a list in which each distinct
 * TimeUtil.formatTimeByYear key of createTime gets a header row followed by its records, and lets
 * the user select and delete them. init reads the serial and name arguments, wires the adapter and
 * the select-all checkbox, loads records through the activity-scoped view model, then observes its
 * manage and position LiveData. Each load rebuilds the row list and the date lookup maps, while
 * selection changes keep deleteItems, the header checked flags and the select-all checkbox in
 * step. Deletions go through the view model and finish by reloading with initData.
 */
package com.telrolio.ebell.ui.fragment.pro8;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TimeUtil;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentPro8AlarmRecordBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AlarmRecordAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pro8RecordFragment extends BaseHardwareFragment<FragmentPro8AlarmRecordBinding> implements OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {

        /**
         * Which serial's records this page shows; it is compared with the view model's position so
         * only the matching page reloads and changes the manage button's clickability.
         */
        private int serial;

        private String bleName;

        private AlarmRecordNormalViewModel mViewModel;

        private AlarmRecordAdapter mAdapter;

        /**
         * Checked record rows keyed by record id, headers excluded. Its keys are what the delete
         * dialog sends, and its size against the non-header row count drives the select-all
         * checkbox.
         */
        private HashMap<Long, AlarmRecord> deleteItems = new HashMap<>();

        /**
         * Records under each header, keyed by the same formatted-time string. A header tap toggles
         * the whole list, and showItemAllChecked reads it to recompute the header.
         */
        private HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();

        /**
         * One header row per formatted-time key; its size is the header count that showAllChecked
         * subtracts from the adapter's item count.
         */
        private HashMap<String, AlarmRecord> dateItems = new HashMap<>();

        /**
         * Key of the previous entity while initData loops; a change starts a new header, so a key
         * that reappears after another key gets a second header that replaces the first in
         * dateItems and groupItems.
         */
        private String lastTime;

        /**
         * Round id of the previous record; empty only before the first record, so the first row
         * never flips the style.
         */
        private String lastUUID;

        /**
         * Current row style: true gives item type 2, false gives type 3, flipping whenever the
         * round id changes.
         */
        private boolean isColor;

        /**
         * Stores the name under "name" and the serial under "serial", the keys initArgument reads
         * back.
         */
        public static Pro8RecordFragment newInstance(int serial, String bleName) {
            Pro8RecordFragment fragment = new Pro8RecordFragment();
            Bundle args = new Bundle();
            args.putString("name", bleName);
            args.putInt("serial", serial);
            fragment.setArguments(args);
            return fragment;
        }


    @Override
    protected void initViewModel() {
        // Activity scope means manageStatus and position come from the activity's instance of this
        // view model, so anything else in the activity using the same class sees the same values.
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds ClickProxy as the layout's click variable, so the layout's delete action reaches
        // deleteRecord.
        return new DataBindingConfig(R.layout.fragment_pro8_alarm_record)
                  .addBindingParam(BR.click, new ClickProxy());
        }

    @Override
    protected void init() {
        // Arguments come first because initData needs bleName and serial; the view before data
        // because the load callback calls mAdapter.setNewInstance; the observers last because they
        // use mAdapter and mBinding.
        initArgument();
        initView();
        initData();
        initObserver();
    }

    private void initObserver() {
        // Entering or leaving manage mode drops any selection, shows or hides the delete bar and
        // unchecks every row.
        mViewModel.manageStatus.observe(this, manage -> {
            deleteItems.clear();
            mBinding.deleteLayout.setVisibility(manage ? View.VISIBLE : View.GONE);
            mAdapter.setManage(manage);
            resetAllChecked(false);
        });
        // Reloads when the selected position becomes this page's serial, so the page shows current
        // records once selected.
        mViewModel.position.observe(this, pos ->{
            if (pos == serial){
                initData();
            }
        });
    }

    private void initArgument() {
        Bundle bundle = getArguments();
        // Assumes non-null arguments, as newInstance always sets them.
        serial = bundle.getInt("serial");
        bleName = bundle.getString("name");
    }

    private void initView() {
        initRecycler();
        initChecked();
    }

    public class ClickProxy {

            public void deleteRecord() {
                showDeleteDialog();
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            resetAllChecked(isChecked);
        }

        /**
         * Applies isChecked to every non-header row and mirrors it into deleteItems, then sets all
         * headers, refreshes the checkbox and delete button, and redraws. An empty list skips the
         * loop but still updates the controls.
         */
        private void resetAllChecked(boolean isChecked) {
            List<AlarmRecord> data = mAdapter.getData();
            if (data.size() > 0) {
                data.forEach(alarmRecord -> {
                    // item type 1 is a date header
                    if (alarmRecord.getItemType() != 1) {
                        alarmRecord.setChecked(isChecked);
                        if (isChecked) {
                            deleteItems.put(alarmRecord.getId(),alarmRecord);
                        } else {
                            deleteItems.remove(alarmRecord.getId());
                        }
                    }
                });
            }
            resetDateAllChecked(isChecked);
            showAllChecked();
            mAdapter.notifyDataSetChanged();
        }

        private void initChecked() {
            mBinding.checkedAll.setOnCheckedChangeListener(this);
        }

        private void initRecycler() {
            mAdapter = new AlarmRecordAdapter(false);
            mBinding.recycler.setAdapter(mAdapter);
            mAdapter.setEmptyView(R.layout.layout_alarm_record_empty);
            // Clicks on these three views reach onItemChildClick: the header's select control, a
            // record's content area, and a record's delete button.
            mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
            mAdapter.setOnItemChildClickListener(this);
        }

        private void initData() {
            // The callback rebuilds all per-load state from the returned entities.
            mViewModel.getAlarmEntityByNo(bleName, serial, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
                @Override
                public void onSuccess(List<AlarmEntity> alarmEntities) {
                    List<AlarmRecord> records = new ArrayList<>();
                    // Resets per-load state; an empty lastUUID keeps the first record at type 2.
                    dateItems.clear();
                    deleteItems.clear();
                    lastTime = "";
                    lastUUID = "";
                    isColor = true;
                    if (alarmEntities != null && alarmEntities.size() > 0) {
                        // Only the page whose serial is the selected position updates the manage
                        // button, so a page finishing a load in the background leaves it alone.
                        if (mViewModel.position.getValue() == serial){
                            mViewModel.setManageClickable(true);
                        }
                        List<AlarmRecord> group = new ArrayList<>();
                        for (AlarmEntity entity : alarmEntities
                        ) {
                            // Example: entities with keys A, A, B give rows header A, r1, r2,
                            // header B, r3, with dateItems {A, B} and groupItems A to [r1, r2], B
                            // to [r3].
                            String yearTime = TimeUtil.formatTimeByYear(entity.createTime);
                            if (!yearTime.equals(lastTime)) {
                                AlarmRecord dateRecord = new AlarmRecord();
                                dateRecord.setItemType(1);
                                dateRecord.setCreateTime(entity.createTime);
                                lastTime = yearTime;
                                records.add(dateRecord);
                                dateItems.put(yearTime, dateRecord);
                                // A fresh list per header; putting the same list again for every
                                // record leaves groupItems pointing at the growing group.
                                group = new ArrayList<>();
                            }
                            AlarmRecord record = new AlarmRecord();
                            record.setChecked(false);
                            record.setId(entity.id);
                            record.setRoundId(entity.roundId);
                            record.setAlarmNo(entity.alarmNo);
                            record.setLightColor(entity.lightColor);
                            record.setVolume(entity.volume);
                            record.setTone(entity.tone);
                            record.setSensitivity(entity.sensitivity);
                            record.setDistance(entity.distance);
                            record.setType(entity.type);
                            // alternate the row style whenever the round changes
                            if (!record.getRoundId().equals(lastUUID) && !TextUtils.isEmpty(lastUUID)) {
                                isColor = !isColor;
                            }
                            if (isColor) {
                                record.setItemType(2);
                            } else {
                                record.setItemType(3);
                            }
                            lastUUID = record.getRoundId();
                            record.setCreateTime(entity.createTime);
                            records.add(record);
                            group.add(record);
                            groupItems.put(yearTime, group);
                        }
                    }else {
                        if (mViewModel.position.getValue() == serial) {
                            mViewModel.setManageClickable(false);
                        }
                    }
                    // Replaces the adapter data; an empty list shows the empty layout set in
                    // initRecycler.
                    mAdapter.setNewInstance(records);

                }
            });
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            AlarmRecord alarmRecord = (AlarmRecord)adapter.getItem(position);
            // Header tap: flips the header, then copies its new state to every record of its group
            // and updates deleteItems to match.
            if (view.getId() == R.id.item_select_status) {
                String time = TimeUtil.formatTimeByYear(alarmRecord.getCreateTime());
                alarmRecord.setChecked(!alarmRecord.isChecked());
                List<AlarmRecord> records = groupItems.get(time);
                if (records != null && records.size() > 0) {
                    for (AlarmRecord record:records
                         ) {
                        record.setChecked(alarmRecord.isChecked());
                        if (record.isChecked()) {
                            deleteItems.put(record.getId(),  record);
                        } else {
                            deleteItems.remove(record.getId());
                        }
                    }
                }
                showAllChecked();
                adapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.content_layout) {
                alarmRecord.setChecked(!alarmRecord.isChecked());
                if (alarmRecord.isChecked()) {
                    deleteItems.put(alarmRecord.getId(),alarmRecord);
                } else {
                    deleteItems.remove(alarmRecord.getId());
                }
                showItemAllChecked(alarmRecord);
                showAllChecked();
                adapter.notifyItemChanged(position);
            } else if (view.getId() == R.id.item_delete) {
                mViewModel.deleteAlarmById(alarmRecord.getId(), new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        initData();
                    }
                });
            }
        }



        private void resetDateAllChecked(boolean isChecked) {
            for (Map.Entry<String, AlarmRecord> item : dateItems.entrySet()
            ) {
                item.getValue().setChecked(isChecked);
            }
        }

        /**
         * A header is checked only if every record in its group is; for example, two of three
         * checked leaves the header unchecked.
         */
        private void showItemAllChecked(AlarmRecord alarmRecord) {
            String time = TimeUtil.formatTimeByYear(alarmRecord.getCreateTime());
            AlarmRecord checkItem = dateItems.get(time);
            List<AlarmRecord> items = groupItems.get(time);
            boolean allChecked = true;
            for (AlarmRecord record:items
                 ) {
                if (!record.isChecked()) {
                    allChecked = false;
                    break;
                }
            }
            checkItem.setChecked(allChecked);
            mAdapter.notifyDataSetChanged();
        }

        private void showAllChecked() {
            // Without detaching the listener, setting the box here would call onCheckedChanged and
            // resetAllChecked, overwriting the user's partial selection.
            mBinding.checkedAll.setOnCheckedChangeListener(null);
            // Example: 5 rows with 2 headers and 3 selected records gives 3 == 5 - 2, so the box
            // shows checked with the deselect-all label.
            if (deleteItems.size() == (mAdapter.getItemCount() - dateItems.size())) {
                mBinding.checkedAll.setChecked(true);
                mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_deselect_all));
            } else {
                mBinding.checkedAll.setChecked(false);
                mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_select_all));
            }
            mBinding.checkedAll.setOnCheckedChangeListener(this);
            // The delete button is clickable and shown in the active colour only while something
            // is selected.
            if (deleteItems.size() != 0) {
                mBinding.delete.setClickable(true);
                mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
            } else {
                mBinding.delete.setClickable(false);
                mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));

            }
        }

    /**
     * Asks for confirmation before deleting every selected record; cancel only closes the dialog.
     */
    private void showDeleteDialog() {

        // 创建AlertDialog.Builder  
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 设置对话框的标题  
        builder.setTitle(getResources().getString(R.string.ebell_delete_alarm_title));

        // 设置对话框的消息内容  
        builder.setMessage(getResources().getString(R.string.ebell_delete_alarm_message));

        // 设置取消按钮及其点击事件  
        builder.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // 关闭对话框  
            }
        });

        // 设置确定按钮及其点击事件  
        builder.setPositiveButton(getResources().getString(R.string.ebell_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies the selected ids into a list before the asynchronous delete, which later
                // clears deleteItems through the reload.
                ArrayList<Long> ids = new ArrayList<>(deleteItems.keySet());
                mViewModel.deleteAlarmByIds (ids, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        toast(getResources().getString(R.string.ebell_deleted));
                        // Leaves manage mode through the view model, then reloads the list.
                        mViewModel.setManageStatus(false);
                        initData();
                    }
                });
                dialog.dismiss(); // 关闭对话框  
            }
        });

        // 显示对话框  
        builder.show();
    }
}
