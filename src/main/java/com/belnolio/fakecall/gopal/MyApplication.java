/*
 * Starts the UnionAds SDK when the application process is created, before any activity runs.
 */
package com.belnolio.fakecall.gopal;

import android.app.Application;

import com.ucweb.union.ads.UnionAdsSdk;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UnionAdsSdk.start(this);
    }
}
