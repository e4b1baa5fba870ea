// Plain stand-in for Google Play services' GoogleApiClient: carries the application Context that the
// games stand-ins keep their data in.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private final Context mContext;

	public GoogleApiClient(final Context pContext) {
		this.mContext = pContext;
	}

	public Context getContext() {
		return this.mContext;
	}
}
