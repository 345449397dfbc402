/*
 * Shows a hospital's appointment rules. onCreate sets the layout and finds the rule text view,
 * sets the back title, then starts an OrderRuleLoadTask with the hospital, department and doctor
 * ids. initViews runs first, so ruleInfoText is already assigned when the task is handed this
 * activity.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultOption;

import roboguice.inject.InjectExtra;

public class OrderRuleInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView ruleInfoText;
    @Inject
    ServerApi mStub;

    /**
     * hosp_id, dep_id and doc_id are required extras and are passed unchanged to the rule load
     * task.
     */
    @InjectExtra("hosp_id")
    private String hospId;

    @InjectExtra("dep_id")
    private String deptId;

    @InjectExtra("doc_id")
    private String doctorId;

    ConsultOption orderRule = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitleBar();
        loadRuleInfo();

    }

    private void initTitleBar() {
        setupTitleBar();
    }

    private void initViews() {
        setContentView(R.layout.activity_order_rule_info);
        ruleInfoText = (TextView) findViewById(R.id.orderRuleInfoTxt);
    }

    private void loadRuleInfo() {
        // This activity is passed both as the context and as a second constructor argument.
        new OrderRuleLoadTask(this, this, hospId, deptId, doctorId).execute();

    }

    private void setupTitleBar() {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), getString(R.string.order_role));
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

}
