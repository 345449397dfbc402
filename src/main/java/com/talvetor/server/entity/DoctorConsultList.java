/*
 * Holds one row of a consultation list: the consultation id and department, the expert, the
 * patient's id, name, sex, age and consultPatientPY, the text, the status, one unread count for
 * each side, the raw and display forms of the time, the source, and the comment text and grade. No
 * value here is computed from another. For example, setting consultTime leaves consultTimeDisplay
 * unchanged, so callers must set both. toString dumps the state for logging.
 */
package com.talvetor.server.entity;

public class DoctorConsultList {
    /**
     * An int that stays 0 until set, the same as an explicit 0.
     */
    private int source;		//用户跳转来源
    private String consultId;	//会诊单ID
    private String hospDeptId;	//会诊科室ID
    private String hospDeptName;	//会诊科室名称
    private String expertId;		//专家ID
    private String expertName;		//专家姓名
    private String expertPhoto;		//专家相片
    private String consultPatientId;	//会诊患者ID
    private String consultPatientName;		//会诊患者姓名
    private int consultPatientSex;			//会诊患者性别
    /**
     * Kept as a String, as in DoctorConsultDetail, while DoctorConsultSubmit uses an int.
     */
    private String consultPatientAge;		//会诊患者年龄
    private String consultPatientPY;		//会诊患者姓名拼音
    /**
     * Set separately from consultTime and never derived from it in this class, so the two can
     * disagree if only one of them is updated.
     */
    private String consultTimeDisplay;	//会诊时间显示
    private String content;		//会诊简介
    /**
     * 0 until setStatus is called.
     */
    private int status;			//会诊状态
    /**
     * This count and userNotReadNum are independent fields. Nothing here keeps them in step with
     * any messages, so whoever sets them decides their values.
     */
    private int expertNotReadNum;	//医生未读消息数
    private int userNotReadNum;		//用户未读消息数
    private String consultTime;		//会诊时间
    private String commentContent;	//评价内容
    /**
     * 0 until set, which cannot be told apart from a grade actually set to 0.
     */
    private int commentGrade;		//评价等级
    

    
	public String getConsultTimeDisplay() {
		return consultTimeDisplay;
	}
	public void setConsultTimeDisplay(String consultTimeDisplay) {
		this.consultTimeDisplay = consultTimeDisplay;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public String getConsultId() {
        return consultId;
    }
    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }
    public void setConsultPatientSex(int consultPatientSex) {
    	this.consultPatientSex = consultPatientSex;
    }
    public String getHospDeptId() {
        return hospDeptId;
    }
    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }
     
    public void setStatus(int status) {
		this.status = status;
	}
    public String getHospDeptName() {
        return hospDeptName;
    }
    public void setHospDeptName(String hospDeptName) {
        this.hospDeptName = hospDeptName;
    }
    public void setExpertNotReadNum(int expertNotReadNum) {
    	this.expertNotReadNum = expertNotReadNum;
    }
    public String getExpertId() {
        return expertId;
    }
    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }
    public void setUserNotReadNum(int userNotReadNum) {
    	this.userNotReadNum = userNotReadNum;
    }
    public String getExpertName() {
        return expertName;
    }
    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }
    public void setCommentGrade(int commentGrade) {
    	this.commentGrade = commentGrade;
    }
    public String getExpertPhoto() {
        return expertPhoto;
    }
    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }
    public String getConsultPatientId() {
        return consultPatientId;
    }
    public void setConsultPatientId(String consultPatientId) {
        this.consultPatientId = consultPatientId;
    }
    public String getConsultPatientName() {
        return consultPatientName;
    }
    public void setConsultPatientName(String consultPatientName) {
        this.consultPatientName = consultPatientName;
    }
    public int getConsultPatientSex() {
		return consultPatientSex;
	}
	public void setConsultPatientAge(String consultPatientAge) {
    	this.consultPatientAge = consultPatientAge;
    }
    public String getConsultPatientAge() {
        return consultPatientAge;
    }
    public void setConsultPatientPY(String consultPatientPY) {
        this.consultPatientPY = consultPatientPY;
    }
    public String getConsultPatientPY() {
        return consultPatientPY;
    }
    public void setConsultTime(String consultTime) {
    	this.consultTime = consultTime;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCommentContent(String commentContent) {
    	this.commentContent = commentContent;
    }
    public int getStatus() {
		return status;
	}
	public int getExpertNotReadNum() {
		return expertNotReadNum;
	}
	public int getUserNotReadNum() {
		return userNotReadNum;
	}
	public String getConsultTime() {
		return consultTime;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public int getCommentGrade() {
		return commentGrade;
	}
	/**
	 * Each value appears twice, once by field and once by getter; consultTimeDisplay appears in
	 * neither. hashCode() and super.toString() are Object's, so the output carries the identity
	 * hash and differs between two instances with equal fields. super.toString() does not call
	 * back into this method.
	 */
	@Override
	public String toString() {
		// Object.hashCode appears once in decimal, and again in hex inside super.toString. For
		// example, hashCode 305419896 also shows as "@12345678". getClass() prints as "class "
		// followed by the fully qualified name.
		return "DoctorConsultListEntity [source=" + source + ", consultId="
				+ consultId + ", hospDeptId=" + hospDeptId + ", hospDeptName="
				+ hospDeptName + ", expertId=" + expertId + ", expertName="
				+ expertName + ", expertPhoto=" + expertPhoto
				+ ", consultPatientId=" + consultPatientId
				+ ", consultPatientName=" + consultPatientName
				+ ", consultPatientSex=" + consultPatientSex
				+ ", consultPatientAge=" + consultPatientAge
				+ ", consultPatientPY=" + consultPatientPY + ", content="
				+ content + ", status=" + status + ", expertNotReadNum="
				+ expertNotReadNum + ", userNotReadNum=" + userNotReadNum
				+ ", consultTime=" + consultTime + ", commentContent="
				+ commentContent + ", commentGrade=" + commentGrade
				+ ", getSource()=" + getSource() + ", getConsultId()="
				+ getConsultId() + ", getHospDeptId()=" + getHospDeptId()
				+ ", getHospDeptName()=" + getHospDeptName()
				+ ", getExpertId()=" + getExpertId() + ", getExpertName()="
				+ getExpertName() + ", getExpertPhoto()=" + getExpertPhoto()
				+ ", getConsultPatientId()=" + getConsultPatientId()
				+ ", getConsultPatientName()=" + getConsultPatientName()
				+ ", getConsultPatientSex()=" + getConsultPatientSex()
				+ ", getConsultPatientAge()=" + getConsultPatientAge()
				+ ", getConsultPatientPY()=" + getConsultPatientPY()
				+ ", getContent()=" + getContent() + ", getStatus()="
				+ getStatus() + ", getExpertNotReadNum()="
				+ getExpertNotReadNum() + ", getUserNotReadNum()="
				+ getUserNotReadNum() + ", getConsultTime()="
				+ getConsultTime() + ", getCommentContent()="
				+ getCommentContent() + ", getCommentGrade()="
				+ getCommentGrade() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
