/*
 * Stand-in for an ad SDK's entry point (an ad service, not rebuilt here): it shows no ad, so
 * that MainActivity runs without the SDK.
 */
package com.ohlqzhm.pleiyel227960;

import android.app.Activity;

public class Main {

	public Main(Activity activity) {
	}

	public void start360BannerAd(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType adType) {
	}

	public void showCachedAd(AdConfig.AdType adType) {
	}
}
