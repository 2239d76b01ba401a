/*
 * Gson mapping of a stored billing address record, with record ids, timestamps, name, contact and
 * location fields, and the street lines. Every scalar is kept as the string the JSON carries, ids,
 * flags and dates included, so callers parse them where needed. Getters return fields unchanged,
 * and null for absent keys.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class DefaultBilling implements RequestResult {

    @SerializedName("entity_id")
    private String entityId;
    @SerializedName("entity_type_id")
    private String entityTypeId;
    @SerializedName("attribute_set_id")
    private String attributeSetId;
    @SerializedName("increment_id")
    private String incrementId;
    @SerializedName("parent_id")
    private String parentId;
    /**
     * Creation and update times are unparsed strings.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * The active flag stays a string; it is not turned into a boolean.
     */
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("prefix")
    private String prefix;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("city")
    private String city;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("country_id")
    private String countryId;
    @SerializedName("telephone")
    private String telephone;
    /**
     * Kept as raw text like the other dates.
     */
    @SerializedName("payone_protect_date")
    private String payoneProtectDate;
    @SerializedName("region_id")
    private String regionId;
    @SerializedName("customer_id")
    private String customerId;
    /**
     * Street is the one list field, holding the street lines in JSON order.
     */
    @SerializedName("street")
    private List<String> street;


    public String getEntityId() {
        return entityId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public String getAttributeSetId() {
        return attributeSetId;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPayoneProtectDate() {
        return payoneProtectDate;
    }

    public String getRegionId() {
        return regionId;
    }

    /**
     * Returns the held list itself, so changes made through it affect this object.
     */
    public List<String> getStreet() {
        return street;
    }

    public String getCustomerId() {
        return customerId;
    }
}
