/*
 * Doctor search screen. A keyword that is typed or picked from history is searched page by page
 * through SearchDoctorTask, and the results go into the inherited paged list. Past keywords are
 * stored in SharedPreferences as one '#'-joined string: saveKeyword writes it after a search that
 * found something, loadHistory reads it into historyList, and removeHistoryAt and clearHistory
 * edit it. currentKeyword holds the last keyword, so refresh and paging repeat it when the edit
 * box is empty. The history list hides when a search starts and returns when the results are
 * cleared while the box is empty.
 */
package com.talvetor.palmHospital.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ExpertSchedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_search_doctor)
public class SearchDoctorActivity extends PullRefreshListActivity<ExpertSchedule>
        implements View.OnClickListener {

    @InjectView(R.id.listview_history)
    private ListView historyListView;
    @InjectView(R.id.btnCancle)
    private TextView cancelButton;
    @Inject
    ServerApi mStub;
    /**
     * Also the data of HistoryAdapter and read by HistoryItemClickListener; it is changed in
     * place, so the adapter sees every change.
     */
    List<String>    historyList;
    /**
     * Starts at 0 and becomes 1 once loadHistory finds entries; HistoryAdapter then shows delete
     * buttons and the history icon.
     */
    int historyState;
    private final String shareName = "com.talvetor.palmHospital.search.SearchActivity.SHARE_NAME";
    private final String shareKey  = "com.talvetor.palmHospital.search.SearchActivity.SHARE_KEY";
    /**
     * Limit on stored keywords, applied when saveKeyword adds a new one.
     */
    private final int maxHistory = 4;
    private HistoryAdapter historyAdapter;
    private Button         clearButton;
    private View           clearFooterView;
    String currentKeyword = "";
    String previousKeyword = "";
    private EditText searchEditText;
    TextView recordCountView;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchDoctorActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the list and calls loadData while searchEditText is still null, so
        // loadData's null check skips a search on first open.
        super.onCreate(savedInstanceState);
        searchEditText = (EditText) findViewById(R.id.editSearch);
        setupHistoryView();
        bindListeners();
    }

    private void setupHistoryView() {
        clearFooterView = LayoutInflater.from(this).inflate(R.layout.search_history_clear_foot, null);
        historyListView.addFooterView(clearFooterView);
        clearButton = (Button) clearFooterView.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        historyList = new ArrayList<String>();
        historyAdapter = new HistoryAdapter(this, this, historyList);
        historyListView.setAdapter(historyAdapter);
        loadHistory();
    }

    private void bindListeners() {
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        cancelButton.setOnClickListener(this);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    void searchKeyword(String str) {
        // An empty keyword is ignored, so an empty box with no currentKeyword starts no request.
        if (str.length() > 0) {
            historyListView.setVisibility(View.GONE);
            new SearchDoctorTask(this, this, str).execute();
        }
    }

    @Override
    protected View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.search_doct_list_head, null);
        recordCountView = (TextView)view.findViewById(R.id.tv_search_record_num);
        return view;
    }

    @Override
    protected void onListItemClick(ListView listView, View view,  int position, long id) {
        // position counts the header row added by setupListView, so list position 1 is dataList
        // index 0.
        ExpertSchedule item = dataList.get(position-1);
        Intent data = DoctHomeActivity.createIntent(this, item.getExpertId(), item.getHospDeptId(), 3);
        startActivity(data);
    }

    @Override
    protected BaseListAdapter<ExpertSchedule> createAdapter(List<ExpertSchedule> data) {
        // This footer is added after the base class's load-more footer; its button hides the
        // results.
        View view = LayoutInflater.from(this).inflate(R.layout.search_result_clear_foot, null);
        getListView().addFooterView(view);
        Button clearButton = (Button) view.findViewById(R.id.btn_result_clear);
        clearButton.setOnClickListener(this);
        return new SearchDoctorAdapter(this, data);
    }

    @Override
    protected void loadData(Activity activity) {
        if (searchEditText != null) {
            String keyword = searchEditText.getText().toString().trim();
            // Text typed in the box wins; otherwise the last keyword, for example one tapped in
            // history, is repeated for a refresh or the next page.
            if (keyword.equals(""))
                searchKeyword(currentKeyword);
            else
                searchKeyword(keyword);
        }
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.doctor_null);
    }

    protected void removeHistoryAt(int position) {
        SharedPreferences sp = getSharedPreferences(shareName, Context.MODE_PRIVATE);
        historyList.remove(position);
        String res = "";
        // Rebuilds the stored string with a leading '#': for example [a, b] becomes "#a#b", and
        // loadHistory skips the empty first piece when it splits it.
        for (String str: historyList) {
            res = res + "#" + str;
        }
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(shareKey, res);
        ed.commit();
        // Once the last entry is gone the clear footer is removed, and loadHistory adds it back
        // when entries return.
        if (historyList.size() == 0)
            historyListView.removeFooterView(clearFooterView);
        historyAdapter.notifyDataSetChanged();
    }

    private void clearHistory() {
        SharedPreferences sp = getSharedPreferences(shareName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // clear removes every key in this preference file, not just the history key.
        ed.clear();
        ed.commit();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        historyListView.setVisibility(View.GONE);
    }

    protected void loadHistory() {
        SharedPreferences sp = getSharedPreferences(shareName, Context.MODE_PRIVATE);
        String oldLocHistory = sp.getString(shareKey, "");
        // split keeps a leading empty piece such as the one from "#a#b", and the loop below
        // filters it out.
        List<String> oldHistories = Arrays.asList(oldLocHistory.split("#"));
        String localSearch = searchEditText.getEditableText().toString().trim();
        List<String> newHistories = new ArrayList<String>();
        boolean contains = false;
        for (String str: oldHistories) {
            if (!str.equals("")) {
                newHistories.add(str);
                if (localSearch.equals(str)) {
                    contains = true;
                }
            }
        }
        // The current box text is added if it is not already stored: stored "a#b" and box "c" give
        // [a, b, c].
        if (contains == false && localSearch.length() != 0) {
            newHistories.add(localSearch);
        }
        // With nothing to show, the list's visibility and historyState are left as they are.
        if (newHistories.size() > 0) {
            historyState = 1;
            historyList.clear();
            historyList.addAll(newHistories);
            historyAdapter.notifyDataSetChanged();
            // Removing before adding keeps exactly one clear footer, whether or not
            // removeHistoryAt had dropped it.
            if (clearFooterView != null) {
                historyListView.removeFooterView(clearFooterView);
                historyListView.addFooterView(clearFooterView);
            }
            historyListView.setVisibility(View.VISIBLE);
        }
    }

    // Puts the keyword first in the '#'-separated history and keeps at most maxHistory entries.
    final void saveKeyword(String keyword){
        SharedPreferences sp = getSharedPreferences(shareName, Context.MODE_PRIVATE);
        String tmpLocHistory = sp.getString(shareKey, "");
        // On the first save the stored "" splits into one empty piece, so the result is "kw#",
        // whose empty tail loadHistory skips.
        List<String> locHistories = Arrays.asList(tmpLocHistory.split("#"));
        String str = "";

        // For a known keyword, every other entry keeps its order behind it: stored "a#b#c" and
        // keyword "b" give "b#a#c".
        if (locHistories.contains(keyword)) {
            for (int i = 0; i < locHistories.size(); i++) {
                String temp = locHistories.get(i);
                if (!temp.equals(keyword)) {
                    str += ("#" + temp);
                }
            }
        } else {
            // For a new keyword with a full list, only the first maxHistory-1 old entries stay:
            // "a#b#c#d" plus "e" gives "e#a#b#c".
            int end = locHistories.size();
            if (end == maxHistory)
                end = maxHistory - 1;
            for (int j = 0; j < end; j++) {
                String temp = locHistories.get(j);
                if (!temp.equals(keyword))
                    str += ("#" + temp);
            }
        }
        tmpLocHistory = keyword + str;
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(shareKey, tmpLocHistory);
        ed.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancle:
                finish();
                break;
            case R.id.btn_clear:
                clearHistory();
                break;
            case R.id.btn_result_clear:
                // Hides the results; the history list comes back only when the edit box is empty.
                getRefreshView().setVisibility(View.GONE);
                if (searchEditText.getText().toString().trim().equals("")) {
                    loadHistory();
                }
                break;
        }

    }
}
