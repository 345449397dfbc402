/*
 * Lists result rows built from maps that hold a "key" and a "value" string. The key is shown as
 * plain text and the value is parsed as HTML.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

import java.util.HashMap;
import java.util.List;

class SuccessInfoAdapter extends BaseAdapter {
    Activity activity;
    List<HashMap<String, String>> items;

    public SuccessInfoAdapter(Activity activity, List<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_guahaosuccess, null);
        }
        // The tag is set on every call, so a recycled row loses any earlier reSendMSG marker. Rows
        // whose value mentions 补发短信 carry that marker instead of the map.
        view.setTag(items.get(pos));
        String key = items.get(pos).get("key");
        String value = items.get(pos).get("value");
        TextView keyView = (TextView) view.findViewById(R.id.param1);
        TextView valueView = (TextView) view.findViewById(R.id.param2);
        // The value must be non-null here.
        if (value.contains("补发短信")) {
            view.setTag("reSendMSG");
        }
        keyView.setText(key);
        //按html解析显示
        valueView.setText(Html.fromHtml(value));
        return view;
    }
}
