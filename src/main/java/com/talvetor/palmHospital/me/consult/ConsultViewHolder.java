/*
 * Holds the child views of one consultation row so ConsultListAdapter can rebind a recycled row
 * without looking them up again. bindItemViews fills the view fields, and the adapter reference is
 * only stored.
 */
package com.talvetor.palmHospital.me.consult;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.palmHospital.view.RoundImageView;

final class ConsultViewHolder {
    final ConsultListAdapter adapter;
    public RoundImageView avatarView;
    public TextView doctNameView;
    public TextView deptView;
    public TextView statusView;
    public TextView contentView;
    public TextView timeView;
    public Button actionButton;
    public View topDivider;

    ConsultViewHolder(ConsultListAdapter adapter) {
        this.adapter = adapter;
    }
}
