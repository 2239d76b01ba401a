/*
 * Holds the bounds of one tagged section in two spaces: a half-open slice of the component list
 * and the matching span of adapter positions. BaseProductListDataHelper walks components from
 * lower up to, but not including, upper, and takes adapter upper minus lower as the number of rows
 * the section occupies.
 */
package com.dranelor.app.fragment.common.genericrv.data;

public final class Range {
    private final int componentUpper;
    private final int componentLower;
    private final int adapterUpperMeanIndex;
    private final int adapterLowerMeanIndex;

    /**
     * Package-private, so code outside this package gets instances only through the Builder.
     */
    Range(final int componentLower,
          final int componentUpper,
          final int adapterLowerMeanIndex,
          final int adapterUpperMeanIndex) {
        this.componentUpper = componentUpper;
        this.componentLower = componentLower;
        this.adapterUpperMeanIndex = adapterUpperMeanIndex;
        this.adapterLowerMeanIndex = adapterLowerMeanIndex;
    }

    public int getComponentLower() {
        return componentLower;
    }

    public int getComponentUpper() {
        return componentUpper;
    }

    public int getAdapterLowerMeanIndex() {
        return adapterLowerMeanIndex;
    }

    public int getAdapterUpperMeanIndex() {
        return adapterUpperMeanIndex;
    }

    /**
     * Unset builder fields stay 0, so an unfilled Builder yields an empty range at position 0 that
     * covers no components.
     */
    public static class Builder {
        private int componentLower;
        private int componentUpper;
        private int adapterLowerMeanIndex;
        private int adapterUpperMeanIndex;

        public Builder() {
        }

        public Range.Builder setComponentUpper(int componentUpper) {
            this.componentUpper = componentUpper;
            return this;
        }

        public Range.Builder setComponentLower(int componentLower) {
            this.componentLower = componentLower;
            return this;
        }

        public Range.Builder setAdapterUpperMeanIndex(int adapterUpperMeanIndex) {
            this.adapterUpperMeanIndex = adapterUpperMeanIndex;
            return this;
        }

        public Range.Builder setAdapterLowerMeanIndex(int adapterLowerMeanIndex) {
            this.adapterLowerMeanIndex = adapterLowerMeanIndex;
            return this;
        }

        public Range build() {
            return new Range(this.componentLower, this.componentUpper, this.adapterLowerMeanIndex, this.adapterUpperMeanIndex);
        }
    }
}
