/*
 * Starts the app as a launcher would and follows each activity it starts, printing every visible
 * text along the way, then checks that the first-run route ends on the protocol page. Before each
 * test the stored preferences are cleared and every content provider declared for the package is
 * created. A second test drives a page through pause and stop and checks that AppManager's
 * foreground flag turns false.
 */
package com.telrolio.zywl.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telrolio.zywl.alarm.ui.activity.SplashActivity;
import com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the host does: Robolectric creates App from the manifest, the launcher
 * activity is opened, and each activity the app starts is opened in turn. Prints every activity
 * reached and the texts it shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void firstRun() {
        // SPUtils keeps its SharedPreferences object across Robolectric's per-test applications
        SPUtils.getInstance().clear();
        // as the system does at start (Robolectric creates a provider only when it is first queried)
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Providers come from the package manager's GET_PROVIDERS query; each is instantiated
            // by class name and registered under its authority, and any exception here ends setup
            // with an AssertionError.
            for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensAndHandsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first resolved launcher activity must be SplashActivity, the entry point the loop
        // starts from.
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        List<Activity> reached = new ArrayList<>();
        Intent intent = launch.setClassName(app, launchers.get(0).activityInfo.name);
        // Each round opens the current intent and then takes the next started one; the loop stops
        // when nothing more was started or after 10 activities, which bounds a route that keeps
        // starting pages.
        while (intent != null && reached.size() < 10) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            reached.add(activity);
            // Lines prefixed START list each activity, marked when it has already finished,
            // followed by its texts.
            System.out.println("START activity: " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("START   text: " + text);
            }
            // getNextStartedActivity removes the intent from Robolectric's queue in start order;
            // when one activity started several, the others are followed in later rounds.
            intent = shadowOf(app).getNextStartedActivity();
        }

        // first run: the launcher hands on to the protocol page and closes
        assertTrue(reached.get(0).isFinishing());
        // The route must end on ProtocolActivity, whose visible texts include the agree label.
        Activity last = reached.get(reached.size() - 1);
        assertEquals(ProtocolActivity.class, last.getClass());
        assertTrue(texts(last.getWindow().getDecorView(), new ArrayList<>()).contains(app.getString(R.string.app_agree)));
    }

    @Test
    public void appReportsGoingToTheBackground() {
        org.robolectric.android.controller.ActivityController<ProtocolActivity> page =
                Robolectric.buildActivity(ProtocolActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // After setup the page is resumed, and AppManager reports the app in the foreground.
        assertTrue(com.telrolio.base.manager.AppManager.getInstance().isForeground());
        page.pause().stop();
        // The one-second idle also runs delayed main-looper tasks, so a background report posted
        // with a delay after stop still arrives before the check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(com.telrolio.base.manager.AppManager.getInstance().isForeground());
    }

    /**
     * Depth-first collection of non-empty TextView texts in tree order; a view that isn't VISIBLE
     * is skipped with its whole subtree. It appends to and returns the list it was given.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
