// Stand-in for the Google Mobile Ads banner size (not served here): 320x50 dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public static final AdSize BANNER = new AdSize(50);
	private final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

	public int getHeightInPixels(Context context) {
		return (int) (heightDp * context.getResources().getDisplayMetrics().density);
	}
}
