package com.lanvirel.kongming.event;

import com.lanvirel.kongming.data.model.PayDict;

/**
 * A diamond package was picked on the diamond screen.
 */
public class RefreshDiamondEvent {

    private final PayDict payDict;

    public RefreshDiamondEvent(PayDict payDict) {
        this.payDict = payDict;
    }

    public PayDict getPayDict() {
        return payDict;
    }
}
