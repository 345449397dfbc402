package com.talvetor.palmHospital.me;

import com.talvetor.server.entity.PersonalInfo;

/**
 * Result of a profile load (PersonalInfoQueryTask) or of an avatar upload (HeadImageUploadTask),
 * both of which end with the server's profile.
 */
public interface PersonalInfoListener {

    void onSuccess(PersonalInfo info);

    void onException(Exception e);
}
