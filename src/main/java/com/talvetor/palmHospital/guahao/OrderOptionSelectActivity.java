/*
 * Shows a list of string options in a fragment and returns the one the user taps to the caller.
 * The options arrive as a map whose first key is the title and whose value is the option list. An
 * optional second map, list_value, supplies values in the same order. onItemClick returns the
 * tapped text as data and, when list_value is present, the value at the same position as value,
 * then finishes.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectExtra;

public class OrderOptionSelectActivity extends PushAwareActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Must hold at least one entry, because setupActionBar and showFragment take the first key
     * without checking, so a missing or empty map throws. With several entries, which key comes
     * first follows HashMap iteration order.
     */
    @InjectExtra(optional = true, value = "list_data")
    private HashMap<String, List<String>> listData;

    /**
     * createIntent does not set this, so callers that want a value returned must add it
     * themselves, with each list in the same order as the options.
     */
    @InjectExtra(optional = true, value = ("list_value"))
    private HashMap<String, List<String>> listValue;

    public static Intent createIntent(Activity activity, HashMap<String, List<String>> data) {
        Intent intent = new Intent(activity, OrderOptionSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_data", data);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        setupActionBar();
        showFragment(savedInstanceState);
    }

    private void initContentView() {
        setContentView(R.layout.activity_doct_list);
    }

    private void setupActionBar() {
        String title = (String) listData.keySet().toArray()[0];
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), title);
    }

    private void showFragment(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already there.
        if (savedInstanceState == null) {
            List<String> options = null;
            String title = null;
            title = (String) listData.keySet().toArray()[0];
            options = listData.get(title);
            // 开始事务，向容器中加入fragment
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.doct_list_container, ItemListFragment.newInstance(this, options))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(getClass().getSimpleName(), "value: " + parent.getItemAtPosition(position));
        Intent intent = new Intent();
        intent.putExtra("data", (String) parent.getItemAtPosition(position));
        if (listValue != null && listValue.size() > 0) {
            // Takes the first key's list and indexes it by the tapped position, so that list must
            // be at least as long as the option list.
            String key = (String) listValue.keySet().toArray()[0];
            intent.putExtra("value", listValue.get(key).get(position));
        }
        // 设置返回码和返回信息
        setResult(RESULT_OK, intent);
        finish();
    }

}
