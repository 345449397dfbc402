/*
 * List click handler on GuahaoSuccessActivity2 that resends the order SMS for the activity's
 * orderNo and reports to its statusCallback.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.palmHospital.tasks.ResendSmsTask;

class ResendMsgItemClickListener implements AdapterView.OnItemClickListener
{

    final GuahaoSuccessActivity2 activity;

    ResendMsgItemClickListener(final GuahaoSuccessActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id)
    {
        // Only the item tagged "reSendMSG" acts. Calling equals on the literal also handles views
        // whose tag is null.
        if ("reSendMSG".equals(view.getTag()))
        {
            new ResendSmsTask(activity, activity.orderNo, activity.statusCallback)
                    .execute();
        }
    }

}
