/*
 * Checks that MyRoseActivity loads rose packages, highlights the tapped one, and starts
 * PayActivity with that package's parameters. background() asks Robolectric's drawable shadow
 * which resource a view's background came from, so selection is asserted by drawable id rather
 * than by pixels.
 */
package com.lanvirel.kongming.ui.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class MyRoseActivityTest {

    private int background(MyRoseActivity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void selectsARosePackageAndBuysIt() {
        MyRoseActivity screen = Robolectric.buildActivity(MyRoseActivity.class).setup().get();
        TextView third = screen.findViewById(R.id.tv_rose_num_3);
        // Packages load asynchronously; the third count reading "99" marks the load as done.
        Env.await(() -> third.getText().toString().equals("99"));
        assertEquals("￥28", ((TextView) screen.findViewById(R.id.tv_rose_price_2)).getText().toString());

        // Selecting the second package swaps it to rose_select, resets the first to rose_unselect
        // and colors its price with main_color.
        screen.findViewById(R.id.rl_rose_2).performClick();
        assertEquals(R.drawable.rose_select, background(screen, R.id.rl_rose_2));
        assertEquals(R.drawable.rose_unselect, background(screen, R.id.rl_rose_1));
        assertEquals(screen.getColor(R.color.main_color), ((TextView) screen.findViewById(R.id.tv_rose_price_2)).getCurrentTextColor());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        screen.findViewById(R.id.tv_rose_bug_btn).performClick();
        // Idles so the buy click's work finishes and the pay intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayInfoParcelable pay = intent.getParcelableExtra("payParams");
        // Package 2 yields serviceId 302, name 30, price 28, payType 4 and paySource 6.
        assertEquals("302 30 28 4 6", pay.serviceId + " " + pay.serviceName + " " + pay.price + " " + pay.payType
                + " " + pay.paySource);
    }
}
