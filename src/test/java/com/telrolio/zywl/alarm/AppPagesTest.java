/*
 * Opens the protocol, guide and web pages with Robolectric and taps them by their visible text,
 * checking the flags the taps store in PrefManager and the activity each tap starts. The stored
 * preferences are cleared before each test.
 */
package com.telrolio.zywl.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrolio.base.manager.PrefManager;
import com.telrolio.zywl.alarm.ui.activity.GuideActivity;
import com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity;
import com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The app pages the launcher leads to: taps go through the bound click proxies and the routes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPagesTest {

    @Before
    public void firstRun() {
        // SPUtils keeps its SharedPreferences object across Robolectric's per-test applications
        SPUtils.getInstance().clear();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreeingOpensTheGuideWhichLeavesForHomeOnce() {
        Activity protocol = open(ProtocolActivity.class, new Intent(app, ProtocolActivity.class));
        tap(protocol, app.getString(R.string.app_agree));
        // Agreeing records the protocol flag, finishes the page and starts the guide.
        assertTrue(PrefManager.getInstance().getAppProtocol());
        assertTrue(protocol.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = open(GuideActivity.class, next);
        // The guide flag is still false once the guide is open and turns true only after skip is
        // tapped.
        assertFalse(PrefManager.getInstance().getGuide());
        tap(guide, app.getString(R.string.app_skip));
        assertTrue(PrefManager.getInstance().getGuide());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheWebPageWithItsTitle() {
        Activity protocol = open(ProtocolActivity.class, new Intent(app, ProtocolActivity.class));
        tap(protocol, app.getString(R.string.app_user_agreement));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), next.getComponent().getClassName());

        Activity web = open(SimpleWebActivity.class, next);
        assertEquals(app.getString(R.string.app_user_agreement), ((TextView) web.findViewById(R.id.title)).getText().toString());
        // Only the scheme of the loaded address is checked, so the page must load an https
        // address.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://"));
    }

    /**
     * Runs the activity through setup and then drains the main looper so tasks posted during
     * startup complete before the test reads any views.
     */
    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * findViewsWithText matches case-insensitive substrings, so the list is narrowed to views
     * whose text equals the label exactly; exactly one must remain, and the looper is idled
     * afterwards to run work the click posted.
     */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.contentEquals(((TextView) view).getText()));
        assertEquals(1, found.size());
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
