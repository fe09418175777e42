// Replacement for com.brandonlw.magstripe.CardDataParser (outside code, served by no registry),
// written from its callers. It decodes the audio of a magnetic card swipe read through the
// headset jack: F2F (Aiken biphase) flux transitions into track 2 characters (ISO 7811).
package com.brandonlw.magstripe;

import java.util.ArrayList;
import java.util.List;

public class CardDataParser {
	public static final int NOT_ENOUGH_PEAKS = -1;
	public static final int START_SENTINEL_NOT_FOUND = -2;
	public static final int PARITY_BIT_CHECK_FAILED = -3;
	public static final int LRC_PARITY_BIT_CHECK_FAILED = -4;
	public static final int LRC_INVALID = -5;
	public static final int NOT_ENOUGH_DATA_FOR_LRC_CHECK = -6;

	/** Peaks below this share of the loudest one are noise. */
	private static final double PEAK_THRESHOLD = 0.3;
	/** Flux transitions needed for a track: leading zeros, start and end sentinel, LRC. */
	private static final int MIN_PEAKS = 30;
	/** Leading zero bits that set the first bit period. */
	private static final int CLOCK_BITS = 4;
	private static final int START_SENTINEL = 0x0B;
	private static final int END_SENTINEL = 0x0F;

	/** Decodes one direction of a swipe. */
	public static ParseResult Parse(short[] samples) {
		ParseResult result = new ParseResult();
		List<Integer> peaks = findPeaks(samples);
		if (peaks.size() < MIN_PEAKS) {
			result.errorCode = NOT_ENOUGH_PEAKS;
			return result;
		}
		List<Integer> bits = toBits(peaks);
		int start = find(bits, charBits(START_SENTINEL));
		if (start < 0) {
			result.errorCode = START_SENTINEL_NOT_FOUND;
			return result;
		}
		StringBuilder text = new StringBuilder();
		int lrc = 0;
		int i = start;
		while (true) {
			if (i + 5 > bits.size()) {
				result.data = text.toString();
				result.errorCode = NOT_ENOUGH_DATA_FOR_LRC_CHECK;
				return result;
			}
			int value = value(bits, i);
			if (!oddParity(bits, i)) {
				result.data = text.toString();
				result.errorCode = PARITY_BIT_CHECK_FAILED;
				return result;
			}
			text.append((char) (0x30 + value));
			lrc ^= value;
			i += 5;
			if (value == END_SENTINEL) {
				break;
			}
		}
		result.data = text.toString();
		if (i + 5 > bits.size()) {
			result.errorCode = NOT_ENOUGH_DATA_FOR_LRC_CHECK;
		} else if (!oddParity(bits, i)) {
			result.errorCode = LRC_PARITY_BIT_CHECK_FAILED;
		} else if (value(bits, i) != lrc) {
			result.errorCode = LRC_INVALID;
		}
		return result;
	}

	/**
	 * Sample positions of the flux transitions: the extremes of the runs above the threshold, of
	 * either sign. Transitions alternate in sign, so of two in a row with the same sign the louder
	 * one is kept.
	 */
	private static List<Integer> findPeaks(short[] samples) {
		int max = 0;
		for (short s : samples) {
			max = Math.max(max, Math.abs(s));
		}
		List<Integer> peaks = new ArrayList<Integer>();
		if (max == 0) {
			return peaks;
		}
		double threshold = PEAK_THRESHOLD * max;
		int lastSign = 0;
		int i = 0;
		while (i < samples.length) {
			if (Math.abs(samples[i]) < threshold) {
				i++;
				continue;
			}
			int sign = samples[i] > 0 ? 1 : -1;
			int top = i;
			while (i < samples.length && samples[i] * sign >= threshold) {
				if (Math.abs(samples[i]) > Math.abs(samples[top])) {
					top = i;
				}
				i++;
			}
			if (sign == lastSign) {
				int prev = peaks.get(peaks.size() - 1);
				if (Math.abs(samples[top]) > Math.abs(samples[prev])) {
					peaks.set(peaks.size() - 1, top);
				}
			} else {
				peaks.add(top);
				lastSign = sign;
			}
		}
		return peaks;
	}

	/**
	 * Turns the intervals between transitions into bits. The first intervals are leading zeros and
	 * set the bit period; a cell split in two by a middle transition is a 1. The period follows
	 * each cell read, so the swipe may speed up or slow down.
	 */
	private static List<Integer> toBits(List<Integer> peaks) {
		List<Integer> bits = new ArrayList<Integer>();
		double period = 0;
		for (int k = 1; k <= CLOCK_BITS; k++) {
			period += peaks.get(k + 1) - peaks.get(k);
		}
		period /= CLOCK_BITS;
		int k = 1;
		while (k + 1 < peaks.size()) {
			int interval = peaks.get(k + 1) - peaks.get(k);
			if (interval > 0.75 * period) {
				bits.add(0);
				period = (period + interval) / 2;
				k++;
			} else if (k + 2 < peaks.size()) {
				int cell = peaks.get(k + 2) - peaks.get(k);
				bits.add(1);
				period = (period + cell) / 2;
				k += 2;
			} else {
				break;
			}
		}
		return bits;
	}

	private static int[] charBits(int value) {
		int[] b = new int[5];
		int ones = 0;
		for (int j = 0; j < 4; j++) {
			b[j] = (value >> j) & 1;
			ones += b[j];
		}
		b[4] = (ones + 1) % 2;
		return b;
	}

	private static int find(List<Integer> bits, int[] pattern) {
		for (int i = 0; i + pattern.length <= bits.size(); i++) {
			boolean match = true;
			for (int j = 0; j < pattern.length && match; j++) {
				match = bits.get(i + j) == pattern[j];
			}
			if (match) {
				return i;
			}
		}
		return -1;
	}

	/** The 4 data bits at i, least significant first. */
	private static int value(List<Integer> bits, int i) {
		int v = 0;
		for (int j = 0; j < 4; j++) {
			v |= bits.get(i + j) << j;
		}
		return v;
	}

	private static boolean oddParity(List<Integer> bits, int i) {
		int ones = 0;
		for (int j = 0; j < 5; j++) {
			ones += bits.get(i + j);
		}
		return ones % 2 == 1;
	}
}
