/*
 * Shows one consultation as a chat screen and lets the user send text, gallery or camera images,
 * and recorded voice clips. onCreate loads the record through GetRecordTask. Text goes out through
 * SubmitRegistrationTask, while images and audio go through UploadFilesTask, each with its own
 * callback object. The send paths share messages, session, pendingMessage, lastMessageTime and
 * isFirstMessage, so session and messages must be set before any send. The bind methods fill
 * per-position caches that playVoice later reads, and one MediaPlayer is reused for every playback
 * until onStop releases it.
 */
package com.talvetor.palmHospital.consult;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.FileUtil;
import com.talvetor.common.util.ScreenUtils;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetRecordTask;
import com.talvetor.palmHospital.tasks.SubmitRegistrationTask;
import com.talvetor.palmHospital.tasks.UploadFilesTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.DoctorConsultDetail;
import com.talvetor.server.entity.DoctorConsultMessage;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 咨询详情
 */
public class ConsultDetailActivity extends PushAwareActivity implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	// 传入参数
	@InjectExtra(value = "consultId", optional = true)
	String consultId;;
	/**
	 * Optional extras leave the field at its default when absent, so a plain createIntent launch
	 * yields false here.
	 */
	@InjectExtra(value = "isEvaluate", optional = true)
	boolean isEvaluate = false;

	@Inject
	ServerApi mStub;
	@Inject
	Application mApplication;

	ConsultChatAdapter chatAdapter; // 聊天消息填充器

	private InputMethodManager inputMethodManager; // 输入法管理器

	@InjectView(R.id.consult_bottom)
	LinearLayout bottomInputArea; // 底部输入区域

	@InjectView(R.id.chat_root)
	private LinearLayout chatRoot;

	@InjectView(R.id.change_to_soft_input_status_iv)
	private ImageView voiceToggleIcon;
	@InjectView(R.id.consult_detail_send_button) // 发送文本按钮
	Button sendButton;
	@InjectView(R.id.consult_detail_input_editor)
	private EditText inputEditor;

	@InjectView(R.id.chatting_history_lv)
	ListView chatListView; // 聊天内容
	@InjectView(R.id.consult_detail_press_voice_btn)
	Button pressVoiceButton; // 录音按钮
	@InjectView(R.id.consult_detail_jiahao_iv)
	ImageView plusIcon; // +按钮
	@InjectView(R.id.consult_detail_status)
	LinearLayout statusBar; // 状态栏
	@InjectView(R.id.consult_detail_text)
	TextView detailText;
	
	@InjectView(R.id.rcChat_popup)
	View rcChatPopup;
	@InjectView(R.id.consult_detail_soft_input_ll)
	private LinearLayout softInputLayout;
	@InjectView(R.id.consult_detail_chat_to_photo_iv)
	private ImageView photoIcon;
	@InjectView(R.id.consult_detail_chat_to_camera_iv)
	private ImageView cameraIcon;

	// 声音信息
	@InjectView(R.id.volume)
	ImageView volumeIcon; // 音量
	@InjectView(R.id.timedown)
	Chronometer recordTimer;

	@InjectView(R.id.voice_rcd_hint_rcding)
	LinearLayout voiceRecordHint; // 录音中提示

	@InjectView(R.id.imageView1)
	ImageView voiceIcon;
	/**
	 * Read by updateRecordHint to choose which cancel hint to show.
	 */
	boolean isCancelling = false; // 是否处于取消发送状态
	float volumeLevel = 0;
	boolean isSending = false;
	/**
	 * When true, onGlobalLayout shows the text editor and hides the hold-to-talk button; when
	 * false it does the opposite.
	 */
	private boolean isVoiceMode = true;
	/**
	 * Starts true, so early layout passes keep isVoiceMode as it is. The voice toggle click sets
	 * it to false, and from then on every layout pass recomputes the mode from the keyboard
	 * height.
	 */
	private boolean layoutMeasured = true;

	/**
	 * finishRecording uploads the recorded clip only while this is true.
	 */
	boolean autoSend = true;

	int messageType = 1;

	// 录音
	VoiceRecorder voiceRecorder;
	/**
	 * Joined to FileUtil.audioDir by finishRecording to locate the clip it uploads.
	 */
	String audioFileName;
	private long recordStartTime = 0;
	/**
	 * Set together with recordStartTime by setRecordTime; updateRecordHint shows the countdown
	 * once it is 10 or less.
	 */
	long recordCountdown = 0;

	private int screenWidth, screenHeight;

	DoctorConsultDetail consultInfo = new DoctorConsultDetail();
	/**
	 * Backs the chat adapter. The first send removes its last element, so an empty list at that
	 * point makes remove(-1) throw.
	 */
	LinkedList<ConsultMessage> messages;
	/**
	 * Voice icon views keyed by list position, written by bindVoiceMessage.
	 */
	SparseArray<ImageView> imageViewsByPosition = new SparseArray<ImageView>();
	// 记录录音文件; 播放时优先使用本地录音文件
	SparseArray<File> voiceFiles = new SparseArray<File>();
	// 记录录音 url; 本地文件不可用时使用此地址
	SparseArray<String> voiceUrls = new SparseArray<String>();
	/**
	 * Copied into every outgoing ConsultMessage; Objects.requireNonNull throws if a send happens
	 * while it is still null.
	 */
	DoctorConsultMessage session;
	int pageIndex = 1;
	/**
	 * Cleared by the first send of any kind, so the trailing list entry is removed only once.
	 */
	boolean isFirstMessage = true;
	/**
	 * The epoch start makes the first gap far above 5 minutes, so the first outgoing message
	 * always gets its time shown.
	 */
	String lastMessageTime = "1970-01-01 00:00:00";// 上一次发送的时间
	private String photoFileName;
	String imagePath;
	/**
	 * Rebuilt on every send, so it holds only the most recent outgoing message.
	 */
	ConsultMessage pendingMessage;
	private String inputText;
	String lastSentText;
	int requestCode;

	com.image.loader.ImageLoader imageLoader;
	MediaPlayer mediaPlayer;
	Timer playbackTimer;
	TimerTask playbackTask;
	/**
	 * -1 means nothing has played yet; playVoice compares it with the tapped position to decide
	 * between stop and switch.
	 */
	private int playingPosition = -1; // 正在播放的录音位置
	/**
	 * startRecording posts amplitudeUpdater through this handler and finishRecording removes it
	 * again.
	 */
	Handler handler = new VoiceAnimHandler(this);
	Runnable amplitudeUpdater = new AmplitudeUpdater(this);;

	// 定时任务
	private Timer heartbeatTimer;

	/**
	 * First run comes 10 s after the call, then every 10 s on the Timer's own thread. onDestroy
	 * cancels only the timer stored in the field.
	 */
	final void startHeartbeat() {
		heartbeatTimer = new Timer();
		heartbeatTimer.schedule(new ConsultLoadTask(this), 10000, 10 * 1000);
	}

	public static Intent createIntent(Context context, String consultId) {
		Intent i = new Intent(context, ConsultDetailActivity.class);
		i.putExtra("consultId", consultId);
		return i;
	}

	/**
	 * Adds the evaluate flag on top of the consult id that createIntent also sets.
	 */
	public static Intent createEvaluateIntent(Context context, String consultId, boolean isEvaluate) {
		Intent i = new Intent(context, ConsultDetailActivity.class);
		i.putExtra("consultId", consultId);
		i.putExtra("isEvaluate", isEvaluate);
		return i;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before loadConsultDetail because that method uses the injected
		// recordTimer view.
		setContentView(R.layout.activity_consult_detail);
		imageLoader = com.image.loader.ImageLoader.getInstance(this);

		initActionBar();
		// Runs before the saved-state restore below, so it uses the id from the intent extra. The
		// restored id only affects later uses such as evaluation and text sending.
		loadConsultDetail();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Index 0 of the returned array is taken as the width and index 1 as the height.
		screenWidth = ScreenUtils.getScreenSize(this)[0];
		screenHeight = ScreenUtils.getScreenSize(this)[1];

		// 恢复保存的咨询id
		if (savedInstanceState != null) {
			consultId = savedInstanceState.getString("consultDetail" + "consultId");
			photoFileName = savedInstanceState.getString("consultDetail" + "photoFileName");
		}

		bindListeners();
		pressVoiceButton.setOnTouchListener(new VoiceTouchListener(this));
	}

	private void initActionBar() {
		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), getResources().getDrawable(R.drawable.ic_back), "咨询详情", "", null);
	}

	private void loadConsultDetail() {
		// With no id, only a toast is shown: no record is requested and voiceRecorder stays null.
		if (StringUtils.isEmpty(consultId)) {
			Toast.makeText(this, "参数不对", Toast.LENGTH_SHORT).show();
		} else {
			recordTimer.setTextColor(Color.WHITE);
			new GetRecordTask(this, consultId + "", new ConsultInfoCallback(this)).execute();

			voiceRecorder = new VoiceRecorder();
		}
	}
	private void bindListeners() {
		plusIcon.setOnClickListener(this);
		voiceToggleIcon.setOnClickListener(this);

		sendButton.setOnClickListener(this);
		photoIcon.setOnClickListener(this);
		cameraIcon.setOnClickListener(this);

		inputEditor.setOnKeyListener(new SendOnEnterListener(this));

		inputEditor.addTextChangedListener(new InputWatcher(this));

		// Registers onGlobalLayout, which then runs on every layout pass of the chat root.
		chatRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// Infers whether the soft keyboard is open from how much of the screen the visible frame
		// leaves uncovered, then switches the bottom bar between editor and voice button.
		Rect r = new Rect();
		// 获取当前界面可视部分
		chatRoot.getWindowVisibleDisplayFrame(r);

		// 可视区域底部与屏幕高度相差较大时, 说明软键盘已弹出
		if (!layoutMeasured) {
			// Example: screen height 1920 and visible bottom 1100 give 820, which is above 150, so
			// the editor is shown; a visible bottom of 1900 gives 20, so the voice button is shown
			// instead.
			int heightDiff = screenHeight - r.bottom;
			if (heightDiff > 150) {
				isVoiceMode = true;
			} else {
				isVoiceMode = false;
			}
		}

		if (isVoiceMode) {
			voiceToggleIcon.setImageResource(R.drawable.voice_chat);
			inputEditor.setVisibility(View.VISIBLE);
			inputEditor.requestFocus();
			pressVoiceButton.setVisibility(View.GONE);
		} else {
			voiceToggleIcon.setImageResource(R.drawable.keyboard);
			inputEditor.setVisibility(View.GONE);
			pressVoiceButton.setVisibility(View.VISIBLE);
			plusIcon.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	final void initChatList() {
		// 聊天消息数据
		chatAdapter = new ConsultChatAdapter(this, this, messages);
		chatListView.setAdapter(chatAdapter);
		chatListView.setSelection(chatAdapter.getCount()); // 显示最后1条咨询记录
		chatListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			 setResult(RESULT_OK);
			finish();
			break;

		case R.id.consult_detail_status: // 编辑评价, 转到评价页面
			startActivity(ConsultEvaluateActivity.createIntent(this, consultId));
			break;
		case R.id.change_to_soft_input_status_iv: // 语音输入模式(录音和键盘切换)
			// Lets the next layout pass recompute the mode; toggling the keyboard changes the
			// visible frame, and onGlobalLayout then flips the bottom bar to match.
			layoutMeasured = false;
			softInputLayout.setVisibility(View.GONE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 切换软键盘
			break;
		case R.id.consult_detail_jiahao_iv: // 切换是否显示加号功能
			// The keyboard is hidden before the panel opens. The panel height is a quarter of the
			// screen, e.g. 1920 gives 480 px.
			inputMethodManager.hideSoftInputFromWindow(chatRoot.getWindowToken(), 0);
			if (softInputLayout.getVisibility() != View.VISIBLE) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						(int) (screenHeight * 0.25));
				softInputLayout.setLayoutParams(lp);
				softInputLayout.setVisibility(View.VISIBLE);
			} else {
				softInputLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.consult_detail_send_button: // 发送文本消息
			// A null argument means the text is read from the editor.
			sendTextMessage(null);

			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			break;
		case R.id.consult_detail_chat_to_photo_iv: // 照片
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
				
			openGallery();
			break;

		case R.id.consult_detail_chat_to_camera_iv: // 拍照
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			openCamera();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestcode, int resultCode, Intent data) {
		// Request code 6 comes from openGallery and 7 from openCamera. Any other code with
		// RESULT_OK still reaches sendMediaMessage with a null Uri, which ends in the failure
		// toast.
		Uri selectedImage = null;
		super.onActivityResult(requestcode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestcode) {
			case 6: // 相册
				selectedImage = data.getData();
				break;
			case 7: // 拍照
				// Rebuilt from photoFileName, which onSaveInstanceState keeps in case the activity
				// is recreated while the camera is open.
				File file = new File(FileUtil.imageDir + photoFileName);
				try {

					ContentResolver cr = getContentResolver();
					String path = file.getAbsolutePath();

					// Inserting into MediaStore yields a content Uri. If the insert or parse
					// fails, the exception is caught and selectedImage stays null.
					Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(cr, path, null, null));
					selectedImage = uri;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			sendMediaMessage(selectedImage, 2);
		}
	}

	/**
	 * Null or file schemes use the Uri path directly, while content Uris are queried for the
	 * MediaStore DATA column. Any other scheme, a missing row or a missing column returns null.
	 */
	private String resolveFilePath(Uri data) {
		String picPath = null;
		if (data != null) {
			Context ctx = this;
			String scheme = data.getScheme();
			if (scheme == null)
				picPath = data.getPath();
			else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				picPath = data.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = ctx.getContentResolver().query(data, filePathColumn, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex > -1) {
							picPath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
			}
		}
		return picPath;
	}

	/**
	 * Callers pass msgType 2 for images and 3 for recorded audio. No content is set on the message
	 * here; only the file is uploaded.
	 */
	private void sendMediaMessage(Uri data, int msgType) {
		imagePath = resolveFilePath(data);
		// An unresolvable path returns before the message list or isFirstMessage is touched.
		if (imagePath == null) {
			ToastUtils.showToast(this, "获取文件失败");
			return;
		}
		if (isFirstMessage) {
			messages.remove(messages.size() - 1);
			isFirstMessage = false;
		}
		pendingMessage = new ConsultMessage(Objects.requireNonNull(session));
		pendingMessage.setConsultPatientId(UUID.randomUUID() + ""); // 随机生成的uuid
		pendingMessage.setType(msgType);
		String replyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		pendingMessage.setReplyTime(replyTime);
		try {
			// The value is in milliseconds and the limit is 300000. Example: last shown at
			// 10:00:00 and now 10:06:00 gives 360000, so the time is shown and becomes the new
			// reference. If parsing fails, isShowTime is left unset.
			long seconds = ConsultDetailActivity.millisSince(lastMessageTime);
			if (seconds > 5 * 60 * 1000) {
				// Updated only when a time is shown, so the gap is always measured from the last
				// displayed timestamp.
				lastMessageTime = replyTime;
				pendingMessage.setIsShowTime(1);
			} else {
				pendingMessage.setIsShowTime(0);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ArrayList<File> imageFiles = new ArrayList<File>();
		imageFiles.add(new File(imagePath));
		// The upload result is handed to a VoiceListCallback for this activity.
		new UploadFilesTask(this, imageFiles, new VoiceListCallback(this)).setShowProgress(false).execute();
	}

	void sendTextMessage(String fastreplyStr) {
		// Runs before validation, so a rejected empty message still removes the trailing list
		// entry.
		if (isFirstMessage) {
			messages.remove(messages.size() - 1);
			isFirstMessage = false;
		}

		// The editor is skipped only when the argument equals this literal string; then inputText
		// keeps the value from the previous send. Null or any other string reads the editor.
		if (!"fastreplyStr".equals(fastreplyStr)) {
			inputText = inputEditor.getText().toString().trim();
			if (TextUtils.isEmpty(inputText)) {
				Toast.makeText(this, "发送消息不可为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The limit applies to the trimmed text, so 500 characters pass and 501 are rejected.
			if (inputText.length() > 500) {
				Toast.makeText(this, "字数不能多于500字,请删减后再发送", Toast.LENGTH_SHORT).show();
				return;
			}
			// Cleared only after validation passes, so rejected text stays editable.
			inputEditor.setText("");
		}

		pendingMessage = new ConsultMessage(Objects.requireNonNull(session));
		pendingMessage.setConsultPatientId(UUID.randomUUID() + ""); // 随机生成的uuid
		pendingMessage.setType(1);
		pendingMessage.setContent(inputText);
		String replyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		pendingMessage.setReplyTime(replyTime);
		try {
			long seconds = ConsultDetailActivity.millisSince(lastMessageTime);
			if (seconds > 5 * 60 * 1000) {
				lastMessageTime = replyTime;
				pendingMessage.setIsShowTime(1);
			} else {
				pendingMessage.setIsShowTime(0);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		new SubmitRegistrationTask(this, consultId, 1, inputText, null, null, null, new ConsultMessageCallback(this))
				.setShowProgress(false).execute();
	}

	private void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 6 is matched in onActivityResult.
		startActivityForResult(intent, 6);
	}

	private void openCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(FileUtil.imageDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The millisecond timestamp gives the file name that onActivityResult rebuilds for
				// request 7.
				photoFileName = System.currentTimeMillis() + ".jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(dir, photoFileName);
				Uri uri = Uri.fromFile(file);
				intent.putExtra("orientation", 0);
				// With EXTRA_OUTPUT the camera app writes the full image to this file rather than
				// returning data in the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 7);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("consultDetail" + "consultId", consultId);
		outState.putString("consultDetail" + "photoFileName", photoFileName);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open plus panel is closed and the key consumed; otherwise the default back
			// handling runs.
			if (softInputLayout.getVisibility() == View.VISIBLE) {
				softInputLayout.setVisibility(View.GONE);
				b = true;
			}
		}
		return b ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * A position of 1 selects white text; any other value selects black. Empty text is replaced by
	 * a placeholder.
	 */
	public void bindTextMessage(Context context, TextView content, String msg, int position) {
		content.setText(TextUtils.isEmpty(msg) ? "发送内容为空" : msg);
		if (position == 1)
			content.setTextColor(Color.WHITE);
		else
			content.setTextColor(Color.BLACK);
	}

	ImageView createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		return imageView;
	}

	/**
	 * path and urlPath are comma lists matched by index, so urlPath needs at least as many entries
	 * as path. Every entry targets the same ImageView, so the last entry's image and zoom listener
	 * are the ones left.
	 */
	public void bindImages(Context context, ImageView image, String path, String urlPath) {
		String[] split = path.split(",");
		String[] urlSplit = urlPath.split(",");
		if (split.length > 0) {
			for (int i = 0; i < split.length; i++) {
				String temp = split[i];
				String urlTemp = urlSplit[i];
				image.setImageResource(R.drawable.ic_launcher);
				
				imageLoader.display(temp, image);
				image.setOnClickListener(new ImageZoomClickListener(this, context, urlTemp));
			}

		}
	}

	public void bindVoiceMessage(Context context, LinearLayout voiceLayout, TextView tvSeconds, TextView tvFiller,
			ImageView ivVoice, File voice, int position, ConsultMessage message) {
		// 保存录音文件
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Per-position caches that playVoice reads when playing.
		voiceFiles.put(position, voice);
		voiceUrls.put(position, message.getPath());
		// 1: 我方消息, 2: 对方消息
		int who = StringUtils.isEmpty(messages.get(position).getExpertId()) ? 1 : 2;

		if (who == 1) {
			lp.rightMargin = 50;
			ivVoice.setLayoutParams(lp);
			ivVoice.setImageResource(R.drawable.voice_my_three);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tvFiller.setLayoutParams(lp);
			tvFiller.setText("   ");
		} else {
			lp.rightMargin = 50;
			tvFiller.setLayoutParams(lp);
			tvFiller.setText("   ");
			lp.rightMargin = 0;
			ivVoice.setLayoutParams(lp);
			ivVoice.setImageResource(R.drawable.voice_other_three);
		}

		// Remembers the icon for this position so playback code can find it by index.
		imageViewsByPosition.put(position, ivVoice);
		// 播放录音
		voiceLayout.setOnClickListener(new VoicePlayClickListener(this, position, message, tvSeconds));

	}

	/**
	 * Tapping the clip that is playing stops it and returns. Tapping another clip stops the
	 * current one and starts the new one. The local file is tried first and the stored URL second.
	 * prepare runs synchronously on the calling thread, remote URLs included.
	 */
	public void playVoice(int position) {

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			if (playbackTimer != null) {
				playbackTimer.cancel();
				playbackTimer = null;
			}
			if (playbackTask != null) {
				playbackTask.cancel();
				playbackTask = null;
			}
			if (mediaPlayer.isPlaying() && playingPosition == position) {
				mediaPlayer.stop();
				stopPlayback();
				chatAdapter.notifyDataSetChanged();
				return;
			} else if (mediaPlayer.isPlaying() && playingPosition != position) {
				mediaPlayer.stop();
				stopPlayback();
				chatAdapter.notifyDataSetChanged();
			}
		}

		if (playbackTimer != null) {
			playbackTimer.cancel();
		}
		playbackTimer = new Timer();
		playbackTask = new PlaybackTickTask(this, position);
		// The tick task runs at once and then every 500 ms until it is cancelled here, in onStop,
		// or after a prepare failure.
		playbackTimer.schedule(playbackTask, 0l, 500l);
		
		try {
			mediaPlayer.reset();

			try {
				// A missing cached file makes get return null, and the resulting exception falls
				// through to the URL.
				mediaPlayer.setDataSource(voiceFiles.get(position).getAbsolutePath());
			} catch (Exception e) {
				try {
					mediaPlayer.setDataSource(voiceUrls.get(position));
				} catch (Exception e2) {
					ToastUtils.showToast(this, "加载语音文件失败,请退出聊天,重新加载.");
					e2.printStackTrace();
				}
				e.printStackTrace();
			}

			try {
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtils.showToast(this, "加载语音文件失败,请退出聊天,重新加载.");
				// After a prepare failure the tick timer is stopped and playingPosition keeps its
				// previous value.
				playbackTimer.cancel();
				playbackTimer = null;
				playbackTask.cancel();
				playbackTask = null;
				return;
			}
			mediaPlayer.start();

			// The completion listener is attached after start and receives the position that was
			// started.
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, position));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Also reached after the caught runtime exceptions, so the position is recorded even if
		// start did not happen.
		playingPosition = position;
	}

	private void stopPlayback() {
	}

	final void startRecording(String fileName) {

		voiceRecorder.startRecording(fileName);
		// Amplitude polling begins 300 ms after recording starts.
		handler.postDelayed(amplitudeUpdater, 300L);
	}

	final void finishRecording() {
		// Removed first, so polling stops even when stopping the recorder fails; on failure
		// nothing is sent.
		handler.removeCallbacks(amplitudeUpdater);
		try {
			voiceRecorder.stopRecording();
		} catch (Exception e) {
			ToastUtils.showToast(this, "录音失败.");
			e.printStackTrace();
			return;
		}
		volumeIcon.setImageResource(R.drawable.amp1);
		if (autoSend) {
			// The parsed Uri has no scheme, so resolveFilePath falls back to its plain path.
			sendMediaMessage(Uri.parse(FileUtil.audioDir + audioFileName), 3);
		}
	}

	final void updateRecordHint() {
		// Example: a countdown of 8 shows the remaining time, while 30 shows the slide-up or
		// release hint depending on isCancelling.
		if (recordCountdown <= 10) {
			recordTimer.setText("录音时间剩余：" + recordCountdown);
		} else {
			if (isCancelling) {
				recordTimer.setText("松开手指,取消发送");
			} else {
				recordTimer.setText("手指上划,取消发送");
			}
		}
	}

	void setRecordTime(long seconds) {
		recordStartTime = seconds;
		recordCountdown = seconds;
		// Resets both counters before installing the tick listener that drives them.
		recordTimer.setOnChronometerTickListener(new RecordTickListener(this));
	}

	void updateAmplitudeIcon(double amp) {
		// The level is truncated, then paired values map to seven icons: 4.7 becomes 4 and shows
		// amp3, while 12 or more and any negative value fall to amp7.
		switch ((int) amp) {
		case 0:
		case 1:
			volumeIcon.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			volumeIcon.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			volumeIcon.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			volumeIcon.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			volumeIcon.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			volumeIcon.setImageResource(R.drawable.amp6);
			break;
		default:
			volumeIcon.setImageResource(R.drawable.amp7);
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The player is released and nulled, so the next playVoice builds a fresh one.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (playbackTimer != null) {
			playbackTimer.cancel();
			playbackTimer = null;
		}
		if (playbackTask != null) {
			playbackTask.cancel();
			playbackTask = null;
		}
	}
	
	/**
	 * 计算给定时间与当前时间相差的毫秒数
	 * 
	 * @param newStartTime yyyy-MM-dd HH:mm:ss 格式的时间
	 * @return 相差的毫秒数(绝对值)
	 * @throws ParseException
	 */
	public static long millisSince(String newStartTime) throws ParseException {
		// Parses with the device's default time zone. The absolute value makes times in the future
		// count too: ten minutes ahead or behind both give 600000.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 获取当前时间
		Date curDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		long curTime = cal.getTimeInMillis();// 当前时间长整型

		// 获取传入的时间
		Date FDate = sdf.parse(newStartTime);
		cal.setTime(FDate);
		long newLongTime = cal.getTimeInMillis();
		return Math.abs(curTime - newLongTime);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is null when startHeartbeat was never called, hence the check.
		if (heartbeatTimer != null)
			heartbeatTimer.cancel();
	}
}
