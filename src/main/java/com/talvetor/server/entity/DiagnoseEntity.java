/*
 * One triage step held in public fields, with string flags and a list of suggested HospDep
 * departments.
 */
package com.talvetor.server.entity;

import java.util.List;

/**
 * Triage diagnosis step.
 */
public class DiagnoseEntity {

    public String uuid;
    public String content;
    public String level;
    public String isEnd;
    public String isSelect;
    public List<HospDep> depts;
}
