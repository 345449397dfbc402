/*
 * Holds the fields needed to submit a registration payment and validates them before submission.
 * The caller fills it through the setters, then checkParams returns a JSON object with an isLegal
 * flag and a msg text. Checks run in a fixed order: order number, identity number, health card
 * number, name, phone. The first empty field sets msg to its own error text.
 */
package com.talvetor.palmHospital.guahao;

import org.json.JSONException;
import org.json.JSONObject;

class GuahaoParams {

    String orderNo;
    String identityNo;
    String healthCardNo;
    String patientName;
    String phone;
    /**
     * payType is never checked by checkParams, so any value, including 0, passes.
     */
    int payType;

    final JkkPaymentActivity activity;

    GuahaoParams(JkkPaymentActivity activity) {
        this.activity = activity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getHealthCardNo() {
        return healthCardNo;
    }

    public void setHealthCardNo(String healthCardNo) {
        this.healthCardNo = healthCardNo;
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

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public JSONObject checkParams() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("isLegal", false);
        // This default msg survives only when every check passes, so msg is meaningful to a caller
        // only when isLegal is false.
        jo.put("msg", "param is legal");
        // Trimming first means a value of only spaces counts as empty; for example, "  " trims to
        // length 0 and fails.
        if (getOrderNo() == null || getOrderNo().trim().length() < 1) {
            jo.put("msg", "订单号不能为空");
        } else if (getIdentityNo() == null || getIdentityNo().trim().length() < 1) {
            jo.put("msg", "身份证号不能为空");
        } else if (getHealthCardNo() == null || getHealthCardNo().trim().length() < 1) {
            jo.put("msg", "健康卡号不能为空");
        } else if (getPatientName() == null || getPatientName().trim().length() < 1) {
            jo.put("msg", "姓名不能为空");
        } else if (getPhone() == null || getPhone().trim().length() < 1) {
            jo.put("msg", "手机号不能为空");
        } else {
            // isLegal turns true only when none of the five checks above matched.
            jo.put("isLegal", true);
        }
        return jo;
    }
}
