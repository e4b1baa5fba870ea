/*
 * Caches a weather result per country and the time of the last weather web service call in the
 * private SharedPreferences store named WEATHER. The weather uses the key country name plus
 * _weather, while the call time uses one key shared by all countries. Both are stored as strings,
 * and each save commits at once and returns commit()'s success flag.
 */
package com.torvinor.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class WeatherSharedPreference 
{
	private static final String DB_NAME = "WEATHER";
	private static final String WEATHER = "weather";
	private static final String TIMING = "ReceivedTime";
	private SharedPreferences mWeatherDB;
	private SharedPreferences.Editor mWeatherDBEditor;
	private String COUNTRY_NAME;
	/**
	 * Fallback returned by the loads when nothing is stored; both fields stay empty strings.
	 */
	private String mWeatherResult = "";
	private String mWeatherWebServiceReceivedTiming = "";
	
	public SharedPreferences getmWeatherDB() {
		return mWeatherDB;
	}

	public void setmWeatherDB(SharedPreferences mWeatherDB) {
		this.mWeatherDB = mWeatherDB;
		this.mWeatherDBEditor = mWeatherDB.edit();
	}

	public static String getDbName() {
		return DB_NAME;
	}

	public WeatherSharedPreference(Context appContext, String aCountryName)
	{
		mWeatherDB = appContext.getSharedPreferences(DB_NAME, 0);
		mWeatherDBEditor = mWeatherDB.edit();
		COUNTRY_NAME = aCountryName;
	}
	
	public boolean saveWeather(String aWeather)
	{
		mWeatherDBEditor.putString(COUNTRY_NAME + "_" + WEATHER, aWeather);
		
		return mWeatherDBEditor.commit();
	}
	
	public String loadWeather()
	{
		return mWeatherDB.getString(COUNTRY_NAME + "_" + WEATHER, mWeatherResult);
	}
	
	public boolean saveWSCallTime(Date aTiming)
	{
		// Stores the Date's toString text, so loadWSCallTime returns text rather than a Date; a
		// null Date is stored as the string null.
		mWeatherDBEditor.putString(TIMING, aTiming + "");
		
		return mWeatherDBEditor.commit();
	}
	
	public String loadWSCallTime()
	{
		return mWeatherDB.getString(TIMING, mWeatherWebServiceReceivedTiming);
	}
}
