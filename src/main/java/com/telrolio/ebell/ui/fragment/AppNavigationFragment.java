/*
 * Shows a bottom sheet listing the installed map apps that can route to a given point, and opens
 * the chosen one. newInstance stores latitude and longitude in the arguments, and init reads them
 * back and builds the list adapter. It then checks three app packages and adds one entry for each
 * installed package, with a destination URI built from converted coordinates. Tapping a row fires
 * an ACTION_VIEW intent bound to that entry's package and closes the sheet.
 */
package com.telrolio.ebell.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentAppNavigationBinding;
import com.telrolio.ebell.domain.bean.AppNavigation;
import com.telrolio.ebell.ui.adapter.AppNavigationAdapter;
import com.telrolio.ebell.utils.MapUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 导航到地图
 */
public class AppNavigationFragment extends BaseHardwareDialogFragment<FragmentAppNavigationBinding> implements OnItemClickListener {

    /**
     * Type codes stored in each AppNavigation entry, one for each of the three map app packages
     * checked in getAppMapList.
     */
    private static final int TYPE_BAIDU = 1;
    private static final int TYPE_GAODE = 2;
    private static final int TYPE_TENCENT = 3;

    private double latitude;
    private double longitude;

    private AppNavigationAdapter mAdapter;
    private List<AppNavigation> mAppNavigation;

    /**
     * The argument keys "latitude" and "longitude" must match the ones initArguments reads; these
     * raw values only reach a URI after a MapUtils conversion.
     */
    public static AppNavigationFragment newInstance(double latitude, double longitude) {
        AppNavigationFragment appNavigation = new AppNavigationFragment();

        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        appNavigation.setArguments(args);

        return appNavigation;
    }

    @Override
    protected void initWindow() {
        // Makes the dialog a full-width strip pinned to the bottom of the screen, with a
        // transparent window and decor so only the layout's own background shows.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_app_navigation)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Order matters: getAppMapList reads latitude and longitude and calls setNewInstance on
        // mAdapter, so running initData before initView would hit a null adapter.
        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        latitude = getArguments().getDouble("latitude");
        longitude = getArguments().getDouble("longitude");
    }

    private void initView() {
        mAdapter = new AppNavigationAdapter(R.layout.item_app_navigation);
        mBinding.recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        getAppMapList();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The sheet closes after every tap, whether or not the launch succeeded.
        launchAppDetail((AppNavigation) adapter.getItem(position));

        dismiss();
    }

    /**
     * 启动地图
     */
    private void launchAppDetail(final AppNavigation appNavigation) {
        try {
            // setPackage limits the VIEW intent to the chosen app, so no chooser appears, and
            // NEW_TASK starts it in its own task; if no activity handles it, the exception is
            // printed and ignored.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(appNavigation.getMapUrl()));
            intent.setPackage(appNavigation.getPackageInfo());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取已安装的地图app
     */
    private void getAppMapList() {
        // A fresh list each call, filled in check order; if none of the three packages is
        // installed, the adapter gets an empty list and the sheet shows no rows.
        mAppNavigation = new LinkedList<>();
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            // Each app gets its own MapUtils conversion of the stored coordinates; d[0] is written
            // where the URI expects latitude and d[1] where it expects longitude.
            double[] d = MapUtils.wgs84ToBd09(latitude, longitude);
            mAppNavigation.add(new AppNavigation("百度地图", TYPE_BAIDU, "com.baidu.BaiduMap", "baidumap://map/direction?" + "destination=latlng:" + d[0] + "," + d[1] + "|name:中继宝位置" + // 终点
                    "&mode=driving" + // 导航路线方式
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
        }
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            // This conversion feeds both remaining apps; only their URI formats differ.
            double[] d = MapUtils.wgs84ToGcj02(latitude, longitude);
            mAppNavigation.add(new AppNavigation("高德地图", TYPE_GAODE, "com.autonavi.minimap", "androidamap://route?" + "dlat=" + d[0] + "&dlon=" + d[1] + "&dname=中继宝位置" + // 终点
                    "&dev=0" + "&m=0" + "&t=0"));
        }
        if (AppUtils.isAppInstalled("com.tencent.map")) {
            double[] d = MapUtils.wgs84ToGcj02(latitude, longitude);
            mAppNavigation.add(new AppNavigation("腾讯地图", TYPE_TENCENT, "com.tencent.map", "qqmap://map/routeplan?" + "&to=中继宝位置" + "&tocoord=" + d[0] + "," + d[1]));
        }
        mAdapter.setNewInstance(mAppNavigation);
    }

    //---------------------- 点击事件 ----------------------//

    public class ClickProxy {

        public void toExit() {
            dismiss();
        }

    }

}
