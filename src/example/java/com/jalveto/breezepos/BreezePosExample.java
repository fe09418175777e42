/*
 * Runs the app under Robolectric, then sends one fiscal receipt through AirPrintProxy to a
 * FiscalPrinter served on a loopback TCP port, and prints each step's callback map and the lines
 * the printer printed. Every proxy call gets the shared callback, which queues a copy of its
 * argument map. After each call, show pumps the main looper and polls that queue until a map
 * arrives. The jobs therefore run strictly in order (init, openFiscal, printBill, closeBill), each
 * awaited before the next starts, because one queue serves them all.
 */
package com.jalveto.breezepos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalveto.airprint.AirPrintProxy;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.FiscalPrinter;

/**
 * The example: Robolectric starts BreezeApplication from the manifest and opens TiRootActivity;
 * then, as the app's JavaScript would, it prints a fiscal receipt on the printer stand-in over TCP.
 */
@RunWith(RobolectricTestRunner.class)
public class BreezePosExample {

	/**
	 * Maps wait here in arrival order and show takes one per job, so a map that arrives after its
	 * job's wait has run out would be printed against the next job.
	 */
	private static final LinkedBlockingQueue<HashMap> results = new LinkedBlockingQueue<HashMap>();

	private static final KrollFunction callback = new KrollFunction() {
		public Object call(KrollObject krollObject, HashMap args) {
			// The queued map is a new HashMap built from the caller's map, so later changes to the
			// caller's map do not reach it.
			results.add(new HashMap(args));
			return null;
		}
	};

	/** Waits for the job's callback, idling the main looper, and prints its map. */
	private static void show(String job) throws InterruptedException {
		HashMap result = null;
		// Each round idles the looper and then polls for up to 10 ms, for at most 1500 rounds (at
		// least 15 s). If nothing comes, result stays null and "job -> null" is printed.
		for (int i = 0; i < 1500 && result == null; i++) {
			// Idling runs whatever has been posted to the main looper, so a callback delivered
			// there can reach the queue.
			shadowOf(Looper.getMainLooper()).idle();
			result = results.poll(10, TimeUnit.MILLISECONDS);
		}
		System.out.println(job + " -> " + result);
	}

	private static HashMap<String, String> map(String... keyValues) {
		HashMap<String, String> m = new HashMap<String, String>();
		// Arguments are read as key, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException when the last key has no value.
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put(keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(TiRootActivity.class).setup();
		System.out.println("== App start ==");
		// Only the Kroll runtime, module and TiApplication tags are printed, as the startup trace.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("KrollV8Runtime") || item.tag.equals("KrollModule") || item.tag.equals("KrollRuntime")
				|| item.tag.equals("TiApplication")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}

		System.out.println("== Fiscal receipt over TCP ==");
		FiscalPrinter printer = new FiscalPrinter(0, "FP-700");
		int port = printer.serveTcp("127.0.0.1");
		AirPrintProxy proxy = new AirPrintProxy();
		proxy.handleCreationDict(new KrollDict());

		proxy.init("127.0.0.1", 1000000 + port, callback);
		show("init");
		proxy.openFiscal(true, callback);
		show("openFiscal");
		HashMap<String, Object> bill = new HashMap<String, Object>();
		// Espresso sells at 6.50 x 2 and Croissant at 8.00 x 1 with discount 10. The payment key
		// is spelled "ammount", the same spelling every bill in these files uses.
		bill.put("products", new Object[] {
			map("name", "Espresso", "vat", "A", "price", "6.50", "qty", "2", "um", "buc"),
			map("name", "Croissant", "vat", "B", "price", "8.00", "qty", "1", "discount", "10", "um", "buc")});
		bill.put("payments", new Object[] {map("mode", "P", "ammount", "30.00")});
		bill.put("texts", new Object[] {map("text", "Thank you!")});
		KrollDict kd = new KrollDict();
		kd.put("bill", new Object[] {bill});
		proxy.printBill(kd, callback);
		show("printBill");
		proxy.closeBill(true, callback);
		show("closeBill");

		System.out.println("== What the printer printed ==");
		for (String line : printer.printed()) {
			System.out.println(line);
		}
		printer.close();
	}
}
