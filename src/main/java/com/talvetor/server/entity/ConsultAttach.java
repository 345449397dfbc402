package com.talvetor.server.entity;

public class ConsultAttach {
	private String attachName;		//会诊文件名称
	private int attachType;			//会诊文件类型
	private String attachUrl;		//会诊文件地址
	private String attachThumbUrl;	//会诊文件的缩略图地址
	/**
	 * Final and set only by the constructor. If a toString here ever printed detail, it would loop
	 * with DoctorConsultDetail.toString, which prints the attaches.
	 */
	final DoctorConsultDetail detail;	//所属的会诊详情
	
	public ConsultAttach(DoctorConsultDetail detail) {
		this.detail = detail;
	}
	
	public void setAttachName(String attachName) {
		this.attachName = attachName;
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
