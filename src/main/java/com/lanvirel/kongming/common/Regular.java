/*
 * Checks that a string is an 11-digit mobile number that starts with 1 and has a second digit from
 * 3 to 9.
 */
package com.lanvirel.kongming.common;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Regular {
    /**
     * 验证手机号码
     * <p>
     * 验证：1[3-9]\d{9}
     *
     * @param mobile 手机号码
     * @return 验证通过返回true
     */
    public static boolean isChinaMobile(String mobile) throws PatternSyntaxException {
        if (mobile == null)
            return false;
        // Wrong lengths, including empty strings, are rejected before the pattern is compiled.
        if (mobile.length() != 11)
            return false;
        String REGEX_MOBILE = "^(1[3-9]\\d{9}$)";
        return Pattern.compile(REGEX_MOBILE).matcher(mobile).matches();
    }
}
