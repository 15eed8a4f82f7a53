package com.ixdadex.im.util;

import java.util.UUID;

/**
 * Makes the ids of messages created on this device.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
