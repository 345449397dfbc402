/*
 * Holds a consultation's id and int status together with its conversation messages, kept in order
 * in a LinkedList.
 */
package com.talvetor.server.entity;

import java.util.LinkedList;

public class DoctorConsultMessage {
	private String consultId;		//会诊单ID
	private int status;				//会诊状态
	/**
	 * Null until set. The setter keeps the given list itself, so messages added to that list later
	 * also appear here and in toString, in list order.
	 */
	private LinkedList<ConsultMessage> consultMessages;		//会话消息列表
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}
	
	public LinkedList<ConsultMessage> getConsultMessages() {
		return consultMessages;
	}
	public void setConsultMessages(LinkedList<ConsultMessage> consultMessages) {
		this.consultMessages = consultMessages;
	}
	@Override
	public String toString() {
		return "DoctorConsultMessageEntity [consultId=" + consultId + ", status=" + status + ", consultMessages="
				+ consultMessages + "]";
	}
	
	
}
