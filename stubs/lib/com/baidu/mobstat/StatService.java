// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat.StatService): an outside analytics
// service, so nothing is reported; calls are accepted and ignored.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }
}
