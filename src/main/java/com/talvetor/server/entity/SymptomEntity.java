/*
 * Public-field holder of one symptom's uuid, name and content text.
 */
package com.talvetor.server.entity;

/**
 * Triage symptom.
 */
public class SymptomEntity {

    public String uuid;
    public String name;
    public String content;
}
