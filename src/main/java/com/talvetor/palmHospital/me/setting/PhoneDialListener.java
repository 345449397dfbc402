/*
 * Handles taps in the settings call-option popup. Position 0 opens the dialer, which does not
 * place the call, with the number taken after the full-width colon in that option's text. Any tap
 * then dismisses the popup if one exists.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class PhoneDialListener implements AdapterView.OnItemClickListener {
    final SettingFragment fragment;
    
    PhoneDialListener(SettingFragment fragment) {

        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // For example, "Call：123" splits into "Call" and "123". Text without that colon would
            // throw ArrayIndexOutOfBoundsException.
            String phoneNum = fragment.phoneOptions.get(position).split("：")[1];
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNum));
            fragment.startActivity(intent);
        }if (fragment.optionPopup != null) {
            fragment.optionPopup.dismiss();
        }
    }}
