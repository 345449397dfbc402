/*
 * Decides from the user's contact list whether the verified person still has to be added as a
 * contact. An empty list starts AddContactTask; any other list returns at once.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palmHospital.me.contact.AddContactTask;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

class RealNameContactCallback implements ResultCallback<List<ContactEntity>> {
    final RealNameVerifyActivity activity;
    RealNameContactCallback(RealNameVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(List<ContactEntity> contacts) {
        // contacts must not be null, since size() is called on it; size() < 1 means the list is
        // empty.
        if(contacts.size() < 1) {
            // build the contact
            final ContactEntity contact =activity.buildContact();
            // add ContactTask
            final AddContactTask task =
                    new AddContactTask(activity, contact, activity.contactCallback);
            task.execute();
        } else {
            activity.goBack();
        }
    }

    @Override
    public void onException(Exception exception) {
        activity.goBack();
    }
}
