/*
 * Screen that hosts ConsultListFragment under an action bar with a back button and a title for the
 * user's consultations. A user who is not logged in is sent to LoginActivity, and this screen then
 * finishes without adding the fragment.
 */
package com.talvetor.palmHospital.me.consult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.server.request.ServerClientImpl;

import roboguice.inject.ContentView;

@ContentView(R.layout.doctors_activity_doct_list)
public class MyConsultListActivity extends PushAwareActivity implements
        View.OnClickListener {

    @Inject
    private ServerClientImpl mSutb;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The action bar is set up before the login check, so it is configured even on the path
        // that finishes at once.
        initActionBar();
        if (!mSutb.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
            finish();
        } else {
            showListFragment(savedInstance);
        }

    }

    protected void showListFragment(Bundle instance) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment listFragment;
        // When the activity is recreated from saved state and the container already holds a
        // fragment, the restored fragment is kept rather than adding a second one. The transaction
        // begun above is then not committed.
        if (instance != null && fm.findFragmentById(R.id.doct_list_container) != null) {
            return;
        }
        listFragment = ConsultListFragment.newInstance();
        // replace removes whatever is in the container before adding the new list fragment.
        transaction.replace(R.id.doct_list_container, listFragment).commit();
    }

    private void initActionBar() {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "我的咨询");
    }

    @Override
    public void onClick(View v) {
        // Only the action bar's home button is handled here; it closes the screen.
        switch (v.getId()) {
        case R.id.actionbar_home_btn:
            this.finish();
            break;
        }
    }
}
