// Stand-in for the UC Union ads SDK, which no registry serves: the callbacks an ad would make.
package com.ucweb.union.ads;

public interface AdListener {

    void onAdLoaded(UnionAd ad);

    void onAdClosed(UnionAd ad);

    void onAdError(UnionAd ad, AdError error);

    void onAdShowed(UnionAd ad);

    void onAdClicked(UnionAd ad);
}
