/*
 * Shared base for API request parameters. A builder collects the store id and a user token, and
 * each concrete Param subclass passes its builder to this constructor, which copies both values.
 */
package com.dranelor.app.net.api;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.utils.Misc;

public abstract class CommonRequestParameters implements RequestParameters {

    @Exclude
    private String storeId;
    @Exclude
    private String userToken;

    /**
     * userToken goes through Misc.checkNotNull first; storeId is copied unchecked and may stay
     * null.
     */
    protected CommonRequestParameters( Builder<? extends Builder, ? extends CommonRequestParameters > builder ) {
        Misc.checkNotNull(builder.userToken);
        this.storeId = builder.storeId;
        this.userToken = builder.userToken;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserToken() {
        return userToken;
    }

    public static abstract class Builder <T extends Builder, N extends CommonRequestParameters> {
        private String userToken;
        private String storeId;

        protected Builder() {}

        public T setStoreId(String storeId) {
            this.storeId = storeId;
            // The unchecked cast to T lets calls chain on into subclass setters such as
            // setOrderId; each shown subclass names its own Builder as T.
            return (T) this;
        }

        public T setUserToken(String userToken) {
            this.userToken = userToken;
            return (T) this;
        }

        public abstract N build();
    }
}
