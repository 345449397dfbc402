package com.talvetor.server.entity;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * One sub-hospital of the hospital group. hospitalFlag is sent as the "hospital" header once the
 * user picks this sub-hospital.
 */
public class SubHospitalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hospitalFlag;
    private String hospitalName;
    private String hospitalPhoto;

    public String getHospitalFlag() {
        return hospitalFlag;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalPhoto() {
        return hospitalPhoto;
    }

    public static SubHospitalEntity fromJson(JSONObject json) {
        SubHospitalEntity entity = new SubHospitalEntity();
        entity.hospitalFlag = json.optString("hospitalFlag");
        entity.hospitalName = json.optString("hospitalName");
        entity.hospitalPhoto = json.optString("hospitalPhoto");
        return entity;
    }
}
