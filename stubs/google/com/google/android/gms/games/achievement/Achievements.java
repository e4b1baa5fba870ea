// Plain stand-in for Google Play games' Achievements: records each unlocked achievement id in the
// stand-in's private preferences ("play_games_standin", key "achievement.<id>").
package com.google.android.gms.games.achievement;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Achievements {
	public void unlock(final GoogleApiClient pApiClient, final String pAchievementId) {
		pApiClient.getContext().getSharedPreferences("play_games_standin", Context.MODE_PRIVATE).edit().putBoolean("achievement." + pAchievementId, true).commit();
	}
}
