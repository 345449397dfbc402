/*
 * Holds one expert's profile for consultation: id, name, two kinds of title, photo, consult scope,
 * feature text, department id and name, sex and introduction. Callers fill it through setters, and
 * toString prints it for logging.
 */
package com.talvetor.server.entity;

public class DoctorConsult {

    private String expertId;
    private String expertName;
    private String expertAcademicTitle;
    private String expertTechnicalTitle;
    private String expertPhoto;
    private String consultScope;
    private String expertFeature;
    private String hospDeptId;
    private String hospDeptName;
    /**
     * An int that stays 0 until setExpertSex is called, so an unset sex reads the same as a sex
     * set to 0.
     */
    private int expertSex;
    /**
     * Null until set, like every String field here. toString prints a null as the text "null".
     */
    private String expertIntroduction;

    public String getExpertId() {
        return expertId;
    }
    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }
    public String getExpertName() {
        return expertName;
    }
    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }
    public String getExpertAcademicTitle() {
        return expertAcademicTitle;
    }
    public void setExpertAcademicTitle(String expertAcademicTitle) {
        this.expertAcademicTitle = expertAcademicTitle;
    }
    public String getExpertTechnicalTitle() {
        return expertTechnicalTitle;
    }
    public void setExpertTechnicalTitle(String expertTechnicalTitle) {
        this.expertTechnicalTitle = expertTechnicalTitle;
    }
    public String getExpertPhoto() {
        return expertPhoto;
    }
    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }
    public String getConsultScope() {
        return consultScope;
    }
    public void setConsultScope(String consultScope) {
        this.consultScope = consultScope;
    }
    public String getExpertFeature() {
        return expertFeature;
    }
    public void setExpertFeature(String expertFeature) {
        this.expertFeature = expertFeature;
    }
    public String getHospDeptId() {
        return hospDeptId;
    }
    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }
    public String getHospDeptName() {
        return hospDeptName;
    }
    public void setHospDeptName(String hospDeptName) {
        this.hospDeptName = hospDeptName;
    }
    public void setExpertSex(int expertSex) {
    	this.expertSex = expertSex;
    }
    public void setExpertIntroduction(String expertIntroduction) {
    	this.expertIntroduction = expertIntroduction;
    }
	/**
	 * The label reads DoctorConsultEntity, not the class name, so a search of the logs for this
	 * object must use that text. All eleven fields are printed.
	 */
	@Override
	public String toString() {
		return "DoctorConsultEntity [expertId=" + expertId + ", expertName="
				+ expertName + ", expertAcademicTitle=" + expertAcademicTitle
				+ ", expertTechnicalTitle=" + expertTechnicalTitle
				+ ", expertPhoto=" + expertPhoto + ", consultScope="
				+ consultScope + ", expertFeature=" + expertFeature
				+ ", hospDeptId=" + hospDeptId + ", hospDeptName="
				+ hospDeptName + ", expertSex=" + expertSex
				+ ", expertIntroduction=" + expertIntroduction + "]";
	}
    
    
    
}
