/*
 * Lists one device's alarm records with a date header row (item type 1) before each run of records
 * sharing a formatted date. Records switch between item types 2 and 3 whenever the round changes.
 * A shared activity-scope view model switches manage mode, which shows checkboxes and the delete
 * bar. Selections are tracked in maps keyed by record id and by date string. This keeps the
 * per-date header, the select-all box and the delete button consistent. Deleting, either one row
 * or the checked set after a confirm dialog, goes through the view model and then rebuilds the
 * list from the database.
 */
package com.telrolio.ebell.ui.fragment.pro8;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TimeUtil;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentPro8AllAlarmRecordBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AllAlarmRecordAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pro8AllRecordFragment extends BaseHardwareFragment<FragmentPro8AllAlarmRecordBinding> implements
        OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {
    private String bleName;
    /**
     * isColor picks item type 2 or 3 and flips at each round change. lastTime and lastUUID hold
     * the previous record's date string and roundId during a rebuild.
     */
    private boolean isColor;
    private String lastTime;
    private String lastUUID;
    private AlarmRecordNormalViewModel mViewModel;
    /**
     * Checked records keyed by database id; its size drives the select-all state, and its keys are
     * the ids sent for batch deletion.
     */
    private HashMap<Long, AlarmRecord> deleteItems = new HashMap<>();
    /**
     * Date string to the records under that date, in list order; used to check or uncheck a whole
     * date at once.
     */
    private HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();
    /**
     * Date string to that date's header row, whose check mark shows whether the whole date is
     * selected.
     */
    private HashMap<String, AlarmRecord> dateItems = new HashMap<>();
    private AllAlarmRecordAdapter mAdapter;

    /**
     * The device name is stored under "name" and read back by initArgument.
     */
    public static Pro8AllRecordFragment newInstance(String name) {
        Pro8AllRecordFragment fragment = new Pro8AllRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // Shared with the activity and its other fragments: manageStatus, position and
        // manageClickable are observed or set through it.
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_pro8_all_alarm_record)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // The adapter must exist before initData, because the database callback hands its list to
        // mAdapter.
        initArgument();
        initView();
        initData();
        initObserver();
    }

    private void initArgument() {
        bleName = getArguments().getString("name");
    }

    private void initObserver() {
        // Each manage-mode switch discards the selection, shows or hides the delete bar, and
        // unchecks every row.
        mViewModel.manageStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean manage) {
                deleteItems.clear();
                mBinding.deleteLayout.setVisibility(manage ? View.VISIBLE : View.GONE);
                mAdapter.setManage(manage);
                resetAllChecked(false);
            }
        });

        // 更新数据源
        mViewModel.position.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Reloads only when the shared position becomes 0; initData also changes
                // manageClickable only at that position.
                if (position == 0) {
                    initData();
                }
            }
        });
    }

    private void initView() {
        initRecycler();
        initChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the select-all checkbox is registered here; its state is pushed to every row.
        if (id == R.id.checked_all) {
            resetAllChecked(isChecked);
        }
    }

    private void resetAllChecked(boolean isChecked) {
        List<AlarmRecord> data = mAdapter.getData();
        // Header rows (type 1) are skipped, so only real records enter or leave deleteItems;
        // headers are then set separately to the same state.
        if (data.size() > 0) {
            data.forEach(d -> {
                // 1 为日期分组项
                if (d.getItemType() != 1) {
                    d.setChecked(isChecked);
                    if (isChecked) {
                        deleteItems.put(d.getId(), d);
                    } else {
                        deleteItems.remove(d.getId());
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
        mAdapter = new AllAlarmRecordAdapter(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_alarm_record_empty);
        mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initData() {
        mViewModel.getAlarmEntity(bleName, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
            @Override
            public void onSuccess(List<AlarmEntity> data) {
                List<AlarmRecord> mList = new ArrayList<>();
                // Per-rebuild state is reset so headers, selection and round alternation start
                // fresh for the new data.
                dateItems.clear();
                deleteItems.clear();
                lastTime = "";
                lastUUID = "";
                isColor = true;
                if (data != null && data.size() > 0) {
                    // With records present, the manage control is made usable, but only while
                    // position is 0.
                    if (mViewModel.position.getValue() == 0) {
                        mViewModel.setManageClickable(true);
                    }
                    List<AlarmRecord> temp = new ArrayList<>();
                    for (AlarmEntity entity : data) {
                        String dateTime = TimeUtil.formatTimeByYear(entity.createTime);
                        // A header is added whenever the formatted date differs from the previous
                        // record's. For example, dates A, A, B give header A, record, record,
                        // header B, record, and temp restarts for each new header.
                        if (!dateTime.equals(lastTime)) {
                            AlarmRecord alarmRecord = new AlarmRecord();
                            alarmRecord.setItemType(1);
                            alarmRecord.setCreateTime(entity.createTime);
                            lastTime = dateTime;
                            mList.add(alarmRecord);
                            dateItems.put(dateTime, alarmRecord);
                            temp = new ArrayList<>();
                        }
                        AlarmRecord record = new AlarmRecord();
                        record.setItemType(2);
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

                        // 不同轮次的记录交替使用两种条目样式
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
                        mList.add(record);
                        temp.add(record);
                        // Stores the same temp list again each pass, so the map entry grows as
                        // records are added to it.
                        groupItems.put(dateTime, temp);
                    }
                } else {
                    if (mViewModel.position.getValue() == 0) {
                        mViewModel.setManageClickable(false);
                    }
                }
                // Replaces the adapter's whole list with the rebuilt one, headers included.
                mAdapter.setNewInstance(mList);
            }
        });
    }

    /**
     * 子控件点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmRecord item = (AlarmRecord) adapter.getItem(position);
        // Tapping a header's select control toggles it and sets every record of that date to the
        // header's new state, adding or removing their ids.
        if (view.getId() == R.id.item_select_status) {
            String dateTime = TimeUtil.formatTimeByYear(item.getCreateTime());
            item.setChecked(!item.isChecked());
            // 需要根据日期,全选子项目
            List<AlarmRecord> alarmRecords = groupItems.get(dateTime);
            if (alarmRecords != null && alarmRecords.size() > 0) {
                for (AlarmRecord randomChildBean : alarmRecords) {
                    randomChildBean.setChecked(item.isChecked());
                    if (randomChildBean.isChecked()) {
                        deleteItems.put(randomChildBean.getId(), randomChildBean);
                    } else {
                        deleteItems.remove(randomChildBean.getId());
                    }
                }
            }
            // 整体全选勾选效果
            showAllChecked();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.content_layout) {
            //切换单项勾选状态
            item.setChecked(!item.isChecked());
            // A single row toggle updates deleteItems. Its date header is then rechecked and the
            // select-all box refreshed.
            if (item.isChecked()) {
                deleteItems.put(item.getId(), item);
            } else {
                deleteItems.remove(item.getId());
            }
            //处理这一组的勾选状态
            showItemAllChecked(item);
            //整体全选勾选效果
            showAllChecked();
            // Only this row is notified here, but showItemAllChecked has already refreshed the
            // whole list so the header redraws too.
            adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.item_delete) {
            //删除
            mAdapter.removeAt(position);
            // The row is removed from the adapter at once, then deleted by id; the list is rebuilt
            // after the database confirms.
            mViewModel.deleteAlarmById(item.getId(), new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    initData();
                }
            });
        }
    }

    private void resetDateAllChecked(boolean isChecked) {
        // Sets every date header to the given state; used by select-all, where all records change
        // together.
        for (Map.Entry<String, AlarmRecord> entry : dateItems.entrySet()) {
            entry.getValue().setChecked(isChecked);
        }
    }

    /**
     * 选中子项，判断当前日期组是否选择完成
     */
    private void showItemAllChecked(AlarmRecord alarmRecord) {
        // A header is checked only if every record of its date is checked. For example, three
        // records with two checked leave it unchecked.
        String dateTime = TimeUtil.formatTimeByYear(alarmRecord.getCreateTime());
        AlarmRecord alarmRecord1 = dateItems.get(dateTime);
        List<AlarmRecord> alarmRecords = groupItems.get(dateTime);
        boolean isCheckAll = true;
        for (AlarmRecord record : alarmRecords) {
            if (!record.isChecked()) {
                isCheckAll = false;
                break;
            }
        }
        if (isCheckAll) {
            alarmRecord1.setChecked(true);
        } else {
            alarmRecord1.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 整体勾选实现
     */
    private void showAllChecked() {
        // The listener is detached while setting the box, so setChecked does not call
        // onCheckedChanged and re-run resetAllChecked.
        mBinding.checkedAll.setOnCheckedChangeListener(null);
        // All records count as selected when the selection size equals the adapter's rows minus
        // the headers. For example, 7 rows with 2 headers need 5 selected ids.
        if (deleteItems.size() == (mAdapter.getItemCount() - dateItems.size())) {
            mBinding.checkedAll.setChecked(true);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_deselect_all));
        } else {
            mBinding.checkedAll.setChecked(false);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_select_all));
        }
        mBinding.checkedAll.setOnCheckedChangeListener(this);
        // The delete button is clickable and red only while at least one record is selected,
        // otherwise grey and inert.
        if (deleteItems.size() != 0) {
            mBinding.delete.setClickable(true);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
        } else {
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
                //取消
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ebell_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除
                List<Long> idList = new ArrayList<>(deleteItems.keySet());
                // The ids are copied from deleteItems into a list before the asynchronous batch
                // delete.
                mViewModel.deleteAlarmByIds(idList, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        toast(getResources().getString(R.string.ebell_deleted));
                        // Turning manage mode off makes the manageStatus observer clear the
                        // selection and hide the delete bar before the list is reloaded.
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
     * DataBinding 点击回调
     */
    public class ClickProxy {
        /**
         * Bound to the delete button, which showAllChecked keeps clickable only while something is
         * selected.
         */
        public void deleteRecord() {
            showDeleteDialog();
        }
    }
}
