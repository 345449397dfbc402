/*
 * Holds one visit card: card number and type, hospital, record id, owner patient id, bind status
 * and two client flags for selection and newness. It is serializable with all its fields, none of
 * them transient.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A patient's visit card (就诊卡). selected marks the card in use for the current order.
 */
public class JiuZhenKaEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardNo;
    private int cardType;
    private String hospitalId;
    private long id;
    private long patientId;
    /**
     * selected and isNew are plain booleans that start false; nothing here keeps a single card
     * selected across a list, which is left to the caller.
     */
    private boolean selected;
    /**
     * The setter is setNew and the getter isNew(), matching bean naming for a boolean property
     * called new.
     */
    private boolean isNew;
    private int bindStatus;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
