package com.talvetor.common.baseclass;

import android.content.Context;

import com.talvetor.common.util.ExceptionLoader;

/**
 * common.util.ExceptionLoader 在本包中的名字：加载出错时记下异常，列表 Fragment 用 getException 取得。
 */
public abstract class ErrorReportingLoader<D> extends ExceptionLoader<D> {

    public ErrorReportingLoader(Context context, D data) {
        super(context, data);
    }
}
