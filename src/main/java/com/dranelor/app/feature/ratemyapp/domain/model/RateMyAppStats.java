/*
 * Decides whether to ask the user to rate the app, using usage counters, the version it last asked
 * in and three timestamps. Instances come only from Builder. Any timestamp left unset holds
 * DEFAULT_DATE, which means the event never happened. shouldAsk then applies its rules in a fixed
 * order, and the first rule that matches decides the result.
 */
package com.dranelor.app.feature.ratemyapp.domain.model;

import com.dranelor.app.utils.date.DateUtils;

public class RateMyAppStats {

    /**
     * Marks a timestamp that was never recorded; any other value, zero included, counts as set.
     */
    private static final long DEFAULT_DATE = Long.MIN_VALUE;

    private static final int MIN_APP_OPEN = 3;
    private static final int MIN_PDP_VIEWS = 15;
    private static final int MIN_PURCHASES = 1;
    private static final int REMIND_IN_DAYS = 5;
    private static final int ASK_AGAIN_IN_DAYS = 18;


    private int appOpenCount;
    private int purchaseCount;
    private int productViewCount;
    private String lastVersion;
    private String currentVersion;
    private long lastPresented;
    private long reminderSet;
    private long lastRated;

    private RateMyAppStats(Builder builder) {
        this.appOpenCount = builder.appOpenCount;
        this.purchaseCount = builder.purchaseCount;
        this.productViewCount = builder.productViewCount;
        this.lastVersion = builder.lastVersion;
        this.currentVersion = builder.currentVersion;
        this.lastPresented = builder.lastPresented;
        this.reminderSet = builder.reminderSet;
        this.lastRated = builder.lastRated;
    }

    public boolean shouldAsk() {
        // Never ask again if already rated
        if (lastRated > Long.MIN_VALUE) {
            return false;
        }

        // If reminder has set, ask rate again after REMIND_IN_DAYS
        if (reminderSet != DEFAULT_DATE && DateUtils.elapsedDaysFromNow(reminderSet) > REMIND_IN_DAYS) {
            return true;
        }

        // Don't ask again in ASK_AGAIN_IN_DAYS days
        if (lastPresented != DEFAULT_DATE && DateUtils.elapsedDaysFromNow(lastPresented) < ASK_AGAIN_IN_DAYS) {
            return false;
        }

        // Don't ask twice in the same app version
        if (currentVersion.equals(lastVersion)) {
            return false;
        }

        // Shows dialog if any purchase is completed or MIN_APP_OPEN & MIN_PDP_VIEWS completed
        if (purchaseCount >= MIN_PURCHASES) {
            return true;
        } else {
            return appOpenCount >= MIN_APP_OPEN && productViewCount >= MIN_PDP_VIEWS;
        }
    }

    public static final class Builder {
        private int appOpenCount;
        private int purchaseCount;
        private int productViewCount;
        private String lastVersion;
        private String currentVersion;
        private long lastPresented = DEFAULT_DATE;
        private long reminderSet = DEFAULT_DATE;
        private long lastRated = DEFAULT_DATE;

        public Builder appOpenCount(int appOpenCount) {
            this.appOpenCount = appOpenCount;

            return this;
        }

        public Builder purchaseCount(int purchaseCount) {
            this.purchaseCount = purchaseCount;

            return this;
        }

        public Builder productViewCount(int productViewCount) {
            this.productViewCount = productViewCount;

            return this;
        }

        public Builder lastVersion(String lastVersion) {
            this.lastVersion = lastVersion;

            return this;
        }

        public Builder currentVersion(String currentVersion) {
            this.currentVersion = currentVersion;

            return this;
        }

        public Builder lastPresented(long lastPresented) {
            this.lastPresented = lastPresented;

            return this;
        }

        public Builder reminder(long reminderSet) {
            this.reminderSet = reminderSet;

            return this;
        }

        public Builder lastRated(long lastRated) {
            this.lastRated = lastRated;

            return this;
        }

        public RateMyAppStats build() {
            return new RateMyAppStats(this);
        }
    }
}
