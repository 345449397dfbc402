// Stand-in for the hospital's server: online consultation (departments, experts, comments,
// consultations and their text/image/voice messages) and the file upload they use.
package hospital.standin;

import hospital.standin.HospitalServer.Call;
import hospital.standin.HospitalServer.Fail;
import hospital.standin.HospitalServer.Handler;
import hospital.standin.HospitalServer.Part;
import hospital.standin.HospitalServer.Route;
import hospital.standin.Store.Consult;
import hospital.standin.Store.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static hospital.standin.Store.list;
import static hospital.standin.Store.map;
import static hospital.standin.Store.num;
import static hospital.standin.Store.obj;
import static hospital.standin.Store.str;

final class ConsultApi {
	private final Store store;

	ConsultApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Route> r) {
		r.put("/consult/department/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return departments(); } }, false));
		r.put("/consult/consult/rule.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return obj("content", str(consult(), "rule")); } }, false));
		r.put("/consult/department/faq.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return faq(c); } }, false));
		r.put("/consult/department/picture.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return picture(c); } }, false));
		r.put("/consult/expert/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return experts(c); } }, false));
		r.put("/consult/expert/detail.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return expertJson(c, expert(c.str("hospDeptId"), c.str("expertId")), true); } }, false));
		r.put("/consult/expertconfig/status.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return expertStatus(c); } }, true));
		r.put("/consult/comment/commentlist.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return comments(c); } }, false));
		r.put("/consult/comment/submit.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return comment(c); } }, true));
		r.put("/consult/consult/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return consults(c); } }, true));
		r.put("/consult/consult/detail.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return detail(c); } }, true));
		r.put("/consult/consult/submit.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return submit(c); } }, true));
		r.put("/consult/consult/delete.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return delete(c); } }, true));
		r.put("/consult/message/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return messages(c); } }, true));
		r.put("/consult/message/read.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return read(c); } }, true));
		r.put("/consult/message/reply.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return reply(c); } }, true));
		r.put("/file/upload.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return upload(c); } }, true));
	}

	private Map<String, Object> consult() {
		return map(store.data, "consult");
	}

	private Map<String, Object> dept(String deptId) {
		for (Map<String, Object> d : list(consult(), "departments")) {
			if (str(d, "deptId").equals(deptId)) {
				return d;
			}
		}
		throw Fail.flag("科室不存在");
	}

	/** An expert of the department; the department itself when expertId is the department's id. */
	private Map<String, Object> expert(String deptId, String expertId) {
		if (!expertId.isEmpty() && expertId.equals(deptId)) {
			Map<String, Object> d = dept(deptId);
			return obj("expertId", deptId, "hospDeptId", deptId, "expertName", str(d, "deptName"),
					"scope", str(d, "scope"), "feature", str(d, "description"), "introduction", str(d, "description"),
					"open", !d.containsKey("open") || Store.bool(d, "open"));
		}
		for (Map<String, Object> e : list(consult(), "experts")) {
			if (str(e, "expertId").equals(expertId) && (deptId.isEmpty() || str(e, "hospDeptId").equals(deptId))) {
				return e;
			}
		}
		throw Fail.flag("专家不存在");
	}

	private Map<String, Object> departments() {
		return HospitalApi.grouped(list(consult(), "departments"));
	}

	private Map<String, Object> faq(Call c) {
		Map<String, Object> d = dept(c.str("hospDeptId"));
		return obj("url", c.url(str(d, "faqUrl")), "urlHost", c.url("/files/h5"));
	}

	private Map<String, Object> picture(Call c) {
		Map<String, Object> d = dept(c.str("hospDeptId"));
		return obj("items", java.util.Collections.singletonList(
				obj("pictureName", str(d, "description"), "pictureUrl", c.url(str(d, "picture")))));
	}

	private Map<String, Object> expertJson(Call c, Map<String, Object> e, boolean full) {
		Map<String, Object> d = dept(str(e, "hospDeptId"));
		Map<String, Object> m = obj("expertId", str(e, "expertId"), "expertName", str(e, "expertName"),
				"expertAcademicTitle", str(e, "academicTitle"), "expertTechnicalTitle", str(e, "technicalTitle"),
				"expertPhoto", c.url(str(e, "photo")), "consultScope", str(e, "scope"), "expertFeature", str(e, "feature"),
				"hospDeptId", str(e, "hospDeptId"), "departmentName", str(d, "deptName"), "expertSex", num(e, "sex", 1));
		if (full) {
			m.put("expertIntroduction", str(e, "introduction"));
			m.put("hospDeptName", str(d, "deptName"));
		}
		return m;
	}

	/** The department itself first, then its experts; paged. */
	private Map<String, Object> experts(Call c) {
		String deptId = c.str("hospDeptId");
		dept(deptId);
		List<Object> items = new ArrayList<Object>();
		items.add(expertJson(c, expert(deptId, deptId), false));
		for (Map<String, Object> e : list(consult(), "experts")) {
			if (str(e, "hospDeptId").equals(deptId)) {
				items.add(expertJson(c, e, false));
			}
		}
		return Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "items");
	}

	/** status 0: the expert takes a consultation now; otherwise message says why not. */
	private Map<String, Object> expertStatus(Call c) {
		Map<String, Object> e = expert(c.str("hospDeptId"), c.str("expertId"));
		if (e.containsKey("open") && !Store.bool(e, "open")) {
			return obj("status", 1, "message", "该专家暂不接受咨询");
		}
		for (Consult k : store.consults.values()) {
			if (k.userId == c.user.id && k.expertId.equals(str(e, "expertId")) && k.status < 2) {
				return obj("status", 2, "message", "您与该专家还有未结束的咨询");
			}
		}
		return obj("status", 0, "message", "");
	}

	private Map<String, Object> comments(Call c) {
		String expertId = c.str("expertId");
		List<Object> items = new ArrayList<Object>();
		for (int i = store.comments.size() - 1; i >= 0; i--) {
			Map<String, Object> m = store.comments.get(i);
			if (str(m, "expertId").equals(expertId)) {
				items.add(m);
			}
		}
		return Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "items");
	}

	private Consult mine(Call c) {
		Consult k = store.consults.get(c.str("consultId"));
		if (k == null || k.userId != c.user.id) {
			throw Fail.flag("咨询不存在");
		}
		return k;
	}

	/** Evaluates a consultation the expert has answered (grade 1-5); it is then finished. */
	private Map<String, Object> comment(Call c) {
		Consult k = mine(c);
		if (k.status != 1 && k.status != 2) {
			throw Fail.flag(k.status == 3 ? "该咨询已评价" : "医生尚未回复，暂不能评价");
		}
		int grade = c.num("grade", 0);
		if (grade < 1 || grade > 5) {
			throw Fail.flag("请选择评分");
		}
		Map<String, Object> e = expert(k.hospDeptId, k.expertId);
		store.comments.add(obj("commentId", "C" + store.nextId(), "consultId", k.id, "expertId", k.expertId,
				"expertName", str(e, "expertName"), "grade", grade, "content", c.str("content"), "status", 1,
				"commentTime", Store.now(), "approvalTime", Store.now(), "consultPatientId", String.valueOf(k.userId),
				"consultPatientName", k.patientName, "consultPatientSex", k.patientSex,
				"consultPatientAge", parseInt(k.patientAge), "consultContent", k.content, "consultTime", k.time));
		k.status = 3;
		return obj("message", "评价成功");
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private Map<String, Object> commentOf(Consult k) {
		for (Map<String, Object> m : store.comments) {
			if (k.id.equals(str(m, "consultId"))) {
				return m;
			}
		}
		return null;
	}

	/** The user's consultations, newest first; status 9 (or none) lists all. */
	private Map<String, Object> consults(Call c) {
		int status = c.num("status", 9);
		List<Object> items = new ArrayList<Object>();
		for (Consult k : store.consults.values()) {
			if (k.userId != c.user.id || (status != 9 && k.status != status)) {
				continue;
			}
			Map<String, Object> e = expert(k.hospDeptId, k.expertId);
			int expertUnread = 0, userUnread = 0;
			for (Message m : k.messages) {
				if (m.isRead == 0) {
					if (m.fromExpert) {
						userUnread++;
					} else {
						expertUnread++;
					}
				}
			}
			Map<String, Object> cm = commentOf(k);
			items.add(0, obj("source", 1, "consultId", k.id, "hospDeptId", k.hospDeptId,
					"hospDeptName", str(dept(k.hospDeptId), "deptName"), "expertId", k.expertId,
					"expertPhoto", c.url(str(e, "photo")), "consultPatientId", String.valueOf(k.userId),
					"consultPatientName", k.patientName, "consultPatientSex", k.patientSex,
					"consultPatientAge", k.patientAge, "consultPatientPY", "", "expertName", str(e, "expertName"),
					"content", k.content, "consultTime", k.time, "consultTimeDisplay", k.time.substring(0, 16),
					"status", k.status, "expertNotReadNum", expertUnread, "userNotReadNum", userUnread,
					"commentContent", cm == null ? "" : str(cm, "content"), "commentGrade", cm == null ? 0 : num(cm, "grade", 0)));
		}
		return Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "items");
	}

	private Map<String, Object> detail(Call c) {
		Consult k = mine(c);
		Map<String, Object> e = expert(k.hospDeptId, k.expertId);
		List<Object> attachs = new ArrayList<Object>();
		for (int i = 0; i < k.attaches.size(); i++) {
			attachs.add(obj("attachId", k.id + "-" + (i + 1), "type", 1, "path", k.attaches.get(i),
					"pathAbbr", i < k.shrinks.size() ? k.shrinks.get(i) : k.attaches.get(i)));
		}
		return obj("consultId", k.id, "status", k.status, "consultPatientName", k.patientName,
				"consultPatientSex", k.patientSex, "consultPatientAge", k.patientAge, "expertId", k.expertId,
				"expertName", str(e, "expertName"), "expertPhoto", c.url(str(e, "photo")),
				"departmentId", k.hospDeptId, "departmentName", str(dept(k.hospDeptId), "deptName"),
				"isFocus", 0, "content", k.content, "consultTime", k.time, "attachs", attachs);
	}

	private static List<String> csv(String s) {
		List<String> out = new ArrayList<String>();
		for (String p : s.split(",")) {
			if (!p.trim().isEmpty()) {
				out.add(p.trim());
			}
		}
		return out;
	}

	private Map<String, Object> submit(Call c) {
		Map<String, Object> e = expert(c.str("hospDeptId"), c.str("expertId"));
		Map<String, Object> status = expertStatus(c);
		if (num(status, "status", 0) != 0) {
			throw Fail.flag(str(status, "message"));
		}
		String content = c.str("content").trim();
		if (content.isEmpty()) {
			throw Fail.flag("请描述您的病情");
		}
		if (c.str("consultPatientName").trim().isEmpty()) {
			throw Fail.flag("请填写患者姓名");
		}
		Consult k = new Consult();
		k.id = String.valueOf(store.nextId());
		k.userId = c.user.id;
		k.hospDeptId = str(e, "hospDeptId");
		k.expertId = str(e, "expertId");
		k.patientName = c.str("consultPatientName").trim();
		k.patientSex = c.num("consultPatientSex", 1);
		k.patientAge = c.str("consultPatientAge");
		k.content = content;
		k.time = Store.now();
		k.attaches = csv(c.str("attaches"));
		k.shrinks = csv(c.str("shrinks"));
		store.consults.put(k.id, k);
		return obj("consultId", k.id);
	}

	private Map<String, Object> delete(Call c) {
		Consult k = mine(c);
		if (k.status != 3) {
			throw Fail.flag("只能删除已结束的咨询");
		}
		store.consults.remove(k.id);
		return obj("message", "删除成功");
	}

	private Map<String, Object> messages(Call c) {
		Consult k = mine(c);
		String after = c.str("lastReplyTime");
		List<Object> items = new ArrayList<Object>();
		long previous = 0;
		for (Message m : k.messages) {
			boolean showTime = previous == 0 || m.timeMs - previous > 5 * 60 * 1000L;
			previous = m.timeMs;
			if (!after.isEmpty() && m.time.compareTo(after) <= 0) {
				continue;
			}
			items.add(obj("consultMsgId", m.id, "type", m.type, "content", m.content, "path", m.path,
					"pathAbbr", m.pathAbbr, "expertId", m.fromExpert ? k.expertId : "",
					"consultPatientId", m.fromExpert ? "" : String.valueOf(k.userId), "isRead", m.isRead,
					"replyTime", m.time, "voiceTime", m.voiceTime, "isShowTime", showTime ? 1 : 0));
			// The patient has now seen the doctor's text and pictures; voice counts once played (read.json).
			if (m.fromExpert && m.type != 3) {
				m.isRead = 1;
			}
		}
		return obj("consultId", k.id, "status", k.status, "items", items);
	}

	private Map<String, Object> read(Call c) {
		Consult k = mine(c);
		for (Message m : k.messages) {
			if (m.id.equals(c.str("consultMsgId"))) {
				// The app marks every voice message it plays; only the doctor's ones count as unread.
				if (m.fromExpert) {
					m.isRead = 1;
				}
				return obj("consultMsgId", m.id);
			}
		}
		throw Fail.flag("消息不存在");
	}

	/** A patient message: type 1 text (content), 2 image (attach, shrink), 3 voice (attach, voiceTime, mp3FilePath). */
	private Map<String, Object> reply(Call c) {
		Consult k = mine(c);
		if (k.status >= 2) {
			throw Fail.flag("咨询已结束");
		}
		Message m = new Message();
		m.id = "M" + store.nextId();
		m.type = c.num("type", 1);
		if (m.type == 1) {
			m.content = c.str("content").trim();
			if (m.content.isEmpty()) {
				throw Fail.flag("消息不能为空");
			}
		} else if (m.type == 2 || m.type == 3) {
			m.path = m.type == 3 ? c.str("mp3FilePath", "attach") : c.str("attach");
			m.pathAbbr = m.type == 2 ? c.str("shrink", "attach") : "";
			m.voiceTime = c.str("voiceTime");
			if (m.path.isEmpty()) {
				throw Fail.flag("请先上传文件");
			}
		} else {
			throw Fail.flag("消息类型错误");
		}
		m.time = Store.now();
		m.timeMs = System.currentTimeMillis();
		k.messages.add(m);
		return obj("consultMsgId", m.id, "message", "发送成功");
	}

	/** Keeps each "file" part and returns where it is served (voice files serve as their own mp3 path). */
	private Map<String, Object> upload(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Part p : c.parts) {
			if (!"file".equals(p.name)) {
				continue;
			}
			String url = c.url(store.keepUpload(p));
			items.add(obj("kanoFileId", url.substring(url.lastIndexOf('/') + 1), "filePath", url, "filePathAbbr", url,
					"originalFilename", p.filename == null ? "" : p.filename, "mp3FilePath", url));
		}
		return obj("items", items);
	}
}
