/*
 * Notification that ResetPasswordTask fires after a password reset succeeds.
 */
package com.talvetor.palmHospital.tasks;

public interface ResetPasswordCallback {

    void onDone();
}
