/*
 * A plain greenDAO entity for an inbox message: a nullable Long id, the text, the insert time, a
 * nullable read state, a primitive type code and a URL. It has an all-fields constructor plus
 * getters and setters.
 */
package com.talvetor.palm.wuhantongji.dao;

/**
 * A push message kept in the user's inbox (greenDAO entity, table MESSAGE_ENTITY). readState is 1
 * while unread and 2 once read; type is the push type (2 message, 3 report, 4 lecture, 5 news).
 */
public class MessageEntity {

    /**
     * null means no key has been given yet.
     */
    private Long id;
    private String message;
    /**
     * A primitive, so an entity built without it holds 0; the unit is not fixed here.
     */
    private long insertTime;
    /**
     * A boxed Integer so it can be null, unlike type, which defaults to 0.
     */
    private Integer readState;
    private int type;
    private String url;

    public MessageEntity() {
    }

    /**
     * Takes every field, in the same order as the field declarations above.
     */
    public MessageEntity(Long id, String message, long insertTime, Integer readState, int type, String url) {
        this.id = id;
        this.message = message;
        this.insertTime = insertTime;
        this.readState = readState;
        this.type = type;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
