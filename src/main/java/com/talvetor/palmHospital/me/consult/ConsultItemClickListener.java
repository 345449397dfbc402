/*
 * Handles taps on a consultation row's action button according to the item's status code.
 */
package com.talvetor.palmHospital.me.consult;

import android.app.AlertDialog;
import android.view.View;

import com.talvetor.palmHospital.consult.ConsultEvaluateActivity;
import com.talvetor.server.entity.DoctorConsultList;

class ConsultItemClickListener implements View.OnClickListener {
    final ConsultListAdapter adapter;
    private final DoctorConsultList item;

    ConsultItemClickListener(ConsultListAdapter adapter, DoctorConsultList item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Statuses 1 and 2 open the evaluation screen for this consultation's id. Status 3 asks
        // for confirmation before deleting: DeleteConfirmListener carries out the delete and
        // DialogCancelListener closes the dialog. Status 0, where the adapter hides the button,
        // and any other value do nothing.
        switch (item.getStatus()) {
            case 1:
            case 2:
                adapter.activity.startActivity(ConsultEvaluateActivity
                        .createIntent(adapter.activity, item.getConsultId()));
                break;
            case 3:
                new AlertDialog.Builder(adapter.activity).setTitle("提示")
                        .setMessage("确认要删除咨询消息吗?")
                        .setPositiveButton("确定", new DeleteConfirmListener(this, item))
                        .setNegativeButton("取消", new DialogCancelListener(this)).show();

        }
    }
}
