package com.torvinor.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the gadgets in the "GADGETS" preferences file: the gadget list index equipped in each of
 * the two slots (99 for the Mega UFO Box, and NONE until something is equipped) and the count
 * owned of each gadget. Every write commits at once and returns the commit result.
 */
public class Gadgets_SharedPreference 
{
	private static final String DB_NAME = "GADGETS";
	private static final String EQUIPPED_GADGET_1_LABEL = "EquippedGadget1";
	private static final String EQUIPPED_GADGET_2_LABEL = "EquippedGadget2";
	private static final String GADGET_COUNT_LABEL_PREFIX = "GadgetCount_";
	/**
	 * What an empty slot holds.
	 */
	public static final int NONE = -1;
	
	private SharedPreferences mGadgetsDB;
	private SharedPreferences.Editor mGadgetsDBEditor;
	
	public Gadgets_SharedPreference(Context appContext)
	{
		mGadgetsDB = appContext.getSharedPreferences(DB_NAME, 0);
		mGadgetsDBEditor = mGadgetsDB.edit();
	}
	
	public int getEquippedGadget1()
	{
		return mGadgetsDB.getInt(EQUIPPED_GADGET_1_LABEL, NONE);
	}
	
	public int getEquippedGadget2()
	{
		return mGadgetsDB.getInt(EQUIPPED_GADGET_2_LABEL, NONE);
	}
	
	public int getGadgetCount(int aGadgetNumber)
	{
		return mGadgetsDB.getInt(GADGET_COUNT_LABEL_PREFIX + aGadgetNumber, 0);
	}
	
	public boolean setEquippedGadget1(int aGadgetNumber)
	{
		mGadgetsDBEditor.putInt(EQUIPPED_GADGET_1_LABEL, aGadgetNumber);
		
		return mGadgetsDBEditor.commit();
	}
	
	public boolean setEquippedGadget2(int aGadgetNumber)
	{
		mGadgetsDBEditor.putInt(EQUIPPED_GADGET_2_LABEL, aGadgetNumber);
		
		return mGadgetsDBEditor.commit();
	}
	
	public boolean addGadget(int aGadgetNumber, int aAmount)
	{
		mGadgetsDBEditor.putInt(GADGET_COUNT_LABEL_PREFIX + aGadgetNumber, this.getGadgetCount(aGadgetNumber) + aAmount);
		
		return mGadgetsDBEditor.commit();
	}
	
	public boolean useGadget(int aGadgetNumber, int aAmount)
	{
		mGadgetsDBEditor.putInt(GADGET_COUNT_LABEL_PREFIX + aGadgetNumber, this.getGadgetCount(aGadgetNumber) - aAmount);
		
		return mGadgetsDBEditor.commit();
	}
}
