/*
 * Empty abstract BroadcastReceiver base; each subclass must still supply its own onReceive.
 */
package com.ixdadex.payment.receiver;

import android.content.BroadcastReceiver;

public abstract class BaseWXEntryCallback extends BroadcastReceiver {

}
