/*
 * Drives AccountRepository against a local API server: each repository call gets a fresh Result
 * callback from call(), and await() polls its done flag through TestServers.await. Login-error
 * events posted on the default EventBus are collected in loginErrors, so the class registers
 * itself in setUp and unregisters in tearDown before stopping the server. The token stored in
 * PrefManager decides which user getUserInfo answers for.
 */
package com.telrolio.zywl.account.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.telrolio.base.event.LoginErrorEvent;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.doman.rsp.RegisterRsp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServerStandIn;
import standin.TestServers;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {
    private ApiServerStandIn api;
    /**
     * A copy-on-write list because events may be added on one thread while the test reads the list
     * on another.
     */
    private final List<Integer> loginErrors = new CopyOnWriteArrayList<>();

    /**
     * Records whichever callback fires; the fields are volatile because the callback may run on
     * another thread than the one polling done, and done is written last in each method so a
     * reader that sees done also sees data or code.
     */
    static final class Result<T> implements ApiRepository.ApiCallback<T> {
        volatile boolean done;
        volatile T data;
        volatile int code;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(int code, String errorMsg) {
            this.code = code;
            done = true;
        }
    }

    @Subscribe
    public void onEvent(LoginErrorEvent event) {
        loginErrors.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        api = TestServers.startApi(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    private <T> Result<T> await(Result<T> r) throws InterruptedException {
        TestServers.await(() -> r.done);
        return r;
    }

    @Test
    public void registerWithTheIssuedCodeThenUserInfoComesBackForTheToken() throws Exception {
        AccountRepository repo = new AccountRepository();
        // sendCode reports success as Boolean.TRUE in data, after which the server holds the code
        // that issuedCode returns below.
        assertEquals(Boolean.TRUE, await(call(cb -> repo.sendCode("13800000001", cb))).data);
        // the screens pass account, code, password, channel in this order
        Result<RegisterRsp> reg = await(call(cb -> repo.register("13800000001", api.issuedCode("13800000001"), "pw1", "android", cb)));
        // Storing the registered token makes the following getUserInfo answer for this phone
        // number.
        PrefManager.getInstance().setToken(reg.data.getToken());

        Result<UserInfo> info = await(call(repo::getUserInfo));
        assertEquals("13800000001", info.data.getPhoneNum());
        Result<Object> wrong = await(call(cb -> repo.login("13800000001", "nope", cb)));
        // A wrong password comes back through onError, so data stays null and code carries the
        // status 400.
        assertEquals(400, wrong.code);
    }

    @Test
    public void loginErrorCodeGives401AndOneLoginErrorEventWithinThreeSeconds() throws Exception {
        // A token the server does not know makes each getUserInfo fail with 401; the two failing
        // calls still produce a single LoginErrorEvent, carrying TOKEN_INVALID.
        PrefManager.getInstance().setToken("stale");
        AccountRepository repo = new AccountRepository();
        assertEquals(401, await(call(repo::getUserInfo)).code);
        assertEquals(401, await(call(repo::getUserInfo)).code);
        TestServers.await(() -> !loginErrors.isEmpty());
        assertEquals(List.of(ApiServerStandIn.TOKEN_INVALID), loginErrors);
    }

    interface Call<T> {
        void start(ApiRepository.ApiCallback<T> cb);
    }

    /**
     * Starts the call with a new Result as its callback and returns that Result so await can poll
     * it.
     */
    private static <T> Result<T> call(Call<T> c) {
        Result<T> r = new Result<>();
        c.start(r);
        return r;
    }
}
