package dalvalio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The link to a fiscal printer over a pair of streams: it frames each command, waits for the reply
 * and keeps the reply's status bytes. The printer speaks one of two framings, and mProtocol follows
 * the one it answers the first command in.
 * Protocol 0: request 01 LEN SEQ CMD DATA 05 BCC 03, reply 01 LEN SEQ CMD DATA 04 STATUS(6) 05 BCC 03,
 * with LEN and CMD one byte each and comma-separated data.
 * Protocol 1: the same layout with 8 status bytes, LEN and CMD 4 bytes each (one nibble a byte plus
 * 0x30) and tab-separated data.
 * In both, LEN is 0x20 plus the count of bytes after 01 up to and including 05, and BCC is the sum
 * of those bytes as 4 nibbles plus 0x30.
 */
public abstract class FPBase {

	private static final int PRE = 0x01;
	private static final int PST = 0x05;
	private static final int EOT = 0x03;
	private static final int SEP = 0x04;
	private static final int NAK = 0x15;
	private static final int SYN = 0x16;

	/**
	 * How long a reply may be silent before the link counts as dead. A SYN from the busy printer
	 * starts the wait again.
	 */
	private static final long REPLY_TIMEOUT_MS = 1500;
	/**
	 * Sends of one request before NAKs give up.
	 */
	private static final int MAX_SENDS = 3;

	/**
	 * 0 or 1 once the printer has answered; -1 before its first reply.
	 */
	public int mProtocol = -1;
	/**
	 * Status bytes of the last reply: 6 in protocol 0, 8 in protocol 1.
	 */
	protected byte[] mSB = new byte[8];

	private final InputStream mIn;
	private final OutputStream mOut;
	private final Charset mCharset;
	private final FifoBuffer mRx = new FifoBuffer(4096);
	private final byte[] mReadBuffer = new byte[256];
	private int mSeq = 0x20;
	private boolean mChkInputParams;
	private boolean mAutoCutInputParams;
	private int mLanguageIndex;

	/**
	 * encoding is the code page of the text sent and received, e.g. 1252 for windows-1252.
	 */
	public FPBase(InputStream in, OutputStream out, int encoding) {
		mIn = in;
		mOut = out;
		mCharset = Charset.forName("Cp" + encoding);
	}

	protected abstract void CHECK_STATUS() throws FiscalPrinterException;

	public abstract void INIT(boolean chkInputParams, boolean autoCutInputParams) throws IOException, FiscalPrinterException, IllegalArgumentException;

	/**
	 * Sends one command, waits for its reply, keeps the reply's status bytes, checks them and
	 * returns the reply's data as text.
	 */
	public synchronized String customCommand(int command, String data) throws IOException, FiscalPrinterException {
		byte[] payload = (data == null ? "" : data).getBytes(mCharset);
		byte[] reply;
		if (mProtocol >= 0) {
			reply = exchange(mProtocol, command, payload, MAX_SENDS);
		} else {
			// The first command chooses the framing: a NAK or silence to protocol 0 tries protocol 1.
			reply = exchange(0, command, payload, 1);
			if (reply != null) {
				mProtocol = 0;
			} else if ((reply = exchange(1, command, payload, 1)) != null) {
				mProtocol = 1;
			}
		}
		if (reply == null) {
			throw new IOException("The printer does not answer");
		}
		CHECK_STATUS();
		return new String(reply, mCharset);
	}

	/**
	 * Sends the request up to sends times while the printer NAKs it. Returns the reply's data, or
	 * null on NAK or silence.
	 */
	private byte[] exchange(int protocol, int command, byte[] payload, int sends) throws IOException {
		int seq = mSeq;
		mSeq = mSeq == 0x7F ? 0x20 : mSeq + 1;
		byte[] frame = frame(protocol, seq, command, payload);
		for (int i = 0; i < sends; i++) {
			mRx.empty();
			mOut.write(frame);
			mOut.flush();
			byte[] reply = readReply(protocol, seq, command);
			if (reply != null) {
				return reply;
			}
		}
		return null;
	}

	private static byte[] frame(int protocol, int seq, int command, byte[] payload) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int len = (protocol == 0 ? 4 : 10) + payload.length;
		if (protocol == 0) {
			body.write(0x20 + len);
			body.write(seq);
			body.write(command);
		} else {
			writeNibbles(body, 0x20 + len);
			body.write(seq);
			writeNibbles(body, command);
		}
		body.write(payload, 0, payload.length);
		body.write(PST);
		byte[] b = body.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(PRE);
		out.write(b, 0, b.length);
		writeNibbles(out, sum(b, 0, b.length));
		out.write(EOT);
		return out.toByteArray();
	}

	private static void writeNibbles(ByteArrayOutputStream out, int value) {
		for (int shift = 12; shift >= 0; shift -= 4) {
			out.write(((value >> shift) & 0x0F) + 0x30);
		}
	}

	private static int readNibbles(byte[] b, int from) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 4) | ((b[from + i] - 0x30) & 0x0F);
		}
		return value;
	}

	private static int sum(byte[] b, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++) {
			sum += b[i] & 0xFF;
		}
		return sum & 0xFFFF;
	}

	/**
	 * Waits for the reply to the request with this seq and command. Returns its data and keeps its
	 * status bytes; null on NAK or when the printer stays silent past the timeout.
	 */
	private byte[] readReply(int protocol, int seq, int command) throws IOException {
		ByteArrayOutputStream msg = null;
		long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
		while (true) {
			int c = nextByte(deadline);
			if (c < 0) {
				return null;
			}
			if (msg == null) {
				if (c == NAK) {
					return null;
				} else if (c == SYN) {
					deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
				} else if (c == PRE) {
					msg = new ByteArrayOutputStream();
				}
				continue;
			}
			if (c != EOT) {
				msg.write(c);
				continue;
			}
			byte[] m = msg.toByteArray();
			msg = null;
			byte[] data = parseReply(protocol, seq, command, m);
			if (data != null) {
				return data;
			}
		}
	}

	/**
	 * The data of a reply frame (without its 01 and 03), or null when the frame is not the reply
	 * to this request.
	 */
	private byte[] parseReply(int protocol, int seq, int command, byte[] m) throws IOException {
		int statusCount = protocol == 0 ? 6 : 8;
		int head = protocol == 0 ? 3 : 9;
		int pst = m.length - 5;
		if (pst < head + statusCount + 1 || m[pst] != PST || m[pst - statusCount - 1] != SEP) {
			return null;
		}
		int len = protocol == 0 ? (m[0] & 0xFF) : readNibbles(m, 0);
		int cmd = protocol == 0 ? (m[head - 1] & 0xFF) : readNibbles(m, 5);
		int rseq = m[protocol == 0 ? 1 : 4] & 0xFF;
		if (len - 0x20 != pst + 1 || readNibbles(m, pst + 1) != sum(m, 0, pst + 1)) {
			throw new IOException("Damaged reply from the printer");
		}
		if (rseq != seq || cmd != command) {
			return null;
		}
		byte[] status = new byte[statusCount];
		System.arraycopy(m, pst - statusCount, status, 0, statusCount);
		mSB = status;
		byte[] data = new byte[pst - statusCount - 1 - head];
		System.arraycopy(m, head, data, 0, data.length);
		return data;
	}

	/**
	 * The next byte that came in, or -1 once the deadline has passed with nothing. Bytes are read
	 * only as far as the stream has them, so a silent link never blocks past the deadline.
	 */
	private int nextByte(long deadline) throws IOException {
		while (mRx.isEmpty()) {
			int available = mIn.available();
			if (available > 0) {
				int n = mIn.read(mReadBuffer, 0, Math.min(available, mReadBuffer.length));
				if (n < 0) {
					throw new IOException("The printer link is closed");
				}
				for (int i = 0; i < n; i++) {
					mRx.push(mReadBuffer[i]);
				}
			} else if (System.currentTimeMillis() > deadline) {
				return -1;
			} else {
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new IOException("Interrupted while waiting for the printer");
				}
			}
		}
		return mRx.pull();
	}

	public void close() {
		try {
			mIn.close();
		} catch (Exception e) {
		}
		try {
			mOut.close();
		} catch (Exception e) {
		}
	}

	public void setChkInputParams(boolean chkInputParams) {
		mChkInputParams = chkInputParams;
	}

	public boolean getChkInputParams() {
		return mChkInputParams;
	}

	public void setAutoCutInputParams(boolean autoCutInputParams) {
		mAutoCutInputParams = autoCutInputParams;
	}

	public boolean getAutoCutInputParams() {
		return mAutoCutInputParams;
	}

	public void setLanguageIndex(int languageIndex) {
		mLanguageIndex = languageIndex;
	}

	/**
	 * Whether bit (0 is the lowest) of status byte byteIndex of the last reply is set.
	 */
	public boolean getStatusBitBol(int byteIndex, int bit) {
		return ((mSB[byteIndex] >> bit) & 1) == 1;
	}

	/**
	 * Splits at any of the separators and keeps empty fields, so each field keeps its position:
	 * "a,,b" gives "a", "", "b", and "" gives one empty field.
	 */
	public String[] split(String text, String[] separators) {
		java.util.List<String> fields = new java.util.ArrayList<String>();
		String s = text == null ? "" : text;
		int start = 0;
		int i = 0;
		while (i < s.length()) {
			String hit = null;
			for (String sep : separators) {
				if (sep.length() > 0 && s.startsWith(sep, i)) {
					hit = sep;
					break;
				}
			}
			if (hit == null) {
				i++;
			} else {
				fields.add(s.substring(start, i));
				i += hit.length();
				start = i;
			}
		}
		fields.add(s.substring(start));
		return fields.toArray(new String[0]);
	}

	/**
	 * The text as an int; text that is no whole number gives 0.
	 */
	public int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The text as a double; text that is no number gives 0.
	 */
	public double toDouble(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean notInt(String text) {
		try {
			Integer.parseInt(text.trim());
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	public boolean notDbl(String text) {
		try {
			Double.parseDouble(text.trim());
			return false;
		} catch (Exception e) {
			return true;
		}
	}
}
