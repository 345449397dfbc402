package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSONObject request bodies. Only buildBaseRequest and buildEmptyRequest declare no
 * JSONException, so only they can be called without handling it.
 */
public interface RequestBuilder {
	JSONObject buildBaseRequest();

	/**
	 * Has the same (int, int) shape as buildRangeRequest and buildIndexRequest, so a call to the
	 * wrong one compiles.
	 */
	JSONObject buildPagedRequest(int pageNo, int pageSize)throws JSONException;

	JSONObject buildContactRequest(ContactEntity contact)throws JSONException;

	JSONObject buildContactNameRequest(ContactEntity contactEntity, String name)throws JSONException;

	JSONObject buildDefaultContactRequest(ContactEntity contactEntity, boolean isDefault)throws JSONException;

	JSONObject buildOrderRequest(OrderSubmitEntity entity)throws JSONException;

	JSONObject buildPersonalInfoRequest(PersonalInfo info, String token)throws JSONException;

	JSONObject buildConsultSubmitRequest(DoctorConsultSubmit entity)throws JSONException;

	JSONObject buildTokenRequest(String activateToken)throws JSONException;

	JSONObject buildListRequest(String userId, int pageNo, int pageSize)throws JSONException;

	JSONObject buildListWithTypeRequest(String userId, int pageNo,
			int pageSize, int chatType)throws JSONException;

	JSONObject buildRequestWithText(String accessKey, int pageNum,int pageSize, String message)throws JSONException;

	JSONObject buildIdTextRequest(String clientId, int digestType,String message)throws JSONException;

	JSONObject buildPairRequest(String accessKey, String gson)throws JSONException;

	JSONObject buildTripleRequest(String accessKey, String cookie,String barCode)throws JSONException;

	JSONObject buildEmptyRequest();


	JSONObject buildRangeRequest(int pageNum, int pageSize)throws JSONException;

	JSONObject buildOrderConfirmRequest(OrderSubmitEntity submitEntity)throws JSONException;

	JSONObject buildKeyRequest(String accessKey)throws JSONException;

	JSONObject buildPageKeyRequest(String accessKey, int pageNum,int pageSize)throws JSONException;

	JSONObject buildNamedRequest(String name, String password) throws JSONException;

	JSONObject buildNamedTripleRequest(String oldPassword, String mandarin,
			String newPassword)throws JSONException;

	/**
	 * Has the same (int, int) shape as buildPagedRequest and buildRangeRequest, so a call to the
	 * wrong one compiles.
	 */
	JSONObject buildCountRequest(int pageNo, int pageSize)throws JSONException;

	JSONObject buildSingleKeyRequest(String recordId) throws JSONException;

	JSONObject buildPairKeyRequest(String cookie, String orderNoOrAppointId)throws JSONException;

	/**
	 * Takes three Strings in the order orderId, accessKey, extra, and a swapped call still
	 * compiles.
	 */
	JSONObject buildTripleKeyRequest(String orderId, String accessKey,String extra)throws JSONException;

	JSONObject buildIndexRequest(int position, int offset)throws JSONException;

	JSONObject buildCodeRequest(String hospitalCode)throws JSONException;

	JSONObject buildCodePairRequest(String hospDeptId, String expertId)throws JSONException;

	/**
	 * Here mandarin and dialect are Strings, and mandarin comes first, the reverse of
	 * buildCountRequest.
	 */
	JSONObject buildCodeTripleRequest(String accessKey, String mandarin,String dialect)throws JSONException;

	JSONObject buildEventRequest(String appVersion)throws JSONException;

	JSONObject buildEventTripleRequest(String accessKey, String cookie,String signature)throws JSONException;

	JSONObject buildFetchRequest(String cookie)throws JSONException;

	JSONObject buildQueryRequest(String orderId)throws JSONException;

	JSONObject buildLookupRequest(String cookie)throws JSONException;


	JSONObject buildInfoRequest(String accessKey)throws JSONException;

}
