/*
 * Passes a tap on the relation popup to PerfectContactActivity.selectRelation by position.
 */
package com.talvetor.palmHospital.me.contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * 关系弹出列表的点击。
 */
class RelationItemClickListener implements AdapterView.OnItemClickListener {
    final PerfectContactActivity activity;

    RelationItemClickListener(PerfectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cancel row's position is passed too; selectRelation tells it apart by the bound.
        activity.selectRelation(position);
    }
}
