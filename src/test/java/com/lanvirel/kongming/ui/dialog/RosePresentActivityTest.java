/*
 * Checks that RosePresentActivity keeps the screen on and that its OK button finishes the activity
 * and posts exactly one RefreshRoseNumEvent. RoseCount is a public static subscriber registered on
 * the default EventBus only for the test's duration, counting each delivery.
 */
package com.lanvirel.kongming.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.event.RefreshRoseNumEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RosePresentActivityTest {

    /** Counts the refresh requests. */
    public static class RoseCount {
        /**
         * Incremented on the posting thread, so it can be read right after the click without
         * waiting.
         */
        int refreshes;

        @Subscribe
        public void onEvent(RefreshRoseNumEvent event) {
            refreshes++;
        }
    }

    @Test
    public void okClosesAndAsksForTheRoseCount() {
        RoseCount count = new RoseCount();
        // Registered before the activity is built, so no event posted during the click is missed.
        EventBus.getDefault().register(count);
        RosePresentActivity screen = Robolectric.buildActivity(RosePresentActivity.class).setup().get();
        // Tests the single bit, since other window flags may be set as well.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        screen.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        assertTrue(screen.isFinishing());
        // One click yields exactly one refresh request.
        assertEquals(1, count.refreshes);
        // Unregistered so events from later tests do not reach this counter.
        EventBus.getDefault().unregister(count);
    }
}
