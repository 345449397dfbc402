package com.talvetor.palmHospital.tasks;

/**
 * Result listener for tasks that call it themselves, such as GetHospitalDetailTask.
 */
public interface TaskCallback<E> {

    public void onSuccess(E result);

    public void onException(Exception ex);
}
