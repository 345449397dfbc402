/*
 * Collects what one appointment order needs before it is sent: the shift and time section chosen,
 * the visit type, contact data, payment channel, verification code and extra form values. It is a
 * mutable, serializable bean filled step by step through setters, so any field not yet set is
 * null, or false for agreed.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order the user submits, filled by guahao.OrderForGuahaoActivity and sent by
 * RequestBuilder.buildOrderRequest/buildOrderConfirmRequest. hospitalId, hospDeptId, shiftCaseId,
 * expertId, timeSectionId and timeSection go out under their own names as request keys; the
 * others go out as: sourceCode "signature", visitTypeId "visitType", mobile "backupMobile",
 * payChannelCode "payType", verifyCode "checkCode", contact "patientId", extras "requiredDatas".
 */
public class OrderSubmitEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sourceCode;
    private String hospitalId;
    private String hospDeptId;
    private String shiftCaseId;
    private String expertId;
    /**
     * timeSectionId and timeSection are set separately and nothing here checks that the text
     * belongs to the id, so they agree only when both are copied from the same time section.
     */
    private String timeSectionId;
    private String timeSection;
    private String visitTypeId;
    private String visitTypeName;
    /**
     * mobile is kept as the raw string; no number format is checked in this class.
     */
    private String mobile;
    private String payChannelCode;
    /**
     * verifyCode is stored as text exactly as entered; no format check happens here.
     */
    private String verifyCode;
    /**
     * contact is held by reference, not copied, so later edits to the passed object show through
     * here.
     */
    private ContactEntity contact;
    private ContactEntity emergencyContact;
    private boolean agreed;
    /**
     * extras holds filled-in NameValues form fields as the caller's list, held by reference and
     * null until set.
     */
    private List<NameValues> extras;
    /**
     * orderPrefix and orderSuffix are plain strings kept with the order; nothing in this class
     * combines them with the other fields.
     */
    private String orderPrefix;
    private String orderSuffix;
    /**
     * user holds a PersonalInfo reference as given, and is null until setUser is called.
     */
    private PersonalInfo user;

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospDeptId() {
        return hospDeptId;
    }

    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }

    public String getShiftCaseId() {
        return shiftCaseId;
    }

    public void setShiftCaseId(String shiftCaseId) {
        this.shiftCaseId = shiftCaseId;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getTimeSectionId() {
        return timeSectionId;
    }

    public void setTimeSectionId(String timeSectionId) {
        this.timeSectionId = timeSectionId;
    }

    public String getTimeSection() {
        return timeSection;
    }

    public void setTimeSection(String timeSection) {
        this.timeSection = timeSection;
    }

    public String getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(String visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public ContactEntity getEmergencyContact() {
        return emergencyContact;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public List<NameValues> getExtras() {
        return extras;
    }

    public void setExtras(List<NameValues> extras) {
        this.extras = extras;
    }

    public String getOrderPrefix() {
        return orderPrefix;
    }

    public void setOrderPrefix(String orderPrefix) {
        this.orderPrefix = orderPrefix;
    }

    public String getOrderSuffix() {
        return orderSuffix;
    }

    public void setOrderSuffix(String orderSuffix) {
        this.orderSuffix = orderSuffix;
    }

    public PersonalInfo getUser() {
        return user;
    }

    public void setUser(PersonalInfo user) {
        this.user = user;
    }
}
