/*
 * Serializable description of one bookable shift: hospital, department, date and apm, plus price,
 * reserved count and state. The nested Status enum pairs each state with the Chinese label shown
 * for it, so display code needs only getStatus().getLabel().
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One bookable shift of a doctor (parseShifts).
 */
public class ShiftTable implements Serializable {

    /**
     * Status serializes by constant name. Renaming a constant would therefore break reading shifts
     * serialized earlier, while reordering the constants would not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * State of a shift (server "status" 1 to 5; anything else is OVER) and the text shown for it.
     */
    public enum Status {
        CANCELED("已取消"), STOPPED("停诊"), FULL("约满"), AVAILABLE("有号"), INAVAILABLE("未开"), OVER("截止");

        private final String label;

        Status(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private String shiftNo;
    private String apm;
    private String deptName;
    private String clinicType;
    private String deptId;
    private String hospitalName;
    /**
     * The setter and getter pass the same mutable Date instance. A caller that modifies the
     * returned Date changes this shift as well.
     */
    private Date shiftDate;
    private int price;
    private int reservedCount;
    /**
     * status is null until setStatus runs, so getStatus().getLabel() throws NullPointerException
     * on a shift that was never given a state.
     */
    private Status status;

    public String getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(String shiftNo) {
        this.shiftNo = shiftNo;
    }

    public String getApm() {
        return apm;
    }

    public void setApm(String apm) {
        this.apm = apm;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Date getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(Date shiftDate) {
        this.shiftDate = shiftDate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
