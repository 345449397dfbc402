/*
 * Runs a three-step triage on one screen: body parts, then symptoms, then yes/no questions until
 * the server returns departments. Each step runs a task whose callback calls showOrgans,
 * showSymptoms or showDiagnose. That method sets the level field and fills the one shared adapter
 * through showRows. onItemClick and goBack branch on that level. The stored organs and symptoms
 * lists are reused for click lookups and for stepping back, so the row order must match the order
 * of those lists.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.guahao.StringItemListAdapter;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.HospDep;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.SymptomEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 智能分诊：选身体部位 → 选症状 → 回答是/否问题，直到给出建议就诊的科室。
 * 三层共用一个列表，返回键逐层退回；无需登录。
 */
@ContentView(R.layout.organ_choose_activity)
public class OrganChooseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * These are the values of level. Each show method sets level before calling showRows, because
     * showRows reads it.
     */
    static final int LEVEL_ORGANS = 0;
    static final int LEVEL_SYMPTOMS = 1;
    static final int LEVEL_DIAGNOSE = 2;

    @InjectView(R.id.tv_diagnose_prompt)
    private TextView promptView;
    @InjectView(R.id.diagnose_list)
    private ListView listView;
    @InjectView(R.id.diagnose_empty)
    private TextView emptyView;
    @InjectView(R.id.ll_diagnose_answer)
    private View answerLayout;

    private StringItemListAdapter adapter;
    int level = LEVEL_ORGANS;
    /**
     * Kept so that a clicked row position maps to its entity, and so that goBack can redraw
     * without reloading.
     */
    private List<OrganEntity> organs;
    private List<SymptomEntity> symptoms;
    private DiagnoseEntity diagnose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "智能分诊");
        adapter = new StringItemListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loading the organs is the only server call made on entry. Every later step starts from a
        // click.
        new OrganListTask(this, new OrganListCallback(this)).execute();
    }

    void showOrgans(List<OrganEntity> organs) {
        this.organs = organs;
        level = LEVEL_ORGANS;
        List<String> rows = new ArrayList<String>();
        for (OrganEntity organ : organs) {
            rows.add(organ.getPartName());
        }
        showRows(getString(R.string.diagnose_choose_organ), rows);
    }

    void showSymptoms(List<SymptomEntity> symptoms) {
        this.symptoms = symptoms;
        level = LEVEL_SYMPTOMS;
        List<String> rows = new ArrayList<String>();
        for (SymptomEntity symptom : symptoms) {
            // There is one row per symptom, in list order, so onItemClick can index symptoms by
            // position.
            rows.add(symptom.name + "\n" + symptom.content);
        }
        showRows(getString(R.string.diagnose_choose_symptom), rows);
    }

    /**
     * 未结束时显示问题和是/否按钮；结束时显示结论和建议科室。
     */
    void showDiagnose(DiagnoseEntity diagnose) {
        this.diagnose = diagnose;
        level = LEVEL_DIAGNOSE;
        List<String> rows = new ArrayList<String>();
        // An isEnd of "1" marks a conclusion, and the rows become department names. Any other
        // value, including null, is treated as a further question with no rows.
        if ("1".equals(diagnose.isEnd)) {
            for (HospDep dept : diagnose.depts) {
                rows.add(dept.deptName);
            }
            showRows(diagnose.content + "\n" + getString(R.string.diagnose_suggest_depts), rows);
        } else {
            showRows(diagnose.content, rows);
            // This must come after showRows, which hides the answer buttons on every redraw.
            answerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showRows(String prompt, List<String> rows) {
        promptView.setText(prompt);
        answerLayout.setVisibility(View.GONE);
        // An empty list is normal at the diagnose level, because a question has no rows. So the
        // empty view appears only for an empty organ or symptom list.
        emptyView.setVisibility(rows.isEmpty() && level != LEVEL_DIAGNOSE ? View.VISIBLE : View.GONE);
        adapter.setItems(rows);
    }

    /**
     * 分诊接口带上的医院 id，取自启动时加载的医院详情（同 GetSurveyTask）。
     */
    String getHospitalId() {
        // The hospital detail must already be loaded. DiagnoseTask and ChooseDiagnoseTask call
        // this in their constructors.
        return ((PalmHospitalApplication) getApplication()).getHospitalDetail().getHospitalId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at the diagnose level do nothing, so the suggested department rows cannot be
        // selected.
        if (level == LEVEL_ORGANS) {
            new SymptomListTask(this, organs.get(position), new SymptomListCallback(this)).execute();
        } else if (level == LEVEL_SYMPTOMS) {
            new DiagnoseTask(this, symptoms.get(position), new DiagnoseCallback(this)).execute();
        }
    }

    /**
     * 回答当前问题：是为 "1"，否为 "0"。
     */
    private void answer(String isSelect) {
        // Writes the answer into the stored entity and sends that same entity back. This is only
        // reachable after showDiagnose has stored a question, because the buttons stay hidden
        // until then.
        diagnose.isSelect = isSelect;
        new ChooseDiagnoseTask(this, diagnose, new DiagnoseCallback(this)).execute();
    }

    /**
     * 问诊 → 症状 → 部位，在部位列表时关闭页面。
     */
    private void goBack() {
        if (level == LEVEL_DIAGNOSE) {
            // Stepping back from any question returns to the symptom list, not to the previous
            // question, however many answers were given.
            showSymptoms(symptoms);
        } else if (level == LEVEL_SYMPTOMS) {
            showOrgans(organs);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                goBack();
                break;
            case R.id.btn_diagnose_yes:
                answer("1");
                break;
            case R.id.btn_diagnose_no:
                answer("0");
                break;
        }
    }
}
