package com.talvetor.server.entity;

import java.util.List;

/**
 * Report list of a contact.
 */
public class ReportInfoEntity {

    public String message;
    public String userName;
    public List<ReportEntity> reports;
}
