/*
 * I/O exception carrying printer status bytes, copied at construction so later changes to the
 * caller's array do not reach it; the getter returns null when none were given.
 */
package dalvalio;

import java.io.IOException;

public class FiscalPrinterException extends IOException {
	private static final long serialVersionUID = 1L;
	private byte[] statusBytes = null;

	public FiscalPrinterException(String message, byte[] statusBytes) {
		super(message);
		if (statusBytes != null) {
			this.statusBytes = new byte[statusBytes.length];
			System.arraycopy(statusBytes, 0, this.statusBytes, 0, statusBytes.length);
		}
	}

	public byte[] getStatusBytes() {
		return statusBytes;
	}
}
