package com.torvinor.classes;

/**
 * Work for AsyncTaskLoader: workToDo runs off the UI thread, onComplete on it afterwards.
 */
public interface IAsyncCallback {

	public void workToDo();

	public void onComplete();
}
