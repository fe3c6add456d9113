/*
 * Bottom-docked dialog that offers the ways to get a new app version. On init it reads the
 * AppVersionBean argument and builds the store entries. A store is added only if the version is
 * flagged as published there and its store app is installed. The "ZH" value of BuildConfig.CHANNEL
 * selects one set of stores and any other value another. A direct download entry is always
 * appended last. Tapping an entry either opens the version's package link or asks the chosen store
 * to show the app's detail page, then dismisses the dialog.
 */
package com.telrolio.ebell.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentAppDownloadBinding;
import com.telrolio.ebell.domain.bean.AppStore;
import com.telrolio.ebell.domain.bean.AppVersionBean;
import com.telrolio.ebell.ui.adapter.AppStoreAdapter;

import java.util.LinkedList;
import java.util.List;

public class AppDownloadFragment extends BaseHardwareDialogFragment<FragmentAppDownloadBinding>
        implements OnItemClickListener {

    /**
     * Package names of store apps, used both to test whether each is installed and to target the
     * market intent.
     */
    private static final String VIVO = "com.bbk.appstore";
    private static final String OPPO = "com.oppo.market";
    private static final String OPPO1 = "com.heytap.market";
    private static final String HUAWEI = "com.huawei.appmarket";
    private static final String GOOGLE_PLAY = "com.android.vending";
    private static final String XIAOMI = "com.xiaomi.market";
    private static final String YINGYONGBAO = "com.tencent.android.qqdownloader";
    private static final String SAMSUNG_STORE = "com.sec.android.app.samsungapps";

    /**
     * Only TYPE_NETWORK is compared when an entry is tapped; the other values are just carried by
     * the AppStore entries.
     */
    private static final int TYPE_HUAWEI = 1;
    private static final int TYPE_GOOGLE_PLAY = 2;
    private static final int TYPE_OPPO_STORE = 3;
    private static final int TYPE_SAMSUNG_STORE = 3;
    private static final int TYPE_VIVO_STORE = 4;
    private static final int TYPE_XIAOMI_STORE = 5;
    private static final int TYPE_TE_STORE = 6;
    private static final int TYPE_NETWORK = 7;
    private List<AppStore> mAppStore;
    private AppStoreAdapter mAdapter;
    private AppVersionBean mAppVersionBean;

    /**
     * The version travels as a Parcelable under "version", read back in initArguments.
     */
    public static AppDownloadFragment newInstance(AppVersionBean version) {
        AppDownloadFragment fragment = new AppDownloadFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("version", version);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Makes the dialog transparent, full width and docked to the bottom. Neither back press nor an
     * outside touch dismisses it, so it closes only through toExit or a tapped entry.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams mWindowParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getActivity().getWindowManager().getDefaultDisplay();
        mWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(mWindowParams);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_app_download)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void init() {
        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        mAppVersionBean = arguments.getParcelable("version");
    }

    private void initView() {
        mAdapter = new AppStoreAdapter(R.layout.item_app_store);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        getAppStoreList(mAppVersionBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AppStore store = (AppStore) adapter.getItem(position);
        // The direct download entry opens the version package string as a URI with ACTION_VIEW;
        // any other entry targets its store package. The dialog is dismissed either way.
        if (store.getStoreType() == TYPE_NETWORK) {
            Uri uri = Uri.parse(mAppVersionBean.getVersionPackage());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        } else {
            launchAppDetail(store.getPackageInfo());
        }
        dismiss();
    }

    /**
     * 可以跳转到指定商店的下载位置
     */
    private void launchAppDetail(String appPackageName) {
        try {
            // The detail URI depends only on the build channel, which picks one of two fixed
            // package ids. The argument only names the store app that should handle it through
            // setPackage. If that launch throws, the exception is printed and nothing opens.
            Uri uri = "ZH".equals(BuildConfig.CHANNEL) ?
                    Uri.parse("market://details?id=com.telrolio.zywl.cnbitekeeper") :
                    Uri.parse("market://details?id=com.telrolio.zywl.alarm");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(appPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAppStoreList(AppVersionBean version) {
        mAppStore = new LinkedList<>();
        if ("ZH".equals(BuildConfig.CHANNEL)) {
            // Each entry needs both the version's publish flag and the installed store app; for
            // example, a version published on Huawei adds no Huawei entry when that store app is
            // absent.
            if (version.isPublishHuawei() && AppUtils.isAppInstalled(HUAWEI)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_huawei), TYPE_HUAWEI, HUAWEI));
            }
            // Two package names are tried for this store, and the first installed one is used, so
            // at most one entry is added.
            if (version.isPublishOppo()) {
                if (AppUtils.isAppInstalled(OPPO)) {
                    mAppStore.add(new AppStore(getString(R.string.app_update_oppo), TYPE_OPPO_STORE, OPPO));
                } else if (AppUtils.isAppInstalled(OPPO1)) {
                    mAppStore.add(new AppStore(getString(R.string.app_update_oppo), TYPE_OPPO_STORE, OPPO1));
                }
            }
            if (version.isPublishVivo() && AppUtils.isAppInstalled(VIVO)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_vivo), TYPE_VIVO_STORE, VIVO));
            }
            if (version.isPublishMi() && AppUtils.isAppInstalled(XIAOMI)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_mi), TYPE_XIAOMI_STORE, XIAOMI));
            }
            if (version.isPublishTencent() && AppUtils.isAppInstalled(YINGYONGBAO)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_qq), TYPE_TE_STORE, YINGYONGBAO));
            }

        } else {
            if (version.isPublishHuawei() && AppUtils.isAppInstalled(HUAWEI)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_huawei), TYPE_HUAWEI, HUAWEI));
            }
            if (version.isPublishGoogle() && AppUtils.isAppInstalled(GOOGLE_PLAY)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_google), TYPE_GOOGLE_PLAY, GOOGLE_PLAY));
            }
            if (version.isPublishSamsung() && AppUtils.isAppInstalled(SAMSUNG_STORE)) {
                mAppStore.add(new AppStore(getContext().getString(R.string.app_update_samsung), TYPE_SAMSUNG_STORE, SAMSUNG_STORE));
            }
        }
        // Always appended last, with an empty package, so the list is never empty and a download
        // path is always offered.
        mAppStore.add(new AppStore(getString(R.string.app_update_download_apk), TYPE_NETWORK, ""));
        mAdapter.setNewInstance(mAppStore);
    }

    /**
     * Layout click target; toExit is the close button's way out of the non-cancelable dialog.
     */
    public class ClickProxy {

        public void toExit() {
            dismiss();
        }

    }
}
