package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palmHospital.view.PayTypeAdapter;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderInfo.PlayChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the hospital's pay channel list ("alipay", "wxpay", "jkkpay") into the pay channels of the
 * loaded order form: the channel string is the code sent with the order, its display name the
 * name shown in the picker.
 */
class PayChannelListCallback implements ResultCallback<List<String>> {
    final OrderForGuahaoActivity activity;

    PayChannelListCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> channels) {
        OrderInfo orderInfo = activity.orderInfo;
        List<PlayChannel> playChannels = new ArrayList<PlayChannel>();
        for (String channel : channels) {
            PlayChannel playChannel = orderInfo.new PlayChannel();
            playChannel.setCode(channel);
            playChannel.setName(PayTypeAdapter.getPayTypeName(activity, channel));
            playChannels.add(playChannel);
        }
        orderInfo.setPlayChannels(playChannels);
    }
}
