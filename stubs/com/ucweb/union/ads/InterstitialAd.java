// Stand-in for the UC Union ads SDK, which no registry serves: it loads and shows no ad, so its
// listener is never called.
package com.ucweb.union.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
