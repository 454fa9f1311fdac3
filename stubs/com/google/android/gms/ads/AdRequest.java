// Stand-in for the ad service's AdRequest (Google Mobile Ads), which is not rebuilt here:
// it carries nothing and is never sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

}
