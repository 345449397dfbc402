/*
 * A plain holder for one contact. It is Serializable, so with default serialization the
 * ContactRelation and Gender types held in relation and gender must also be serializable. Several
 * values sit in pairs of separate fields, such as id and patientId, name and patientName, and
 * mobile and phone. Setting one field of a pair leaves the other unchanged. The default flag is
 * stored as an int and only read back as a boolean.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A contact (就诊人) of the user, as the patient list and patient detail return it. id is the
 * patient id, cardNo the ID card number and age is kept as text.
 */
public class ContactEntity implements Serializable {

    /**
     * Fixed at 1. Adding a field keeps old serialized contacts readable with that field left at
     * its default.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String mobile;
    private String cardNo;
    private String birthday;
    private String address;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String healthCard;
    /**
     * Kept as text, so comparing ages by number means parsing it first.
     */
    private String age;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Null until setRelation is called; callers of getRelation must handle null.
     */
    private ContactRelation relation;
    private Gender gender;
    /**
     * The raw flag as it was set; only the value 1 counts as default in isDefault().
     */
    private int isDefault;
    /**
     * verified and type are plain ints, so unset values read as 0.
     */
    private int verified;
    private int type;
    /**
     * Separate from id; setting one does not fill the other.
     */
    private String patientId;
    private String patientName;
    /**
     * Separate from mobile; each has its own getter and setter.
     */
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getHealthCard() {
        return healthCard;
    }

    public void setHealthCard(String healthCard) {
        this.healthCard = healthCard;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public ContactRelation getRelation() {
        return relation;
    }

    public void setRelation(ContactRelation relation) {
        this.relation = relation;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * True only for exactly 1: with 1 it returns true, and with 0, 2 or -1 it returns false.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }

    /**
     * Takes the int flag, not a boolean; pass 1 to make this the default contact.
     */
    public void setDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
