/*
 * Describes one bank branch: the bank and branch names, branch and routing codes, address parts
 * and a phone number. Every field is public and also has a matching getter and setter, so both
 * paths read and write the same value. Nothing is checked or derived here.
 */
package com.zalrania.mpay.model.pmt.sendmoney;

public class Result {

    /**
     * The fields start with capitals while the accessors use camel case, so a mapper working from
     * field names sees Address and one working from bean properties sees address.
     */
    public String Address;
    public String BankName;
    public String BranchCode;
    /**
     * This is the only numeric field, and as a boxed Integer it can be null, so unboxing it to int
     * needs a null check.
     */
    public Integer BranchId;
    public String BranchName;
    public String City;
    public String Country;
    public String District;
    public String PhoneNumber;
    /**
     * The routing code is kept as a String, so any leading zeros in it are kept.
     */
    public String RoutingCode;
    public String State;

    public Integer getBranchId() {
        return BranchId;
    }

    public void setBranchId(Integer branchId) {
        this.BranchId = branchId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        this.BranchName = branchName;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        this.BranchCode = branchCode;
    }

    public String getRoutingCode() {
        return RoutingCode;
    }

    public void setRoutingCode(String routingCode) {
        this.RoutingCode = routingCode;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        this.Country = country;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }
}
