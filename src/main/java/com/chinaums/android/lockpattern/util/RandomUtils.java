package com.chinaums.android.lockpattern.util;

import java.util.Random;

/**
 * Random numbers for generated (captcha) patterns.
 */
public final class RandomUtils {

	private static final Random RANDOM = new Random();

	private RandomUtils() {
	}

	/** A number in [0, max). */
	public static int randInt(int max) {
		return max <= 0 ? 0 : RANDOM.nextInt(max);
	}

	/** The four directions 0..3 in random order. */
	public static int[] shuffledDirections() {
		return shuffledRange(0, 4);
	}

	/** The numbers from start (inclusive) to end (exclusive) in random order; empty when end <= start. */
	public static int[] shuffledRange(int start, int end) {
		if (end <= start) {
			return new int[0];
		}
		int[] values = new int[end - start];
		for (int i = 0; i < values.length; i++) {
			values[i] = start + i;
		}
		for (int i = values.length - 1; i > 0; i--) {
			int j = RANDOM.nextInt(i + 1);
			int t = values[i];
			values[i] = values[j];
			values[j] = t;
		}
		return values;
	}
}
