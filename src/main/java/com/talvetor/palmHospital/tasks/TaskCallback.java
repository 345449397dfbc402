package com.talvetor.palmHospital.tasks;

/**
 * Result listener for tasks that call it themselves, such as GetHospitalDetailTask. The task
 * reports a failure through onException; an implementor handles it in whichever of onException,
 * onFailure or onError it overrides, as each of these passes the exception on to the next.
 */
public interface TaskCallback<E> {

    public void onSuccess(E result);

    default void onException(Exception ex) {
        onFailure(ex);
    }

    default void onFailure(Exception ex) {
        onError(ex);
    }

    default void onError(Exception ex) {
    }
}
