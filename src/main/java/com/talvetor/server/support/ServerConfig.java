/*
 * Holds the server base URLs as static state and builds each endpoint URL by appending a fixed
 * path to one of two bases: baseUrl for account, hospital, order, patient, card, report and
 * payment calls, and consultBaseUrl for online consultation calls. setServerUrl must run before
 * the baseUrl getters return absolute URLs, while the consultation getters already have a default
 * base. setServerUrl also derives the chat and IM host from the chosen URL.
 */
package com.talvetor.server.support;

import android.app.Application;

import com.google.inject.Inject;

/**
 * Static registry of server endpoints. Getters concatenate at call time, so they always reflect
 * the latest setServerUrl call.
 */
public class ServerConfig {

	@Inject
	private static Application application;
	/**
	 * Chat and IM hosts: setServerUrl sets both to the host of the selected base URL; the port
	 * stays fixed.
	 */
	public static String chatHost = "im.hospital.example";
	public static int chatPort = 9010;
	public static String imHost = "im.hospital.example";

	/**
	 * Assigning these public fields directly does not change baseUrl; only setServerUrl recomputes
	 * it.
	 */
	public static boolean useDebugServer = true;
	public static String debugBaseUrl = "";
	public static String releaseBaseUrl = "";

	/**
	 * Empty until setServerUrl runs, so every baseUrl getter returns a bare path such as
	 * "/user/account/login.json". needsReload reports this state.
	 */
	static String baseUrl = "";
	/**
	 * The online-consultation getters use this base; setServerUrl replaces it with the selected
	 * base URL.
	 */
	static String consultBaseUrl = "https://local-api-pre.hospital.example";

	/**
	 * Stores both URLs and picks one by useDebug. Every path starts with "/", so pass bases
	 * without a trailing slash. Example: with release URL R and useDebug false, getLoginUrl()
	 * returns R + "/user/account/login.json". The consult getters and the chat host follow the
	 * selected URL too.
	 */
	public static void setServerUrl(String debugUrl, String releaseUrl, boolean useDebug) {
		debugBaseUrl = debugUrl;
		releaseBaseUrl = releaseUrl;
		useDebugServer = useDebug;
		baseUrl = useDebugServer ? debugBaseUrl : releaseBaseUrl;
		// Before the first setServerUrl call, the consult getters return full URLs on the built-in
		// default while the baseUrl getters return bare paths; after it, both groups share one
		// base.
		consultBaseUrl = baseUrl;
		// A base with no host part, such as one without a scheme, makes getHost return null, so
		// both hosts become null; text that is not a valid URI makes URI.create throw
		// IllegalArgumentException after the URL fields above have already been updated.
		chatHost = imHost = java.net.URI.create(baseUrl).getHost();
	}

	public static boolean needsReload() {
		// Also stays true after setServerUrl if the selected URL was itself empty.
		return baseUrl.equals("");
	}

	public static String getRegisterUrl() {
		// Register, find-password, login and modify-password all sit under /user/account/; the
		// check-code getter between them uses /common/checkcode/ instead.
		return baseUrl + "/user/account/register.json";
	}

	public static String getCheckCodeUrl() {
		// getVerifyCodeUrl shares this /common/checkcode/ prefix; getOrderCheckCodeUrl is a
		// separate code endpoint under /order/ordermsg/.
		return baseUrl + "/common/checkcode/getcode.json";
	}

	public static String getFindPasswordUrl() {
		return baseUrl + "/user/account/findpassword.json";
	}

	public static String getLoginUrl() {
		return baseUrl + "/user/account/login.json";
	}

	public static String getDepartmentListUrl() {
		// Example: after setServerUrl(D, R, true) this returns D +
		// "/hospital/department/listbyhospitalid.json"; getDepartmentByHospDeptIdUrl uses the same
		// /hospital/department/ prefix.
		return baseUrl + "/hospital/department/listbyhospitalid.json";
	}

	public static String getShiftCaseUrl() {
		return baseUrl + "/deptShiftCase/getShiftCase.json";
	}

	public static String getSubHospitalListUrl() {
		return baseUrl + "/hospital/subhospital/list.json";
	}

	public static String getDoctorShiftCaseListUrl() {
		return baseUrl + "/doctor/doctorshiftcase/list.json";
	}

	public static String getDoctorRuleUrl() {
		return baseUrl + "/doctor/doctorrule/getrule.json";
	}

	public static String getSubmitOrderUrl() {
		// getSubmitGuahaoOrderUrl is the sibling endpoint under the same /order/submitorder/ path.
		return baseUrl + "/order/submitorder/submit.json";
	}

	public static String getHospitalDetailUrl() {
		return baseUrl + "/hospital/hospitaldetail/getinfobyid.json";
	}

	public static String getDoctorDetailUrl() {
		return baseUrl + "/doctor/doctordetail/getinfobyid.json";
	}

	public static String getPatientListUrl() {
		// The patient getters from here to getUpdatePatientUrl all use /patient/, except
		// getAddContactUrl, which sits under /manager/my/contact/ like getCheckVerifyCodeUrl.
		return baseUrl + "/patient/list.json";
	}

	public static String getPatientByIdUrl() {
		return baseUrl + "/patient/getpatientbyid.json";
	}

	public static String getAddPatientUrl() {
		return baseUrl + "/patient/add.json";
	}

	public static String getAddContactUrl() {
		return baseUrl + "/manager/my/contact/addForVerify.json";
	}

	public static String getDeletePatientUrl() {
		return baseUrl + "/patient/delete.json";
	}

	public static String getUpdatePatientUrl() {
		return baseUrl + "/patient/update.json";
	}

	public static String getModifyPasswordUrl() {
		return baseUrl + "/user/account/modifypassword.json";
	}

	public static String getOrderQueryUrl() {
		// Order listing has two endpoints: this one under /manager/my/order/, and getOrderListUrl
		// under /order/orderinfo/, next to getOrderDetailUrl.
		return baseUrl + "/manager/my/order/query.json";
	}

	public static String getOrderDetailUrl() {
		return baseUrl + "/order/orderinfo/detail.json";
	}

	public static String getCancelOrderUrl() {
		return baseUrl + "/order/cancelorder/cancel.json";
	}

	public static String getFeedbackUrl() {
		return baseUrl + "/common/feedback/submit.json";
	}

	public static String getProfileUrl() {
		return baseUrl + "/user/profile/getinfo.json";
	}

	public static String getUpdateProfileUrl() {
		return baseUrl + "/user/profile/updateinfo.json";
	}

	public static String getVersionUrl() {
		return baseUrl + "/common/version/getinfo.json";
	}

	public static String getBodyListUrl() {
		// The four triage getters from here to getChooseDiagnoseUrl share the /triage/ prefix.
		return baseUrl + "/triage/bodylist.json";
	}

	public static String getSymptomListUrl() {
		return baseUrl + "/triage/symptomlist.json";
	}

	public static String getDiagnoseUrl() {
		return baseUrl + "/triage/diagnose.json";
	}

	public static String getChooseDiagnoseUrl() {
		return baseUrl + "/triage/choosediagnose.json";
	}

	public static String getDetailReportUrl() {
		// Paths under /external/ appear here, in getArticleUrl and in getReportContactListUrl.
		return baseUrl + "/external/report/detailReport.json";
	}

	public static String getAlipayParamUrl() {
		// Payment parameters come from /paybyhttp/ for alipay, wxpay and the channel list;
		// getJkkPayUrl uses /pay/jkkpay/ instead.
		return baseUrl + "/paybyhttp/alipay/getpayparam.json";
	}

	public static String getWaitListUrl() {
		return baseUrl + "/wait/list.json";
	}

	public static String getArticleListUrl() {
		return baseUrl + "/news/articleList.json";
	}

	public static String getArticleUrl() {
		return baseUrl + "/external/news/article.json";
	}

	public static String getSubmitGuahaoOrderUrl() {
		return baseUrl + "/order/submitorder/submitorderforguahao.json";
	}

	public static String getCheckVerifyCodeUrl() {
		return baseUrl + "/manager/my/contact/checkVerifiCode.json";
	}

	public static String getRecipeQueryUrl() {
		return baseUrl + "/manager/recipe/query.json";
	}

	public static String getRecipeDetailUrl() {
		return baseUrl + "/manager/recipe/detail.json";
	}

	public static String getReportContactListUrl() {
		return baseUrl + "/external/report/contact/reportList.json";
	}

	public static String getPayChannelListUrl() {
		return baseUrl + "/paybyhttp/paychannellist.json";
	}

	public static String getWxPayParamUrl() {
		return baseUrl + "/paybyhttp/wxpay/getpayparam.json";
	}

	public static String getUploadHeadImageUrl() {
		// Unlike the other paths this one has no .json suffix, so the URL ends at
		// /upload/userheadimage.
		return baseUrl + "/upload/userheadimage";
	}

	public static String getDoctorSearchUrl() {
		return baseUrl + "/doctor/doctorsearch/list.json";
	}

	public static String getOrderListUrl() {
		return baseUrl + "/order/orderinfo/list.json";
	}

	public static String getOrderCheckCodeUrl() {
		return baseUrl + "/order/ordermsg/getcheckcode.json";
	}

	public static String getResendMsgUrl() {
		return baseUrl + "/order/ordermsg/resendmsg.json";
	}

	public static String getCardListUrl() {
		// The list, synchronize, last-used and delete card getters all sit under /card/.
		return baseUrl + "/card/list.json";
	}

	public static String getCardSynchronizeUrl() {
		return baseUrl + "/card/synchronize.json";
	}

	public static String getLastUsedCardUrl() {
		return baseUrl + "/card/getlastusedcard.json";
	}

	public static String getVerifyCodeUrl() {
		return baseUrl + "/common/checkcode/verify.json";
	}

	public static String getHospitalArticleUrl() {
		return baseUrl + "/common/hospitalarticle/geturl.json";
	}

	public static String getJkkPayUrl() {
		return baseUrl + "/pay/jkkpay/pay.json";
	}

	public static String getOrderConfigUrl() {
		// getGuahaoOrderConfigUrl is the counterpart under the same /order/orderconfig/ path.
		return baseUrl + "/order/orderconfig/getconfig.json";
	}

	public static String getGuahaoOrderConfigUrl() {
		return baseUrl + "/order/orderconfig/getconfigforguahao.json";
	}

	public static String getReportListUrl() {
		// The report and favorite getters from here to getCancelFavoriteUrl share /report/;
		// getDetailReportUrl and getReportContactListUrl use /external/report/ instead.
		return baseUrl + "/report/list.json";
	}

	public static String getFavoriteReportUrl() {
		return baseUrl + "/report/getfavorite.json";
	}

	public static String getReportPicDetailUrl() {
		return baseUrl + "/report/picdetail.json";
	}

	public static String getFavoritePicDetailUrl() {
		return baseUrl + "/report/favoritepicdetail.json";
	}

	public static String getAddFavoriteUrl() {
		return baseUrl + "/report/addfavorite.json";
	}

	public static String getCancelFavoriteUrl() {
		return baseUrl + "/report/cancelfavorite.json";
	}

	public static String getBannerUrl() {
		// The banner path is under /hospital/hospitalarticle/, while getHospitalArticleUrl uses
		// /common/hospitalarticle/.
		return baseUrl + "/hospital/hospitalarticle/getbanner.json";
	}

	public static String getHospitalExtendUrl() {
		return baseUrl + "/questionnaire/hospitalextendurls.json";
	}

	public static String getDepartmentByHospDeptIdUrl() {
		return baseUrl + "/hospital/department/getdepartmentbyhospdeptid.json";
	}

	public static String getDeleteCardUrl() {
		return baseUrl +"/card/delete.json";
	}

////////////////////////////////在线问诊

	public static  String getConsultDepartmentListUrl() {
		// This and the getters below build on consultBaseUrl.
		return consultBaseUrl +"/consult/department/list.json";
	}

	public static String getConsultRuleUrl() {
		// Example: before setServerUrl this returns the built-in consult base followed by
		// /consult/consult/rule.json, and after it, the selected server URL with the same path.
		return consultBaseUrl +"/consult/consult/rule.json";
	}

	public static String getConsultFaqUrl() {
		return consultBaseUrl +"/consult/department/faq.json";
	}

	public static String getExpertListUrl() {
		return consultBaseUrl + "/consult/expert/list.json";
	}

	public static String getExpertDetailUrl() {
		return consultBaseUrl + "/consult/expert/detail.json";
	}

	public static String getCommentListUrl() {
		return consultBaseUrl + "/consult/comment/commentlist.json";
	}

	public static String getCommentSubmitUrl() {
		return consultBaseUrl + "/consult/comment/submit.json";
	}

	public static String getConsultListUrl() {
		return consultBaseUrl + "/consult/consult/list.json";
	}
	public static String getConsultDetailUrl() {
		return consultBaseUrl + "/consult/consult/detail.json";
	}

	public static String getConsultSubmitUrl() {
		return consultBaseUrl + "/consult/consult/submit.json";
	}

	public static String getMessageReadUrl() {
		return consultBaseUrl + "/consult/message/read.json";
	}

	public static String getMessageReplyUrl() {
		return consultBaseUrl + "/consult/message/reply.json";
	}

	public static String getMessageListUrl() {
		return consultBaseUrl + "/consult/message/list.json";
	}

	public static String getFileUploadUrl() {
		// This upload path is not under /consult/ but still builds on consultBaseUrl, so it
		// follows the consult base, while getUploadHeadImageUrl follows baseUrl.
		return consultBaseUrl + "/file/upload.json";
	}

	public static String getConsultDeleteUrl() {
		return consultBaseUrl + "/consult/consult/delete.json";
	}

	public static String getConsultDepartmentPictureUrl() {
		return consultBaseUrl + "/consult/department/picture.json";
	}

	public static String getExpertStatusUrl() {
		// As with every getter here, the result is only as absolute as its base, and no separator
		// or trailing slash is added between them.
		return consultBaseUrl + "/consult/expertconfig/status.json";
	}
}
