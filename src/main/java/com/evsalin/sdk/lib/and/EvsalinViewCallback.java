/*
 * Callbacks through which EvsalinView reports each fetch outcome, and later clicks and completion;
 * all but onAdmErrorNoNetwork arrive through its main-thread handler.
 */
package com.evsalin.sdk.lib.and;

public interface EvsalinViewCallback {
    void onAdmAdClicked(EvsalinView adView);

    void onAdmAdLoaded(EvsalinView adView, boolean adAvailable);

    void onAdmAdReady(EvsalinView adView);

    void onAdmCompleted(EvsalinView adView);

    void onAdmErrorNoNetwork(EvsalinView adView);

    void onAdmException(EvsalinView adView, Exception exception);

    void onAdmIllegalHttpStatusCode(EvsalinView adView, int httpStatusCode, String locationTokenReceived);

    void onAdmNoAd(EvsalinView adView);
}
