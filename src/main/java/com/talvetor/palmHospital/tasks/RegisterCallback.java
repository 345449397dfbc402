/*
 * Notification that RegisterTask fires once, after a successful registration has been stored.
 */
package com.talvetor.palmHospital.tasks;

public interface RegisterCallback {

    public void onDone();
}
