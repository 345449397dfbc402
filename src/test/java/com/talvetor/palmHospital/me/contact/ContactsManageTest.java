/*
 * Drives contact management as a logged-in user whose account starts with three contacts.
 * contactsScreen logs in, opens the screen from the home menu, and waits for three rows. option
 * opens a row's action dialog and picks an entry, and chooseRelation picks from the relation popup
 * by position. Adding a contact passes through PerfectContactActivity and ContactVerifyActivity.
 * Their results are handed back by hand with receiveResult, in the order the activities would
 * finish. Each test checks the list on screen as well as api().listContacts().
 */
package com.talvetor.palmHospital.me.contact;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.api;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.dialog;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.press;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.text;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.toast;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.type;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.test.StandInTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Contact management, from the left menu: list, add with the phone's code check, rename, default, delete. */
@RunWith(RobolectricTestRunner.class)
public class ContactsManageTest extends StandInTest {

	static ContactsManageActivity contactsScreen() throws Exception {
		logIn("13800000001", "abc123");
		home().findViewById(R.id.tv_my_contact).performClick();
		ContactsManageActivity screen = startNext(ContactsManageActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.contact_list);
		// Three rows is the starting state every test counts from: four after an add, two after a
		// delete.
		pumpUntil(() -> list.getChildCount() == 3);
		return screen;
	}

	static String name(ContactsManageActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.contact_list);
		// Reads the laid-out child, so the row has to be on screen.
		return ((TextView) list.getChildAt(position).findViewById(R.id.tv_contact_name)).getText().toString();
	}

	/** Opens a row's options and picks one (0 rename, 1 default, 2 delete). */
	static void option(ContactsManageActivity screen, int position, int which) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.contact_list);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		AlertDialog options = dialog();
		// The option list is clicked at position which, with which also passed as the item id.
		options.getListView().performItemClick(options.getListView().getChildAt(which), which, which);
		// Idling the main looper runs whatever the choice posted, before the caller looks for the
		// next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ShadowApplication started() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	static void clickAdd(ContactsManageActivity screen) {
		// The add button sits in the support action bar's custom view, not in the activity's own
		// layout.
		screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
	}

	static void chooseRelation(PerfectContactActivity add, int position) {
		add.findViewById(R.id.tv_contact_relation).performClick();
		ListView relations = add.relationPopup.getListView();
		// Idling lets the popup's list lay out its rows; getChildAt has nothing to return for rows
		// that are not laid out.
		shadowOf(Looper.getMainLooper()).idle();
		relations.performItemClick(relations.getChildAt(position), position, position);
	}

	@Test
	public void addContactCheckedByCodeSentToItsPhone() throws Exception {
		ContactsManageActivity screen = contactsScreen();
		clickAdd(screen);
		// Peeked rather than taken, so this same intent is passed to receiveResult on the list
		// screen later.
		Intent request = started().peekNextStartedActivity();
		PerfectContactActivity add = startNext(PerfectContactActivity.class);
		type(add, R.id.et_contact_name, "王五");
		type(add, R.id.et_contact_id_card, "420102199001011236");
		type(add, R.id.et_contact_mobile, "13900000077");
		// Relation position 3 shows as 父母 and is saved with code 3, as the last assert checks.
		chooseRelation(add, 3);
		assertEquals("父母", text(add, R.id.tv_contact_relation));
		add.findViewById(R.id.btn_contact_save).performClick();
		// Saving does not start the verify screen at once, so the test waits for a started
		// activity before peeking at it.
		pumpUntil(() -> started().peekNextStartedActivity() != null);
		Intent verifyRequest = started().peekNextStartedActivity();
		ContactVerifyActivity verify = startNext(ContactVerifyActivity.class);
		type(verify, R.id.verify_code_txt, server.lastCode("13900000077"));
		verify.findViewById(R.id.reg_next_btn).performClick();
		waitFinished(verify);
		assertEquals("就诊人验证成功", ShadowToast.getTextOfLatestToast());
		// Results go back innermost first. The verify screen's result goes to the add screen,
		// which then finishes. The add screen's result then goes to the list, which reloads to
		// four rows.
		shadowOf(add).receiveResult(verifyRequest, shadowOf(verify).getResultCode(), null);
		assertTrue(add.isFinishing());
		shadowOf(screen).receiveResult(request, shadowOf(add).getResultCode(), null);
		ListView list = (ListView) screen.findViewById(R.id.contact_list);
		pumpUntil(() -> list.getCount() == 4);
		assertEquals("王五", ((ContactEntity) list.getItemAtPosition(3)).getName());
		// Index 3 is the new contact, the last entry in the server's list.
		assertEquals(3, api().listContacts().get(3).getRelation().getCode());
	}

	@Test
	public void renameSetDefaultAndDelete() throws Exception {
		ContactsManageActivity screen = contactsScreen();
		ListView list = (ListView) screen.findViewById(R.id.contact_list);
		option(screen, 1, 0);
		AlertDialog rename = dialog();
		((EditText) shadowOf(rename).getView()).setText("李思");
		press(rename, DialogInterface.BUTTON_POSITIVE);
		pumpUntil(() -> "李思".equals(name(screen, 1)));

		// Option 1 makes row 1 the default, and the mark must then be hidden on row 0.
		option(screen, 1, 1);
		pumpUntil(() -> list.getChildAt(1).findViewById(R.id.tv_contact_default).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_contact_default).getVisibility());

		// Option 2 on row 2 deletes it, and the confirmation names that contact, 张小宝.
		option(screen, 2, 2);
		AlertDialog confirm = dialog();
		assertEquals("确定删除就诊人张小宝吗？", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		pumpUntil(() -> list.getCount() == 2);
		List<ContactEntity> left = api().listContacts();
		// After row 2 is gone, index 1 is still the renamed 李思 and holds the default, while index
		// 0 does not.
		assertEquals("李思", left.get(1).getName());
		assertTrue(left.get(1).isDefault());
		assertFalse(left.get(0).isDefault());
	}

	@Test
	public void badIdCardOrPhoneIsRefused() throws Exception {
		ContactsManageActivity screen = contactsScreen();
		clickAdd(screen);
		PerfectContactActivity add = startNext(PerfectContactActivity.class);
		type(add, R.id.et_contact_name, "王五");
		// A 17-digit id card is refused with a toast.
		type(add, R.id.et_contact_id_card, "42010219900101123");
		type(add, R.id.et_contact_mobile, "13900000077");
		add.findViewById(R.id.btn_contact_save).performClick();
		assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_contact_id_card, "420102199001011236");
		// A 10-digit phone number is refused in the same way.
		type(add, R.id.et_contact_mobile, "1390000007");
		add.findViewById(R.id.btn_contact_save).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// the right shape but a wrong check digit: the server refuses it
		ShadowToast.reset();
		type(add, R.id.et_contact_id_card, "420102199001011237");
		type(add, R.id.et_contact_mobile, "13900000077");
		chooseRelation(add, 3);
		add.findViewById(R.id.btn_contact_save).performClick();
		assertEquals("身份证号码无效", toast());
		assertFalse(add.isFinishing());
		// No code was sent to the phone and the server still lists three contacts, so the refused
		// save stored nothing.
		assertNull(server.lastCode("13900000077"));
		assertEquals(3, api().listContacts().size());
	}
}
