package com.jalveto.magstripereader;

import java.util.ArrayList;
import java.util.List;

/** Makes the headset-jack audio of a card swipe from track 2 data, as the reader's head gives it. */
class Swipe {
	static final int ZEROS = 25;

	/** The track's bits: leading zeros, each character (4 data bits, odd parity), LRC, trailing zeros. */
	static List<Integer> bits(String track) {
		List<Integer> bits = new ArrayList<Integer>();
		for (int i = 0; i < ZEROS; i++) {
			bits.add(0);
		}
		int lrc = 0;
		for (char c : track.toCharArray()) {
			lrc ^= c - 0x30;
			addChar(bits, c - 0x30);
		}
		addChar(bits, lrc);
		for (int i = 0; i < ZEROS; i++) {
			bits.add(0);
		}
		return bits;
	}

	static void addChar(List<Integer> bits, int value) {
		int ones = 0;
		for (int j = 0; j < 4; j++) {
			bits.add((value >> j) & 1);
			ones += (value >> j) & 1;
		}
		bits.add((ones + 1) % 2);
	}

	/**
	 * F2F audio: a pulse at each cell edge and one more mid-cell for a 1, alternating in sign; the
	 * bit period goes from startPeriod to endPeriod samples as the swipe speeds up or slows down.
	 * Quiet comes before the swipe.
	 */
	static short[] audio(List<Integer> bits, double startPeriod, double endPeriod) {
		List<Double> edges = new ArrayList<Double>();
		double t = 3000;
		for (int i = 0; i < bits.size(); i++) {
			double period = startPeriod + (endPeriod - startPeriod) * i / bits.size();
			edges.add(t);
			if (bits.get(i) == 1) {
				edges.add(t + period / 2);
			}
			t += period;
		}
		edges.add(t);
		short[] samples = new short[(int) t + 3000];
		double width = Math.min(startPeriod, endPeriod) / 10;
		for (int k = 0; k < edges.size(); k++) {
			int sign = k % 2 == 0 ? 1 : -1;
			double at = edges.get(k);
			for (int i = (int) (at - 4 * width); i <= at + 4 * width; i++) {
				double x = (i - at) / width;
				samples[i] += (short) (sign * 12000 * Math.exp(-x * x));
			}
		}
		return samples;
	}

	static short[] reversed(short[] samples) {
		short[] r = new short[samples.length];
		for (int i = 0; i < samples.length; i++) {
			r[i] = samples[samples.length - 1 - i];
		}
		return r;
	}
}
