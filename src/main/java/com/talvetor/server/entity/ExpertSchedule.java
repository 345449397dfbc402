package com.talvetor.server.entity;

/**
 * One schedule slot of an expert. Dates, times, counts and fees are all Strings in whatever form
 * they were set.
 */
public class ExpertSchedule {
	private String scheduleId;
	private String expertId;
	private String expertName;
	private String hospDeptId;
	private String hospDeptName;
	private String workDate;
	private String timeSlot;
	/**
	 * Compare after parsing: as text, "10" sorts before "9".
	 */
	private String remainNum;
	private String fee;
	private String address;
	private String remark;
	/**
	 * The only numeric field; 0 until set.
	 */
	private int status;
	
	public void setStatus(int status) {
		this.status = status;
	}
	public String getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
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
	public String getWorkDate() {
		return workDate;
	}
	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}
	public String getTimeSlot() {
		return timeSlot;
	}
	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
	public void setRemainNum(String remainNum) {
		this.remainNum = remainNum;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
