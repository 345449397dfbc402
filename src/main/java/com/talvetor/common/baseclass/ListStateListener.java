/*
 * Callbacks for a list that finishes loading or starts a reload.
 */
package com.talvetor.common.baseclass;

/**
 * 列表加载状态监听：加载完成、重新加载开始。
 */
public interface ListStateListener {

    void onLoadComplete();

    void onReloadStart();
}
