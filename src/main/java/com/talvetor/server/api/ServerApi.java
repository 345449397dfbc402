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
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.entity.DoctorDetail;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.ExpertSchedule;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.GeneralDepartmentSchedulings;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.LabelValue;
import com.talvetor.server.entity.NamedCount;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.entity.PagedRecords;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.QueueStatus;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.UserData;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

/**
 * Contract for calls to the server. Almost every method declares OperationFailedException and
 * JSONException, which keeps a failed operation apart from a response that could not be read as
 * JSON. logout, isLoggedIn, getCurrentUser and setHospitalHeader declare no checked exception at
 * all.
 */
public interface ServerApi {

	/**
	 * Asks the server to send the booking check code. Returns a primitive int, so the type has no
	 * null. The patient id is a long, like the second argument of loadReportListSince, isBound and
	 * listMedicalCardsSince.
	 */
	int requestOrderCheckCode(String extend,long patientId) throws OperationFailedException,JSONException;

	/**
	 * 健康卡支付
	 * @param orderNo
	 * @param idCardNo
	 * @param healthCardNo
	 * @param name
	 * @param mobile
	 * @param type
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	int payWithHealthCard(String orderNo, String idCardNo, String healthCardNo,
			String name, String mobile,int type) throws OperationFailedException,JSONException;


	/**
	 *  获取用户所有报告单列表
	 * @param userId
	 * @param pageNum
	 * @param pageSize
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	MyReportListEntity loadReportList(String accessKey,String userId,String pageNum,String pageSize)throws OperationFailedException, JSONException;

	/**
	 *  获取指定时间请求后用户最近医嘱单（不限条数）
	 * @param accessKey
	 * @param pageNum
	 * @param pageSize
	 * @param timeStamp
	 * @throws OperationFailedException /
	 * @throws JSONException
	 */
	MyReportListEntity loadReportListSince( String accessKey, String userId, String pageNum,String pageSize, long timeStamp)
			throws OperationFailedException,JSONException;

	/**
	 * 获取最近的几条医嘱单(需传入今天时间)
	 * @param advice
	 * @throws OperationFailedException
	 */
	AdviceEntity fetchAdvice(AdviceEntity advice, int count, int today) throws OperationFailedException ,JSONException;

	/**
	 * 添加新诊断
	 * @param diagnose
	 * @throws OperationFailedException
	 */
	DiagnoseEntity submitDiagnosis(DiagnoseEntity diagnose,String mCacheKey) throws OperationFailedException,JSONException;

	/**
	 * 初步诊断
	 * @param symptom
	 * @return
	 * @throws OperationFailedException
	 */
	DiagnoseEntity diagnoseBySymptom(SymptomEntity symptom,String mCacheKey) throws OperationFailedException,JSONException;
	
	/**
	 * 初始化预订单
	 * @param accessKey
	 * @param hospitalCode
	 * @param typeId
	 * @throws OperationFailedException
	 */
	OrderInfo createOrder(String accessKey,
			String hospitalCode,String typeId,int type) throws OperationFailedException,JSONException;

	/**
	 * 获取报告单详细
	 * @param reportEntity
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	ReportDetailInfoEntity loadReportDetail(ReportEntity reportEntity)
			throws OperationFailedException, JSONException;


	/**
	 * 发送验证码接口
	 * @param phone
	 * @param encrypt
	 * @param action
	 * @param useVoiceCode
	 * @throws OperationFailedException /
	 * 
	 * @throws JSONException 
	 */
	SendVerifyCodeResultEntity sendVerifyCode(String phone, int encrypt,
			int action, String useVoiceCode) throws OperationFailedException,JSONException;
	/**
	 * 重新发送验证码接口
	 * @param phone
	 * @param timeStamp
	 * @param encrypt
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	SendVerifyCodeResultEntity resendVerifyCode(String phone, long timeStamp,
			int encrypt) throws OperationFailedException, JSONException;

	/**
	 * 提交预订单
	 * @param entity
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	SubmitOrderResult submitOrder(OrderSubmitEntity entity) throws OperationFailedException, JSONException;

	/**
	 * 请求微信支付
	 * @param accessKey
	 * @param orderId
	 * @param type
	 * @return
	 * @throws OperationFailedException /
	 * 
	 * @throws JSONException 
	 */
	WeixinPayParamEntity requestWeixinPay(String accessKey, int orderId,int type) throws OperationFailedException,JSONException;


	/**
	 * 获取资讯文章列表（按 page 的当前页和每页条数）
	 * @param page
	 * @throws OperationFailedException /
	 * 
	 * @throws JSONException 
	 */
	AdvicePage listArticles(AdvicePage page) throws OperationFailedException,JSONException;

	/**
	 * 查询所有订单列表（专家咨询）
	 * @param pageNo
	 * @param pageSize
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	PageData<DoctorDetail> listPagedOrders(int pageNo, int pageSize,int type)throws OperationFailedException,JSONException;

	/**
	 * 查询专家的评价列表
	 * @param hospDeptId
	 * @param expertId
	 * @param status
	 * @param pageNo
	 * @param pageSize
	 * @throws OperationFailedException /
	 * 
	 * @throws JSONException 
	 */
	PageData<DoctorConsultCommentEntity> listComments(String hospDeptId, String expertId, int status,int pageNo,int pageSize) throws OperationFailedException,JSONException;

	/**
	 * 查询预约列表接口
	 * @param pageNo
	 * @param pageSize
	 * @throws OperationFailedException /
	 * 
	 * @throws JSONException 
	 * @throws ParseException 
	 */
	PagedRecords<AppointmentOrder> listAppointments(int pageNo,int pageSize) throws OperationFailedException,ParseException,JSONException;

	/**
	 * 搜索医生
	 * @param param
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	PagedRecords<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity param) throws OperationFailedException,JSONException;


	/**
	 * 新增联系人
	 * @param contactEntity
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	Long addContact(ContactEntity contactEntity)throws OperationFailedException,JSONException;

	/**
	 * 获取医院文章页面地址
	 * @param type
	 * @param hospitalId
	 * @return
	 * @throws OperationFailedException /
	 * 
	 * @throws JSONException 
	 */
	String getHospitalArticleUrl(int type,String hospitalId) throws OperationFailedException, JSONException;

	/**
	 * 提交咨询，返回咨询 id
	 * @param entity
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	String submitConsult(DoctorConsultSubmit entity) throws OperationFailedException,JSONException;

	/**
	 * 根据Cookie获取CookieToken
	 * @param accessKey
	 * @param type
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	String getUserToken(String accessKey, int type) throws OperationFailedException,JSONException;

	/**
	 * Returns the id of the new message. Several String arguments sit in a row, and a call that
	 * swaps two of them still compiles.
	 */
	String replyMessage(String consultId, int type,
			String content, String attach, String shrink,
			String voiceTime, String mp3FilePath) throws OperationFailedException,JSONException;

	/**
	 * 根据器官类型查询症状列表
	 * @param entity
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	List<SymptomEntity> listSymptoms(OrganEntity entity)throws OperationFailedException,JSONException;

	/**
	 * Keyed by the hospital code alone. listShifts also needs an access key and a product type for
	 * the same hospital code.
	 */
	List<GeneralDepartmentSchedulings> listSchedulings(String hospitalCode) throws OperationFailedException,JSONException;

	/**
	 * The base URL is an argument, so the caller picks the address for this request.
	 * listAllDepartments returns the same element type without taking one.
	 */
	List<GeneralDepartment> listDepartments(String baseUrl, int productType, int companyType,int type)throws OperationFailedException,JSONException;

	/**
	 * Also declares ParseException, so a text-parse failure reaches the caller as its own checked
	 * exception, separate from a JSON failure.
	 */
	List<ShiftTable> listShifts(String accessKey, String hospitalCode,
			int productType) throws OperationFailedException, ParseException,JSONException;

	/**
	 * The declaration does not tie the size or order of the returned list to the list of files
	 * passed in.
	 */
	List<DoctorConsultAttachEntity> uploadFiles(List<File> files)throws OperationFailedException, JSONException;

	/**
	 * 退出登录（只清除本地保存的用户数据）
	 */
	void logout();

	/**
	 * 修改联系人
	 * @param entity
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	void updateContactName(ContactEntity entity,String userId) throws OperationFailedException,JSONException;

	/**
	 * The flag is passed explicitly, so one call both sets and clears the default mark.
	 */
	void setDefaultContact(ContactEntity contactEntity, boolean isDefault) throws OperationFailedException,JSONException;

	/**
	 * 修改性别和年龄
	 * @param info(gender)
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	void updatePersonalInfo(PersonalInfo info, String cacheKey)throws OperationFailedException,JSONException;

	/**
	 * 发送短信验证码
	 * @param mobile
	 * @param codeType
	 * @param signature
	 * @throws JSONException
	 */
	void sendCheckCode(String mobile, int codeType, String signature) throws OperationFailedException,JSONException;

	/**
	 * 登录
	 * @param loginId
	 * @param password
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	void login(String loginId, String password) throws OperationFailedException,JSONException;

	void register(String loginId, String password,String checkCode) throws OperationFailedException,JSONException;

	/**
	 * A false return and a thrown exception are separate outcomes, and callers must handle both.
	 */
	boolean uploadHeadImage(File file) throws OperationFailedException,JSONException;

	DoctorDetailEntity getDoctorDetail(String shiftId)throws OperationFailedException,JSONException;

	HospitalDetailEntity getHospitalDetail()throws OperationFailedException,JSONException;

	SubmitOrderResult confirmOrder(OrderSubmitEntity submitEntity) throws OperationFailedException,JSONException;

	/**
	 * Searches doctors by a free-text keyword, where searchDoctors filters by the fields of a
	 * DoctorSearchParamEntity; both call the same doctor search endpoint.
	 */
	PageData<ExpertSchedule> searchDoctorsByKeyword(String keyword,
			int pageNo, int pageSize) throws OperationFailedException,JSONException;

	PageData<DoctorConsultList> listPagedRecords(String accessKey,
			int pageNo, int pageSize, int chatType) throws OperationFailedException,JSONException;

	/**
	 * Has the same paging arguments and the same ParseException as listAppointments and
	 * listAppointmentHistory. The three differ only by name.
	 */
	PagedRecords<AppointmentOrder> listCancelledAppointments(int pageNo,
			int pageSize) throws OperationFailedException,ParseException,JSONException;

	/**
	 * 提交咨询评价
	 * @param consultId
	 * @param grade
	 * @param content
	 * @return
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	String submitComment(String consultId, int grade, String content)throws OperationFailedException,JSONException;

	/**
	 * Returns the names of the hospital's pay channels, in the server's order.
	 */
	List<String> listPayChannels(String hospitalId, int type)throws OperationFailedException,JSONException;

	/**
	 * Has the same (String, long) shape as listMedicalCardsSince, so a call to the wrong one
	 * compiles.
	 */
	List<JiuZhenKaEntity> listMedicalCards(String cookie,long timeStap)throws OperationFailedException,JSONException;

	void changePassword(String oldPassword, String newPassword)throws OperationFailedException,JSONException;

	/**
	 * Checks the code sent to the mobile. The code type is passed to the server unchanged.
	 */
	void verifyCheckCode(String mobile, String checkCode, int codeType)throws OperationFailedException,JSONException;

	/**
	 * The new password comes first and the mobile last.
	 */
	void resetPassword(String newPassword, String checkCode, String mobile)throws OperationFailedException,JSONException;

	SurveyEntity getSurvey(String accessKey, int id)throws OperationFailedException,JSONException;

	PageData<DoctorConsult> listExperts(String hospDeptId, int pageSize, int pageNo)throws OperationFailedException,JSONException;

	PagedRecords<AppointmentOrder> listAppointmentHistory(int pageNo, int pageSize)throws OperationFailedException,ParseException,JSONException;

	List<ContactEntity> listContacts()throws OperationFailedException,JSONException;

	List<JiuZhenKaEntity> listMedicalCardsSince(String cookie, long timeStamp)throws OperationFailedException,JSONException;

	/**
	 * 删除联系人
	 * @param contactId
	 * @throws OperationFailedException
	 * @throws JSONException
	 */
	void removeContact(String contactId)
			throws OperationFailedException,JSONException;

	/**
	 * Sends the new mobile with the check code it received. Both are Strings, so a swapped call
	 * compiles.
	 */
	void changeMobile(String mobile, String checkCode)
			throws OperationFailedException,JSONException;

	/**
	 * The mobile and the email are sent only when not empty. All three arguments are Strings, so
	 * a swapped call compiles.
	 */
	void submitFeedback(String content, String mobile, String email)
			throws OperationFailedException,JSONException;

	/**
	 * Takes the same arguments and returns the same type as getFavoriteReportDetail, which reads
	 * the collected copy of the report instead.
	 */
	MyReportDetailEntity getReportDetail(String hospitalId,String reportId) throws OperationFailedException,JSONException;

	/**
	 * Lists the reports the user has collected. Returns the same type as loadReportList, but takes
	 * int page arguments where loadReportList takes Strings.
	 */
	MyReportListEntity listFavoriteReports(int pageNo, int pageSize)throws OperationFailedException,JSONException;

	AppointmentOrder getAppointmentDetail(String doctoShiftId) throws OperationFailedException,ParseException,JSONException;

	PersonalInfo getPersonalInfo() throws OperationFailedException,JSONException;

	ConsultOption queryRegistration(String url, String shiftId, String typeId)throws OperationFailedException,JSONException;

	/**
	 * Returns the number of the card the patient used last, or "" when there is none.
	 */
	String getLastUsedCard(String hospitalId, long patientId) throws OperationFailedException,JSONException;

	MyReportDetailEntity getFavoriteReportDetail(String hospitalId, String reportId)throws OperationFailedException,JSONException;

	List<Article> listBanners(int offset, int size)throws OperationFailedException,JSONException;
	void cancelOrder(String orderNo)throws OperationFailedException,JSONException;

	void verifyContactCode(String contactId, String checkCode, String mobile)throws OperationFailedException,JSONException;
	boolean isLoggedIn();

	boolean isBound(String accessKey, long timeStamp)throws OperationFailedException,JSONException;

	ContactEntity getContact(String contactId)throws OperationFailedException,JSONException;
	UserData getCurrentUser();

	DoctorConsult getExpertDetail(String hospDeptId, String expertId)throws OperationFailedException,JSONException;

	void addFavoriteReport(String reportId, String reportTime, String clinicNo)throws OperationFailedException,JSONException;

	/**
	 * Declares only JSONException, so a failure reported as OperationFailedException cannot come
	 * out of this method.
	 */
	VersionInfo getVersionInfo()throws JSONException;

	String markMessageRead(String consultId, String consultMsgId)throws OperationFailedException,JSONException;
	List<PrescriptionRecordEntity> listPrescriptions(String accessKey)throws OperationFailedException,JSONException;

	PrescriptionInfoEntity getPrescription(String mId)throws OperationFailedException,JSONException;

	DoctorConsultMessage listMessages(String consultId, String lastReplyTime)throws OperationFailedException,JSONException;

	List<OrganEntity> listOrgans()throws OperationFailedException,JSONException;

	/**
	 * Keyed by the report id alone, like getReportDetail but without a hospital id, and with a
	 * different return type.
	 */
	ReportInfoEntity getReportInfo(String reportId)throws OperationFailedException,JSONException;

	NamedCount getExpertStatus(String expertId, String hospDeptId)throws OperationFailedException,JSONException;

	PagedRecords<QueueStatus> listWaitingQueue() throws OperationFailedException,JSONException;

	List<SubHospitalEntity> listSubHospitals()throws OperationFailedException,JSONException;

	/**
	 * Declares no exception, so the caller receives no checked failure from it.
	 */
	void setHospitalHeader(String hospitalHeader);

	/**
	 * Calls the same endpoint with the same arguments as resendOrderSms, but returns a boxed
	 * Integer, unlike the int from resendOrderSms and requestOrderCheckCode, so the type admits
	 * null.
	 */
	Integer resendOrderSmsResult(String orderNo)throws OperationFailedException,JSONException;

	List<GeneralDepartment> listAllDepartments()throws OperationFailedException,JSONException;

	/**
	 * Asks the server to send the order's SMS again, and returns the flag it answers with.
	 */
	int resendOrderSms(String orderNo)throws OperationFailedException,JSONException;

	String getConsultRule()throws OperationFailedException,JSONException;

	void cancelFavoriteReport(String reportId)throws OperationFailedException,JSONException;

	ConsultRecord getConsultDepartment(String hospDeptId)throws OperationFailedException,JSONException;

	/**
	 * Returns an array rather than a List, unlike the other multi-valued results here.
	 */
	String[] getConsultFaqUrls(String hospDeptId)throws OperationFailedException,JSONException;

	DoctorConsultDetail getConsultDetail(String consultId)throws OperationFailedException,JSONException;

	String deleteConsult(String consultId)throws OperationFailedException,JSONException;

	LabelValue getDepartmentPicture(String hospDeptId)throws OperationFailedException,JSONException;
}
