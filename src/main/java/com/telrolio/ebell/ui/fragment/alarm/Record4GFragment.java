/*
 * Shows one device's alarm records as a paged list where each date header (item type 1) is
 * followed by that day's records (item type 2), fetched through RepeaterApiViewModel and appended
 * or replaced depending on whether a load-more or a refresh started the request. Selection state
 * for batch deletion lives in several maps keyed by alarm id or formatted date, and every checkbox
 * path ends in showAllChecked to sync the select-all box and delete button.
 * AlarmRecord4GViewModel, shared at activity scope, drives manage mode and which tab is current,
 * and each tab reacts only when its serial matches.
 */
package com.telrolio.ebell.ui.fragment.alarm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TimeUtil;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentRecord4gBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.domain.bean.repeater.AlarmDetail;
import com.telrolio.ebell.domain.bean.repeater.AlarmRecordBean;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.ui.adapter.AlarmRecord4GAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecord4GViewModel;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Record4GFragment extends BaseHardwareFragment<FragmentRecord4gBinding> implements OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Tab identifier compared with the shared position value; -1 also counts as current when
     * enabling the manage button.
     */
    private int serial;
    /**
     * Request mode read by the shared success callback: 0 means refresh (replace data, reset
     * selection), 1 means load-more (append).
     */
    private int type;
    /**
     * Formatted date of the last record placed in the list, used to decide when a new date header
     * is needed; kept across pages so a day split over two pages gets only one header.
     */
    private String lastTime;
    private int currentPage;
    private AlarmRecord4GAdapter mAdapter;
    private RepeaterApiViewModel mRepeaterApiViewModel;
    private boolean isColor;
    private String bleName;
    /**
     * Records selected for deletion, keyed by alarm id, so re-selecting the same record cannot
     * count it twice.
     */
    private HashMap<String, AlarmRecord> deleteItems = new HashMap<>();
    /**
     * Date string to that day's record list; the list object is the same one held in groupRecords
     * while that date is being filled.
     */
    private HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();
    /**
     * Date string to its header item, used to flip the header checkbox and to subtract headers
     * from the item count.
     */
    private HashMap<String, AlarmRecord> dateItems = new HashMap<>();
    private List<AlarmRecord> groupRecords = new ArrayList<>();
    /**
     * Per-date checked state set by tapping a header, so records of that date arriving on a later
     * page start checked.
     */
    private Map<String, Boolean> allCheckHashMap = new HashMap<>();
    private boolean isAllChecked = false;

    /**
     * The two argument keys written here must match those read in initArgument.
     */
    public static Record4GFragment newInstance(String name, int serial) {
        Record4GFragment fragment = new Record4GFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial", serial);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AlarmRecord4GViewModel mViewModel;

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecord4GViewModel.class);
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout under the binding variable "click", which is how the
        // delete button reaches showDeleteDialog.
        return new DataBindingConfig(R.layout.fragment_record_4g).addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Arguments come first because initRecycler hands bleName to the adapter; observers come
        // last because their callbacks touch mAdapter.
        initArgument();
        initView();
        initObserver();
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        mBinding.refresh.autoRefresh();
        mBinding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                type = 1;
                // Requests the page after the last one the server reported, 20 items at a time.
                getAlarmRecord(currentPage + 1, 20);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                type = 0;
                // Clearing lastTime ensures the first record of page 1 always gets a date header.
                lastTime = "";
                getAlarmRecord(1, 20);
            }
        });
    }

    /**
     * 监听管理事件
     */
    private void initObserver() {
        // Entering or leaving manage mode drops any selection and unchecks everything, so a stale
        // selection never survives a mode switch.
        mViewModel.manageStatus.observe(this, (isManage) -> {
            deleteItems.clear();
            mBinding.deleteLayout.setVisibility(isManage ? View.VISIBLE : View.GONE);
            mAdapter.setManage(isManage);
            resetAllChecked(false);
        });
        mViewModel.position.observe(this, (position -> {
            if (position == serial) {
                mBinding.refresh.autoRefresh();
            }
        }));
        mViewModel.tabMode.observe(this, (tabMode -> {
            // Refreshes only when this tab is the current position and the tab mode is 1.
            if (mViewModel.position.getValue() == serial && tabMode == 1) {
                mBinding.refresh.autoRefresh();
            }
        }));
    }

    private void initArgument() {
        Bundle bundle = getArguments();
        serial = bundle.getInt("serial");
        bleName = bundle.getString("name");
    }

    private void initView() {
        initRecycler();
        initChecked();
        initRefresh();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        resetAllChecked(isChecked);
    }

    /**
     * Applies the select-all box to every record row while leaving headers to resetDateAllChecked,
     * keeping deleteItems equal to the checked records.
     */
    private void resetAllChecked(boolean isChecked) {
        List<AlarmRecord> records = mAdapter.getData();
        if (records.size() > 0) {
            records.forEach((data) -> {
                if (data.getItemType() != 1) {
                    data.setChecked(isChecked);
                    if (isChecked) {
                        deleteItems.put(data.getAlarmId(), data);
                    } else {
                        deleteItems.remove(data.getAlarmId());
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
        mAdapter = new AlarmRecord4GAdapter(false);
        mAdapter.setBleName(bleName);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_alarm_record_empty);
        mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 获取告警记录
     */
    private void getAlarmRecord(int page, int size) {
        mRepeaterApiViewModel.getAlarmRecord(bleName, serial, page, size, new ApiRepository.ApiCallback<AlarmRecordBean>() {
            @Override
            public void onSuccess(AlarmRecordBean data) {
                // currentPage follows the page number the server returns rather than the one
                // requested, so the next load-more builds on it.
                currentPage = data.getCurrent();
                List<AlarmRecord> alarmRecord = new ArrayList<>();
                // A refresh rebuilds the list from scratch, so every selection structure tied to
                // the old rows is reset before parsing.
                if (type == 0) {
                    dateItems.clear();
                    deleteItems.clear();
                    isColor = true;
                    allCheckHashMap.clear();
                    isAllChecked = false;
                    groupRecords = new ArrayList<>();
                }
                List<AlarmDetail> list = data.getRecords();
                if (list != null && list.size() > 0) {
                    for (AlarmDetail response : list) {
                        String time = TimeUtil.formatTimeByYear(response.getTimeStamp());
                        // A header is inserted whenever the date changes. Example: records dated
                        // D1, D1, D2 yield header D1, two records, header D2, one record; if the
                        // next page starts with D2, no new header is added and those records join
                        // the existing D2 group.
                        if (!time.equals(lastTime)) {
                            AlarmRecord record = new AlarmRecord();
                            record.setItemType(1);
                            record.setCreateTime(response.getTimeStamp());

                            lastTime = time;
                            alarmRecord.add(record);
                            dateItems.put(time, record);
                            // A fresh list starts each new date group; on load-more without a date
                            // change the previous page's list keeps growing.
                            groupRecords = new ArrayList<>();
                        }
                        AlarmRecord record = new AlarmRecord();
                        // A new record starts checked if its date header was ticked earlier or if
                        // everything is currently selected, and is then added to deleteItems so
                        // counts stay consistent.
                        if (Boolean.TRUE.equals(allCheckHashMap.get(time))) {
                            record.setChecked(true);
                        } else {
                            record.setChecked(false);
                        }
                        if (isAllChecked) {
                            record.setChecked(true);
                        }

                        record.setAlarmId(response.getId());
                        if (record.isChecked()) {
                            deleteItems.put(response.getId(), record);
                        }
                        record.setRoundId("");
                        record.setAlarmNo(response.getSerial());
                        record.setLightColor(response.getColor());
                        record.setLightArgb(response.getColorValue());

                        record.setSensitivity(response.getSensitivity());
                        record.setSensitivityValue(response.getSensitivityValue());

                        record.setDistance(response.getDistance());
                        record.setType(response.getDirection());
                        record.setItemType(2);
                        record.setCreateTime(response.getTimeStamp());

                        String deviceName = response.getBluetoothName();
                        // Device type is taken from the Bluetooth name prefix; names matching none
                        // of the three prefixes leave the type unset.
                        if (deviceName.startsWith("Bite K1")) {
                            record.setDeviceType(1);
                        } else if (deviceName.startsWith("Bite Max")) {
                            record.setDeviceType(5);
                        } else if (deviceName.startsWith("Bite CubeR-")) {
                            record.setDeviceType(4);
                        }

                        alarmRecord.add(record);
                        groupRecords.add(record);
                        // Re-put on every record, which is harmless because the key maps to the
                        // same list object.
                        groupItems.put(time, groupRecords);
                    }
                }
                switch (type) {
                    case 0:
                        mAdapter.setNewData(alarmRecord);
                        break;
                    case 1:
                        mAdapter.addData(alarmRecord);
                        break;
                }
                // The shared manage button is toggled only by the visible, resumed tab, so a
                // background tab's load cannot disable it for the tab on screen.
                if ((mViewModel.position.getValue() == serial || serial == -1) && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    if (mAdapter.getData().isEmpty()) {
                        mViewModel.setManageClickable(false);
                    } else {
                        mViewModel.setManageClickable(true);
                    }
                }

                // The binding may be gone if the response arrives after the view is destroyed, so
                // UI work and stopping the refresh indicators are guarded.
                if (mBinding != null) {
                    showAllChecked();
                    mBinding.refresh.finishRefresh();
                    mBinding.refresh.finishLoadMore();
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                if (mBinding != null) {
                    mBinding.refresh.finishRefresh();
                    mBinding.refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmRecord data = (AlarmRecord) adapter.getItem(position);
        if (view.getId() == R.id.item_select_status) {
            // The header's timestamp formats to the same date key used when its group was built.
            String time = TimeUtil.formatTimeByYear(data.getCreateTime());
            data.setChecked(!data.isChecked());

            // Tapping a header toggles its whole date group and remembers the choice for later
            // pages of that date.
            allCheckHashMap.put(time, data.isChecked());
            List<AlarmRecord> list = groupItems.get(time);
            if (list != null && list.size() > 0) {
                for (AlarmRecord record : list) {
                    record.setChecked(data.isChecked());
                    if (record.isChecked()) {
                        deleteItems.put(record.getAlarmId(), record);
                    } else {
                        deleteItems.remove(record.getAlarmId());
                    }
                }
            }
            showAllChecked();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.content_layout) {
            // Toggles a single record, then re-derives its header's state from the whole group.
            data.setChecked(!data.isChecked());
            if (data.isChecked()) {
                deleteItems.put(data.getAlarmId(), data);
            } else {
                deleteItems.remove(data.getAlarmId());
            }
            showItemAllChecked(data);
            showAllChecked();
            adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.item_delete) {
            // The row is removed locally before the server call; a successful delete triggers a
            // full refresh so headers and groups are rebuilt.
            mAdapter.removeAt(position);
            List<String> list = new ArrayList<>();
            list.add(data.getAlarmId());
            mRepeaterApiViewModel.deleteRecord(list, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    mBinding.refresh.autoRefresh();
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                }
            });
        }
    }

    private void resetDateAllChecked(boolean isChecked) {
        for (Map.Entry<String, AlarmRecord> entry : dateItems.entrySet()) {
            AlarmRecord date = entry.getValue();
            date.setChecked(isChecked);
        }
    }

    /**
     * Marks the date header checked only when every record in its group is checked; it expects the
     * record's date to have both a header and a group.
     */
    private void showItemAllChecked(AlarmRecord data) {
        String time = TimeUtil.formatTimeByYear(data.getCreateTime());
        AlarmRecord date = dateItems.get(time);
        List<AlarmRecord> list = groupItems.get(time);
        boolean isAllChecked = true;
        for (AlarmRecord record : list) {
            if (!record.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        date.setChecked(isAllChecked);
        mAdapter.notifyDataSetChanged();
    }

    private void showAllChecked() {
        // The listener is detached while the box is set programmatically; otherwise
        // onCheckedChanged would run resetAllChecked and overwrite the user's partial selection.
        mBinding.checkedAll.setOnCheckedChangeListener(null);
        // Record rows are the adapter count minus headers. Example: 2 headers and 5 records give 7
        // items, so select-all shows checked only when 5 ids are selected.
        if (deleteItems.size() == mAdapter.getItemCount() - dateItems.size()) {
            isAllChecked = true;
            mBinding.checkedAll.setChecked(true);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_deselect_all));
        } else {
            isAllChecked = false;
            mBinding.checkedAll.setChecked(false);
            mBinding.checkedAll.setText(getContext().getResources().getString(R.string.ebell_select_all));
        }
        mBinding.checkedAll.setOnCheckedChangeListener(this);
        // The delete button becomes clickable and red only while at least one record is selected.
        if (deleteItems.size() != 0) {
            mBinding.delete.setClickable(true);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
        } else {
            mBinding.delete.setClickable(false);
            mBinding.delete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
        }
    }

    /**
     * 显示删除告警记录确认提示框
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
                // Sends every selected alarm id in one request.
                List<String> list = new ArrayList<>(deleteItems.keySet());
                mRepeaterApiViewModel.deleteRecord(list, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        toast(getResources().getString(R.string.ebell_deleted));
                        // Leaving manage mode clears deleteItems through the manageStatus observer
                        // before the list reloads.
                        mViewModel.setManageStatus(false);
                        mBinding.refresh.autoRefresh();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }
                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Click handlers invoked from the layout through data binding.
     */
    public class ClickProxy {
        /**
         * 显示删除告警记录确认提示框
         */
        public void deleteRecord() {
            showDeleteDialog();
        }
    }
}
