// Stand-in for the hospital's server: campuses, hospital detail, departments, doctors and their
// shifts, banners, health articles, web links, surveys, the waiting queue and triage.
package hospital.standin;

import hospital.standin.HospitalServer.Call;
import hospital.standin.HospitalServer.Fail;
import hospital.standin.HospitalServer.Handler;
import hospital.standin.HospitalServer.Route;
import hospital.standin.Store.Shift;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static hospital.standin.Store.list;
import static hospital.standin.Store.map;
import static hospital.standin.Store.num;
import static hospital.standin.Store.obj;
import static hospital.standin.Store.str;

final class HospitalApi {
	private final Store store;

	HospitalApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Route> r) {
		r.put("/hospital/subhospital/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return subHospitals(c); } }, false));
		r.put("/hospital/hospitaldetail/getinfobyid.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return hospitalDetail(c); } }, false));
		r.put("/hospital/department/listbyhospitalid.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return departments(c); } }, false));
		r.put("/hospital/department/getdepartmentbyhospdeptid.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return department(c); } }, false));
		r.put("/hospital/hospitalarticle/getbanner.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return banners(c); } }, false));
		r.put("/news/articleList.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return articles(c); } }, false));
		r.put("/external/news/article.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return article(c); } }, false));
		r.put("/common/hospitalarticle/geturl.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return webLink(c); } }, false));
		r.put("/questionnaire/hospitalextendurls.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return surveys(c); } }, false));
		r.put("/wait/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return queue(c); } }, true));
		r.put("/deptShiftCase/getShiftCase.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return deptSchedule(c); } }, false));
		r.put("/doctor/doctorshiftcase/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return doctorShifts(c); } }, false));
		r.put("/doctor/doctorrule/getrule.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return rules(c); } }, false));
		r.put("/doctor/doctordetail/getinfobyid.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return doctorDetail(c); } }, false));
		r.put("/doctor/doctorsearch/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return searchDoctors(c); } }, false));
		r.put("/triage/bodylist.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return obj("items", list(map(store.data, "triage"), "organs")); } }, false));
		r.put("/triage/symptomlist.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return symptoms(c); } }, false));
		r.put("/triage/diagnose.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return diagnose(c); } }, false));
		r.put("/triage/choosediagnose.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return chooseDiagnose(c); } }, false));
	}

	// ---- hospital ----

	private Map<String, Object> subHospitals(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> h : store.hospitals()) {
			items.add(obj("hospitalFlag", str(h, "flag"), "hospitalName", str(h, "name"),
					"hospitalPhoto", c.url(str(h, "photo")), "hospitalId", str(h, "hospitalId")));
		}
		return obj("items", items);
	}

	/** The campus named by the hospital header (or a hospitalId); for the group's own header, the group. */
	private Map<String, Object> hospitalDetail(Call c) {
		Map<String, Object> h = store.hospitalById(c.str("hospitalId"));
		if (h == null) {
			h = store.hospitalByFlag(c.header("hospital"));
		}
		if (h == null) {
			h = map(store.data, "group");
		}
		return obj("hospitalName", str(h, "fullName"), "hospitalId", str(h, "hospitalId"),
				"hospitalIntroduction", str(h, "introduction"), "hospitalAddress", str(h, "address"),
				"hospitalLongitude", h.get("longitude"), "hospitalLatitude", h.get("latitude"),
				"hospitalPhone", str(h, "phone"), "hospitalRule", str(h, "rule"),
				"hospitalPhoto", c.url(str(h, "photo")), "hospitalLevel", str(h, "level"),
				"hospitalHeadBgPic", c.url(str(h, "headBgPic")), "reserveOpenTime", str(h, "reserveOpenTime"));
	}

	private Map<String, Object> departments(Call c) {
		String hospitalId = str(store.hospital(c), "hospitalId");
		List<Map<String, Object>> here = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : list(store.data, "departments")) {
			if (str(d, "hospitalId").equals(hospitalId)) {
				here.add(d);
			}
		}
		return grouped(here);
	}

	/** The departments as the app's department list reads them: one entry per "group", its childs in order. */
	static Map<String, Object> grouped(List<Map<String, Object>> departments) {
		Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> d : departments) {
			List<Object> childs = groups.get(str(d, "group"));
			if (childs == null) {
				childs = new ArrayList<Object>();
				groups.put(str(d, "group"), childs);
			}
			childs.add(obj("deptId", str(d, "deptId"), "deptName", str(d, "deptName")));
		}
		List<Object> depts = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
			depts.add(obj("name", e.getKey(), "childs", e.getValue()));
		}
		return obj("depts", depts);
	}

	private Map<String, Object> deptOrFail(String id) {
		Map<String, Object> d = store.dept(id);
		if (d == null) {
			throw Fail.flag("科室不存在");
		}
		return d;
	}

	private Map<String, Object> department(Call c) {
		Map<String, Object> d = deptOrFail(c.str("hospDeptId", "deptId"));
		int experts = 0;
		for (Map<String, Object> doc : list(store.data, "doctors")) {
			if (worksIn(doc, str(d, "deptId"))) {
				experts++;
			}
		}
		return obj("hospDeptId", str(d, "deptId"), "hospDeptName", str(d, "deptName"),
				"hospitalId", str(d, "hospitalId"), "hospDeptRule", str(d, "rule"),
				"stdDeptId", str(d, "stdDeptId"), "stdDeptName", str(d, "stdDeptName"),
				"category", str(d, "group"), "subCategory", str(d, "deptName"), "featureFlag", num(d, "featureFlag", 0),
				"recommType", num(d, "recommType", 0), "expetrtCount", experts);
	}

	private static boolean worksIn(Map<String, Object> doctor, String deptId) {
		for (Map<String, Object> rule : list(doctor, "schedule")) {
			if (str(rule, "deptId").equals(deptId)) {
				return true;
			}
		}
		return false;
	}

	// ---- news ----

	private Map<String, Object> banners(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> b : list(store.data, "banners")) {
			Map<String, Object> item = new LinkedHashMap<String, Object>(b);
			item.put("picture", c.url(str(b, "picture")));
			item.put("url", c.url(str(b, "url")));
			items.add(item);
		}
		int size = c.num("pageSize", c.num("size", items.size()));
		return obj("items", Store.page(items, c.num("pageNo", 1), size == 0 ? 10 : size, "items").get("items"));
	}

	private Map<String, Object> articles(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> a : list(store.data, "articles")) {
			items.add(obj("articleId", str(a, "articleId"), "title", str(a, "title"), "content", str(a, "summary")));
		}
		return Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "articleList");
	}

	private Map<String, Object> article(Call c) {
		for (Map<String, Object> a : list(store.data, "articles")) {
			if (str(a, "articleId").equals(c.str("articleId", "id"))) {
				return obj("article", obj("articleId", str(a, "articleId"), "title", str(a, "title"),
						"content", str(a, "body")));
			}
		}
		throw Fail.flag("文章不存在");
	}

	/** Type 0: health lecture page, 2: hospital news page. */
	private Map<String, Object> webLink(Call c) {
		String url = str(map(store.data, "webLinks"), c.str("type"));
		if (url.isEmpty()) {
			throw Fail.flag("暂无内容");
		}
		return obj("url", c.url(url));
	}

	private Map<String, Object> surveys(Call c) {
		String hospitalId = str(store.hospital(c), "hospitalId");
		int category = c.num("category", -1);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> s : list(store.data, "surveys")) {
			if ((str(s, "hospitalId").isEmpty() || str(s, "hospitalId").equals(hospitalId))
					&& (category <= 0 || num(s, "category", 0) == category)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(s);
				item.put("url", c.url(str(s, "url")));
				item.put("isDelete", 0);
				items.add(item);
			}
		}
		return obj("items", items);
	}

	/** The user's registrations for today, with where the queue stands. */
	private Map<String, Object> queue(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (Store.Order o : store.orders.values()) {
			Shift s = store.shift(o.shiftCaseId);
			if (o.userId != c.user.id || o.action != 2 || s == null || !s.date.equals(Store.day(0))) {
				continue;
			}
			int mine = Integer.parseInt(o.serial);
			int current = num(s.dept, "currentSeq", 1);
			int waiting = Math.max(0, mine - current);
			String state = mine > current ? "候诊中" : mine == current ? "就诊中" : "已过号";
			Store.Contact who = store.contacts.get(o.contactId);
			items.add(obj("mySeq", o.serial, "name", who == null ? "" : who.name, "deptName", str(s.dept, "deptName"),
					"doctorName", str(s.doctor, "doctorName"), "currentSeq", String.valueOf(current), "state", state,
					"predictTime", new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + waiting * 10 * 60000L)),
					"waitingNum", String.valueOf(waiting), "waitingRoomAddress", str(s.dept, "address"),
					"visitedNum", String.valueOf(Math.max(0, current - 1)), "timeDesc", s.apm,
					"hospitalName", str(store.hospitalById(str(s.dept, "hospitalId")), "fullName")));
		}
		return obj("items", items);
	}

	// ---- doctors and shifts ----

	/** A department's week: per day, each doctor's sessions with their state (0 有号, 1 约满, 2 停诊). */
	private Map<String, Object> deptSchedule(Call c) {
		String deptId = deptOrFail(c.str("hospDeptId", "deptId")).get("deptId").toString();
		List<Object> data = new ArrayList<Object>();
		for (int off = 0; off <= 6; off++) {
			String date = Store.day(off);
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> doc : list(store.data, "doctors")) {
				for (Shift s : store.shifts(doc, deptId, off, off)) {
					int status = store.status(s);
					items.add(obj("expertName", str(doc, "doctorName"), "expertId", str(doc, "doctorId"),
							"regtype", num(s.rule, "clinicTypeId", 1), "clinicTypeName", str(s.rule, "clinicType"),
							"timeType", s.apm, "state", status == 4 ? 0 : status == 3 ? 1 : 2));
				}
			}
			data.add(obj("shiftdate", date, "weekday", Store.weekday(date), "item", items));
		}
		return obj("data", data);
	}

	/** Type 0: bookable days ahead (tomorrow to a week out); type 1: today's registration. */
	private Map<String, Object> doctorShifts(Call c) {
		Map<String, Object> doc = store.doctor(c.str("doctorId"));
		if (doc == null) {
			throw Fail.flag("医生不存在");
		}
		boolean today = c.num("type", 0) == 1;
		List<Object> items = new ArrayList<Object>();
		for (Shift s : store.shifts(doc, c.str("hospDeptId"), today ? 0 : 1, today ? 0 : 7)) {
			Map<String, Object> hosp = store.hospitalById(str(s.dept, "hospitalId"));
			items.add(obj("shiftCaseId", s.id, "apm", s.apm, "date", s.date, "price", num(s.rule, "price", 0),
					"clinicType", str(s.rule, "clinicType"), "hospDeptId", str(s.dept, "deptId"),
					"hospDeptName", str(s.dept, "deptName"), "orderNum", Math.max(0, store.remaining(s)),
					"status", store.status(s), "hospitalName", str(hosp, "shortName")));
		}
		return obj("items", items);
	}

	private Map<String, Object> rules(Call c) {
		Map<String, Object> hosp = store.hospitalById(c.str("hospitalId"));
		Map<String, Object> dept = store.dept(c.str("hospDeptId"));
		Map<String, Object> doc = store.doctor(c.str("doctorId"));
		if (hosp == null && dept != null) {
			hosp = store.hospitalById(str(dept, "hospitalId"));
		}
		return obj("hospitalRule", str(hosp, "rule"), "hospDeptRule", str(dept, "rule"), "doctorRule", str(doc, "rule"));
	}

	/** The departments a doctor sits in, in schedule order. */
	private List<Map<String, Object>> deptsOf(Map<String, Object> doc) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> rule : list(doc, "schedule")) {
			Map<String, Object> d = store.dept(str(rule, "deptId"));
			if (d != null && !out.contains(d)) {
				out.add(d);
			}
		}
		return out;
	}

	/**
	 * One section per department the doctor sits in, comma-joined in parallel: doctorId (the id
	 * per section), hospitalId, introduction (the section's hospDeptId), feature (its name).
	 * doctorIntroduction and doctorFeature are the doctor's own intro and specialty.
	 */
	private Map<String, Object> doctorDetail(Call c) {
		Map<String, Object> doc = store.doctor(c.str("doctorId"));
		if (doc == null) {
			throw Fail.flag("医生不存在");
		}
		List<String> ids = new ArrayList<String>(), hospIds = new ArrayList<String>(), deptIds = new ArrayList<String>(),
				deptNames = new ArrayList<String>(), hospNames = new ArrayList<String>();
		for (Map<String, Object> d : deptsOf(doc)) {
			ids.add(str(doc, "doctorId"));
			hospIds.add(str(d, "hospitalId"));
			deptIds.add(str(d, "deptId"));
			Map<String, Object> hosp = store.hospitalById(str(d, "hospitalId"));
			deptNames.add(str(d, "deptName") + "(" + str(hosp, "shortName") + ")");
			String hn = str(hosp, "fullName");
			if (!hospNames.contains(hn)) {
				hospNames.add(hn);
			}
		}
		if (ids.isEmpty()) {
			ids.add(str(doc, "doctorId"));
		}
		return obj("doctorId", join(ids), "doctorName", str(doc, "doctorName"),
				"doctorTechnicalTitle", str(doc, "technicalTitle"), "doctorAcademicTitle", str(doc, "academicTitle"),
				"hospitalId", join(hospIds), "hospitalName", join(hospNames).replace(",", "、"), "doctorPhoto", c.url(str(doc, "photo")),
				"feature", join(deptNames), "introduction", join(deptIds),
				"doctorIntroduction", str(doc, "introduction"), "doctorFeature", str(doc, "feature"),
				"departmentId", deptIds.isEmpty() ? "" : deptIds.get(0),
				"departmentName", deptIds.isEmpty() ? "" : str(store.dept(deptIds.get(0)), "deptName"));
	}

	private static String join(List<String> parts) {
		StringBuilder b = new StringBuilder();
		for (String p : parts) {
			if (b.length() > 0) {
				b.append(',');
			}
			b.append(p);
		}
		return b.toString();
	}

	/** 4 可约, 3 约满, 1 停诊, 9 无排班 over the given days. */
	private int slotState(Map<String, Object> doc, String deptId, int from, int to) {
		List<Shift> shifts = store.shifts(doc, deptId, from, to);
		if (shifts.isEmpty()) {
			return 9;
		}
		boolean anyOpen = false, anyFull = false;
		for (Shift s : shifts) {
			int st = store.status(s);
			anyOpen |= st == 4;
			anyFull |= st == 3;
		}
		return anyOpen ? 4 : anyFull ? 3 : 1;
	}

	/** Doctors of a department (any of the department keys), or matching a name/keyword q; paged. */
	private Map<String, Object> searchDoctors(Call c) {
		String deptId = c.str("hospDeptId", "department", "haoyuanDepartment", "todayHaoyuanDepartment", "deptId", "city");
		String q = c.str("q", "doctor", "keyword").trim();
		String hospitalId = c.str("hospitalId", "hospital");
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> doc : list(store.data, "doctors")) {
			List<Map<String, Object>> depts = deptsOf(doc);
			Map<String, Object> dept = null;
			for (Map<String, Object> d : depts) {
				if ((deptId.isEmpty() || str(d, "deptId").equals(deptId))
						&& (hospitalId.isEmpty() || str(d, "hospitalId").equals(hospitalId))) {
					dept = d;
					break;
				}
			}
			if (dept == null) {
				continue;
			}
			if (!q.isEmpty() && !(str(doc, "doctorName").contains(q) || str(dept, "deptName").contains(q)
					|| str(doc, "feature").contains(q))) {
				continue;
			}
			String did = deptId.isEmpty() ? "" : deptId;
			int week = slotState(doc, did, 1, 7);
			int today = slotState(doc, did, 0, 0);
			int patients = 0;
			for (Store.Order o : store.orders.values()) {
				if (o.shiftCaseId.startsWith(str(doc, "doctorId") + "_") && o.action != 6) {
					patients++;
				}
			}
			items.add(obj("doctorId", str(doc, "doctorId"), "doctorName", str(doc, "doctorName"),
					"doctorTechnicalTitle", str(doc, "technicalTitle"), "doctorAcademicTitle", str(doc, "academicTitle"),
					"feature", str(doc, "feature"), "doctorPhoto", c.url(str(doc, "photo")),
					"departmentId", str(dept, "deptId"), "departmentName", str(dept, "deptName"),
					"hospitalId", str(dept, "hospitalId"),
					"hospitalName", str(store.hospitalById(str(dept, "hospitalId")), "fullName"),
					"doctorHaoyuanStatus", week == 4 ? 1 : week == 3 ? 2 : 0,
					"doctorHaoyuanStatusForDay", today == 4 ? 1 : today == 3 ? 2 : 0,
					"haoyuanDetailStatus", week, "haoyuanDetailStatusForDay", today, "patientCount", String.valueOf(patients)));
		}
		return Store.page(items, c.num("pageNo", c.num("pageIndex", 1)), c.num("pageSize", 10), "items");
	}

	// ---- triage ----

	private Map<String, Object> triage() {
		return map(store.data, "triage");
	}

	private Map<String, Object> symptoms(Call c) {
		String part = c.str("partId");
		int gender = c.num("gender", 0);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> s : list(triage(), "symptoms")) {
			int g = num(s, "gender", 0);
			if (str(s, "partId").equals(part) && (g == 0 || gender == 0 || g == gender)) {
				items.add(obj("symptomUuid", str(s, "symptomUuid"), "symptomName", str(s, "symptomName"),
						"symptomContent", str(s, "symptomContent")));
			}
		}
		return obj("items", items);
	}

	private Map<String, Object> diagnosisItem(String uuid) {
		for (Map<String, Object> d : list(triage(), "diagnoses")) {
			if (str(d, "diagnoseUuid").equals(uuid)) {
				List<Object> depts = new ArrayList<Object>();
				for (Map<String, Object> dep : list(d, "depts")) {
					depts.add(obj("deptId", str(dep, "deptId"), "deptName", str(dep, "deptName")));
				}
				return obj("diagnoseItem", obj("diagnoseUuid", uuid, "diagnoseContent", str(d, "diagnoseContent"),
						"level", str(d, "level"), "isEnd", str(d, "isEnd"), "deptInfoItemList", depts));
			}
		}
		throw Fail.flag("暂无诊断信息");
	}

	private Map<String, Object> diagnose(Call c) {
		for (Map<String, Object> s : list(triage(), "symptoms")) {
			if (str(s, "symptomUuid").equals(c.str("symptomUuid"))) {
				return diagnosisItem(str(s, "diagnoseUuid"));
			}
		}
		throw Fail.flag("症状不存在");
	}

	/** Answers the current question (isSelect: yes/no) and moves to the next step. */
	private Map<String, Object> chooseDiagnose(Call c) {
		for (Map<String, Object> d : list(triage(), "diagnoses")) {
			if (str(d, "diagnoseUuid").equals(c.str("diagnoseUuid"))) {
				if ("1".equals(str(d, "isEnd"))) {
					throw Fail.flag("分诊已结束");
				}
				return diagnosisItem(str(d, c.bool("isSelect") ? "yes" : "no"));
			}
		}
		throw Fail.flag("诊断不存在");
	}
}
