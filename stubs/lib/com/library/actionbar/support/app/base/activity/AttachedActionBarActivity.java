// Stand-in for com.library.actionbar.support.app.base.activity.AttachedActionBarActivity (an action-bar
// library nothing serves): a RoboSherlockFragmentActivity whose action bar getters all return the
// ActionBarSherlock support action bar.
package com.library.actionbar.support.app.base.activity;

import com.actionbarsherlock.app.ActionBar;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;

public class AttachedActionBarActivity extends RoboSherlockFragmentActivity {

    public ActionBar getAttachedActionBar() {
        return getSupportActionBar();
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public ActionBar getActionBarView() {
        return getSupportActionBar();
    }
}
