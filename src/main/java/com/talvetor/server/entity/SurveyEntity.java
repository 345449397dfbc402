/*
 * Wraps a reply's code, flag and message together with its list of links. Only the list is read
 * back: getItems returns the stored list itself, which is null until setItems is called.
 */
package com.talvetor.server.entity;

import java.util.List;

/**
 * Hospital extension links.
 */
public class SurveyEntity {

    private String code;
    private String flag;
    private String message;
    private List<SurveyListEntity> items;

    public List<SurveyListEntity> getItems() {
        return items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<SurveyListEntity> items) {
        this.items = items;
    }
}
