/*
 * Turns plain arguments and entity objects into org.json request bodies for the server API, one
 * builder method per request shape. Each method creates a fresh JSONObject, copies values under
 * fixed server field names, and returns it without sending anything; callers hand the result to
 * the HTTP client. Passwords never go in as given: most go through CryptoUtils.rsaEncrypt, and one
 * login path goes through CryptoUtils.md5. Optional fields are left out of the body when their
 * guard fails rather than sent empty. Order builders flatten the order's extra name/value pairs
 * into a requiredDatas array.
 */
package com.talvetor.server.request;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.entity.NameValuePair;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.OrderType;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.support.CryptoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the API interface with the same simple name, so that interface is written with its
 * full package in the implements clause to avoid clashing with this class.
 */
public class RequestBuilder implements com.talvetor.server.api.RequestBuilder {
  @Override
  public JSONObject buildTripleRequest(final String loginId, final String password,
          final String code) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("loginId", loginId);
    // The password is RSA-encrypted before it is put, so only ciphertext appears in the JSON;
    // loginId and checkCode go through unchanged.
    result.put("password", CryptoUtils.rsaEncrypt(password));
    result.put("checkCode", code);
    return result;
  }

  @Override
  public JSONObject buildIdTextRequest(final String loginId, final int codeType, final String signtime) throws JSONException {
    JSONObject result = new JSONObject();
    // The login id goes out under the server's mobile field, and the signtime argument goes under
    // signature.
    result.put("mobile", loginId);
    result.put("type", codeType);
    result.put("signature", signtime);
    return result;
  }

  @Override
  public JSONObject buildRequestWithText(String loginId, int type, int codeSendType, String signtime) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("mobile", loginId);
    result.put("type", type);
    // Same fields as buildIdTextRequest, with codeSendType added.
    result.put("codeSendType", codeSendType);
    result.put("signature", signtime);
    return result;
  }

  @Override
  public JSONObject buildNamedTripleRequest(String mobile, String checkCode, String password) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("mobile", mobile);
    result.put("checkCode", checkCode);
    // Like buildTripleRequest, this path RSA-encrypts the password; only the field names and
    // argument order differ.
    result.put("password", CryptoUtils.rsaEncrypt(password));
    return result;
  }

  @Override
  public JSONObject buildPairRequest(final String email, final String password)
          throws JSONException {
    JSONObject result = new JSONObject();
    result.put("loginId", email);
    // This login path sends an MD5 digest of the password rather than the RSA form used by the
    // other builders, so the two login bodies are not interchangeable.
    result.put("password", CryptoUtils.md5(password));
    return result;
  }

  @Override
  public JSONObject buildListWithTypeRequest(String hosId, int type, int version, int hyType) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("hospitalId", hosId);
    result.put("deptType", type);
    // The version argument is sent as ordinaryDoctor.
    result.put("ordinaryDoctor", version);
    // A negative hyType leaves haoyuan out entirely. For example, hyType -1 yields only
    // hospitalId, deptType and ordinaryDoctor, while hyType 0 is still sent.
    if (hyType >= 0) {
      result.put("haoyuan", hyType);
    }
    return result;
  }

  @Override
  public JSONObject buildTokenRequest(final String hospDeptId) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("hospDeptId", hospDeptId);
    return result;
  }

  @Override
  public JSONObject buildBaseRequest() {
    // Returns a new empty object on each call, so a caller can add fields without affecting other
    // requests.
    return new JSONObject();
  }

  @Override
  public JSONObject buildKeyRequest(final String expertId) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("doctorId", expertId);
    // The expert id goes under doctorId, and returnQrCodeUrl is always sent as 0.
    result.put("returnQrCodeUrl", 0);
    return result;
  }

  @Override
  public JSONObject buildOrderRequest(final OrderSubmitEntity order) throws JSONException {
    JSONObject result = new JSONObject();
    // Field names differ from the entity getters: the source code goes under signature, the visit
    // type id under visitType, the mobile under backupMobile and the pay channel code under
    // payType.
    result.put("signature", order.getSourceCode());
    result.put("hospDeptId", order.getHospDeptId());
    result.put("shiftCaseId", order.getShiftCaseId());
    result.put("expertId", order.getExpertId());
    result.put("timeSectionId", order.getTimeSectionId());
    result.put("timeSection", order.getTimeSection());
    result.put("visitType", order.getVisitTypeId());
    result.put("backupMobile", order.getMobile());
    result.put("payType", order.getPayChannelCode());
    result.put("hospitalId", order.getHospitalId());
    result.put("checkCode", order.getVerifyCode());
    // getContact() must return a contact here, or a NullPointerException ends the build.
    result.put("patientId", order.getContact().getId());

    // escortId is added only for agreed orders, and in that case the emergency contact must be
    // present. When the order is not agreed, the key is absent rather than empty.
    if (order.isAgreed()) {
      result.put("escortId", order.getEmergencyContact().getId());
    }
    // Each extra becomes an object with name and value keys, in list order. An empty extras list
    // still sends an empty requiredDatas array.
    JSONArray array = new JSONArray();
    for (int i = 0; i < order.getExtras().size(); i++) {
      JSONObject object = new JSONObject();
      NameValuePair pair = order.getExtras().get(i);
      object.put("name", pair.getName());
      object.put("value", pair.getValue());
      array.put(object);
    }

    result.put("requiredDatas", array);

    return result;
  }

  @Override
  public JSONObject buildContactRequest(final ContactEntity contact) throws JSONException {
    JSONObject result = new JSONObject();

    result.put("name", contact.getName());
    result.put("cardNo", contact.getCardNo());
    result.put("mobile", contact.getMobile());
    result.put("provinceId", contact.getProvinceId());
    result.put("cityId", contact.getCityId());
    result.put("areaId", contact.getAreaId());
    result.put("address", contact.getAddress());
    // Relation and gender are sent as their codes, so both must be non-null on the contact.
    result.put("relation", contact.getRelation().getCode());
    result.put("birthday", contact.getBirthday());
    result.put("sex", contact.getGender().getCode());
    result.put("age", contact.getAge());
    result.put("healthCard", contact.getHealthCard());
    // isDefault is sent as a JSON boolean.
    result.put("isDefault", contact.isDefault());
    return result;
  }

  @Override
  public JSONObject buildNamedRequest(final String oldPassword, final String newPassword)
          throws JSONException {
    JSONObject result = new JSONObject();
    // Both passwords are RSA-encrypted separately, so only ciphertext goes under oldPwd and
    // newPwd.
    String oldEncrypted = CryptoUtils.rsaEncrypt(oldPassword);
    String newEncrypted = CryptoUtils.rsaEncrypt(newPassword);

    result.put("oldPwd", oldEncrypted);
    result.put("newPwd", newEncrypted);
    return result;
  }

  @Override
  public JSONObject buildTripleKeyRequest(final String text, String phone, String email) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("content", text);
    // Phone and email are optional: a null or empty value leaves its key out, so with both missing
    // the body carries only content.
    if (phone != null && phone.length() > 0) {
      result.put("mobile", phone);
    }
    if (email != null && email.length() > 0) {
      result.put("email", email);
    }
    return result;
  }

  @Override
  public JSONObject buildPersonalInfoRequest(final PersonalInfo info, String code)
          throws JSONException {
    JSONObject result = new JSONObject();
    result.put("mobile", info.getMobile());
    result.put("identityNo", info.getIdentityCard());
    result.put("name", info.getUserName());
    int nSex = info.getSex();
    // Only sex values 1 and 2 are forwarded; 0, negative values and values of 3 or more leave the
    // key out.
    if (nSex > 0 && nSex < 3) {
      result.put("sex", nSex);
    }
    if (code != null && !"".endsWith(code)) {
      result.put("checkCode", code);
    }

    return result;
  }

  @Override
  public JSONObject buildDefaultContactRequest(final ContactEntity contact, boolean genAll)
          throws JSONException {
    JSONObject result = new JSONObject();
    // With genAll set, the full profile fields are sent. Otherwise only id, mobile and isDefault
    // go out, and the contact's gender is never read.
    if (genAll) {
      result.put("id", contact.getId());
      result.put("mobile", contact.getMobile());
      result.put("sex", contact.getGender().getCode());
      result.put("birthday", contact.getBirthday());
      result.put("isDefault", contact.isDefault());
      result.put("name", contact.getName());
      result.put("cardNo", contact.getCardNo());
    } else {
      result.put("id", contact.getId());
      result.put("mobile", contact.getMobile());
      result.put("isDefault", contact.isDefault());
    }
    return result;
  }

  @Override
  public JSONObject buildSingleKeyRequest(final String id) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("id", id);
    return result;
  }

  @Override
  public JSONObject buildCodeRequest(final String orderNo) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("orderNo", orderNo);
    return result;
  }

  @Override
  public JSONObject buildEventRequest(final String orderNo) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("orderNo", orderNo);
    // Unlike buildCodeRequest, this body also carries a fixed literal under signature, whatever
    // the caller passes.
    result.put("signature", "示例医院");
    return result;
  }

  @Override
  public JSONObject buildFetchRequest(final String id) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("id", id);
    return result;
  }

  @Override
  public JSONObject buildCodeTripleRequest(final String hosId, final String dptId,
          final String docId) throws JSONException {
    JSONObject result = new JSONObject();
    // Arguments arrive as hospital, department, doctor, but the body maps docId to doctorId and
    // dptId to hospDeptId.
    result.put("hospitalId", hosId);
    result.put("doctorId", docId);
    result.put("hospDeptId", dptId);
    return result;
  }

  @Override
  public JSONObject buildPairKeyRequest(final String reportId, final String recipeId)
          throws JSONException {
    JSONObject result = new JSONObject();
    result.put("reportId", reportId);
    // The second argument is sent under reportType.
    result.put("reportType", recipeId);
    return result;
  }

  @Override
  public JSONObject buildIndexRequest(final int count, final int page) throws JSONException {
    JSONObject result = new JSONObject();
    // The first parameter becomes pageNo and the second becomes pageSize, so callers pass the page
    // number first.
    result.put("pageNo",count);
    result.put("pageSize",page);
    return result;
  }

  @Override
  public JSONObject buildPageKeyRequest(String key, int count, int page) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("articleId",key);
    return result;
  }

  @Override
  public JSONObject buildOrderConfirmRequest(OrderSubmitEntity order) throws JSONException {
    // Builds the same fields as buildOrderRequest except escortId, so the agreement flag has no
    // effect here. Keep the two field lists and requiredDatas loops in step when either changes.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("signature",order.getSourceCode());
    jsonObject.put("hospitalId", order.getHospitalId());
    jsonObject.put("hospDeptId", order.getHospDeptId());
    jsonObject.put("expertId", order.getExpertId());
    jsonObject.put("shiftCaseId", order.getShiftCaseId());
    jsonObject.put("timeSectionId", order.getTimeSectionId());
    jsonObject.put("timeSection", order.getTimeSection());
    jsonObject.put("visitType", order.getVisitTypeId());
    jsonObject.put("backupMobile", order.getMobile());
    jsonObject.put("checkCode", order.getVerifyCode());
    jsonObject.put("patientId", order.getContact().getId());
    jsonObject.put("payType", order.getPayChannelCode());
    JSONArray array = new JSONArray();
    for (int i = 0; i < order.getExtras().size(); i++) {
      JSONObject object = new JSONObject();
      NameValuePair pair = order.getExtras().get(i);
      object.put("name", pair.getName());
      object.put("value", pair.getValue());
      array.put(object);
    }

    jsonObject.put("requiredDatas", array);
    return jsonObject;
  }

  @Override
  public JSONObject buildEventTripleRequest(String id, String code, String mobile) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    // The id argument is sent as contactId.
    jsonObject.put("contactId", id);
    jsonObject.put("checkCode", code);
    jsonObject.put("mobile", mobile);
    return jsonObject;
  }

  @Override
  public JSONObject buildListRequest(String part, int sex, int init) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("partId", part);
    // The sex value goes out as gender without the 1-to-2 range check that
    // buildPersonalInfoRequest applies.
    jsonObject.put("gender", sex);
    return jsonObject;
  }

  @Override
  public JSONObject buildContactNameRequest(final ContactEntity contact, String code)
          throws JSONException {
    // Same contact fields as buildContactRequest minus age and isDefault, plus the verification
    // code.
    JSONObject result = new JSONObject();

    result.put("name", contact.getName());
    result.put("cardNo", contact.getCardNo());
    result.put("mobile", contact.getMobile());
    result.put("provinceId", contact.getProvinceId());
    result.put("cityId", contact.getCityId());
    result.put("areaId", contact.getAreaId());
    result.put("address", contact.getAddress());
    result.put("relation", contact.getRelation().getCode());
    result.put("birthday", contact.getBirthday());
    result.put("sex", contact.getGender().getCode());
    result.put("healthCard", contact.getHealthCard());
    // Passing a null code leaves checkCode absent, because org.json's put removes a key when given
    // a null value.
    result.put("checkCode", code);
    return result;
  }

  @Override
  public JSONObject buildQueryRequest(String patientId) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("patientId", patientId);
    return jsonObject;
  }

  @Override
  public JSONObject buildLookupRequest(String id) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("recipeId", id);
    return jsonObject;
  }
  @Override
  public JSONObject buildPagedRequest(int currentPage, int pageSize) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("pageNo", currentPage);
    jsonObject.put("pageSize", pageSize);
    // The three paged order queries share pageNo and pageSize and differ only in the OrderType
    // code: ALLORDER here, GUAHAOORDER in buildRangeRequest and SUBSCRIPTIONORDER in
    // buildCountRequest.
    jsonObject.put("type", OrderType.ALLORDER.getCode());
    return jsonObject;
  }

  @Override
  public JSONObject buildRangeRequest(int currentPage, int pageSize) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("pageNo", currentPage);
    jsonObject.put("pageSize", pageSize);
    jsonObject.put("type", OrderType.GUAHAOORDER.getCode());
    return jsonObject;
  }

  @Override
  public JSONObject buildCountRequest(int currentPage, int pageSize) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("pageNo", currentPage);
    jsonObject.put("pageSize", pageSize);
    jsonObject.put("type", OrderType.SUBSCRIPTIONORDER.getCode());
    return jsonObject;
  }

  @Override
  public JSONObject buildEmptyRequest() {
    // Like buildBaseRequest, this returns a fresh empty body on each call.
    return new JSONObject();
  }

  @Override
  public JSONObject buildInfoRequest(String id) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("contactId", id);
    return jsonObject;
  }

  @Override
  public JSONObject buildCodePairRequest(String deptId, String id) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("hospDeptId", deptId);
    result.put("expertId", id);
    return result;
  }

  @Override
  public JSONObject buildConsultSubmitRequest(DoctorConsultSubmit doctorConsultSubmit) throws JSONException {
    JSONObject json = new JSONObject();

    // Sex and age are forwarded exactly as the entity holds them, with no range checks here.
    json.put("hospDeptId", doctorConsultSubmit.getHospDeptId());
    json.put("expertId", doctorConsultSubmit.getExpertId());
    json.put("consultPatientName",doctorConsultSubmit.getConsultPatientName());
    json.put("consultPatientSex", doctorConsultSubmit.getConsultPatientSex());
    json.put("consultPatientAge", doctorConsultSubmit.getConsultPatientAge());
    json.put("content", doctorConsultSubmit.getContent());
    // attaches and shrinks are put as the entity returns them, with no conversion in this method.
    json.put("attaches", doctorConsultSubmit.getAttaches());
    json.put("shrinks", doctorConsultSubmit.getShrinks());

    return json;
  }
}
