package dalvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.FiscalPrinter;

/** The printer link's rules, through DP25ROU against the printer stand-in over a pair of pipes. */
public class FPBaseTest {

	/** The host's side of the line: it records each frame sent and can damage or drop one. */
	static class Line extends FilterOutputStream {
		final List<byte[]> frames = new ArrayList<byte[]>();
		private ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int damage = -1;
		int drop = -1;

		Line(OutputStream out) {
			super(out);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			byte[] f = java.util.Arrays.copyOfRange(b, off, off + len);
			int n = frames.size();
			frames.add(f.clone());
			if (n == drop) {
				return;
			}
			if (n == damage) {
				f[f.length - 3] ^= 1;
			}
			out.write(f);
		}
	}

	private PipedInputStream fromPrinter;
	private Line line;

	private FiscalPrinter printer(int protocol, String name) throws IOException {
		FiscalPrinter printer = new FiscalPrinter(protocol, name);
		PipedInputStream toPrinter = new PipedInputStream(4096);
		line = new Line(new PipedOutputStream(toPrinter));
		fromPrinter = new PipedInputStream(4096);
		printer.serve(toPrinter, new PipedOutputStream(fromPrinter));
		return printer;
	}

	private DP25ROU connect(int protocol, String name) throws IOException {
		printer(protocol, name);
		return new DP25ROU(fromPrinter, line);
	}

	private static String text(byte[] b) {
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void framesRequestsInEachProtocol() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		assertEquals(0, dp.mProtocol);
		// 01 LEN SEQ CMD DATA 05 BCC 03: LEN 0x20 + 5, command 0x5a, data "1", BCC 0x00d5.
		assertArrayEquals(new byte[] {1, 0x25, 0x20, 0x5a, '1', 5, '0', '0', '=', '5', 3}, line.frames.get(0));

		dp = connect(1, "FP-700");
		assertEquals(1, dp.mProtocol);
		// The comma frame is NAKed; the same command goes again with nibble LEN and CMD.
		assertEquals(2, line.frames.size());
		assertEquals("\u0001002;\u0021005:1\u000501?3\u0003", text(line.frames.get(1)));
	}

	@Test
	public void silenceToTheFirstFrameAlsoChoosesProtocolOne() throws IOException {
		printer(1, "FP-700");
		line.drop = 0;
		assertEquals(1, new DP25ROU(fromPrinter, line).mProtocol);
	}

	@Test
	public void aPrinterThatNeverAnswersFailsWithinSeconds() throws IOException {
		PipedInputStream silent = new PipedInputStream();
		PipedOutputStream keepOpen = new PipedOutputStream(silent);
		long start = System.currentTimeMillis();
		try {
			new DP25ROU(silent, new ByteArrayOutputStream());
			fail("no IOException");
		} catch (IOException e) {
			// Each framing is tried once and waits out the 1.5 s reply timeout; the bound is loose.
			long elapsed = System.currentTimeMillis() - start;
			assertTrue(elapsed + " ms", elapsed >= 2 * 1500 && elapsed < 15000);
		}
		keepOpen.close();
	}

	@Test
	public void sequenceRunsFrom20To7FAndWraps() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		for (int i = 0; i < 96; i++) {
			dp.customCommand(0x4a, "W");
		}
		assertEquals(0x21, line.frames.get(1)[2]);
		assertEquals(0x7f, line.frames.get(95)[2]);
		assertEquals(0x20, line.frames.get(96)[2]);
	}

	@Test
	public void aNakedRequestIsSentAgain() throws IOException {
		DP25ROU dp = connect(1, "FP-700");
		line.damage = line.frames.size();
		assertEquals("0\t0\t-\t0\t0\t0\t", dp.customCommand(0x4a, "W\t"));
		int n = line.frames.size();
		assertArrayEquals(line.frames.get(n - 2), line.frames.get(n - 1));
	}

	@Test
	public void waitsThroughSynWhileThePrinterIsBusy() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		long start = System.currentTimeMillis();
		assertTrue(dp.customCommand(0x45, "2").startsWith("0,"));
		// Longer than a silent link is given: the SYNs kept the wait going.
		assertTrue(System.currentTimeMillis() - start > 1500);
	}

	@Test
	public void statusBitsBecomeFiscalPrinterExceptions() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		try {
			dp.command60Variant0Version0();
			fail("cancel with no receipt open");
		} catch (FiscalPrinterException e) {
			assertEquals("General error OR of all errors marked with #", e.getMessage());
			assertEquals(0x02, e.getStatusBytes()[1]);
			assertEquals(6, e.getStatusBytes().length);
		}
		try {
			dp.customCommand(0x99, "");
			fail("unknown command");
		} catch (FiscalPrinterException e) {
			assertEquals("Code of incoming command is invalid", e.getMessage());
		}
		// The tab protocol's reports refuse while a receipt is open, and say so.
		dp = connect(1, "FP-700");
		dp.openFiscalCheckWithDefaultValues();
		try {
			dp.command79Variant0Version0("010126,310126", "");
			fail("period report with a receipt open");
		} catch (FiscalPrinterException e) {
			assertEquals(0x02, e.getStatusBytes()[1]);
		}
		try {
			dp.command94Variant0Version0("010126,310126", "");
			fail("short period report with a receipt open");
		} catch (FiscalPrinterException e) {
			assertEquals(0x02, e.getStatusBytes()[1]);
		}
	}

	@Test
	public void readsTheLastFiscalRecordByTaxGroup() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		dp.openFiscalCheckWithDefaultValues();
		dp.command49Variant0Version10("Tea", "A", "1.00", "1", "buc");
		dp.command49Variant0Version10("Cake", "C", "3.00", "1", "buc");
		dp.command49Variant0Version10("Wine", "F", "6.00", "1", "buc");
		dp.closeFiscalCheck();
		FiscalResponse r = dp.command64Variant0Version0();
		assertEquals("P", r.get("errorCode"));
		assertEquals("1", r.get("receiptCount"));
		String[] groups = {"1.00", "0.00", "3.00", "0.00", "0.00", "6.00", "0.00"};
		for (int g = 0; g < groups.length; g++) {
			assertEquals("group " + (char) ('A' + g), groups[g], r.get("totalSumInTaxGroup" + (char) ('A' + g)));
		}
	}

	@Test
	public void cashOutReadsTheTabReplyByField() throws IOException {
		FiscalResponse r = connect(1, "FP-700").command70Variant0Version0("-25.5");
		assertEquals("0", r.get("exitCode"));
		assertEquals("-25.50", r.get("sumInCashRegister"));
		assertEquals("0.00", r.get("totalForAllInputs"));
		assertEquals("25.50", r.get("totalForOutputs"));
	}

	@Test
	public void detectsTheModelFromThePrinterName() throws IOException {
		DP25ROU dp = connect(0, "FMP-10");
		assertEquals(200001, dp.getModelType());
		dp.openFiscalCheckWithDefaultValues();
		assertTrue(text(line.frames.get(1)).contains("1,0000,1"));

		dp = connect(0, "FP-700");
		assertEquals(100001, dp.getModelType());
		dp.openFiscalCheckWithDefaultValues();
		assertTrue(text(line.frames.get(1)).contains("1,1,1"));
	}

	@Test
	public void checkAndResolveClosesAReceiptLeftOpen() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		assertFalse(dp.checkAndResolve());
		dp.openFiscalCheckWithDefaultValues();
		assertTrue(dp.checkAndResolve());
		dp.command38Variant0Version0();
		assertTrue(dp.checkAndResolve());
		assertFalse(dp.checkAndResolve());
	}

	@Test
	public void inputChecksRejectBadValuesBeforeSending() throws IOException {
		DP25ROU dp = connect(0, "FP-700");
		dp.setChkInputParams(true);
		int sent = line.frames.size();
		try {
			dp.command53Variant0Version0("X", "1.00");
			fail("payment code X");
		} catch (IllegalArgumentException e) {
			assertEquals("Wrong input data. Error number(-10504)", e.getMessage());
		}
		assertEquals(sent, line.frames.size());
	}
}
