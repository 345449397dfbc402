/*
 * Drives the "ask a doctor" form: question text, patient name, sex and age, plus a grid of
 * attached photos. Photos live in the static SelectedPhotos.selectedItems list, which this screen,
 * the camera result, and the album and gallery screens all share. onDestroy recycles the bitmaps
 * in that list and empties it. Contacts are loaded silently on create to prefill the patient
 * fields, and ContactPicker can fill them through onContactSelected. Submitting validates the
 * fields, builds a DoctorConsultSubmit, and uploads the photo files first, leaving the rest to
 * ConsultFormSelectCallback. A single onItemClick serves both the photo grid and the option popup,
 * told apart by the parent's id.
 */
package com.talvetor.palmHospital.consult;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.FileUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.consult.getmultipic.AlbumActivity;
import com.talvetor.palmHospital.consult.getmultipic.GalleryActivity;
import com.talvetor.palmHospital.consult.getmultipic.ImageItem;
import com.talvetor.palmHospital.consult.getmultipic.PhotoActivities;
import com.talvetor.palmHospital.consult.getmultipic.SelectedPhotos;
import com.talvetor.palmHospital.personalCenter.ContactPicker;
import com.talvetor.palmHospital.personalCenter.OnContactSelectListener;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.palmHospital.tasks.UploadFilesTask;
import com.talvetor.palmHospital.view.OptionListPopup;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.entity.Gender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectExtra;

/**
 * 我要咨询。
 */
public class ConsultFormActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnContactSelectListener {

	private EditText contentEdit;
	EditText nameEdit;
	EditText sexEdit;
	EditText ageEdit;
	private View rootView;

	GridView photoGrid;
	/**
	 * Refreshed in onRestart so photos picked in the album or gallery screens show up when the
	 * user returns.
	 */
	PicGridAdapter photoAdapter;

	/**
	 * MediaStore row created before launching the camera. It is saved and restored with the
	 * instance state because onActivityResult queries it, possibly after this activity has been
	 * recreated.
	 */
	private Uri photoUri;

	private OptionListPopup pickerPopup;

	@Inject
	protected ServerApi mStub;

	@InjectExtra("hospDeptId")
	private String hospDeptId;

	@InjectExtra("expertId")
	private String expertId;

	/**
	 * Rebuilt from scratch on every submit that passes validation.
	 */
	DoctorConsultSubmit consultForm;

	/**
	 * Labels of the popup currently shown. onItemClick matches a clicked row by position and text
	 * against this list, so it must be filled before each popup is built.
	 */
	private List<String> options = new ArrayList<String>();

	/**
	 * Static, so it can be read without an instance of this activity. It is decoded again on every
	 * onCreate.
	 */
	public static Bitmap defaultPicBitmap;

	public static Intent createIntent(Activity activity, String hospDeptId,
			String expertId) {
		Intent intent = new IntentBuilder(activity, ConsultFormActivity.class)
				.build();
		intent.putExtra("hospDeptId", hospDeptId);
		intent.putExtra("expertId", expertId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the capture Uri that onSaveInstanceState stored, so onActivityResult can still
		// query it.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		defaultPicBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		rootView = getLayoutInflater()
				.inflate(R.layout.activity_consult_form, null);
		setContentView(rootView);

		initViews();
		loadFormData();
		setupTitleBar();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties the static PhotoActivities.activities list each time this screen comes back to
		// the foreground.
		PhotoActivities.activities.clear();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.consult_content);

		nameEdit = (EditText) findViewById(R.id.consult_form_personl);
		sexEdit = (EditText) findViewById(R.id.consult_form_sex);
		ageEdit = (EditText) findViewById(R.id.consult_form_age);

		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PicGridAdapter(this, this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
	}

	protected void setupTitleBar() {
		com.actionbarsherlock.app.ActionBar actionbar = getSupportActionBar();
		ActionBarUtil.setupCustomBar(this, actionbar,
				getResources().getDrawable(R.drawable.ic_back), "我要咨询", "提问",
				null);
		actionbar.setHomeButtonEnabled(true);
		actionbar.setIcon(R.drawable.ic_back);
	}

	/**
	 * Needs mounted external storage. It inserts an empty image row to get a Uri, asks the camera
	 * to write to it, and uses request code 1, which is the case onActivityResult handles.
	 */
	public void takePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {

			ContentValues values = new ContentValues();
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			System.out.println("-------------------------"
					+ photoUri.toString());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "没有内存卡不能拍照", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		photoAdapter.refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bm = null;
		switch (requestCode) {
		case 1:
			// 通过uri查询数据库得到照相的图片的地址
			ContentResolver resolver = getContentResolver();
			// A null projection returns all columns, and the file path is read from the column at
			// index 1.
			Cursor cursor = resolver.query(photoUri, null, null, null, null);
			String filePath = null;
			if (cursor != null && cursor.moveToNext()) {

				filePath = cursor.getString(1);
				BitmapFactory.Options option = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height. For example, a 4000x3000 photo
				// becomes 1000x750, which is one sixteenth of the pixels.
				option.inSampleSize = 4;
				bm = BitmapFactory.decodeFile(filePath, option);

			}
			if (cursor != null) {
				cursor.close();
			}

			// At most 9 photos are kept, so a capture beyond that is dropped. Only RESULT_OK
			// counts, so a cancelled capture adds nothing.
			if (SelectedPhotos.selectedItems.size() < 9) {
				if (resultCode == RESULT_OK && bm != null) {
					// The timestamp names the saved JPEG, and the item's path is built from
					// FileUtil.imageDir plus the same timestamp and ".JPEG".
					String temp = String.valueOf(System.currentTimeMillis());
					FileUtil.saveJpeg(bm, temp);

					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					takePhoto.setImagePath(FileUtil.imageDir + temp + ".JPEG");
					takePhoto.setImageName(temp + ".JPEG");
					SelectedPhotos.selectedItems.add(takePhoto);
				}
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_next_step) {
			// Uses trimmed length, so 11 to 500 characters are accepted. For example, 10
			// characters are rejected and 500 are accepted.
			if (contentEdit.getText().toString().trim().length() > 10
					&& contentEdit.getText().toString().trim().length() <= 500) {

				if (StringUtils.isEmpty(nameEdit.getText().toString().trim())
						|| StringUtils.isEmpty(ageEdit.getText().toString().trim())
						|| StringUtils.isEmpty(sexEdit.getText().toString().trim())) {
					ToastUtils.showToast(this, "就诊人信息不完整.");
					return;
				}
				// 1.填充consultForm
				consultForm = new DoctorConsultSubmit();
				// Parses the untrimmed age text, so input with surrounding spaces also ends in the
				// age error toast.
				try {
					consultForm.setConsultPatientAge(Integer
							.parseInt(ageEdit.getText().toString()));
				} catch (Exception e) {
					ToastUtils.showToast(this, "年龄填写错误");
					return;
				}

				// Only the exact text "男" maps to 1. Every other value, including "女", maps to 2.
				if (sexEdit.getText().toString().equals("男"))
					consultForm.setConsultPatientSex(1);
				else
					consultForm.setConsultPatientSex(2);
				consultForm.setConsultPatientName(nameEdit.getText().toString());
				consultForm.setContent(contentEdit.getText().toString());
				consultForm.setHospDeptId(hospDeptId);
				consultForm.setExpertId(expertId);

				// 2.上传附件
				ArrayList<File> addons = new ArrayList<File>();
				// Turns each selected photo's path into a File. With no photos the upload task
				// receives an empty list.
				for (ImageItem imageItem : SelectedPhotos.selectedItems) {
					File file = new File(imageItem.getImagePath());
					addons.add(file);
				}
				new UploadFilesTask(this, addons,
						new ConsultFormSelectCallback(this)).execute();
			} else {
				Toast.makeText(this, "咨询内容多于10字且不多于500字",
						Toast.LENGTH_LONG).show();
			}

		} else if (id == R.id.actionbar_home_btn) {
			finish();
		} else if (id == R.id.patientSelectBtn) {
			selectPatient();
		} else if (id == R.id.consult_form_sex) {
			// The sex field opens a two-option popup, and its row clicks reach onItemClick through
			// the same listener as the grid.
			options.clear();
			options = new ArrayList<String>();
			options.add("男");
			options.add("女");
			pickerPopup = new OptionListPopup(this, new StringListAdapter(
					options, this));
			pickerPopup.getListView().setOnItemClickListener(this);
		}

	}

	private void selectPatient() {
		new ContactPicker(this, mStub, true, this).show();
	}

	/**
	 * Fields are filled only for a non-null contact with isFilteredCt true. rawCt is not used
	 * here.
	 */
	@Override
	public void onContactSelected(ContactEntity filteredCt, boolean isFilteredCt, String rawCt) {
		if (filteredCt != null) {
			if (isFilteredCt) {
				nameEdit.setText(filteredCt.getName());
				ageEdit.setText(filteredCt.getAge());
				// Any gender other than Gender.MALE is shown as "女".
				if (filteredCt.getGender() == Gender.MALE) {
					sexEdit.setText("男");
				} else {
					sexEdit.setText("女");
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.noScrollgridview) {
			// The cell right after the last photo opens the add-photo choices. For example, with 3
			// photos, position 3 is that cell and positions 0 to 2 open the gallery.
			if (position == SelectedPhotos.selectedItems.size()) {
				options.clear();
				options = new ArrayList<String>();
				options.add("拍照");
				options.add("手机相册");
				pickerPopup = new OptionListPopup(this, new StringListAdapter(
						options, this));
				pickerPopup.getListView().setOnItemClickListener(this);
			} else {
				Intent intent = new Intent(this, GalleryActivity.class);
				// The gallery receives the string "1" under "position" and the clicked photo's
				// index under "ID".
				intent.putExtra("position", "1");
				intent.putExtra("ID", position);
				startActivity(intent);
			}
		} else {
			// A row beyond the option labels only dismisses the popup.
			if (position >= options.size())
				pickerPopup.dismiss();
			else {
				if (options.get(position).equals("取消"))
					pickerPopup.dismiss();
				else if (options.get(position).equals("男"))
					sexEdit.setText("男");
				else if (options.get(position).equals("女"))
					sexEdit.setText("女");
				else if (options.get(position).equals("拍照"))
					takePhoto();
				else if (options.get(position).equals("手机相册")) {
					Intent intent = new Intent(this, AlbumActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_in_anim,
							R.anim.activity_out_anim);
				}

				// The popup is closed after any matched or unmatched label.
				pickerPopup.dismiss();
			}

		}
	}

	/**
	 * Prefills the form from contacts without a progress dialog.
	 */
	private void loadFormData() {
		// Loads contacts silently to prefill the form.
		new GetContactsTask(this, new ContactDefaultCallback(this))
				.setShowProgress(false).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles each selected bitmap and clears the shared list, so the next form starts with
		// no photos. Each item is expected to hold a bitmap at this point.
		for (int i = 0; i < SelectedPhotos.selectedItems.size(); i++) {
			SelectedPhotos.selectedItems.get(i).getBitmap().recycle();
			SelectedPhotos.selectedItems.get(i).setBitmap(null);
		}
		SelectedPhotos.selectedItems.clear();
		System.gc();
	}
}
