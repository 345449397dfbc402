/*
 * Holds the detail of one hospital: id, name, introduction, address, phone, map position, rule,
 * level, several image links and an opening-time string. It is serializable, and every field is
 * set one by one through setters.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Detail of the hospital (parseHospitalDetail). optionId holds the hospital rule, type the
 * hospital level and logoUrl the hospital photo.
 */
public class HospitalDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hospitalId;
    private String hospitalName;
    private String introduction;
    private String address;
    private String phone;
    /**
     * Coordinates are doubles that read 0.0 until set, so an unset position looks like the point
     * 0,0 rather than a missing one.
     */
    private double latitude;
    private double longitude;
    /**
     * optionId and type are free strings; no values are checked here, so any code passes through
     * unchanged.
     */
    private String optionId;
    private String type;
    /**
     * logoUrl and photo are set independently and neither falls back to the other, so each must be
     * read on its own.
     */
    private String logoUrl;
    private String photo;
    private String headBgPic;
    /**
     * reserveOpenTime is kept as a raw string, not a parsed time.
     */
    private String reserveOpenTime;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setHeadBgPic(String headBgPic) {
        this.headBgPic = headBgPic;
    }

    public void setReserveOpenTime(String reserveOpenTime) {
        this.reserveOpenTime = reserveOpenTime;
    }
}
