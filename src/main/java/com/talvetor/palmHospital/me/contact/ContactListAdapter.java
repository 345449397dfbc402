/*
 * Fills the rows of the contact list. Each recycled row keeps a ContactViewHolder as its tag, so
 * its five views are looked up only once. items and inflater come from BaseListAdapter, and the
 * relation labels come from the contact_relations string array.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * 就诊人列表的行：姓名、关系、默认标记、手机号和身份证号。
 */
class ContactListAdapter extends BaseListAdapter<ContactEntity> {

    /**
     * The array is indexed by relation code, so its order must match the codes.
     */
    private final String[] relations;

    ContactListAdapter(Activity activity, List<ContactEntity> items) {
        super(activity, items);
        relations = activity.getResources().getStringArray(R.array.contact_relations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactEntity contact = items.get(position);
        ContactViewHolder holder;
        if (convertView == null) {
            // Because the parent is null, the layout's root layout attributes are not applied.
            convertView = inflater.inflate(R.layout.contacts_manage_item, null);
            holder = new ContactViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.relationView = (TextView) convertView.findViewById(R.id.tv_contact_relation);
            holder.defaultView = (TextView) convertView.findViewById(R.id.tv_contact_default);
            holder.mobileView = (TextView) convertView.findViewById(R.id.tv_contact_mobile);
            holder.cardView = (TextView) convertView.findViewById(R.id.tv_contact_card);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // getRelation() must not be null here, since its code is read directly.
        int relation = contact.getRelation().getCode();
        holder.nameView.setText(contact.getName());
        // A code outside the array shows blank text. For example, with four labels, code 4 or -1
        // gives "" instead of an index error.
        holder.relationView.setText(relation >= 0 && relation < relations.length ? relations[relation] : "");
        holder.defaultView.setVisibility(contact.isDefault() ? View.VISIBLE : View.GONE);
        holder.mobileView.setText(contact.getMobile());
        holder.cardView.setText(contact.getCardNo());
        return convertView;
    }
}
