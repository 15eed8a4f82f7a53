/*
 * Runs an Alipay payment through PaymentManager against the StubServer, then feeds AliPayTask
 * results straight into it and checks how each result reaches the callback.
 */
package com.ixdadex.payment.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.PaymentManagerTest;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.constant.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class AliPayTaskTest {

    @Test
    public void theServersOrderGoesToPayTaskAndItsAnswerIsMapped() {
        PaymentManagerTest.setUpPayment(Env.server().url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentManagerTest.Recorder recorder = new PaymentManagerTest.Recorder();
        PaymentManager.getInstance().pay(activity, PayType.ALIPAY, "101", recorder);
        // Under Robolectric, Alipay answers right away, so a single event is expected.
        Env.await(() -> !recorder.events.isEmpty());
        // Under Robolectric Alipay answers at once with 5000, a repeated request: a failure with its code.
        assertEquals(List.of(PaymentManagerTest.failure(PayStatus.ALIPAY_CODE_5000)), recorder.events);

        // The test plays Alipay's other answers.
        recorder.events.clear();
        // The task gets only the activity, yet its results reach the recorder, which was passed to
        // the last pay call.
        AliPayTask task = new AliPayTask(activity);
        for (String resultStatus : new String[] {"9000", "6001", "4000"}) {
            // 9000 becomes success, 6001 becomes cancel, and 4000 becomes a failure with that
            // status's own code and message.
            task.deliverResult(PayStatus.getPayStatusByCode(resultStatus));
        }
        assertEquals(List.of("success", "cancel", PaymentManagerTest.failure(PayStatus.ALIPAY_CODE_4000)), recorder.events);
    }
}
