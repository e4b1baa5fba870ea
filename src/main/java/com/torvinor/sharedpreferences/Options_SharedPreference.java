package com.torvinor.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the player's options in the "OPTIONS" preferences file: music, sound effects and control
 * pads. Music and sound effects are on and control pads off until the player changes them. Every
 * write commits at once and returns the commit result.
 */
public class Options_SharedPreference 
{
	private static final String DB_NAME = "OPTIONS";
	private static final String MUSIC_LABEL = "Music";
	private static final String SFX_LABEL = "SoundEffects";
	private static final String CONTROL_PADS_LABEL = "ControlPads";
	
	private SharedPreferences mOptionsDB;
	private SharedPreferences.Editor mOptionsDBEditor;
	
	public Options_SharedPreference(Context appContext)
	{
		mOptionsDB = appContext.getSharedPreferences(DB_NAME, 0);
		mOptionsDBEditor = mOptionsDB.edit();
	}
	
	public boolean save(boolean aSFX, boolean aMusic, boolean aControlPads)
	{
		mOptionsDBEditor.putBoolean(SFX_LABEL, aSFX);
		mOptionsDBEditor.putBoolean(MUSIC_LABEL, aMusic);
		mOptionsDBEditor.putBoolean(CONTROL_PADS_LABEL, aControlPads);
		
		return mOptionsDBEditor.commit();
	}
	
	public boolean saveMusic(boolean aMusic)
	{
		mOptionsDBEditor.putBoolean(MUSIC_LABEL, aMusic);
		
		return mOptionsDBEditor.commit();
	}
	
	public boolean saveSFX(boolean aSFX)
	{
		mOptionsDBEditor.putBoolean(SFX_LABEL, aSFX);
		
		return mOptionsDBEditor.commit();
	}
	
	public boolean getMusic()
	{
		return mOptionsDB.getBoolean(MUSIC_LABEL, true);
	}
	
	public boolean getSoundEffects()
	{
		return mOptionsDB.getBoolean(SFX_LABEL, true);
	}
	
	public boolean getControlPads()
	{
		return mOptionsDB.getBoolean(CONTROL_PADS_LABEL, false);
	}
}
