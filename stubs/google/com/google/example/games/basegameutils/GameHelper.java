// Plain stand-in for Google Play games' BaseGameUtils GameHelper: signs in locally (no service is
// contacted), tells the listener, keeps the sign-in while the activity is stopped and started again,
// and makes simple OK dialogs. A new start begins signed out.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 0x01;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private Activity mActivity;
	private final GoogleApiClient mGoogleApiClient;
	private GameHelperListener mListener;
	private boolean mSignedIn;
	private boolean mConnectOnStart;

	public GameHelper(final Activity pActivity, final int pClientsToUse) {
		this.mActivity = pActivity;
		this.mGoogleApiClient = new GoogleApiClient(pActivity.getApplicationContext());
	}

	public void setup(final GameHelperListener pListener) {
		this.mListener = pListener;
	}

	public void onStart(final Activity pActivity) {
		this.mActivity = pActivity;
		if (this.mConnectOnStart && !this.mSignedIn) {
			this.succeedSignIn();
		}
	}

	public void onStop() {
		this.mSignedIn = false;
	}

	public boolean isSignedIn() {
		return this.mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		this.mConnectOnStart = true;
		this.succeedSignIn();
	}

	public void signOut() {
		this.mConnectOnStart = false;
		this.mSignedIn = false;
	}

	public GoogleApiClient getApiClient() {
		return this.mGoogleApiClient;
	}

	public Dialog makeSimpleDialog(final String pText) {
		if (this.mActivity == null) {
			return null;
		}
		return new AlertDialog.Builder(this.mActivity).setMessage(pText).setNeutralButton(android.R.string.ok, null).create();
	}

	private void succeedSignIn() {
		this.mSignedIn = true;
		if (this.mListener != null) {
			this.mListener.onSignInSucceeded();
		}
	}
}
