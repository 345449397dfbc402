/*
 * Declares the parsers that read a server response, given as a JSONObject, into an entity, a list,
 * a page wrapper or a plain value; every method takes that one JSONObject and nothing else. Each
 * declares OperationFailedException and JSONException except parseVersionInfo, which declares
 * JSONException alone, and only parseShifts, parseAppointments and parseAppointmentOrder also
 * declare ParseException. Many return types are the very types that ServerApi methods return, and
 * the methods returning void hand back no result at all.
 */
package com.talvetor.server.api;

import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AdvicePage;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.Article;
import com.talvetor.server.entity.ConsultOption;
import com.talvetor.server.entity.ConsultRecord;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorConsult;
import com.talvetor.server.entity.DoctorConsultAttachEntity;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.DoctorConsultDetail;
import com.talvetor.server.entity.DoctorConsultList;
import com.talvetor.server.entity.DoctorConsultMessage;
import com.talvetor.server.entity.DoctorDetail;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.ExpertSchedule;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.GeneralDepartmentSchedulings;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.LabelValue;
import com.talvetor.server.entity.NamedCount;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.entity.PagedRecords;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.QueueStatus;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {

	/**
	 * 解析联系人信息
	 * @param jsonObject
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	ContactEntity parseContact(JSONObject jsonObject)throws OperationFailedException,JSONException;


	/**
	 * Returns ConsultOption, the type ServerApi.queryRegistration returns.
	 */
	ConsultOption parseRegistration(
			JSONObject jsonObject) throws OperationFailedException,JSONException;

	/**
	 * 解析APP版本信息
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	VersionInfo parseVersionInfo(JSONObject jsonObject)throws JSONException;

	/**
	 * 解析获取器官类型
	 * @param jsonObject
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	List<OrganEntity> parseOrgans(JSONObject jsonObject)throws OperationFailedException,JSONException;
	/**
	 * 解析根据器官获取症状列表
	 * @param jsonObject
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	List<SymptomEntity> parseSymptoms(JSONObject jsonObject)throws OperationFailedException,JSONException;
	/**
	 * 解析初步诊断
	 * @param jsonObject
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	DiagnoseEntity parseDiagnosis(JSONObject jsonObject)throws OperationFailedException,JSONException;
	/**
	 * 解析获取报告单列表
	 * @param jsonObject
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	ReportInfoEntity parseReportInfo(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Uses the PagedRecords wrapper, as ServerApi.listWaitingQueue does; other paged parsers such
	 * as parseDoctorSearchPage use PageData, and the two wrappers are different types, so each
	 * parser fits only the ServerApi methods that share its wrapper.
	 */
	PagedRecords<QueueStatus> parseWaitingQueue(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns ReportDetailInfoEntity, the type of loadReportDetail, and not the
	 * MyReportDetailEntity that parseMyReportDetail returns for getReportDetail and
	 * getFavoriteReportDetail.
	 */
	ReportDetailInfoEntity parseReportDetail(JSONObject jsonObject)throws OperationFailedException,JSONException;

	String parseText(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns AdvicePage, the type that ServerApi.listArticles both takes and returns.
	 */
	AdvicePage parseSummary(JSONObject jsonObject)throws OperationFailedException,JSONException;

	AdviceEntity parseAdvice(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Reads a list of prescription records; parsePrescription below returns the single
	 * PrescriptionInfoEntity that getPrescription returns.
	 */
	List<PrescriptionRecordEntity> parsePrescriptionRecords(JSONObject jsonObject)throws OperationFailedException,JSONException;

	PrescriptionInfoEntity parsePrescription(JSONObject jsonObject)throws OperationFailedException,JSONException;

	List<SubHospitalEntity> parseSubHospitals(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Declares the concrete ArrayList<String>, which a caller can still pass on as the
	 * List<String> that listPayChannels returns.
	 */
	ArrayList<String> parseStringList(JSONObject jsonObject)throws OperationFailedException,JSONException;

	WeixinPayParamEntity parseWeixinPay(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns a primitive boolean, so the result has no null; parseFlag has the same signature, so
	 * a call to the wrong one compiles.
	 */
	boolean parseBoolean(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns the PageData<ExpertSchedule> of searchDoctorsByKeyword, while parseBriefDoctors
	 * returns the PagedRecords<DoctorBriefEntity> of searchDoctors.
	 */
	PageData<ExpertSchedule> parseDoctorSearchPage(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns PageData<DoctorDetail>, the type ServerApi.listPagedOrders returns.
	 */
	PageData<DoctorDetail> parsePagedOrders(
			JSONObject jsonObject) throws OperationFailedException,JSONException;

	/**
	 * Returns a boxed Integer where parseInt returns an int, so only this one's type admits null;
	 * it is the type ServerApi.resendOrderSmsResult returns.
	 */
	Integer parseInteger(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns List<JiuZhenKaEntity>, the type of both listMedicalCards and listMedicalCardsSince.
	 */
	List<JiuZhenKaEntity> parseMedicalCards(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * 获取字符串的值
	 * @param jsonObject
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	String parseStringValue(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * parseStringValue, parseHospitalArticleUrl, parseText, parseMessage, parseCommentMessage,
	 * parseConsultId, parseConsultDeleteMessage, parseConsultMsgId and parseLabel all take a
	 * JSONObject and return a String, so a call to the wrong one compiles.
	 */
	String parseHospitalArticleUrl(JSONObject jsonObject)throws OperationFailedException,JSONException;
	/**
	 * 获取Int类型的值
	 * @param jsonObject
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	int parseInt(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns MyReportListEntity, the type of loadReportList, loadReportListSince and
	 * listFavoriteReports.
	 */
	MyReportListEntity parseReportList(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns no value, as do verifyResponse, acknowledge and the apply and parse methods below
	 * that return void; any failure reaches the caller as an exception.
	 */
	void checkResponse(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns a primitive int, as requestOrderCheckCode, payWithHealthCard and resendOrderSms in
	 * ServerApi do.
	 */
	int parseStatusCode(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * parseVerifyCode and parseVerifyResult both return SendVerifyCodeResultEntity, the type of
	 * sendVerifyCode and resendVerifyCode, and share one signature, so a call to the wrong one
	 * compiles.
	 */
	SendVerifyCodeResultEntity parseVerifyCode(JSONObject jsonObject)throws OperationFailedException, JSONException;

	void acknowledge(JSONObject jsonObject)throws OperationFailedException, JSONException;

	MyReportDetailEntity parseMyReportDetail(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns List<Article>, the type of ServerApi.listBanners.
	 */
	List<Article> parseBanners(JSONObject jsonObject)throws OperationFailedException, JSONException;

	SurveyEntity parseSurvey(JSONObject jsonObject) throws OperationFailedException, JSONException;

	/**
	 * Returns ConsultRecord, the type of ServerApi.getConsultDepartment.
	 */
	ConsultRecord parseConsultDepartment(JSONObject jsonObject)throws OperationFailedException, JSONException;

	boolean parseFlag(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Has the same signature as parseDepartmentList; both return List<GeneralDepartment>, the type
	 * of listDepartments and listAllDepartments, so a call to the wrong one compiles.
	 */
	List<GeneralDepartment> parseDepartments(JSONObject jsonObject)throws OperationFailedException, JSONException;

	String parseMessage(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns an array, matching getConsultFaqUrls in ServerApi.
	 */
	String[] parseUrls(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns PageData<DoctorConsult>, the type that ServerApi.listExperts returns.
	 */
	PageData<DoctorConsult> parsePagedExperts(
			JSONObject jsonObject) throws OperationFailedException,JSONException;

	DoctorConsult parseExpertDetail(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns the PageData<DoctorConsultCommentEntity> that ServerApi.listComments returns.
	 */
	PageData<DoctorConsultCommentEntity> parsePagedComments(JSONObject jsonObject)throws OperationFailedException, JSONException;

	String parseCommentMessage(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns PageData<DoctorConsultList>, the type of ServerApi.listPagedRecords.
	 */
	PageData<DoctorConsultList> parsePagedRecords(
			JSONObject jsonObject) throws OperationFailedException,JSONException;

	DoctorConsultDetail parseConsultDetail(JSONObject jsonObject)throws OperationFailedException, JSONException;

	String parseConsultId(JSONObject jsonObject)throws OperationFailedException, JSONException;

	String parseConsultDeleteMessage(JSONObject jsonObject)throws OperationFailedException, JSONException;

	String parseConsultMsgId(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns one DoctorConsultMessage, not a list, the type of ServerApi.listMessages.
	 */
	DoctorConsultMessage parseConsultMessages(JSONObject jsonObject)throws OperationFailedException, JSONException;

	String parseLabel(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns List<DoctorConsultAttachEntity>, the type ServerApi.uploadFiles returns.
	 */
	List<DoctorConsultAttachEntity> parseFiles(JSONObject jsonObject)throws OperationFailedException, JSONException;

	LabelValue parseDepartmentPicture(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns NamedCount, the type of ServerApi.getExpertStatus; parseDepartmentPicture above
	 * returns the LabelValue of getDepartmentPicture.
	 */
	NamedCount parseExpertStatus(JSONObject jsonObject)throws OperationFailedException, JSONException;

	void verifyResponse(JSONObject jsonObject)throws OperationFailedException, JSONException;

	SendVerifyCodeResultEntity parseVerifyResult(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * applyUpdate, applyChange, applyReset and applyRefresh share one void signature taking a
	 * JSONObject, so a call to the wrong one compiles.
	 */
	void applyUpdate(JSONObject jsonObject)throws OperationFailedException, JSONException;

	void applyChange(JSONObject jsonObject)throws OperationFailedException, JSONException;
	void applyReset(JSONObject jsonObject)throws OperationFailedException, JSONException;

	void applyRefresh(JSONObject jsonObject)throws OperationFailedException, JSONException;

	List<GeneralDepartment> parseDepartmentList(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Returns List<GeneralDepartmentSchedulings>, the type of ServerApi.listSchedulings.
	 */
	List<GeneralDepartmentSchedulings> parseSchedulings(JSONObject jsonObject)throws OperationFailedException, JSONException;

	/**
	 * Adds the checked ParseException to its throws clause, as ServerApi.listShifts does, so a
	 * caller must handle it as well.
	 */
	List<ShiftTable> parseShifts(JSONObject jsonObject)throws OperationFailedException, ParseException,JSONException;


	/**
	 * Returns OrderInfo, the type of ServerApi.createOrder.
	 */
	OrderInfo parseOrderInfo(JSONObject jsonObject) throws OperationFailedException,JSONException;

	HospitalDetailEntity parseHospitalDetail(JSONObject jsonObject)throws OperationFailedException,JSONException;

	PagedRecords<DoctorBriefEntity> parseBriefDoctors(JSONObject jsonObject)throws OperationFailedException,JSONException;

	DoctorDetailEntity parseDoctorDetail(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns SubmitOrderResult, the type that both submitOrder and confirmOrder return.
	 */
	SubmitOrderResult parseSubmitResult(JSONObject jsonObject)throws OperationFailedException,JSONException;

	List<ContactEntity> parseContacts(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns a boxed Long, the type ServerApi.addContact returns, so the type admits null.
	 */
	Long parseContactId(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * parseAck, parseEmpty, parseStatusUpdate, parseResultFlag, parseOutcome and parseClosing all
	 * share this void signature, so a call to the wrong one compiles.
	 */
	void parseAck(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Declares ParseException like parseShifts, and returns the PagedRecords<AppointmentOrder> of
	 * listAppointments, listCancelledAppointments and listAppointmentHistory.
	 */
	PagedRecords<AppointmentOrder> parseAppointments(JSONObject jsonObject)throws OperationFailedException,ParseException,JSONException;
	void parseEmpty(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Returns PersonalInfo, the type of ServerApi.getPersonalInfo.
	 */
	PersonalInfo parsePersonalInfo(JSONObject jsonObject)throws OperationFailedException,JSONException;

	void parseStatusUpdate(JSONObject jsonObject)throws OperationFailedException,JSONException;

	void parseResultFlag(JSONObject jsonObject)throws OperationFailedException,JSONException;

	void parseOutcome(JSONObject jsonObject)throws OperationFailedException,JSONException;

	/**
	 * Also declares ParseException, and returns the single AppointmentOrder that
	 * ServerApi.getAppointmentDetail returns.
	 */
	AppointmentOrder parseAppointmentOrder(JSONObject jsonObject)throws OperationFailedException,ParseException,JSONException;

	void parseClosing(JSONObject jsonObject)throws OperationFailedException,JSONException;

}
