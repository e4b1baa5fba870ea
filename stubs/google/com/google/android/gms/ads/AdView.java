// Plain stand-in for Google Mobile Ads' AdView: a plain view that shows and hides like any view;
// loadAd only keeps the request (no ad is fetched or drawn).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdRequest mAdRequest;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mAdRequest = pAdRequest;
	}
}
