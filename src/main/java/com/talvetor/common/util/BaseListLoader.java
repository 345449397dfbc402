package com.talvetor.common.util;

import android.content.Context;

/**
 * ExceptionLoader under the name the order list uses: loading errors are kept for getException.
 */
public abstract class BaseListLoader<D> extends ExceptionLoader<D> {

    public BaseListLoader(Context context, D data) {
        super(context, data);
    }
}
