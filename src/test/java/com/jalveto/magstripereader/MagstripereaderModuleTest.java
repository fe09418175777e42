/*
 * Drives the headset-jack card reader module through Robolectric's ShadowAudioRecord: a source
 * provider counts every read and answers it with queued swipe samples made by Swipe, a steady loud
 * signal while a card is held, or silence. Headset-plug broadcasts together with startMonitoring
 * and stopMonitoring start and stop recording, and decoded results arrive on a Callback that the
 * test awaits while idling the main looper. A stop is checked by waiting for the read counter to
 * go still. Reads begin only once RECORD_AUDIO has been granted before startMonitoring; without it
 * the module asks for the permission instead.
 */
package com.jalveto.magstripereader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;

import com.jalveto.airprint.Callback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.appcelerator.titanium.TiRootActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

/** Card swipes through the headset-jack reader, as the app's script starts and stops it. */
@RunWith(RobolectricTestRunner.class)
public class MagstripereaderModuleTest {
	/**
	 * Track 2 text from the start sentinel ';' to the end sentinel '?'; Swipe encodes each
	 * character as c - 0x30.
	 */
	private static final String TRACK = ";4111111111111111=2512?";

	/** The microphone: the swipes queued by the test, then silence. */
	private final ConcurrentLinkedQueue<Short> audio = new ConcurrentLinkedQueue<Short>();
	/**
	 * Counts every read from whichever thread performs it; the stop checks rely on it ceasing to
	 * rise.
	 */
	private final AtomicInteger reads = new AtomicInteger();
	private final Callback callback = new Callback();
	/** A card held in the slot: the head gives a steady loud signal. */
	private volatile boolean held;
	private ActivityController<TiRootActivity> controller;
	private Activity activity;
	private MagstripereaderModule module;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(TiRootActivity.class).setup();
		activity = controller.get();
		module = new MagstripereaderModule();
		// Every AudioRecord the module creates reads from this source; the tests wait for reads
		// with Thread.sleep, so reads happen off the test thread, hence the atomic counter, the
		// volatile flag and the locked queue.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				reads.incrementAndGet();
				// A stopped recorder reads nothing.
				if (record.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
					return 0;
				}
				if (held) {
					// A held card fills the whole buffer at 10000 every 50 ms, giving the module a
					// continuous loud signal.
					Arrays.fill(data, offset, offset + size, (short) 10000);
					pause(50);
					return size;
				}
				int n = 0;
				// The queue is drained under the same lock queue() adds with, so a read sees
				// either none or all of a swipe's samples.
				synchronized (audio) {
					for (Short s; n < size && (s = audio.poll()) != null; n++) {
						data[offset + n] = s;
					}
				}
				// Whatever the queue did not fill is silence, and the full size is still returned,
				// so the module gets a complete buffer.
				Arrays.fill(data, offset + n, offset + size, (short) 0);
				// With nothing queued the read sleeps 5 ms so idle reads do not spin; if the sleep
				// is interrupted, the read returns 0 instead.
				if (n == 0 && !pause(5)) {
					return 0;
				}
				return size;
			}
		});
	}

	/** Whether the read's wait ran its course, not cut short by a cancel. */
	private static boolean pause(long ms) {
		try {
			Thread.sleep(ms);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Polls every 10 ms until the count is reached or 15 s pass; it does not fail on a timeout and
	 * leaves that to later asserts.
	 */
	private void waitForReads(int count) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; reads.get() < count && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
		}
	}

	@After
	public void tearDown() {
		// Runs after every test, including those that already stopped monitoring.
		module.stopMonitoring();
	}

	/**
	 * Adds under the reader's lock, so a read never takes part of this batch while the rest is
	 * still being added.
	 */
	private void queue(short[] samples) {
		synchronized (audio) {
			for (short s : samples) {
				audio.add(s);
			}
		}
	}

	/**
	 * Waits until the reader pauses for 300 ms, the last read in flight done, then asserts that no
	 * read comes in 300 ms more; returns the read count.
	 */
	private int assertReadingStopped() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		int n;
		do {
			n = reads.get();
			Thread.sleep(300);
		} while (n != reads.get() && System.currentTimeMillis() < deadline);
		Thread.sleep(300);
		assertEquals(n, reads.get());
		return n;
	}

	private void plug(int state) {
		// The state extra is 1 for plugged and 0 for unplugged; idling the main looper delivers
		// the broadcast before this returns.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void startMonitoringWithPermission() {
		// Granting RECORD_AUDIO before startMonitoring lets the plug start recording instead of
		// asking for the permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		module.startMonitoring(callback);
		plug(1);
	}

	@Test
	public void asksForTheMicrophoneFirst() {
		module.startMonitoring(callback);
		plug(1);
		// Without the grant, plugging in makes the module request RECORD_AUDIO from the activity
		// with request code 101, and no read happens.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
		assertEquals(101, request.requestCode);
		assertEquals(0, reads.get());
	}

	@Test
	public void decodesSwipesInEitherDirectionAndListensAgain() throws Exception {
		startMonitoringWithPermission();
		// The bit period goes from 36 to 24 samples, a swipe that speeds up, so the decoder must
		// follow a changing rate.
		short[] swipe = Swipe.audio(Swipe.bits(TRACK), 36, 24);
		queue(swipe);
		HashMap r = callback.await();
		assertEquals(true, r.get("success"));
		assertNull(r.get("message"));
		assertEquals(TRACK, r.get("data"));

		// The same audio played backwards stands for a swipe in the other direction and must
		// decode to the same track.
		queue(Swipe.reversed(swipe));
		r = callback.await();
		assertEquals(true, r.get("success"));
		assertEquals(TRACK, r.get("data"));
	}

	@Test
	public void aDamagedSwipeGivesItsErrorsName() throws Exception {
		startMonitoringWithPermission();
		// Too short a swipe to hold a track, read either way.
		queue(Swipe.audio(Arrays.asList(0, 1, 0), 30, 30));
		HashMap r = callback.await();
		assertEquals(false, r.get("success"));
		assertEquals("NOT_ENOUGH_PEAKS", r.get("message"));

		List<Integer> bits = Swipe.bits(TRACK);
		// Index ZEROS + 10 is the first data bit of the third character, '1' (value 1), so it
		// flips from 1 to 0; that leaves bits 0000 with parity 0, which breaks odd parity. Any of
		// the listed error names is accepted.
		bits.set(Swipe.ZEROS + 10, 0);
		queue(Swipe.audio(bits, 30, 30));
		r = callback.await();
		assertEquals(false, r.get("success"));
		assertTrue((String) r.get("message"), Arrays.asList("NOT_ENOUGH_PEAKS", "START_SENTINEL_NOT_FOUND",
			"PARITY_BIT_CHECK_FAILED", "LRC_PARITY_BIT_CHECK_FAILED", "LRC_INVALID", "NOT_ENOUGH_DATA_FOR_LRC_CHECK")
			.contains(r.get("message")));
	}

	@Test
	public void stopsOnStopOrUnplugAndResumesOnReplug() throws Exception {
		startMonitoringWithPermission();
		module.stopMonitoring();
		int stopped = assertReadingStopped();
		// Not monitoring: a replug does not start recording.
		plug(0);
		plug(1);
		// An idle read takes about 5 ms, so in 100 ms a started recorder would have raised the
		// count.
		Thread.sleep(100);
		assertEquals(stopped, reads.get());

		// The swipe below still reaches the earlier callback, exactly once, so a null here does
		// not replace it.
		module.startMonitoring(null);
		// While monitoring, unplugging stops the reads and replugging restarts them.
		plug(0);
		assertReadingStopped();
		plug(1);
		queue(Swipe.audio(Swipe.bits(TRACK), 30, 30));
		HashMap r = callback.await();
		assertEquals(TRACK, r.get("data"));
		assertFalse(callback.hasPending());
	}

	@Test
	public void aStopDuringASwipeEndsTheCapture() throws Exception {
		startMonitoringWithPermission();
		int before = reads.get();
		// From now on every read is a steady loud buffer, the state in which the module captures a
		// swipe.
		held = true;
		// Two reads after the card came in, the capture is under way.
		waitForReads(before + 3);
		module.stopMonitoring();
		assertReadingStopped();
		held = false;
	}

	@Test
	public void closingTheAppGivesBackTheReceiverAndTheMicrophone() throws Exception {
		startMonitoringWithPermission();
		Intent headset = new Intent(Intent.ACTION_HEADSET_PLUG);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(headset));
		// Pausing, stopping and destroying the root activity must unregister the headset receiver
		// and stop the reads.
		controller.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(headset));
		assertReadingStopped();
	}
}
