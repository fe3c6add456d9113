/*
 * Walks the account activities the way a user would: each helper opens an activity with
 * Robolectric, fills its fields, clicks, then waits for the next started intent and opens that one
 * in turn. Verification codes are read back from the local API server with issuedCode, and a
 * sign-in counts as done once the token held by PrefManager becomes non-empty. setUp adds the
 * account module's data binding mapper, starts the server, and clears the stored token and account
 * so every test begins signed out.
 */
package com.telrolio.zywl.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;

import com.telrolio.base.http.ApiFactory;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.zywl.account.DataBinderMapperImpl;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.api.AccountApi;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServerStandIn;
import standin.TestServers;

/**
 * The account screens against the API stand-in, each opened with the intent the one before it
 * started, through their bound click proxies.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServerStandIn api;

    @Before
    public void setUp() throws Exception {
        // the ebell mapper, which names the account mapper, is not in the build yet
        Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
        mapper.setAccessible(true);
        ((MergedDataBinderMapper) mapper.get(null)).addMapper(new DataBinderMapperImpl());
        api = TestServers.startApi(null);
        PrefManager.getInstance().setToken("");
        PrefManager.getInstance().setAccount("");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void registerWithThePhoneCodeThenLogInWithThePassword() throws Exception {
        String phone = "13800000005";
        Activity inputCode = open(enterAccount(phone, InputCodeActivity.class));
        // The code is issued asynchronously after the input-code screen opens, so the test polls
        // until the server holds one for this phone.
        TestServers.await(() -> api.issuedCode(phone) != null);
        typeCode(inputCode, api.issuedCode(phone));

        Activity register = open(awaitStarted(RegisterActivity.class));
        ((EditText) register.findViewById(R.id.password)).setText("secret1");
        register.findViewById(R.id.register).performClick();
        // Registration has succeeded once a token is stored; the register screen has finished by
        // then.
        TestServers.await(() -> !PrefManager.getInstance().getToken().isEmpty());
        assertTrue(register.isFinishing());

        logIn(phone, "secret1");
    }

    @Test
    public void aBoundEmailSignsInWithTheAccountsPassword() throws Exception {
        String phone = "13800000007";
        String email = "angler7@example.com";
        // The account is created directly through the AccountApi client with synchronous execute
        // calls, so only the bind-email flow itself goes through the screens.
        AccountApi server = ApiFactory.getInstance().getApi(AccountApi.class);
        server.sendCode(phone).execute();
        // The register response's data carries the token; storing it lets AccountManageActivity
        // open signed in.
        PrefManager.getInstance().setToken(server.register(phone, api.issuedCode(phone), "secret7", "android").execute().body().getData().getToken());

        open(new Intent(app, AccountManageActivity.class)).findViewById(R.id.bind_email).performClick();
        Activity bind = open(awaitStarted(BindAccountActivity.class));
        ((EditText) bind.findViewById(R.id.account)).setText(email);
        bind.findViewById(R.id.next).performClick();
        Activity inputCode = open(awaitStarted(InputCodeActivity.class));
        TestServers.await(() -> api.issuedCode(email) != null);
        typeCode(inputCode, api.issuedCode(email));
        // After the correct code the flow starts AccountManageActivity again; waiting for that
        // start shows the binding finished.
        awaitStarted(AccountManageActivity.class);

        logIn(email, "secret7");
    }

    /** Signs in with the account and password on the password screen. */
    private void logIn(String account, String passwd) throws Exception {
        // Clearing the token first means the non-empty check below can only pass after this login
        // stores a new one.
        PrefManager.getInstance().setToken("");
        Activity password = open(enterAccount(account, LoginPasswordActivity.class));
        ((EditText) password.findViewById(R.id.password)).setText(passwd);
        password.findViewById(R.id.login).performClick();
        TestServers.await(() -> !PrefManager.getInstance().getToken().isEmpty());
        // On success the login screen stores the typed account, phone or email, as the current
        // account.
        assertEquals(account, PrefManager.getInstance().getAccount());
        assertTrue(password.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        String phone = "13800000006";
        Activity inputCode = open(enterAccount(phone, InputCodeActivity.class));
        // the code is sent (its toast shown) before the wrong one is typed, so the refusal's toast is the last
        TestServers.await(() -> app.getString(R.string.user_verification_code_received).equals(toast()));
        String code = api.issuedCode(phone);
        // Keeps the first five characters and replaces the sixth with the next digit modulo 10,
        // giving a six-character code that differs in its last digit; for example 123459 becomes
        // 123450.
        typeCode(inputCode, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));

        TestServers.await(() -> "wrong code".equals(toast()));
        // A refused code starts no further activity, so Robolectric's started-activity queue is
        // empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Types the account on the login screen, agrees and taps next; returns the screen it starts. */
    private Intent enterAccount(String account, Class<? extends Activity> expected) throws Exception {
        Activity login = open(new Intent(app, LoginPhoneActivity.class));
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.next).performClick();
        Intent next = awaitStarted(expected);
        // The started intent must carry the typed account as its "account" extra.
        assertEquals(account, next.getStringExtra("account"));
        return next;
    }

    /** The text of the last toast; ToastUtils shows it in its own view. */
    static String toast() {
        // Falls back to the shadow's recorded text only when the toast has no custom view;
        // otherwise the first TextView found in that view holds the message.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(toast.getView());
    }

    /**
     * Depth-first search that returns the text of the first TextView met, even when that text is
     * empty; returns null when the tree holds no TextView.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Puts character i of the code into child i of verify_phone_middle, one character per box in
     * order; the container must have at least as many children as the code has characters.
     */
    private void typeCode(Activity inputCode, String code) {
        ViewGroup boxes = inputCode.findViewById(R.id.verify_phone_middle);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Each poll takes the next started intent off Robolectric's queue, so intents for other
     * activities are consumed and dropped until one matches cls; the one-element array lets the
     * lambda hand the match out.
     */
    private Intent awaitStarted(Class<? extends Activity> cls) throws Exception {
        Intent[] next = new Intent[1];
        TestServers.await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && cls.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * The activity class is read from the intent's component, so intents the app started can be
     * opened as they are; setup runs the activity through resume, and the looper idle runs tasks
     * posted during startup.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
