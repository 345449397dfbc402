// Stand-in for the hospital's server: accounts (register, login, passwords, check codes),
// profile and real-name verification, feedback, version, contacts (patients) and medical cards.
package hospital.standin;

import hospital.standin.HospitalServer.Call;
import hospital.standin.HospitalServer.Fail;
import hospital.standin.HospitalServer.Handler;
import hospital.standin.HospitalServer.Part;
import hospital.standin.HospitalServer.Route;
import hospital.standin.Store.Card;
import hospital.standin.Store.Contact;
import hospital.standin.Store.User;
import hospital.standin.push.PushAccounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static hospital.standin.Store.obj;
import static hospital.standin.Store.str;

final class AccountApi {
	private final Store store;

	AccountApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Route> r) {
		r.put("/user/account/register.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return register(c); } }));
		r.put("/user/account/login.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return login(c); } }));
		r.put("/user/account/findpassword.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return findPassword(c); } }));
		r.put("/user/account/modifypassword.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return modifyPassword(c); } }));
		r.put("/common/checkcode/getcode.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return sendCode(c); } }));
		r.put("/common/checkcode/verify.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return verifyCode(c); } }));
		r.put("/user/profile/getinfo.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return profile(c.user); } }));
		r.put("/user/profile/updateinfo.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return updateProfile(c); } }));
		r.put("/upload/userheadimage", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return headImage(c); } }));
		r.put("/common/feedback/submit.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return feedback(c); } }));
		r.put("/common/version/getinfo.json", route(false, new Handler() {
			public Map<String, Object> handle(Call c) { return version(c); } }));
		r.put("/patient/list.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return listContacts(c); } }));
		r.put("/patient/getpatientbyid.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return contactDetail(store.contactOf(c.user, c.str("id", "patientId", "contactId"))); } }));
		r.put("/patient/add.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return addContact(c, false); } }));
		r.put("/manager/my/contact/addForVerify.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return addContact(c, true); } }));
		r.put("/patient/update.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return updateContact(c); } }));
		r.put("/patient/delete.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return deleteContact(c); } }));
		r.put("/manager/my/contact/checkVerifiCode.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return verifyContact(c); } }));
		r.put("/card/list.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return listCards(c, false); } }));
		r.put("/card/synchronize.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return listCards(c, true); } }));
		r.put("/card/getlastusedcard.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return lastUsedCard(c); } }));
		r.put("/card/delete.json", route(true, new Handler() {
			public Map<String, Object> handle(Call c) { return deleteCard(c); } }));
	}

	private static Route route(boolean auth, Handler h) {
		return new Route(h, auth);
	}

	static void checkMobile(String mobile) {
		if (!mobile.matches("1\\d{10}")) {
			throw Fail.flag("手机号格式错误");
		}
	}

	private static void checkPassword(String plain) {
		if (plain.trim().length() < 6 || plain.length() > 20) {
			throw Fail.flag("密码需为6-20位");
		}
	}

	// ---- account ----

	private Map<String, Object> register(Call c) {
		String mobile = c.str("loginId", "mobile");
		checkMobile(mobile);
		if (store.userByMobile(mobile) != null) {
			throw Fail.flag("该手机号已注册");
		}
		String plain = store.rsaDecrypt(c.str("password"));
		checkPassword(plain);
		store.checkCode(mobile, c.str("checkCode"), 1, true);
		User u = new User();
		u.id = store.nextId();
		u.mobile = mobile;
		u.md5 = Store.md5(plain);
		u.created = Store.now();
		store.users.put(u.id, u);
		return obj("userId", String.valueOf(u.id));
	}

	private Map<String, Object> login(Call c) {
		User u = store.userByMobile(c.str("loginId", "mobile"));
		if (u == null || !u.md5.equalsIgnoreCase(c.str("password"))) {
			throw Fail.flag("手机号或密码错误");
		}
		String token = store.login(u);
		// The app signs in to the push server as its user id with this token.
		PushAccounts.setPasswordQuietly(String.valueOf(u.id), token);
		return obj("authentication", token, "userId", String.valueOf(u.id));
	}

	private Map<String, Object> findPassword(Call c) {
		String mobile = c.str("mobile", "loginId");
		User u = store.userByMobile(mobile);
		if (u == null) {
			throw Fail.flag("该手机号未注册");
		}
		String plain = store.rsaDecrypt(c.str("password"));
		checkPassword(plain);
		store.checkCode(mobile, c.str("checkCode"), 2, true);
		u.md5 = Store.md5(plain);
		store.dropTokens(u.id);
		return null;
	}

	private Map<String, Object> modifyPassword(Call c) {
		String oldPlain = store.rsaDecrypt(c.str("oldPwd"));
		String newPlain = store.rsaDecrypt(c.str("newPwd"));
		if (!Store.md5(oldPlain).equals(c.user.md5)) {
			throw Fail.flag("原密码错误");
		}
		checkPassword(newPlain);
		c.user.md5 = Store.md5(newPlain);
		return null;
	}

	/** Types: 1 register, 2 reset password, 3 change bound phone, 5 report access (others: any phone). */
	private Map<String, Object> sendCode(Call c) {
		String mobile = c.str("mobile");
		checkMobile(mobile);
		int type = c.num("type", 0);
		boolean registered = store.userByMobile(mobile) != null;
		if ((type == 1 || type == 3) && registered) {
			throw Fail.flag("该手机号已注册");
		}
		if (type == 2 && !registered) {
			throw Fail.flag("该手机号未注册");
		}
		store.sendCode(mobile, type, c.num("codeSendType", 1) == 2);
		return obj("mobile", mask(mobile));
	}

	/** Checks a code; codes for register, reset and phone change stay valid for the step that follows. */
	private Map<String, Object> verifyCode(Call c) {
		int type = c.num("type", -1);
		store.checkCode(c.str("mobile"), c.str("checkCode"), type, type != 1 && type != 2 && type != 3);
		return null;
	}

	static String mask(String mobile) {
		return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
	}

	// ---- profile ----

	private Map<String, Object> profile(User u) {
		Contact self = null;
		for (Contact ct : store.contactsOf(u.id)) {
			if (self == null && (ct.isDefault || (!u.idCard.isEmpty() && ct.idCard.equals(u.idCard)))) {
				self = ct;
			}
		}
		String birthday = Store.birthdayOf(u.idCard);
		return obj("userId", String.valueOf(u.id), "loginName", u.mobile, "userName", u.name, "mobile", u.mobile,
				"email", u.email, "identityCard", u.idCard, "sex", u.sex, "age", Store.ageOf(birthday),
				"headImage", u.headImage, "healthCard", "", "patientId", self == null ? "" : String.valueOf(self.id),
				"nickName", u.nickName, "regType", 1, "isModName", u.verified ? 0 : 1, "isModMobile", 1,
				"modNameDesc", u.verified ? "已通过实名认证，姓名不可修改" : "", "modMobileDesc", "",
				"birthday", birthday, "gmtCreated", u.created, "isRealNameVerify", u.verified ? 1 : 0);
	}

	private Map<String, Object> updateProfile(Call c) {
		User u = c.user;
		if (c.has("identityNo") || c.has("name")) {
			String name = c.str("name").trim();
			String id = c.str("identityNo").trim().toUpperCase();
			if (name.isEmpty()) {
				throw Fail.flag("请填写真实姓名");
			}
			if (!Store.validIdCard(id)) {
				throw Fail.flag("身份证号码无效");
			}
			if (u.verified && !(u.idCard.equals(id) && u.name.equals(name))) {
				throw Fail.flag("已通过实名认证，不能修改");
			}
			if (c.has("checkCode")) {
				store.checkCode(u.mobile, c.str("checkCode"), -1, true);
			}
			u.name = name;
			u.idCard = id;
			u.sex = Store.sexOf(id);
			u.verified = true;
			return null;
		}
		String mobile = c.str("mobile");
		checkMobile(mobile);
		if (!c.has("checkCode")) {
			throw Fail.flag("请输入验证码");
		}
		User other = store.userByMobile(mobile);
		if (other != null && other != u) {
			throw Fail.flag("该手机号已注册");
		}
		store.checkCode(mobile, c.str("checkCode"), 3, true);
		u.mobile = mobile;
		return null;
	}

	private Map<String, Object> headImage(Call c) {
		for (Part p : c.parts) {
			if ("upload".equals(p.name)) {
				c.user.headImage = c.url(store.keepUpload(p));
				return obj("url", c.user.headImage);
			}
		}
		throw Fail.flag("请选择头像图片");
	}

	private Map<String, Object> feedback(Call c) {
		String content = c.str("content").trim();
		if (content.isEmpty()) {
			throw Fail.flag("反馈内容不能为空");
		}
		store.feedback.add(obj("content", content, "mobile", c.str("mobile"), "email", c.str("email"),
				"userId", c.user == null ? "" : String.valueOf(c.user.id), "time", Store.now()));
		return obj("message", "感谢您的反馈");
	}

	private Map<String, Object> version(Call c) {
		Map<String, Object> v = new java.util.LinkedHashMap<String, Object>(Store.map(store.data, "version"));
		v.put("downUrl", c.url(str(v, "downUrl")));
		return v;
	}

	// ---- contacts (patients) ----

	private Map<String, Object> listContacts(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Contact ct : store.contactsOf(c.user.id)) {
			items.add(obj("id", String.valueOf(ct.id), "name", ct.name, "mobile", ct.mobile, "cardNo", ct.idCard,
					"birthday", ct.birthday, "relation", ct.relation, "verified", ct.verified ? 1 : 0,
					"sex", ct.sex, "isDefault", ct.isDefault ? 1 : 0, "age", parseAge(ct.age)));
		}
		return obj("items", items);
	}

	private static int parseAge(String age) {
		try {
			return Integer.parseInt(age.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private Map<String, Object> contactDetail(Contact ct) {
		return obj("id", String.valueOf(ct.id), "name", ct.name, "mobile", ct.mobile, "cardNo", ct.idCard,
				"provinceId", ct.provinceId, "provinceName", ct.provinceName, "cityId", ct.cityId,
				"cityName", ct.cityName, "areaId", ct.areaId, "areaName", ct.areaName, "address", ct.address,
				"healthCard", ct.healthCard, "birthday", ct.birthday, "age", parseAge(ct.age), "sex", ct.sex,
				"relation", ct.relation, "status", ct.verified ? 1 : 0);
	}

	private Map<String, Object> addContact(Call c, boolean withCode) {
		Contact ct = new Contact();
		ct.userId = c.user.id;
		ct.name = c.str("name").trim();
		ct.idCard = c.str("cardNo").trim().toUpperCase();
		ct.mobile = c.str("mobile").trim();
		if (ct.name.isEmpty()) {
			throw Fail.flag("请填写就诊人姓名");
		}
		if (!Store.validIdCard(ct.idCard)) {
			throw Fail.flag("身份证号码无效");
		}
		checkMobile(ct.mobile);
		for (Contact other : store.contactsOf(c.user.id)) {
			if (other.idCard.equals(ct.idCard)) {
				throw Fail.flag("该就诊人已存在");
			}
		}
		if (withCode) {
			store.checkCode(ct.mobile, c.str("checkCode"), -1, true);
		}
		ct.id = store.nextId();
		ct.provinceId = c.str("provinceId");
		ct.provinceName = c.str("provinceName");
		ct.cityId = c.str("cityId");
		ct.cityName = c.str("cityName");
		ct.areaId = c.str("areaId");
		ct.areaName = c.str("areaName");
		ct.address = c.str("address");
		ct.healthCard = c.str("healthCard");
		ct.relation = c.num("relation", 0);
		Store.fillFromIdCard(ct);
		// a contact is verified when its phone answered a code, or it is the account holder's own phone
		ct.verified = withCode || ct.mobile.equals(c.user.mobile);
		boolean first = store.contactsOf(c.user.id).isEmpty();
		store.contacts.put(ct.id, ct);
		if (first || c.bool("isDefault")) {
			store.makeDefault(ct);
		}
		return obj("patientId", ct.id);
	}

	private Map<String, Object> updateContact(Call c) {
		Contact ct = store.contactOf(c.user, c.str("id", "patientId"));
		if (c.has("name")) {
			ct.name = c.str("name").trim();
		}
		if (c.has("cardNo")) {
			String id = c.str("cardNo").trim().toUpperCase();
			if (!Store.validIdCard(id)) {
				throw Fail.flag("身份证号码无效");
			}
			ct.idCard = id;
			Store.fillFromIdCard(ct);
		}
		if (c.has("mobile") && !c.str("mobile").equals(ct.mobile)) {
			checkMobile(c.str("mobile"));
			ct.mobile = c.str("mobile");
			ct.verified = ct.mobile.equals(c.user.mobile);
		}
		if (c.has("sex") && ct.idCard.length() != 18) {
			ct.sex = c.num("sex", ct.sex);
		}
		if (c.bool("isDefault")) {
			store.makeDefault(ct);
		} else if (c.has("isDefault")) {
			ct.isDefault = false;
		}
		return null;
	}

	private Map<String, Object> deleteContact(Call c) {
		Contact ct = store.contactOf(c.user, c.str("id", "patientId", "contactId"));
		for (Store.Order o : store.orders.values()) {
			if (o.contactId == ct.id && (o.action == 1 || o.action == 2)) {
				throw Fail.flag("该就诊人有未完成的订单，不能删除");
			}
		}
		store.contacts.remove(ct.id);
		for (int i = store.cards.size() - 1; i >= 0; i--) {
			if (store.cards.get(i).patientId == ct.id) {
				store.cards.remove(i);
			}
		}
		if (ct.isDefault) {
			List<Contact> rest = store.contactsOf(c.user.id);
			if (!rest.isEmpty()) {
				store.makeDefault(rest.get(0));
			}
		}
		return null;
	}

	private Map<String, Object> verifyContact(Call c) {
		Contact ct = store.contactOf(c.user, c.str("contactId", "id"));
		String mobile = c.has("mobile") ? c.str("mobile") : ct.mobile;
		checkMobile(mobile);
		store.checkCode(mobile, c.str("checkCode"), -1, true);
		ct.mobile = mobile;
		ct.verified = true;
		return null;
	}

	// ---- medical cards ----

	/** A bound card as the app reads it: cardType 0 hospital card (HIS type 3), 1 health card (HIS type 7). */
	private static Map<String, Object> cardJson(Card k) {
		return obj("id", k.id, "hospitalId", k.hospitalId, "patientId", k.patientId, "cardNo", k.cardNo,
				"cardType", k.cardType == 7 ? 1 : 0, "bindStatus", 1);
	}

	/** Bound cards of a patient; with sync, first binds the cards the hospital holds for the patient's ID number. */
	private Map<String, Object> listCards(Call c, boolean sync) {
		Contact ct = store.contactOf(c.user, c.str("patientId", "contactId", "id"));
		String hospitalId = c.str("hospitalId");
		if (sync) {
			for (Map<String, Object> his : Store.list(store.data, "hisCards")) {
				if (!str(his, "idCard").equalsIgnoreCase(ct.idCard)
						|| (!hospitalId.isEmpty() && !str(his, "hospitalId").equals(hospitalId))) {
					continue;
				}
				boolean bound = false;
				for (Card k : store.cards) {
					bound |= k.patientId == ct.id && k.cardNo.equals(str(his, "cardNo"));
				}
				if (!bound) {
					Card k = new Card();
					k.id = store.nextId();
					k.hospitalId = str(his, "hospitalId");
					k.patientId = ct.id;
					k.cardNo = str(his, "cardNo");
					k.cardType = Store.num(his, "cardType", 3);
					store.cards.add(k);
				}
			}
		}
		List<Object> items = new ArrayList<Object>();
		for (Card k : store.cards) {
			if (k.patientId == ct.id && (hospitalId.isEmpty() || k.hospitalId.equals(hospitalId))) {
				items.add(cardJson(k));
			}
		}
		return obj("items", items);
	}

	private Map<String, Object> lastUsedCard(Call c) {
		Contact ct = store.contactOf(c.user, c.str("patientId", "contactId"));
		String cardNo = "";
		for (Store.Order o : store.orders.values()) {
			if (o.contactId == ct.id && !o.cardNo.isEmpty()) {
				cardNo = o.cardNo;
			}
		}
		if (cardNo.isEmpty()) {
			for (Card k : store.cards) {
				if (k.patientId == ct.id && (!c.has("hospitalId") || k.hospitalId.equals(c.str("hospitalId")))) {
					cardNo = k.cardNo;
					break;
				}
			}
		}
		return obj("cardNo", cardNo);
	}

	private Map<String, Object> deleteCard(Call c) {
		for (int i = 0; i < store.cards.size(); i++) {
			Card k = store.cards.get(i);
			Contact owner = store.contacts.get(k.patientId);
			if (owner != null && owner.userId == c.user.id
					&& (String.valueOf(k.id).equals(c.str("id")) || k.cardNo.equals(c.str("cardNo")))) {
				store.cards.remove(i);
				return null;
			}
		}
		throw Fail.flag("就诊卡不存在");
	}
}
