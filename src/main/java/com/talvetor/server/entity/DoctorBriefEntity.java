package com.talvetor.server.entity;

/**
 * One doctor of a doctor search result (parseBriefDoctors).
 */
public class DoctorBriefEntity {

    /**
     * Source state of a doctor: 0 截止, 1 停诊, 2 停止, 3 约满, 4 可约, 5 未开放预约, 9 无排班.
     */
    public enum DoctorState {
        JIEZHI, TINGZHEN, TINGZHI, YIMAN, KEYUE, WEIKAIFANGYUYUE, WUPAIBAN
    }

    private String doctorId;
    private String doctorName;
    private String hospitalName;
    private String deptName;
    private String title;
    private String photoUrl;
    private String specialty;
    private String honor;
    private String introduction;
    private String education;
    private int consultMode;
    private int reserveMode;
    private int consultFee;
    private int reserveFee;
    private DoctorState consultStatus;
    private DoctorState reserveStatus;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getConsultMode() {
        return consultMode;
    }

    public void setConsultMode(int consultMode) {
        this.consultMode = consultMode;
    }

    public int getReserveMode() {
        return reserveMode;
    }

    public void setReserveMode(int reserveMode) {
        this.reserveMode = reserveMode;
    }

    public void setConsultFee(int consultFee) {
        this.consultFee = consultFee;
    }

    public void setReserveFee(int reserveFee) {
        this.reserveFee = reserveFee;
    }

    public void setConsultStatus(DoctorState consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setReserveStatus(DoctorState reserveStatus) {
        this.reserveStatus = reserveStatus;
    }
}
