/*
 * Handles the health card list result for the card selection screen. On success it replaces the
 * activity's card list and redraws it. On failure it hides the list and shows the error text
 * instead.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

class CardListCallback implements ResultCallback<List<JiuZhenKaEntity>> {
    final JkkSelectActivity activity;

    CardListCallback(JkkSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<JiuZhenKaEntity> data) {
        // Clearing before adding makes a repeated pull refresh replace the cards rather than
        // append to them.
        activity.allCards.clear();
        activity.allCards.addAll(data);
        activity.refreshCardList();
        // onRefreshComplete is called on success; onError calls it as well.
        activity.refreshView.onRefreshComplete();
    }

    @Override
    public void onError(Exception e) {
        activity.cardListLayout.setVisibility(View.GONE);
        activity.noCardHint.setVisibility(View.VISIBLE);
        activity.noCardHint.setText("获取健康卡出错，错误原因：" + e.getMessage());
        activity.refreshView.onRefreshComplete();
    }
}
