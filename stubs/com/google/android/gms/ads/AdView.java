// Stand-in for the ad service's banner AdView (Google Mobile Ads), which is not rebuilt here:
// an empty view that takes no room, as no ad is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

}
