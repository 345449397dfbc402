/*
 * A popup panel for the map screen with a search box, a hospital name label and six tappable
 * category entries. Each tap goes to a single PopItemClickListener registered through setListener,
 * which receives the tapped view and decides what to do with it. The hospital name and the search
 * text are read and written straight in the inflated layout.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

public class MapPopupWindow extends PopupWindow implements View.OnClickListener {

    private View popupView;
    private PopItemClickListener listener;

    /**
     * The content view is inflated and its listeners are bound before the popup is configured. The
     * popup spans the full width and is only as tall as its content.
     */
    public MapPopupWindow(Activity context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popupView = inflater.inflate(R.layout.dialog_map, null);

        bindClickListeners();

        this.setContentView(popupView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable is set together with focusable, so the popup can
        // be dismissed by touching outside it and its EditText can take keyboard input.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 为所有控件绑定监听器
     */
    private void bindClickListeners() {

        TextView tv_search = (TextView) popupView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        TextView tv_hotel = (TextView) popupView.findViewById(R.id.tv_hotel);
        tv_hotel.setOnClickListener(this);

        TextView tv_bank = (TextView) popupView.findViewById(R.id.tv_bank);
        tv_bank.setOnClickListener(this);

        TextView tv_bus = (TextView) popupView.findViewById(R.id.tv_bus);
        tv_bus.setOnClickListener(this);

        TextView tv_metro = (TextView) popupView.findViewById(R.id.tv_metro);
        tv_metro.setOnClickListener(this);

        TextView tv_res = (TextView) popupView.findViewById(R.id.tv_res);
        tv_res.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps made before setListener is called are dropped. The listener tells the entries apart
        // by the view's ID.
        if (listener != null)
            listener.setOnPopItemClickListener(v);
    }

    /**
     * 获得编辑框中的内容
     */
    public String getSearchText() {
        // Reads the box's current text at call time and returns an empty string when nothing has
        // been typed.
        return ((EditText) popupView.findViewById(R.id.et_pop)).getText().toString();
    }

    public void setHospitalName(String hospitalName) {
        ((TextView) popupView.findViewById(R.id.dialog_hsp_name)).setText(hospitalName);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setListener(PopItemClickListener listener) {
        this.listener = listener;
    }
}
