// Stand-in for the ad service's InterstitialAd (Google Mobile Ads), which is not rebuilt here:
// nothing is ever loaded, so isLoaded() is always false and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

}
