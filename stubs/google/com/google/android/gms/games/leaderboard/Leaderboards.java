// Plain stand-in for Google Play games' Leaderboards: keeps the best score per leaderboard id in the
// stand-in's private preferences ("play_games_standin", key "leaderboard.<id>").
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Leaderboards {
	public void submitScore(final GoogleApiClient pApiClient, final String pLeaderboardId, final long pScore) {
		final SharedPreferences preferences = pApiClient.getContext().getSharedPreferences("play_games_standin", Context.MODE_PRIVATE);
		final String key = "leaderboard." + pLeaderboardId;
		if (!preferences.contains(key) || pScore > preferences.getLong(key, 0)) {
			preferences.edit().putLong(key, pScore).commit();
		}
	}
}
