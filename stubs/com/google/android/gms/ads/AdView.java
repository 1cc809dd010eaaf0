// Stand-in for Google Mobile Ads' AdView (no registry here serves the SDK, and an ad service is not rebuilt):
// an empty view that takes its size, unit id and request, loads no ad and calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// No ad is loaded: this stand-in has no ad service behind it.
	}
}
