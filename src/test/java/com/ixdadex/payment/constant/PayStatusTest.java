/*
 * Checks how Alipay result statuses map to PayStatus constants, and that every status code is
 * numeric.
 */
package com.ixdadex.payment.constant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayStatusTest {

    @Test
    public void alipayResultStatusMapsToItsOwnStatusAndEveryCodeIsNumeric() {
        // Each Alipay code maps to the constant named ALIPAY_CODE_ followed by that code.
        for (String code : new String[] {"9000", "8000", "4000", "5000", "6001", "6002", "6004"}) {
            assertEquals(PayStatus.valueOf("ALIPAY_CODE_" + code), PayStatus.getPayStatusByCode(code));
        }
        // Our own codes and a missing status are no Alipay answer.
        assertEquals(PayStatus.UNKNOWN_ERROR, PayStatus.getPayStatusByCode(PayStatus.PARAMETER_ERROR.getCode()));
        // Both a code of the module's own and null map to UNKNOWN_ERROR.
        assertEquals(PayStatus.UNKNOWN_ERROR, PayStatus.getPayStatusByCode(null));
        for (PayStatus status : PayStatus.values()) {
            // parseInt throws on a code that is not numeric, which fails the test without needing
            // an assertion.
            Integer.parseInt(status.getCode());
        }
    }
}
