package com.talvetor.server.entity;

/**
 * Department suggested by a triage diagnosis.
 */
public class HospDep {

    public String deptId;
    public String deptName;
}
