// Device stand-in: a fiscal receipt printer. It answers the printer protocol in one framing,
// chosen per instance (0: one-byte LEN and CMD, 6 status bytes; 1: nibble LEN and CMD, 8 status
// bytes), over a loopback TCP port or any stream pair (a pty, an RFCOMM socket's streams), and
// NAKs a frame it cannot read, such as one of the other framing. It keeps only the state the jobs
// show: which receipt is open, the open receipt's sales and payments, sales by tax group since
// the last Z report, and cash put in and taken out. What it prints, it keeps as lines (printed())
// and shows on standard output.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FiscalPrinter {
	private static final Charset TEXT = Charset.forName("Cp1252");

	private final int protocol;
	private final String name;
	private final String sep;
	private final List<String> printed = new ArrayList<String>();
	private ServerSocket server;

	private boolean fiscalOpen, nonFiscalOpen;
	private int sales, receiptNumber, fiscalNumber, zNumber;
	private double amount, tender, cashIn, cashOut;
	/** Sales by tax group A to H since the last Z report. */
	private final double[] groups = new double[8];

	/** name is what the printer gives as its model, e.g. "FP-700" or "FMP-10". */
	public FiscalPrinter(int protocol, String name) {
		this.protocol = protocol;
		this.name = name;
		this.sep = protocol == 0 ? "," : "\t";
	}

	/** Serves the printer on a free port of host, a loopback address; returns the port. */
	public int serveTcp(String host) throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getByName(host));
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					serve(s.getInputStream(), s.getOutputStream());
				}
			} catch (IOException e) {
				// closed
			}
		}, "printer-tcp");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	/** Serves the printer over a stream pair on a thread of its own, until the input ends. */
	public void serve(final InputStream in, final OutputStream out) {
		Thread t = new Thread(() -> {
			try {
				ByteArrayOutputStream frame = null;
				for (int c; (c = in.read()) >= 0; ) {
					if (c == 0x01) {
						frame = new ByteArrayOutputStream();
					} else if (frame != null && c == 0x03) {
						out.write(answer(frame.toByteArray(), out));
						out.flush();
						frame = null;
					} else if (frame != null) {
						frame.write(c);
					}
				}
			} catch (IOException e) {
				// link closed
			}
		}, "printer-link");
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException {
		if (server != null) {
			server.close();
		}
	}

	/** Every line printed so far. */
	public synchronized List<String> printed() {
		return new ArrayList<String>(printed);
	}

	private synchronized void print(String line) {
		printed.add(line);
		System.out.println("[printer] " + line);
	}

	/** The bytes to send back for one frame (without its 01 and 03). */
	private synchronized byte[] answer(byte[] m, OutputStream link) throws IOException {
		int head = protocol == 0 ? 3 : 9;
		int pst = m.length - 5;
		if (pst < head || m[pst] != 0x05) {
			return new byte[] {0x15};
		}
		int len = protocol == 0 ? (m[0] & 0xFF) : nibbles(m, 0);
		if (len - 0x20 != pst + 1 || nibbles(m, pst + 1) != sum(m, pst + 1)) {
			return new byte[] {0x15};
		}
		int seq = m[protocol == 0 ? 1 : 4] & 0xFF;
		int cmd = protocol == 0 ? (m[2] & 0xFF) : nibbles(m, 5);
		String data = new String(m, head, pst - head, TEXT);
		byte[] status = new byte[protocol == 0 ? 6 : 8];
		String reply;
		try {
			reply = execute(cmd, data);
		} catch (Refused e) {
			// Not allowed now: "command cannot be performed" with the general error bit.
			status[0] |= 0x20;
			status[1] |= 0x02;
			reply = "";
			print("REFUSED command " + cmd);
		} catch (Unknown e) {
			status[0] |= 0x02;
			reply = "";
		}
		if (fiscalOpen) {
			status[2] |= 0x08;
		}
		if (nonFiscalOpen) {
			status[2] |= 0x20;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (cmd == 0x45 || cmd == 0x4f || cmd == 0x5e) {
			busy(link);
		}
		byte[] d = reply.getBytes(TEXT);
		int count = (protocol == 0 ? 4 : 10) + d.length + 1 + status.length;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (protocol == 0) {
			body.write(0x20 + count);
			body.write(seq);
			body.write(cmd);
		} else {
			writeNibbles(body, 0x20 + count);
			body.write(seq);
			writeNibbles(body, cmd);
		}
		body.write(d);
		body.write(0x04);
		body.write(status);
		body.write(0x05);
		byte[] b = body.toByteArray();
		out.write(0x01);
		out.write(b);
		writeNibbles(out, sum(b, b.length));
		out.write(0x03);
		return out.toByteArray();
	}

	/** Printing a report takes a while: a SYN every 600 ms meanwhile. */
	private static void busy(OutputStream link) throws IOException {
		for (int i = 0; i < 3; i++) {
			link.write(0x16);
			link.flush();
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
	}

	private static class Refused extends Exception {
	}

	private static class Unknown extends Exception {
	}

	private String execute(int cmd, String data) throws Refused, Unknown {
		String[] f = fields(data);
		switch (cmd) {
		case 0x5a: // diagnostic information
			return reply(name, "1.00", "01Jan26", "1200", "ABCD", "00000000", "SN000001");
		case 0x4a: // status
			return reply("0", "0", state(), "0", "0", "0");
		case 0x4c: // receipt state
			String open = fiscalOpen || nonFiscalOpen ? "1" : "0";
			if (protocol == 0) {
				return reply(open, "" + sales, money(amount), money(tender));
			}
			return reply("0", open, "0", "0", "0", "" + sales, money(amount), money(tender));
		case 0x30: // open fiscal receipt
			need(!fiscalOpen && !nonFiscalOpen);
			fiscalOpen = true;
			startReceipt();
			fiscalNumber++;
			print("FISCAL RECEIPT " + fiscalNumber + " (operator " + f[0] + ", till " + (f.length > 2 ? f[2] : "") + ")");
			return reply("" + receiptNumber, "" + fiscalNumber);
		case 0x26: // open non-fiscal receipt
			need(!fiscalOpen && !nonFiscalOpen);
			nonFiscalOpen = true;
			startReceipt();
			print("NON-FISCAL RECEIPT " + receiptNumber);
			return reply("" + receiptNumber);
		case 0x31: // sale
		case 0x34: // sale with display
		case 0x3a: // sale by code
			need(fiscalOpen && tender == 0);
			sale(cmd, data);
			return reply("P");
		case 0x35: // payment and total
			need(fiscalOpen);
			return payment(data);
		case 0x36: // fiscal text
			need(fiscalOpen);
			print("  " + (protocol == 0 ? data : f[0]));
			return reply("P");
		case 0x2a: // non-fiscal text
			need(nonFiscalOpen);
			print("  " + (protocol == 0 ? data : f[0]));
			return reply("P");
		case 0x38: // close fiscal receipt
			need(fiscalOpen);
			fiscalOpen = false;
			print("TOTAL " + money(amount) + " PAID " + money(tender) + " - FISCAL RECEIPT CLOSED");
			return reply("" + receiptNumber, "" + fiscalNumber);
		case 0x27: // close non-fiscal receipt
			need(nonFiscalOpen);
			nonFiscalOpen = false;
			print("NON-FISCAL RECEIPT CLOSED");
			return reply("" + receiptNumber);
		case 0x3c: // cancel fiscal receipt, before any payment
			need(fiscalOpen && tender == 0);
			fiscalOpen = false;
			print("RECEIPT CANCELLED");
			return reply("P");
		case 0x53: // tax rates, comma-separated in both framings
			return "100,2,RON,1111000,19.00,9.00,5.00,0.00,0.00,0.00,0.00";
		case 0x45: // daily report
			need(!fiscalOpen && !nonFiscalOpen);
			boolean z = f[0].equals("0") || f[0].equals("Z");
			if (z) {
				zNumber++;
				java.util.Arrays.fill(groups, 0);
			}
			print((z ? "Z REPORT " + zNumber : "X REPORT") + " - TOTAL " + money(0));
			return "" + zNumber + ",0.00,0.00,0.00,0.00,0.00,0.00,0.00";
		case 0x4f: // fiscal memory report by date
		case 0x5e:
			need(!fiscalOpen && !nonFiscalOpen);
			boolean tab = protocol == 1;
			print("PERIOD REPORT " + f[tab ? 1 : 0] + " - " + (f.length > (tab ? 2 : 1) ? f[tab ? 2 : 1] : ""));
			return reply("P");
		case 0x46: // cash in or out: exit code, cash in the till, all in, all out
			String cash = protocol == 0 ? f[0] : (f[0].equals("1") ? "-" : "") + f[1];
			print("CASH " + cash);
			if (number(cash) >= 0) {
				cashIn += number(cash);
			} else {
				cashOut -= number(cash);
			}
			return reply(protocol == 0 ? "P" : "0", money(cashIn - cashOut), money(cashIn), money(cashOut));
		case 0x40: // last fiscal record: exit code and fiscal receipt count, groups A to H, date
			String[] record = new String[10];
			record[0] = "P" + fiscalNumber;
			for (int g = 0; g < groups.length; g++) {
				record[g + 1] = money(groups[g]);
			}
			record[9] = new java.text.SimpleDateFormat("ddMMyy").format(new java.util.Date());
			return reply(record);
		case 0x3d: // date and time
			print("DATE/TIME " + data.replace('\t', ' ').trim());
			return reply("P");
		case 0x7a: // electronic journal
			print("JOURNAL " + f[0]);
			return reply("P");
		default:
			throw new Unknown();
		}
	}

	private void need(boolean allowed) throws Refused {
		if (!allowed) {
			throw new Refused();
		}
	}

	private void startReceipt() {
		receiptNumber++;
		sales = 0;
		amount = 0;
		tender = 0;
	}

	/** Reads the sale in the form its command and the framing give, prints it and adds it up. */
	private void sale(int cmd, String data) {
		String name, vat = "", price, qty = "1", discount = null;
		if (protocol == 1 && cmd == 0x31) {
			// name, vat, price, qty, kind, discount, 0, unit
			String[] f = data.split("\t", -1);
			name = f[0];
			vat = f[1];
			price = f[2];
			qty = f[3];
			if (f[4].equals("03") || f[4].equals("04")) {
				discount = f[5];
			}
		} else {
			int cut = cmd == 0x3a ? data.indexOf('*') : data.indexOf('\t');
			name = data.substring(0, Math.max(cut, 0));
			String rest = data.substring(cut + 1);
			if (cmd != 0x3a) {
				int t = rest.indexOf('\t');
				if (t >= 0) {
					vat = rest.substring(0, t);
					rest = rest.substring(t + 1);
				} else if (!rest.isEmpty() && Character.isLetter(rest.charAt(0))) {
					vat = rest.substring(0, 1);
					rest = rest.substring(1);
				}
			}
			int semi = rest.indexOf(';');
			if (semi >= 0) {
				discount = rest.substring(semi + 1);
				rest = rest.substring(0, semi);
			}
			int star = rest.indexOf('*');
			price = star >= 0 ? rest.substring(0, star) : rest;
			if (star >= 0) {
				qty = rest.substring(star + 1);
			}
		}
		double value = number(price) * number(qty);
		if (discount != null) {
			value = value * (100 - number(discount)) / 100;
		}
		sales++;
		amount += value;
		if (vat.length() == 1 && vat.charAt(0) >= 'A' && vat.charAt(0) <= 'H') {
			groups[vat.charAt(0) - 'A'] += value;
		}
		print("  " + name + " " + vat + " " + price + " x " + qty
			+ (discount != null ? " -" + discount + "%" : "") + " = " + money(value));
	}

	private String payment(String data) {
		String code;
		double paid;
		String d = data.startsWith("\t") ? data.substring(1) : data;
		if (protocol == 0 && d.contains("+")) {
			code = d.substring(0, d.indexOf('+'));
			paid = number(d.substring(d.indexOf('+') + 1));
		} else if (protocol == 1 && !d.isEmpty()) {
			String[] f = d.split("\t", -1);
			code = f[0];
			paid = f.length > 1 && !f[1].isEmpty() ? number(f[1]) : amount - tender;
		} else {
			code = "CASH";
			paid = amount - tender;
		}
		tender += paid;
		print("  PAYMENT " + code + " " + money(paid));
		double rest = amount - tender;
		String paidCode = rest > 0 ? "D" : "R";
		String value = money(Math.abs(rest));
		return protocol == 0 ? paidCode + value : reply(paidCode, "+" + value);
	}

	private String state() {
		return fiscalOpen ? "F" : nonFiscalOpen ? "N" : "-";
	}

	/** The fields in this framing: comma-separated, or, in protocol 1, each closed by a tab. */
	private String reply(String... fields) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (protocol == 0 && i > 0) {
				s.append(',');
			}
			s.append(fields[i]);
			if (protocol == 1) {
				s.append('\t');
			}
		}
		return s.toString();
	}

	private String[] fields(String data) {
		String[] f = data.split(protocol == 0 ? "," : "\t", -1);
		return f.length == 0 ? new String[] {""} : f;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static int nibbles(byte[] b, int from) {
		int v = 0;
		for (int i = 0; i < 4; i++) {
			v = (v << 4) | ((b[from + i] - 0x30) & 0x0F);
		}
		return v;
	}

	private static void writeNibbles(ByteArrayOutputStream out, int v) {
		for (int shift = 12; shift >= 0; shift -= 4) {
			out.write(((v >> shift) & 0x0F) + 0x30);
		}
	}

	private static int sum(byte[] b, int to) {
		int s = 0;
		for (int i = 0; i < to; i++) {
			s += b[i] & 0xFF;
		}
		return s & 0xFFFF;
	}
}
