package scratch;

import android.app.Application;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArouterProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ARouter.openLog();
            ARouter.init(app);
            System.out.println("PROBE init ok");
        } catch (Throwable t) {
            System.out.println("PROBE init threw " + t);
        }
        try {
            Object o = ARouter.getInstance().build("/arouter/service/interceptor").navigation();
            System.out.println("PROBE interceptor " + o);
        } catch (Throwable t) { System.out.println("PROBE nav threw " + t); }
    }
}
