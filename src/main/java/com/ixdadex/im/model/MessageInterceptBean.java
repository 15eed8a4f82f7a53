package com.ixdadex.im.model;

/**
 * The answer of a send: payIntercept 1 means the server held the message back until the sender
 * pays.
 */
public class MessageInterceptBean {

    private boolean success;
    private int payIntercept;
    private int rewardBean;

    public boolean isSuccess() {
        return success;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public int getRewardBean() {
        return rewardBean;
    }

    @Override
    public String toString() {
        return "MessageInterceptBean{success=" + success + ", payIntercept=" + payIntercept
                + ", rewardBean=" + rewardBean + '}';
    }
}
