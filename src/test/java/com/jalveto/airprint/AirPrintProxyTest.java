/*
 * Runs the receipt jobs of AirPrintProxy against a FiscalPrinter over loopback TCP, once for
 * protocol 0 and once for protocol 1 through the parameterized runner. Before each test, a
 * TiRootActivity is set up, a printer is served on a new 127.0.0.x address, and a proxy is made;
 * the printer is closed after. Each helper starts one job with a new Callback and waits for its
 * map, so jobs in a test run one after another: init first, then open, sell and close. Assertions
 * read the sc, msg and output keys of the callback maps, and the lines the printer printed.
 */
package com.jalveto.airprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import standin.FiscalPrinter;

/** The receipt jobs, run from AirPrintProxy as the app's script calls it, in both protocols. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AirPrintProxyTest {
	/** Each test takes a loopback address of its own: AirPrintProxy keeps a slot per host. */
	private static final AtomicInteger HOSTS = new AtomicInteger(10);

	/**
	 * {0} puts the protocol number in each test's name, so a failure shows which framing it ran
	 * under.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "protocol {0}")
	public static Collection<Object[]> protocols() {
		return Arrays.asList(new Object[][] {{0}, {1}});
	}

	private final int protocol;
	private FiscalPrinter printer;
	private AirPrintProxy proxy;
	private String host;
	private int port;

	public AirPrintProxyTest(int protocol) {
		this.protocol = protocol;
	}

	@Before
	public void connect() throws Exception {
		Robolectric.buildActivity(TiRootActivity.class).setup();
		host = "127.0.0." + HOSTS.incrementAndGet();
		printer = new FiscalPrinter(protocol, "FP-700");
		port = printer.serveTcp(host);
		proxy = newProxy();
	}

	@After
	public void close() throws Exception {
		printer.close();
	}

	/**
	 * This is package-private so that AirPrintLinksTest builds its proxies the same way, from an
	 * empty creation dict.
	 */
	static AirPrintProxy newProxy() {
		AirPrintProxy proxy = new AirPrintProxy();
		proxy.handleCreationDict(new KrollDict());
		return proxy;
	}

	private HashMap init() throws Exception {
		return init(port);
	}

	private HashMap init(int port) throws Exception {
		Callback cb = new Callback();
		// init receives 1000000 plus the TCP port, the form every TCP init in these files uses.
		proxy.init(host, 1000000 + port, cb);
		return cb.await();
	}

	private HashMap openFiscal(boolean fiscal) throws Exception {
		Callback cb = new Callback();
		proxy.openFiscal(fiscal, cb);
		return cb.await();
	}

	/**
	 * A null array is stored as null under its key, as the tests that give no payments or texts
	 * do.
	 */
	private HashMap printBill(Object[] products, Object[] payments, Object[] texts) throws Exception {
		HashMap<String, Object> entry = new HashMap<String, Object>();
		entry.put("products", products);
		entry.put("payments", payments);
		entry.put("texts", texts);
		KrollDict kd = new KrollDict();
		kd.put("bill", new Object[] {entry});
		Callback cb = new Callback();
		proxy.printBill(kd, cb);
		return cb.await();
	}

	private HashMap closeBill(boolean fiscal) throws Exception {
		Callback cb = new Callback();
		proxy.closeBill(fiscal, cb);
		return cb.await();
	}

	/**
	 * Takes key, value pairs; AirPrintLinksTest uses it through a static import.
	 */
	static HashMap<String, String> map(String... keyValues) {
		HashMap<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put(keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	private String printed() {
		// Joining the lines with newlines lets contains and endsWith match text that spans several
		// lines.
		return String.join("\n", printer.printed());
	}

	@Test
	public void connectsOverTcp() throws Exception {
		assertEquals("1", init().get("sc"));
	}

	@Test
	public void aHostThatDoesNotAnswerIsInvalid() throws Exception {
		// Nothing listens on port 1, and it lies below the ephemeral range, so the connect cannot
		// meet its own source port.
		HashMap r = init(1);
		assertEquals("0", r.get("sc"));
		assertEquals("Invalid host", r.get("msg"));
		// Nothing is connected, so receipt jobs answer at once.
		HashMap open = openFiscal(true);
		assertEquals("No connection", open.get("msg"));
	}

	@Test
	public void aJobKeepsTheSlotItWasCalledFor() throws Exception {
		init();
		FiscalPrinter other = new FiscalPrinter(protocol, "FP-700");
		String otherHost = "127.0.0." + HOSTS.incrementAndGet();
		int otherPort = other.serveTcp(otherHost);
		// Called off the UI thread, the report's job waits on the main looper while another proxy
		// connects the second printer.
		Callback report = new Callback();
		// join returns as soon as dailyReport has returned, which is before its job answers; the
		// report is awaited only after the second printer has connected.
		Thread caller = new Thread(() -> proxy.dailyReport("2", report));
		caller.start();
		caller.join();
		Callback connect = new Callback();
		newProxy().init(otherHost, 1000000 + otherPort, connect);
		assertEquals("1", connect.await().get("sc"));
		assertEquals("1", report.await().get("sc"));
		// The report printed on the first printer only, so the job used the slot of the host it
		// was called for, not the one connected last.
		assertEquals(Arrays.asList("X REPORT - TOTAL 0.00"), printer.printed());
		assertEquals(Arrays.asList(), other.printed());
		other.close();
	}

	@Test
	public void aSlotMarkedPrintingIsNotConnectedAgain() throws Exception {
		init();
		// While the slot is marked printing, a second init answers printing "1" and sc "0" instead
		// of reconnecting. The flag is cleared at the end.
		proxy.setPrinting(true);
		assertTrue(proxy.getPrinting());
		HashMap r = init();
		assertEquals("1", r.get("printing"));
		assertEquals("0", r.get("sc"));
		proxy.setPrinting(false);
	}

	@Test
	public void printsAFiscalBill() throws Exception {
		init();
		assertEquals("1", openFiscal(true).get("sc"));
		// Worked total: Tea 2.50 x 3 = 7.50, less 10% gives 6.75; Cake adds 4.00, for 10.75 in
		// all; 20.00 is paid in mode P.
		HashMap r = printBill(
			new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "3", "discount", "10", "um", "buc"),
				map("name", "Cake", "vat", "B", "price", "4.00", "qty", "1", "um", "buc")},
			new Object[] {map("mode", "P", "ammount", "20.00")},
			new Object[] {map("text", "Thank you")});
		assertEquals("1", r.get("sc"));
		assertEquals("1", closeBill(true).get("sc"));
		assertFalse(proxy.getPrinting());
		String out = printed();
		assertTrue(out, out.contains("FISCAL RECEIPT 1 (operator 1, till 1)"));
		assertTrue(out, out.contains("Tea A 2.50 x 3 -10% = 6.75"));
		assertTrue(out, out.contains("Cake B 4.00 x 1 = 4.00"));
		// Protocol 1 prints this payment's mode as 0, where protocol 0 prints P.
		assertTrue(out, out.contains("PAYMENT " + (protocol == 0 ? "P" : "0") + " 20.00"));
		assertTrue(out, out.contains("  Thank you"));
		assertTrue(out, out.contains("TOTAL 10.75 PAID 20.00 - FISCAL RECEIPT CLOSED"));
	}

	@Test
	public void eachFiscalModeOpensAndSellsInItsForm() throws Exception {
		init();
		int[] modes = {2, 3, 4, 5, 11};
		// Mode 3 prints the sale with no tax letter and quantity 1; the other modes print the same
		// line as a plain fiscal bill.
		String[] lines = {"Tea A 2.50 x 3 -10% = 6.75", "Tea  2.50 x 1 = 2.50", "Tea A 2.50 x 3 -10% = 6.75",
			"Tea A 2.50 x 3 -10% = 6.75", "Tea A 2.50 x 3 -10% = 6.75"};
		for (int i = 0; i < modes.length; i++) {
			// Every round uses the same printer, so the receipts are numbered 1 to 5. The sale
			// line is checked as the second-to-last printed line, just before the close.
			proxy.setFiscalMode(modes[i], "7", "0007", "3", 1252);
			assertEquals("1", openFiscal(true).get("sc"));
			assertEquals("1", printBill(new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "3",
				"discount", "10", "um", "buc")}, null, null).get("sc"));
			assertEquals("1", closeBill(true).get("sc"));
			String out = printed();
			// Modes 4 and 5 open with the model's defaults, the others with the operator's values.
			String operator = modes[i] == 4 || modes[i] == 5 ? "(operator 1, till 1)" : "(operator 7, till 3)";
			assertTrue(out, out.contains("FISCAL RECEIPT " + (i + 1) + " " + operator));
			assertTrue(modes[i] + ": " + out, printer.printed().get(printer.printed().size() - 2).endsWith(lines[i]));
		}
	}

	@Test
	public void printsANonFiscalBill() throws Exception {
		init();
		assertEquals("1", openFiscal(false).get("sc"));
		// A non-fiscal bill prints only its texts, each indented by two spaces, between an open
		// line and a close line.
		assertEquals("1", printBill(null, null, new Object[] {map("text", "Table 4"), map("text", "2 guests")}).get("sc"));
		assertEquals("1", closeBill(false).get("sc"));
		assertEquals(Arrays.asList("NON-FISCAL RECEIPT 1", "  Table 4", "  2 guests", "NON-FISCAL RECEIPT CLOSED"),
			printer.printed());
	}

	@Test
	public void cancelsABill() throws Exception {
		init();
		openFiscal(true);
		printBill(new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "1")}, null, null);
		Callback cb = new Callback();
		proxy.cancelBill(cb);
		assertEquals("1", cb.await().get("sc"));
		assertTrue(printed(), printed().endsWith("RECEIPT CANCELLED"));
	}

	@Test
	public void paysTheRestInCash() throws Exception {
		init();
		openFiscal(true);
		printBill(new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "2")}, null, null);
		Callback cb = new Callback();
		proxy.totalInCash(cb);
		assertEquals("1", cb.await().get("sc"));
		// Tea at 2.50 x 2 leaves 5.00 unpaid, and totalInCash pays all of it in cash.
		assertTrue(printed(), printed().endsWith("PAYMENT CASH 5.00"));
		assertEquals("1", closeBill(true).get("sc"));
	}

	@Test
	public void readsTheTaxRates() throws Exception {
		init();
		Callback cb = new Callback();
		proxy.taxOutput(cb);
		HashMap r = cb.await();
		assertEquals("1", r.get("sc"));
		// The rates come back as text with two decimals, one key per tax letter A to D; the
		// enabled taxes come as a string of digits.
		assertEquals("19.00", r.get("outputTaxA"));
		assertEquals("9.00", r.get("outputTaxB"));
		assertEquals("5.00", r.get("outputTaxC"));
		assertEquals("0.00", r.get("outputTaxD"));
		assertEquals("1111000", r.get("outputEnabledTaxesArray"));
	}

	@Test
	public void printsDailyReportsInEachForm() throws Exception {
		init();
		for (String type : new String[] {"0", "2"}) {
			Callback cb = new Callback();
			proxy.dailyReport(type, cb);
			assertEquals("1", cb.await().get("sc"));
		}
		// Type "0" prints a numbered Z report and type "2" an X report, in the order they were
		// asked for.
		assertEquals(Arrays.asList("Z REPORT 1 - TOTAL 0.00", "X REPORT - TOTAL 0.00"), printer.printed());
		// In modes 4 and 5 the comma protocol clears the journal before a Z report.
		proxy.setFiscalMode(4, "1", "1", "1", 1252);
		Callback cb = new Callback();
		proxy.dailyReport("0", cb);
		assertEquals("1", cb.await().get("sc"));
		// Only the lines after the first two reports are compared.
		List<String> tail = printer.printed().subList(2, printer.printed().size());
		assertEquals(protocol == 0 ? Arrays.asList("JOURNAL CL", "JOURNAL E", "Z REPORT 2 - TOTAL 0.00")
			: Arrays.asList("Z REPORT 2 - TOTAL 0.00"), tail);
	}

	@Test
	public void printsAPeriodReport() throws Exception {
		init();
		Callback cb = new Callback();
		// Protocol 0 gets the first value alone as its first argument, while protocol 1 gets both
		// values joined by a comma; the printed range is the same in both.
		proxy.periodReport(protocol == 0 ? "010126" : "010126,310126", "310126", cb);
		assertEquals("1", cb.await().get("sc"));
		assertEquals(Arrays.asList("PERIOD REPORT 010126 - 310126"), printer.printed());
	}

	@Test
	public void runsAnyCommand() throws Exception {
		init();
		Callback cb = new Callback();
		if (protocol == 0) {
			// In protocol 0, command 90 answers with text that begins with the model name
			// FiscalPrinter was given.
			proxy.customCommand(90, "1", cb);
			HashMap r = cb.await();
			assertEquals("1", r.get("sc"));
			assertTrue((String) r.get("output"), ((String) r.get("output")).startsWith("FP-700,1.00"));
		} else {
			// In protocol 1, command 70 with an amount prints a cash line carrying that amount as
			// sent.
			proxy.customCommand(70, "-25.5", cb);
			assertEquals("1", cb.await().get("sc"));
			assertEquals(Arrays.asList("CASH -25.5"), printer.printed());
		}
		cb = new Callback();
		// An unknown command number comes back with output "DISCONNECTED SOCKET" in both
		// protocols.
		proxy.customCommand(9999, "", cb);
		assertEquals("DISCONNECTED SOCKET", cb.await().get("output"));
	}

	@Test
	public void aStatusErrorComesBackAsTheTextsOfItsBits() throws Exception {
		init();
		// A sale with no receipt open is refused by the printer.
		HashMap r = printBill(new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "1")}, null, null);
		assertEquals("0", r.get("sc"));
		// The message joins the texts of the set status bits, each followed by a newline. The
		// refused sale's message ends with " **" after them, and the report's message below does
		// not.
		assertEquals("General error\nNo Z printed or Fiscal mode invalid\n **", r.get("msg"));
		// A failed job leaves the printing flag cleared.
		assertFalse(proxy.getPrinting());

		openFiscal(true);
		Callback cb = new Callback();
		proxy.dailyReport("2", cb);
		assertEquals("General error\nNo Z printed or Fiscal mode invalid\nA fiscal receipt has been opened\n",
			cb.await().get("msg"));
	}

	@Test
	public void aReceiptLeftOpenIsResolvedOnReconnect() throws Exception {
		init();
		openFiscal(true);
		printBill(new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "1")},
			new Object[] {map("mode", "P", "ammount", "1.00")}, null);
		// Another proxy connects to the same printer: the open, part-paid receipt can't be cancelled,
		// so it is paid (the rest in cash, or the receipt's amount in the tab protocol) and closed.
		proxy = newProxy();
		assertEquals("1", init().get("sc"));
		String out = printed();
		// In protocol 0, the 1.00 already paid plus 1.50 in cash makes 2.50. In protocol 1, the
		// full 2.50 is paid again on top of the 1.00, so PAID reads 3.50.
		assertTrue(out, out.endsWith("REFUSED command 60\n" + (protocol == 0
			? "  PAYMENT CASH 1.50\nTOTAL 2.50 PAID 2.50" : "  PAYMENT 0 2.50\nTOTAL 2.50 PAID 3.50")
			+ " - FISCAL RECEIPT CLOSED"));
	}
}
