/*
 * Holds the views of one chat row; ConsultChatAdapter fills only the fields its chosen layout has
 * and leaves the rest null.
 */
package com.talvetor.palmHospital.consult;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.palmHospital.view.RoundImageView;

class ChatViewHolder {
    TextView timeView;
    TextView contentView;
    ImageView contentImage;
    LinearLayout contentContainer;
    TextView stateView;
    RoundImageView doctorPhoto;
    TextView nameView;
    TextView sexView;
    TextView ageView;
    TextView introView;
    GridView imageGrid;
    /**
     * 1 for a patient message, 2 for a doctor message.
     */
    int viewType;
}
