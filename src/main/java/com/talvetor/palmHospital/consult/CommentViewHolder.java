/*
 * Caches one comment row's name, rating and content views so that recycled rows skip lookups.
 */
package com.talvetor.palmHospital.consult;

import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {
	TextView nameView;
	RatingBar ratingBar;
	TextView contentView;
	
	final CommentAdapter adapter;
	
	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
