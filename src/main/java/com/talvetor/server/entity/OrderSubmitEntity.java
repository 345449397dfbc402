package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order the user submits, filled by guahao.OrderForGuahaoActivity and sent by
 * RequestBuilder.buildOrderRequest/buildOrderConfirmRequest. The request key each field goes
 * out under: sourceCode "signature", patientName "hospitalId", idCard "hospDeptId", phone
 * "shiftCaseId", email "expertId", remark "timeSectionId", hospitalId "timeSection", channel
 * "visitType", mobile "backupMobile", payChannelCode "payType", verifyCode "checkCode", contact
 * "patientId", extras "requiredDatas".
 */
public class OrderSubmitEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sourceCode;
    private String patientName;
    private String idCard;
    private String phone;
    private String email;
    private String remark;
    private String hospitalId;
    private String channel;
    private String visitTypeName;
    private String mobile;
    private String payChannelCode;
    private String verifyCode;
    private ContactEntity contact;
    private ContactEntity emergencyContact;
    private boolean agreed;
    private List<NameValues> extras;
    private String orderPrefix;
    private String orderSuffix;
    private PersonalInfo user;

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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
