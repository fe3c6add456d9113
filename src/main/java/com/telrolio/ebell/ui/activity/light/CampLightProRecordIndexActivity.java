package com.telrolio.ebell.ui.activity.light;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityCampLightAlarmRecordIndexBinding;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.fragment.alarm.RecordNormalManageFragment;
import com.telrolio.ebell.viewmodel.AlarmRecordNormalViewModel;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class CampLightProRecordIndexActivity extends BaseHardwareActivity<ActivityCampLightAlarmRecordIndexBinding> {


    private AlarmRecordNormalViewModel mViewModel;

    private String bleName;
    private int position;
    private int mode;

    private List<Fragment> mFragments;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initIntent();
        initData();
        initView();
        initObserver();
    }

    private void initObserver() {
        mViewModel.manageStatus.observe(this, isManage -> {
            if (isManage) {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage_exit));
                mBinding.manage.setTextColor(getResources().getColor(R.color._F23530));
            } else {
                mBinding.manage.setText(getResources().getString(R.string.ebell_alarm_manage));
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
            }
        });

        mViewModel.manageClickable.observe(this, clickable -> {
            if (clickable) {
                // This also sets the text colour, so whichever of manageStatus and manageClickable
                // changes last decides the colour.
                mBinding.manage.setTextColor(getResources().getColor(R.color._333333));
                mBinding.manage.setClickable(true);
            } else {
                mBinding.manage.setTextColor(getResources().getColor(R.color._AAAAAA));
                mBinding.manage.setClickable(false);
            }
        });
    }

    private void initData() {
        mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }
        });
    }

    private void initIntent() {
        // The default is the field's initial value, 0, which is treated as the whole device.
        position = getIntent().getIntExtra("position", position);
        bleName = getIntent().getStringExtra("name");
        mode = getIntent().getIntExtra("mode", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so alarms that arrive while away are cleared on return.
        clearUnreadByPosition();
    }

    private void clearUnreadByPosition() {
        // Zero or less marks the whole device read. Otherwise the transmitter index is position
        // minus one, so position 3 clears transmitter 2.
        if (position <= 0) {
            AlarmUnreadManager.getInstance().markDeviceRead(bleName);
        } else {
            AlarmUnreadManager.getInstance().markTransmitterRead(bleName, position - 1);
        }
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AlarmRecordNormalViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_camp_light_alarm_record_index)
                .addBindingParam(BR.click, new ClickProxy())
                ;
    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initFragment();
    }

    private void initFragment() {

        RecordNormalManageFragment recordNormalManageFragment = RecordNormalManageFragment.newInstance(bleName, mode, position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, recordNormalManageFragment);
        // The fragment is committed even after state was saved, so it may be lost if the activity
        // is restored.
        ft.commitAllowingStateLoss();
    }

    public class ClickProxy {

        public void exit() {
            mViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // The activity closes only once the status update reports success.
                    finish();
                }
            });
        }

        public void toManager() {
            // manageStatus must already hold a value, because it is unboxed before toggling.
            mViewModel.setManageStatus(!mViewModel.manageStatus.getValue());
        }
    }

}
