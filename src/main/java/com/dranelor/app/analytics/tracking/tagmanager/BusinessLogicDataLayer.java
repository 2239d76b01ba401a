/*
 * Holds the four business-logic fields that subclasses fill through the protected setters, then
 * flattens them into a map tagged with the business-logic event name.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;

import java.util.Map;

class BusinessLogicDataLayer implements DataLayerMap {

    private String flow;
    private String action;
    private String detail;
    private Integer value;

    protected void setFlow(String flow) {
        this.flow = flow;
    }

    protected void setAction(String action) {
        this.action = action;
    }

    protected void setDetail(String detail) {
        this.detail = detail;
    }

    protected void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Any field a subclass never set is passed to the map as null, so the key is present with no
     * value.
     */
    @Override
    public Map<String, Object> toMap() {
        return DataLayer.mapOf(
                DataLayerKey.EVENT, DataLayerEvent.BUSINESS_LOGIC,
                DataLayerKey.BL_FLOW, flow,
                DataLayerKey.BL_ACTION, action,
                DataLayerKey.BL_DETAIL, detail,
                DataLayerKey.BL_VALUE, value);
    }

}
