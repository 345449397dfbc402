package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order form of one shift (parseOrderInfo): fee, limits, time sections and the visit types with the
 * form entries each one asks for. The nested classes are inner classes, created through the
 * OrderInfo they belong to.
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hospDeptId;
    private String deptName;
    private String clinicTypeId;
    private String clinicTypeName;
    private String hospName;
    private String expertId;
    private String expertName;
    private String visitDate;
    private String visiteTime;
    private int clinicFee;
    private int ageLowerLimit;
    private int ageTopLimit;
    private int sexLimit;
    private boolean hasEscort;
    private List<TimeSection> timeSections;
    private List<RequiredConfig> requiredConfigs;
    private List<PlayChannel> playChannels = new ArrayList<PlayChannel>();

    public String getHospDeptId() {
        return hospDeptId;
    }

    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setClinicTypeId(String clinicTypeId) {
        this.clinicTypeId = clinicTypeId;
    }

    public void setClinicTypeName(String clinicTypeName) {
        this.clinicTypeName = clinicTypeName;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setVisiteTime(String visiteTime) {
        this.visiteTime = visiteTime;
    }

    /**
     * In fen: 1400 is 14 yuan.
     */
    public int getClinicFee() {
        return clinicFee;
    }

    public void setClinicFee(int clinicFee) {
        this.clinicFee = clinicFee;
    }

    public int getAgeLowerLimit() {
        return ageLowerLimit;
    }

    public void setAgeLowerLimit(int ageLowerLimit) {
        this.ageLowerLimit = ageLowerLimit;
    }

    public int getAgeTopLimit() {
        return ageTopLimit;
    }

    public void setAgeTopLimit(int ageTopLimit) {
        this.ageTopLimit = ageTopLimit;
    }

    /**
     * 1 male only, 2 female only, 3 any.
     */
    public int getSexLimit() {
        return sexLimit;
    }

    public void setSexLimit(int sexLimit) {
        this.sexLimit = sexLimit;
    }

    public void setHasEscort(boolean hasEscort) {
        this.hasEscort = hasEscort;
    }

    public List<TimeSection> getTimeSections() {
        return timeSections;
    }

    public void setTimeSections(List<TimeSection> timeSections) {
        this.timeSections = timeSections;
    }

    public List<RequiredConfig> getRequiredConfigs() {
        return requiredConfigs;
    }

    public void setRequiredConfigs(List<RequiredConfig> requiredConfigs) {
        this.requiredConfigs = requiredConfigs;
    }

    public List<PlayChannel> getPlayChannels() {
        return playChannels;
    }

    /**
     * The order config carries no pay channels; the order form fills them in from the hospital's
     * pay channel list (listPayChannels), which arrives after the form. Until then the list is
     * empty.
     */
    public void setPlayChannels(List<PlayChannel> playChannels) {
        this.playChannels = playChannels;
    }

    /**
     * A time section of the shift: its id and the text shown, e.g. "08:00-09:00".
     */
    public class TimeSection implements Serializable {

        private static final long serialVersionUID = 1L;

        private String timeId;
        private String timeSection;
        private int available;

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }

        public String getTimeSection() {
            return timeSection;
        }

        public void setTimeSection(String timeSection) {
            this.timeSection = timeSection;
        }

        public void setAvailable(int available) {
            this.available = available;
        }
    }

    /**
     * A visit type and the form entries it asks for.
     */
    public class RequiredConfig implements Serializable {

        private static final long serialVersionUID = 1L;

        private String visitTypeId;
        private String visitTypeName;
        private boolean selected;
        private List<RequiredEntry> entries;

        public String getVisitTypeId() {
            return visitTypeId;
        }

        public void setVisitTypeId(String visitTypeId) {
            this.visitTypeId = visitTypeId;
        }

        public String getVisitTypeName() {
            return visitTypeName;
        }

        public void setVisitTypeName(String visitTypeName) {
            this.visitTypeName = visitTypeName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<RequiredEntry> getEntries() {
            return entries;
        }

        public void setEntries(List<RequiredEntry> entries) {
            this.entries = entries;
        }
    }

    /**
     * One form entry: the field name sent, the label shown (memo), type 0 text or 2 select, and
     * an optional validator pattern.
     */
    public class RequiredEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String memo;
        private String validator;
        private int type;
        private boolean required;
        private List<NameValues> nameValues;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setValidator(String validator) {
            this.validator = validator;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public List<NameValues> getNameValues() {
            return nameValues;
        }

        public void setNameValues(List<NameValues> nameValues) {
            this.nameValues = nameValues;
        }

        /**
         * A value passes when the entry has no validator or the value matches it.
         */
        public boolean isValid(String value) {
            return validator == null || validator.length() == 0 || value.matches(validator);
        }
    }

    /**
     * A pay channel offered for the order: its code and the name shown.
     */
    public class PlayChannel implements Serializable {

        private static final long serialVersionUID = 1L;

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
