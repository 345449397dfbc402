/*
 * Forwards each item click to its BasePagedListFragment's onListItemClick, with the parent cast to
 * ListView.
 */
package com.talvetor.common.baseclass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 把分页列表的列表项点击转给 BasePagedListFragment.onListItemClick。
 */
class PagedItemClickListener implements AdapterView.OnItemClickListener {
    final BasePagedListFragment<?> fragment;

    PagedItemClickListener(BasePagedListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Throws ClassCastException if this listener is attached to an AdapterView that is not a
        // ListView.
        fragment.onListItemClick((ListView) parent, view, position, id);
    }
}
