/*
 * A plain data holder. Its fields are primitives, Strings and one Date, all of which are
 * serializable, so default Java serialization covers the whole order. That lets it be passed as a
 * Serializable extra between screens. Each value is only as good as what the parser stores: any
 * field it never sets stays null, or 0 for the int fields.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One registration/appointment order. The field a value lands in is set by JsonResponseParser
 * (parseAppointments, parseAppointmentOrder), and the screens read it by the same name.
 */
public class AppointmentOrder implements Serializable {

    /**
     * Fixed at 1. Adding a field keeps old serialized orders readable with that field at its
     * default. Changing a field's type makes reading them fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field typed as a date; the other times, such as createTime, payTime, updateTime and
     * serverTime, are kept as the strings they were set with.
     */
    private Date appointDate;
    private String clinicTime;
    private String deptName;
    private String clinicName;
    private String createTime;
    private String hospitalId;
    private String hospitalName;
    private String clinicType;
    private String doctorId;
    private String orderNo;
    private String orderStatus;
    private String serverTime;
    private String doctorName;
    /**
     * Like cardType, clinicFee, orderType and resendSms, this is a plain int, so a value the
     * parser never set reads as 0 and looks the same as a real 0.
     */
    private int action;
    private String idCard;
    private String mobile;
    private String visitType;
    private String deptId;
    private int cardType;
    private String patientName;
    /**
     * Kept as a whole number, so any amount with a fraction would have to be scaled before it is
     * stored here.
     */
    private int clinicFee;
    /**
     * Kept as text, not as a number, so the value stays exactly as it was set.
     */
    private String waitSerialNo;
    private String payType;
    private String cardNo;
    private int orderType;
    private String agentName;
    private String doctorPhoto;
    private String hospitalAddress;
    private String payTime;
    private String clinicAddress;
    private String agentMobile;
    private String fetchAddress;
    private String updateTime;
    private String agentCardNo;
    private int resendSms;

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this order.
     */
    public Date getAppointDate() {
        return appointDate;
    }

    /**
     * Stores the reference it is given; if the caller changes that Date later, this order's date
     * changes too.
     */
    public void setAppointDate(Date appointDate) {
        this.appointDate = appointDate;
    }

    public String getClinicTime() {
        return clinicTime;
    }

    public void setClinicTime(String clinicTime) {
        this.clinicTime = clinicTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * orderNo and the other String fields can be null, so compare them with equals on a known
     * value rather than calling methods on them.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getClinicFee() {
        return clinicFee;
    }

    public void setClinicFee(int clinicFee) {
        this.clinicFee = clinicFee;
    }

    public String getWaitSerialNo() {
        return waitSerialNo;
    }

    public void setWaitSerialNo(String waitSerialNo) {
        this.waitSerialNo = waitSerialNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Any int is accepted; nothing here checks it against a set of known order types.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setAgentMobile(String agentMobile) {
        this.agentMobile = agentMobile;
    }

    public void setFetchAddress(String fetchAddress) {
        this.fetchAddress = fetchAddress;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAgentCardNo(String agentCardNo) {
        this.agentCardNo = agentCardNo;
    }

    /**
     * Stored as an int flag; nothing here limits it to particular values.
     */
    public void setResendSms(int resendSms) {
        this.resendSms = resendSms;
    }
}
