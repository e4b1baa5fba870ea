package com.torvinor.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the spacecraft's evil and goodness meters in the "SPACECRAFT_METER" preferences file.
 * Disintegrating people raises the evil meter and absorbing them raises the goodness meter. Each
 * change stores the new value and commits at once, returning the commit result.
 */
public class Spacecraft_Meter_SharedPreference 
{
	private static final String DB_NAME = "SPACECRAFT_METER";
	private static final String EVIL_METER_LABEL = "EvilMeter";
	private static final String GOODNESS_METER_LABEL = "GoodnessMeter";
	
	private SharedPreferences mMeterDB;
	private SharedPreferences.Editor mMeterDBEditor;
	
	public Spacecraft_Meter_SharedPreference(Context appContext)
	{
		mMeterDB = appContext.getSharedPreferences(DB_NAME, 0);
		mMeterDBEditor = mMeterDB.edit();
	}
	
	public boolean incrementEvilMeter(float aAmount)
	{
		return changeMeter(EVIL_METER_LABEL, aAmount);
	}
	
	public boolean decrementEvilMeter(float aAmount)
	{
		return changeMeter(EVIL_METER_LABEL, -aAmount);
	}
	
	public boolean incrementGoodnessMeter(float aAmount)
	{
		return changeMeter(GOODNESS_METER_LABEL, aAmount);
	}
	
	public boolean decrementGoodnessMeter(float aAmount)
	{
		return changeMeter(GOODNESS_METER_LABEL, -aAmount);
	}
	
	private boolean changeMeter(String aLabel, float aAmount)
	{
		mMeterDBEditor.putFloat(aLabel, mMeterDB.getFloat(aLabel, 0f) + aAmount);
		
		return mMeterDBEditor.commit();
	}
}
