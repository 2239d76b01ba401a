/*
 * Shared fields and builder for the billing and shipping address JSON bodies. A subclass builder
 * extends the generic Builder with itself as T, so every inherited setter returns the subclass
 * builder and calls can be chained before build. The subclass then passes the builder to the
 * package-private constructor here, which copies each field. A second constructor copies the
 * fields from another address, which lets a billing address be made from a shipping one and back.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

/**
 * json body base for checkout addresses.<br/>
 * Builder is available!
 */
public abstract class AddressCheckoutBase implements RequestResult {

    /**
     * T is the concrete builder type and N the address it builds; returning (T) this is an
     * unchecked cast, which the annotation silences, and it holds only while each subclass passes
     * its own type as T.
     */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<T extends Builder,N extends AddressCheckoutBase> {
        private String addressId;
        private String prefix;
        private String firstname;
        private String lastname;
        private String streetName;
        private String streetNumber;
        private String streetAdditional;
        private String telephone;
        private String company;
        private String postcode;
        private String city;
        private String countryId;
        private Integer saveInAddressBook;
        private Boolean isPickup;


        /**
         * Only subclass builders can be created, since the build step is abstract.
         */
        protected Builder() {
        }

        /**
         * Every setter stores its value and returns the builder cast to T, so a later setter or
         * build can follow in the same expression; passing null clears a value.
         */
        public T setAddressId(String addressId) {
            this.addressId = addressId;
            return (T) this;
        }
        public T setPrefix(String prefix) {
            this.prefix = prefix;
            return (T) this;
        }
        public T setFirstname(String firstname) {
            this.firstname = firstname;
            return (T) this;
        }
        public T setLastname(String lastname) {
            this.lastname = lastname;
            return (T) this;
        }
        public T setStreetName(String streetName) {
            this.streetName = streetName;
            return (T) this;
        }
        public T setStreetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return (T) this;
        }
        public T setStreetAdditional(String streetAdditional) {
            this.streetAdditional = streetAdditional;
            return (T) this;
        }
        public T setTelephone(String telephone) {
            this.telephone = telephone;
            return (T) this;
        }
        public T setCompany(String company) {
            this.company = company;
            return (T) this;
        }
        public T setPostcode(String postcode) {
            this.postcode = postcode;
            return (T) this;
        }
        public T setCity(String city) {
            this.city = city;
            return (T) this;
        }
        public T setCountryId(String countryId) {
            this.countryId = countryId;
            return (T) this;
        }
        public T setSaveInAddressBook(Integer saveInAddressBook) {
            this.saveInAddressBook = saveInAddressBook;
            return (T) this;
        }
        /**
         * Stores into isPickup; null leaves the pickup state unset.
         */
        public T setPickup(Boolean pickup) {
            isPickup = pickup;
            return (T) this;
        }
        /**
         * Implemented by each subclass to call its own private constructor with this builder.
         */
        public abstract N build();
    }


    /**
     * Each field is written and read under the JSON key in its annotation.
     */
    @SerializedName("address_id")
    private String addressId;
    @SerializedName("prefix")
    private String prefix;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("street_name")
    private String streetName;
    @SerializedName("street_number")
    private String streetNumber;
    @SerializedName("street_additional")
    private String streetAdditional;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("company")
    private String company;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("city")
    private String city;
    @SerializedName("country_id")
    private String countryId;
    /**
     * Boxed types let an unset value stay null instead of becoming 0 or false.
     */
    @SerializedName("save_in_address_book")
    private Integer saveInAddressBook;
    @SerializedName("is_pickup")
    private Boolean isPickup;

    /**
     * Copies only the base fields; subclass flags such as use_for_shipping are set by the subclass
     * constructor afterwards. References are copied, not cloned.
     */
    AddressCheckoutBase(AddressCheckoutBase other) {
        this.addressId = other.addressId;
        this.prefix = other.prefix;
        this.firstname = other.firstname;
        this.lastname = other.lastname;
        this.streetName = other.streetName;
        this.streetAdditional = other.streetAdditional;
        this.streetNumber = other.streetNumber;
        this.telephone = other.telephone;
        this.company = other.company;
        this.postcode = other.postcode;
        this.city = other.city;
        this.countryId = other.countryId;
        this.saveInAddressBook = other.saveInAddressBook;
        this.isPickup = other.isPickup;
    }

    /**
     * Takes the raw Builder type so any subclass builder fits; fields never set on the builder
     * stay null.
     */
    AddressCheckoutBase(Builder builder) {
        this.addressId = builder.addressId;
        this.prefix = builder.prefix;
        this.firstname = builder.firstname;
        this.lastname = builder.lastname;
        this.streetName = builder.streetName;
        this.streetNumber = builder.streetNumber;
        this.streetAdditional = builder.streetAdditional;
        this.telephone = builder.telephone;
        this.company = builder.company;
        this.postcode = builder.postcode;
        this.city = builder.city;
        this.countryId = builder.countryId;
        this.saveInAddressBook = builder.saveInAddressBook;
        this.isPickup = builder.isPickup;
    }

    public String getAddressId() {
        return addressId;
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

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getStreetAdditional() {
        return streetAdditional;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCompany() {
        return company;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getCountryId() {
        return countryId;
    }

    /**
     * May return null when the value was never set.
     */
    public Integer getSaveInAddressBook() {
        return saveInAddressBook;
    }

    /**
     * Treats a missing pickup value as false, so callers get a plain boolean.
     */
    public boolean isPickup() {
        return isPickup != null && isPickup;
    }
}
