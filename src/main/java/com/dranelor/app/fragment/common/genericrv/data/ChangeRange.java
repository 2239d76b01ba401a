/*
 * Describes an adapter update as three spans, delete, change and insert, each a start position and
 * a count. Every field starts at -1, which marks that span as absent. singleChanged fills only the
 * change span, and the Builder copies whatever its setters set into an instance whose fields have
 * no setters, so it does not change after construction.
 */
package com.dranelor.app.fragment.common.genericrv.data;

import android.support.annotation.NonNull;

public class ChangeRange {

    private int toDeleteStart;
    private int toDeleteCount;

    private int toChangeStart;
    private int getToChangeCount;

    private int toInsertStart;
    private int getToInsertCount;

    @NonNull
    public static ChangeRange singleChanged(final int changedPosition) {

        final ChangeRange result = new ChangeRange();

        result.toChangeStart = changedPosition;
        result.getToChangeCount = 1;

        return result;

    }

    private ChangeRange() {
        // The chained assignment sets all six fields to -1.
        this.toChangeStart = toDeleteCount = toDeleteStart = getToChangeCount = toInsertStart = getToInsertCount = -1;
    }

    /**
     * Copies the builder's six int values, so later builder calls do not affect this instance.
     */
    private ChangeRange(@NonNull final Builder in) {
        this.toDeleteStart = in.toDeleteStart;
        this.toDeleteCount = in.toDeleteCount;
        this.toChangeStart = in.toChangeStart;
        this.getToChangeCount = in.getToChangeCount;
        this.toInsertStart = in.toInsertStart;
        this.getToInsertCount = in.getToInsertCount;
    }

    public int getToDeleteStart() {
        return toDeleteStart;
    }

    public int getToDeleteCount() {
        return toDeleteCount;
    }

    public int getToChangeStart() {
        return toChangeStart;
    }

    public int getGetToChangeCount() {
        return getToChangeCount;
    }

    public int getToInsertStart() {
        return toInsertStart;
    }

    public int getGetToInsertCount() {
        return getToInsertCount;
    }

    @Override
    public String toString() {
        // Prints all six fields, so -1 entries show which spans are unset.
        return "ChangeRange(toDeleteStart=" + this.getToDeleteStart() + ", toDeleteCount=" + this.getToDeleteCount() + ", toChangeStart=" + this.getToChangeStart() + ", getToChangeCount=" + this.getGetToChangeCount() + ", toInsertStart=" + this.getToInsertStart() + ", getToInsertCount=" + this.getGetToInsertCount() + ")";
    }

    public static class Builder {
        private int toDeleteStart;
        private int toDeleteCount;
        private int toChangeStart;
        private int getToChangeCount;
        private int toInsertStart;
        private int getToInsertCount;

        /**
         * Defaults match the private constructor: any span left unset reads as -1.
         */
        public Builder() {
            this.toDeleteStart = -1;
            this.toDeleteCount = -1;
            this.toChangeStart = -1;
            this.getToChangeCount = -1;
            this.toInsertStart = -1;
            this.getToInsertCount = -1;
        }

        public ChangeRange.Builder setToDeleteStart(int start) {
            this.toDeleteStart = start;
            return this;
        }

        public ChangeRange.Builder setToDeleteCount(int count) {
            this.toDeleteCount = count;
            return this;
        }

        public ChangeRange.Builder setToChangeStart(int start) {
            this.toChangeStart = start;
            return this;
        }

        public ChangeRange.Builder setGetToChangeCount(int count) {
            this.getToChangeCount = count;
            return this;
        }

        public ChangeRange.Builder setToInsertStart(int start) {
            this.toInsertStart = start;
            return this;
        }

        public ChangeRange.Builder setGetToInsertCount(int count) {
            this.getToInsertCount = count;
            return this;
        }

        public ChangeRange build() {
            return new ChangeRange(this);
        }
    }
}
