// Stand-in for the Google Mobile Ads listener (not served here): the stand-in ads never call it.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
