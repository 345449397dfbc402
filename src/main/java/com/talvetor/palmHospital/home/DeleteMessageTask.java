/*
 * Deletes one pushed message through the activity's pushManager in the background, then starts
 * LoadMessagesTask to rebuild the list.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;

class DeleteMessageTask extends LoadingAsyncTask {
	final MessageListActivity activity;
	MessageEntity entity;

	@Override
	public Object call(){
		return deleteEntity();
	}

	@Override
	protected void onSuccess(Object object) throws NameNotFoundException {
		onDeleted((Boolean) object);
	}

	protected DeleteMessageTask(MessageListActivity activity2,
			Activity activity3, MessageEntity entity) {
		super(activity3);
		this.activity = activity2;
		this.entity = entity;
	}

	/**
	 * Any exception from deleteMessage is caught and turned into false instead of reaching the
	 * task's error handling.
	 */
	public Boolean deleteEntity() {
		Boolean success = false;
		try {
			activity.pushManager.deleteMessage(entity);
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	/**
	 * The list is reloaded whatever the success value, so a failed delete simply shows the
	 * unchanged messages again.
	 */
	protected void onDeleted(Boolean success)throws NameNotFoundException {
		super.onSuccess(success);
		new LoadMessagesTask(activity, getActivity()).execute();
	}
}
