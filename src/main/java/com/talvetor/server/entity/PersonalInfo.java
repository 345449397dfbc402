/*
 * Serializable profile that a parser fills through the setters. Callers read it back through
 * getters for the identity and contact fields, sex, photo and a yes/no view of the real-name flag.
 * The setters that have no getter keep their values inside the object, so those values go with it
 * whenever it is serialized.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Profile of the logged-in user (parsePersonalInfo). userName is the real name, photoUrl the
 * head image.
 */
public class PersonalInfo implements Serializable {

    /**
     * A fixed id keeps serialized copies readable after compatible field changes. Changing it
     * makes copies written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String loginName;
    private String userName;
    private String mobile;
    private String identityCard;
    /**
     * sex stays the integer code it was set to; this class never turns it into text.
     */
    private int sex;
    private String photoUrl;
    /**
     * This field keeps the raw int as given. Only isRealNameVerified interprets it.
     */
    private int realNameVerified;
    private int age;
    /**
     * RegisterType is Serializable too. It has to be, because a field that is not serializable and
     * not transient would make writing this object throw NotSerializableException.
     */
    private RegisterType registerType;
    private int modNameFlag;
    private int modMobileFlag;
    private String birthday;
    private String email;
    private String gmtCreated;
    private String healthCard;
    private String modMobileDesc;
    private String modNameDesc;
    private String nickName;
    private String patientId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRegisterType(RegisterType registerType) {
        this.registerType = registerType;
    }

    public void setModNameFlag(int modNameFlag) {
        this.modNameFlag = modNameFlag;
    }

    public void setModMobileFlag(int modMobileFlag) {
        this.modMobileFlag = modMobileFlag;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setHealthCard(String healthCard) {
        this.healthCard = healthCard;
    }

    public void setModMobileDesc(String modMobileDesc) {
        this.modMobileDesc = modMobileDesc;
    }

    public void setModNameDesc(String modNameDesc) {
        this.modNameDesc = modNameDesc;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Only the value 1 counts as verified. For example, 1 gives true, while 0, 2 or -1 all give
     * false.
     */
    public boolean isRealNameVerified() {
        return realNameVerified == 1;
    }

    public void setRealNameVerified(int realNameVerified) {
        this.realNameVerified = realNameVerified;
    }
}
