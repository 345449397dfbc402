/*
 * Handles a tap on one album folder. It publishes that folder's images through the static
 * ShowAllPhoto.photos list and opens ShowAllPhoto with the folder name as the "folderName" extra.
 * It then finishes the holder's activity and makes the stored image view visible.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class AlbumClickListener implements View.OnClickListener
{
	final GalleryActivityHolder owner;
	private int position;
	private Intent intent;
	private ImageView imageView;
	
	public AlbumClickListener (GalleryActivityHolder holder,int position,Intent intent,ImageView imageView)
	{
		owner=holder;
		this.position=position;
		this.intent=intent;
		this.imageView=imageView;
	}
	public void onClick(View v) {
		// position must be a valid index into the static AlbumActivity.folders list. The list is
		// set before startActivity, so the new screen finds it already filled.
		ShowAllPhoto.photos = (ArrayList) AlbumActivity.folders.get(this.position).images;

		Intent intent = new Intent();
		intent.putExtra("folderName", AlbumActivity.folders.get(this.position).folderName);
		intent.setClass(owner.activity, ShowAllPhoto.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
		this.imageView.setVisibility(View.VISIBLE);
	}
}
