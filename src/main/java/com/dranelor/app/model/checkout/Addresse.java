/*
 * One entry of an address response, read by Gson: either an address record with name, contact and
 * street fields, or an entry that only carries the company flag. isAddressRecord tells the two
 * apart, and addressAsString formats records for display.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Addresse implements RequestResult {
    // if isCompany is null the entry is an address record, else it carries isCompany content
    @SerializedName("isCompany")
    private Boolean iscompany;

    @SerializedName("email")
    private String email;
    @SerializedName("telno")
    private String telno;
    @SerializedName("cellno")
    private String cellno;
    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("company")
    private String company;
    @SerializedName("careof")
    private String careof;
    @SerializedName("street")
    private String street;
    @SerializedName("house_number")
    private String houseNumber;
    @SerializedName("house_extension")
    private String houseExtension;
    @SerializedName("zip")
    private String zip;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;


    /**
     * Returns a boxed value, but it is never null since it is the result of a comparison.
     */
    public Boolean isAddressRecord() {
        return iscompany == null;
    }

    /**
     * Only an explicit true counts; both false and null give false.
     */
    public boolean isIscompany() {
        return Boolean.TRUE.equals(iscompany);
    }

    public String getEmail() {
        return email;
    }

    public String getTelno() {
        return telno;
    }

    public String getCellno() {
        return cellno;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getCompany() {
        return company;
    }

    public String getCareof() {
        return careof;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getHouseExtension() {
        return houseExtension;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Builds three lines: street, house number and extension; then zip and city; then the cell
     * number. For example, Main, 5, a, 12345, Town and 0123 give Main 5 a, then 12345 Town, then
     * 0123 on separate lines. A null part appears as the text null, and non-records give null.
     */
    public String addressAsString() {
        if (!isAddressRecord()) {
            return null;
        }
        return street + " " + houseNumber + " " + houseExtension + "\n" + zip + " " + city + "\n" + cellno;
    }
}
