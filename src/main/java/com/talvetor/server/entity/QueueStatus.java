/*
 * Holds a patient's place in a clinic queue: their own and the current sequence number, waiting
 * and visited counts, predicted time, time description, state, the patient, department, doctor and
 * hospital names, and the waiting room address, all as Strings. fromJson builds an instance from a
 * JSON object and assigns each of the twelve fields.
 */
package com.talvetor.server.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueStatus {
        
    /**
     * Each field starts as "", so a getter returns "" rather than null until a setter runs. The
     * setters do not reject null, so a field set to null stays null.
     */
    private String timeDesc = "";
    private String visitedNum = "";
    private String mySeq = "";
    private String patientName = "";
    private String deptName = "";
    private String doctorName = "";
    private String currentSeq = "";
    private String state = "";
    private String predictTime = "";
    private String waitingNum = "";
    private String waitingRoomAddress = "";
    private String hospitalName = "";
    
    public String getWaitingRoomAddress() {
        return waitingRoomAddress;
    }
    public void setWaitingRoomAddress(String waitingRoomAddress) {
        this.waitingRoomAddress = waitingRoomAddress;
    }
    public String getWaitingNum() {
        return waitingNum;
    }
    public void setWaitingNum(String waitingNum) {
        this.waitingNum = waitingNum;
    }
    public String getTimeDesc() {
        return timeDesc;
    }
    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }
    public String getVisitedNum() {
        return visitedNum;
    }
    public void setVisitedNum(String visitedNum) {
        this.visitedNum = visitedNum;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getPredictTime() {
        return predictTime;
    }
    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
    }
    public void setMySeq(String mySeq) {
        this.mySeq = mySeq;
    }
    public String getMySeq() {
        return mySeq;
    }
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
    public String getPatientName() {
        return patientName;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getDoctorName() {
        return doctorName;
    }
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
    public void setCurrentSeq(String currentSeq) {
        this.currentSeq = currentSeq;
    }
    public String getCurrentSeq() {
        return currentSeq;
    }
    public String getState() {
        return state;
    }
    public String getHospitalName() {
        return hospitalName;
    }
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
    
    /**
     * Reads eleven keys with optString, which gives "" for a missing key and stores a numeric
     * value as text, for example "mySeq": 7 becomes "7". doctorName is read with getString, which
     * throws JSONException when the key is missing, so such a record fails as a whole. A null json
     * throws NullPointerException.
     */
    public static QueueStatus fromJson(JSONObject json) throws JSONException {
        QueueStatus item = new QueueStatus();
        item.setMySeq(json.optString("mySeq"));
        // The JSON key "name" fills patientName.
        item.setPatientName(json.optString("name"));
        item.setDeptName(json.optString("deptName"));
        // This is the only required key. Using optString here would make a missing doctorName
        // become "" like the other fields.
        item.setDoctorName(json.getString("doctorName"));
        item.setCurrentSeq(json.optString("currentSeq"));
        item.setState(json.optString("state"));
        item.setPredictTime(json.optString("predictTime"));
        item.setWaitingNum(json.optString("waitingNum"));
        item.setWaitingRoomAddress(json.optString("waitingRoomAddress"));
        item.setVisitedNum(json.optString("visitedNum"));
        item.setTimeDesc(json.optString("timeDesc"));
        item.setHospitalName(json.optString("hospitalName"));
        return item;
    }
    
}
