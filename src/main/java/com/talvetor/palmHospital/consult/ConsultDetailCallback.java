/*
 * Handles each polled message result from ConsultLoadTask by setting the status bar, hint text and
 * icon from the status. It also replaces the activity's session, message list and chat adapter
 * when the size check below calls for it. A null result resets session and messages to empty
 * objects without touching the list view. A failure resets them too, rebuilds the chat list and
 * shows the error message in a toast.
 */
package com.talvetor.palmHospital.consult;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.DoctorConsultMessage;

import java.util.LinkedList;

/**
 * 追加问法回答的接口
 * 
 */
class ConsultDetailCallback implements ResultCallback<DoctorConsultMessage> {

    /**
     * The polling task that created this callback; its activity field is the screen being updated.
     */
    final ConsultLoadTask activity;

    ConsultDetailCallback(ConsultLoadTask activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorConsultMessage msg) {
        if (msg != null) {
            // Status 0 shows the status bar and any other status hides it, but when isEvaluate is
            // set the block below shows it again.
            if (msg.getStatus() == 0) {
                activity.activity.statusBar.setVisibility(View.VISIBLE);
            } else {
                activity.activity.statusBar.setVisibility(View.GONE);
            }
            if (activity.activity.isEvaluate) {
                activity.activity.statusBar.setVisibility(View.VISIBLE);
                Drawable drawable;
                // Status 2 and status 1 re-enable the bar; status 3 leaves its enabled state as it
                // was.
                if (msg.getStatus() == 2) {
                    activity.activity.bottomInputArea.setVisibility(View.GONE);
                    activity.activity.detailText.setText("问题已关闭请评价");
                    drawable = activity.activity.getResources().getDrawable(R.drawable.consult_status2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.activity.detailText.setCompoundDrawables(null, null, drawable, null);
                    activity.activity.statusBar.setEnabled(true);
                } else if (msg.getStatus() == 1) {
                    activity.activity.detailText.setText("如您已得到满意的回复,快评价吧");
                    drawable = activity.activity.getResources().getDrawable(R.drawable.consult_status2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.activity.detailText.setCompoundDrawables(null, null, drawable, null);
                    activity.activity.statusBar.setEnabled(true);
                } else if (msg.getStatus() == 3) {
                    activity.activity.bottomInputArea.setVisibility(View.GONE);
                    activity.activity.detailText.setText("已评价");
                    drawable = activity.activity.getResources().getDrawable(R.drawable.consult_status3);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.activity.detailText.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // The list is rebuilt only when a local list exists, the fetched list is non-empty,
            // and either the fetched size plus one differs from the local size or the local list
            // holds one or two items. Example: 4 fetched against 5 local skips the rebuild, while
            // 4 fetched against 3 local rebuilds.
            if ((activity.activity.messages != null) && (msg.getConsultMessages().size() != 0)
                    && ((msg.getConsultMessages().size() + 1 != activity.activity.messages.size())
                            || (activity.activity.messages.size() == 1) || (activity.activity.messages.size() == 2))) {
                activity.activity.session = msg;
                activity.activity.messages = msg.getConsultMessages();
                activity.activity.chatAdapter = new ConsultChatAdapter(activity.activity, activity.activity,
                        activity.activity.messages);
                activity.activity.chatListView.setAdapter(activity.activity.chatAdapter);
                // Scrolls to the last row so the newest message is visible.
                activity.activity.chatListView.setSelection(activity.activity.chatAdapter.getCount());
            }
        } else {
            // The adapter and list view keep their old contents here; only the backing fields are
            // reset.
            activity.activity.session = new DoctorConsultMessage();
            activity.activity.messages = new LinkedList<ConsultMessage>();
        }
    }

    @Override
    public void onFailure(Exception e) {
        activity.activity.session = new DoctorConsultMessage();
        activity.activity.messages = new LinkedList<ConsultMessage>();
        activity.activity.initChatList();
        ToastUtils.showToast(activity.activity, e.getMessage());
    }
}
