/*
 * Callback that GetCodeTask.onSuccess calls with the task's result when one is set.
 */
package com.talvetor.palmHospital.tasks;

public interface GetCodeListener<E> {
    void onResult(E result);
}
