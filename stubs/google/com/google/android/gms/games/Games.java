// Plain stand-in for Google Play games' Games entry point: leaderboards, achievements, the local
// player and saved games, all kept on the device (nothing is contacted).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Players Players = new Players();
	public static final Snapshots Snapshots = new Snapshots();

	private Games() {
	}

	/** The local account's name, made from the local player's id. */
	public static String getCurrentAccountName(final GoogleApiClient pApiClient) {
		return "player" + Players.getCurrentPlayerId(pApiClient) + "@local";
	}
}
