package com.talvetor.server.entity;

/**
 * Department record returned by getConsultDepartment; name holds the department rule text.
 */
public class ConsultRecord {

    private String name;
    private String consultId;
    private String content;
    private String createTime;
    private String imageUrl;
    private String patientId;
    private String patientName;
    private String updateTime;
    private int age;
    private int grade;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
