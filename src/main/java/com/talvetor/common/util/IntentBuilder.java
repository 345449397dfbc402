/*
 * Fluent builder that fills one Intent with typed extras under fixed string keys, so sender and
 * receiver agree on the names. Each put method writes through a private string or Serializable
 * helper and returns this for chaining. build returns the same Intent object, so a put made after
 * build still changes it.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.ContactEntity;

import java.io.Serializable;

public class IntentBuilder {

	private final Intent intent;

	public IntentBuilder() {
		this.intent = new Intent();
	}

	/**
	 * Sets the explicit target activity; the no-argument constructor leaves the component unset,
	 * and callers can set it on the built Intent.
	 */
	public IntentBuilder(final Activity srcActivity, final Class<?> dstActivityClass) {
		this.intent = new Intent(srcActivity, dstActivityClass);
	}

	public IntentBuilder putContact(final ContactEntity contact) {
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY", contact);
	}

	public IntentBuilder putMobile(final String mobile) {
		return putStringExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobile);
	}

	public IntentBuilder putCheckCode(final String checkCode) {
		return putStringExtra("com.talvetor.palm.generalhospital.extra.CHECK_CODE", checkCode);
	}
	
	public IntentBuilder putOrder(final AppointmentOrder ao) {
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.ORDER_ENTITY", ao);
	}
	
	public IntentBuilder putIsNewContact(final boolean isNewContact) {
		// The boolean is autoboxed and stored through the Serializable overload; the receiver can
		// read it back with getBooleanExtra or getSerializableExtra.
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.IS_NEW_CONTACT", isNewContact);
	}

    public IntentBuilder putIsSave(final boolean isSave) {
        return putSerializableExtra("com.talvetor.palm.generalhospital.extra.EXTRA_IS_SAVE", isSave);
    }

    public IntentBuilder putIsChoosePatient(final boolean isChoosePatient) {
        return putSerializableExtra("com.talvetor.palm.generalhospital.extra.IS_CHOOSE_PATIENT", isChoosePatient);
    }
    
    public IntentBuilder putDownloadLink(final String downloadLink) {
        return putStringExtra("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK",downloadLink);
    }

    public IntentBuilder putGuhaoImmediate(final boolean guhaoImmediate) {
        return putSerializableExtra("com.talvetor.palm.generalhospital.extra.GUHAO_IMMEDIATE", guhaoImmediate);
    }


	private IntentBuilder putStringExtra(final String name, final String value) {
		this.intent.putExtra(name, value);
		return this;
	}

	/**
	 * A null value is still stored under the key as a null extra; it is not skipped.
	 */
	private IntentBuilder putSerializableExtra(final String name, final Serializable value) {
		this.intent.putExtra(name, value);
		return this;
	}

	public Intent build() {
		return intent;
	}

}
