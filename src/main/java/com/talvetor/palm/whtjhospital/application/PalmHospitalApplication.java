/*
 * Application subclass that initializes SDKs, security and the Smack XMPP client at startup, then
 * acts as a process-wide holder for the auth token, user data and hospital data. The hospital
 * detail, personal info and sub-hospital list are each cached in a field, loaded lazily by Java
 * deserialization from a private file, and written back by starting a new thread per save.
 * getInstance exposes the object once onCreate has run.
 */
package com.talvetor.palm.whtjhospital.application;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.talvetor.guahao.Security.Security;
import com.talvetor.palm.wuhantongji.xmpp.XMPPService;
import com.talvetor.palmHospital.consult.getmultipic.PhotoActivities;
import com.talvetor.palmHospital.consult.getmultipic.SelectedPhotos;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.support.ApiKeyLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smackx.ping.PingManager;

public class PalmHospitalApplication extends Application {
	/**
	 * Static, so setAuthToken on any instance changes the value every caller sees.
	 */
	public static String authToken;
	private String userId;
	/**
	 * Package-private so the save tasks in this package can read them when they run; each is null
	 * until loaded or set.
	 */
	ArrayList<SubHospitalEntity> subHospitals;
	PersonalInfo personalInfo;
	HospitalDetailEntity hospitalDetail;
	private SharedPreferences subHospitalPrefs;
	private SharedPreferences.Editor subHospitalPrefsEditor;
	public static HospitalDetailEntity lastHospitalDetail = null;
	public static int defaultTimeout = 60;
	private int retryCount;

	private static PalmHospitalApplication instance = null;
	private boolean initialized = false;

	private final String mapKey = "BaiduMapKey";

	/**
	 * Holds -1 until setHasSubHospital stores 1 or 0.
	 */
	private int hasSubHospital = -1;

	public PalmHospitalApplication() {
		retryCount = 2;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setUserId(String mobile) {
		this.userId = mobile;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SelectedPhotos.selected.clear(); // 清空备选择的图片
		SDKInitializer.initialize(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		// getInstance returns null until this line has run.
		instance = this;
		PhotoActivities.init(this);
		try {
			// One try covers both, so a failure in initPreferences also skips initSecurity and
			// leaves the preferences editor null.
			initPreferences();
			initSecurity();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Smack is configured before the XMPP service is started; a failure to start the service
		// is only logged.
		initSmack();
		try {
			startXmppService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initSmack() {
		SmackConfiguration.getVersion(); // loads Smack's configuration and startup classes
		ClassLoader classLoader = getClassLoader();
		try {
			// Loading with initialize set to true runs PingManager's static initializer with the
			// app's class loader before the default interval is set to 45 seconds.
			Class.forName(PingManager.class.getName(), true, classLoader);
			PingManager.setDefaultPingInterval(45);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void startXmppService() {
		Intent intent = new Intent(this, XMPPService.class);
		startService(intent);
	}

	public static PalmHospitalApplication getInstance() {
		return instance;
	}

	private void initPreferences() {
		subHospitalPrefs = getSharedPreferences("sub_hospital_infos", MODE_PRIVATE);
		subHospitalPrefsEditor = subHospitalPrefs.edit();
	}

	private void initSecurity() {
		String key = ApiKeyLoader.getApiKey(this);
		Security.init(this, key);
	}

	public HospitalDetailEntity getHospitalDetail() {
		try {
			// Loaded once; any failure, such as a missing file on first run, resets the cache to
			// an empty entity and starts saving it, so later calls return it from memory.
			if (hospitalDetail == null) {
				FileInputStream fileStream = openFileInput("hospitalInfo");
				try {
					ObjectInputStream inputStream = new ObjectInputStream(fileStream);
					hospitalDetail = (HospitalDetailEntity) inputStream.readObject();
				} finally {
					fileStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hospitalDetail = new HospitalDetailEntity();
			saveHospitalDetail();
		}
		return hospitalDetail;
	}

	public void setHospitalDetail(HospitalDetailEntity hospitalDetail) {
		this.hospitalDetail = hospitalDetail;
		saveHospitalDetail();
	}

	public PersonalInfo getPersonalInfo() {
		try {
			// Same lazy load and reset-on-failure as getHospitalDetail, read from the personalInfo
			// file.
			if (personalInfo == null) {
				FileInputStream fileStream = openFileInput("personalInfo");
				try {
					ObjectInputStream inputStream = new ObjectInputStream(fileStream);
					personalInfo = (PersonalInfo) inputStream.readObject();
				} finally {
					fileStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			personalInfo = new PersonalInfo();
			savePersonalInfo();
		}
		return personalInfo;
	}

	/**
	 * Checks only the cached field, so it reports missing until getPersonalInfo or setPersonalInfo
	 * has filled it, even if the file holds a user.
	 */
	public boolean isPersonalInfoMissing() {
		return (personalInfo == null || personalInfo.getUserId() == null || ""
				.equals(personalInfo.getUserId()));
	}

	public void setHasSubHospital(boolean hasSubHospital) {
		if (hasSubHospital)
			this.hasSubHospital = 1;
		else
			this.hasSubHospital = 0;

		subHospitalPrefsEditor.putInt("KEY_HAS_SUB_HOSPITAL", this.hasSubHospital);
		// commit writes synchronously on the calling thread.
		subHospitalPrefsEditor.commit();

	}

	public ArrayList<SubHospitalEntity> getSubHospitals() {
		try {
			if (subHospitals == null) {
				FileInputStream fileStream = openFileInput("subHospitalList");
				try {
					ObjectInputStream inputStream = new ObjectInputStream(fileStream);
					subHospitals = (ArrayList<SubHospitalEntity>) inputStream.readObject();
				} finally {
					fileStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			subHospitals = new ArrayList<SubHospitalEntity>();
			saveSubHospitals();
		}
		return subHospitals;
	}

	public void setSubHospitals(ArrayList<SubHospitalEntity> subHospitals) {
		this.subHospitals = subHospitals;
		saveSubHospitals();
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
		savePersonalInfo();
	}

	private void saveSubHospitals() {
		new Thread(new SaveSubHospitalsTask(this)).start();
	}

	/**
	 * Each call starts a new thread; SavePersonalInfoTask reads the field when it runs, so a later
	 * set before then is what gets written.
	 */
	private void savePersonalInfo() {
		new Thread(new SavePersonalInfoTask(this)).start();
	}

	private void saveHospitalDetail() {
		new Thread(new SaveHospitalDetailTask(this)).start();
	}
}
