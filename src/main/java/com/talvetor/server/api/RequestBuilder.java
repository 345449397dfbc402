/*
 * Declares the builders that put together the JSON for server requests: each method takes the
 * values of one request, as plain arguments or as an entity, and returns them as a JSONObject.
 * Only buildBaseRequest and buildEmptyRequest declare no JSONException, and neither of them takes
 * an argument.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface RequestBuilder {
	JSONObject buildBaseRequest();

	JSONObject buildPagedRequest(int pageNo, int pageSize)throws JSONException;

	JSONObject buildContactRequest(ContactEntity contact)throws JSONException;

	/**
	 * Takes the contact together with a separate check code String, unlike buildContactRequest,
	 * which takes the contact alone.
	 */
	JSONObject buildContactNameRequest(ContactEntity contactEntity, String checkCode)throws JSONException;

	JSONObject buildDefaultContactRequest(ContactEntity contactEntity, boolean allFields)throws JSONException;

	/**
	 * buildOrderRequest and buildOrderConfirmRequest both take only an OrderSubmitEntity, so a
	 * call to the wrong one compiles.
	 */
	JSONObject buildOrderRequest(OrderSubmitEntity entity)throws JSONException;

	JSONObject buildPersonalInfoRequest(PersonalInfo info, String checkCode)throws JSONException;

	JSONObject buildConsultSubmitRequest(DoctorConsultSubmit entity)throws JSONException;

	JSONObject buildTokenRequest(String hospDeptId)throws JSONException;

	JSONObject buildListRequest(String partId, int gender, int init)throws JSONException;

	JSONObject buildListWithTypeRequest(String hospitalId, int deptType,
			int ordinaryDoctor, int haoyuan)throws JSONException;

	/**
	 * Takes two ints in a row, type before codeSendType, and a swapped pair of them compiles;
	 * buildIdTextRequest takes a single int in that place.
	 */
	JSONObject buildRequestWithText(String mobile, int type,int codeSendType, String signature)throws JSONException;

	JSONObject buildIdTextRequest(String mobile, int codeType,String signature)throws JSONException;

	JSONObject buildPairRequest(String loginId, String password)throws JSONException;

	/**
	 * The check code comes last, after the password; buildNamedTripleRequest orders its three
	 * Strings differently, with the mobile first and the password last.
	 */
	JSONObject buildTripleRequest(String loginId, String password,String checkCode)throws JSONException;

	JSONObject buildEmptyRequest();


	JSONObject buildRangeRequest(int pageNum, int pageSize)throws JSONException;

	JSONObject buildOrderConfirmRequest(OrderSubmitEntity submitEntity)throws JSONException;

	JSONObject buildKeyRequest(String doctorId)throws JSONException;

	JSONObject buildPageKeyRequest(String articleId, int offset,int size)throws JSONException;

	/**
	 * The old password comes first and the new one second; both are Strings, so a swapped call
	 * compiles.
	 */
	JSONObject buildNamedRequest(String oldPassword, String newPassword) throws JSONException;

	JSONObject buildNamedTripleRequest(String mobile, String checkCode,
			String password)throws JSONException;

	/**
	 * Has the same (int, int) shape as buildPagedRequest and buildRangeRequest, so a call to the
	 * wrong one compiles.
	 */
	JSONObject buildCountRequest(int pageNo, int pageSize)throws JSONException;

	JSONObject buildSingleKeyRequest(String recordId) throws JSONException;

	JSONObject buildPairKeyRequest(String reportId, String reportType)throws JSONException;

	/**
	 * Takes three Strings in the order content, mobile, email, and a swapped call still
	 * compiles.
	 */
	JSONObject buildTripleKeyRequest(String content, String mobile,String email)throws JSONException;

	/**
	 * Also has the (int, int) shape of buildPagedRequest, buildRangeRequest and buildCountRequest.
	 */
	JSONObject buildIndexRequest(int pageNo, int pageSize)throws JSONException;

	JSONObject buildCodeRequest(String orderNo)throws JSONException;

	JSONObject buildCodePairRequest(String hospDeptId, String expertId)throws JSONException;

	/**
	 * Takes three Strings, so a call that swaps the department id and the doctor id still
	 * compiles.
	 */
	JSONObject buildCodeTripleRequest(String hospitalId, String hospDeptId,String doctorId)throws JSONException;

	/**
	 * Takes an order number String, as buildCodeRequest does, so the two calls can't be told apart
	 * by their types.
	 */
	JSONObject buildEventRequest(String orderNo)throws JSONException;

	JSONObject buildEventTripleRequest(String contactId, String checkCode,String mobile)throws JSONException;

	JSONObject buildFetchRequest(String id)throws JSONException;

	JSONObject buildQueryRequest(String patientId)throws JSONException;

	JSONObject buildLookupRequest(String recipeId)throws JSONException;


	JSONObject buildInfoRequest(String contactId)throws JSONException;

}
