/*
 * Doctor home screen started with an expert id, a hospital department id and a shift type as
 * extras. onCreate hides the action bar, records the hospital's option id in deptInfo and runs
 * GetPatientTask. DoctHomeCallback then stores the department rule and places the doctor intro
 * fragment, and it places that fragment whether the task succeeds or fails. deptInfo is shared
 * state that other code reads through getDeptInfo.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetPatientTask;
import com.talvetor.server.entity.ConsultOption;
import com.talvetor.server.entity.ConsultRecord;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.doctors_activity_doct_home)
public class DoctHomeActivity extends PushAwareActivity {

    @InjectExtra("expertId")
    String expertId;

    @InjectExtra("hospDeptId")
    String hospDeptId;

    @InjectExtra("shiftType")
    int shiftType;

    @Inject
    Application application;

    /**
     * Filled in two steps: the hospital rule in onCreate, and the department rule when the patient
     * task succeeds.
     */
    ConsultOption deptInfo = new ConsultOption();

    public ConsultOption getDeptInfo() {
        return deptInfo;
    }

    /**
     * Created along with the activity so the task started in onCreate can report back to it.
     */
    ResultCallback<ConsultRecord> fragmentCallback = new DoctHomeCallback(this);

    public static Intent createIntent(Activity ctx, String expertId,
            String hospDeptId, int shiftType) {
        final Intent i = new Intent(ctx, DoctHomeActivity.class);
        i.putExtra("expertId", expertId);
        i.putExtra("hospDeptId", hospDeptId);
        i.putExtra("shiftType", shiftType);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        getSupportActionBar().hide();

        // The cast requires the injected Application to be a PalmHospitalApplication.
        String optionId = ((PalmHospitalApplication)application).getHospitalDetail().getOptionId();
        deptInfo.setHospitalRule(optionId);

        // No fragment exists until this task calls back, so the container stays empty until then.
        new GetPatientTask(this, true, hospDeptId, fragmentCallback).execute();
    }

    protected Fragment createContentFragment() {
        return DoctorIntroFragment.newInstance(expertId, hospDeptId,
                shiftType);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Every item is reported as handled; home calls finish and then falls through to the same
        // return.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                return true;
        }
    }

}
