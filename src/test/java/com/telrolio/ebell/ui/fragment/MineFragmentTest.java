/*
 * Drives the mine page end to end against a local API server started through TestServers. Each
 * test registers a fresh phone number, stores the returned token in PrefManager, hosts
 * MineFragment in a plain AppCompatActivity and then posts a RefreshUserInfoEvent that this class
 * itself subscribes to. onEvent fetches the user with the app-scoped AccountApiViewModel and hands
 * it to the app-scoped UserViewModel, and the tests wait for the page's nickname to show it. setUp
 * must add MineLayouts to DataBindingUtil's mapper before any layout is inflated, and must
 * register on EventBus before openSignedIn posts the event.
 */
package com.telrolio.ebell.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.doman.rsp.RegisterRsp;
import com.telrolio.zywl.account.repository.AccountRepository;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
    /**
     * Started fresh in each setUp and stopped in tearDown, so every test talks to its own server.
     */
    private ApiServerStandIn api;
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * Views scoped to the application's own ViewModelStore, so onEvent gets the same
     * AccountApiViewModel and UserViewModel instances on every call within this application.
     */
    private final ViewModelProvider appScope = new ViewModelProvider(app,
            ViewModelProvider.AndroidViewModelFactory.getInstance(app));

    @Before
    public void setUp() throws Exception {
        // DataBindingUtil keeps its mapper in a private static field, so reflection is the only
        // way to add MineLayouts; the static mapper is cast to MergedDataBinderMapper before
        // addMapper is called on it.
        Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
        mapper.setAccessible(true);
        ((MergedDataBinderMapper) mapper.get(null)).addMapper(new MineLayouts());
        // Must run before openSignedIn, whose repository calls go to this server.
        api = TestServers.startApi(null);
        // Without this registration the RefreshUserInfoEvent posted in openSignedIn would reach no
        // subscriber, and the nickname wait would not be met.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test instance, so leaving this instance registered would
        // let it receive events posted in later tests.
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    /** What MainActivity does on the event. */
    @Subscribe
    public void onEvent(RefreshUserInfoEvent event) {
        // The callback may run off the main thread; only a successful fetch updates UserViewModel.
        appScope.get(AccountApiViewModel.class).getUserInfo(new ApiRepository.ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                appScope.get(UserViewModel.class).setUserInfo(userInfo);
            }

            // An error leaves UserViewModel as it was, so the nickname wait in openSignedIn would
            // not be met.
            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    /** Registers the phone, keeps its token as the login does and opens the mine page in an activity. */
    private MineFragment openSignedIn(String phone) throws Exception {
        // sendCode must finish before register, because api.issuedCode reads the code the server
        // issued for this phone.
        AccountRepository repo = new AccountRepository();
        Result<Boolean> sent = new Result<>();
        repo.sendCode(phone, sent);
        TestServers.await(() -> sent.done);
        Result<RegisterRsp> reg = new Result<>();
        // The code comes straight from the server, so registration needs no SMS; a failed
        // registration leaves reg.data null and the getToken call below throws.
        repo.register(phone, api.issuedCode(phone), "secret1", "android", reg);
        TestServers.await(() -> reg.done);
        PrefManager.getInstance().setToken(reg.data.getToken());

        // setup() drives the host through create, start and resume, so the fragment added next is
        // resumed at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        // commitNow adds the fragment synchronously, so its view exists before the event is posted
        // and before requireView is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        TextView nickname = mine.requireView().findViewById(R.id.nickname);
        // A new account's nickname is its phone number, so seeing the phone confirms the user
        // fetched in onEvent reached the page.
        TestServers.await(() -> phone.contentEquals(nickname.getText()));
        return mine;
    }

    @Test
    public void aNewNicknameReachesTheServerAndShowsOnTheMinePage() throws Exception {
        // A separate repository is used at the end to read the user back from the server,
        // independently of the page.
        AccountRepository repo = new AccountRepository();
        MineFragment mine = openSignedIn("13800000007");
        TextView nickname = mine.requireView().findViewById(R.id.nickname);
        // The nickname row must be visible, or performClick below would act on a hidden view.
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.nickname_layout).getVisibility());

        mine.requireView().findViewById(R.id.nickname_layout).performClick();
        // Idling the main looper lets the dialog transaction run, so findFragmentByTag finds the
        // "editName" fragment.
        ShadowLooper.idleMainLooper();
        DialogFragment edit = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("editName");
        EditText name = edit.requireView().findViewById(R.id.name);
        // The edit field starts with the current nickname, which is the phone number.
        assertEquals("13800000007", name.getText().toString());
        name.setText("Carp Hunter");
        edit.requireView().findViewById(R.id.confirm).performClick();

        // The page first has to show the new name; only then is the server read.
        TestServers.await(() -> "Carp Hunter".contentEquals(nickname.getText()));
        Result<UserInfo> info = new Result<>();
        repo.getUserInfo(info);
        TestServers.await(() -> info.done);
        // Reading the user back confirms the nickname was stored on the server, not only shown.
        assertEquals("Carp Hunter", info.data.getNickname());
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndShownAsTheAvatar() throws Exception {
        // The picture is 300 by 100, so a centred 1:1 crop keeps the square whose x runs from 100
        // to 199.
        MineFragment mine = openSignedIn("13800000008");
        // a wide picture: red sides, a green square in the middle that the 1:1 crop keeps
        Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        int[] green = new int[100 * 100];
        Arrays.fill(green, Color.GREEN);
        // Writes the 100 by 100 green block with a stride of 100, starting at x 100 and y 0, so
        // columns 100 to 199 turn green and both 100-pixel sides stay red.
        wide.setPixels(green, 0, 100, 100, 0, 100, 100);
        // The file goes to the cache directory so it can be returned as a file: URI by the album
        // result below.
        File picture = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        mine.requireView().findViewById(R.id.change_avatar).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment select = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("avatar");
        select.requireView().findViewById(R.id.delete).performClick(); // the album row
        // The click started an activity for result; receiveResult sends RESULT_OK back to that
        // same intent with the picture's URI, as an album pick would.
        ShadowActivity host = shadowOf(mine.requireActivity());
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        ImageView avatar = mine.requireView().findViewById(R.id.avatar);
        // The avatar is set after the crop and upload, so the test waits until it holds a bitmap
        // drawable.
        DeviceRuntime.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The top-left and bottom-right corners are checked; if the crop had kept any of the red
        // sides, one of them would be red.
        for (int pixel : new int[]{shown.getPixel(0, 0), shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1)}) {
            // The loose thresholds allow for colour shifts from scaling and compression while
            // still rejecting red.
            assertTrue(Color.red(pixel) < 100 && Color.green(pixel) > 200); // green to the edges, no red
        }
    }

    /**
     * Turns a repository callback into two flags that TestServers.await can poll; on an error done
     * is set but data stays null.
     */
    static final class Result<T> implements ApiRepository.ApiCallback<T> {
        /**
         * Both fields are volatile because the callback may run on another thread while the test
         * thread polls them.
         */
        volatile boolean done;
        volatile T data;

        @Override
        public void onSuccess(T t) {
            // data is written before done, so once a reader sees done it also sees data.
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
        /**
         * The only override that returns bindings: one for each of the two layouts of this page,
         * and null for any other id.
         */
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // R.layout.fragment_mine is the layout of the mine page itself.
            if (layoutId == R.layout.fragment_mine) {
                return new FragmentMineBindingImpl(component, view);
            }
            // R.layout.dialog_input_user_name is the name dialog that the test edits.
            if (layoutId == R.layout.dialog_input_user_name) {
                return new DialogInputUserNameBindingImpl(component, view);
            }
            return null;
        }

        /**
         * The overrides that follow return null or 0, so this mapper binds nothing through them.
         */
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
