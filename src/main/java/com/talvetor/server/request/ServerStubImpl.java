/*
 * Implements the server API as one injected object that turns each call into a single HTTP request
 * and a parsed result. Most methods follow the same path: refresh the endpoint configuration if
 * ServerConfig asks for it, build a JSONObject inline or through the injected RequestBuilder, post
 * it with HttpClient2 to a URL read from the static ServerConfig, and hand the reply to one
 * ResponseParser method. Endpoint URLs are loaded into ServerConfig from a bundled XML file when
 * the object is constructed, so that must happen before any URL getter is read. Session values
 * such as the token and login id are written onto the shared client by login and changed through
 * logout, and the user id is pushed into the application object.
 */
package com.talvetor.server.request;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.api.HttpClient2;
import com.talvetor.server.api.RequestBuilder;
import com.talvetor.server.api.ResponseParser;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AdvicePage;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.ConsultOption;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ConsultRecord;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorConsult;
import com.talvetor.server.entity.DoctorConsultAttachEntity;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.DoctorConsultDetail;
import com.talvetor.server.entity.DoctorConsultList;
import com.talvetor.server.entity.DoctorConsultMessage;
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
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
import com.talvetor.server.entity.DoctorDetail;
import com.talvetor.server.entity.ExpertSchedule;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.UrlData;
import com.talvetor.server.entity.UserData;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.entity.Article;
import com.talvetor.server.support.ServerConfig;
import com.talvetor.server.support.UrlDataXmlParser;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ServerStubImpl implements ServerApi {

    /**
     * Parser that turns each JSON reply into the method's return value; the void methods still
     * route the reply through it and return nothing of what it yields.
     */
    @Inject
    private ResponseParser resultHandler;
    /**
     * Builder for the request bodies that are not assembled inline below; the key names for those
     * requests are chosen there, not in this class.
     */
    @Inject
    private RequestBuilder generator;
    /**
     * Client that sends every request and holds the session values written by login and read by
     * isLoggedIn and getCurrentUser; its last argument is a per-endpoint boolean flag set in each
     * call below.
     */
    @Inject
    private HttpClient2 client;
    /**
     * The application object, cast to PalmHospitalApplication where it is used; the cast throws
     * ClassCastException if the injected instance is of another type.
     */
    @Inject
    private Application application;

    protected ServerStubImpl() {
        loadServerUrl();
    }

    /**
     * Reads url.xml from /assets on the classpath, parses it into UrlData, and gives both URLs
     * plus an https flag to ServerConfig. The mode picks the flag: "debug" yields true and
     * "release" yields false; e.g. a mode of "staging" is rewritten to "debug" and so yields true.
     * The initial true is always overwritten by the if/else before ServerConfig sees it.
     */
    private void loadServerUrl() {
        InputStream xml = getClass().getResourceAsStream("/assets/url.xml");
        UrlData urldata = null;
        try {
            urldata = UrlDataXmlParser.parseUrlData(xml);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        boolean need_https = true;
        // TextUtils.isEmpty treats null and "" alike, so a missing mode and a blank mode both take
        // the debug path.
        String boostserver = urldata.getMode();
        // any mode other than "release" falls back to debug
        if (TextUtils.isEmpty(boostserver)
                || !boostserver.equals("debug") && !boostserver.equals("release")) {
            boostserver = "debug";
        }
        if (boostserver.equals("debug")) {
            need_https = true;
        } else {
            need_https = false;
        }
        // Both URLs are passed whatever the mode; only the boolean differs between debug and
        // release.
        ServerConfig.setServerUrl(urldata.getDebugUrl(), urldata.getReleaseUrl(), need_https);
        // The value logged after "Mode:" is the https flag, not the mode string.
        Log.e("GuahaoServerStubImpl", "setServerUrl(): Debug: " + urldata.getDebugUrl() + "Release: "
                + urldata.getReleaseUrl() + "Mode: " + need_https);
    }


    /**
     * Called first by most request methods so that, when ServerConfig reports a reload is needed,
     * the XML is parsed again and the URL getters that follow read fresh values. Methods that
     * don't call it use whatever URLs ServerConfig holds at that moment.
     */
    private void reloadServerUrlIfNeeded() {
        if (ServerConfig.needsReload()) {
            loadServerUrl();
        }
    }


    /**
     * Sends login id, password and check code as one three-value body with the flag false; the
     * reply only goes through applyChange, so any failure reaches the caller as an exception.
     */
    @Override
    public void register(String loginId, String password, String checkCode)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildTripleRequest(loginId, password,
                checkCode);
        JSONObject result = client.sendJsonRequest(ServerConfig.getRegisterUrl(), param, false);
        resultHandler.applyChange(result);
    }

    /**
     * Shares the check-code URL with sendVerifyCode; this variant takes a code type and signature
     * and discards the reply after acknowledge.
     */
    @Override
    public void sendCheckCode(String mobile, int codeType, String signature)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildIdTextRequest(mobile, codeType, signature);
        JSONObject result = client.sendJsonRequest(ServerConfig.getCheckCodeUrl(), param, false);
        resultHandler.acknowledge(result);
    }

    /**
     * Same endpoint as sendCheckCode, but the body carries a clinic number and a send type, and
     * the reply is parsed into a SendVerifyCodeResultEntity for the caller.
     */
    @Override
    public SendVerifyCodeResultEntity sendVerifyCode(String mobile,
                                                     int clinicNo, int codeSendType, String referer) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildRequestWithText(mobile, clinicNo,
                codeSendType, referer);
        Log.i("debug", "voice = " + param.toString());
        JSONObject result = client.sendJsonRequest(ServerConfig.getCheckCodeUrl(), param, false);
        return resultHandler.parseVerifyCode(result);
    }

    /**
     * Unlike changePassword, which needs the old password and passes true, this call identifies
     * the account by mobile and check code and passes false; the reply is checked by applyReset.
     */
    @Override
    public void resetPassword(String newPassword, String checkCode, String mobile)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        // called with (new password, check code, mobile)
        JSONObject param = generator.buildNamedTripleRequest(mobile, checkCode, newPassword);
        JSONObject result = client.sendJsonRequest(ServerConfig.getFindPasswordUrl(), param, false);
        resultHandler.applyReset(result);
    }

    /**
     * Sends old and new password with the flag true; verifyResponse handles the reply and nothing
     * is returned.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildNamedRequest(oldPassword, newPassword);
        JSONObject result = client.sendJsonRequest(ServerConfig.getModifyPasswordUrl(), param, true);
        resultHandler.verifyResponse(result);
    }

    /**
     * Order matters here: the reply is acknowledged first, then the token and login id go onto the
     * client, the user id onto the application, and user data is refreshed last.
     */
    @Override
    public void login(String loginId, String password)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPairRequest(loginId,
                password);
        JSONObject result = client.sendJsonRequest(ServerConfig.getLoginUrl(), param, false);
        // parseAck runs before any field is read, so a reply it rejects by throwing leaves the
        // client's token and login id unchanged.
        resultHandler.parseAck(result);
        // org.json's getString throws JSONException when "authentication" is missing, which aborts
        // login before the client is changed.
        String authToken = result.getString("authentication");
        client.setToken(authToken);
        client.setLoginId(loginId);
        // optString returns "" when "userId" is absent, so the application can receive an empty
        // user id instead of an exception.
        String uerId = result.optString("userId");
        ((PalmHospitalApplication) application).setUserId(uerId);
        // Runs only after the token and login id have been stored on the client.
        client.refreshUserData();
    }

    /**
     * Page number and size go through the builder together with hospital id and department type;
     * the reply becomes a list of GeneralDepartment.
     */
    @Override
    public List<GeneralDepartment> listDepartments(String hospitalId, int deptType,
                                                   int pageNo, int pageSize)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildListWithTypeRequest(hospitalId, deptType,
                pageNo, pageSize);
        JSONObject result = client.sendJsonRequest(ServerConfig.getDepartmentListUrl(), param, false);
        return resultHandler.parseDepartments(result);
    }

    /**
     * The department id is wrapped by buildTokenRequest and posted to the shift-case URL with the
     * flag false.
     */
    @Override
    public List<GeneralDepartmentSchedulings> listSchedulings(
            String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildTokenRequest(deptId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getShiftCaseUrl(), param, false);
        return resultHandler.parseSchedulings(result);
    }

    /**
     * Sends an empty JSON object; this method declares only JSONException, unlike most others
     * here.
     */
    @Override
    public VersionInfo getVersionInfo() throws JSONException {
        reloadServerUrlIfNeeded();
        JSONObject result = client.sendJsonRequest(ServerConfig.getVersionUrl(),
                new JSONObject(), false);
        return resultHandler.parseVersionInfo(result);
    }

    /**
     * The body is built inline with both options fixed at 1 on every call, and the request passes
     * true.
     */
    @Override
    public PersonalInfo getPersonalInfo() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("showModifyDesc", 1);
        param.put("showRealNameVerify", 1);
        JSONObject result = client.sendJsonRequest(ServerConfig.getProfileUrl(),
                param, true);
        return resultHandler.parsePersonalInfo(result);
    }

    /**
     * The builder merges the PersonalInfo entity with wxcode; changeMobile below posts to the same
     * update-profile URL with only mobile and check code.
     */
    @Override
    public void updatePersonalInfo(PersonalInfo info, String wxcode)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPersonalInfoRequest(info, wxcode);
        JSONObject result = client.sendJsonRequest(ServerConfig.getUpdateProfileUrl(), param, true);
        resultHandler.applyUpdate(result);
    }

    /**
     * cancelOrder and getAppointmentDetail wrap their id with the same buildCodeRequest and differ
     * only in URL and parser.
     */
    @Override
    public void cancelOrder(String orderNo)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildCodeRequest(orderNo);
        JSONObject result = client.sendJsonRequest(ServerConfig.getCancelOrderUrl(), param, true);
        resultHandler.parseClosing(result);
    }

    /**
     * The builder and client calls here also appear in methods that don't declare ParseException,
     * so that exception can only come from parseAppointmentOrder.
     */
    @Override
    public AppointmentOrder getAppointmentDetail(String appointmentId)
            throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildCodeRequest(appointmentId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getOrderDetailUrl(), param, true);
        return resultHandler.parseAppointmentOrder(result);
    }

    @Override
    public OrderInfo createOrder(String deptId, String scheduleId,
                                 String hospitalCardId, int orderType)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", deptId);
        param.put("shiftCaseId", scheduleId);
        param.put("patientId", hospitalCardId);
        // order type 1 has its own endpoint, everything else uses the type 2 one
        String requestUrl = ServerConfig.getGuahaoOrderConfigUrl();
        if (orderType == 2) {
            requestUrl = ServerConfig.getGuahaoOrderConfigUrl();
        } else if (orderType == 1) {
            requestUrl = ServerConfig.getOrderConfigUrl();
        }
        JSONObject result = client.sendJsonRequest(
                requestUrl, param, true);
        return resultHandler.parseOrderInfo(result);
    }

    /**
     * Takes the same three ids as createOrder but builds the body with buildCodeTripleRequest and
     * posts to the doctor-rule URL with the flag false, returning a ConsultOption.
     */
    @Override
    public ConsultOption queryRegistration(String deptId, String scheduleId,
                                           String hospitalCardId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildCodeTripleRequest(deptId, scheduleId,
                hospitalCardId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getDoctorRuleUrl(), param, false);
        return resultHandler.parseRegistration(result);
    }

    /**
     * submitOrder and confirmOrder both take an OrderSubmitEntity and parse with
     * parseSubmitResult; they differ in builder method and URL.
     */
    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildOrderRequest(orderSubmitEntity);
        JSONObject result = client.sendJsonRequest(ServerConfig.getSubmitOrderUrl(), param, true);
        return resultHandler.parseSubmitResult(result);
    }

    /**
     * Delegates wholly to the client; no reload and no request body are built here.
     */
    @Override
    public void logout() {
        client.logout();
    }

    /**
     * The body comes from buildEmptyRequest and the flag is false.
     */
    @Override
    public HospitalDetailEntity getHospitalDetail()
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject result = client.sendJsonRequest(ServerConfig.getHospitalDetailUrl(),
                generator.buildEmptyRequest(), false);
        return resultHandler.parseHospitalDetail(result);
    }

    /**
     * Content, mobile and email go into one three-key body; parseOutcome handles the reply and
     * nothing is returned.
     */
    @Override
    public void submitFeedback(String content, String mobile, String email)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildTripleKeyRequest(content, mobile, email);
        JSONObject result = client.sendJsonRequest(ServerConfig.getFeedbackUrl(), param, false);
        resultHandler.parseOutcome(result);
    }

    /**
     * The doctor id is wrapped by buildKeyRequest and posted with the flag false.
     */
    @Override
    public DoctorDetailEntity getDoctorDetail(String doctorId)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildKeyRequest(doctorId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getDoctorDetailUrl(), param, false);
        return resultHandler.parseDoctorDetail(result);
    }

    /**
     * Sends an empty body with the flag true; which contacts come back is left to the server.
     */
    @Override
    public List<ContactEntity> listContacts()
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        JSONObject result = client.sendJsonRequest(ServerConfig.getPatientListUrl(), param, true);
        return resultHandler.parseContacts(result);
    }

    /**
     * The id is wrapped by buildFetchRequest; the reply is parsed into a single ContactEntity.
     */
    @Override
    public ContactEntity getContact(String id)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildFetchRequest(id);
        JSONObject result = client.sendJsonRequest(ServerConfig.getPatientByIdUrl(), param, true);
        return resultHandler.parseContact(result);
    }

    /**
     * Returns the new contact's id as parsed by parseContactId; updateContactName uses the same
     * parser but discards the id.
     */
    @Override
    public Long addContact(ContactEntity contact)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildContactRequest(contact);
        JSONObject result = client.sendJsonRequest(ServerConfig.getAddPatientUrl(), param, true);
        return resultHandler.parseContactId(result);
    }

    /**
     * The isChecked value goes to the builder along with the contact, and the body is posted to
     * the update-patient URL.
     */
    @Override
    public void setDefaultContact(ContactEntity defaultContact, boolean isChecked)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDefaultContactRequest(defaultContact, isChecked);
        JSONObject result = client.sendJsonRequest(ServerConfig.getUpdatePatientUrl(), param, true);
        resultHandler.parseStatusUpdate(result);
    }

    /**
     * The id is wrapped by buildSingleKeyRequest; parseResultFlag handles the reply and nothing is
     * returned.
     */
    @Override
    public void removeContact(String id) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSingleKeyRequest(id);
        JSONObject result = client.sendJsonRequest(ServerConfig.getDeletePatientUrl(), param, true);
        resultHandler.parseResultFlag(result);
    }

    /**
     * The answer comes from the client's own state; no request is sent.
     */
    @Override
    public boolean isLoggedIn() {
        return client.isLoggedIn();
    }

    /**
     * Posts an empty body; the OrganEntity items returned are the kind listSymptoms takes as
     * input.
     */
    @Override
    public List<OrganEntity> listOrgans() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        JSONObject result = client.sendJsonRequest(ServerConfig.getBodyListUrl(), param, false);
        return resultHandler.parseOrgans(result);
    }

    /**
     * The organ's part id and type go to the builder with a fixed third value of 0.
     */
    @Override
    public List<SymptomEntity> listSymptoms(OrganEntity organ) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildListRequest(organ.getPartId(),
                organ.getType(), 0);
        JSONObject result = client.sendJsonRequest(ServerConfig.getSymptomListUrl(), param, false);
        return resultHandler.parseSymptoms(result);
    }

    /**
     * diagnoseBySymptom and submitDiagnosis both return a DiagnoseEntity from parseDiagnosis; this
     * one starts from a symptom's uuid.
     */
    @Override
    public DiagnoseEntity diagnoseBySymptom(SymptomEntity symptom, String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("symptomUuid", symptom.uuid);
        param.put("hospitalId", deptId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getDiagnoseUrl(), param, false);
        return resultHandler.parseDiagnosis(result);
    }

    /**
     * Sends a diagnosis uuid with its isSelect value and the deptId argument, with the flag false.
     */
    @Override
    public DiagnoseEntity submitDiagnosis(DiagnoseEntity diagnose, String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("diagnoseUuid", diagnose.uuid);
        param.put("isSelect", diagnose.isSelect);
        param.put("hospiatlId", deptId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getChooseDiagnoseUrl(), param, false);
        return resultHandler.parseDiagnosis(result);
    }

    /**
     * The patientId argument goes out under the "orderNo" key with the type, posted to the Alipay
     * parameter URL; parseText yields the returned string.
     */
    @Override
    public String getUserToken(String patientId, int type) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("orderNo", patientId);
        param.put("type", type);
        JSONObject result = client.sendJsonRequest(ServerConfig.getAlipayParamUrl(), param, true);
        return resultHandler.parseText(result);
    }

    /**
     * The mobile comes from the application's cached personal info; if getPersonalInfo returns
     * null the call throws NullPointerException before any request is sent.
     */
    @Override
    public PagedRecords<QueueStatus> listWaitingQueue() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("mobile", ((PalmHospitalApplication) application).getPersonalInfo().getMobile());
        JSONObject result = client.sendJsonRequest(ServerConfig.getWaitListUrl(), param, true);
        return resultHandler.parseWaitingQueue(result);
    }


    /**
     * The report's id and type go through buildPairKeyRequest; the flag is true.
     */
    @Override
    public ReportDetailInfoEntity loadReportDetail(ReportEntity reportEntity) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPairKeyRequest(reportEntity.reportId, reportEntity.reportType);
        JSONObject json = client.sendJsonRequest(ServerConfig.getDetailReportUrl(), param, true);
        return resultHandler.parseReportDetail(json);
    }

    /**
     * The argument only supplies currentPage and pageSize; it is not passed on, so the returned
     * page is the object parseSummary builds.
     */
    @Override
    public AdvicePage listArticles(AdvicePage record)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildIndexRequest(record.currentPage,
                record.pageSize);
        JSONObject json = client.sendJsonRequest(ServerConfig.getArticleListUrl(), param, false);
        return resultHandler.parseSummary(json);
    }

    /**
     * Only the advice's articleId is read from the argument, with offset and size passed as given;
     * the result is a new entity from parseAdvice.
     */
    @Override
    public AdviceEntity fetchAdvice(AdviceEntity advice, int offset, int size)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPageKeyRequest(advice.articleId, offset,
                size);
        JSONObject json = client.sendJsonRequest(ServerConfig.getArticleUrl(), param, false);
        return resultHandler.parseAdvice(json);
    }

    /**
     * Same parser as submitOrder, but the body comes from buildOrderConfirmRequest and goes to the
     * Guahao submit URL.
     */
    @Override
    public SubmitOrderResult confirmOrder(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildOrderConfirmRequest(orderSubmitEntity);
        JSONObject result = client.sendJsonRequest(ServerConfig.getSubmitGuahaoOrderUrl(), param, true);
        return resultHandler.parseSubmitResult(result);
    }


    /**
     * Contact id, check code and mobile go into one body with the flag true; checkResponse handles
     * the reply.
     */
    @Override
    public void verifyContactCode(String contactId, String checkCode,
                              String mobile) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildEventTripleRequest(contactId, checkCode, mobile);
        JSONObject result = client.sendJsonRequest(ServerConfig.getCheckVerifyCodeUrl(), param, true);
        resultHandler.checkResponse(result);
    }

    /**
     * Posts to the add-contact URL; the reply goes through parseContactId and the id it yields is
     * dropped.
     */
    @Override
    public void updateContactName(ContactEntity contact, String name)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildContactNameRequest(contact, name);
        JSONObject result = client.sendJsonRequest(ServerConfig.getAddContactUrl(), param, true);
        resultHandler.parseContactId(result);
    }

    /**
     * The id is wrapped by buildQueryRequest and the reply becomes a list of prescription records.
     */
    @Override
    public List<PrescriptionRecordEntity> listPrescriptions(String prescriptionId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildQueryRequest(prescriptionId);
        JSONObject result = client.sendJsonRequest(ServerConfig.getRecipeQueryUrl(), param, true);
        return resultHandler.parsePrescriptionRecords(result);
    }

    /**
     * Single-prescription lookup; id wrapped by buildLookupRequest and parsed into
     * PrescriptionInfoEntity.
     */
    @Override
    public PrescriptionInfoEntity getPrescription(String id) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildLookupRequest(id);
        JSONObject result = client.sendJsonRequest(ServerConfig.getRecipeDetailUrl(), param, true);
        return resultHandler.parsePrescription(result);
    }

    /**
     * The three appointment listings post to the same order-query URL and use the same parser;
     * they differ only in the builder method, so any difference in what is queried lies in
     * RequestBuilder.
     */
    @Override
    public PagedRecords<AppointmentOrder> listAppointments(
            int offset, int size) throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPagedRequest(offset, size);
        JSONObject result = client.sendJsonRequest(ServerConfig.getOrderQueryUrl(), param, true);
        return resultHandler.parseAppointments(result);
    }

    /**
     * Same URL and parser as listAppointments; the body comes from buildRangeRequest.
     */
    @Override
    public PagedRecords<AppointmentOrder> listCancelledAppointments(
            int offset, int size) throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildRangeRequest(offset, size);
        JSONObject result = client.sendJsonRequest(ServerConfig.getOrderQueryUrl(), param, true);
        return resultHandler.parseAppointments(result);
    }

    /**
     * Same URL and parser again; the body comes from buildCountRequest.
     */
    @Override
    public PagedRecords<AppointmentOrder> listAppointmentHistory(
            int offset, int size) throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildCountRequest(offset, size);
        JSONObject result = client.sendJsonRequest(ServerConfig.getOrderQueryUrl(), param, true);
        return resultHandler.parseAppointments(result);
    }

    /**
     * The body comes from buildBaseRequest and the flag is false.
     */
    @Override
    public List<SubHospitalEntity> listSubHospitals()
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildBaseRequest();
        JSONObject result = client.sendJsonRequest(ServerConfig.getSubHospitalListUrl(), param, false);
        return resultHandler.parseSubHospitals(result);
    }

    /**
     * Doesn't call reloadServerUrlIfNeeded; the fully qualified ServerConfig here is the same
     * class as the import.
     */
    @Override
    public ReportInfoEntity getReportInfo(String appointmentId)
            throws OperationFailedException, JSONException {
        JSONObject param = generator.buildInfoRequest(appointmentId);
        JSONObject result = client.sendJsonRequest(com.talvetor.server.support.ServerConfig.getReportContactListUrl(), param, false);
        return resultHandler.parseReportInfo(result);
    }

    /**
     * Forwards the header value to the client, which applies it to its requests; no request is
     * sent here.
     */
    @Override
    public void setHospitalHeader(String hospitalHeader) {
        client.setHospitalHeader(hospitalHeader);
    }

    /**
     * org.json's put returns the same object, which lets the body be chained in one expression.
     */
    @Override
    public List<String> listPayChannels(String hospitalId, int type) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject().
                put("hospitalId", hospitalId).put("type", type);
        JSONObject result = client.sendJsonRequest(ServerConfig.getPayChannelListUrl(), param, true);
        return resultHandler.parseStringList(result);
    }

    /**
     * Doesn't call reloadServerUrlIfNeeded; the first argument is sent under the "orderNo" key
     * together with the pay method and WeChat Pay version.
     */
    @Override
    public WeixinPayParamEntity requestWeixinPay(String paramsjson,
                                                 int payMethod, int wxpayVersion) throws OperationFailedException, JSONException {
        JSONObject paramJson = new JSONObject();
        paramJson.put("orderNo", paramsjson);
        paramJson.put("type", payMethod);
        paramJson.put("wxpayVersion", wxpayVersion);
        JSONObject json = client.sendJsonRequest(ServerConfig.getWxPayParamUrl(), paramJson, true);
        return resultHandler.parseWeixinPay(json);
    }

    @Override
    public boolean uploadHeadImage(File file) throws OperationFailedException, JSONException {
        MultipartEntity entity = new MultipartEntity();
        FileBody bin = new FileBody(file, "image/*");
        entity.addPart("upload", bin);
        JSONObject result = client.sendEntityRequest(ServerConfig.getUploadHeadImageUrl(),
                entity, true);
        return resultHandler.parseBoolean(result);
    }

    /**
     * Uses the same doctor-search URL as searchDoctors, but with a keyword under "q" and a
     * different parser returning PageData.
     */
    @Override
    public PageData<ExpertSchedule> searchDoctorsByKeyword(String keyword, int pageNo, int pageSize) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject().put("pageNo", pageNo).put("pageSize", pageSize);
        param.put("q", keyword);

        JSONObject json = client.sendJsonRequest(ServerConfig.getDoctorSearchUrl(), param, false);
        return resultHandler.parseDoctorSearchPage(json);
    }

    /**
     * Example: state -1 sends only pageNo and pageSize, while state 0 adds "state": 0.
     */
    @Override
    public PageData<DoctorDetail> listPagedOrders(int pageNo, int pageSize, int state) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo).put("pageSize", pageSize);
        // a negative state means no state filter
        if (state >= 0) {
            param.put("state", state);
        }
        JSONObject json = client.sendJsonRequest(ServerConfig.getOrderListUrl(), param, true);
        return resultHandler.parsePagedOrders(json);
    }

    /**
     * Same URL and body as resendOrderSms; only the parser differs, giving an Integer here and an
     * int there.
     */
    @Override
    public Integer resendOrderSmsResult(String orderNo) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("orderNo", orderNo);
        param.put("signature", "示例医院");
        JSONObject json = client.sendJsonRequest(ServerConfig.getResendMsgUrl(), param, true);
        return resultHandler.parseInteger(json);
    }

    @Override
    public UserData getCurrentUser() {
        return client.getUserData();
    }

    /**
     * The body carries extend, patient id and a fixed signature; resendVerifyCode uses the same
     * URL.
     */
    @Override
    public int requestOrderCheckCode(String extend, long patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("extend", extend);
        param.put("patientId", patientId);
        param.put("signature", "示例医院");
        JSONObject json = client.sendJsonRequest(ServerConfig.getOrderCheckCodeUrl(), param, true);
        return resultHandler.parseInt(json);
    }

    /**
     * Example: callback 0 leaves "codeSendType" out, while callback 2 adds it; the reply is parsed
     * into a SendVerifyCodeResultEntity.
     */
    @Override
    public SendVerifyCodeResultEntity resendVerifyCode(String extend, long patientId, int callback) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("extend", extend);
        param.put("patientId", patientId);
        if (callback != 0) {
            param.put("codeSendType", callback);
        }
        param.put("signature", "示例医院");
        JSONObject json = client.sendJsonRequest(ServerConfig.getOrderCheckCodeUrl(), param, true);
        return resultHandler.parseVerifyResult(json);
    }

    /**
     * Shares URL and body with resendOrderSmsResult; parseStatusCode returns a primitive int.
     */
    @Override
    public int resendOrderSms(String orderNo) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("orderNo", orderNo);
        param.put("signature", "示例医院");
        JSONObject json = client.sendJsonRequest(ServerConfig.getResendMsgUrl(), param, true);
        return resultHandler.parseStatusCode(json);
    }

    /**
     * The patientId argument is sent as "hospDeptId" and deptId as "doctorId", with the flag
     * false.
     */
    @Override
    public List<ShiftTable> listShifts(String patientId, String deptId, int type) throws OperationFailedException, ParseException, JSONException {
        JSONObject param = new JSONObject();
        param.put("hospDeptId", patientId);
        param.put("doctorId", deptId);
        param.put("type", type);
        JSONObject json = client.sendJsonRequest(ServerConfig.getDoctorShiftCaseListUrl(), param, false);
        return resultHandler.parseShifts(json);
    }

    /**
     * Only patientId goes into the body; listMedicalCardsSince shares the parser but posts to the
     * card-synchronize URL.
     */
    @Override
    public List<JiuZhenKaEntity> listMedicalCards(String query, long patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("patientId", patientId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getCardListUrl(), param, true);
        return resultHandler.parseMedicalCards(json);
    }

    /**
     * The string argument is sent as "hospitalId" and the long as "patientId".
     */
    @Override
    public List<JiuZhenKaEntity> listMedicalCardsSince(String from, long extend) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("hospitalId", from);
        param.put("patientId", extend);
        JSONObject json = client.sendJsonRequest(ServerConfig.getCardSynchronizeUrl(), param, true);
        return resultHandler.parseMedicalCards(json);
    }

    /**
     * Hospital id and patient id go in; parseStringValue returns the card as a string.
     */
    @Override
    public String getLastUsedCard(String hospitalId, long patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("patientId", patientId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getLastUsedCardUrl(), param, true);
        return resultHandler.parseStringValue(json);
    }

    /**
     * Sent with the flag false; parseEmpty handles the reply and nothing is returned.
     */
    @Override
    public void verifyCheckCode(String mobile, String checkCode, int codeType) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("checkCode", checkCode);
        param.put("type", codeType);
        JSONObject json = client.sendJsonRequest(ServerConfig.getVerifyCodeUrl(), param, false);
        resultHandler.parseEmpty(json);
    }

    /**
     * Posts to the same update-profile URL as updatePersonalInfo, but the body holds only mobile
     * and check code.
     */
    @Override
    public void changeMobile(String mobile, String checkCode) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("checkCode", checkCode);
        JSONObject json = client.sendJsonRequest(ServerConfig.getUpdateProfileUrl(), param, true);
        resultHandler.parseEmpty(json);
    }

    /**
     * Type and hospital id go in with the flag false; the reply is reduced to a URL string.
     */
    @Override
    public String getHospitalArticleUrl(int type, String hospitalId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("type", type);
        param.put("hospitalId", hospitalId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getHospitalArticleUrl(), param, false);
        return resultHandler.parseHospitalArticleUrl(json);
    }

    /**
     * The health card number is sent under "jkkNo" and the id card number under "idcardNo";
     * parseInt returns the result code.
     */
    @Override
    public int payWithHealthCard(String orderNo, String idCardNo, String healthCardNo, String name, String mobile, int type) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("orderNo", orderNo);
        param.put("idcardNo", idCardNo);
        param.put("jkkNo", healthCardNo);
        param.put("name", name);
        param.put("mobile", mobile);
        param.put("type", type);
        JSONObject json = client.sendJsonRequest(ServerConfig.getJkkPayUrl(), param, true);
        return resultHandler.parseInt(json);
    }

    /**
     * The first five fields are always sent; the three optional ones are keyed "area", "haoyuan"
     * and "ordinaryDoctor". Example: dayOffset -1 with status 0 sends "haoyuan" but no "area".
     */
    @Override
    public PagedRecords<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity entity) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", entity.getPageIndex());
        param.put("pageSize", entity.getPageSize());
        param.put("department", entity.getDepartment());
        param.put("sort", entity.getSort());
        param.put("todayHaoyuanDepartment", entity.getTodayHaoyuanDepartment());
        // negative values leave the filter out
        if (entity.getDayOffset() >= 0) {
            param.put("area", entity.getDayOffset());
        }
        if (entity.getStatus() >= 0) {
            param.put("haoyuan", entity.getStatus());
        }
        if (entity.getOrderBy() >= 0) {
            param.put("ordinaryDoctor", entity.getOrderBy());
        }
        JSONObject json = client.sendJsonRequest(ServerConfig.getDoctorSearchUrl(), param, false);
        return resultHandler.parseBriefDoctors(json);
    }

    /**
     * Same URL and parser as loadReportList; the only difference is the extra long value sent
     * under "patientId".
     */
    @Override
    public MyReportListEntity loadReportListSince(String hospitalId, String mobile, String name, String idCard, long date) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("mobile", mobile);
        param.put("name", name);
        param.put("patientId", date);
        param.put("cardNo", idCard);
        JSONObject json = client.sendJsonRequest(ServerConfig.getReportListUrl(), param, true);
        return resultHandler.parseReportList(json);
    }

    /**
     * Hospital id, mobile, name and card number go in, with the flag true.
     */
    @Override
    public MyReportListEntity loadReportList(String hospitalId, String mobile, String name, String idCard) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("mobile", mobile);
        param.put("name", name);
        param.put("cardNo", idCard);
        JSONObject json = client.sendJsonRequest(ServerConfig.getReportListUrl(), param, true);
        return resultHandler.parseReportList(json);
    }

    /**
     * Favorites are read from their own URL but reuse parseReportList, so they come back as the
     * same entity type.
     */
    @Override
    public MyReportListEntity listFavoriteReports(int pageNo, int pageSize) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        JSONObject json = client.sendJsonRequest(ServerConfig.getFavoriteReportUrl(), param, true);
        return resultHandler.parseReportList(json);
    }

    /**
     * getReportDetail and getFavoriteReportDetail send identical bodies and share
     * parseMyReportDetail; only the URL differs.
     */
    @Override
    public MyReportDetailEntity getReportDetail(String hospitalId, String reportId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("reportId", reportId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getReportPicDetailUrl(), param, true);
        return resultHandler.parseMyReportDetail(json);
    }

    @Override
    public MyReportDetailEntity getFavoriteReportDetail(String hospitalId, String reportId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("reportId", reportId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getFavoritePicDetailUrl(), param, true);
        return resultHandler.parseMyReportDetail(json);
    }

    /**
     * Adding and cancelling a favorite both pass the reply to parseAck and return nothing.
     */
    @Override
    public void addFavoriteReport(String reportId, String reportTime, String clinicNo) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("reportId", reportId);
        param.put("reportTime", reportTime);
        param.put("clinicNo", clinicNo);
        JSONObject json = client.sendJsonRequest(ServerConfig.getAddFavoriteUrl(), param, true);
        resultHandler.parseAck(json);
    }

    @Override
    public void cancelFavoriteReport(String reportId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("reportId", reportId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getCancelFavoriteUrl(), param, true);
        resultHandler.parseAck(json);
    }

    /**
     * Offset and size are passed as given, with the flag false.
     */
    @Override
    public List<Article> listBanners(int offset, int size) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("offset", offset);
        param.put("size", size);
        JSONObject json = client.sendJsonRequest(ServerConfig.getBannerUrl(), param, false);
        return resultHandler.parseBanners(json);
    }

    /**
     * The string argument is sent as "hospitalId" and the int as "category", with a fixed window
     * of offset 1 and size 2.
     */
    @Override
    public SurveyEntity getSurvey(String attachment, int hospitalId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", attachment);
        param.put("category", hospitalId);
        param.put("offset", 1);
        param.put("size", 2);
        JSONObject json = client.sendJsonRequest(ServerConfig.getHospitalExtendUrl(), param, false);
        return resultHandler.parseSurvey(json);
    }

    /**
     * Looks up a consult department by hospDeptId with the flag false.
     */
    @Override
    public ConsultRecord getConsultDepartment(String hospDeptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getDepartmentByHospDeptIdUrl(), param, false);
        return resultHandler.parseConsultDepartment(json);
    }

    /**
     * Posts to the same card list URL as listMedicalCards but reduces the reply to a boolean with
     * parseFlag.
     */
    @Override
    public boolean isBound(String from, long query) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", from);
        param.put("patientId", query);
        JSONObject json = client.sendJsonRequest(ServerConfig.getCardListUrl(), param, true);
        return resultHandler.parseFlag(json);
    }

    /**
     * Unlike listDepartments, this sends an empty body to the consult department URL and uses
     * parseDepartmentList.
     */
    @Override
    public List<GeneralDepartment> listAllDepartments() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultDepartmentListUrl(), new JSONObject(), false);
        return resultHandler.parseDepartmentList(json);
    }

    /**
     * Empty body; parseMessage reduces the reply to one string.
     */
    @Override
    public String getConsultRule() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultRuleUrl(), new JSONObject(), false);
        return resultHandler.parseMessage(json);
    }

    /**
     * The reply is reduced to an array of URL strings for the given department.
     */
    @Override
    public String[] getConsultFaqUrls(String hospDeptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultFaqUrl(), param, false);
        return resultHandler.parseUrls(json);
    }

    /**
     * The parameters come in as pageSize then pageNo; they are keyed by name in the body, so order
     * there does not matter.
     */
    @Override
    public PageData<DoctorConsult> listExperts(String hospDeptId, int pageSize, int pageNo) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getExpertListUrl(), param, false);
        return resultHandler.parsePagedExperts(json);
    }

    /**
     * Department and expert ids go through buildCodePairRequest with the flag false.
     */
    @Override
    public DoctorConsult getExpertDetail(String hospDeptId, String expertId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildCodePairRequest(hospDeptId, expertId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getExpertDetailUrl(), param, false);
        return resultHandler.parseExpertDetail(json);
    }

    /**
     * All five values are sent by name with the flag false; the reply is a page of comment
     * entities.
     */
    @Override
    public PageData<DoctorConsultCommentEntity> listComments(String hospDeptId, String expertId, int status, int pageNo, int pageSize) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo);
        param.put("status", status);
        param.put("expertId", expertId);
        param.put("pageSize", pageSize);
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getCommentListUrl(), param, false);
        return resultHandler.parsePagedComments(json);
    }

    /**
     * Consult id, grade and content go in with the flag true; the server's message is returned as
     * a string.
     */
    @Override
    public String submitComment(String consultId, int grade, String content) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        param.put("grade", grade);
        param.put("content", content);
        JSONObject json = client.sendJsonRequest(ServerConfig.getCommentSubmitUrl(), param, true);
        return resultHandler.parseCommentMessage(json);
    }

    /**
     * Fetches one consult by id with the flag false.
     */
    @Override
    public DoctorConsultDetail getConsultDetail(String consultId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultDetailUrl(), param, false);
        return resultHandler.parseConsultDetail(json);
    }

    /**
     * Arguments map to keys by position: the fourth is sent as "pageNo", the second as "status",
     * the third as "pageSize", and the first as "consultPitantId".
     */
    @Override
    public PageData<DoctorConsultList> listPagedRecords(String query, int hospEntity, int deptId, int patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("pageNo", patientId);
        param.put("status", hospEntity);
        param.put("pageSize", deptId);
        param.put("consultPitantId", query);
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultListUrl(), param, true);
        return resultHandler.parsePagedRecords(json);
    }

    /**
     * The builder turns the submit entity into the body; the new consult's id is returned.
     */
    @Override
    public String submitConsult(DoctorConsultSubmit submit) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildConsultSubmitRequest(submit);
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultSubmitUrl(), param, true);
        return resultHandler.parseConsultId(json);
    }

    /**
     * Sends the consult id and message id and returns the message id parsed from the reply.
     */
    @Override
    public String markMessageRead(String consultId, String consultMsgId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        param.put("consultMsgId", consultMsgId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getMessageReadUrl(), param, true);
        return resultHandler.parseConsultMsgId(json);
    }

    /**
     * org.json's put removes a key when the value is null, so any null argument here is simply
     * left out of the body.
     */
    @Override
    public String replyMessage(String consultId, int type, String content, String attach, String shrink, String voiceTime, String mp3FilePath) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        param.put("type", type);
        param.put("content", content);
        param.put("attach", attach);
        param.put("shrink", shrink);
        param.put("voiceTime", voiceTime);
        param.put("mp3FilePath", mp3FilePath);
        JSONObject json = client.sendJsonRequest(ServerConfig.getMessageReplyUrl(), param, true);
        return resultHandler.parseConsultMsgId(json);
    }

    /**
     * lastReplyTime is passed through as given; the reply becomes one DoctorConsultMessage.
     */
    @Override
    public DoctorConsultMessage listMessages(String consultId, String lastReplyTime) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        param.put("lastReplyTime", lastReplyTime);
        JSONObject json = client.sendJsonRequest(ServerConfig.getMessageListUrl(), param, true);
        return resultHandler.parseConsultMessages(json);
    }

    /**
     * Sends the consult id and returns the server's message string.
     */
    @Override
    public String deleteConsult(String consultId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultDeleteUrl(), param, true);
        return resultHandler.parseConsultDeleteMessage(json);
    }

    @Override
    public List<DoctorConsultAttachEntity> uploadFiles(List<File> file) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        MultipartEntity entity = new MultipartEntity();
        for (File item : file) {
            FileBody bin = new FileBody(item, "image/*");
            entity.addPart("file", bin);
        }
        JSONObject json = client.sendEntityRequest(ServerConfig.getFileUploadUrl(), entity, true);
        return resultHandler.parseFiles(json);
    }

    /**
     * Fetches a department's picture as a LabelValue, with the flag false.
     */
    @Override
    public LabelValue getDepartmentPicture(String hospDeptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getConsultDepartmentPictureUrl(), param, false);
        return resultHandler.parseDepartmentPicture(json);
    }

    /**
     * Expert and department ids go in with the flag true; the reply is parsed into a NamedCount.
     */
    @Override
    public NamedCount getExpertStatus(String expertId, String hospDeptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("expertId", expertId);
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.sendJsonRequest(ServerConfig.getExpertStatusUrl(), param, true);
        return resultHandler.parseExpertStatus(json);
    }
}
