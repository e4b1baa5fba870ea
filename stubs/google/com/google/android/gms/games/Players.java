// Plain stand-in for Google Play games' Players: the device has one local player, whose id is made
// at first use and kept in the stand-in's private preferences.
package com.google.android.gms.games;

import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
	public String getCurrentPlayerId(final GoogleApiClient pApiClient) {
		final SharedPreferences preferences = pApiClient.getContext().getSharedPreferences("play_games_standin", Context.MODE_PRIVATE);
		String playerId = preferences.getString("player_id", null);
		if (playerId == null) {
			playerId = String.valueOf(new Random().nextLong() & Long.MAX_VALUE);
			preferences.edit().putString("player_id", playerId).commit();
		}
		return playerId;
	}
}
