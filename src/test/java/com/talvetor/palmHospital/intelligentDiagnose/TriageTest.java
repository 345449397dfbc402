/*
 * Walks a triage flow on OrganChooseActivity. row and click address list children by position.
 * prompt waits until the prompt text equals the expected step. At each step the test checks the
 * rows before choosing one. A yes answer after the chest and chest-pain choices leads to two
 * suggested departments, and the yes/no answer area ends up hidden.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Triage: home "分诊" → body part → symptom → yes/no questions → suggested departments. */
@RunWith(RobolectricTestRunner.class)
public class TriageTest extends StandInTest {

	static String row(ListView list, int position) {
		// getChildAt counts only laid-out children, so a row is read only after a wait on
		// getChildCount or on the prompt.
		return ((TextView) list.getChildAt(position).findViewById(R.id.list_item)).getText().toString();
	}

	static void click(ListView list, int position) {
		// The item id comes from the list itself, so the click listener receives the same id a tap
		// would give it.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	static void prompt(final OrganChooseActivity a, final String prompt) throws Exception {
		pumpUntil(() -> text(a, R.id.tv_diagnose_prompt).equals(prompt));
	}

	@Test
	public void chestPainOnExertionGoesToCardiology() throws Exception {
		secondStart().findViewById(R.id.container_layout).findViewWithTag(R.string.fengzheng).performClick();
		OrganChooseActivity screen = startNext(OrganChooseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.diagnose_list);
		prompt(screen, "请选择不适的身体部位");
		pumpUntil(() -> list.getChildCount() == 4);
		assertEquals("胸部", row(list, 1));
		click(list, 1);
		prompt(screen, "请选择症状");
		assertEquals("胸痛\n胸前区疼痛或压迫感", row(list, 0));
		click(list, 0);
		prompt(screen, "疼痛是否在活动后加重？");
		screen.findViewById(R.id.btn_diagnose_yes).performClick();
		prompt(screen, "需警惕心绞痛，建议尽快心血管内科就诊。\n建议就诊科室：");
		pumpUntil(() -> list.getChildCount() == 2);
		assertEquals("心血管内科", row(list, 0));
		assertEquals("心血管内科(光谷)", row(list, 1));
		assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_diagnose_answer).getVisibility());
	}
}
