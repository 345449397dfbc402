/*
 * Both methods also receive the finishing task, together with either the pay parameters or the
 * exception.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.server.entity.WeixinPayParamEntity;

/**
 * Told the outcome of a WeixinPayParamTask.
 */
interface WeixinPayCallback {

    void onSuccess(WeixinPayParamTask task, WeixinPayParamEntity payParamEntity);

    void onException(WeixinPayParamTask task, Exception exception);
}
