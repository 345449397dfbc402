// Stand-in for the hospital's server: booking orders (form config, submit, list, detail, cancel,
// order check code, SMS resend) and payment (channels, health-card pay, pay parameters).
package hospital.standin;

import hospital.standin.HospitalServer.Call;
import hospital.standin.HospitalServer.Fail;
import hospital.standin.HospitalServer.Handler;
import hospital.standin.HospitalServer.Route;
import hospital.standin.Store.Card;
import hospital.standin.Store.Contact;
import hospital.standin.Store.Order;
import hospital.standin.Store.Shift;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static hospital.standin.Store.list;
import static hospital.standin.Store.num;
import static hospital.standin.Store.obj;
import static hospital.standin.Store.str;

final class OrderApi {
	/** Check-code type used for order confirmation codes. */
	static final int ORDER_CODE = 9;
	static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
	static final int MAX_SMS_RESENDS = 3;

	private final Store store;
	/** The patient each user's booking form was last opened for, by "userId/shiftCaseId". */
	private final Map<String, Long> formPatient = new HashMap<String, Long>();

	OrderApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Route> r) {
		Handler config = new Handler() {
			public Map<String, Object> handle(Call c) { return config(c); } };
		r.put("/order/orderconfig/getconfig.json", new Route(config, true));
		r.put("/order/orderconfig/getconfigforguahao.json", new Route(config, true));
		r.put("/order/submitorder/submit.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return submit(c, 1); } }, true));
		r.put("/order/submitorder/submitorderforguahao.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return submit(c, 2); } }, true));
		r.put("/order/orderinfo/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return listOrders(c); } }, true));
		r.put("/manager/my/order/query.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return query(c); } }, true));
		r.put("/order/orderinfo/detail.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return detail(c, order(c)); } }, true));
		r.put("/order/cancelorder/cancel.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return cancel(c); } }, true));
		r.put("/order/ordermsg/getcheckcode.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return orderCode(c); } }, true));
		r.put("/order/ordermsg/resendmsg.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return resend(c); } }, true));
		r.put("/paybyhttp/paychannellist.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return channels(c); } }, true));
		r.put("/paybyhttp/wxpay/getpayparam.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return wxParams(c); } }, true));
		r.put("/paybyhttp/alipay/getpayparam.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return aliParams(c); } }, true));
		r.put("/pay/jkkpay/pay.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return jkkPay(c); } }, true));
	}

	// ---- helpers ----

	private Shift shiftOrFail(String id) {
		Shift s = store.shift(id);
		if (s == null) {
			throw Fail.flag("号源不存在或已过期");
		}
		return s;
	}

	/** Time sections of a shift: the session's hours split evenly, each with its own places. */
	private List<String[]> sections(Shift s) {
		List<String[]> out = new ArrayList<String[]>();
		List<Object> names = listOf(Store.map(store.data, "timeSections").get(s.apm));
		for (int i = 0; i < names.size(); i++) {
			out.add(new String[] {s.id + "#" + (i + 1), String.valueOf(names.get(i))});
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> listOf(Object v) {
		return v instanceof List ? (List<Object>) v : Collections.<Object>emptyList();
	}

	private int sectionPlaces(Shift s, String timeId) {
		int n = Math.max(1, sections(s).size());
		int cap = (num(s.rule, "capacity", 0) + n - 1) / n;
		Integer b = store.booked.get(timeId);
		return cap - (b == null ? 0 : b);
	}

	private void book(String key, int delta) {
		Integer b = store.booked.get(key);
		store.booked.put(key, (b == null ? 0 : b) + delta);
	}

	private static String statusText(int action) {
		switch (action) {
		case 1: return "待支付";
		case 2: return "待就诊";
		case 3: return "已就诊";
		default: return "已取消";
		}
	}

	/** Unpaid orders lapse after the pay window (their place goes back); past visits become done. */
	private void tidy() {
		long now = System.currentTimeMillis();
		String today = Store.day(0);
		for (Order o : store.orders.values()) {
			if (o.action == 1 && o.createdMs + PAY_WINDOW_MS < now) {
				release(o);
				o.action = 6;
			} else if (o.action == 2 && shiftDate(o).compareTo(today) < 0) {
				o.action = 3;
			}
		}
	}

	private static String shiftDate(Order o) {
		String[] p = o.shiftCaseId.split("_");
		String d = p.length == 4 ? p[2] : "";
		return d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
	}

	private void release(Order o) {
		book(o.shiftCaseId, -1);
		if (!o.timeSectionId.isEmpty()) {
			book(o.timeSectionId, -1);
		}
	}

	private Order order(Call c) {
		tidy();
		Order o = store.orders.get(c.str("orderNo", "extend"));
		if (o == null || o.userId != c.user.id) {
			throw Fail.flag("订单不存在");
		}
		return o;
	}

	private Map<String, Object> hospitalOf(Order o) {
		Shift s = store.shift(o.shiftCaseId);
		String deptId = o.shiftCaseId.split("_")[1];
		Map<String, Object> d = s != null ? s.dept : store.dept(deptId);
		return store.hospitalById(str(d, "hospitalId"));
	}

	// ---- booking ----

	private Map<String, Object> config(Call c) {
		tidy();
		Shift s = shiftOrFail(c.str("shiftCaseId"));
		int st = store.status(s);
		if (st != 4) {
			throw Fail.flag(st == 3 ? "该号源已约满" : "该医生已停诊");
		}
		if (c.has("patientId")) {
			formPatient.put(c.user.id + "/" + s.id, store.contactOf(c.user, c.str("patientId")).id);
		}
		List<Object> sections = new ArrayList<Object>();
		for (String[] t : sections(s)) {
			sections.add(obj("timeId", t[0], "avaliable", Math.max(0, sectionPlaces(s, t[0])), "timeSection", t[1]));
		}
		Map<String, Object> hosp = store.hospitalById(str(s.dept, "hospitalId"));
		Map<String, Object> out = obj("hospDeptId", str(s.dept, "deptId"), "deptName", str(s.dept, "deptName"),
				"clinicFee", num(s.rule, "price", 0), "clinicTypeId", String.valueOf(num(s.rule, "clinicTypeId", 1)),
				"clinicType", str(s.rule, "clinicType"), "hospitalName", str(hosp, "fullName"),
				"expertId", str(s.doctor, "doctorId"), "expertName", str(s.doctor, "doctorName"),
				"ageLowerLimit", num(s.dept, "ageLowerLimit", 0), "ageTopLimit", num(s.dept, "ageTopLimit", 150),
				"sexLimit", num(s.dept, "sexLimit", 3), "visitDate", s.date, "visitTime", s.apm,
				"hasEscort", Store.bool(s.dept, "hasEscort"), "timeSections", sections,
				"requiredConfigs", list(store.data, "orderForm"));
		return out;
	}

	private Map<String, Object> submit(Call c, int visitKind) {
		tidy();
		Shift s = shiftOrFail(c.str("shiftCaseId"));
		Contact who = store.contactOf(c.user, c.str("patientId"));
		if (store.status(s) != 4) {
			throw Fail.flag("该号源已约满或停诊");
		}
		for (Order o : store.orders.values()) {
			if (o.contactId == who.id && o.shiftCaseId.equals(s.id) && (o.action == 1 || o.action == 2)) {
				throw Fail.flag("该就诊人已预约此号源");
			}
		}
		int age = Store.ageOf(who.birthday);
		int sexLimit = num(s.dept, "sexLimit", 3);
		if (age < num(s.dept, "ageLowerLimit", 0) || age > num(s.dept, "ageTopLimit", 150)) {
			throw Fail.flag("就诊人年龄不符合该科室要求");
		}
		if (sexLimit != 3 && who.sex != sexLimit) {
			throw Fail.flag("就诊人性别不符合该科室要求");
		}
		String timeId = c.str("timeSectionId");
		String timeName = c.str("timeSection");
		if (!timeId.isEmpty()) {
			boolean known = false;
			for (String[] t : sections(s)) {
				if (t[0].equals(timeId)) {
					known = true;
					timeName = t[1];
				}
			}
			if (!known) {
				throw Fail.flag("就诊时段无效");
			}
			if (sectionPlaces(s, timeId) <= 0) {
				throw Fail.flag("该时段已约满，请选择其他时段");
			}
		}
		String cardNo = "";
		int cardType = 0;
		for (Map<String, Object> d : list(c.body, "requiredDatas")) {
			if ("_jzk_cartNo".equals(str(d, "name"))) {
				cardNo = str(d, "value").trim();
			} else if ("cardType".equals(str(d, "name"))) {
				cardType = num(d, "value", 0);
			}
		}
		if (!cardNo.isEmpty()) {
			int known = cardTypeFor(who, cardNo, str(s.dept, "hospitalId"));
			if (known < 0) {
				throw Fail.flag("就诊卡与就诊人不符");
			}
			if (cardType == 0) {
				cardType = known;
			}
		}
		if (c.has("checkCode")) {
			store.checkCode(who.mobile, c.str("checkCode"), ORDER_CODE, true);
		}
		Order o = new Order();
		o.orderNo = Store.day(0).replace("-", "") + store.nextId();
		o.userId = c.user.id;
		o.contactId = who.id;
		o.shiftCaseId = s.id;
		o.visitKind = s.date.equals(Store.day(0)) ? 2 : visitKind; // the app submits today's 挂号 here too
		o.timeSectionId = timeId;
		o.timeSection = timeName;
		o.visitTypeId = c.str("visitType");
		for (Map<String, Object> vt : list(store.data, "orderForm")) {
			if (str(vt, "visitTypeId").equals(o.visitTypeId)) {
				o.visitTypeName = str(vt, "visitTypeName");
			}
		}
		o.payType = c.str("payType");
		o.backupMobile = c.str("backupMobile");
		o.fee = num(s.rule, "price", 0);
		o.action = o.fee > 0 ? 1 : 2;
		o.created = Store.now();
		o.createdMs = System.currentTimeMillis();
		o.cardNo = cardNo;
		o.cardType = cardType;
		o.hospitalOrderNo = "H" + store.nextId();
		Integer serial = store.serials.get(s.id);
		serial = serial == null ? 1 : serial + 1;
		store.serials.put(s.id, serial);
		o.serial = String.valueOf(serial);
		book(s.id, 1);
		if (!timeId.isEmpty()) {
			book(timeId, 1);
		}
		store.orders.put(o.orderNo, o);
		if (o.action == 2) {
			notice(o);
		}
		Map<String, Object> hosp = store.hospitalById(str(s.dept, "hospitalId"));
		return obj("orderNo", o.orderNo, "clinicAddress", str(s.dept, "address"), "fetchAddress", str(hosp, "fetchAddress"),
				"needPay", o.action == 1, "orderDate", o.created,
				"orderMsg", o.action == 1 ? "下单成功，请在15分钟内完成支付，逾期订单将自动取消" : "预约成功，请按时就诊",
				"clinicDate", s.date, "clinicTime", s.apm + (timeName.isEmpty() ? "" : " " + timeName));
	}

	/** The card's type if it belongs to the patient at that hospital (bound or on the hospital's books), else -1. */
	private int cardTypeFor(Contact who, String cardNo, String hospitalId) {
		for (Card k : store.cards) {
			if (k.patientId == who.id && k.cardNo.equals(cardNo)) {
				return k.cardType;
			}
		}
		for (Map<String, Object> his : list(store.data, "hisCards")) {
			if (str(his, "cardNo").equals(cardNo) && str(his, "idCard").equalsIgnoreCase(who.idCard)
					&& str(his, "hospitalId").equals(hospitalId)) {
				return num(his, "cardType", 3);
			}
		}
		return -1;
	}

	/** The booking notice sent to the patient's phone once an order is confirmed. */
	private void notice(Order o) {
		Shift s = store.shift(o.shiftCaseId);
		Contact who = store.contacts.get(o.contactId);
		if (s == null || who == null) {
			return;
		}
		store.sms(who.mobile, who.name + "，您已成功预约" + str(store.hospitalById(str(s.dept, "hospitalId")), "fullName")
				+ str(s.dept, "deptName") + str(s.doctor, "doctorName") + "医生 " + s.date + " " + s.apm
				+ (o.timeSection.isEmpty() ? "" : " " + o.timeSection) + "，就诊序号" + o.serial + "，订单号" + o.orderNo
				+ "。【示例医院】");
	}

	private List<Order> ordersOf(long userId) {
		List<Order> out = new ArrayList<Order>();
		for (Order o : store.orders.values()) {
			if (o.userId == userId) {
				out.add(0, o); // newest first
			}
		}
		return out;
	}

	/** type -1: all, 1: waiting for payment, 2: waiting for the visit. */
	private Map<String, Object> listOrders(Call c) {
		tidy();
		int type = c.num("type", c.num("state", -1));
		List<Object> items = new ArrayList<Object>();
		for (Order o : ordersOf(c.user.id)) {
			if (type == 1 && o.action != 1 || type == 2 && o.action != 2) {
				continue;
			}
			Shift s = store.shift(o.shiftCaseId);
			Map<String, Object> hosp = hospitalOf(o);
			Map<String, Object> dept = store.dept(o.shiftCaseId.split("_")[1]);
			Map<String, Object> doc = store.doctor(o.shiftCaseId.split("_")[0]);
			Contact who = store.contacts.get(o.contactId);
			items.add(obj("name", who == null ? "" : who.name, "orderNo", o.orderNo, "orderStatus", statusText(o.action),
					"expertId", str(doc, "doctorId"), "expertName", str(doc, "doctorName"),
					"expertPhoto", c.url(str(doc, "photo")), "expertAcademicTitle", str(doc, "academicTitle"),
					"expertTechicalTitle", str(doc, "technicalTitle"), "hospitalId", str(hosp, "hospitalId"),
					"hospitalName", str(hosp, "fullName"), "hospDeptId", str(dept, "deptId"),
					"hospDeptName", str(dept, "deptName"), "createdTime", o.created,
					"clinicTime", s == null ? "" : s.apm + (o.timeSection.isEmpty() ? "" : " " + o.timeSection),
					"clinicFee", o.fee, "clinicDate", shiftDate(o), "action", o.action,
					"resendSMS", canResend(o) ? 1 : 0));
		}
		return Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "items");
	}

	/** The older order query: type 1 registrations (挂号), 2 appointments (预约), otherwise all. */
	private Map<String, Object> query(Call c) {
		tidy();
		int type = c.num("type", 0);
		List<Object> items = new ArrayList<Object>();
		for (Order o : ordersOf(c.user.id)) {
			if ((type == 1 && o.visitKind != 2) || (type == 2 && o.visitKind != 1)) {
				continue;
			}
			Map<String, Object> d = detail(c, o);
			d.put("clinicDate", shiftDate(o));
			items.add(d);
		}
		return Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "reservations");
	}

	private boolean canResend(Order o) {
		return o.action == 2 && o.smsResends < MAX_SMS_RESENDS;
	}

	private Map<String, Object> detail(Call c, Order o) {
		Shift s = store.shift(o.shiftCaseId);
		Map<String, Object> hosp = hospitalOf(o);
		Map<String, Object> dept = store.dept(o.shiftCaseId.split("_")[1]);
		Map<String, Object> doc = store.doctor(o.shiftCaseId.split("_")[0]);
		Contact who = store.contacts.get(o.contactId);
		return obj("orderNo", o.orderNo, "createdTime", o.created, "hospitalId", str(hosp, "hospitalId"),
				"hospitalName", str(hosp, "fullName"), "hospitalAddress", str(hosp, "address"),
				"expertId", str(doc, "doctorId"), "expertName", str(doc, "doctorName"), "expertPhoto", c.url(str(doc, "photo")),
				"expertTechicalTitle", str(doc, "technicalTitle"), "expertAcademicTitle", str(doc, "academicTitle"),
				"hospDeptId", str(dept, "deptId"), "hospDeptName", str(dept, "deptName"),
				"orderStatus", statusText(o.action), "action", o.action,
				"clinicType", s == null ? "" : str(s.rule, "clinicType"), "clinicFee", o.fee, "clinicDate", shiftDate(o),
				"clinicTime", (s == null ? "" : s.apm) + (o.timeSection.isEmpty() ? "" : " " + o.timeSection),
				"clinicAddress", str(dept, "address"), "fetchAddress", str(hosp, "fetchAddress"),
				"cardNo", who == null ? "" : who.idCard, "name", who == null ? "" : who.name,
				"mobile", who == null ? "" : who.mobile, "agentName", "", "agentCardNO", "", "agentMobile", "",
				"visitType", o.visitTypeName, "orderType", o.visitKind, "payType", o.payType,
				"waitEserialNo", o.serial, "serverTime", Store.now(), "resendSMS", canResend(o) ? 1 : 0,
				"clinicNo", o.cardNo, "clinicIdType", o.cardType);
	}

	/** Unpaid orders, and booked ones not paid by health card, can be cancelled before the visit day ends. */
	private Map<String, Object> cancel(Call c) {
		Order o = order(c);
		if (o.action == 1 || (o.action == 2 && !"jkkpay".equals(o.payType) && shiftDate(o).compareTo(Store.day(0)) >= 0)) {
			release(o);
			o.action = 6;
			Contact who = store.contacts.get(o.contactId);
			if (who != null) {
				store.sms(who.mobile, "您的订单" + o.orderNo + "已取消。【示例医院】");
			}
			return obj("message", "订单已取消");
		}
		throw Fail.flag(o.action == 2 ? "健康卡支付的订单如要取消请至医院预约服务窗口" : "该订单不能取消");
	}

	/**
	 * Sends the order confirmation code (codeSendType 2: voice) for "extend" (hospitalId_shiftCaseId),
	 * asked for by the user ("patientId" is the user's id), to the phone of the patient whose booking
	 * form the user opened for that shift.
	 */
	private Map<String, Object> orderCode(Call c) {
		String extend = c.str("extend");
		Contact who = store.contacts.get(formPatient.get(c.user.id + "/" + extend.substring(extend.indexOf('_') + 1)));
		if (who == null) {
			throw Fail.flag("就诊人不存在");
		}
		if (who.mobile.isEmpty()) {
			throw Fail.flag(3, "就诊人手机号码为空");
		}
		store.sendCode(who.mobile, ORDER_CODE, c.num("codeSendType", 1) == 2);
		return obj("mobile", AccountApi.mask(who.mobile));
	}

	private Map<String, Object> resend(Call c) {
		Order o = order(c);
		if (o.action != 2) {
			throw Fail.flag("该订单不能补发短信");
		}
		if (!canResend(o)) {
			throw Fail.flag("短信补发次数已用完");
		}
		o.smsResends++;
		notice(o);
		return obj("message", "短信已补发");
	}

	// ---- payment ----

	private Map<String, Object> channels(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Object ch : listOf(store.hospital(c).get("payChannels"))) {
			items.add(obj("payChannel", String.valueOf(ch)));
		}
		return obj("items", items);
	}

	private Order unpaid(Call c) {
		Order o = order(c);
		if (o.action != 1) {
			throw Fail.flag(o.action == 6 ? "订单已取消" : "订单已支付");
		}
		return o;
	}

	private Map<String, Object> wxParams(Call c) {
		Order o = unpaid(c);
		String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
		return obj("payParam", "wx-" + o.orderNo, "appId", "wx0000000000000000", "appKey", "",
				"partnerId", "1900000109", "prepayId", "wx" + o.orderNo + store.nextId(), "nonceStr", nonce,
				"timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay");
	}

	private Map<String, Object> aliParams(Call c) {
		Order o = unpaid(c);
		return obj("payParam", "partner=\"2088000000000000\"&out_trade_no=\"" + o.orderNo + "\"&subject=\"挂号费\"&total_fee=\""
				+ String.format("%.2f", o.fee / 100.0) + "\"");
	}

	/** Pays an unpaid order from a health card (type 7) held by the order's patient. */
	private Map<String, Object> jkkPay(Call c) {
		Order o = unpaid(c);
		Map<String, Object> hosp = hospitalOf(o);
		if (!listOf(hosp.get("payChannels")).contains("jkkpay")) {
			throw Fail.flag("该院区不支持健康卡支付");
		}
		Map<String, Object> card = null;
		for (Map<String, Object> his : list(store.data, "hisCards")) {
			if (str(his, "cardNo").equals(c.str("jkkNo")) && num(his, "cardType", 0) == 7
					&& str(his, "hospitalId").equals(str(hosp, "hospitalId"))) {
				card = his;
			}
		}
		if (card == null) {
			throw Fail.flag("健康卡不存在");
		}
		Contact who = store.contacts.get(o.contactId);
		if (!str(card, "idCard").equalsIgnoreCase(c.str("idcardNo"))
				|| who == null || !str(card, "idCard").equalsIgnoreCase(who.idCard)) {
			throw Fail.flag("身份证号与健康卡不符");
		}
		long balance = card.get("balance") instanceof Number ? ((Number) card.get("balance")).longValue() : 0;
		if (balance < o.fee) {
			throw Fail.flag("健康卡余额不足");
		}
		card.put("balance", balance - o.fee);
		o.action = 2;
		o.payType = "jkkpay";
		o.paidAt = Store.now();
		notice(o);
		return obj("message", "支付成功");
	}
}
