// Stand-in for android_serialport_api.SerialPort (outside code, served by no registry; the real one
// is native). It opens the device file for reading and writing. The JVM cannot set a baud rate or
// the line's flags, so baudrate and flags are not applied: the device keeps its own settings.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
	private final FileInputStream input;
	private final FileOutputStream output;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		if (!device.canRead() || !device.canWrite()) {
			throw new IOException("Cannot open " + device);
		}
		input = new FileInputStream(device);
		output = new FileOutputStream(device);
	}

	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	public void close() {
		try {
			input.close();
			output.close();
		} catch (IOException e) {
			// The native close reports nothing either.
		}
	}
}
