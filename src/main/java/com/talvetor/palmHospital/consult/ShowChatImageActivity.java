package com.talvetor.palmHospital.consult;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.DragImageView;

import java.io.FileNotFoundException;
import java.io.IOException;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class ShowChatImageActivity extends BaseActivity {
	@InjectExtra("chatbitmapurl")
	private String chatImageUrl;
	@InjectView(R.id.dragImageView)
	DragImageView imageView;
	private ViewTreeObserver layoutObserver;
	private ProgressDialog loadingDialog;
	int screenWidth;
	int screenHeight;
	int pendingOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_show_chat_image);
		// The dialog is dismissed in showImage, or when a local image cannot be read.
		showLoading(this);
		
		WindowManager wManager = ShowChatImageActivity.this.getWindowManager();
		// Display size in pixels, read from the default display and stored in package-private
		// fields.
		screenWidth = wManager.getDefaultDisplay().getWidth();
		screenHeight = wManager.getDefaultDisplay().getHeight();
	  
		if(chatImageUrl.contains("content://")){//本地图片
			Bitmap bitmap;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(chatImageUrl));
				showImage(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dismissLoading();
			} catch (IOException e) {
				e.printStackTrace();
				dismissLoading();
			}
			
				
		}else{
			ImageLoadTask imageLoad = new ImageLoadTask(this);
			imageLoad.execute(chatImageUrl);
		}
		
	}
	/**
	 * Package-private. onCreate calls it for local images, and it adds a new global layout
	 * listener on every call.
	 */
	void showImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		imageView.setmActivity(this);
		layoutObserver = imageView.getViewTreeObserver();
		layoutObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		dismissLoading();
	}
	
	/**
	 * Reuses one dialog. Its custom layout is set after show(), because the dialog installs its
	 * own content when first shown and would replace a layout set earlier.
	 */
	private void showLoading(Context context) {
		if (loadingDialog == null)
			loadingDialog = new ProgressDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		loadingDialog.setContentView(R.layout.progress);
	}

	/**
	 * Safe to call before any dialog exists.
	 */
	private void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
