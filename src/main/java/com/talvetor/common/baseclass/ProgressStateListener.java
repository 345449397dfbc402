/*
 * A single callback for when a progress list finishes loading.
 */
package com.talvetor.common.baseclass;

/**
 * 列表加载完成监听。
 */
public interface ProgressStateListener {

    void onLoadComplete();
}
