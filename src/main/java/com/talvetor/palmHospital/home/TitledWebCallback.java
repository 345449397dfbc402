/*
 * Opens the string delivered on success as a web page titled with the constructor's title. A
 * failed call is dropped without any message to the user.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.baseclass.WebActivity;

class TitledWebCallback implements ResultCallback<String>{
    private final String title;
    final HomeFragment homeFragment;

    TitledWebCallback(HomeFragment homeFragment, String title) {
        this.homeFragment = homeFragment;
        this.title = title;
    }

    @Override
    public void onSuccess(String data) {
        homeFragment.startActivity(WebActivity.createIntent(homeFragment.getActivity(), data, title));
    }

    @Override
    public void onFailure(Exception e) {

    }
}
