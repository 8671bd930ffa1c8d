/*
 * Stand-in for an ad SDK's settings (an ad service, not rebuilt here): it keeps nothing and
 * shows no ad, so that MainActivity runs without the SDK.
 */
package com.ohlqzhm.pleiyel227960;

public class AdConfig {

	public enum EulaLanguage { ENGLISH }

	public enum AdType { smartwall }

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setCachingEnabled(boolean cachingEnabled) {
	}

	public static void setPlacementId(int placementId) {
	}

	public static void setEulaLanguage(EulaLanguage language) {
	}
}
