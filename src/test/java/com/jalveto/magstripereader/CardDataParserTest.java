package com.jalveto.magstripereader;

import static org.junit.Assert.assertEquals;

import com.brandonlw.magstripe.CardDataParser;
import com.brandonlw.magstripe.ParseResult;

import java.util.List;

import org.junit.Test;

/** The decoding rules the card swipe job rests on. */
public class CardDataParserTest {
	private static final String TRACK = ";4111111111111111=2512?";

	@Test
	public void decodesASwipeThatSpeedsUp() {
		ParseResult r = CardDataParser.Parse(Swipe.audio(Swipe.bits(TRACK), 40, 18));
		assertEquals(0, r.errorCode);
		assertEquals(TRACK, r.data);
	}

	@Test
	public void givesEachErrorCode() {
		assertEquals(CardDataParser.NOT_ENOUGH_PEAKS, CardDataParser.Parse(new short[] {0, 9000, 0, -9000, 0}).errorCode);

		List<Integer> zeros = Swipe.bits("");
		zeros.subList(0, 5).clear();
		assertEquals(CardDataParser.START_SENTINEL_NOT_FOUND, CardDataParser.Parse(Swipe.audio(zeros, 30, 30)).errorCode);

		// Bit 0 of the third character ("1") flipped: its parity fails.
		List<Integer> damaged = Swipe.bits(TRACK);
		damaged.set(Swipe.ZEROS + 10, 0);
		ParseResult r = CardDataParser.Parse(Swipe.audio(damaged, 30, 30));
		assertEquals(CardDataParser.PARITY_BIT_CHECK_FAILED, r.errorCode);
		assertEquals(";4", r.data);

		int lrcAt = Swipe.ZEROS + TRACK.length() * 5;
		List<Integer> lrcParity = Swipe.bits(TRACK);
		lrcParity.set(lrcAt + 4, 1 - lrcParity.get(lrcAt + 4));
		assertEquals(CardDataParser.LRC_PARITY_BIT_CHECK_FAILED, CardDataParser.Parse(Swipe.audio(lrcParity, 30, 30)).errorCode);

		// Two data bits of the LRC flipped: its parity still holds, its value does not.
		List<Integer> lrcValue = Swipe.bits(TRACK);
		lrcValue.set(lrcAt, 1 - lrcValue.get(lrcAt));
		lrcValue.set(lrcAt + 1, 1 - lrcValue.get(lrcAt + 1));
		assertEquals(CardDataParser.LRC_INVALID, CardDataParser.Parse(Swipe.audio(lrcValue, 30, 30)).errorCode);

		List<Integer> cut = Swipe.bits(TRACK);
		cut.subList(lrcAt, cut.size()).clear();
		r = CardDataParser.Parse(Swipe.audio(cut, 30, 30));
		assertEquals(CardDataParser.NOT_ENOUGH_DATA_FOR_LRC_CHECK, r.errorCode);
		assertEquals(TRACK, r.data);
	}

	@Test
	public void decodesOneDirectionOnly() {
		short[] backwards = Swipe.reversed(Swipe.audio(Swipe.bits(TRACK), 30, 30));
		assertEquals(TRACK, CardDataParser.Parse(Swipe.reversed(backwards)).data);
		assertEquals(false, CardDataParser.Parse(backwards).errorCode == 0);
	}
}
