package com.talvetor.server.entity;

/**
 * How far back a time lies, as TimeUtils classifies it for display.
 */
public enum TimeFlag {
    YEAR, LAST_YEAR, FIVE_MINUTE, DAY, YESTERDAY, ANTEAYER
}
