/*
 * Callback that CallbackTask.onSuccess calls with the task's result when one is set.
 */
package com.talvetor.palmHospital.tasks;

public interface ValueCallback<E> {
    void onValue(E value);
}
