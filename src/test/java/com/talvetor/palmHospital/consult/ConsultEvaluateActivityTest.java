/*
 * Drives the rating screen for a consultation the doctor has answered. The screen is reached
 * through the user's consultation list. One test submits a rating and returns to the list; the
 * other is refused for having no stars. Both share the opening route and poll the looper with
 * pumpUntil before asserting, because submission and list loading finish asynchronously.
 */
package com.talvetor.palmHospital.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.consult.MyConsultListActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultEvaluateActivityTest extends ConsultTest {

	/** The doctor has answered; my consultations → 评价 on its row. */
	private ConsultEvaluateActivity openEvaluation() throws Exception {
		// The reply is recorded before the list opens, so that the first row of the list offers
		// the 评价 button.
		server.expertReply(ConsultDetailActivityTest.consultation(), "注意休息。");
		ListView rows = (ListView) ConsultDetailActivityTest.openMyConsultations().findViewById(android.R.id.list);
		// Row 0 is built straight from the adapter rather than from laid-out children, and
		// clicking its button starts the activity that startNext brings up.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.consult_item_btn).performClick();
		return startNext(ConsultEvaluateActivity.class);
	}

	@Test
	public void evaluationIsSubmittedAndReturnsToMyConsultations() throws Exception {
		final ConsultEvaluateActivity a = openEvaluation();
		((RatingBar) a.findViewById(R.id.consult_evaluate_ratingBar)).setRating(4);
		((EditText) a.findViewById(R.id.consult_evaluate_remark)).setText("回复及时，很有帮助。");
		a.findViewById(R.id.actionbar_next_step).performClick();
		// The screen finishes only once submission has gone through, so the toast is read after
		// this wait.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals("评价已完成,感谢您宝贵的意见!", ShadowToast.getTextOfLatestToast());
		// Going back to the list is a newly started activity, and the test waits for it before
		// startNext. The CLEAR_TOP flag shows that the list is brought back above the earlier
		// screens.
		awaitStarted();
		MyConsultListActivity back = startNext(MyConsultListActivity.class);
		assertTrue((back.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		final ListView rows = (ListView) back.findViewById(android.R.id.list);
		// The status of the first row is read only after the adapter has reloaded, so that it
		// reflects the rating just sent.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() > 1;
			}
		});
		TextView status = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.consult_item_status);
		assertEquals("已完成", status.getText().toString());
	}

	@Test
	public void evaluationWithoutStarsIsRefused() throws Exception {
		ConsultEvaluateActivity a = openEvaluation();
		((RatingBar) a.findViewById(R.id.consult_evaluate_ratingBar)).setRating(0);
		a.findViewById(R.id.actionbar_next_step).performClick();
		// A rating of zero makes the screen show a toast instead of finishing, so the wait is for
		// any toast to appear.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
	}
}
