package com.telrolio.base.module;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Runs the base module's part of the application's lifecycle: the utilities that PrefManager and
 * the screens use, and the route tables.
 */
public class ApplicationDelegate {

    private static final String TAG = "ApplicationDelegate";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private final Context mContext;

    public ApplicationDelegate(Context context) {
        mContext = context;
    }

    public void attachBaseContext(Context base) {
    }

    /**
     * Called right after ARouter.init.
     */
    public void onCreate(Application application) {
        Utils.init(application);
        registerRoutesFromClassPath();
    }

    public void onTerminate(Application application) {
        ARouter.getInstance().destroy();
    }

    /**
     * ARouter.init finds the route tables (ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$*) by
     * reading the app's dex. A host without a dex (a JVM such as Robolectric) holds them as classes
     * on the class path: they are handed to ARouter the way its build plugin hands them
     * (LogisticsCenter.register), and its interceptor service, which init could not find yet, is
     * looked up again. Each route group found is added as well, so a group comes in as soon as its
     * screens compile, before the root that names it. On a phone the class path lists nothing here.
     */
    private void registerRoutesFromClassPath() {
        List<String> tables = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        try {
            Enumeration<URL> urls = mContext.getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    for (String name : names == null ? new String[0] : names) {
                        addTable(tables, groups, name);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(ROUTES_PACKAGE.replace('.', '/') + "/")) {
                            addTable(tables, groups, name.substring(name.lastIndexOf('/') + 1));
                        }
                    }
                }
            }
            if (tables.isEmpty()) {
                return;
            }
            Class<?> center = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter");
            Method register = center.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : tables) {
                register.invoke(null, table);
            }
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
            // groups whose root is not in the build yet (a root names all of its module's groups)
            for (String group : groups) {
                ARouter.getInstance().addRouteGroup((IRouteGroup) Class.forName(group).getDeclaredConstructor().newInstance());
            }
        } catch (Exception e) {
            Log.e(TAG, "route tables not registered", e);
        }
    }

    private static void addTable(List<String> tables, List<String> groups, String fileName) {
        if (fileName.endsWith(".class")) {
            String className = ROUTES_PACKAGE + "." + fileName.substring(0, fileName.length() - ".class".length());
            (className.contains("$$Group$$") ? groups : tables).add(className);
        }
    }
}
