/*
 * Binds each order (a DoctorDetail) to a list row that shows patient, doctor, department,
 * hospital, fee and clinic time. Each row also has one action button whose look and label come
 * from the order's action code and dates. The adapter listens to every row's button itself. The
 * row position travels in the button tag, and the button's current label decides what a click
 * does: resend the SMS code, open payment, or open the doctor's home page for a follow-up visit.
 */
package com.talvetor.palmHospital.me.myorder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.guahao.PayTypeSelectForGuahaoActivity2;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrderAdapter extends BaseListAdapter<DoctorDetail> implements
		OnClickListener {

	/**
	 * Taken from the activity at construction and used for button text colours.
	 */
	private Resources resources;

	@Inject
	private ServerApi mStub;
	/**
	 * Owning fragment: its activity builds the intents and the fragment starts the new screens.
	 */
	private Fragment fragment;

	public MyOrderAdapter(Activity activity, List<DoctorDetail> items,
			Fragment fragment) {
		super(activity, items);
		resources = activity.getResources();
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row, so it is inflated and the looked-up views are
		// cached in a holder kept as the view tag. Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.myorder_list_item, null);

			holder.clinicNameView = (TextView) convertView
					.findViewById(R.id.tv_clinic_name);
			holder.doctorNameView = (TextView) convertView
					.findViewById(R.id.tv_doctor_name);
			holder.orderInfoDeptView = (TextView) convertView
					.findViewById(R.id.tv_dept);
			holder.hospitalView = (TextView) convertView
					.findViewById(R.id.tv_hosp);
			holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
			holder.clinicDateView = (TextView) convertView
					.findViewById(R.id.tv_clinic_date);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btnRight);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DoctorDetail doctorDetail = items.get(position);

		holder.clinicNameView.setText("就诊人：" + doctorDetail.getPatientName());
		holder.doctorNameView.setText(doctorDetail.getExpertName());
		holder.orderInfoDeptView.setText(doctorDetail.getHospDeptName() + " ");
		holder.hospitalView.setText(doctorDetail.getHospitalName());
		// getClinicFee holds the fee in hundredths, so "1250" is shown as ￥12.5. A value that is not
		// a number throws here, while the pay path below falls back to 0.
		float orderfee = Float.parseFloat(doctorDetail.getClinicFee()) / 100;
		holder.feeView.setText("￥" + orderfee);
		holder.clinicDateView.setText(doctorDetail.getClinicDate() + " "
				+ doctorDetail.getClinicTime());
		// The tag carries the row position to onClick. It is rewritten on every bind because
		// recycled rows move to new positions.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(this);

		// Button state is recomputed on every bind, so any label set by a click lasts only until
		// the row is bound again.
		updateButtonState(doctorDetail.getOrderStatus(),
				doctorDetail.getAction(), holder.actionButton,
				doctorDetail.getResendSms(), position);

		return convertView;

	}

	/**
	 * updateButtonState receives getAction() as expertFee and getResendSms() as orderType.
	 * Status 1 gives a pay button. Status 2 gives a resend button only when orderType is 1.
	 * Statuses 3, 4 and 10 choose a follow-up button by date. Any other status shows the status
	 * text on an inactive button.
	 */
	private void updateButtonState(String status, int expertFee,
			Button button, int orderType, int position) {
		// The switch is on the action value, and the status string is only the text shown on
		// inactive buttons. Example: action 2 with a resend flag of 0 gives an inactive button
		// showing the status.
		switch (expertFee) {
		case 1:
			setActiveButton(button, "去支付");
			break;
		case 2:
			if (orderType == 1) {
				setActiveButton(button, "补发短信");
			} else {
				setInactiveButton(button, status);
			}
			break;
		case 3:
		case 4:
		case 10:
			DoctorDetail doctorDetail = items.get(position);

			// Example: a clinic day equal to the creation day gives 1, so the button reads "复诊挂号".
			// A clinic day after it gives 0, so the button reads "复诊预约".
			int isBefore = compareDates(doctorDetail.getClinicDate(),
					doctorDetail.getCreatedTime());

			if (isBefore == 1) {
				setActiveButton(button, "复诊挂号");
			} else if (isBefore == 0) {
				setActiveButton(button, "复诊预约");
			} else {
				setInactiveButton(button, status);
			}

			break;
		default:
			setInactiveButton(button, status);
		}
	}

	/**
	 * Active buttons are clickable and get the green outline. onClick later matches on the exact
	 * label set here.
	 */
	private void setActiveButton(Button button, String text) {
		button.setBackgroundResource(R.drawable.btn_greenline_selector);
		button.setTextColor(resources.getColor(R.color.deep_green));
		button.setText(text);
		button.setClickable(true);
	}

	/**
	 * Inactive buttons lose their background and click handling, so the status reads as plain
	 * text.
	 */
	private void setInactiveButton(Button button, String text) {
		button.setBackgroundResource(R.color.no_color);
		button.setTextColor(resources.getColor(R.color.text_color_3));
		button.setText(text);
		button.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		// Only the row button is handled. Its trimmed label picks the action, so these labels must
		// match the ones set in updateButtonState.
		switch (v.getId()) {
		case R.id.btnRight:
			Button button = (Button) v;
			String orderButtonString = button.getText().toString().trim();
			int clickPosition = (Integer) v.getTag();
			if ("补发短信".equals(orderButtonString)) {
				// The resend task gets no callback, and the button is greyed out at once rather
				// than after the task reports.
				new ResendCodeTask(activity, items.get(clickPosition)
						.getOrderNo(), null).execute();
				setInactiveButton(button, "已补发短信");
			} else if ("去支付".equals(orderButtonString)) {
				DoctorDetail doctorDetail = items.get(clickPosition);

				String orderNo = doctorDetail.getOrderNo();
				int fee;
				// Any parse failure gives fee 0. The raw hundredths value is passed on unscaled,
				// so "1250" reaches the pay screen as 1250.
				try {
					fee = Integer.valueOf(doctorDetail.getClinicFee());
				} catch (Exception e) {
					fee = 0;
				}

				openPayPage(orderNo, fee, true);
			} else if (orderButtonString.contains("复诊")) {
				DoctorDetail doctorDetail = items.get(clickPosition);
				String hospitalId = doctorDetail.getExpertId();
				String doctorId = doctorDetail.getHospDeptId();
				int fuzhenType = compareDates(doctorDetail.getClinicDate(),
						doctorDetail.getCreatedTime());
				openDoctorHome(fuzhenType, hospitalId, doctorId);
			}
			break;

		default:

			break;
		}
	}

	/**
	 * 跳转到医生主页
	 * 
	 * @param fuzhenType
	 *            3:普通挂号，1：当天复诊,0：预约复诊
	 */
	public void openDoctorHome(int fuzhenType, String hospitalId,
			String doctorId) {
		Intent intent = DoctHomeActivity.createIntent(
				fragment.getActivity(), hospitalId, doctorId, fuzhenType);
		fragment.startActivity(intent);

	}

	/**
	 * Compares two yyyy-MM-dd dates at day precision. It returns 1 when they are equal, 0 when the
	 * first is later, and 3 when the first is earlier or either fails to parse. Text after the
	 * date part, such as a time, is ignored by the parse.
	 */
	public int compareDates(String before, String fize) {
		int i = 3;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = sdf.parse(before);
			Date dt2 = sdf.parse(fize);
			if (dt1.compareTo(dt2) == 0) {
				i = 1;
			} else if (dt1.compareTo(dt2) > 0) {
				i = 0;
			} else if (dt1.compareTo(dt2) < 0) {
				i = 3;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Starts payment type selection with the order number, the fee and the canBack flag. The pay
	 * button in onClick always passes true.
	 */
	public void openPayPage(String orderNo, int fee, boolean isNewPay) {
		Intent intent = new Intent(fragment.getActivity(),
				PayTypeSelectForGuahaoActivity2.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("clinicFee", fee);
		intent.putExtra("canBack", isNewPay);
		fragment.startActivity(intent);
	}
}
