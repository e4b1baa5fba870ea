/*
 * Persists game statistics in the private SharedPreferences store named HIGHSCORES, reusing one
 * editor taken from that store for every write. Most statistics come as three methods: a set that
 * overwrites the key, a save that reads the current value and adds to it (or adds one for
 * counters), and a load that returns the stored int or 0 when the key is absent. Keys built with
 * COUNTRY_NAME are kept separately per country, while distance, both gold totals and completed
 * games are shared by all countries. Every write is committed at once and returns commit()'s
 * success flag.
 */
package com.torvinor.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Score_SharedPreference 
{
	/**
	 * Name of the preferences file used by every instance; getDbName exposes it without needing an
	 * instance.
	 */
	private static final String DB_NAME = "HIGHSCORES";
	private static final String DISTANCE_LABEL = "Distance";
	private static final String DETUCTABLE_GOLD_LABEL = "DetuctableGoldObtained";
	private static final String TOTAL_GOLD_LABEL = "TotalGoldObtained";
	/**
	 * The Max_ prefixes hold per-country bests, while the COMMON_ prefixes further down hold
	 * per-country running totals of the same events.
	 */
	private static final String ABSORBED_HUMANS_LABEL_PREFIX = "Max_AbsorbedHumans_";
	private static final String DISINTEGRATED_HUMANS_LABEL_PREFIX = "Max_DisintegratedHumans_";
	private static final String MAX_DISTANCE_LABEL_PREFIX = "Distance_";
	
	private static final String GOLD_OBTAINED_LABEL_PREFIX = "Max_GoldObtained_";
	
	private static final String COMMON_ABSORBED_HUMANS_LABEL_PREFIX = "AbsorbedHumans_";
	private static final String COMMON_DISINTEGRATED_HUMANS_LABEL_PREFIX = "DisintegratedHumans_";
	private static final String GAMES_COMPLETED = "GamesCompleted";
	private static final String DEATH_BY_LASER = "DeathByLaserStrike_";
	private static final String DEATH_BY_MISSILE = "DeathByMissile_";
	private static final String DEATH_BY_SCATTER_MISSILE = "DeathByScatterMissile_";
	private static final String HIT_BY_HUMAN_LAUNCHER = "HitByHumanRocketLauncher_";
	
	private SharedPreferences mScoreDB;
	/**
	 * Reused for every write; edits stay pending until a method calls commit() on it.
	 */
	private SharedPreferences.Editor mScoreDBEditor;
	/**
	 * Appended to the per-country prefixes, so a country name X yields keys such as Distance_X;
	 * fixed for the life of the instance.
	 */
	private String COUNTRY_NAME;
	
	public SharedPreferences getmScoreDB() {
		return mScoreDB;
	}

	/**
	 * Replaces the store and takes a fresh editor from it, so later writes go to the new store
	 * rather than the old one.
	 */
	public void setmScoreDB(SharedPreferences mScoreDB) {
		this.mScoreDB = mScoreDB;
		this.mScoreDBEditor = mScoreDB.edit();
	}

	public static String getDbName() {
		return DB_NAME;
	}

	public Score_SharedPreference(Context appContext, String aCountryName)
	{
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		mScoreDB = appContext.getSharedPreferences(DB_NAME, 0);
		mScoreDBEditor = mScoreDB.edit();
		COUNTRY_NAME = aCountryName;
	}
	
	/**
	 * Overwrites the shared distance total directly, unlike saveCombinedDistance, which adds to
	 * it.
	 */
	public boolean setCombinedDistance(int aDistanceTravelled)
	{
		mScoreDBEditor.putInt(DISTANCE_LABEL, aDistanceTravelled);
		
		return mScoreDBEditor.commit();
	}
	
	/**
	 * Adds to the stored total: with 120 stored, passing 30 writes 150. A negative argument lowers
	 * the total.
	 */
	public boolean saveCombinedDistance(int aDistanceTravelled)
	{
		aDistanceTravelled += this.loadCombinedDistance();
		
		mScoreDBEditor.putInt(DISTANCE_LABEL, aDistanceTravelled);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadCombinedDistance()
	{
		return mScoreDB.getInt(DISTANCE_LABEL, 0);
	}
	
	/**
	 * Stores the argument as is; no comparison with the stored value happens here.
	 */
	public boolean saveMaxDistancePerCountry(int aDistanceTravelled)
	{
		mScoreDBEditor.putInt(MAX_DISTANCE_LABEL_PREFIX + COUNTRY_NAME, aDistanceTravelled);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadMaxDistancePerCountry()
	{
		return mScoreDB.getInt(MAX_DISTANCE_LABEL_PREFIX + COUNTRY_NAME, 0);
	}
	
	public boolean setObtainedDetuctableGold(int aGoldObtained)
	{
		mScoreDBEditor.putInt(DETUCTABLE_GOLD_LABEL, aGoldObtained);
		
		return mScoreDBEditor.commit();
	}
	
	public boolean saveObtainedDetuctableGold(int aGoldObtained)
	{
		aGoldObtained += this.loadObtainedDetuctableGold();
		
		mScoreDBEditor.putInt(DETUCTABLE_GOLD_LABEL, aGoldObtained);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadObtainedDetuctableGold()
	{
		int result = mScoreDB.getInt(DETUCTABLE_GOLD_LABEL, 0);
		
		// Only the returned value is capped at 99999999; the stored value is left unchanged, so a
		// stored 100000005 reads as 99999999.
		return result > 99999999 ? 99999999 : result;
	}
	
	public boolean setTotalObtainedGold(int aGoldObtained)
	{
		mScoreDBEditor.putInt(TOTAL_GOLD_LABEL, aGoldObtained);
		
		return mScoreDBEditor.commit();
	}
	
	/**
	 * Adds the amount to both the deductible gold and the total gold: with 20 deductible and 50
	 * total stored, passing 10 leaves 30 and 60. Only the second commit's result is returned.
	 */
	public boolean saveTotalObtainedGold(int aGoldObtained)
	{
		this.saveObtainedDetuctableGold(aGoldObtained);
		
		aGoldObtained += this.loadTotalObtainedGold();
		
		mScoreDBEditor.putInt(TOTAL_GOLD_LABEL, aGoldObtained);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadTotalObtainedGold()
	{
		int result = mScoreDB.getInt(TOTAL_GOLD_LABEL, 0);
		
		return result > 99999999 ? 99999999 : result;
	}
	
	public boolean saveMaxGoldPerCountry(int aGoldObtained)
	{
		mScoreDBEditor.putInt(GOLD_OBTAINED_LABEL_PREFIX + COUNTRY_NAME, aGoldObtained);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadMaxGoldPerCountry()
	{
		return mScoreDB.getInt(GOLD_OBTAINED_LABEL_PREFIX + COUNTRY_NAME, 0);
	}
	
	/**
	 * Overwrites the per-country running total that saveAbsorbedHumansPerCountry adds to.
	 */
	public boolean setAbsorbedHumansPerCountry(int aHumansCaptured)
	{
		mScoreDBEditor.putInt(COMMON_ABSORBED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, aHumansCaptured);
		
		return mScoreDBEditor.commit();
	}
	
	public boolean saveAbsorbedHumansPerCountry(int aHumansCaptured)
	{
		aHumansCaptured += this.loadAbsorbedHumansPerCountry();
		
		mScoreDBEditor.putInt(COMMON_ABSORBED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, aHumansCaptured);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadAbsorbedHumansPerCountry()
	{
		return mScoreDB.getInt(COMMON_ABSORBED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, 0);
	}
	
	/**
	 * Kept under the Max_ prefix, separate from the running total written by
	 * saveAbsorbedHumansPerCountry.
	 */
	public boolean saveMaxAbsorbedHumansPerCountry(int aHumansCaptured)
	{
		mScoreDBEditor.putInt(ABSORBED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, aHumansCaptured);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadMaxAbsorbedHumansPerCountry()
	{
		return mScoreDB.getInt(ABSORBED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, 0);
	}
	
	public boolean setDisintegratedHumansPerCountry(int aHumansDisintegrated)
	{
		mScoreDBEditor.putInt(COMMON_DISINTEGRATED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, aHumansDisintegrated);
		
		return mScoreDBEditor.commit();
	}
	
	public boolean saveDisintegratedHumansPerCountry(int aHumansDisintegrated)
	{
		aHumansDisintegrated += this.loadDisintegratedHumansPerCountry();
		
		mScoreDBEditor.putInt(COMMON_DISINTEGRATED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, aHumansDisintegrated);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadDisintegratedHumansPerCountry()
	{
		return mScoreDB.getInt(COMMON_DISINTEGRATED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, 0);
	}
	
	public boolean saveMaxDisintegratedHumansPerCountry(int aHumansDisintegrated)
	{
		mScoreDBEditor.putInt(DISINTEGRATED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, aHumansDisintegrated);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadMaxDisintegratedHumansPerCountry()
	{
		return mScoreDB.getInt(DISINTEGRATED_HUMANS_LABEL_PREFIX + COUNTRY_NAME, 0);
	}
	
	/**
	 * Overwrites the counter that saveGamesCompleted increments.
	 */
	public boolean setGamesCompleted(int aGames)
	{
		mScoreDBEditor.putInt(GAMES_COMPLETED, aGames);
		
		return mScoreDBEditor.commit();
	}
	
	/**
	 * Takes no argument: each call adds one, so a stored 4 becomes 5.
	 */
	public boolean saveGamesCompleted()
	{
		int result = this.loadGamesCompleted() + 1;
		
		mScoreDBEditor.putInt(GAMES_COMPLETED, result);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadGamesCompleted()
	{
		return mScoreDB.getInt(GAMES_COMPLETED, 0);
	}
	
	public boolean setDeathByLaserStrike(int aDeath)
	{
		mScoreDBEditor.putInt(DEATH_BY_LASER + COUNTRY_NAME, aDeath);
		
		return mScoreDBEditor.commit();
	}
	
	/**
	 * Counted per country, unlike games completed.
	 */
	public boolean saveDeathByLaserStrike()
	{
		int result = this.loadDeathByLaserStrike() + 1;
		
		mScoreDBEditor.putInt(DEATH_BY_LASER + COUNTRY_NAME, result);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadDeathByLaserStrike()
	{
		return mScoreDB.getInt(DEATH_BY_LASER + COUNTRY_NAME, 0);
	}
	
	public boolean setDeathByMissile(int aDeath)
	{
		mScoreDBEditor.putInt(DEATH_BY_MISSILE + COUNTRY_NAME, aDeath);
		
		return mScoreDBEditor.commit();
	}
	
	public boolean saveDeathByMissile()
	{
		int result = this.loadDeathByMissile() + 1;
		
		mScoreDBEditor.putInt(DEATH_BY_MISSILE + COUNTRY_NAME, result);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadDeathByMissile()
	{
		return mScoreDB.getInt(DEATH_BY_MISSILE + COUNTRY_NAME, 0);
	}
	
	public boolean setDeathByScatterMissile(int aDeath)
	{
		mScoreDBEditor.putInt(DEATH_BY_SCATTER_MISSILE + COUNTRY_NAME, aDeath);
		
		return mScoreDBEditor.commit();
	}
	
	public boolean saveDeathByScatterMissile()
	{
		int result = this.loadDeathByScatterMissile() + 1;
		
		mScoreDBEditor.putInt(DEATH_BY_SCATTER_MISSILE + COUNTRY_NAME, result);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadDeathByScatterMissile()
	{
		return mScoreDB.getInt(DEATH_BY_SCATTER_MISSILE + COUNTRY_NAME, 0);
	}
	
	public boolean setHitByHumanRocketLauncher(int aHits)
	{
		mScoreDBEditor.putInt(HIT_BY_HUMAN_LAUNCHER + COUNTRY_NAME, aHits);
		
		return mScoreDBEditor.commit();
	}
	
	/**
	 * Follows the same add-one pattern as the death counters and is also keyed per country.
	 */
	public boolean saveHitByHumanRocketLauncher()
	{
		int result = this.loadHitByHumanRocketLauncher() + 1;
		
		mScoreDBEditor.putInt(HIT_BY_HUMAN_LAUNCHER + COUNTRY_NAME, result);
		
		return mScoreDBEditor.commit();
	}
	
	public int loadHitByHumanRocketLauncher()
	{
		return mScoreDB.getInt(HIT_BY_HUMAN_LAUNCHER + COUNTRY_NAME, 0);
	}
	
}
