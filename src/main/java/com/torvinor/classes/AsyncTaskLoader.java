package com.torvinor.classes;

import android.os.AsyncTask;

/**
 * Runs a callback's workToDo on a background thread, then its onComplete on the UI thread.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback> {

	@Override
	protected IAsyncCallback doInBackground(IAsyncCallback... params) {
		params[0].workToDo();
		return params[0];
	}

	@Override
	protected void onPostExecute(IAsyncCallback callback) {
		callback.onComplete();
	}
}
