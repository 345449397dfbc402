/*
 * Shows one department's home screen, built from a Department passed in the launching intent, and
 * routes its buttons to a doctor list, FAQ loading or closing. onCreate puts the department name
 * in the action bar and starts two background tasks, one for a session key and one for department
 * info keyed by the department id, each reporting to its own callback. showConsultRulePopup shows
 * a focusable, centered popup over a dimmed window, and the popupWindow field lets onBackPressed
 * close that popup before leaving the activity. createIntent builds the launching intent and sets
 * the "department" extra that the activity requires.
 */
package com.talvetor.palmHospital.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.tasks.GetInfoTask;
import com.talvetor.palmHospital.tasks.GetSessionKeyTask;
import com.talvetor.palmHospital.tasks.GetStringArrayTask;
import com.talvetor.server.entity.Department;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_consult_department_home)
public class ConsultDepartmentHomeActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.dept_home_img)
    ImageView deptHomeImageView;
    @InjectView(R.id.dept_desc)
    TextView deptDescView;
    @InjectView(R.id.parent)
    private LinearLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that the layout and the injected fields, including department, are in
        // place before the lines below read them.
        super.onCreate(savedInstanceState);
        showDepartmentTitle();
        new GetSessionKeyTask(this, new DepartmentSelectCallback(this)).execute();
        // The department is read from the "department" intent extra. Without that extra, both
        // showDepartmentTitle() and this call throw a NullPointerException.
        new GetInfoTask(this, department.getDeptId(), new DepartmentInfoCallback(this)).execute();
    }

    @InjectExtra("department")
    private Department department;

    public static Intent createIntent(Activity context, Department depart, int deptId) {
        Intent intent = new IntentBuilder(context, ConsultDepartmentHomeActivity.class).build();
        intent.putExtra("department", depart);
        return intent;
    }

    // Shows the department name in the action bar
    private void showDepartmentTitle() {
        String title = department.getDeptName();
        ActionBarUtil.setupBackTitle(this, getActionBarView(), title);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id. Clicks from any other view do nothing.
        if (R.id.consult_doctor == v.getId()) {
            startActivity(DoctListActivity2.createIntent(this, department, 3, false));
        } else if (R.id.consult_faq == v.getId()) {
            // The FAQ content is fetched by department id, and OpenWebCallback handles the result
            // rather than this method.
            new GetStringArrayTask(this, department.getDeptId(), new OpenWebCallback(this)).execute();
        } else if (R.id.actionbar_home_btn == v.getId()) {
           this.finish();
        }
    }

    /**
     * Holds only the most recent popup, because each showConsultRulePopup call replaces it.
     * onBackPressed therefore checks only the newest one.
     */
    PopupWindow popupWindow;

    protected void showConsultRulePopup(String msg) {
        View contentView = this.getLayoutInflater().inflate(R.layout.consult_dialog, null, false);
        // The final true makes the popup focusable, so it receives key presses and touches while
        // it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to 60% opacity behind the popup. The dismiss listener set
        // on the next line is where this can be undone.
        setWindowAlpha(0.6f);
        popupWindow.setOnDismissListener(new ResetAlphaOnDismiss(this));
        TextView tv = (TextView) contentView.findViewById(R.id.consult_dialog_tv);
        tv.setText(msg);
        ((Button) contentView.findViewById(R.id.consult_dialog_btn)).setOnClickListener(new DismissOnClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open rule popup and only leaves the activity when none is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public void setWindowAlpha(float alpha) {
        // The new alpha only takes effect once the attributes are written back with setAttributes.
        // Alpha runs from 0 (invisible) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
