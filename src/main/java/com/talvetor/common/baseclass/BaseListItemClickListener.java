/*
 * Forwards each item click to its BaseListFragment's onItemClick, with the parent cast to
 * ListView.
 */
package com.talvetor.common.baseclass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 把列表项点击转给 BaseListFragment.onItemClick。
 */
class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseListFragment<?> fragment;

    BaseListItemClickListener(BaseListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if this listener is set on an AdapterView that is not
        // a ListView.
        fragment.onItemClick((ListView) parent, view, position, id);
    }
}
