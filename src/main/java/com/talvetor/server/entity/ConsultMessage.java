package com.talvetor.server.entity;

import java.io.File;

/**
 * One message in a consultation conversation, either text or a file, with a read flag and a
 * show-time flag.
 */
public class ConsultMessage {
	private String consultMsgId;	//会话消息ID
	private int type;		//消息类型
	private String content;		//消息内容
	private String path;		//文件url
	private String pathAbbr;	//文件缩略url
	private String expertId;		//专家ID
	private String consultPatientId;	//患者ID
	private int isRead;			//消息是否已读
	private String replyTime;	//回复时间
	private String voiceTime;		//语音时长
	private File file;				//文件对象
	private int isShowTime;			//是否显示消息时间，默认为1
	/**
	 * Owning conversation, fixed at construction. Adding this message to another conversation's
	 * list does not change it.
	 */
	final DoctorConsultMessage messageEntity;
	
	public ConsultMessage(DoctorConsultMessage messageEntity) {
		this.messageEntity = messageEntity;
		// Set in the constructor, not at the declaration. A new constructor must set it too, or
		// isShowTime starts at 0 instead of 1.
		isShowTime = 1;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public int getIsShowTime() {
		return isShowTime;
	}
	public void setIsShowTime(int isShowTime) {
		this.isShowTime = isShowTime;
	}
	public String getVoiceTime() {
		return voiceTime;
	}
	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}
	public String getConsultMsgId() {
		return consultMsgId;
	}
	public void setConsultMsgId(String consultMsgId) {
		this.consultMsgId = consultMsgId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPathAbbr() {
		return pathAbbr;
	}
	public void setPathAbbr(String pathAbbr) {
		this.pathAbbr = pathAbbr;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public void setConsultPatientId(String consultPatientId) {
		this.consultPatientId = consultPatientId;
	}
	
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	/**
	 * Leaves out messageEntity: DoctorConsultMessage.toString prints its messages, so printing the
	 * parent here would recurse without end. file, voiceTime and isShowTime are also left out.
	 */
	@Override
	public String toString() {
		return "ConsultMessage [consultMsgId=" + consultMsgId + ", type="
				+ type + ", content=" + content + ", path=" + path
				+ ", pathAbbr=" + pathAbbr + ", expertId=" + expertId
				+ ", consultPatientId=" + consultPatientId + ", isRead="
				+ isRead + ", replyTime=" + replyTime + "]";
	}
	
	
}
