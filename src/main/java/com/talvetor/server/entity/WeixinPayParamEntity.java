/*
 * Holds the fields a WeChat app payment request uses (app id, partner id, prepay id, nonce,
 * timestamp, package value and sign), together with the code, flag and message of the server reply
 * that carried them. Every value, the timestamp included, is kept as a string exactly as set.
 */
package com.talvetor.server.entity;

/**
 * WeChat pay parameters for one order.
 */
public class WeixinPayParamEntity {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * The field is called packageValue because package is a reserved word in Java and cannot be
     * used as a field name.
     */
    private String packageValue;
    private String sign;
    private String code;
    private String flag;
    private String message;
    private String payParam;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
