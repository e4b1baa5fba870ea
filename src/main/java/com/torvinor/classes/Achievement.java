package com.torvinor.classes;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

/**
 * The game's Google Play achievements.
 */
public class Achievement {

	private GameHelper mGameHelper;

	public Achievement(GameHelper gameHelper) {
		this.mGameHelper = gameHelper;
	}

	/**
	 * Unlocks the "game completed" achievement; nothing happens while signed out.
	 */
	public void unlockGameAchievement() {
		if (mGameHelper.isSignedIn())
			Games.Achievements.unlock(mGameHelper.getApiClient(), "YOUR_ACHIEVEMENT_GAME_COMPLETED_ID");
	}
}
