/*
 * Opens a tapped consultation image in a full-screen black dialog, loading it by path with the
 * detail activity's image loader.
 */
package com.talvetor.palmHospital.consult;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

class ImageZoomClickListener implements View.OnClickListener {

	final ConsultDetailActivity activity;
	
	private final Context context;
	private final String imagePath;

	/**
	 * context themes the dialog and builds the image view; imagePath is the source handed to the
	 * loader on each click.
	 */
	ImageZoomClickListener(ConsultDetailActivity activity, Context context,
			String imagePath) {
		this.activity = activity;
		this.context = context;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
		// 打开一个自己定义的,用来显示图片的Dialog,这个dialog只有一个imageview
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
		// 创建imageview
		ImageView imageView = activity.createImageView(context);
		// 将图片显示出来
		activity.imageLoader.display(imagePath, imageView);
		// 将imageview作为dialog的内容
		dialog.setContentView(imageView);
		// 显示对话框
		dialog.show();
		// 点击图片,将当前对话框销毁
		imageView.setOnClickListener(new DialogDismissClickListener(this, dialog));
	}

}
