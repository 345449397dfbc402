/*
 * Turns JSON objects returned by the hospital server into the app's entity objects, implementing
 * the ResponseParser interface. Every public method except parseVersionInfo and throwOnFlagError
 * first passes the response to checkResponseCode (parseSubHospitals does so through
 * parseSubHospitals2), so a failure code becomes an OperationFailedException before any field is
 * read. For some session and version codes that check also shows a system message and sends a
 * login-timeout broadcast through the injected Application, which is the only state the parser
 * holds. Once the checks pass, fields are copied with getX calls, which throw JSONException when a
 * key is missing, or with optX calls, which fall back to empty strings, zero or a given default.
 */
package com.talvetor.server.request;

import android.app.Application;
import android.content.Intent;

import com.google.inject.Inject;
import com.talvetor.common.util.FileUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.api.ResponseParser;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AdvicePage;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.Article;
import com.talvetor.server.entity.ConsultAttach;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.ConsultOption;
import com.talvetor.server.entity.ConsultRecord;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ContactRelation;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DepartmentScheduling;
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
import com.talvetor.server.entity.DrugEntity;
import com.talvetor.server.entity.ExpertSchedule;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.GeneralDepartmentSchedulings;
import com.talvetor.server.entity.HospDep;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.LabelValue;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.NamedCount;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.entity.PagedRecords;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.QueueStatus;
import com.talvetor.server.entity.RegisterType;
import com.talvetor.server.entity.ReportColumnEntity;
import com.talvetor.server.entity.ReportDetailEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SurveyListEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.server.support.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method writes a field, so each result depends only on the JSONObject passed in; the injected
 * Application is read only by the failure branches of checkResponseCode and by the broadcast
 * helper.
 */
public class JsonResponseParser implements ResponseParser {

    /**
     * Filled by Guice field injection. It supplies localized error strings, the context for
     * XmppManager.showSystemMessage and the sender for the broadcast. Responses with code 0 or 200
     * never touch it.
     */
    @Inject 
    private Application    application;

    /**
     * Declared with a raw List to match the interface; the list actually returned is the
     * ArrayList<SubHospitalEntity> built by parseSubHospitals2.
     */
    @Override
    public List parseSubHospitals(JSONObject response) throws OperationFailedException, JSONException {
        return parseSubHospitals2(response);
    }

    /**
     * Central gate for every response. Codes 0 and 200 are success, and even then a nonzero "flag"
     * is rejected. Codes -1, -2, -4 and -6 each have a dedicated message, and any other code
     * throws with the server's "errorInfo" text. For example, {"code":200,"flag":0} returns
     * normally, while {"code":-6} shows a system message, sends the broadcast and then throws.
     */
    private void checkResponseCode(JSONObject response) throws OperationFailedException, JSONException {
        // getInt throws JSONException when "code" is missing or not numeric, so a response without
        // a code never reaches any branch. A numeric string such as "200" is coerced and accepted.
        int code = response.getInt("code");
        String msg;
        switch (code) {
            case 0:
            case 200:
                // An absent flag counts as 0 and passes. For {"code":0,"flag":3,"message":"x"},
                // throwOnFlagError throws with "x" even though the code itself means success.
                if (response.optInt("flag", 0) != 0) {
                    throwOnFlagError(response);
                }
                return;
            // System error: the message comes only from the string resource and nothing is shown
            // or broadcast. Like the default branch, it passes 0 as the third constructor
            // argument.
            case -1:
                msg = application.getString(R.string.token_failed_system_error);
                throw new OperationFailedException(msg, code, 0);
            // Invalid token. The order is fixed: the system message (type argument 2) is shown,
            // then the broadcast goes out, and only then is the exception thrown. If the throw
            // came first, neither side effect would happen. This case and -6 are the only ones
            // that pass -2 as the third argument.
            case -2:
                msg = application.getString(R.string.token_failed_invalied);
                XmppManager.showSystemMessage(application, 2, msg);
                sendLoginTimeoutBroadcast(code, msg);
                throw new OperationFailedException(msg, code, -2);
            // Version too low. This is the only special case whose text can come from the server:
            // "errorInfo" is used when present, otherwise the resource string. It uses 3 as the
            // system-message type and passes 0 as the third argument.
            case -4:
                msg = getErrorInfo(response, application.getString(R.string.current_version_too_low));
                XmppManager.showSystemMessage(application, 3, msg);
                sendLoginTimeoutBroadcast(code, msg);
                throw new OperationFailedException(msg, code, 0);
            // Token conflict. It has the same shape as -2 (type 2, broadcast, third argument -2)
            // and differs only in the resource string shown.
            case -6:
                msg = application.getString(R.string.token_failed_conflict);
                XmppManager.showSystemMessage(application, 2, msg);
                sendLoginTimeoutBroadcast(code, msg);
                throw new OperationFailedException(msg, code, -2);
            // Any code not listed above, such as 1, -3 or 500, ends here. The message is the
            // server's "errorInfo" or a fixed prefix followed by the code.
            default:
                msg = getErrorInfoOrDefault(response, code);
                throw new OperationFailedException(msg, code, 0);
        }
    }

    /**
     * Announces that the session ended, with the server code and the already-resolved message as
     * extras "code" and "message", so a receiver can tell -2, -4 and -6 apart.
     */
    private void sendLoginTimeoutBroadcast(int code, String msg) {
        Intent intent = new Intent("broadcast_login_timeout")
            .putExtra("code", code)
            .putExtra("message", msg);
        // sendBroadcast is asynchronous on Android: it returns before any receiver runs, so the
        // exception thrown right after it in checkResponseCode is not delayed by receivers.
        application.sendBroadcast(intent);
    }

    /**
     * Returns the server's "errorInfo" text, or defaultValue when the key is missing.
     */
    private String getErrorInfo(JSONObject response, String defaultValue) {
        String msg = defaultValue;
        try {
            // getString throws when the key is absent. The catch logs the stack trace and keeps
            // the default instead of letting a missing text turn into a JSONException.
            msg = response.getString("errorInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Same lookup as getErrorInfo, but the fallback is built from the numeric code so the unknown
     * value still reaches the user.
     */
    private String getErrorInfoOrDefault(JSONObject response, int code) {
        // For code 7 with no "errorInfo", the returned message is this prefix followed by "7".
        String msg = "服务器返回未知参数：" + code;
        try {
            msg = response.getString("errorInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Public so other code can apply the flag test on its own. A missing flag reads as 0 and
     * passes. For {"flag":2} without "message", the exception text is the fixed prefix followed by
     * "2"; with "message" present, that text is used instead. The single-argument constructor is
     * used, unlike the code-based throws above.
     */
    public void throwOnFlagError(JSONObject response) throws OperationFailedException {
        int flag = response.optInt("flag", 0);
        if (flag != 0) {
            throw new OperationFailedException(
                    response.optString("message", "服务返回失败：" + flag));
        }
    }

    /**
     * checkResponse and the void methods that follow it (verifyResponse, applyUpdate, applyChange,
     * applyReset, applyRefresh, parseAck, parseEmpty and the others with the same two-line body)
     * only validate: they return normally or throw, and read nothing else.
     */
    @Override
    public void checkResponse(JSONObject response) throws OperationFailedException, JSONException {
        // For codes 0 and 200, checkResponseCode has already thrown on a nonzero flag, so the next
        // call repeats that same test on the same object.
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    @Override
    public void verifyResponse(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * Both checks must pass before any field is read. The result's message is filled from the
     * "mobile" key, not from "message".
     */
    @Override
    public SendVerifyCodeResultEntity parseVerifyResult(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        SendVerifyCodeResultEntity result = new SendVerifyCodeResultEntity();
        // getInt makes "flag" mandatory at this point: a response that passed the checks without a
        // flag key fails here with JSONException.
        result.setResultCode(response.getInt("flag"));
        result.setMessage(response.optString("mobile"));
        return result;
    }

    @Override
    public void applyUpdate(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    @Override
    public void applyChange(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    @Override
    public void applyReset(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    @Override
    public void applyRefresh(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * Builds a two-level tree: each element of "depts" becomes a GeneralDepartment with a name,
     * and its "childs" array becomes its Department list. Every name and id is read with
     * getString, so one missing key aborts the whole parse. parseDepartments reads the same shape
     * leniently.
     */
    @Override
    public List<GeneralDepartment> parseDepartmentList(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        List<GeneralDepartment> generalDepartments = new ArrayList<GeneralDepartment>();
        // optJSONArray returns null when "depts" is absent or not an array, and the loop then
        // calls length() on that value.
        JSONArray array = response.optJSONArray("depts");
        for(int i = 0; i < array.length(); i++) {
            GeneralDepartment gd = new GeneralDepartment();
            List<Department> departments = new ArrayList<Department>();
            JSONObject _jo = array.getJSONObject(i);
            gd.setName(_jo.getString("name"));
            JSONArray _arr = _jo.optJSONArray("childs");
            // Children keep the server's order. An empty "childs" array gives a group with an
            // empty department list, not a skipped group.
            for(int j = 0; j < _arr.length(); j++) {
                JSONObject __jo = _arr.getJSONObject(j);
                Department d = new Department();
                d.setDeptId(__jo.getString("deptId"));
                d.setDeptName(__jo.getString("deptName"));
                departments.add(d);
            }
            gd.setDepartments(departments);
            generalDepartments.add(gd);
        }
        return generalDepartments;
    }

    /**
     * "data" holds one object per day, carrying "shiftdate" (kept as a string) and an integer
     * "weekday"; each day's "item" array becomes the DepartmentScheduling list for that day. Every
     * field, including the integers regtype and state, is mandatory.
     */
    @Override
    public List<GeneralDepartmentSchedulings> parseSchedulings(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        List<GeneralDepartmentSchedulings> schedulingsList = new ArrayList<GeneralDepartmentSchedulings>();
        JSONArray array = response.optJSONArray("data");
        for(int i = 0; i < array.length(); i++) {
            GeneralDepartmentSchedulings gschs = new GeneralDepartmentSchedulings();
            List<DepartmentScheduling> depSchList = new ArrayList<DepartmentScheduling>();
            JSONObject _jo = array.getJSONObject(i);
            gschs.setDate(_jo.getString("shiftdate"));
            gschs.setWeekday(_jo.getInt("weekday"));
            JSONArray _arr = _jo.optJSONArray("item");
            for(int j = 0; j < _arr.length(); j++) {
                JSONObject __jo = _arr.getJSONObject(j);
                DepartmentScheduling ds = new DepartmentScheduling();
                ds.setExpertName(__jo.getString("expertName"));
                ds.setExpertId(__jo.getString("expertId"));
                ds.setRegType(__jo.getInt("regtype"));
                ds.setClinicTypeName(__jo.getString("clinicTypeName"));
                ds.setTimeType(__jo.getString("timeType"));
                ds.setState(__jo.getInt("state"));
                depSchList.add(ds);
            }
            gschs.setSchedulings(depSchList);
            schedulingsList.add(gschs);
        }
        return schedulingsList;
    }

    /**
     * Unlike the schedule parsers, this one converts data: the "date" text becomes a date object
     * and the numeric "status" becomes a ShiftTable.Status. It can therefore throw ParseException
     * as well as JSONException.
     */
    @Override
    public List<ShiftTable> parseShifts(JSONObject response) throws OperationFailedException, ParseException, JSONException {
        checkResponseCode(response);
        List<ShiftTable> result = new ArrayList<ShiftTable>();
        JSONArray items = response.optJSONArray("items");
        for(int i = 0; i < items.length(); i++) {
            JSONObject jo = items.getJSONObject(i);
            ShiftTable st = new ShiftTable();
            st.setShiftNo(jo.getString("shiftCaseId"));
            st.setApm(jo.getString("apm"));
            // DateUtil.parseDate does the conversion; a string it cannot parse stops the whole
            // list with ParseException, so no partial result is returned.
            st.setShiftDate(DateUtil.parseDate(jo.getString("date")));
            st.setPrice(jo.getInt("price"));
            st.setClinicType(jo.getString("clinicType"));

            st.setDeptId(jo.getString("hospDeptId"));
            st.setDeptName(jo.getString("hospDeptName"));
            st.setReservedCount(jo.getInt("orderNum"));
            // The server's integer is mapped through toShiftStatus before storage; the raw number
            // is not kept.
            st.setStatus(toShiftStatus(jo.getInt("status")));

            st.setHospitalName(jo.getString("hospitalName"));
            result.add(st);
        }
        return result;
    }

    /**
     * Fixed mapping: 1 CANCELED, 2 STOPPED, 3 FULL, 4 AVAILABLE, 5 INAVAILABLE. For example,
     * status 4 yields AVAILABLE.
     */
    private ShiftTable.Status toShiftStatus(int status) {
        switch (status) {
            case 1 : return ShiftTable.Status.CANCELED;
            case 2 : return ShiftTable.Status.STOPPED;
            case 3 : return ShiftTable.Status.FULL;
            case 4 : return ShiftTable.Status.AVAILABLE;
            case 5 : return ShiftTable.Status.INAVAILABLE;
            // Every other value, including 0, negatives and 6 or higher, becomes OVER, so a new
            // server status silently shows as OVER.
            default:
                return ShiftTable.Status.OVER;
        }
    }

    /**
     * Parses the order form for one shift. The top level holds the fee, the department, the expert
     * and the visit time. Under it sit the "timeSections" list and a three-level "requiredConfigs"
     * → "requireEntrys" → "nameValues" tree that describes which inputs the form needs.
     */
    @Override
    public OrderInfo parseOrderInfo(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        OrderInfo info = new OrderInfo();
        info.setHospDeptId(response.getString("hospDeptId"));
        info.setDeptName(response.getString("deptName"));
        info.setClinicFee(response.getInt("clinicFee"));
        info.setClinicTypeId(response.getString("clinicTypeId"));
        info.setClinicTypeName(response.getString("clinicType"));
        info.setHospName(response.getString("hospitalName"));

        info.setExpertId(response.getString("expertId"));
        info.setExpertName(response.getString("expertName"));
        // Limits fall back to a permissive range when absent: age 0 to 150, and sexLimit 3. The
        // sex value comes out the same as parsePersonalInfo's default.
        info.setAgeLowerLimit(response.optInt("ageLowerLimit", 0));
        info.setAgeTopLimit(response.optInt("ageTopLimit", 150));
        info.setSexLimit(response.optInt("sexLimit", 3));
        info.setVisitDate(response.getString("visitDate"));
        info.setVisiteTime(response.getString("visitTime"));
        // getBoolean accepts a JSON boolean or the strings "true"/"false"; anything else throws.
        info.setHasEscort(response.getBoolean("hasEscort"));

        JSONArray array = response.optJSONArray("timeSections");
        List<OrderInfo.TimeSection> timeSections = new ArrayList<OrderInfo.TimeSection>();
        // Each time section keeps the server's order; the loop neither sorts nor filters out
        // unavailable slots.
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            // TimeSection, RequiredConfig and RequiredEntry are inner classes of OrderInfo, so
            // each is created through this OrderInfo instance and stays tied to it.
            OrderInfo.TimeSection timeSection = info.new TimeSection();
            timeSection.setTimeId(jo.getString("timeId"));
            // The key is read with this spelling, "avaliable", and as an integer rather than a
            // boolean.
            timeSection.setAvailable(jo.getInt("avaliable"));
            timeSection.setTimeSection(jo.getString("timeSection"));
            timeSections.add(timeSection);
        }
        info.setTimeSections(timeSections);

        List<OrderInfo.RequiredConfig> configList = new ArrayList<OrderInfo.RequiredConfig>();
        JSONArray configItems = response.optJSONArray("requiredConfigs");
        // Each config is one visit type with a selected flag. Its entries list the inputs that
        // type requires.
        for(int i = 0; i < configItems.length(); i++) {
            JSONObject jo = configItems.getJSONObject(i);
            OrderInfo.RequiredConfig config = info.new RequiredConfig();
            config.setVisitTypeId(jo.getString("visitTypeId"));
            config.setVisitTypeName(jo.getString("visitTypeName"));
            config.setSelected(jo.getBoolean("selected"));
            JSONArray ja = jo.optJSONArray("requireEntrys");
            List<OrderInfo.RequiredEntry> entries = new ArrayList<OrderInfo.RequiredEntry>();
            for(int j = 0; j < ja.length(); j++) {
                JSONObject _jo = ja.getJSONObject(j);
                OrderInfo.RequiredEntry e = info.new RequiredEntry();
                e.setName(_jo.getString("name"));
                e.setMemo(_jo.getString("memo"));
                // "type" and "require" are mandatory for every entry, while "validator" below may
                // be missing.
                e.setType(_jo.getInt("type"));
                e.setRequired(_jo.getBoolean("require"));
                // A missing validator becomes the empty string rather than null, so callers can
                // test it with isEmpty().
                e.setValidator(_jo.optString("validator", ""));
                List<NameValues> nameValues = new ArrayList<NameValues>();
                JSONArray _ja = _jo.optJSONArray("nameValues");
                // Options for a choice entry. Each must carry all four keys, "ref" and "refValue"
                // included, even when they are empty strings, or the whole order parse fails.
                for(int k = 0; k < _ja.length(); k++) {
                    JSONObject __jo = _ja.getJSONObject(k);
                    NameValues nv = new NameValues();
                    nv.setName(__jo.getString("name"));
                    nv.setValue(__jo.getString("value"));
                    nv.setRef(__jo.getString("ref"));
                    nv.setRefValue(__jo.getString("refValue"));
                    nameValues.add(nv);
                }
                e.setNameValues(nameValues);
                entries.add(e);
            }
            config.setEntries(entries);
            configList.add(config);
        }
        info.setRequiredConfigs(configList);

        return info;
    }

    /**
     * Fully lenient: every field uses an optX call, so missing keys become "" or 0.0. Apart from
     * the code check, nothing here throws.
     */
    @Override
    public HospitalDetailEntity parseHospitalDetail(JSONObject jo) throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        HospitalDetailEntity detailEntity = new HospitalDetailEntity();
        detailEntity.setHospitalName(jo.optString("hospitalName"));
        detailEntity.setHospitalId(jo.optString("hospitalId"));
        detailEntity.setIntroduction(jo.optString("hospitalIntroduction"));
        detailEntity.setAddress(jo.optString("hospitalAddress"));
        // A missing longitude or latitude becomes 0.0, so an absent location appears as the point
        // (0, 0) rather than as "unknown".
        detailEntity.setLongitude(jo.optDouble("hospitalLongitude", 0d));
        detailEntity.setLatitude(jo.optDouble("hospitalLatitude", 0d));
        detailEntity.setPhone(jo.optString("hospitalPhone"));
        // The option id is filled from the "hospitalRule" key.
        detailEntity.setOptionId(jo.optString("hospitalRule"));
        detailEntity.setPhoto(jo.optString("hospitalPhoto"));
        detailEntity.setType(jo.optString("hospitalLevel"));
        // The same "hospitalPhoto" value fills both the photo and the logo URL.
        detailEntity.setLogoUrl(jo.optString("hospitalPhoto"));
        detailEntity.setHeadBgPic(jo.optString("hospitalHeadBgPic"));
        detailEntity.setReserveOpenTime(jo.optString("reserveOpenTime"));
        return detailEntity;
    }

    /**
     * Shared row parser for parseBriefDoctors. Identity, title, department and hospital fields are
     * mandatory, while "feature" and the four status keys are optional.
     */
    private List<DoctorBriefEntity>parseDoctorBriefs(JSONArray array) throws JSONException {
        List<DoctorBriefEntity> entities = new ArrayList<DoctorBriefEntity>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            DoctorBriefEntity entity = new DoctorBriefEntity();
            entity.setDoctorId(jo.getString("doctorId"));
            entity.setDoctorName(jo.getString("doctorName"));
            entity.setTechnicalTitle(jo.getString("doctorTechnicalTitle"));
            entity.setAcademicTitle(jo.getString("doctorAcademicTitle"));
            entity.setFeature(jo.optString("feature"));
            entity.setPhotoUrl(jo.getString("doctorPhoto"));
            entity.setDeptId(jo.getString("departmentId"));
            entity.setDeptName(jo.getString("departmentName"));
            entity.setHospitalId(jo.getString("hospitalId"));
            entity.setHospitalName(jo.getString("hospitalName"));

            // isNull is true both when the key is absent and when it holds JSON null. In either
            // case the setter is skipped and the entity keeps its own default.
            if(!jo.isNull("doctorHaoyuanStatus")) {
                entity.setConsultMode(jo.getInt("doctorHaoyuanStatus"));
            }
            if(!jo.isNull("doctorHaoyuanStatusForDay")) {
                entity.setReserveMode(jo.getInt("doctorHaoyuanStatusForDay"));
            }
            // The raw "haoyuanDetailStatus" is stored as a code and also translated: 0 JIEZHI, 1
            // TINGZHEN, 2 TINGZHI, 3 YIMAN, 4 KEYUE, 5 WEIKAIFANGYUYUE, and 9 or any other value
            // WUPAIBAN. For example, 7 gives WUPAIBAN with code 7.
            if(!jo.isNull("haoyuanDetailStatus")){
                entity.setConsultStatusCode(jo.getInt("haoyuanDetailStatus"));
                try{
                    switch (jo.getInt("haoyuanDetailStatus")){
                        case 0:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.JIEZHI);
                            break;
                        case 1:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.TINGZHEN);
                            break;
                        case 2:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.TINGZHI);
                            break;
                        case 3:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.YIMAN);
                            break;
                        case 4:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.KEYUE);
                            break;
                        case 5:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.WEIKAIFANGYUYUE);
                            break;
                        case 9:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.WUPAIBAN);
                            break;
                        default:
                            entity.setConsultStatus(DoctorBriefEntity.DoctorState.WUPAIBAN);
                            break;
                    }
                }catch(Exception e){
                    entity.setConsultStatus(DoctorBriefEntity.DoctorState.WUPAIBAN);
                }

            }
            // The same translation table as for haoyuanDetailStatus, applied to
            // "haoyuanDetailStatusForDay" and stored in the reserve fields. A change to one table
            // has to be mirrored in the other.
            if(!jo.isNull("haoyuanDetailStatusForDay")){
                entity.setReserveStatusCode(jo.getInt("haoyuanDetailStatusForDay"));
                try{
                    switch (jo.getInt("haoyuanDetailStatusForDay")){
                        case 0:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.JIEZHI);
                            break;
                        case 1:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.TINGZHEN);
                            break;
                        case 2:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.TINGZHI);
                            break;
                        case 3:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.YIMAN);
                            break;
                        case 4:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.KEYUE);
                            break;
                        case 5:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.WEIKAIFANGYUYUE);
                            break;
                        case 9:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.WUPAIBAN);
                            break;
                        default:
                            entity.setReserveStatus(DoctorBriefEntity.DoctorState.WUPAIBAN);
                            break;
                    }
                }catch(Exception e){
                    entity.setReserveStatus(DoctorBriefEntity.DoctorState.WUPAIBAN);
                }
            }

            entities.add(entity);
        }
        return entities;
    }

    /**
     * The paging numbers use getInt, so all four keys must be present, unlike the PageData parsers
     * below, which default them to 0. Rows are delegated to parseDoctorBriefs.
     */
    @Override
    public PagedRecords<DoctorBriefEntity> parseBriefDoctors(JSONObject jsonObject)
            throws OperationFailedException, JSONException {
        checkResponseCode(jsonObject);
        PagedRecords<DoctorBriefEntity> pr = new PagedRecords<DoctorBriefEntity>();
        pr.setCurrentPage(jsonObject.getInt("pageNo"));
        pr.setPageLimit(jsonObject.getInt("pageSize"));
        pr.setPageCount(jsonObject.getInt("pageCount"));
        pr.setRecordCount(jsonObject.getInt("recordCount"));
        pr.setRecords(parseDoctorBriefs(jsonObject.optJSONArray("items")));
        return pr;
    }

    @Override
    public DoctorDetailEntity parseDoctorDetail(JSONObject jo) throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        DoctorDetailEntity d = new DoctorDetailEntity();
        // A comma-joined id list is split into an array. For example, "101,102" gives
        // {"101","102"}, and a value without a comma gives a one-element array.
        d.setDoctorIds(jo.getString("doctorId").split("\\,"));
        d.setExpertName(jo.getString("doctorName"));
        d.setTechnicalTitle(jo.getString("doctorTechnicalTitle"));
        d.setAcademicTitle(jo.getString("doctorAcademicTitle"));
        // Split the same way as the doctor ids above.
        d.setHospitalIds(jo.getString("hospitalId").split("\\,"));
        d.setHospitalName(jo.getString("hospitalName"));
        d.setPhoto(jo.getString("doctorPhoto"));
        d.setTitle(jo.getString("feature"));
        d.setSpecialty(jo.getString("introduction"));
        d.setDepartmentId(jo.getString("departmentId"));
        d.setDepartmentName(jo.getString("departmentName"));
        // The introduction and the good-at text are optional and become "" when missing, while
        // every field above is mandatory.
        d.setIntroduction(jo.optString("doctorIntroduction"));
        d.setGoodAt(jo.optString("doctorFeature"));
        return d;
    }

    /**
     * The code check and the flag check both run before any field is read; the result object
     * created between them is simply dropped if the flag check throws.
     */
    @Override
    public SubmitOrderResult parseSubmitResult(JSONObject jo) throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        SubmitOrderResult result = new SubmitOrderResult();
        throwOnFlagError(jo);
        result.setOrderNo(jo.getString("orderNo"));
        result.setClinicAddress(jo.getString("clinicAddress"));
        result.setFetchAddress(jo.getString("fetchAddress"));
        result.setNeedPay(jo.getBoolean("needPay"));
        result.setOrderDate(jo.getString("orderDate"));
        result.setOrderMsg(jo.getString("orderMsg"));
        result.setClinicDate(jo.getString("clinicDate"));
        result.setClinicTime(jo.getString("clinicTime"));
        return result;
    }

    /**
     * Lenient where the single-contact parser is strict: birthday, sex, isDefault and age may be
     * missing. The id, name, mobile, card number, relation and verified are still mandatory.
     */
    @Override
    public List<ContactEntity> parseContacts(JSONObject jo) throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        List<ContactEntity> entities = new ArrayList<ContactEntity>();
        JSONArray array = jo.optJSONArray("items");
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo_iter = array.getJSONObject(i);
            ContactEntity entity = new ContactEntity();
            entity.setId(jo_iter.getString("id"));
            entity.setName(jo_iter.getString("name"));
            entity.setMobile(jo_iter.getString("mobile"));
            entity.setCardNo(jo_iter.getString("cardNo"));

            entity.setBirthday(jo_iter.optString("birthday"));
            // The numeric relation code is mapped by ContactRelation.fromCode and must be present.
            entity.setRelation(ContactRelation.fromCode(jo_iter.getInt("relation")));
            entity.setVerified(jo_iter.getInt("verified"));

            // A missing or non-numeric sex falls back to the code of Gender.getDefault(), which is
            // then mapped back through fromCode.
            entity.setGender(Gender.fromCode(jo_iter.optInt("sex", Gender.getDefault().getCode())));

            // A missing isDefault reads as 0.
            entity.setDefault(jo_iter.optInt("isDefault"));
            // The age is stored as text. A missing age becomes "0", not an empty string.
            entity.setAge(jo_iter.optInt("age")+"");
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Single-contact detail. The address fields (province, city, area and their names),
     * "healthCard" and "birthday" are mandatory here, unlike in parseContacts.
     */
    @Override
    public ContactEntity parseContact(JSONObject jo) throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        ContactEntity entity = new ContactEntity();
        entity.setId(jo.getString("id"));
        entity.setName(jo.getString("name"));
        entity.setMobile(jo.getString("mobile"));
        entity.setCardNo(jo.getString("cardNo"));
        entity.setProvinceId(jo.getString("provinceId"));
        entity.setProvinceName(jo.getString("provinceName"));
        entity.setCityId(jo.getString("cityId"));
        entity.setCityName(jo.getString("cityName"));
        entity.setAreaId(jo.getString("areaId"));
        entity.setAreaName(jo.getString("areaName"));
        entity.setAddress(jo.getString("address"));
        entity.setHealthCard(jo.getString("healthCard"));
        entity.setBirthday(jo.getString("birthday"));
        entity.setAge(jo.optInt("age")+"");
        // isNull covers both a missing key and JSON null. Either one gives the default gender, and
        // only a present numeric value goes through fromCode.
        if(jo.isNull("sex")){
            entity.setGender(Gender.getDefault());
        }else{
            entity.setGender(Gender.fromCode(jo.getInt("sex")));
        }

        entity.setRelation(ContactRelation.fromCode(jo.getInt("relation")));
        // Verification here comes from the optional "status" key (default 0), whereas
        // parseContacts reads a mandatory "verified".
        entity.setVerified(jo.optInt("status"));
        return entity;
    }

    /**
     * Both checks run; the new contact's id is then read as a long from "patientId" and boxed.
     */
    @Override
    public Long parseContactId(JSONObject jo) throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        throwOnFlagError(jo);
        return Long.valueOf(jo.getLong("patientId"));
    }

    @Override
    public void parseAck(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * The paging values are mandatory integers and the rows come from "reservations". The clinic
     * date is converted with DateUtil.parseClinicDate, so a bad date stops the whole page with
     * ParseException.
     */
    @Override
    public PagedRecords<AppointmentOrder> parseAppointments(JSONObject response) throws OperationFailedException, ParseException, JSONException {
        checkResponseCode(response);
        PagedRecords<AppointmentOrder> pr = new PagedRecords<AppointmentOrder>();
        pr.setCurrentPage(response.getInt("pageNo"));
        pr.setPageLimit(response.getInt("pageSize"));
        pr.setPageCount(response.getInt("pageCount"));
        pr.setRecordCount(response.getInt("recordCount"));
        JSONArray orders = response.optJSONArray("reservations");
        List<AppointmentOrder> apGrders = new ArrayList<AppointmentOrder>();
        for(int i = 0; i < orders.length(); i++) {
            JSONObject jo_iter = orders.getJSONObject(i);
            AppointmentOrder order = new AppointmentOrder();

            order.setDoctorId(jo_iter.getString("expertId"));
            order.setDoctorName(jo_iter.getString("expertName"));
            order.setDoctorPhoto(jo_iter.getString("expertPhoto"));
            order.setPayTime(jo_iter.getString("expertAcademicTitle"));
            order.setUpdateTime(jo_iter.getString("expertTechicalTitle"));
            order.setDeptId(jo_iter.getString("hospDeptId"));
            order.setDeptName(jo_iter.getString("hospDeptName"));
            order.setHospitalId(jo_iter.getString("hospitalId"));
            order.setHospitalName(jo_iter.getString("hospitalName"));

            order.setOrderNo(jo_iter.getString("orderNo"));
            order.setCreateTime(jo_iter.getString("createdTime"));
            order.setPatientName(jo_iter.getString("name"));
            // This uses parseClinicDate rather than the parseDate used for shifts, so the two date
            // formats are handled by different helpers.
            order.setAppointDate(DateUtil.parseClinicDate(jo_iter.getString("clinicDate")));
            order.setClinicTime(jo_iter.getString("clinicTime"));
            order.setClinicFee(jo_iter.getInt("clinicFee"));
            order.setOrderStatus(jo_iter.getString("orderStatus"));
            apGrders.add(order);
        }
        pr.setRecords(apGrders);
        return pr;
    }

    @Override
    public void parseEmpty(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * Every field has a fallback, so after the code check this method cannot throw for missing
     * keys. Strings default to "" and the numeric flags to the values given inline.
     */
    @Override
    public PersonalInfo parsePersonalInfo(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        PersonalInfo pi = new PersonalInfo();
        pi.setEmail(response.optString("email",""));
        pi.setMobile(response.optString("mobile",""));
        pi.setUserName(response.optString("userName",""));
        pi.setIdentityCard(response.optString("identityCard",""));
        pi.setUserId(response.optString("userId",""));
        pi.setLoginName(response.optString("loginName",""));

        // A missing sex becomes 3, the same default as sexLimit in parseOrderInfo.
        pi.setSex(response.optInt("sex", 3));
        pi.setAge(response.optInt("age"));
        pi.setPhotoUrl(response.optString("headImage",""));
        pi.setHealthCard(response.optString("healthCard",""));
        pi.setPatientId(response.optString("patientId",""));
        pi.setNickName(response.optString("nickName",""));
        // A missing regType is treated as code 1 before it is mapped to a RegisterType.
        pi.setRegisterType(RegisterType.fromCode(response.optInt("regType", 1)));
        // Both modification flags default to 1 when absent, while "isRealNameVerify" below
        // defaults to 0.
        pi.setModNameFlag(response.optInt("isModName", 1));
        pi.setModMobileFlag(response.optInt("isModMobile", 1));
        pi.setModNameDesc(response.optString("modNameDesc",""));
        pi.setModMobileDesc(response.optString("modMobileDesc",""));


        pi.setBirthday(response.optString("birthday", ""));
        pi.setGmtCreated(response.optString("gmtCreated", ""));
        pi.setRealNameVerified(response.optInt("isRealNameVerify", 0));

        return pi;
    }

    @Override
    public void parseStatusUpdate(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    @Override
    public void parseResultFlag(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    @Override
    public void parseOutcome(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * The full detail of one appointment. Almost every key is read with a getX call, including the
     * agent fields and "waitEserialNo", so the server must send them all, even empty. Only
     * "clinicIdType" is optional.
     */
    @Override
    public AppointmentOrder parseAppointmentOrder(JSONObject response) throws OperationFailedException, ParseException, JSONException {
        checkResponseCode(response);
        AppointmentOrder order = new AppointmentOrder();
        order.setOrderNo(response.getString("orderNo"));
        order.setCreateTime(response.getString("createdTime"));
        order.setHospitalId(response.getString("hospitalId"));
        order.setHospitalName(response.getString("hospitalName"));
        order.setHospitalAddress(response.getString("hospitalAddress"));

        order.setDoctorId(response.getString("expertId"));
        order.setDoctorName(response.getString("expertName"));
        order.setDoctorPhoto(response.getString("expertPhoto"));
        order.setPayTime(response.getString("expertTechicalTitle"));
        order.setUpdateTime(response.getString("expertAcademicTitle"));
        order.setDeptId(response.getString("hospDeptId"));
        order.setDeptName(response.getString("hospDeptName"));
        order.setOrderStatus(response.getString("orderStatus"));

        order.setAction(response.getInt("action"));
        order.setClinicType(response.getString("clinicType"));
        order.setClinicFee(response.getInt("clinicFee"));
        // The date is converted the same way as in parseAppointments, so ParseException can come
        // out of here too.
        order.setAppointDate(DateUtil.parseClinicDate(response.getString("clinicDate")));
        order.setClinicTime(response.getString("clinicTime"));
        order.setClinicAddress(response.getString("clinicAddress"));
        order.setFetchAddress(response.getString("fetchAddress"));

        order.setIdCard(response.getString("cardNo"));
        order.setPatientName(response.getString("name"));
        order.setMobile(response.getString("mobile"));
        order.setAgentName(response.getString("agentName"));
        // The key is read with this spelling, "agentCardNO".
        order.setAgentCardNo(response.getString("agentCardNO"));
        order.setAgentMobile(response.getString("agentMobile"));

        order.setVisitType(response.getString("visitType"));
        order.setOrderType(response.getInt("orderType"));
        order.setPayType(response.getString("payType"));
        order.setWaitSerialNo(response.getString("waitEserialNo"));
        order.setServerTime(response.getString("serverTime"));
        order.setResendSms(response.getInt("resendSMS"));
        // The card number on the order is filled from "clinicNo", while "cardNo" above goes into
        // the id card field.
        order.setCardNo(response.getString("clinicNo"));
        // A missing "clinicIdType" gives card type 0.
        order.setCardType(response.optInt("clinicIdType"));
        return order;
    }

    @Override
    public void parseClosing(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * Reads the three rule texts (hospital, department, doctor); each is mandatory.
     */
    @Override
    public ConsultOption parseRegistration(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        ConsultOption option = new ConsultOption();
        option.setHospitalRule(response.getString("hospitalRule"));
        option.setHospDeptRule(response.getString("hospDeptRule"));
        option.setDoctorRule(response.getString("doctorRule"));
        return option;
    }

    /**
     * The only parser that skips checkResponseCode: the object is read as-is, so a missing key
     * throws JSONException instead of OperationFailedException.
     */
    @Override
    public VersionInfo parseVersionInfo(JSONObject response) throws JSONException {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setVersionName(response.getString("versionName"));
        versionInfo.setVersionCode(response.getInt("versionCode"));
        versionInfo.setDesc(response.getString("desc"));
        versionInfo.setDownUrl(response.getString("downUrl"));
        // A missing lowestVersion reads as 0.
        versionInfo.setLowestVersion(response.optInt("lowestVersion"));
        return versionInfo;
    }

    /**
     * Each item must carry both "partId" and "partName". The list keeps the server's order.
     */
    @Override
    public List<OrganEntity> parseOrgans(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        JSONArray array = response.optJSONArray("items");
        List<OrganEntity> organEntities = new ArrayList<OrganEntity>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            OrganEntity o = new OrganEntity();
            o.setPartId(jo.getString("partId"));
            o.setPartName(jo.getString("partName"));
            organEntities.add(o);
        }
        return organEntities;
    }

    /**
     * Assigns public fields directly instead of calling setters. The uuid, name and content are
     * all mandatory.
     */
    @Override
    public List<SymptomEntity> parseSymptoms(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        JSONArray array = response.optJSONArray("items");
        List<SymptomEntity> symptomEntities = new ArrayList<SymptomEntity>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            SymptomEntity e = new SymptomEntity();
            e.uuid = jo.getString("symptomUuid");
            e.name = jo.getString("symptomName");
            e.content = jo.getString("symptomContent");
            symptomEntities.add(e);
        }
        return symptomEntities;
    }

    /**
     * Only the records are filled; the paging fields of the returned PagedRecords are never set
     * here. Each row is built by QueueStatus.fromJson.
     */
    @Override
    public PagedRecords<QueueStatus> parseWaitingQueue(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        PagedRecords<QueueStatus> pr = new PagedRecords<QueueStatus>();
        List<QueueStatus> queueStatuses = new ArrayList<QueueStatus>();
        // A missing or JSON-null "items" leaves the list empty instead of being read.
        if(!response.isNull("items")){
            JSONArray array = response.optJSONArray("items");
            for(int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                queueStatuses.add(QueueStatus.fromJson(jo));
            }
        }
        pr.setRecords(queueStatuses);
        return pr;
    }

    /**
     * The payload sits inside a mandatory "diagnoseItem" object, which in turn holds the
     * department list.
     */
    @Override
    public DiagnoseEntity parseDiagnosis(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        DiagnoseEntity de = new DiagnoseEntity();
        JSONObject jo = new JSONObject();
        jo = response.getJSONObject("diagnoseItem");
        de.uuid = jo.getString("diagnoseUuid");
        de.content = jo.getString("diagnoseContent");
        de.level = jo.getString("level");
        de.isEnd = jo.getString("isEnd");
        JSONArray deptsJsonArray = jo.optJSONArray("deptInfoItemList");
        List<HospDep> depts = new ArrayList<HospDep>();
        for(int i = 0; i < deptsJsonArray.length(); i++) {
            // The variable jo is reused for each department row. After the loop it no longer
            // points at the diagnoseItem object, so any new diagnoseItem field has to be read
            // before this loop.
            jo = deptsJsonArray.getJSONObject(i);
            HospDep d = new HospDep();
            d.deptId = jo.getString("deptId");
            d.deptName = jo.getString("deptName");
            depts.add(d);
        }
        de.depts = depts;
        return de;
    }

    /**
     * Reads a message, a user name and a "rows" list. Each row's id, name, time and type are all
     * mandatory strings.
     */
    @Override
    public ReportInfoEntity parseReportInfo(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        ReportInfoEntity rie = new ReportInfoEntity();
        rie.message = response.getString("message");
        rie.userName = response.getString("userName");
        JSONArray array = response.optJSONArray("rows");
        List<ReportEntity> reportEntities = new ArrayList<ReportEntity>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            ReportEntity re = new ReportEntity();
            re.reportId = jo.getString("reportId");
            re.reportName = jo.getString("reportName");
            re.reportTime = jo.getString("reportTime");
            re.reportType = jo.getString("reportType");
            reportEntities.add(re);
        }
        rie.reports = reportEntities;
        return rie;
    }


    /**
     * The header fields are all mandatory strings, age and sex included. "titles" holds sections,
     * and each section's "columns" holds name/value/extStr triples, all three required.
     */
    @Override
    public ReportDetailInfoEntity parseReportDetail(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        ReportDetailInfoEntity reportDetailInfo = new ReportDetailInfoEntity();
        reportDetailInfo.userName = response.getString("userName");
        reportDetailInfo.age = response.getString("age");
        reportDetailInfo.sex = response.getString("sex");
        reportDetailInfo.reportName = response.getString("reportName");
        reportDetailInfo.diagnosis = response.getString("diagnosis");
        reportDetailInfo.samplingTime = response.getString("samplingTime");
        reportDetailInfo.doctorName = response.getString("doctorName");
        JSONArray titles = response.optJSONArray("titles");
        List<ReportDetailEntity> reportDetailEntities = new ArrayList<ReportDetailEntity>();
        for(int i = 0; i < titles.length();i++){
            JSONObject jo = titles.getJSONObject(i);
            ReportDetailEntity reportDetail = new ReportDetailEntity();
            reportDetail.title = jo.getString("title");
            JSONArray columns = jo.optJSONArray("columns");
            List<ReportColumnEntity> reportColumns = new ArrayList<ReportColumnEntity>();
            for(int j=0;j<columns.length();j++){
                JSONObject __jo = columns.getJSONObject(j);
                ReportColumnEntity column = new ReportColumnEntity();
                column.name = __jo.getString("name");
                column.value = __jo.getString("value");
                column.extStr = __jo.getString("extStr");
                reportColumns.add(column);
            }
            reportDetail.columns = reportColumns;
            reportDetailEntities.add(reportDetail);
        }
        reportDetailInfo.titles = reportDetailEntities;
        return reportDetailInfo;
    }

    /**
     * Returns the raw "payParam" string after both checks; a missing key throws JSONException.
     */
    @Override
    public String parseText(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.getString("payParam");
    }

    /**
     * Fills page number, size and page count, but not the record count. The article body from
     * "content" goes into summary, the list-row text.
     */
    @Override
    public AdvicePage parseSummary(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        AdvicePage page = new AdvicePage();
        page.currentPage = response.getInt("pageNo");
        page.pageSize = response.getInt("pageSize");
        page.totalPage = response.getInt("pageCount");

        JSONArray array = response.optJSONArray("articleList");
        List<AdviceEntity> articleEntities = new ArrayList<AdviceEntity>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            AdviceEntity aed = new AdviceEntity();

            aed.articleId = jo.getString("articleId");
            aed.title = jo.getString("title");
            aed.summary = jo.getString("content");

            articleEntities.add(aed);
        }
        page.advices = articleEntities;
        return page;
    }

    /**
     * The article sits inside a mandatory "article" object; "articleId", "title" and "content" are
     * all required inside it.
     */
    @Override
    public AdviceEntity parseAdvice(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        AdviceEntity ade = new AdviceEntity();
        JSONObject jo = response.getJSONObject("article");

        ade.articleId = jo.getString("articleId");
        ade.title = jo.getString("title");
        // The article text goes into content here, while parseSummary puts the same key into
        // summary, the list-row text.
        ade.content = jo.getString("content");
        return ade;
    }

    /**
     * Both checks run. Each record's id, expert name and fee date are mandatory strings.
     */
    @Override
    public List<PrescriptionRecordEntity> parsePrescriptionRecords(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        List<PrescriptionRecordEntity> prs = new ArrayList<PrescriptionRecordEntity>();
        JSONArray array = response.optJSONArray("items");
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            PrescriptionRecordEntity pre = new PrescriptionRecordEntity();
            pre.setRecipeId(jo.getString("recipeId"));
            pre.setExpertName(jo.getString("expertName"));
            pre.setFeeDate(jo.getString("feeDate"));
            prs.add(pre);
        }
        return prs;
    }

    /**
     * Only the drug list is filled on the returned entity. The drug name, number and unit are all
     * read as strings, so a numeric drugNum is coerced to text.
     */
    @Override
    public PrescriptionInfoEntity parsePrescription(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        PrescriptionInfoEntity pie = new PrescriptionInfoEntity();
        List<DrugEntity> drugEntities = new ArrayList<DrugEntity>();
        JSONArray array = response.optJSONArray("items");
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            DrugEntity de = new DrugEntity();
            de.setDrugName(jo.getString("drugName"));
            de.setDrugNum(jo.getString("drugNum"));
            de.setDrugUnit(jo.getString("drugUnit"));
            drugEntities.add(de);
        }
        pie.setDrugs(drugEntities);
        return pie;
    }

    /**
     * Same null-tolerant handling of "items" as parseWaitingQueue: absent or JSON null gives an
     * empty list. Element parsing is left to SubHospitalEntity.fromJson.
     */
    public ArrayList<SubHospitalEntity> parseSubHospitals2(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        ArrayList<SubHospitalEntity> hospitalEntityList = new ArrayList<SubHospitalEntity>();
        if(!response.isNull("items")){
            JSONArray array = response.optJSONArray("items");
            for(int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                // SubHospitalEntity.fromJson decides how each element is read and what counts as a
                // valid row.
                hospitalEntityList.add(SubHospitalEntity.fromJson(jo));
            }
        }
        return hospitalEntityList;
    }

    /**
     * The result is a plain list of channel names taken from each item's "payChannel", in server
     * order.
     */
    @Override
    public ArrayList<String> parseStringList(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        ArrayList<String> payTypeEntityList = new ArrayList<String>();
        JSONArray array = response.optJSONArray("items");
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            String payType = jo.getString("payChannel");
            payTypeEntityList.add(payType);
        }
        return payTypeEntityList;
    }

    /**
     * Copies the payment parameters verbatim. "code" and "flag" are read with getString, which
     * coerces their numbers to text, so code 200 is stored as "200". Every key is mandatory.
     */
    @Override
    public WeixinPayParamEntity parseWeixinPay(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        WeixinPayParamEntity pie = new WeixinPayParamEntity();
        pie.setCode(response.getString("code"));
        pie.setFlag(response.getString("flag"));
        pie.setMessage(response.getString("message"));
        pie.setPayParam(response.getString("payParam"));
        pie.setAppId(response.getString("appId"));
        pie.setAppKey(response.getString("appKey"));
        pie.setPartnerId(response.getString("partnerId"));
        pie.setPrepayId(response.getString("prepayId"));
        pie.setNonceStr(response.getString("nonceStr"));
        pie.setTimeStamp(response.getString("timeStamp"));
        pie.setPackageValue(response.getString("packageValue"));
        return pie;
    }

    /**
     * Returns true whenever the code check passes; any failure surfaces as an exception, never as
     * false.
     */
    @Override
    public boolean parseBoolean(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        return true;
    }


    /**
     * Every paging value and row field uses an optX call, so missing keys give 0 or "" and only
     * the code check can throw.
     */
    @Override
    public PageData<ExpertSchedule> parseDoctorSearchPage(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        PageData<ExpertSchedule> pd = new PageData<ExpertSchedule>();
        pd.setPageIndex(jo.optInt("pageNo"));
        pd.setPageSize(jo.optInt("pageSize"));
        pd.setTotalPages(jo.optInt("pageCount"));
        pd.setTotalCount(jo.optInt("recordCount"));

        JSONArray ja = jo.optJSONArray("items");
        List<ExpertSchedule> schedules = new ArrayList<ExpertSchedule>();
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            ExpertSchedule es = new ExpertSchedule();
            es.setExpertId(_jo.optString("doctorId"));
            es.setExpertName(_jo.optString("doctorName"));
            es.setExpertPhoto(_jo.optString("doctorPhoto"));
            es.setExpertTechnicalTitle(_jo.optString("doctorTechnicalTitle"));
            es.setExpertAcademicTitle(_jo.optString("doctorAcademicTitle"));
            es.setFeature(_jo.optString("feature"));
            es.setHospDeptId(_jo.optString("departmentId"));
            es.setHospDeptName(_jo.optString("departmentName"));
            es.setHospitalId(_jo.optString("hospitalId"));
            es.setHospitalName(_jo.optString("hospitalName"));
            es.setPatientCount(_jo.optString("patientCount"));
            // Holds the raw "doctorHaoyuanStatus" number, not the DoctorState mapping used by
            // parseDoctorBriefs.
            es.setStatus(_jo.optInt("doctorHaoyuanStatus"));
            schedules.add(es);
        }
        pd.setItems(schedules);
        return pd;
    }

    /**
     * A lenient page of order rows. "clinicFee" is kept as a string here, whereas the
     * AppointmentOrder parsers read it as an integer.
     */
    @Override
    public PageData<DoctorDetail> parsePagedOrders(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        PageData<DoctorDetail> pd = new PageData<DoctorDetail>();
        pd.setPageIndex(jo.optInt("pageNo"));
        pd.setPageSize(jo.optInt("pageSize"));
        pd.setTotalPages(jo.optInt("pageCount"));
        pd.setTotalCount(jo.optInt("recordCount"));

        JSONArray ja = jo.optJSONArray("items");
        List<DoctorDetail> doctorDetails = new ArrayList<DoctorDetail>();
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            DoctorDetail dd = new DoctorDetail();
            dd.setPatientName(_jo.optString("name"));
            dd.setOrderNo(_jo.optString("orderNo"));
            dd.setOrderStatus(_jo.optString("orderStatus"));
            dd.setExpertAcademicTitle(_jo.optString("expertAcademicTitle"));
            dd.setExpertId(_jo.optString("expertId"));
            dd.setExpertName(_jo.optString("expertName"));
            dd.setExpertPhoto(_jo.optString("expertPhoto"));
            // The key is read with this spelling, "expertTechicalTitle", and the same spelling is
            // used by the appointment parsers.
            dd.setExpertTechnicalTitle(_jo.optString("expertTechicalTitle"));
            dd.setHospitalId(_jo.optString("hospitalId"));
            dd.setHospitalName(_jo.optString("hospitalName"));
            dd.setHospDeptId(_jo.optString("hospDeptId"));
            dd.setHospDeptName(_jo.optString("hospDeptName"));
            dd.setCreatedTime(_jo.optString("createdTime"));
            dd.setClinicTime(_jo.optString("clinicTime"));
            dd.setClinicFee(_jo.optString("clinicFee"));
            dd.setClinicDate(_jo.optString("clinicDate"));
            dd.setAction(_jo.optInt("action"));
            dd.setResendSms(_jo.optInt("resendSMS"));
            doctorDetails.add(dd);
        }
        pd.setItems(doctorDetails);
        return pd;
    }

    /**
     * Both checks run first; the returned value is "flag" with 0 as the fallback.
     */
    @Override
    public Integer parseInteger(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optInt("flag");
    }

    /**
     * The id and "patientId" are read as longs, and "cardType" as an int, all mandatory. Only
     * "bindStatus" defaults to 0.
     */
    @Override
    public List<JiuZhenKaEntity> parseMedicalCards(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        ArrayList<JiuZhenKaEntity> medicalCards = new ArrayList<JiuZhenKaEntity>();
        JSONArray ja = response.optJSONArray("items");
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            JiuZhenKaEntity jzk = new JiuZhenKaEntity();
            jzk.setId(_jo.getLong("id"));
            jzk.setHospitalId(_jo.getString("hospitalId"));
            jzk.setPatientId(_jo.getLong("patientId"));
            jzk.setCardNo(_jo.getString("cardNo"));
            jzk.setCardType(_jo.getInt("cardType"));
            jzk.setBindStatus(_jo.optInt("bindStatus"));
            medicalCards.add(jzk);
        }
        return medicalCards;
    }

    /**
     * Returns "cardNo" after both checks, or "" when the key is missing.
     */
    @Override
    public String parseStringValue(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("cardNo");
    }

    /**
     * Returns "url", or "" when the server omits it.
     */
    @Override
    public String parseHospitalArticleUrl(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);

        return response.optString("url");
    }

    /**
     * Returns 0 whenever the code check passes; no field of the response is read.
     */
    @Override
    public int parseInt(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        return 0;
    }

    /**
     * Paging values default to 0 and the user name to "". Unlike most list parsers here, a missing
     * "items" is checked for null and gives an empty list.
     */
    @Override
    public MyReportListEntity parseReportList(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        MyReportListEntity report = new MyReportListEntity();

        report.setRecordCount(response.optInt("recordCount"));
        report.setPageNo(response.optInt("pageNo"));
        report.setPageSize(response.optInt("pageSize"));
        report.setPageCount(response.optInt("pageCount"));
        report.setUserName(response.optString("userName"));

        ArrayList<MyReportEntity> items = new ArrayList<MyReportEntity>();
        JSONArray array = response.optJSONArray("items");
        if(array != null){
            for(int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                MyReportEntity me = new MyReportEntity();
                // Within a row, only the report id and name are mandatory. Time and hospital
                // default to "", and type and markRead to 1 as given below.
                me.setReportId(jo.getString("reportId"));
                me.setReportName(jo.getString("reportName"));
                me.setReportDate(jo.optString("reportTime"));
                me.setReportType(jo.optInt("reportType", 1));
                me.setMarkRead(jo.optInt("markRead", 1));
                me.setHospitalId(jo.optString("hospitalId"));
                items.add(me);
            }
        }
        report.setItems(items);
        return report;
    }

    /**
     * Unlike parseInteger, "flag" is read with getInt here, so a response without a flag key
     * throws JSONException after passing the code check.
     */
    @Override
    public int parseStatusCode(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        return response.getInt("flag");
    }

    /**
     * Same result shape as parseVerifyResult: the resultCode comes from the mandatory "flag" and
     * the message from "mobile". The flag test runs inside checkResponseCode for codes 0 and 200.
     */
    @Override
    public SendVerifyCodeResultEntity parseVerifyCode(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        SendVerifyCodeResultEntity result = new SendVerifyCodeResultEntity();
        result.setResultCode(response.getInt("flag"));
        result.setMessage(response.optString("mobile"));
        return result;
    }

    /**
     * "fileItemPath" is mandatory. A missing "isStore" reads as 1.
     */
    @Override
    public MyReportDetailEntity parseMyReportDetail(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        MyReportDetailEntity report = new MyReportDetailEntity();
        report.setImageUrl(response.getString("fileItemPath"));
        report.setCollectStatus(response.optInt("isStore", 1));
        return report;
    }

    @Override
    public void acknowledge(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
    }

    /**
     * A null "items" gives an empty list. optJSONObject returns null for a non-object element, and
     * that null is passed on to Article.fromJson.
     */
    @Override
    public List<Article> parseBanners(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        List<Article> articleList = new ArrayList<Article>();
        JSONArray array = response.optJSONArray("items");
        if(array != null){
            for(int i = 0; i < array.length(); i++) {
                Article article = Article.fromJson(array.optJSONObject(i));
                articleList.add(article);
            }
        }
        return articleList;
    }


    /**
     * The entity and its list are created before the checks, so a failed check discards them. The
     * "code" and "flag" numbers are stored as text by optString.
     */
    @Override
    public SurveyEntity parseSurvey(JSONObject response) throws OperationFailedException, JSONException {
        SurveyEntity survey = new SurveyEntity();
        List<SurveyListEntity> surveyList = new ArrayList<SurveyListEntity>();

        checkResponseCode(response);
        throwOnFlagError(response);
        survey.setCode(response.optString("code"));
        survey.setFlag(response.optString("flag"));
        survey.setMessage(response.optString("message"));

        JSONArray array = response.optJSONArray("items");
        for(int i = 0; i < array.length(); i++) {
            JSONObject jo = array.optJSONObject(i);
            SurveyListEntity surveyList2 = new SurveyListEntity();
            surveyList2.setCategory(jo.optInt("category"));
            surveyList2.setHospitalId(jo.optString("hospitalId"));
            // A missing id becomes 0, and the other numeric fields also default to 0.
            surveyList2.setId(jo.optLong("id"));
            surveyList2.setDeleted(jo.optInt("isDelete"));
            surveyList2.setSortCode(jo.optInt("sortCode"));
            surveyList2.setTitle(jo.optString("title"));
            surveyList2.setUrl(jo.optString("url"));
            surveyList.add(surveyList2);
        }
        survey.setItems(surveyList);

        return survey;
    }


    /**
     * Every field is optional. The expert count is read from the key spelled "expetrtCount", and
     * recommendType from "recommType".
     */
    @Override
    public ConsultRecord parseConsultDepartment(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        ConsultRecord consultRecord = new ConsultRecord();
        consultRecord.setHospDeptId(response.optString("hospDeptId"));
        consultRecord.setHospDeptName(response.optString("hospDeptName"));
        consultRecord.setHospitalId(response.optString("hospitalId"));
        consultRecord.setHospDeptRule(response.optString("hospDeptRule"));
        consultRecord.setStdDeptId(response.optString("stdDeptId"));
        consultRecord.setStdDeptName(response.optString("stdDeptName"));
        consultRecord.setCategory(response.optString("category"));
        consultRecord.setSubCategory(response.optString("subCategory"));
        consultRecord.setFeatureFlag(response.optInt("featureFlag"));
        consultRecord.setRecommendType(response.optInt("recommType"));
        consultRecord.setExpertCount(response.optInt("expetrtCount"));

        return consultRecord;
    }

    /**
     * True when "flag" is 0 or absent after the code check, and false for any other value that
     * gets past that check.
     */
    @Override
    public boolean parseFlag(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        return response.optInt("flag",0)==0 ? true : false;
    }

    /**
     * Same "depts"/"childs" tree as parseDepartmentList, but names and ids use optString, so a
     * missing key gives "" instead of aborting the parse.
     */
    @Override
    public List<GeneralDepartment> parseDepartments(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        List<GeneralDepartment> generalDepartments = new ArrayList<GeneralDepartment>();
        JSONArray array = response.optJSONArray("depts");
        for(int i = 0; i < array.length(); i++) {
            GeneralDepartment gd = new GeneralDepartment();
            List<Department> departments = new ArrayList<Department>();
            JSONObject _jo = array.getJSONObject(i);
            gd.setName(_jo.optString("name"));
            JSONArray _arr = _jo.optJSONArray("childs");
            for(int j = 0; j < _arr.length(); j++) {
                JSONObject __jo = _arr.getJSONObject(j);
                Department d = new Department();
                d.setDeptId(__jo.optString("deptId"));
                d.setDeptName(__jo.optString("deptName"));
                departments.add(d);
            }
            gd.setDepartments(departments);
            generalDepartments.add(gd);
        }
        return generalDepartments;
    }

    /**
     * Returns the "content" text after both checks, or "" when it is absent.
     */
    @Override
    public String parseMessage(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("content");
    }

    /**
     * The array order is fixed: index 0 holds "url" and index 1 holds "urlHost". Either one is ""
     * when missing.
     */
    @Override
    public String[] parseUrls(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        String[] urls = {response.optString("url"), response.optString("urlHost")};
        return urls;
    }

    /**
     * A lenient page of experts. The department name comes from the "departmentName" key, while
     * parseExpertDetail reads "hospDeptName" for the same setter.
     */
    @Override
    public PageData<DoctorConsult> parsePagedExperts(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        PageData<DoctorConsult> pd = new PageData<DoctorConsult>();
        pd.setPageIndex(jo.optInt("pageNo"));
        pd.setPageSize(jo.optInt("pageSize"));
        pd.setTotalPages(jo.optInt("pageCount"));
        pd.setTotalCount(jo.optInt("recordCount"));
        JSONArray ja = jo.optJSONArray("items");
        List<DoctorConsult> doctorConsultList = new ArrayList<DoctorConsult>();
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            DoctorConsult doctorConsult = new DoctorConsult();
            doctorConsult.setExpertId(_jo.optString("expertId"));
            doctorConsult.setExpertName(_jo.optString("expertName"));
            doctorConsult.setExpertAcademicTitle(_jo.optString("expertAcademicTitle"));
            doctorConsult.setExpertTechnicalTitle(_jo.optString("expertTechnicalTitle"));
            doctorConsult.setExpertPhoto(_jo.optString("expertPhoto"));
            doctorConsult.setConsultScope(_jo.optString("consultScope"));
            doctorConsult.setExpertFeature(_jo.optString("expertFeature"));
            doctorConsult.setHospDeptId(_jo.optString("hospDeptId"));
            doctorConsult.setHospDeptName(_jo.optString("departmentName"));

            // A missing sex reads as 0.
            doctorConsult.setExpertSex(_jo.optInt("expertSex"));
            doctorConsultList.add(doctorConsult);
        }
        pd.setItems(doctorConsultList);
        return pd;
    }

    /**
     * The single-expert detail adds the introduction, which the list rows do not carry. All fields
     * are optional.
     */
    @Override
    public DoctorConsult parseExpertDetail(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        DoctorConsult doctorConsult = new DoctorConsult();
        doctorConsult.setExpertId(response.optString("expertId"));
        doctorConsult.setExpertName(response.optString("expertName"));
        doctorConsult.setExpertAcademicTitle(response.optString("expertAcademicTitle"));
        doctorConsult.setExpertTechnicalTitle(response.optString("expertTechnicalTitle"));
        doctorConsult.setExpertPhoto(response.optString("expertPhoto"));
        doctorConsult.setExpertIntroduction(response.optString("expertIntroduction"));
        doctorConsult.setExpertFeature(response.optString("expertFeature"));
        doctorConsult.setExpertSex(response.optInt("expertSex"));
        doctorConsult.setConsultScope(response.optString("consultScope"));
        doctorConsult.setHospDeptId(response.optString("hospDeptId"));
        doctorConsult.setHospDeptName(response.optString("hospDeptName"));
        return doctorConsult;
    }

    /**
     * A lenient page of comments. The grade, status, patient sex and patient age are ints
     * defaulting to 0; everything else is a string defaulting to "".
     */
    @Override
    public PageData<DoctorConsultCommentEntity> parsePagedComments(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        PageData<DoctorConsultCommentEntity> pd = new PageData<DoctorConsultCommentEntity>();
        pd.setPageIndex(jo.optInt("pageNo"));
        pd.setPageSize(jo.optInt("pageSize"));
        pd.setTotalPages(jo.optInt("pageCount"));
        pd.setTotalCount(jo.optInt("recordCount"));
        JSONArray ja = jo.optJSONArray("items");
        List<DoctorConsultCommentEntity> entities = new ArrayList<DoctorConsultCommentEntity>();
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            DoctorConsultCommentEntity dcce = new DoctorConsultCommentEntity();
            dcce.setCommentId(_jo.optString("commentId"));
            dcce.setConsultId(_jo.optString("consultId"));
            dcce.setExpertId(_jo.optString("expertId"));
            dcce.setExpertName(_jo.optString("expertName"));
            dcce.setGrade(_jo.optInt("grade"));
            dcce.setContent(_jo.optString("content"));
            dcce.setStatus(_jo.optInt("status"));
            dcce.setCommentTime(_jo.optString("commentTime"));
            dcce.setApprovalTime(_jo.optString("approvalTime"));
            dcce.setConsultPatientId(_jo.optString("consultPatientId"));
            dcce.setConsultPatientName(_jo.optString("consultPatientName"));
            dcce.setConsultPatientSex(_jo.optInt("consultPatientSex"));
            dcce.setConsultPatientAge(_jo.optInt("consultPatientAge"));
            dcce.setConsultContent(_jo.optString("consultContent"));
            dcce.setConsultTime(_jo.optString("consultTime"));

            entities.add(dcce);
        }
        pd.setItems(entities);
        return pd;
    }

    /**
     * Returns the server's "message" text after both checks.
     */
    @Override
    public String parseCommentMessage(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("message");
    }

    /**
     * A lenient page of consultations. The two unread counters and the comment grade default to 0
     * when absent.
     */
    @Override
    public PageData<DoctorConsultList> parsePagedRecords(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        PageData<DoctorConsultList> pd = new PageData<DoctorConsultList>();
        pd.setPageIndex(jo.optInt("pageNo"));
        pd.setPageSize(jo.optInt("pageSize"));
        pd.setTotalPages(jo.optInt("pageCount"));
        pd.setTotalCount(jo.optInt("recordCount"));
        JSONArray ja = jo.optJSONArray("items");
        List<DoctorConsultList> entities = new ArrayList<DoctorConsultList>();
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            DoctorConsultList dcl = new DoctorConsultList();
            dcl.setSource(_jo.optInt("source"));
            dcl.setConsultId(_jo.optString("consultId"));
            dcl.setHospDeptId(_jo.optString("hospDeptId"));
            dcl.setHospDeptName(_jo.optString("hospDeptName"));
            dcl.setExpertId(_jo.optString("expertId"));
            dcl.setExpertPhoto(_jo.optString("expertPhoto"));
            dcl.setConsultPatientId(_jo.optString("consultPatientId"));
            dcl.setConsultPatientName(_jo.optString("consultPatientName"));
            dcl.setConsultPatientSex(_jo.optInt("consultPatientSex"));
            // The patient age is read as a string here, but as an int in parsePagedComments.
            dcl.setConsultPatientAge(_jo.optString("consultPatientAge"));
            dcl.setConsultPatientPY(_jo.optString("consultPatientPY"));
            dcl.setExpertName(_jo.optString("expertName"));
            dcl.setContent(_jo.optString("content"));
            dcl.setConsultTime(_jo.optString("consultTime"));
            dcl.setConsultTimeDisplay(_jo.optString("consultTimeDisplay"));
            dcl.setStatus(_jo.optInt("status"));
            dcl.setExpertNotReadNum(_jo.optInt("expertNotReadNum"));
            dcl.setUserNotReadNum(_jo.optInt("userNotReadNum"));
            dcl.setCommentContent(_jo.optString("commentContent"));
            dcl.setCommentGrade(_jo.optInt("commentGrade"));
            entities.add(dcl);
        }
        pd.setItems(entities);
        return pd;
    }

    /**
     * The department fields come from "departmentId" and "departmentName". Each entry in "attachs"
     * becomes a ConsultAttach bound to this detail object.
     */
    @Override
    public DoctorConsultDetail parseConsultDetail(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        DoctorConsultDetail doctorConsultDetail = new DoctorConsultDetail();
        doctorConsultDetail.setConsultId(jo.optString("consultId"));
        doctorConsultDetail.setStatus(jo.optInt("status"));
        doctorConsultDetail.setConsultPatientName(jo.optString("consultPatientName"));
        doctorConsultDetail.setConsultPatientSex(jo.optInt("consultPatientSex"));
        doctorConsultDetail.setConsultPatientAge(jo.optString("consultPatientAge"));
        doctorConsultDetail.setExpertId(jo.optString("expertId"));
        doctorConsultDetail.setExpertName(jo.optString("expertName"));
        doctorConsultDetail.setExpertPhoto(jo.optString("expertPhoto"));
        doctorConsultDetail.setHospDeptId(jo.optString("departmentId"));
        doctorConsultDetail.setHospDeptName(jo.optString("departmentName"));
        doctorConsultDetail.setIsFocus(jo.optInt("isFocus"));
        doctorConsultDetail.setContent(jo.optString("content"));
        doctorConsultDetail.setConsultTime(jo.optString("consultTime"));

        List<ConsultAttach> attaches = new ArrayList<ConsultAttach>();
        JSONArray ja = jo.optJSONArray("attachs");
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            // The attachment receives the parent detail in its constructor, so each attachment
            // holds a reference back to its consultation.
            ConsultAttach consultAttach = new ConsultAttach(doctorConsultDetail);
            consultAttach.setAttachId(_jo.optString("attachId"));
            consultAttach.setAttachType(_jo.optInt("type"));
            consultAttach.setAttachUrl(_jo.optString("path"));
            consultAttach.setAttachThumbUrl(_jo.optString("pathAbbr"));
            attaches.add(consultAttach);
        }
        doctorConsultDetail.setAttaches(attaches);
        return doctorConsultDetail;
    }

    /**
     * Returns the new consultation's id, or "" when the key is absent.
     */
    @Override
    public String parseConsultId(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("consultId");
    }

    @Override
    public String parseConsultDeleteMessage(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("message");
    }

    /**
     * Returns the id of the message just sent, or "" when the key is absent.
     */
    @Override
    public String parseConsultMsgId(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("consultMsgId");
    }

    /**
     * Messages are collected into a LinkedList in the server's array order. Each message is
     * constructed with the DoctorConsultMessage that contains it.
     */
    @Override
    public DoctorConsultMessage parseConsultMessages(JSONObject jo)
            throws OperationFailedException, JSONException {
        checkResponseCode(jo);
        DoctorConsultMessage dcm = new DoctorConsultMessage();
        dcm.setConsultId(jo.optString("consultId"));
        dcm.setStatus(jo.optInt("status"));
        LinkedList<ConsultMessage> consultMessages = new LinkedList<ConsultMessage>();
        JSONArray ja = jo.optJSONArray("items");
        for(int i = 0; i < ja.length(); i++) {
            JSONObject _jo = ja.getJSONObject(i);
            // The parent object is passed in before the fields are set, so every message points
            // back to the same container.
            ConsultMessage dcme = new ConsultMessage(dcm);
            dcme.setConsultMsgId(_jo.optString("consultMsgId"));
            dcme.setType(_jo.optInt("type"));
            dcme.setContent(_jo.optString("content"));
            // voice messages (type 3, .amr or .mp3) also get their file
            if(_jo.optInt("type") == 3 || _jo.optString("path").endsWith(".amr") ||_jo.optString("path").endsWith(".mp3")){
                dcme.setPath(_jo.optString("path"));
                // FileUtil.downloadFile runs inside the loop for each matching item, and its
                // result is stored on the message. For example, an item with type 1 whose path
                // ends in ".mp3" still goes through this branch.
                dcme.setFile(FileUtil.downloadFile(_jo.optString("path")));
            }else{
                // Non-matching items keep only the path string; setFile is never called for them.
                dcme.setPath(_jo.optString("path"));
            }

            dcme.setPathAbbr(_jo.optString("pathAbbr"));
            dcme.setExpertId(_jo.optString("expertId"));
            dcme.setConsultPatientId(_jo.optString("consultPatientId"));
            dcme.setIsRead(_jo.optInt("isRead"));
            dcme.setReplyTime(_jo.optString("replyTime"));
            dcme.setVoiceTime(_jo.optString("voiceTime"));
            //消息时间是否显示
            dcme.setIsShowTime(_jo.optInt("isShowTime"));
            consultMessages.add(dcme);
        }
        dcm.setConsultMessages(consultMessages);
        return dcm;
    }

    /**
     * Returns the "message" text, or "" when it is absent.
     */
    @Override
    public String parseLabel(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        return response.optString("message");
    }

    /**
     * A missing "items" is checked for null and gives an empty list. Every file field is optional.
     */
    @Override
    public List<DoctorConsultAttachEntity> parseFiles(JSONObject response)
            throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        List<DoctorConsultAttachEntity> result = new ArrayList<DoctorConsultAttachEntity>();
        JSONArray jsonArray = response.optJSONArray("items");
        if(jsonArray != null){
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                DoctorConsultAttachEntity dcae = new DoctorConsultAttachEntity();
                dcae.setKanoFileId(jo.optString("kanoFileId"));
                dcae.setFilePath(jo.optString("filePath"));
                dcae.setFilePathAbbr(jo.optString("filePathAbbr"));
                dcae.setOriginalFilename(jo.optString("originalFilename"));
                dcae.setMp3FilePath(jo.optString("mp3FilePath"));
                result.add(dcae);
            }
        }
        return result;
    }

    /**
     * Only the first element of "items" is read; any later pictures are ignored.
     */
    @Override
    public LabelValue parseDepartmentPicture(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        JSONArray array = response.optJSONArray("items");
        LabelValue labelValue = new LabelValue();
        // An empty array returns a LabelValue whose label and value were never set.
        if(array.length() != 0 ){
            JSONObject jo = array.getJSONObject(0);
            labelValue.setValue(jo.optString("pictureName"));
            labelValue.setLabel(jo.optString("pictureUrl"));
        }
        return labelValue;
    }

    /**
     * The count is filled from the optional "status" integer (default 0) and the name from
     * "message" (default "").
     */
    @Override
    public NamedCount parseExpertStatus(JSONObject response) throws OperationFailedException, JSONException {
        checkResponseCode(response);
        throwOnFlagError(response);
        NamedCount namedCount = new NamedCount();
        namedCount.setCount(response.optInt("status"));
        namedCount.setName(response.optString("message"));
        return namedCount;
    }
}
