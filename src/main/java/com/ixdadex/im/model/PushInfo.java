package com.ixdadex.im.model;

import java.io.Serializable;

/**
 * A one-to-one push from the server. It is passed on whole in the ReceiveOneToOneMessage
 * broadcast, so it is Serializable.
 */
public class PushInfo implements Serializable {
}
