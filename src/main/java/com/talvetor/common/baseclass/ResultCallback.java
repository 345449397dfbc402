/*
 * A callback chain made only of default methods: onSuccess passes to onResult, and onError passes
 * to onFailure and then onException. An implementation overrides one link, and both ends do
 * nothing.
 */
package com.talvetor.common.baseclass;

/**
 * 异步任务结果回调。LoadingAsyncTask 成功时调用 onSuccess，失败时调用 onError。
 * 实现类按需覆盖其中一种写法：onSuccess/onResult 接收结果，onError/onFailure/onException 接收异常；
 * 未覆盖的方法依次转交下一个。
 */
public interface ResultCallback<E> {

    default void onSuccess(E result) {
        onResult(result);
    }

    default void onResult(E result) {
    }

    default void onError(Exception e) {
        onFailure(e);
    }

    default void onFailure(Exception e) {
        onException(e);
    }

    default void onException(Exception e) {
    }
}
