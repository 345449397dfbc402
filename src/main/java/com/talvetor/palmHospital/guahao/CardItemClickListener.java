package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.server.entity.JiuZhenKaEntity;

/**
 * Returns the tapped health card's number to JkkPaymentActivity as "cardNo". The row's tag is its
 * JiuZhenKaEntity (set by JiuZhenKaAdapter).
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
    final JkkSelectActivity activity;

    CardItemClickListener(JkkSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JiuZhenKaEntity card = (JiuZhenKaEntity) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("cardNo", card.getCardNo());
        activity.setResult(JkkSelectActivity.RESULT_OK, intent);
        activity.finish();
    }
}
