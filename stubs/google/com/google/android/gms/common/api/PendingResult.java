// Plain stand-in for Google Play services' PendingResult: the result is ready at once; await() returns it.
package com.google.android.gms.common.api;

public class PendingResult<R> {
	private final R mResult;

	public PendingResult(final R pResult) {
		this.mResult = pResult;
	}

	public R await() {
		return this.mResult;
	}
}
