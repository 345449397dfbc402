package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.AppointmentOrder;

class AppointmentOrderCallback2 implements ResultCallback<AppointmentOrder>
{

    final GuahaoSuccessActivity2 activity;

    AppointmentOrderCallback2(final GuahaoSuccessActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final AppointmentOrder result)
    {
        // The page is filled before the title is set.
        activity.fillPatientInfo(result);
        activity.showMaskedPhone(result);
        activity.fillOrderInfo(result);

        // Order type 1 shows the notice and 2 hides it. Any other type shows it with a generic
        // message.
        switch (result.getOrderType())
        {
        case 1:
            activity.noticeView.setVisibility(View.VISIBLE);
            activity.showTitle("预约成功");
            break;
        case 2:
            activity.noticeView.setVisibility(View.GONE);
            activity.showTitle("挂号成功");
            break;
        default:
            activity.showTitle("订单成功");
            activity.noticeView.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * On failure the page stays unfilled and nothing is shown.
     */
    @Override
    public void onException(final Exception exception)
    {
    }

}
