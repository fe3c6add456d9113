package com.telrolio.ebell.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.telrolio.base.BaseApplication;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.DialogInputUserNameBindingImpl;
import com.telrolio.ebell.databinding.FragmentMineBindingImpl;
import com.telrolio.ebell.event.RefreshUserInfoEvent;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.doman.rsp.RegisterRsp;
import com.telrolio.zywl.account.repository.AccountRepository;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiServerStandIn;
import standin.TestServers;

/**
 * The mine page against the API stand-in. The ebell mapper and MainActivity (which reloads the
 * user on RefreshUserInfoEvent) are not in the build yet: the test binds the two layouts and does
 * MainActivity's reload.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ApiServerStandIn api;
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final ViewModelProvider appScope = new ViewModelProvider(app,
            ViewModelProvider.AndroidViewModelFactory.getInstance(app));

    @Before
    public void setUp() throws Exception {
        Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
        mapper.setAccessible(true);
        ((MergedDataBinderMapper) mapper.get(null)).addMapper(new MineLayouts());
        api = TestServers.startApi(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    /** What MainActivity does on the event. */
    @Subscribe
    public void onEvent(RefreshUserInfoEvent event) {
        appScope.get(AccountApiViewModel.class).getUserInfo(new ApiRepository.ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                appScope.get(UserViewModel.class).setUserInfo(userInfo);
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    @Test
    public void aNewNicknameReachesTheServerAndShowsOnTheMinePage() throws Exception {
        AccountRepository repo = new AccountRepository();
        Result<Boolean> sent = new Result<>();
        repo.sendCode("13800000007", sent);
        TestServers.await(() -> sent.done);
        Result<RegisterRsp> reg = new Result<>();
        repo.register("13800000007", api.issuedCode("13800000007"), "secret1", "android", reg);
        TestServers.await(() -> reg.done);
        PrefManager.getInstance().setToken(reg.data.getToken());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        TextView nickname = mine.requireView().findViewById(R.id.nickname);
        TestServers.await(() -> "13800000007".contentEquals(nickname.getText()));
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.nickname_layout).getVisibility());

        mine.requireView().findViewById(R.id.nickname_layout).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment edit = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("editName");
        EditText name = edit.requireView().findViewById(R.id.name);
        assertEquals("13800000007", name.getText().toString());
        name.setText("Carp Hunter");
        edit.requireView().findViewById(R.id.confirm).performClick();

        TestServers.await(() -> "Carp Hunter".contentEquals(nickname.getText()));
        Result<UserInfo> info = new Result<>();
        repo.getUserInfo(info);
        TestServers.await(() -> info.done);
        assertEquals("Carp Hunter", info.data.getNickname());
    }

    static final class Result<T> implements ApiRepository.ApiCallback<T> {
        volatile boolean done;
        volatile T data;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(int code, String errorMsg) {
            done = true;
        }
    }

    /** The two layouts of this page, as the ebell mapper binds them. */
    static final class MineLayouts extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            if (layoutId == R.layout.fragment_mine) {
                return new FragmentMineBindingImpl(component, view);
            }
            if (layoutId == R.layout.dialog_input_user_name) {
                return new DialogInputUserNameBindingImpl(component, view);
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
