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
import com.talvetor.server.entity.DepartmentConsultInfo;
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
import com.talvetor.server.entity.OrderBrief;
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
import com.talvetor.server.entity.SearchResultItem;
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

    @Inject
    private ResponseParser resultHandler;
    @Inject
    private RequestBuilder generator;
    @Inject
    private HttpClient2 client;
    @Inject
    private Application application;

    protected ServerStubImpl() {
        loadServerUrl();
    }

    private void loadServerUrl() {
        InputStream xml = getClass().getResourceAsStream("/assets/url.xml");
        UrlData urldata = null;
        try {
            urldata = UrlDataXmlParser.parseUrlData(xml);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        boolean need_https = true;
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
        ServerConfig.setServerUrl(urldata.getDebugUrl(), urldata.getReleaseUrl(), need_https);
        Log.e("GuahaoServerStubImpl", "setServerUrl(): Debug: " + urldata.getDebugUrl() + "Release: "
                + urldata.getReleaseUrl() + "Mode: " + need_https);
    }


    private void reloadServerUrlIfNeeded() {
        if (ServerConfig.needsReload()) {
            loadServerUrl();
        }
    }


    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildChangePasswordParams(oldPassword, newPassword,
                confirmPassword);
        JSONObject result = client.request(ServerConfig.getChangePasswordUrl(), param, false);
        resultHandler.parseChangePasswordResult(result);
    }

    @Override
    public void saveSetting(String key, int pushSwitch, String pushTime)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSaveSettingParams(key, pushSwitch, pushTime);
        JSONObject result = client.request(ServerConfig.getVerifyCodeUrl(), param, false);
        resultHandler.parseSaveSettingResult(result);
    }

    @Override
    public SendVerifyCodeResultEntity sendVerifyCode(String mobile,
                                                     int clinicNo, int codeSendType, String referer) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSendVerifyCodeParams(mobile, clinicNo,
                codeSendType, referer);
        Log.i("debug", "voice = " + param.toString());
        JSONObject result = client.request(ServerConfig.getVerifyCodeUrl(), param, false);
        return resultHandler.parseSendVerifyCodeResult(result);
    }

    @Override
    public void sendFeedback(String contact, String title, String content)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildFeedbackParams(contact, title, content);
        JSONObject result = client.request(ServerConfig.getFeedbackUrl(), param, false);
        resultHandler.parseFeedbackResult(result);
    }

    @Override
    public void deleteItem(String id, String type) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDeleteItemParams(id, type);
        JSONObject result = client.request(ServerConfig.getDeleteItemUrl(), param, true);
        resultHandler.parseDeleteItemResult(result);
    }

    @Override
    public void bindAccount(String mobile, String checkCode)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildBindAccountParams(mobile,
                checkCode);
        JSONObject result = client.request(ServerConfig.getBindAccountUrl(), param, false);
        resultHandler.parseBindAccountResult(result);
        String authToken = result.getString("authentication");
        client.setAuthToken(authToken);
        client.setUserName(mobile);
        String uerId = result.optString("userId");
        client.setUserId(uerId);
        client.resetSession();
    }

    @Override
    public List<GeneralDepartment> listDepartments(String hospitalId, int deptType,
                                                   int pageNo, int pageSize)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDepartmentsParams(hospitalId, deptType,
                pageNo, pageSize);
        JSONObject result = client.request(ServerConfig.getDepartmentsUrl(), param, false);
        return resultHandler.parseDepartments(result);
    }

    @Override
    public List<GeneralDepartmentSchedulings> listSchedulings(
            String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSchedulingsParams(deptId);
        JSONObject result = client.request(ServerConfig.getSchedulingsUrl(), param, false);
        return resultHandler.parseSchedulings(result);
    }

    @Override
    public VersionInfo getVersionInfo() throws JSONException {
        reloadServerUrlIfNeeded();
        JSONObject result = client.request(ServerConfig.getVersionInfoUrl(),
                new JSONObject(), false);
        return resultHandler.parseVersionInfo(result);
    }

    @Override
    public PersonalInfo getPersonalInfo() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("showModifyDesc", 1);
        param.put("showRealNameVerify", 1);
        JSONObject result = client.request(ServerConfig.getPersonalInfoUrl(),
                param, true);
        return resultHandler.parsePersonalInfo(result);
    }

    @Override
    public void updatePersonalInfo(PersonalInfo info, String wxcode)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPersonalInfoParams(info, wxcode);
        JSONObject result = client.request(ServerConfig.getUpdatePersonalInfoUrl(), param, true);
        resultHandler.parseUpdatePersonalInfoResult(result);
    }

    @Override
    public void markRead(String newsId)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildMarkReadParams(newsId);
        JSONObject result = client.request(ServerConfig.getMarkReadUrl(), param, true);
        resultHandler.parseMarkReadResult(result);
    }

    @Override
    public AppointmentOrder getAppointmentDetail(String appointmentId)
            throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildAppointmentDetailParams(appointmentId);
        JSONObject result = client.request(ServerConfig.getAppointmentDetailUrl(), param, true);
        return resultHandler.parseAppointmentDetail(result);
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
        String requestUrl = ServerConfig.getSecondaryOrderUrl();
        if (orderType == 2) {
            requestUrl = ServerConfig.getSecondaryOrderUrl();
        } else if (orderType == 1) {
            requestUrl = ServerConfig.getPrimaryOrderUrl();
        }
        JSONObject result = client.request(
                requestUrl, param, true);
        return resultHandler.parseOrderInfo(result);
    }

    @Override
    public ConsultOption queryRegistration(String deptId, String scheduleId,
                                           String hospitalCardId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildRegistrationQueryParams(deptId, scheduleId,
                hospitalCardId);
        JSONObject result = client.request(ServerConfig.getRegistrationQueryUrl(), param, false);
        return resultHandler.parseConsultOption(result);
    }

    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSubmitOrderParams(orderSubmitEntity);
        JSONObject result = client.request(ServerConfig.getSubmitOrderUrl(), param, true);
        return resultHandler.parseSubmitOrderResult(result);
    }

    @Override
    public void clearCache() {
        client.clearCache();
    }

    @Override
    public HospitalDetailEntity getHospitalDetail()
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject result = client.request(ServerConfig.getHospitalDetailUrl(),
                generator.buildHospitalDetailParams(), false);
        return resultHandler.parseHospitalDetail(result);
    }

    @Override
    public void confirmPayment(String orderNo, String payId, String payStatusCode)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildConfirmPaymentParams(orderNo, payId, payStatusCode);
        JSONObject result = client.request(ServerConfig.getConfirmPaymentUrl(), param, false);
        resultHandler.parseConfirmPaymentResult(result);
    }

    @Override
    public DoctorDetailEntity getDoctorDetail(String doctorId)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDoctorDetailParams(doctorId);
        JSONObject result = client.request(ServerConfig.getDoctorDetailUrl(), param, false);
        return resultHandler.parseDoctorDetail(result);
    }

    @Override
    public List<ContactEntity> listContacts()
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        JSONObject result = client.request(ServerConfig.getContactsUrl(), param, true);
        return resultHandler.parseContacts(result);
    }

    @Override
    public ContactEntity getContact(String id)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildContactParams(id);
        JSONObject result = client.request(ServerConfig.getContactUrl(), param, true);
        return resultHandler.parseContact(result);
    }

    @Override
    public Long addContact(ContactEntity contact)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildAddContactParams(contact);
        JSONObject result = client.request(ServerConfig.getAddContactUrl(), param, true);
        return resultHandler.parseContactId(result);
    }

    @Override
    public void setDefaultContact(ContactEntity defaultContact, boolean isChecked)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDefaultContactParams(defaultContact, isChecked);
        JSONObject result = client.request(ServerConfig.getDefaultContactUrl(), param, true);
        resultHandler.parseDefaultContactResult(result);
    }

    @Override
    public void removeContact(String id) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildRemoveContactParams(id);
        JSONObject result = client.request(ServerConfig.getRemoveContactUrl(), param, true);
        resultHandler.parseRemoveContactResult(result);
    }

    @Override
    public boolean isLoggedIn() {
        return client.isLoggedIn();
    }

    @Override
    public List<OrganEntity> listOrgans() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        JSONObject result = client.request(ServerConfig.getOrgansUrl(), param, false);
        return resultHandler.parseOrgans(result);
    }

    @Override
    public List<SymptomEntity> listSymptoms(OrganEntity organ) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSymptomRequest(organ.getUuid(),
                organ.getType(), 0);
        JSONObject result = client.request(ServerConfig.getSymptomsUrl(), param, false);
        return resultHandler.parseSymptoms(result);
    }

    @Override
    public DiagnoseEntity diagnoseBySymptom(SymptomEntity symptom, String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("symptomUuid", symptom.uuid);
        param.put("hospitalId", deptId);
        JSONObject result = client.request(ServerConfig.getDiagnoseBySymptomUrl(), param, false);
        return resultHandler.parseDiagnose(result);
    }

    @Override
    public DiagnoseEntity submitDiagnosis(DiagnoseEntity diagnose, String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("diagnoseUuid", diagnose.uuid);
        param.put("isSelect", diagnose.isSelect);
        param.put("hospiatlId", deptId);
        JSONObject result = client.request(ServerConfig.getSubmitDiagnosisUrl(), param, false);
        return resultHandler.parseDiagnose(result);
    }

    @Override
    public String getUserToken(String patientId, int type) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("orderNo", patientId);
        param.put("type", type);
        JSONObject result = client.request(ServerConfig.getUserTokenUrl(), param, true);
        return resultHandler.parseUserToken(result);
    }

    @Override
    public PagedRecords<QueueStatus> listHospitalNews() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("mobile", ((PalmHospitalApplication) application).getPersonalInfo().getMobile());
        JSONObject result = client.request(ServerConfig.getHospitalNewsUrl(), param, true);
        return resultHandler.parseQueueStatuses(result);
    }


    @Override
    public ReportDetailInfoEntity loadReportDetail(ReportEntity reportEntity) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildReportDetailParams(reportEntity.id, reportEntity.hospitalId);
        JSONObject json = client.request(ServerConfig.getReportDetailInfoUrl(), param, true);
        return resultHandler.parseReportDetailInfo(json);
    }

    @Override
    public AdvicePage saveMedicalRecord(AdvicePage record)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDoctorConsultParams(record.id,
                record.name);
        JSONObject json = client.request(ServerConfig.getMedicalRecordUrl(), param, false);
        return resultHandler.parseAdvicePage(json);
    }

    @Override
    public AdviceEntity fetchAdvice(AdviceEntity advice, int offset, int size)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildAdviceParams(advice.id, offset,
                size);
        JSONObject json = client.request(ServerConfig.getAdviceUrl(), param, false);
        return resultHandler.parseAdvice(json);
    }

    @Override
    public SubmitOrderResult confirmOrder(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildConfirmOrderParams(orderSubmitEntity);
        JSONObject result = client.request(ServerConfig.getConfirmOrderUrl(), param, true);
        return resultHandler.parseSubmitOrderResult(result);
    }


    @Override
    public void scheduleVisit(String cardNo, String apptId,
                              String apptTime) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildScheduleVisitParams(cardNo, apptId, apptTime);
        JSONObject result = client.request(ServerConfig.getScheduleVisitUrl(), param, true);
        resultHandler.parseScheduleVisitResult(result);
    }

    @Override
    public void updateContactName(ContactEntity contact, String name)
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildContactNameParams(contact, name);
        JSONObject result = client.request(ServerConfig.getUpdateContactNameUrl(), param, true);
        resultHandler.parseContactId(result);
    }

    @Override
    public List<PrescriptionRecordEntity> listPrescriptions(String prescriptionId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPrescriptionsParams(prescriptionId);
        JSONObject result = client.request(ServerConfig.getPrescriptionsUrl(), param, true);
        return resultHandler.parsePrescriptionRecords(result);
    }

    @Override
    public PrescriptionInfoEntity getPrescription(String id) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildPrescriptionParams(id);
        JSONObject result = client.request(ServerConfig.getPrescriptionUrl(), param, true);
        return resultHandler.parsePrescriptionInfo(result);
    }

    @Override
    public PagedRecords<AppointmentOrder> listAppointments(
            int offset, int size) throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildAppointmentsParams(offset, size);
        JSONObject result = client.request(ServerConfig.getAppointmentsUrl(), param, true);
        return resultHandler.parseAppointments(result);
    }

    @Override
    public PagedRecords<AppointmentOrder> listCancelledAppointments(
            int offset, int size) throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildCancelledAppointmentsParams(offset, size);
        JSONObject result = client.request(ServerConfig.getAppointmentsUrl(), param, true);
        return resultHandler.parseAppointments(result);
    }

    @Override
    public PagedRecords<AppointmentOrder> listFinishedAppointments(
            int offset, int size) throws OperationFailedException, ParseException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildFinishedAppointmentsParams(offset, size);
        JSONObject result = client.request(ServerConfig.getAppointmentsUrl(), param, true);
        return resultHandler.parseAppointments(result);
    }

    @Override
    public List<SubHospitalEntity> listSubHospitals()
            throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildSubHospitalsParams();
        JSONObject result = client.request(ServerConfig.getSubHospitalsUrl(), param, false);
        return resultHandler.parseSubHospitals(result);
    }

    @Override
    public ReportInfoEntity getReportInfo(String appointmentId)
            throws OperationFailedException, JSONException {
        JSONObject param = generator.buildReportInfoParams(appointmentId);
        JSONObject result = client.request(com.talvetor.server.support.ServerConfig.getReportInfoUrl(), param, false);
        return resultHandler.parseReportInfo(result);
    }

    @Override
    public void logEvent(String event) {
        client.recordEvent(event);
    }

    @Override
    public List<String> listNames(String tipType, int queueType) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject().
                put("hospitalId", tipType).put("type", queueType);
        JSONObject result = client.request(ServerConfig.getNamesUrl(), param, true);
        return resultHandler.parseNames(result);
    }

    @Override
    public WeixinPayParamEntity requestWeixinPay(String paramsjson,
                                                 int payMethod, int wxpayVersion) throws OperationFailedException, JSONException {
        JSONObject paramJson = new JSONObject();
        paramJson.put("orderNo", paramsjson);
        paramJson.put("type", payMethod);
        paramJson.put("wxpayVersion", wxpayVersion);
        JSONObject json = client.request(ServerConfig.getWeixinPayUrl(), paramJson, true);
        return resultHandler.parseWeixinPayParam(json);
    }

    @Override
    public boolean verifyFile(File file) throws OperationFailedException, JSONException {
        MultipartEntity entity = new MultipartEntity();
        FileBody bin = new FileBody(file, "image/*");
        entity.addPart("upload", bin);
        JSONObject result = client.request(ServerConfig.getUploadUrl(),
                entity, true);
        return resultHandler.parseUploadResult(result);
    }

    @Override
    public PageData<SearchResultItem> listPagedNotices(String key, int pageNo, int pageSize) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject().put("pageNo", pageNo).put("pageSize", pageSize);
        param.put("q", key);

        JSONObject json = client.request(ServerConfig.getSearchUrl(), param, false);
        return resultHandler.parseSearchResults(json);
    }

    @Override
    public PageData<OrderBrief> listPagedOrders(int pageNo, int pageSize, int state) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo).put("pageSize", pageSize);
        // a negative state means no state filter
        if (state >= 0) {
            param.put("state", state);
        }
        JSONObject json = client.request(ServerConfig.getOrdersUrl(), param, true);
        return resultHandler.parseOrders(json);
    }

    @Override
    public Integer getOrderCount(String extend) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("orderNo", extend);
        param.put("signature", "示例医院");
        JSONObject json = client.request(ServerConfig.getOrderStateUrl(), param, true);
        return resultHandler.parseStatusCode(json);
    }

    @Override
    public UserData getCurrentUser() {
        return client.getCurrentUser();
    }

    @Override
    public int getCountSince(String extend, long patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("extend", extend);
        param.put("patientId", patientId);
        param.put("signature", "示例医院");
        JSONObject json = client.request(ServerConfig.getPatientVerifyUrl(), param, true);
        return resultHandler.parseCountSince(json);
    }

    @Override
    public SendVerifyCodeResultEntity resendVerifyCode(String extend, long patientId, int callback) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("extend", extend);
        param.put("patientId", patientId);
        if (callback != 0) {
            param.put("codeSendType", callback);
        }
        param.put("signature", "示例医院");
        JSONObject json = client.request(ServerConfig.getPatientVerifyUrl(), param, true);
        return resultHandler.parseResendVerifyCodeResult(json);
    }

    @Override
    public int getStatusCode(String extend) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("orderNo", extend);
        param.put("signature", "示例医院");
        JSONObject json = client.request(ServerConfig.getOrderStateUrl(), param, true);
        return resultHandler.parseStatusCode(json);
    }

    @Override
    public List<ShiftTable> listShifts(String patientId, String deptId, int type) throws OperationFailedException, ParseException, JSONException {
        JSONObject param = new JSONObject();
        param.put("hospDeptId", patientId);
        param.put("doctorId", deptId);
        param.put("type", type);
        JSONObject json = client.request(ServerConfig.getShiftsUrl(), param, false);
        return resultHandler.parseShifts(json);
    }

    @Override
    public List<JiuZhenKaEntity> listMedicalCards(String query, long patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("patientId", patientId);
        JSONObject json = client.request(ServerConfig.getMedicalCardsUrl(), param, true);
        return resultHandler.parseMedicalCards(json);
    }

    @Override
    public List<JiuZhenKaEntity> listCardsByDate(String from, long extend) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("hospitalId", from);
        param.put("patientId", extend);
        JSONObject json = client.request(ServerConfig.getHospitalCardsUrl(), param, true);
        return resultHandler.parseMedicalCards(json);
    }

    @Override
    public String getSecureToken(String extend, long query) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("hospitalId", extend);
        param.put("patientId", query);
        JSONObject json = client.request(ServerConfig.getSecureTokenUrl(), param, true);
        return resultHandler.parseSecureToken(json);
    }

    @Override
    public void setPreference(String orderNo, String newCheckcode, int oldCheckcode) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("mobile", orderNo);
        param.put("checkCode", newCheckcode);
        param.put("type", oldCheckcode);
        JSONObject json = client.request(ServerConfig.getPreferenceUrl(), param, false);
        resultHandler.parseCheckCodeResult(json);
    }

    @Override
    public void cancelOrder(String orderNo, String extend) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("mobile", orderNo);
        param.put("checkCode", extend);
        JSONObject json = client.request(ServerConfig.getUpdatePersonalInfoUrl(), param, true);
        resultHandler.parseCheckCodeResult(json);
    }

    @Override
    public String getSessionKey(int action_, String hospitalId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("type", action_);
        param.put("hospitalId", hospitalId);
        JSONObject json = client.request(ServerConfig.getSessionKeyUrl(), param, false);
        return resultHandler.parseSessionKey(json);
    }

    @Override
    public int saveReportItem(String orderNo, String cardNo, String checkCode, String newCheckcode, String secureToken, int type) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("orderNo", orderNo);
        param.put("idcardNo", cardNo);
        param.put("jkkNo", checkCode);
        param.put("name", newCheckcode);
        param.put("mobile", secureToken);
        param.put("type", type);
        JSONObject json = client.request(ServerConfig.getReportItemUrl(), param, true);
        return resultHandler.parseReportItemResult(json);
    }

    @Override
    public PagedRecords<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity entity) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", entity.getPageNo());
        param.put("pageSize", entity.getPageSize());
        param.put("q", entity.getQuery());
        param.put("doctor", entity.getDoctor());
        param.put("hospital", entity.getHospital());
        param.put("department", entity.getDepartment());
        param.put("sort", entity.getSort());
        param.put("haoyuanDepartment", entity.getHaoyuanDepartment());
        param.put("todayHaoyuanDepartment", entity.getTodayHaoyuanDepartment());
        // negative values leave the filter out
        if (entity.getArea() >= 0) {
            param.put("area", entity.getArea());
        }
        if (entity.getContract() >= 0) {
            param.put("contract", entity.getContract());
        }
        if (entity.getHaoyuan() >= 0) {
            param.put("haoyuan", entity.getHaoyuan());
        }
        if (entity.getOrdinaryDoctor() >= 0) {
            param.put("ordinaryDoctor", entity.getOrdinaryDoctor());
        }
        param.put("committee", entity.getCommittee());
        JSONObject json = client.request(ServerConfig.getSearchUrl(), param, false);
        return resultHandler.parseDoctorSearchResult(json);
    }

    @Override
    public MyReportListEntity loadReportListSince(String hospitalId, String mobile, String name, String idCard, long date) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("mobile", mobile);
        param.put("name", name);
        param.put("patientId", date);
        param.put("cardNo", idCard);
        JSONObject json = client.request(ServerConfig.getReportListUrl(), param, true);
        return resultHandler.parseReportList(json);
    }

    @Override
    public MyReportListEntity loadReportList(String hospitalId, String mobile, String name, String idCard) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("mobile", mobile);
        param.put("name", name);
        param.put("cardNo", idCard);
        JSONObject json = client.request(ServerConfig.getReportListUrl(), param, true);
        return resultHandler.parseReportList(json);
    }

    @Override
    public MyReportListEntity getReportList(int pageNo, int pageSize) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        JSONObject json = client.request(ServerConfig.getMyReportListUrl(), param, true);
        return resultHandler.parseReportList(json);
    }

    @Override
    public MyReportDetailEntity getReportDetail(String hospitalId, String reportId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("reportId", reportId);
        JSONObject json = client.request(ServerConfig.getReportDetailUrl(), param, true);
        return resultHandler.parseReportDetail(json);
    }

    @Override
    public MyReportDetailEntity getReportSummary(String hospitalId, String reportId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", hospitalId);
        param.put("reportId", reportId);
        JSONObject json = client.request(ServerConfig.getReportSummaryUrl(), param, true);
        return resultHandler.parseReportDetail(json);
    }

    @Override
    public void uploadAvatar(String sessionId, String reportId, String title) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("reportId", sessionId);
        param.put("reportTime", reportId);
        param.put("clinicNo", title);
        JSONObject json = client.request(ServerConfig.getUploadAvatarUrl(), param, true);
        resultHandler.parseReportResult(json);
    }

    @Override
    public void logout(String sessionId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("reportId", sessionId);
        JSONObject json = client.request(ServerConfig.getLogoutUrl(), param, true);
        resultHandler.parseReportResult(json);
    }

    @Override
    public List<Article> listNotifications(int offset, int type) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("offset", offset);
        param.put("size", type);
        JSONObject json = client.request(ServerConfig.getNotificationsUrl(), param, false);
        return resultHandler.parseArticles(json);
    }

    @Override
    public SurveyEntity getSurvey(String attachment, int hospitalId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", attachment);
        param.put("category", hospitalId);
        param.put("offset", 1);
        param.put("size", 2);
        JSONObject json = client.request(ServerConfig.getSurveyUrl(), param, false);
        return resultHandler.parseSurvey(json);
    }

    @Override
    public DepartmentConsultInfo getRegistrationResult(String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospDeptId", deptId);
        JSONObject json = client.request(ServerConfig.getRegistrationResultUrl(), param, false);
        return resultHandler.parseDepartmentConsultInfo(json);
    }

    @Override
    public boolean isBound(String from, long query) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospitalId", from);
        param.put("patientId", query);
        JSONObject json = client.request(ServerConfig.getBoundUrl(), param, true);
        return resultHandler.parseBound(json);
    }

    @Override
    public List<GeneralDepartment> listAllDepartments() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject json = client.request(ServerConfig.getAllDepartmentsUrl(), new JSONObject(), false);
        return resultHandler.parseAllDepartments(json);
    }

    @Override
    public String getDeviceId() throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject json = client.request(ServerConfig.getDeviceIdUrl(), new JSONObject(), false);
        return resultHandler.parseDeviceId(json);
    }

    @Override
    public String[] getImageUrls(String deptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospDeptId", deptId);
        JSONObject json = client.request(ServerConfig.getImageUrlsUrl(), param, false);
        return resultHandler.parseImageUrls(json);
    }

    @Override
    public PageData<DoctorConsult> listPagedRefunds(String id, int extend, int groupId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", groupId);
        param.put("pageSize", extend);
        param.put("hospDeptId", id);
        JSONObject json = client.request(ServerConfig.getDoctorConsultsUrl(), param, false);
        return resultHandler.parseDoctorConsults(json);
    }

    @Override
    public DoctorConsult getOrderStatus(String from, String extend) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildDoctorConsultParams(from, extend);
        JSONObject json = client.request(ServerConfig.getDoctorConsultUrl(), param, false);
        return resultHandler.parseDoctorConsult(json);
    }

    @Override
    public PageData<DoctorConsultCommentEntity> listPagedFees(String deptId, String doctorId, int query, int pageNo, int pageSize) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("pageNo", pageNo);
        param.put("status", query);
        param.put("expertId", doctorId);
        param.put("pageSize", pageSize);
        param.put("hospDeptId", deptId);
        JSONObject json = client.request(ServerConfig.getConsultCommentsUrl(), param, false);
        return resultHandler.parseConsultComments(json);
    }

    @Override
    public String getSignedToken(String sessionId, int time, String cardNo) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", sessionId);
        param.put("grade", time);
        param.put("content", cardNo);
        JSONObject json = client.request(ServerConfig.getConsultGradeUrl(), param, true);
        return resultHandler.parseSignedToken(json);
    }

    @Override
    public DoctorConsultDetail getAppointmentSlot(String id) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", id);
        JSONObject json = client.request(ServerConfig.getDoctorConsultDetailUrl(), param, false);
        return resultHandler.parseDoctorConsultDetail(json);
    }

    @Override
    public PageData<DoctorConsultList> listPagedRecords(String query, int hospEntity, int deptId, int patientId) throws OperationFailedException, JSONException {
        JSONObject param = new JSONObject();
        param.put("pageNo", patientId);
        param.put("status", hospEntity);
        param.put("pageSize", deptId);
        param.put("consultPitantId", query);
        JSONObject json = client.request(ServerConfig.getDoctorConsultListsUrl(), param, true);
        return resultHandler.parseDoctorConsultLists(json);
    }

    @Override
    public String signRequest(DoctorConsultSubmit submit) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = generator.buildConsultSubmitParams(submit);
        JSONObject json = client.request(ServerConfig.getConsultSubmitUrl(), param, true);
        return resultHandler.parseSignRequestResult(json);
    }

    @Override
    public String getAccessKey(String sessionId, String payId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", sessionId);
        param.put("consultMsgId", payId);
        JSONObject json = client.request(ServerConfig.getConsultMessageUrl(), param, true);
        return resultHandler.parseAccessKey(json);
    }

    @Override
    public String buildPayUrl(String acctId, int payId, String voiceTime, String hospCode, String mp3FilePath, String random, String callback) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", acctId);
        param.put("type", payId);
        param.put("content", voiceTime);
        param.put("attach", hospCode);
        param.put("shrink", mp3FilePath);
        param.put("voiceTime", random);
        param.put("mp3FilePath", callback);
        JSONObject json = client.request(ServerConfig.getConsultReplyUrl(), param, true);
        return resultHandler.parsePayUrl(json);
    }

    @Override
    public DoctorConsultMessage getVisitDetail(String consultId, String consultMsgId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        param.put("lastReplyTime", consultMsgId);
        JSONObject json = client.request(ServerConfig.getDoctorConsultMessageUrl(), param, true);
        return resultHandler.parseDoctorConsultMessage(json);
    }

    @Override
    public String getHospitalCode(String consultId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("consultId", consultId);
        JSONObject json = client.request(ServerConfig.getHospitalCodeUrl(), param, true);
        return resultHandler.parseHospitalCode(json);
    }

    @Override
    public List<DoctorConsultAttachEntity> uploadFiles(List<File> file) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        MultipartEntity entity = new MultipartEntity();
        for (File item : file) {
            FileBody bin = new FileBody(item, "image/*");
            entity.addPart("file", bin);
        }
        JSONObject json = client.request(ServerConfig.getAttachmentUploadUrl(), entity, true);
        return resultHandler.parseAttachments(json);
    }

    @Override
    public LabelValue getBillInfo(String hospDeptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.request(ServerConfig.getBillInfoUrl(), param, false);
        return resultHandler.parseLabelValue(json);
    }

    @Override
    public NamedCount getPaymentInfo(String expertId, String hospDeptId) throws OperationFailedException, JSONException {
        reloadServerUrlIfNeeded();
        JSONObject param = new JSONObject();
        param.put("expertId", expertId);
        param.put("hospDeptId", hospDeptId);
        JSONObject json = client.request(ServerConfig.getPaymentInfoUrl(), param, true);
        return resultHandler.parseNamedCount(json);
    }
}
