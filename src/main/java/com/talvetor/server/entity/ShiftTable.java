package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One bookable shift of a doctor (parseShifts).
 */
public class ShiftTable implements Serializable {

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
    private String startTime;
    private String endTime;
    private String room;
    private String note;
    private String remark;
    private Date shiftDate;
    private int capacity;
    private int reservedCount;
    private Status status;

    public String getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(String shiftNo) {
        this.shiftNo = shiftNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(Date shiftDate) {
        this.shiftDate = shiftDate;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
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
