/*
 * A support-library AsyncTaskLoader that runs loadData in the background. Instead of throwing, it
 * records any exception and delivers the fallback data given to the constructor. It caches the
 * last delivered result and delivers it again on start. It reloads only when content has changed
 * or nothing is cached. Stopping cancels the load, and reset clears the cache.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 在后台线程加载数据的 Loader。loadData 抛出的异常不会传出，而是记下来由 getException 取得，
 * 此时交付构造时传入的原有数据。
 */
public abstract class ExceptionLoader<D> extends AsyncTaskLoader<D> {

    private final D data;
    private Exception exception;
    private D result;

    public ExceptionLoader(Context context, D data) {
        super(context);
        this.data = data;
    }

    /**
     * 在后台线程执行的实际加载
     */
    public abstract D loadData() throws Exception;

    @Override
    public D loadInBackground() {
        // Cleared at the start of every run, so getException always describes the latest run.
        exception = null;
        try {
            return loadData();
        } catch (Exception e) {
            exception = e;
            return data;
        }
    }

    /**
     * 最近一次加载出错时的异常，成功时为 null
     */
    public Exception getException() {
        return exception;
    }

    @Override
    public void deliverResult(D d) {
        if (isReset()) {
            return;
        }
        // Kept even while the loader is stopped, so onStartLoading can deliver it later.
        result = d;
        if (isStarted()) {
            super.deliverResult(d);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // A null result, including null fallback data after a failure, forces a new load on every
        // start.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
}
