/*
 * Shows every stored alarm record for one device as a list of date header rows, each followed by
 * that day's records, and lets the user select and delete them. initData turns the entities
 * returned by the view model into AlarmRecord rows. While doing so it fills dateItems with the
 * header of each formatted date and groupItems with that date's records. Selection lives in
 * deleteItems, keyed by record id. showItemAllChecked and showAllChecked keep it in step with row
 * check flags, date headers and the select-all box. Manage mode and reloads are driven by the
 * activity-scoped view model's manageStatus and position values.
 */
package com.telrolio.ebell.ui.fragment;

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
import com.telrolio.ebell.databinding.FragmentAllAlarmRecordBinding;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AllAlarmRecordAdapter;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AllAlarmRecordFragment extends BaseHardwareFragment<FragmentAllAlarmRecordBinding>
        implements OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Obtained at activity scope in initViewModel; its manageStatus and position values drive this
     * fragment's manage mode and reloads.
     */
    private AlarmRecordNormalViewModel mViewModel;
    private AllAlarmRecordAdapter mAdapter;
    private String bleName;
    /**
     * Formatted date of the last header added while building rows; a different date starts a new
     * header and a new group.
     */
    private String lastTime;
    /**
     * Round id of the previous record row; empty means no record has been seen yet in this load,
     * so the first record never flips isColor.
     */
    private String lastUUID;
    /**
     * Selects item type 2 while true and 3 while false; it flips each time the round id changes,
     * so consecutive rounds alternate.
     */
    private boolean isColor;
    /**
     * Ids selected for deletion; keying by id makes a record count once however often it is
     * selected, which the count in showAllChecked relies on.
     */
    private HashMap<Long, AlarmRecord> deleteItems = new HashMap<>();
    /**
     * Records per formatted date in list order, used to toggle or inspect a whole day at once.
     */
    private HashMap<String, List<AlarmRecord>> groupItems = new HashMap<>();
    /**
     * Header row per formatted date; its size is the number of header rows, which showAllChecked
     * subtracts from the adapter's item count.
     */
    private HashMap<String, AlarmRecord> dateItems = new HashMap<>();

    /**
     * Passes the device name under the "name" key, which initArgument reads back.
     */
    public static AllAlarmRecordFragment newInstance(String name) {
        AllAlarmRecordFragment fragment = new AllAlarmRecordFragment();
        Bundle arguments = new Bundle();
        arguments.putString("name", name);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_all_alarm_record)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Order matters: bleName must be read before initRecycler hands it to the adapter and initData
     * queries by it, and the adapter must exist before the observers use it.
     */
    @Override
    protected void init() {
        initArgument();
        initView();
        initData();
        initObserver();
    }

    private void initArgument() {
        Bundle arguments = getArguments();
        bleName = arguments.getString("name");
    }

    private void initObserver() {
        // Entering or leaving manage mode drops every selection and unchecks all rows and headers,
        // so each session starts with nothing selected.
        mViewModel.manageStatus.observe(this, manage -> {
            deleteItems.clear();
            mBinding.deleteLayout.setVisibility(manage ? View.VISIBLE : View.GONE);
            mAdapter.setManage(manage);
            resetAllChecked(false);
        });
        // Reloads the list whenever position becomes 0; other positions leave the current rows in
        // place.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checked_all) {
            resetAllChecked(isChecked);
        }
    }

    /**
     * Sets every record row (types 2 and 3; headers are type 1) to the given state and adds or
     * removes its id in deleteItems. It then does the same for all date headers, refreshes the
     * select-all box and redraws the list.
     */
    private void resetAllChecked(boolean isChecked) {
        List<AlarmRecord> data = mAdapter.getData();
        if (data.size() > 0) {
            data.forEach((Consumer<AlarmRecord>) mItem -> {
                if (mItem.getItemType() != 1) {
                    mItem.setChecked(isChecked);
                    if (isChecked) {
                        deleteItems.put(mItem.getId(), mItem);
                    } else {
                        deleteItems.remove(mItem.getId());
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
        // Clicks on the select circle, the row body and the delete button are all routed to
        // onItemChildClick.
        mAdapter = new AllAlarmRecordAdapter(false);
        mAdapter.setBleName(bleName);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_alarm_record_empty);
        mAdapter.addChildClickViewIds(R.id.item_select_status, R.id.content_layout, R.id.item_delete);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Rebuilds all rows asynchronously from the database; selection and header maps are reset
     * first, so ids selected before a reload are dropped.
     */
    private void initData() {
        mViewModel.getAlarmEntity(bleName, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {

            @Override
            public void onSuccess(List<AlarmEntity> data) {
                List<AlarmRecord> tempItems = new ArrayList<>();
                dateItems.clear();
                deleteItems.clear();
                lastTime = "";
                lastUUID = "";
                isColor = true;
                // With records present the manage action is enabled and with none it is disabled,
                // but only while position is 0.
                if (data != null && data.size() > 0) {
                    if (mViewModel.position.getValue() == 0) {
                        mViewModel.setManageClickable(true);
                    }
                    List<AlarmRecord> group = new ArrayList<>();
                    // Dates are grouped by consecutive runs, so entities must arrive ordered by
                    // time for each date to get a single header.
                    for (AlarmEntity item : data) {
                        String date = TimeUtil.formatTimeByYear(item.createTime);
                        // Each new date adds a type 1 header carrying this record's createTime, so
                        // the header and its records format to the same date key.
                        if (!date.equals(lastTime)) {
                            AlarmRecord time = new AlarmRecord();
                            time.setItemType(1);
                            time.setCreateTime(item.createTime);
                            lastTime = date;
                            tempItems.add(time);
                            dateItems.put(date, time);
                            group = new ArrayList<>();
                        }
                        AlarmRecord mItem = new AlarmRecord();
                        mItem.setItemType(2);
                        mItem.setChecked(false);
                        mItem.setId(item.id);
                        mItem.setRoundId(item.roundId);
                        mItem.setAlarmNo(item.alarmNo);
                        mItem.setLightColor(item.lightColor);
                        mItem.setLightArgb(item.lightArgb);
                        mItem.setVolume(item.volume);
                        mItem.setTone(item.tone);
                        mItem.setSensitivity(item.sensitivity);
                        mItem.setDistance(item.distance);
                        mItem.setType(item.type);
                        mItem.setDeviceType(item.deviceType);
                        mItem.setDeviceMode(item.deviceMode);
                        mItem.setSensitivityValue(item.sensitivityValue);
                        // Example: round ids A, A, B, C give isColor true, true, false, true and
                        // item types 2, 2, 3, 2; neither value is reset at a date change, so the
                        // alternation continues across headers.
                        if (!mItem.getRoundId().equals(lastUUID) && !TextUtils.isEmpty(lastUUID)) {
                            isColor = !isColor;
                        }
                        if (isColor) {
                            mItem.setItemType(2);
                        } else {
                            mItem.setItemType(3);
                        }
                        lastUUID = mItem.getRoundId();
                        mItem.setCreateTime(item.createTime);
                        tempItems.add(mItem);
                        group.add(mItem);
                        // The same list object is put again for each record, so the map entry for
                        // a date ends up holding all of its records.
                        groupItems.put(date, group);
                    }
                } else {
                    if (mViewModel.position.getValue() == 0) {
                        mViewModel.setManageClickable(false);
                    }
                }
                mAdapter.setNewInstance(tempItems);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmRecord mItem = (AlarmRecord) adapter.getItem(position);
        // Toggles the clicked row and applies its new state to every record of the same date,
        // updating deleteItems for each; a header toggled here is never added to deleteItems
        // itself.
        if (view.getId() == R.id.item_select_status) {
            String date = TimeUtil.formatTimeByYear(mItem.getCreateTime());
            mItem.setChecked(!mItem.isChecked());
            List<AlarmRecord> datas = groupItems.get(date);
            if (null != datas && datas.size() > 0) {
                for (AlarmRecord item : datas) {
                    item.setChecked(mItem.isChecked());
                    if (item.isChecked()) {
                        deleteItems.put(item.getId(), item);
                    } else {
                        deleteItems.remove(item.getId());
                    }
                }
            }
            showAllChecked();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.content_layout) {
            mItem.setChecked(!mItem.isChecked());
            if (mItem.isChecked()) {
                deleteItems.put(mItem.getId(), mItem);
            } else {
                deleteItems.remove(mItem.getId());
            }
            showItemAllChecked(mItem);
            showAllChecked();
            adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.item_delete) {
            // The row is removed from the list before the database delete finishes. If its date
            // has no records left, or only one item is left afterwards, the list is reloaded to
            // rebuild it.
            final List<AlarmRecord> group = groupItems.get(TimeUtil.formatTimeByYear(mItem.getCreateTime()));
            if (group != null) {
                group.remove(mItem);
            }
            deleteItems.remove(mItem.getId());
            mAdapter.removeAt(position);
            // Skipped for an empty or absent group: over an empty list showItemAllChecked would
            // mark the header checked, and it cannot iterate a null one.
            if (group != null && !group.isEmpty()) {
                showItemAllChecked(mItem);
            }
            showAllChecked();
            mViewModel.deleteAlarmById(mItem.getId(), new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (mAdapter.getItemCount() == 1 || group == null || group.isEmpty()) {
                        initData();
                    }
                }
            });
        }
    }

    private void resetDateAllChecked(boolean isChecked) {
        for (Map.Entry<String, AlarmRecord> entry : dateItems.entrySet()) {
            entry.getValue().setChecked(isChecked);
        }
    }

    /**
     * Checks the date header exactly when every record of that date is checked, and one unchecked
     * record unchecks it. Both maps must hold the date. The whole list is redrawn because the
     * header sits at another position.
     */
    private void showItemAllChecked(AlarmRecord mItem) {
        String date = TimeUtil.formatTimeByYear(mItem.getCreateTime());
        AlarmRecord node = dateItems.get(date);
        List<AlarmRecord> datas = groupItems.get(date);
        boolean isAllChecked = true;
        for (AlarmRecord item : datas) {
            if (!item.isChecked()) {
                node.setChecked(false);
                isAllChecked = false;
                break;
            }
        }
        if (isAllChecked) {
            node.setChecked(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showAllChecked() {
        // Listener removed so that setChecked below does not call resetAllChecked and rewrite the
        // selection.
        mBinding.checkedAll.setOnCheckedChangeListener(null);
        // Only record rows are counted: with 7 rows of which 2 are headers, all 5 records must be
        // selected for the box to show as checked.
        if (deleteItems.size() == (mAdapter.getItemCount() - dateItems.size())) {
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
                // Ids are taken when the user confirms; the dialog closes right away without
                // waiting for the database result.
                ArrayList<Long> longs = new ArrayList<>(deleteItems.keySet());
                mViewModel.deleteAlarmByIds(longs, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // After the bulk delete succeeds, the fragment leaves manage mode and
                        // reloads all rows.
                        toast(getResources().getString(R.string.ebell_deleted));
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
     * Bound to the layout as the click variable; deleteRecord opens the confirmation dialog.
     */
    public class ClickProxy {

        public void deleteRecord() {
            showDeleteDialog();
        }

    }
}
