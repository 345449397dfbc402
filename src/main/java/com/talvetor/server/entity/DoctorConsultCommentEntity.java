/*
 * Holds one patient's comment on a consult expert together with the consult it rates: who
 * commented, the consult text and time, the expert, and the comment's own text, grade, times and
 * status. Values are copied in through setters one at a time, and only the patient name, content
 * and grade have getters.
 */
package com.talvetor.server.entity;

/**
 * One patient comment on a consult expert.
 */
public class DoctorConsultCommentEntity {

    private String consultPatientName;
    private String content;
    /**
     * grade is an int with no range check here, so any value a setter receives is stored as is;
     * unset it reads 0.
     */
    private int grade;
    /**
     * Every time is kept as a string in whatever form it arrives; nothing here parses or compares
     * them.
     */
    private String approvalTime;
    private String commentId;
    private String commentTime;
    private String consultContent;
    private String consultId;
    private String consultPatientId;
    private String consultTime;
    private String expertId;
    private String expertName;
    /**
     * Age and sex are ints whose unset value is 0; sex is a numeric code with no mapping in this
     * class.
     */
    private int consultPatientAge;
    private int consultPatientSex;
    private int status;

    public String getConsultPatientName() {
        return consultPatientName;
    }

    public void setConsultPatientName(String consultPatientName) {
        this.consultPatientName = consultPatientName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setConsultPatientId(String consultPatientId) {
        this.consultPatientId = consultPatientId;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setConsultPatientAge(int consultPatientAge) {
        this.consultPatientAge = consultPatientAge;
    }

    public void setConsultPatientSex(int consultPatientSex) {
        this.consultPatientSex = consultPatientSex;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
