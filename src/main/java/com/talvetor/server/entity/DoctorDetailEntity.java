/*
 * Holds the detail of one doctor: name and titles, photo, title and specialty text, department and
 * hospital, with the doctor and hospital ids kept as parallel arrays. It is serializable, and no
 * field is transient, so both arrays go along when it is serialized.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Detail of one doctor (parseDoctorDetail). doctorIds and hospitalIds hold the comma-separated
 * doctor ids and hospital ids, index for index.
 */
public class DoctorDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * doctorIds[i] and hospitalIds[i] belong together, so both arrays need the same length and
     * order; for example doctorIds {"a","b"} with hospitalIds {"h1","h2"} pairs a with h1 and b
     * with h2.
     */
    private String[] doctorIds;
    private String expertName;
    private String technicalTitle;
    private String academicTitle;
    private String[] hospitalIds;
    private String hospitalName;
    private String photo;
    private String title;
    private String specialty;
    private String departmentId;
    private String departmentName;
    private String goodAt;
    private String introduction;

    /**
     * Returns the stored array itself, so a caller that changes an element changes this object's
     * ids too.
     */
    public String[] getDoctorIds() {
        return doctorIds;
    }

    /**
     * Keeps the passed array, not a copy, so later writes to it by the caller show up here.
     */
    public void setDoctorIds(String[] doctorIds) {
        this.doctorIds = doctorIds;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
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

    public String[] getHospitalIds() {
        return hospitalIds;
    }

    /**
     * The pairing with doctorIds holds only if both setters receive arrays in matching order.
     */
    public void setHospitalIds(String[] hospitalIds) {
        this.hospitalIds = hospitalIds;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
