/*
 * Describes the payment the client submits at checkout: card fields, personal details such as
 * gender, phone and birth date, and the encrypted_data, adyen_ideal_type and
 * personal_identity_number values. The constructor is private, so instances come only from the
 * nested Builder, where callers chain setters and finish with build(). Each field carries its JSON
 * key in @SerializedName, and Gson uses those keys when it writes the object. There are no
 * getters, so after build() the values are reached only through serialization or reflection.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.internal.Gender;

public class Payment implements RequestResult {
    @SerializedName("method")
    private PaymentMethodType method;

    @SerializedName("cc_owner")
    private String ccOwner;

    @SerializedName("cc_type")
    private String ccType;

    /**
     * Held as a Long, so Gson writes the card number as a JSON number rather than a string.
     */
    @SerializedName("cc_number")
    private Long ccNumber;

    /**
     * Expiry month and year are boxed Integers, so a value never set stays null rather than 0.
     */
    @SerializedName("cc_exp_month")
    private Integer ccExpMonth;

    @SerializedName("cc_exp_year")
    private Integer ccExpYear;

    @SerializedName("cc_cid")
    private String ccCid;

    @SerializedName("gender")
    private Gender gender;

    @SerializedName("telephone_number")
    private String telephoneNumber;

    /**
     * The birth date parts and the combined dob are set independently, by setDay, setMonth,
     * setYear and setDob.
     */
    @SerializedName("day")
    private String day;

    @SerializedName("month")
    private String month;

    @SerializedName("year")
    private String year;

    @SerializedName("dob")
    private String dob;

    @SerializedName("encrypted_data")
    private String encryptedData;

    @SerializedName("adyen_ideal_type")
    private String adyenIdealType;

    @SerializedName("personal_identity_number")
    private String personalIdentityNumber;

    /**
     * Copies every builder field at the moment build() runs, so later setter calls on the same
     * Builder do not change a Payment that is already built.
     */
    private Payment(final Builder builder) {
        this.method = builder.method;
        this.ccOwner = builder.ccOwner;
        this.ccType = builder.ccType;
        this.ccNumber = builder.ccNumber;
        this.ccExpMonth = builder.ccExpMonth;
        this.ccExpYear = builder.ccExpYear;
        this.ccCid = builder.ccCid;
        this.gender=builder.gender;
        this.telephoneNumber=builder.telephoneNumber;
        this.day=builder.day;
        this.month=builder.month;
        this.year=builder.year;
        this.dob=builder.dob;
        this.encryptedData = builder.encryptedData;
        this.adyenIdealType = builder.adyenIdealType;
        this.personalIdentityNumber=builder.personalIdentityNumber;
    }

    /**
     * Mutable holder for the Payment fields. Every setter returns this so that calls chain, and
     * any field never set stays null in the result. For example, new
     * Builder().setMethod(PaymentMethodType.ADYEN_IDEAL).setAdyenIdealType(x).build() gives a
     * Payment whose only non-null fields are method and adyenIdealType.
     */
    public static class Builder {
        private PaymentMethodType method;
        private String              ccOwner;
        private String              ccType;
        private Long                ccNumber;
        private Integer             ccExpMonth;
        private Integer             ccExpYear;
        private String              ccCid;
        private Gender gender;
        private String telephoneNumber;
        private String day;
        private String month;
        private String year;
        private String dob;
        private String encryptedData;
        private String adyenIdealType;
        private String personalIdentityNumber;

        public Builder() { }

        public Builder setMethod(PaymentMethodType method) {
            this.method = method;
            return this;
        }

        public Builder setCcOwner(String ccOwner) {
            this.ccOwner = ccOwner;
            return this;
        }

        public Builder setCcType(String ccType) {
            this.ccType = ccType;
            return this;
        }

        public Builder setCcNumber(Long ccNumber) {
            this.ccNumber = ccNumber;
            return this;
        }

        public Builder setCcExpMonth(Integer ccExpMonth) {
            this.ccExpMonth = ccExpMonth;
            return this;
        }

        public Builder setCcExpYear(Integer ccExpYear) {
            this.ccExpYear = ccExpYear;
            return this;
        }

        public Builder setCcCid(String ccCid) {
            this.ccCid = ccCid;
            return this;

        }
        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }
        public Builder setTelephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
            return this;
        }
        public Builder setDay(String day) {
            this.day = day;
            return this;

        }
        public Builder setMonth(String month) {
            this.month = month;
            return this;

        }
        public Builder setYear(String year) {
            this.year = year;
            return this;

        }
        public Builder setDob(String dob) {
            this.dob = dob;
            return this;
        }
        public Builder setPersonalIdentityNumber(String  personalIdentityNumber) {
            this.personalIdentityNumber = personalIdentityNumber;
            return this;
        }

        public Builder setEncryptedData (String encryptedData ) {
            this.encryptedData  = encryptedData ;
            return this;
        }

        public Builder setAdyenIdealType (String adyenIdealType ) {
            this.adyenIdealType  = adyenIdealType ;
            return this;
        }

        /**
         * Creates a new Payment on each call, so one Builder can produce several instances, each
         * holding the values set up to that call. No field is required and no value is checked.
         */
        public Payment build() {
            return new Payment(this);
        }


    }

}
