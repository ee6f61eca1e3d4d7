// Stand-in for the ad network's ad (ad services are not rebuilt here): it shows no ad and fetches
// nothing, and only counts the ads that were asked for.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public static int adsRequested = 0;

	public StartAppAd(Context context) {
	}

	public boolean showAd() {
		adsRequested++;
		return false;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}

}
