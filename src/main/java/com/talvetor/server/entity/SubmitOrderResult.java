/*
 * Result of submitting an order, filled one field at a time through setters. Of these fields only
 * orderNo has a getter. Dates and times are kept as the strings given, with no parsing. needPay
 * starts as false and stays false unless setNeedPay(true) is called.
 */
package com.talvetor.server.entity;

/**
 * Result of submitting an order.
 */
public class SubmitOrderResult {

    private String orderNo;
    private String clinicAddress;
    private String fetchAddress;
    private String orderDate;
    private String orderMsg;
    private String clinicDate;
    private String clinicTime;
    private boolean needPay;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setFetchAddress(String fetchAddress) {
        this.fetchAddress = fetchAddress;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public void setClinicTime(String clinicTime) {
        this.clinicTime = clinicTime;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }
}
