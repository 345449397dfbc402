/*
 * Backs a two-column list of caption/value rows for an appointment order. The rows hold either
 * patient details or doctor and clinic details. Each bind method clears the rows, appends new ones
 * through addRow, which drops null or empty values, and then notifies the list. Captions
 * containing 信息 are drawn as section headings in the action bar colour.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.NameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class OrderDetailAdapter extends BaseAdapter {
    final OrderInfoForGuahaoActivity2 activity;
    private Context context;

    public OrderDetailAdapter(OrderInfoForGuahaoActivity2 activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    /**
     * In this class only the bind methods change the rows, and each clears them first, so rows
     * from an earlier bind never remain.
     */
    protected final List<NameValuePair> items = new ArrayList<NameValuePair>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup g) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.order_gotopay_item, null);
        }
        NameValuePair pair = items.get(position);
        TextView name = (TextView) v.findViewById(R.id.caption);
        TextView value = (TextView) v.findViewById(R.id.content);
        name.setText(pair.getName());
        value.setText(pair.getValue());
        // Both colours are set on every call because a recycled row view keeps the colour of the
        // row it last showed.
        if (pair.getName().contains("信息")) {
            name.setTextColor(activity.getResources().getColor(R.color.action_bar_bg));
        } else {
            name.setTextColor(activity.getResources().getColor(R.color.order_label));
        }
        return v;

    }

    /**
     * 挂号人的信息
     *
     * @param orderEntity
     */
    public void bindPatientInfo(AppointmentOrder orderEntity) {
        String idNo;
        items.clear();
        // The heading is added directly because addRow would drop its empty value.
        items.add(createPair("就诊人信息", ""));
        addRow("患者姓名:", orderEntity.getPatientName());
        //身份证掩码处理
        idNo = orderEntity.getIdCard();
        // Numbers longer than 10 characters keep their first 4 and last 4 characters, and the rest
        // become stars: an 18-character number shows 4 characters, 10 stars and 4 characters.
        if (idNo != null && idNo.length() > 10) {
            String need = idNo.substring(4, idNo.length() - 4);
            String replace = "";
            for (int i = 0; i < need.length(); i++) {
                replace += "*";
            }
            idNo = idNo.substring(0, 4) + replace + idNo.substring(idNo.length() - 4);
        }
        addRow("身份证号:", idNo);
        //手机号掩码处理
        String mobil = orderEntity.getMobile();
        // Numbers longer than 7 characters keep their first 3 and last 3 characters: an 11-digit
        // number becomes 3 digits, 5 stars and 3 digits.
        if (mobil != null && mobil.length() > 7) {
            String need = mobil.substring(3, mobil.length() - 3);
            String replace = "";
            for (int i = 0; i < need.length(); i++) {
                replace += "*";
            }
            mobil = mobil.substring(0, 3) + replace + mobil.substring(mobil.length() - 3);
        }
        addRow("手机号:", mobil);
        // Order type 1 adds a visit-type row and type 2 adds a card row; any other value adds
        // neither.
        if (orderEntity.getOrderType() == 1) {
            // 显示就诊类型
            addRow("就诊类型：", orderEntity.getVisitType());
        } else if (orderEntity.getOrderType() == 2) {
            //第一次将cardtype转成中文，第二次掩码
            String cardType = getCardTypeName(orderEntity.getCardType());
            //卡号和卡种类名都不为空时才做掩码处理
            String visitAddress = orderEntity.getCardNo();
            // Only card types 3 and 7 have a name. Any other type gives an empty name, so the card
            // number is shown unmasked and without a type label.
            if (visitAddress != null && !"".equals(visitAddress) && cardType != null && !"".equals(cardType)) {
                int cardTypee = orderEntity.getCardType();
                String ca = maskCardNo(cardTypee, visitAddress);
                addRow("就诊卡号:", ca + "  [" + cardType + "]");
            } else {
                addRow("就诊卡号:", orderEntity.getCardNo());
            }

        }
        notifyDataSetChanged();
    }

    private String maskCardNo(int cardType, String cardNo) {
        //掩码处理卡号7 是健康卡
        if (cardType == 7 && cardNo.length() >= 10) {
            cardNo = cardNo.substring(0, 4) + "****" + cardNo.substring(cardNo.length() - 6, cardNo.length());
        }
        return cardNo;
    }

    private String getCardTypeName(int cardType) {
        String cardTypeName = "";
        switch (cardType) {
            case 3:
                cardTypeName = "自费卡";
                break;
            case 7: //健康卡
                cardTypeName = "健康卡";
                break;
        }
        return cardTypeName;
    }

    /**
     * 医生的信息
     *
     * @param orderEntity
     */
    public void bindDoctorInfo(AppointmentOrder orderEntity) {
        items.clear();
        addRow("医院名称:", orderEntity.getHospitalName());
        // This concatenation never gives an empty string, so this row and the clinic-time row are
        // always added.
        addRow("科室医生:", orderEntity.getDeptName() + " " + orderEntity.getDoctorName());

        Date now = orderEntity.getAppointDate();
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        String appointDate = simple.format(now);
        String cancelTime = orderEntity.getClinicTime();
        addRow("门诊时间:", appointDate + " " + cancelTime);
        String regTypeName = orderEntity.getClinicType();
        addRow("门诊类型:", regTypeName);

        // The fee is in cents: 1250 becomes ￥12.5.
        addRow("挂号费用:", "￥" + orderEntity.getClinicFee() / 100.0);
        notifyDataSetChanged();
    }

    private void addRow(String caption, String value) {
        if (!isBlank(value)) {
            items.add(createPair(caption, value));
        }
    }

    /**
     * Blank means null or zero length only, so a value of only spaces still gets a row.
     */
    private boolean isBlank(String paramString) {
        return paramString == null || paramString.length() <= 0;
    }

    protected NameValuePair createPair(String name, String value) {
        NameValuePair patientName = new NameValuePair();
        patientName.setName(name);
        patientName.setValue(value);
        return patientName;
    }
}
