package com.lanvirel.kongming.data.model;

/**
 * A user's account data.
 */
public class UserBean {

    private Counts counts;

    public Counts getCounts() {
        return counts;
    }

    /** The balances of diamonds and roses. */
    public static class Counts {
        private int diamondCount;
        private int roseCount;

        public int getDiamondCount() {
            return diamondCount;
        }

        public int getRoseCount() {
            return roseCount;
        }
    }
}
