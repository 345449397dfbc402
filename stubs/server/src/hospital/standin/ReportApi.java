// Stand-in for the hospital's server: examination reports (lists, pictures, favourites, detail)
// and prescriptions of the user's patients.
package hospital.standin;

import hospital.standin.HospitalServer.Call;
import hospital.standin.HospitalServer.Fail;
import hospital.standin.HospitalServer.Handler;
import hospital.standin.HospitalServer.Route;
import hospital.standin.Store.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static hospital.standin.Store.list;
import static hospital.standin.Store.map;
import static hospital.standin.Store.obj;
import static hospital.standin.Store.str;

final class ReportApi {
	private final Store store;

	ReportApi(Store store) {
		this.store = store;
	}

	void register(Map<String, Route> r) {
		r.put("/report/list.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return reports(c); } }, true));
		r.put("/report/getfavorite.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return favourites(c); } }, true));
		r.put("/report/picdetail.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return pictures(c, false); } }, true));
		r.put("/report/favoritepicdetail.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return pictures(c, true); } }, true));
		r.put("/report/addfavorite.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return addFavourite(c); } }, true));
		r.put("/report/cancelfavorite.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return cancelFavourite(c); } }, true));
		r.put("/external/report/detailReport.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return detail(c); } }, true));
		r.put("/external/report/contact/reportList.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return contactReports(c); } }, true));
		r.put("/manager/recipe/query.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return recipes(c); } }, true));
		r.put("/manager/recipe/detail.json", new Route(new Handler() {
			public Map<String, Object> handle(Call c) { return recipe(c); } }, true));
	}

	private Map<String, String> favs(long userId) {
		Map<String, String> f = store.favourites.get(userId);
		if (f == null) {
			f = new LinkedHashMap<String, String>();
			store.favourites.put(userId, f);
		}
		return f;
	}

	/**
	 * The patient a request names: by contact id (patientId/contactId), or by cardNo, which is an
	 * ID number or a visit card of the patient (on the hospital's books, or bound in the app).
	 */
	private Contact patient(Call c) {
		String id = c.str("patientId", "contactId");
		if (!id.isEmpty()) {
			return store.contactOf(c.user, id);
		}
		String idCard = c.str("cardNo", "idCard");
		for (Contact ct : store.contactsOf(c.user.id)) {
			if (!idCard.isEmpty() && (ct.idCard.equalsIgnoreCase(idCard) || cardHospital(ct, idCard) != null)) {
				return ct;
			}
		}
		throw Fail.flag("就诊人不存在");
	}

	/** The hospital of the patient's visit card with this number; null when it is not theirs. */
	private String cardHospital(Contact ct, String cardNo) {
		for (Map<String, Object> his : list(store.data, "hisCards")) {
			if (str(his, "cardNo").equals(cardNo) && str(his, "idCard").equalsIgnoreCase(ct.idCard)) {
				return str(his, "hospitalId");
			}
		}
		for (Store.Card k : store.cards) {
			if (k.patientId == ct.id && k.cardNo.equals(cardNo)) {
				return k.hospitalId;
			}
		}
		return null;
	}

	/** A report one of the user's patients owns. */
	private Map<String, Object> report(Call c, String reportId) {
		for (Map<String, Object> rep : list(store.data, "reports")) {
			if (!str(rep, "reportId").equals(reportId)) {
				continue;
			}
			for (Contact ct : store.contactsOf(c.user.id)) {
				if (ct.idCard.equalsIgnoreCase(str(rep, "idCard"))) {
					return rep;
				}
			}
		}
		throw Fail.flag("报告单不存在");
	}

	private Map<String, Object> item(Map<String, Object> rep, boolean fav) {
		return obj("reportId", str(rep, "reportId"), "reportName", str(rep, "reportName"),
				"reportTime", str(rep, "reportTime"), "reportType", Store.num(rep, "reportType", 1),
				"markRead", fav ? 1 : 0, "hospitalId", str(rep, "hospitalId"));
	}

	private Map<String, Object> reports(Call c) {
		Contact who = patient(c);
		String hospitalId = c.str("hospitalId");
		// a visit card holds the reports of its own hospital
		String cardHospital = c.has("patientId") ? null : cardHospital(who, c.str("cardNo"));
		if (hospitalId.isEmpty() && cardHospital != null) {
			hospitalId = cardHospital;
		}
		Map<String, String> f = favs(c.user.id);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> rep : list(store.data, "reports")) {
			if (str(rep, "idCard").equalsIgnoreCase(who.idCard)
					&& (hospitalId.isEmpty() || str(rep, "hospitalId").equals(hospitalId))) {
				items.add(item(rep, f.containsKey(str(rep, "reportId"))));
			}
		}
		Map<String, Object> out = Store.page(items, c.num("pageNo", 1), c.num("pageSize", Math.max(10, items.size())), "items");
		out.put("userName", who.name);
		return out;
	}

	private Map<String, Object> favourites(Call c) {
		List<Object> items = new ArrayList<Object>();
		for (String id : favs(c.user.id).keySet()) {
			for (Map<String, Object> rep : list(store.data, "reports")) {
				if (str(rep, "reportId").equals(id)) {
					items.add(0, item(rep, true));
				}
			}
		}
		Map<String, Object> out = Store.page(items, c.num("pageNo", 1), c.num("pageSize", 10), "items");
		out.put("userName", c.user.name);
		return out;
	}

	private Map<String, Object> pictures(Call c, boolean fromFavourites) {
		String id = c.str("reportId");
		boolean fav = favs(c.user.id).containsKey(id);
		if (fromFavourites && !fav) {
			throw Fail.flag("该报告单未收藏");
		}
		Map<String, Object> rep = report(c, id);
		StringBuilder paths = new StringBuilder();
		for (Object p : (List<?>) (rep.get("pictures") instanceof List ? rep.get("pictures") : new ArrayList<Object>())) {
			paths.append(c.url(String.valueOf(p))).append(',');
		}
		return obj("fileItemPath", paths.toString(), "isStore", fav ? 1 : 0);
	}

	private Map<String, Object> addFavourite(Call c) {
		Map<String, Object> rep = report(c, c.str("reportId"));
		Map<String, String> f = favs(c.user.id);
		if (f.containsKey(str(rep, "reportId"))) {
			throw Fail.flag("已收藏");
		}
		f.put(str(rep, "reportId"), Store.now());
		return obj("message", "收藏成功");
	}

	private Map<String, Object> cancelFavourite(Call c) {
		if (favs(c.user.id).remove(c.str("reportId")) == null) {
			throw Fail.flag("该报告单未收藏");
		}
		return obj("message", "已取消收藏");
	}

	private Map<String, Object> detail(Call c) {
		Map<String, Object> rep = report(c, c.str("reportId"));
		Map<String, Object> d = map(rep, "detail");
		String idCard = str(rep, "idCard");
		String name = "";
		for (Contact ct : store.contactsOf(c.user.id)) {
			if (ct.idCard.equalsIgnoreCase(idCard)) {
				name = ct.name;
			}
		}
		List<Object> titles = new ArrayList<Object>();
		for (Map<String, Object> t : list(d, "titles")) {
			List<Object> cols = new ArrayList<Object>();
			for (Map<String, Object> col : list(t, "columns")) {
				cols.add(obj("name", str(col, "name"), "value", str(col, "value"), "extStr", str(col, "extStr")));
			}
			titles.add(obj("title", str(t, "title"), "columns", cols));
		}
		return obj("userName", name, "age", String.valueOf(Store.ageOf(Store.birthdayOf(idCard))),
				"sex", Store.sexOf(idCard) == 1 ? "男" : "女", "reportName", str(rep, "reportName"),
				"diagnosis", str(d, "diagnosis"), "samplingTime", str(d, "samplingTime"),
				"doctorName", str(d, "doctorName"), "titles", titles);
	}

	private Map<String, Object> contactReports(Call c) {
		Contact who = patient(c);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> rep : list(store.data, "reports")) {
			if (str(rep, "idCard").equalsIgnoreCase(who.idCard)) {
				rows.add(obj("reportId", str(rep, "reportId"), "reportName", str(rep, "reportName"),
						"reportTime", str(rep, "reportTime"), "reportType", str(rep, "reportType")));
			}
		}
		return obj("message", rows.isEmpty() ? "暂无报告单" : "", "userName", who.name, "rows", rows);
	}

	private Map<String, Object> recipes(Call c) {
		Contact who = patient(c);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> p : list(store.data, "prescriptions")) {
			if (str(p, "idCard").equalsIgnoreCase(who.idCard)) {
				items.add(obj("recipeId", str(p, "recipeId"), "expertName", str(p, "expertName"), "feeDate", str(p, "feeDate")));
			}
		}
		return obj("items", items);
	}

	private Map<String, Object> recipe(Call c) {
		for (Map<String, Object> p : list(store.data, "prescriptions")) {
			if (!str(p, "recipeId").equals(c.str("recipeId"))) {
				continue;
			}
			for (Contact ct : store.contactsOf(c.user.id)) {
				if (ct.idCard.equalsIgnoreCase(str(p, "idCard"))) {
					List<Object> items = new ArrayList<Object>();
					for (Map<String, Object> d : list(p, "drugs")) {
						items.add(obj("drugName", str(d, "drugName"), "drugNum", str(d, "drugNum"), "drugUnit", str(d, "drugUnit")));
					}
					return obj("items", items);
				}
			}
		}
		throw Fail.flag("处方不存在");
	}
}
