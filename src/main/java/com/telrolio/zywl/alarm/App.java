/*
 * Sets up process-wide services in a fixed order. When the class loads, it registers the global
 * pull-to-refresh header and footer factories. attachBaseContext then builds the
 * ApplicationDelegate. onCreate installs crash capture, then ARouter routing, the delegate's own
 * onCreate, the BLE library options, FileDownloader and, for the EN channel only, Bugly crash
 * reporting. A process-lifecycle observer copies foreground and background transitions into the
 * AppManager singleton. getProcessName and isMainProcess look up this process's name in
 * ActivityManager's list of running processes.
 */
package com.telrolio.zywl.alarm;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.com.heaton.blelibrary.ble.Ble;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloader;
import com.telrolio.base.BaseApplication;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.module.ApplicationDelegate;
import com.telrolio.ebell.global.Const;
import com.telrolio.zywl.alarm.ui.handler.CrashHandler;
import com.telrolio.zywl.alarm.util.DevCrashRecorder;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class App extends BaseApplication {

    /**
     * Created in attachBaseContext, which runs before onCreate, so onCreate and onTerminate can
     * call it without a null check.
     */
    protected ApplicationDelegate mApplicationDelegate;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mApplicationDelegate = new ApplicationDelegate(base);
        mApplicationDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash handling is registered before every other step in onCreate, so it is already in
        // place while the rest of the setup runs.
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(this);
        // install crash recorder
        DevCrashRecorder.install(this, false);

        // ARouter's openLog and openDebug only take effect when called before init; with the
        // BuildConfig shown, DEBUG is false and both are skipped.
        if (BuildConfig.DEBUG) {
            ARouter.openLog();     // Print log
            ARouter.openDebug();   // Turn on debugging mode
        }
        ARouter.init(this);
        mApplicationDelegate.onCreate(this);

        initBleOptions();

        FileDownloader.init(this);

        // With the BuildConfig shown, CHANNEL is "ZH", so that build never initialises Bugly.
        if (BuildConfig.CHANNEL.equals("EN")) {
            //监控到闪退的回调
            initBugly();
        }

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());

        getProcessName(this, android.os.Process.myPid());
    }

    /**
     * A linear scan of the running processes for a matching pid; it returns "unknown" when none
     * matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "unknown";
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context, android.os.Process.myPid());
        // An app's default process is named after its package, so only that process matches; a
        // secondary process name or "unknown" gives false.
        return context.getPackageName().equals(processName);
    }

    private void initBleOptions() {
        UUID[] uuids = { Const.UUID_SERVICE_PENDANT , Const.UUID_SERVICE_BITEKEEPER, Const.UUID_SERVICE_LIGHT};
        // Durations are in milliseconds: 10 * 1000L is a 10 s connect timeout and 60*1000 is a 60
        // s scan. The three Const service UUIDs are added as extra services.
        Ble.options()
                .setLogBleEnable(false)   //设置是否输出日志,建议开发阶段打开，生产阶段关闭
                .setThrowBleException(false)//设置是否抛出蓝牙异常
                .setAutoConnect(false)      //设置是否自动连接
                .setIgnoreRepeat(false)    //设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
                .setConnectTimeout(10 * 1000L)   //设置连接超时时长
                .setScanPeriod(60*1000)    //设置扫描时长
                .setParseScanData(true)
                .setMaxConnectNum(7)   //最大连接数量
                .setUuidServicesExtra(uuids)//设置额外的UUID服务
                .create(getApplicationContext(), new Ble.InitCallback() {
                    @Override
                    public void success() {
                    }
                    @Override
                    public void failed(int failedCode) {
                    }
                });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so the delegate's teardown here
        // is not guaranteed to run.
        mApplicationDelegate.onTerminate(this);
    }

    private void initBugly() {
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：APPID，平台注册时得到
         * 参数3：是否开启debug模式，true表示打开debug模式，false表示关闭debug模式
         */
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP, after a
     * short delay, when the last one stops, so the flag tracks the whole app rather than a single
     * screen.
     */
    class AppLifecycleObserver implements LifecycleObserver {

        /**
         * Starts false until the first ON_START; each change is also pushed to AppManager.
         */
        private boolean isAppInForeground = false;

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onEnterForeground() {
            isAppInForeground = true;
            Log.d("App","isAppInForeground-->"+isAppInForeground);
            AppManager.getInstance().setAppInForeground(isAppInForeground);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onEnterBackground() {
            isAppInForeground = false;
            Log.d("App","isAppInForeground-->"+isAppInForeground);
            AppManager.getInstance().setAppInForeground(isAppInForeground);
        }
    }
}
