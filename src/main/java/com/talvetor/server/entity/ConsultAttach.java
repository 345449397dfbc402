/*
 * Holds one consultation file: its id, int type, URL and thumbnail URL, bound to the
 * DoctorConsultDetail passed to the constructor.
 */
package com.talvetor.server.entity;

public class ConsultAttach {
	private String attachId;		//会诊文件ID
	private int attachType;			//会诊文件类型
	private String attachUrl;		//会诊文件地址
	private String attachThumbUrl;	//会诊文件的缩略图地址
	/**
	 * Final and set only in the constructor, so an attachment cannot move to another detail. It is
	 * null if null was passed.
	 */
	final DoctorConsultDetail detail;	//所属的会诊详情
	
	public ConsultAttach(DoctorConsultDetail detail) {
		this.detail = detail;
	}
	
	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}
	public void setAttachType(int attachType) {
		this.attachType = attachType;
	}
	public String getAttachUrl() {
		return attachUrl;
	}
	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}
	public String getAttachThumbUrl() {
		return attachThumbUrl;
	}
	public void setAttachThumbUrl(String attachThumbUrl) {
		this.attachThumbUrl = attachThumbUrl;
	}
	
}
