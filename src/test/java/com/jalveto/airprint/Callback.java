package com.jalveto.airprint;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;

/** A script callback: keeps each map it is called with, for the test to wait on. */
public class Callback implements KrollFunction {
	private final LinkedBlockingQueue<HashMap> calls = new LinkedBlockingQueue<HashMap>();

	@Override
	public Object call(KrollObject krollObject, HashMap args) {
		calls.add(new HashMap(args));
		return null;
	}

	/** The next call's map, idling the main looper while waiting; at most 15 s. */
	public HashMap await() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		HashMap result = null;
		while (result == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			result = calls.poll(10, TimeUnit.MILLISECONDS);
		}
		assertNotNull("no callback", result);
		return result;
	}

	/** Whether a call came that no await has taken yet. */
	public boolean hasPending() {
		return !calls.isEmpty();
	}
}
