package com.torvinor.invaders;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Runs the game for -Dseconds of game time, feeding the timed lines of the optional -Dinput file
 * ("2.5 tap 640 410", "3 down 900 300", "4 up 900 300", "5 tilt 0 2 9.8", "6 back"; game
 * coordinates are 1280x720). Prints each scene it passes through and, at the end, the saved
 * preferences. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	private static final double STEP = 0.05;

	@Test
	public void run() throws IOException {
		double seconds = Double.parseDouble(System.getProperty("seconds", "20"));
		String input = System.getProperty("input", "");
		List<String[]> lines = new ArrayList<String[]>();
		if (!input.isEmpty()) {
			for (String line : Files.readAllLines(Paths.get(input))) {
				if (!line.isBlank() && !line.startsWith("#")) {
					lines.add(line.trim().split("\\s+"));
				}
			}
		}

		Player player = new Player();
		String scene = null;
		double time = 0;
		int next = 0;
		while (time < seconds) {
			while (next < lines.size() && Double.parseDouble(lines.get(next)[0]) <= time) {
				play(player, lines.get(next++));
			}
			if (!player.scene().equals(scene)) {
				scene = player.scene();
				System.out.printf("%7.2f s  %s%n", time, scene);
			}
			player.idle(STEP);
			time += STEP;
		}

		for (String file : new String[] {"OPTIONS", "HIGHSCORES", "GADGETS", "SPACECRAFT_METER"}) {
			System.out.println(file + " " + new TreeMap<String, Object>(player.activity.getSharedPreferences(file, 0).getAll()));
		}
	}

	private static void play(Player player, String[] line) {
		switch (line[1]) {
		case "tap":
			player.tap(Float.parseFloat(line[2]), Float.parseFloat(line[3]));
			break;
		case "down":
			player.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(line[2]), Float.parseFloat(line[3]));
			break;
		case "up":
			player.touch(MotionEvent.ACTION_UP, Float.parseFloat(line[2]), Float.parseFloat(line[3]));
			break;
		case "tilt":
			player.tilt(Float.parseFloat(line[2]), Float.parseFloat(line[3]), Float.parseFloat(line[4]));
			break;
		case "back":
			player.back();
			break;
		default:
			throw new IllegalArgumentException("Unknown input: " + String.join(" ", line));
		}
	}
}
