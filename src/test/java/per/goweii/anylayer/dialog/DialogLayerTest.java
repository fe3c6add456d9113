/*
 * Shows a dialog layer built with AnyLayer over a plain Robolectric activity and checks its life
 * cycle: the data binder fills the title when it is shown, a click around the content leaves it
 * open because touch-outside cancel is off, and a click on the view registered with
 * onClickToDismiss removes it. The dismiss listener records both of its callbacks in order.
 */
package per.goweii.anylayer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telrolio.widget.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

@RunWith(RobolectricTestRunner.class)
public class DialogLayerTest {

    @Test
    public void showsItsContentOverTheActivityAndDismissesOnItsCloseId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        List<String> events = new ArrayList<>();
        Layer layer = AnyLayer.dialog(activity)
                .cancelableOnTouchOutside(false)
                .contentView(R.layout.layout_dialog_tip)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer l) {
                        ((TextView) l.getView(R.id.dialog_title)).setText("Title");
                    }
                })
                .onClickToDismiss(R.id.dialog_negative)
                .onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer l) {
                        events.add("dismissing");
                    }

                    @Override
                    public void onDismissed(Layer l) {
                        events.add("dismissed");
                    }
                });
        // After show the layer's views sit inside the activity's decor view, so findViewById on
        // the decor finds the bound title.
        layer.show();
        assertTrue(layer.isShown());
        TextView title = decor.findViewById(R.id.dialog_title);
        assertNotNull(title);
        assertEquals("Title", title.getText().toString());

        // a tap outside the content leaves a layer that is not cancelable on touch outside
        ((View) title.getParent().getParent()).performClick();
        assertTrue(layer.isShown());

        decor.findViewById(R.id.dialog_negative).performClick();
        assertFalse(layer.isShown());
        // Once dismissed the layer's views are gone from the decor, so the title lookup returns
        // null.
        assertNull(decor.findViewById(R.id.dialog_title));
        // onDismissing fires before onDismissed, each once for this single dismissal.
        assertEquals(List.of("dismissing", "dismissed"), events);
    }
}
