/*
 * Holds one doctor from a search result: identity, titles, feature text, photo link, department
 * and hospital, plus consult and reserve modes and states. Each state is kept twice, as the raw
 * int code and as a DoctorState. The setters set the two independently and nothing here ties them
 * together, so they agree only if the filling code sets both.
 */
package com.talvetor.server.entity;

/**
 * One doctor of a doctor search result (parseBriefDoctors).
 */
public class DoctorBriefEntity {

    /**
     * Source state of a doctor: 0 截止, 1 停诊, 2 停止, 3 约满, 4 可约, 5 未开放预约, 9 无排班.
     */
    public enum DoctorState {
        /**
         * The constants follow the codes listed above in order, so ordinal() matches the code for
         * the first six, but WUPAIBAN has ordinal 6 while its code is 9; turning a code into a
         * constant therefore needs more than values()[code].
         */
        JIEZHI, TINGZHEN, TINGZHI, YIMAN, KEYUE, WEIKAIFANGYUYUE, WUPAIBAN
    }

    private String doctorId;
    private String doctorName;
    private String technicalTitle;
    private String academicTitle;
    private String feature;
    private String photoUrl;
    private String deptName;
    private String hospitalName;
    private String deptId;
    private String hospitalId;
    /**
     * consultMode and reserveMode are plain ints with no mapping in this class; an unset mode
     * reads 0.
     */
    private int consultMode;
    private int reserveMode;
    /**
     * Raw status codes as received; an unset code reads 0, which is also the code of the first
     * listed state, not a missing one.
     */
    private int consultStatusCode;
    private int reserveStatusCode;
    /**
     * The typed states start null until a setter is called, unlike the int codes beside them.
     */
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

    public String getTechnicalTitle() {
        return technicalTitle;
    }

    public void setTechnicalTitle(String technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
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

    public void setConsultStatusCode(int consultStatusCode) {
        this.consultStatusCode = consultStatusCode;
    }

    public void setReserveStatusCode(int reserveStatusCode) {
        this.reserveStatusCode = reserveStatusCode;
    }

    public void setConsultStatus(DoctorState consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setReserveStatus(DoctorState reserveStatus) {
        this.reserveStatus = reserveStatus;
    }
}
