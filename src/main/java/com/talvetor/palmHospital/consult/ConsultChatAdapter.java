/*
 * Feeds the consultation chat list. Position 0 is a header built from activity.consultInfo, an
 * optional footer ends an empty chat, and every other row is a patient or doctor message. The
 * constructor pads the shared message list with placeholder entries. getView then inflates a fresh
 * row on each call and picks its layout from the position and from whether the message has an
 * expert id. It formats the row's time and passes text, image and voice content to the activity's
 * bind methods. ConsultImageGridAdapter and ImagePreviewClickListener serve the header's
 * attachment grid.
 */
package com.talvetor.palmHospital.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.TimeUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.RoundImageView;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.TimeFlag;

import java.util.LinkedList;
import java.util.Objects;

public class ConsultChatAdapter extends BaseAdapter {

	/**
	 * The list passed in, shared with the caller; the constructor adds entries to it in place, so
	 * index 0 is never a real message.
	 */
	private LinkedList<ConsultMessage> messages;
	Context context;
	final ConsultDetailActivity activity;

	/**
	 * An empty list becomes [header, footer] with isFirstMessage true. A list of three messages
	 * becomes the header plus those three, four entries, with isFirstMessage false. isFirstMessage
	 * has to be set here because getView reads it to decide whether the last row is the footer.
	 */
	public ConsultChatAdapter(ConsultDetailActivity activity, Context context,
			LinkedList list) {
		super();
		this.activity = activity;
		this.context = context;
		messages = list;
		if (messages.size() == 0) {
			activity.isFirstMessage = true;
			messages.addLast(new ConsultMessage(
					Objects.requireNonNull(activity.session)));
		} else {
			activity.isFirstMessage = false;
		}
		messages.addFirst(new ConsultMessage(
				Objects.requireNonNull(activity.session)));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ConsultMessage message = messages.get(position);
		// Row kind comes from the sender: a non-empty expert id keeps 2 (doctor), and an empty one
		// gives 1 (patient).
		int i = 2;
		if (StringUtils.isEmpty(message.getExpertId())) {// 病人
			i = 1;
		}
		// Each call makes a new holder and inflates a new row; the passed-in view is not reused
		// and no tag is set.
		ChatViewHolder chatViewHolder = new ChatViewHolder();
		chatViewHolder.viewType = i;
		// The header check comes first, so position 0 is always the header even though its
		// placeholder has no expert id.
		if (position == 0) {
			// 头部
			view = LayoutInflater.from(context).inflate(
					R.layout.chatting_item_header, null);
			chatViewHolder.nameView = ((TextView) view
					.findViewById(R.id.item_header_name));
			chatViewHolder.sexView = ((TextView) view
					.findViewById(R.id.item_header_sex));
			chatViewHolder.ageView = ((TextView) view
					.findViewById(R.id.item_header_age));
			chatViewHolder.introView = ((TextView) view
					.findViewById(R.id.item_header_content));
			chatViewHolder.imageGrid = ((GridView) view
					.findViewById(R.id.noScrollgridview));
		} else if (activity.isFirstMessage
				&& position == activity.messages.size() - 1) {
			// 底部
			view = LayoutInflater.from(context).inflate(
					R.layout.chatting_item_bottom, null);
		} else if (i == 1) {// 病人
			view = LayoutInflater.from(context).inflate(R.layout.chatting_item_to, null);
			chatViewHolder.contentContainer = ((LinearLayout) view
					.findViewById(R.id.chatting_to_img_or_text_ll));
			chatViewHolder.stateView = ((TextView) view
					.findViewById(R.id.chatting_to_state_tv));
			chatViewHolder.contentView = ((TextView) view
					.findViewById(R.id.chatting_to_content_txt));
			chatViewHolder.contentImage = ((ImageView) view
					.findViewById(R.id.chatting_to_content_img));

		} else {
			view = LayoutInflater.from(context).inflate(R.layout.chatting_item_from, null);
			chatViewHolder.contentContainer = ((LinearLayout) view
					.findViewById(R.id.chatting_from_img_or_txt_ll));
			chatViewHolder.doctorPhoto = ((RoundImageView) view
					.findViewById(R.id.consult_doctor_photo_iv));
			chatViewHolder.contentView = ((TextView) view
					.findViewById(R.id.chatting_from_content_txt));
			chatViewHolder.contentImage = ((ImageView) view
					.findViewById(R.id.chatting_from_content_img));
			chatViewHolder.stateView = ((TextView) view
					.findViewById(R.id.chatting_from_state_tv));
		}
		// Looked up by the same id in every layout; the header and message branches below either
		// set it or hide it.
		chatViewHolder.timeView = ((TextView) view
				.findViewById(R.id.chatting_to_time_tv));
		// Header and footer rows skip the message binding. Only the header gets patient details
		// and a time; the footer just hides its time view.
		if ((activity.isFirstMessage
				&& position == activity.messages.size() - 1)
				|| position == 0) {
			if (position == 0) {
				chatViewHolder.nameView.setText(activity.consultInfo.getConsultPatientName());
				chatViewHolder.ageView.setText(activity.consultInfo.getConsultPatientAge());
				// Sex code 1 shows 男; any other value, including 0, shows 女.
				if (activity.consultInfo.getConsultPatientSex() == 1) {
					chatViewHolder.sexView.setText("男");
				} else {
					chatViewHolder.sexView.setText("女");
				}
				chatViewHolder.introView.setText(activity.consultInfo.getContent());
				// This raw time stays only if the flag matches none of the cases below.
				chatViewHolder.timeView.setText(activity.consultInfo.getConsultTime());
				ConsultImageGridAdapter gridAdapter = new ConsultImageGridAdapter(
						activity, context, activity.consultInfo.getAttaches());
				chatViewHolder.imageGrid.setAdapter(gridAdapter);
				chatViewHolder.imageGrid
						.setOnItemClickListener(new ImagePreviewClickListener(
								this));
				String sendTime = activity.consultInfo.getConsultTime();
				// For a time of the form "<date> <time>", FIVE_MINUTE and DAY show "<time>", and
				// YESTERDAY and ANTEAYER put 昨天 or 前天 before it. LAST_YEAR shows "<date>" and YEAR
				// shows the whole string.
				TimeFlag timeFlag = TimeUtils.getTimeFlag(sendTime);
				switch (timeFlag){
					case FIVE_MINUTE:
					case DAY:
						chatViewHolder.timeView.setText(sendTime.substring(sendTime.indexOf(" ")+1));
						break;
					case YESTERDAY:
						chatViewHolder.timeView.setText("昨天 "+sendTime.substring(sendTime.indexOf(" ")+1));
						break;
					case ANTEAYER:
						chatViewHolder.timeView.setText("前天 "+sendTime.substring(sendTime.indexOf(" ")+1));
						break;
					case LAST_YEAR:
						chatViewHolder.timeView.setText(sendTime.substring(0,sendTime.indexOf(" ")));
						break;
					case YEAR:
						chatViewHolder.timeView.setText(sendTime);
						break;
				}
			} else {
				chatViewHolder.timeView.setVisibility(View.INVISIBLE);
			}
		} else {
			// Doctor rows load the avatar from activity.lastSentText unless it is empty or the
			// literal text "null"; patient rows instead clear the state drawables.
			if (i == 2) {
				if (!TextUtils.isEmpty(activity.lastSentText)
						&& !"null".equals(activity.lastSentText)) {
					activity.imageLoader.display(activity.lastSentText,
							chatViewHolder.doctorPhoto);
				}
			} else {
				chatViewHolder.stateView.setCompoundDrawables(null, null, null,
						null);
			}

			// A read message loses its state icon, whoever sent it.
			if (message.getIsRead() == 1) {
				chatViewHolder.stateView.setCompoundDrawables(null, null, null,
						null);
			}

			String sendTime = message.getReplyTime();
			// isShowTime 0 hides the time. Any other value formats replyTime with the same rules as
			// the header.
			if (message.getIsShowTime() == 0) {
				chatViewHolder.timeView.setVisibility(View.INVISIBLE);
			} else {
				// Unlike the header, there is no fallback text here, so a flag outside the listed
				// cases leaves the layout's own text in place.
				TimeFlag timeFlag = TimeUtils.getTimeFlag(sendTime);
				switch (timeFlag){
					case FIVE_MINUTE:
					case DAY:
						chatViewHolder.timeView.setText(sendTime.substring(sendTime.indexOf(" ")+1));
						break;
					case YESTERDAY:
						chatViewHolder.timeView.setText("昨天 "+sendTime.substring(sendTime.indexOf(" ")+1));
						break;
					case ANTEAYER:
						chatViewHolder.timeView.setText("前天 "+sendTime.substring(sendTime.indexOf(" ")+1));
						break;
					case LAST_YEAR:
						chatViewHolder.timeView.setText(sendTime.substring(0,sendTime.indexOf(" ")));
						break;
					case YEAR:
						chatViewHolder.timeView.setText(sendTime);
						break;
				}
			}
			// Type 1 is text, 2 is image and 3 is voice; any other type leaves the content views
			// as inflated.
			switch (message.getType()) {
			case 1:
				// Only the text view stays visible; bindTextMessage also gets i, the row kind.
				chatViewHolder.contentImage.setVisibility(View.GONE);
				chatViewHolder.stateView.setCompoundDrawables(null, null, null,
						null);
				activity.bindTextMessage(context, chatViewHolder.contentView,
						message.getContent(), i);
				break;
			case 2:
				chatViewHolder.contentView.setVisibility(View.GONE);
				chatViewHolder.stateView.setCompoundDrawables(null, null, null,
						null);
				// Passes both the abbreviated path and the full path; bindImages decides how each
				// is used.
				activity.bindImages(context, chatViewHolder.contentImage,
						message.getPathAbbr(), message.getPath());
				break;

			case 3:
				// The length comes from voiceTime and gets a ″ suffix, so "12" shows as 12″. An
				// empty name clears the text.
				if (StringUtils.isEmpty(message.getVoiceTime())) {
					chatViewHolder.stateView.setText("");
				} else {
					chatViewHolder.stateView.setText(message.getVoiceTime()
							+ "″");
				}
				// The voice row passes every content view, the position and the message to the
				// activity, which does the rest of the binding.
				activity.bindVoiceMessage(context,
						chatViewHolder.contentContainer,
						chatViewHolder.stateView, chatViewHolder.contentView,
						chatViewHolder.contentImage, message.getFile(),
						position, message);
				break;
			}
		}
		return view;
	}
}
