/*
 * Exercises the consultation question form, from a doctor's consult home to the chat screen it
 * opens. The tests cover choosing a patient from the contact popup, taking photos with the camera,
 * picking photos through the album screens, the length check on the text, and submitting with and
 * without pictures. The helpers openForm and submit each wait on the looper for loaded content,
 * since the form and the chat fill themselves asynchronously. The camera path depends on the base
 * class's MediaStoreProvider being installed before the form opens.
 */
package com.talvetor.palmHospital.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.consult.getmultipic.AlbumActivity;
import com.talvetor.palmHospital.consult.getmultipic.GalleryActivity;
import com.talvetor.palmHospital.consult.getmultipic.ImageFile;
import com.talvetor.palmHospital.consult.getmultipic.SelectedPhotos;
import com.talvetor.palmHospital.consult.getmultipic.ShowAllPhoto;
import com.talvetor.palmHospital.view.OptionListPopup;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultFormActivityTest extends ConsultTest {

	/** 13800000001 on 王建国's consult home taps 我要咨询; the form comes prefilled with the default contact. */
	static ActivityController<ConsultFormActivity> openForm() throws Exception {
		// Logging in first gives the form a default contact to prefill. The wait below ends once
		// the name field is non-empty.
		logIn("13800000001", "abc123");
		ConsultDoctorHomeActivityTest.openDoctorHome(0, 1).findViewById(R.id.consult_doct_consult).performClick();
		awaitStarted();
		// next hands back the controller, so the tests can stop and restart the form around the
		// camera and album screens.
		final ActivityController<ConsultFormActivity> form = next(ConsultFormActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return form.get().nameEdit.getText().length() > 0;
			}
		});
		return form;
	}

	/** Types the question and taps 提问: the chat it opens, loaded. */
	private static ActivityController<ConsultDetailActivity> submit(ConsultFormActivity form, String text) throws Exception {
		((android.widget.EditText) form.findViewById(R.id.consult_content)).setText(text);
		form.findViewById(R.id.actionbar_next_step).performClick();
		awaitStarted();
		final ActivityController<ConsultDetailActivity> opened = next(ConsultDetailActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A non-null chat adapter marks the opened chat as loaded.
				return opened.get().chatAdapter != null;
			}
		});
		return opened;
	}

	@Test
	public void formWithCameraAndAlbumPhotosIsSubmitted() throws Exception {
		// The provider is installed before the form opens, so the row the form inserts for the
		// camera lands in this provider.
		MediaStoreProvider store = MediaStoreProvider.install();
		ActivityController<ConsultFormActivity> controller = openForm();
		ConsultFormActivity form = controller.get();
		assertEquals("张三", form.nameEdit.getText().toString());
		assertEquals("男", form.sexEdit.getText().toString());
		form.findViewById(R.id.patientSelectBtn).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The patient button shows an OptionListPopup. Picking row 1 of it, 李四, refills
				// the name field.
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof OptionListPopup;
			}
		});
		pickOption(1);
		assertEquals("李四", form.nameEdit.getText().toString());

		// 拍照: the camera writes into the MediaStore row the form made for it.
		shadowOf(form.photoGrid).performItemClick(0);
		pickOption(0);
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the picture into the row named by the capture intent, as a camera would,
		// before the result is delivered.
		store.fill(row, picture("shot.png"));
		// The form is stopped and restarted around the result, going through the lifecycle it
		// would while the camera app is in front.
		controller.pause().stop();
		shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
		controller.restart().start().resume();
		assertEquals(2, form.photoAdapter.getCount());

		// 手机相册 → 相册 → DCIM: two more pictures chosen, the camera's one removed in the preview, then 完成.
		store.add(picture("a.png"));
		store.add(picture("b.png"));
		shadowOf(form.photoGrid).performItemClick(1);
		// Option 1 of the same popup opens the phone album.
		pickOption(1);
		controller.pause().stop();
		AlbumActivity album = next(AlbumActivity.class).get();
		album.findViewById(R.id.album_folders).performClick();
		ImageFile folders = next(ImageFile.class).get();
		ListView folderList = (ListView) folders.findViewById(R.id.image_file_list);
		// Folder row 0 is DCIM, where picture() puts all three files, as the title check confirms.
		folderList.getAdapter().getView(0, null, folderList).performClick();
		ShowAllPhoto folder = next(ShowAllPhoto.class).get();
		assertEquals("DCIM", ((TextView) folder.findViewById(R.id.album_title)).getText().toString());
		GridView photos = (GridView) folder.findViewById(R.id.album_grid);
		// The camera photo is already chosen, so items 1 and 2 bring the choice to three. The
		// preview's delete then removes one, leaving the two asserted below.
		shadowOf(photos).performItemClick(1);
		shadowOf(photos).performItemClick(2);
		folder.findViewById(R.id.album_preview).performClick();
		GalleryActivity preview = next(GalleryActivity.class).get();
		preview.findViewById(R.id.gallery_del).performClick();
		assertEquals(2, SelectedPhotos.selectedItems.size());
		preview.findViewById(R.id.gallery_finish).performClick();
		// 完成 closes every photo screen together before the form resumes.
		assertTrue(album.isFinishing() && folders.isFinishing() && folder.isFinishing() && preview.isFinishing());
		controller.restart().start().resume();
		// The grid count runs one above the number of chosen photos: one photo gave 2 cells, two
		// photos give 3.
		assertEquals(3, form.photoAdapter.getCount());

		// Submitting finishes the form and opens the chat for the chosen patient 李四.
		ActivityController<ConsultDetailActivity> opened = submit(form, "最近两周胸口闷痛，活动后加重，需要做心电图吗？");
		assertTrue(form.isFinishing());
		ConsultDetailActivity chat = opened.get();
		assertEquals("李四", chat.consultInfo.getConsultPatientName());
		// Row 0 of the chat is the question just sent. Its grid holds the two attached pictures,
		// and tapping one shows a dialog.
		GridView attached = (GridView) chat.chatAdapter.getView(0, null, chat.chatListView).findViewById(R.id.noScrollgridview);
		assertEquals(2, attached.getAdapter().getCount());
		shadowOf(attached).performItemClick(1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		opened.pause().stop().destroy();
	}

	@Test
	public void shortTextIsRefusedAndTextAloneIsSent() throws Exception {
		ConsultFormActivity form = openForm().get();
		((android.widget.EditText) form.findViewById(R.id.consult_content)).setText("胸口闷痛怎么办？");
		// The sample text is 8 characters, below the more-than-10 minimum named in the toast, so
		// no activity is started.
		form.findViewById(R.id.actionbar_next_step).performClick();
		assertEquals("咨询内容多于10字且不多于500字", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// No photo: the question goes out without attachments and heads my consultations.
		String text = "最近两周胸口闷痛，活动后加重，需要做心电图吗？";
		// The same form is reused after the refusal. The 23-character text falls within 10 to 500
		// and goes out with no attachments.
		ActivityController<ConsultDetailActivity> opened = submit(form, text);
		assertEquals(text, opened.get().consultInfo.getContent());
		opened.pause().stop().destroy();
		// The reopened list has the new question in its first row.
		ListView rows = (ListView) ConsultDetailActivityTest.openMyConsultations().findViewById(android.R.id.list);
		assertEquals(text, ((com.talvetor.server.entity.DoctorConsultList) rows.getItemAtPosition(0)).getContent());
	}
}
