/*
 * Opens a tapped header attachment at full size. A full-screen dialog with no title bar shows the
 * image from getAttachUrl, and tapping the image closes it.
 */
package com.talvetor.palmHospital.consult;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talvetor.server.entity.ConsultAttach;

class ImagePreviewClickListener implements AdapterView.OnItemClickListener {

	final ConsultChatAdapter adapter;

	ImagePreviewClickListener(ConsultChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Dialog dialog = new Dialog(adapter.context,
				android.R.style.Theme_Black_NoTitleBar);
		ImageView imageView = adapter.activity.createImageView(adapter.context);
		// Index i lines up with the grid because the grid adapter was built on the same
		// getAttaches() list.
		adapter.activity.imageLoader.display(
				adapter.activity.consultInfo.getAttaches().get(i)
						.getAttachUrl(), imageView);
		dialog.setContentView(imageView);
		dialog.show();
		imageView.setOnClickListener(new DialogDismissListener(this, dialog));
	}
}
