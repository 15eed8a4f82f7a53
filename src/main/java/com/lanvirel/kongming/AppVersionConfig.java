/*
 * A single boxed Integer constant holding the app's version code.
 */
package com.lanvirel.kongming;

public final class AppVersionConfig {

    public static final Integer versionCode = 109167;
}
