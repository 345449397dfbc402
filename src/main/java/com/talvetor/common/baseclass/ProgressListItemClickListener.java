/*
 * Forwards each item click to its BaseProgressListFragment's onItemClick, with the parent cast to
 * ListView.
 */
package com.talvetor.common.baseclass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 把列表项点击转给 BaseProgressListFragment.onItemClick。
 */
class ProgressListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseProgressListFragment<?> fragment;

    ProgressListItemClickListener(BaseProgressListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Throws ClassCastException if this listener is attached to an AdapterView that is not a
        // ListView.
        fragment.onItemClick((ListView) parent, view, position, id);
    }
}
