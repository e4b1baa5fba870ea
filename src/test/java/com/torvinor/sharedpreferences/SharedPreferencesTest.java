/*
 * Exercises the preference wrappers directly against Robolectric's application context: score
 * counters that add on each save and keep country keys apart from shared ones, weather stored per
 * country with one shared call time, option defaults and round trips, and gadget slots and counts.
 * The tests share no setup, so each relies on Robolectric giving every test method empty
 * preferences.
 */
package com.torvinor.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void scoreSavesAddToWhatIsStored() {
		Score_SharedPreference scores = new Score_SharedPreference(context, "Singapore");
		scores.saveCombinedDistance(120);
		scores.saveCombinedDistance(30);
		scores.saveAbsorbedHumansPerCountry(4);
		scores.saveAbsorbedHumansPerCountry(5);
		scores.saveDeathByMissile();
		scores.saveDeathByMissile();

		// Each save adds to the stored value: 120 + 30 = 150 distance, 4 + 5 = 9 humans, and two
		// missile deaths give 2.
		assertEquals(150, scores.loadCombinedDistance());
		assertEquals(9, scores.loadAbsorbedHumansPerCountry());
		assertEquals(2, scores.loadDeathByMissile());
	}

	@Test
	public void scoreCountryKeysStayApartFromSharedOnesAndOtherCountries() {
		Score_SharedPreference singapore = new Score_SharedPreference(context, "Singapore");
		Score_SharedPreference sydney = new Score_SharedPreference(context, "Sydney");
		singapore.saveMaxDistancePerCountry(500);
		singapore.saveCombinedDistance(70);
		singapore.saveGamesCompleted();
		sydney.saveMaxAbsorbedHumansPerCountry(3);

		// Best distance and best absorbed humans are kept per country, so Sydney reads 0, while
		// combined distance and games completed are shared, so Sydney reads Singapore's 70 and 1.
		assertEquals(500, singapore.loadMaxDistancePerCountry());
		assertEquals(0, sydney.loadMaxDistancePerCountry());
		assertEquals(70, sydney.loadCombinedDistance());
		assertEquals(1, sydney.loadGamesCompleted());
		assertEquals(0, singapore.loadMaxAbsorbedHumansPerCountry());
		assertEquals(0, sydney.loadAbsorbedHumansPerCountry());
	}

	@Test
	public void scoreGoldCapsOnReadButNotInStore() {
		Score_SharedPreference scores = new Score_SharedPreference(context, "Sydney");
		scores.setTotalObtainedGold(99999995);
		scores.saveTotalObtainedGold(10);

		// 99999995 + 10 = 100000005 is stored unchanged, but loading caps it at 99999999.
		assertEquals(99999999, scores.loadTotalObtainedGold());
		assertEquals(100000005, scores.getmScoreDB().getInt("TotalGoldObtained", 0));
		// Every gold gain also goes to the spendable gold.
		assertEquals(10, scores.loadObtainedDetuctableGold());
	}

	@Test
	public void weatherIsKeptPerCountryWithOneSharedCallTime() {
		WeatherSharedPreference singapore = new WeatherSharedPreference(context, "Singapore");
		WeatherSharedPreference sydney = new WeatherSharedPreference(context, "Sydney");
		singapore.saveWeather("Rain");

		assertEquals("Rain", singapore.loadWeather());
		assertEquals("", sydney.loadWeather());

		// A null call time saved through Sydney reads back as the text "null" through Singapore,
		// so the call time is one key for every country.
		sydney.saveWSCallTime(null);
		assertEquals("null", singapore.loadWSCallTime());
	}

	@Test
	public void optionsDefaultAndRoundTrip() {
		Options_SharedPreference options = new Options_SharedPreference(context);
		// Fresh options default to music and sound effects on and control pads off.
		assertTrue(options.getMusic());
		assertTrue(options.getSoundEffects());
		assertFalse(options.getControlPads());

		// The arguments are sound effects, music, control pads in that order, as the reread values
		// show.
		options.save(false, true, true);
		Options_SharedPreference reread = new Options_SharedPreference(context);
		assertFalse(reread.getSoundEffects());
		assertTrue(reread.getMusic());
		assertTrue(reread.getControlPads());

		reread.saveMusic(false);
		reread.saveSFX(true);
		// The first object sees saves made through the second, so its getters read the store each
		// time instead of values kept since construction.
		assertFalse(options.getMusic());
		assertTrue(options.getSoundEffects());
		assertTrue(options.getControlPads());
	}

	@Test
	public void gadgetsStartUnequippedAndUseLowersTheCount() {
		Gadgets_SharedPreference gadgets = new Gadgets_SharedPreference(context);
		// An unequipped first slot holds a value outside 0..4, and the second is checked not to be
		// 99.
		assertFalse(gadgets.getEquippedGadget1() >= 0 && gadgets.getEquippedGadget1() <= 4);
		assertFalse(gadgets.getEquippedGadget2() == 99);

		// Using a gadget that was never bought drops its count from 0 to -1 and leaves other
		// gadgets at 0.
		gadgets.useGadget(2, 1);
		assertEquals(-1, gadgets.getGadgetCount(2));
		assertEquals(0, gadgets.getGadgetCount(3));
	}
}
