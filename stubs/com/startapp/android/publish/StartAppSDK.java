/*
 * Stand-in for an ad SDK's set-up (an ad service, not rebuilt here): it does nothing, so that
 * MainActivity runs without the SDK.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String devId, String appId,
			boolean returnAds) {
	}
}
