// Stand-in for the com.zsxd.kabps ad SDK, which no registry serves: it starts and shows nothing.
package com.zsxd.kabps;

import android.content.Context;

public class Data {

    public static void start(Context context, String appId, String key) {
    }

    public static void showAllAd(Context context) {
    }

    public static void showPage(Context context, int page) {
    }
}
