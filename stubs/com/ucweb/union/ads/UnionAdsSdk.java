// Stand-in for the UC Union ads SDK, which no registry serves: it starts nothing.
package com.ucweb.union.ads;

import android.content.Context;

public class UnionAdsSdk {

    public static void start(Context context) {
    }
}
