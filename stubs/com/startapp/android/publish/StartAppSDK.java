// Stand-in for the ad network's SDK (ad services are not rebuilt here): it sets nothing up and
// fetches nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}

}
