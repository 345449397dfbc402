// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer): the real one loads the native map
// engine and checks the map key with Baidu's servers; here initialising does nothing, and the
// coordinate system is the SDK's default, BD09LL.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static CoordType getCoordType() {
        return CoordType.BD09LL;
    }
}
