/*
 * Exercises SwitchView's two ways of changing state: taps through performClick, which flip the
 * state and call the listener, and the programmatic toggleSwitch and setOpened calls, which change
 * the state without adding listener events. A disabled view ignores taps, which the final count of
 * two events shows.
 */
package com.telrolio.ebell.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void tapTogglesAndTellsTheListenerCodeAndDisabledDoNot() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        view.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView v) {
                // The listener records isOpened at call time, so "on true" shows the state has
                // already flipped when toggleToOn runs.
                events.add("on " + v.isOpened());
            }

            @Override
            public void toggleToOff(SwitchView v) {
                events.add("off " + v.isOpened());
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(List.of("on true", "off false"), events);

        // Neither this call nor setOpened below reaches the listener; the size check at the end
        // still expects only the two tap events.
        view.toggleSwitch(true);
        assertTrue(view.isOpened());
        view.setOpened(false);
        assertFalse(view.isOpened());
        view.setEnabled(false);
        view.performClick();
        assertFalse(view.isOpened());
        assertEquals(2, events.size());
    }
}
