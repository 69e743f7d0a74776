// Stand-in for the Google Mobile Ads request (not served here): carries nothing, since no ad is ever filled.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
