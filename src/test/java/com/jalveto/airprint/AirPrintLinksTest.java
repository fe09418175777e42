/*
 * Drives AirPrintProxy over links other than TCP: serial ptys paired by an external socat process,
 * Bluetooth RFCOMM redirected by a shadow to a loopback socket, and Robolectric's Bluetooth and
 * USB managers for device lists. Before each test, a TiRootActivity is set up, a protocol-0
 * FiscalPrinter and a fresh proxy are made, and the default adapter is enabled. After each test,
 * the printer is closed and socat is destroyed. call runs one proxy job with a new Callback and
 * returns the map it awaits. printReceipt runs open, sale and close on the link made last and
 * checks the whole printout.
 */
package com.jalveto.airprint;

import static com.jalveto.airprint.AirPrintProxyTest.map;
import static com.jalveto.airprint.AirPrintProxyTest.newProxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import standin.FiscalPrinter;

/** Printer links over serial and Bluetooth, device lists and raw printing, from AirPrintProxy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AirPrintLinksTest.ShadowRfcommSocket.class)
public class AirPrintLinksTest {

	/** An RFCOMM socket whose streams reach the printer stand-in, served on a loopback port. */
	@Implements(BluetoothSocket.class)
	public static class ShadowRfcommSocket extends ShadowBluetoothSocket {
		/**
		 * This is shared by every shadowed socket; a test sets it before the proxy connects, so
		 * each Bluetooth link reaches whatever listens on that port at that moment.
		 */
		static int port;
		private Socket link;

		@Implementation
		protected void connect() throws IOException {
			// The device address plays no part here: every RFCOMM connect goes to the loopback
			// port.
			link = new Socket("127.0.0.1", port);
		}

		@Implementation
		protected boolean isConnected() {
			// This is false before connect and after close, so a socket never opened or already
			// closed reads as disconnected.
			return link != null && !link.isClosed();
		}

		@Implementation
		protected InputStream getInputStream() {
			// The shadowed getter declares no IOException, so one from the socket is rethrown
			// unchecked.
			try {
				return link.getInputStream();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Implementation
		protected OutputStream getOutputStream() {
			try {
				return link.getOutputStream();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Implementation
		protected void close() throws IOException {
			// Closing a socket that never connected does nothing.
			if (link != null) {
				link.close();
			}
		}
	}

	/**
	 * The counter is static and never reset, so each nextMac call in a run yields a distinct
	 * address, starting from 0x10.
	 */
	private static int macs = 0x10;
	private Process socat;
	private File dir;
	private FiscalPrinter printer;
	private AirPrintProxy proxy;

	@Before
	public void start() throws Exception {
		Robolectric.buildActivity(TiRootActivity.class).setup();
		printer = new FiscalPrinter(0, "FP-700");
		proxy = newProxy();
		BluetoothAdapter.getDefaultAdapter().enable();
	}

	@After
	public void stop() throws Exception {
		printer.close();
		if (socat != null) {
			socat.destroy();
		}
	}

	/** A pty pair made by socat: the app's end and the device's end. */
	private String[] ptyPair() throws Exception {
		dir = Files.createTempDirectory("pty").toFile();
		// socat joins two raw ptys with echo off and exposes them as symlinks named app and dev in
		// a fresh temp directory; bytes written at one end come out at the other.
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir + "/app", "pty,raw,echo=0,link=" + dir + "/dev")
			.redirectErrorStream(true).start();
		File app = new File(dir, "app");
		File dev = new File(dir, "dev");
		// socat creates the links after it starts, so this waits up to 1500 x 10 ms for both. If
		// they never appear, the paths are returned anyway and opening them fails later.
		for (int i = 0; i < 1500 && !(app.exists() && dev.exists()); i++) {
			Thread.sleep(10);
		}
		return new String[] {app.getPath(), dev.getPath()};
	}

	private static String nextMac() {
		// For example, macs 0x10 gives "00:11:22:33:44:10", and the next call gives "...:11".
		return String.format("00:11:22:33:44:%02X", macs++);
	}

	private HashMap call(java.util.function.Consumer<Callback> job) throws Exception {
		Callback cb = new Callback();
		job.accept(cb);
		return cb.await();
	}

	/** Opens, prints and closes a fiscal bill on the link made last. */
	private void printReceipt() throws Exception {
		// In every callback map these tests read, sc "1" marks success and "0" marks failure.
		assertEquals("1", call(cb -> proxy.openFiscal(true, cb)).get("sc"));
		HashMap<String, Object> entry = new HashMap<String, Object>();
		entry.put("products", new Object[] {map("name", "Tea", "vat", "A", "price", "2.50", "qty", "2", "um", "buc")});
		KrollDict kd = new KrollDict();
		kd.put("bill", new Object[] {entry});
		assertEquals("1", call(cb -> proxy.printBill(kd, cb)).get("sc"));
		assertEquals("1", call(cb -> proxy.closeBill(true, cb)).get("sc"));
		// Tea at 2.50 x 2 makes 5.00 with no payment given, so the close reports PAID 0.00. The
		// list is everything the printer has printed, so the receipt must be the first thing
		// printed on this printer.
		assertEquals(Arrays.asList("FISCAL RECEIPT 1 (operator 1, till 1)", "  Tea A 2.50 x 2 = 5.00",
			"TOTAL 5.00 PAID 0.00 - FISCAL RECEIPT CLOSED"), printer.printed());
	}

	private static String read(InputStream in, int count) throws IOException {
		byte[] b = new byte[count];
		for (int n = 0; n < count; ) {
			// A single read may return fewer bytes than asked for, so this loops until count bytes
			// have arrived.
			n += in.read(b, n, count - n);
		}
		// ISO-8859-1 maps each byte to one char, so the string has exactly count chars.
		return new String(b, "ISO-8859-1");
	}

	@Test
	public void printsAReceiptOverASerialPort() throws Exception {
		String[] pty = ptyPair();
		// The printer works the device end of the pair, while the proxy opens the app end by its
		// path.
		printer.serve(new FileInputStream(pty[1]), new FileOutputStream(pty[1]));
		assertEquals("1", call(cb -> proxy.init(pty[0], 9600, cb)).get("sc"));
		printReceipt();
	}

	@Test
	public void aSerialPortThatCannotBeOpenedIsInvalid() throws Exception {
		// An unopenable path gives init sc "0" with "Invalid port". printBuffer on the same path
		// reports the same text by throwing IllegalArgumentException instead of through a
		// callback.
		HashMap r = call(cb -> proxy.init("/nonexistent/ttyS9", 9600, cb));
		assertEquals("0", r.get("sc"));
		assertEquals("Invalid port", r.get("msg"));
		proxy.addToBuffer(0, "Hello");
		try {
			proxy.printBuffer("/nonexistent/ttyS9", 9600);
			fail("printed to a port that cannot be opened");
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid port", e.getMessage());
		}
	}

	@Test
	public void aPrinterThatDoesNotAnswerFailsToInit() throws Exception {
		String[] pty = ptyPair();
		// Both links here stay silent: a pty with nothing on its far end, and a listening socket
		// that is never read or written. init must fail on each.
		assertEquals("0", call(cb -> proxy.init(pty[0], 9600, cb)).get("sc"));
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			assertEquals("0", call(cb -> proxy.init("127.0.0.1", 1000000 + silent.getLocalPort(), cb)).get("sc"));
		}
	}

	@Test
	public void printsRawTextOnASerialPort() throws Exception {
		String[] pty = ptyPair();
		FileInputStream device = new FileInputStream(pty[1]);
		proxy.addToBuffer(0, "Hello");
		proxy.printBuffer(pty[0], 9600);
		// printBuffer ends the buffered text with two newlines, so "Hello" arrives as the 7 bytes
		// "Hello\n\n".
		assertEquals("Hello\n\n", read(device, 7));

		// A _custom link keeps the raw stream for whole lines.
		assertEquals("1", call(cb -> proxy.init(pty[0] + "_custom", 9600, cb)).get("sc"));
		// Each addToBufferLines call adds one line, and printBufferLines sends each line ended by
		// a newline: 14 bytes for these two.
		proxy.addToBufferLines("Line 1");
		proxy.addToBufferLines("Line 2");
		assertEquals("1", call(cb -> proxy.printBufferLines(cb)).get("sc"));
		assertEquals("Line 1\nLine 2\n", read(device, 14));
	}

	@Test
	public void printsAReceiptOverBluetooth() throws Exception {
		// The shadowed RFCOMM socket connects to this port, so the Bluetooth link reaches the
		// printer's TCP serving.
		ShadowRfcommSocket.port = printer.serveTcp("127.0.0.1");
		String mac = nextMac();
		// Here the proxy gets a MAC address and 0 where the TCP tests pass a port.
		assertEquals("1", call(cb -> proxy.init(mac, 0, cb)).get("sc"));
		printReceipt();

		// Resetting the pairing opens the link, closes it again and reports success.
		assertEquals("1", call(cb -> proxy.init2(mac, 0, cb, true)).get("sc"));
	}

	@Test
	public void printsRawLinesOverBluetooth() throws Exception {
		// A bare listening socket plays the device, so the raw bytes can be read exactly as sent;
		// a backlog of 1 is enough for the single link.
		ServerSocket device = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ShadowRfcommSocket.port = device.getLocalPort();
		String mac = nextMac();
		assertEquals("1", call(cb -> proxy.init(mac + "_custom", 0, cb)).get("sc"));
		// The connection made during init waits in the backlog, so accepting it afterwards still
		// finds it.
		InputStream in = device.accept().getInputStream();
		proxy.addToBufferLines("Total 5.00");
		assertEquals("1", call(cb -> proxy.printBufferLines(cb)).get("sc"));
		assertEquals("Total 5.00\n", read(in, 11));
		// A raw link has no printer protocol: a printer command fails instead of being sent.
		assertEquals("0", call(cb -> proxy.customCommand(90, "1", cb)).get("sc"));
		device.close();
	}

	@Test
	public void bluetoothFailuresGiveTheirMessages() throws Exception {
		// An address with non-hex digits gets a connect-failure message that names the address.
		assertEquals("Failed to connect to 00:11:22:33:44:zz", call(cb -> proxy.init("00:11:22:33:44:zz", 0, cb)).get("msg"));
		BluetoothAdapter.getDefaultAdapter().disable();
		// The disabled-adapter and unsupported-device messages both end with a space, and the
		// asserts keep it.
		assertEquals("Bluetooth is not enabled ", call(cb -> proxy.init(nextMac(), 0, cb)).get("msg"));
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertEquals("Device does not support Bluetooth ", call(cb -> proxy.init(nextMac(), 0, cb)).get("msg"));
	}

	@Test
	public void scanFindsDevicesWhenDiscoveryFinishes() throws Exception {
		Callback cb = new Callback();
		// The scan answers only when discovery finishes. The found broadcast is sent first and the
		// looper idled, so the device is recorded before the finished broadcast arrives.
		proxy.scanDevices(cb);
		BluetoothDevice found = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
		shadowOf(found).setName("Printer");
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		HashMap r = cb.await();
		assertEquals("1", r.get("sc"));
		// data holds a JSON array as text, one object per device with its name and address.
		assertEquals("[{\"name\":\"Printer\",\"address\":\"00:11:22:33:44:01\"}]", r.get("data"));
	}

	@Test
	public void listsPairedDevices() throws Exception {
		BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
		shadowOf(paired).setName("Till printer");
		// getDevices returns the adapter's bonded devices in the same JSON form as a scan.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(paired)));
		HashMap r = call(cb -> proxy.getDevices(cb));
		assertEquals("[{\"name\":\"Till printer\",\"address\":\"00:11:22:33:44:02\"}]", r.get("data"));
	}

	@Test
	public void listsUsbDevices() throws Exception {
		// The vendor id is 0x0483 and the product id 0x5740; the reply gives productId in decimal,
		// so 0x5740 reads as "22336".
		UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5740, 0, 0, 0, "Acme", "Receipt printer",
			"1.0", new UsbConfiguration[0], "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
				public String getSerial(String packageName) {
					return "SN1";
				}
			});
		UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		// Passing true grants permission for the device, so it is added as one the app may use.
		shadowOf(manager).addOrUpdateUsbDevice(usb, true);
		HashMap r = call(cb -> proxy.getUSB(cb));
		// address carries the device id that the USB manager assigned, so it is read from the
		// device rather than written out.
		assertEquals("[{\"name\":\"/dev/bus/usb/001/002\",\"address\":\"" + usb.getDeviceId() + "\",\"productId\":\"22336\","
			+ "\"productName\":\"Receipt printer\",\"manufacturerName\":\"Acme\",\"serialNumber\":\"SN1\"}]", r.get("data"));
	}
}
