package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.ResultCallback;

/**
 * Result of AddContactTask: the id the server gave the new contact, or the failure.
 */
public interface ContactAddListener extends ResultCallback<Long> {

    @Override
    void onSuccess(Long contactId);

    @Override
    void onException(Exception exception);
}
