/*
 * Bridges a Titanium script to receipt and fiscal printers over Bluetooth RFCOMM, a serial device
 * or TCP. init2 finds or creates a slot for each printer address in a set of parallel static lists
 * and opens the link that baudRate selects. Later job methods copy the current slot number, run on
 * a background thread through doJob, and drive the printer through that slot's DP25ROU adapter or
 * its raw output stream. Every result goes back through the script's KrollFunction as a string map
 * where sc is "1" or "0", with msg on failure, and printer status bytes are turned into text by
 * errorParse. init or init2 must run before any job method, because those read the lists at the
 * current slot.
 */
package com.jalveto.airprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.StrictMode;

import android_serialport_api.SerialPort;

import dalvalio.DP25ROU;
import dalvalio.FiscalPrinterException;
import dalvalio.FiscalResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

/**
 * View proxy whose connection tables are static and so shared by every instance. Fiscal settings,
 * the TCP socket and the addToBuffer list belong to each instance.
 */
@Kroll.proxy(creatableInModule = AirprintModule.class)
public class AirPrintProxy extends TiViewProxy {
	// Standard Debugging variables
	private static final String TAG = "AirprintModule";
	private static final boolean DEBUG = true;
	/**
	 * Receiver that scanDevices builds for each scan; it unregisters itself when discovery
	 * finishes.
	 */
	private static BroadcastReceiver mReceiver;
	/**
	 * Holds the last address string given to init2, with any "_custom" suffix left on.
	 */
	public static String printerAddress = "";

	private static ArrayList<BluetoothSocket> sockets = new ArrayList<BluetoothSocket>();

	// Concurrency: the slot init2 chose last. Each printer job keeps the slot it was called for.
	private static int index = 0;
	/**
	 * connected, isFiscal, isPrinting, model and device, together with mBluetoothSocket,
	 * mProtocolAdapter, iStreams and oStreams, form one row per printer slot. init2 appends one
	 * entry to each of them for a new address, so position k in any of them refers to
	 * device.get(k).
	 */
	private static ArrayList<Boolean> connected = new ArrayList<Boolean>();
	/**
	 * Set by openFiscal. printBill reads it to choose which command prints free text lines.
	 */
	private static ArrayList<Boolean> isFiscal = new ArrayList<Boolean>();
	/**
	 * While this is true, init2 will not reconnect the slot. setPrinting sets it, and closeBill,
	 * cancelBill, periodReport, printBufferLines, errorParse, error and the connect failure paths
	 * clear it.
	 */
	private static ArrayList<Boolean> isPrinting = new ArrayList<Boolean>();
	/**
	 * Each new slot starts as "X"; setPrinter overwrites it.
	 */
	private static ArrayList<String> model = new ArrayList<String>();
	/**
	 * Address strings exactly as passed to init2; their position is the slot number, and a
	 * repeated address reuses its first position.
	 */
	private static ArrayList<String> device = new ArrayList<String>();

	// Needed variables
	private static ArrayList<BluetoothSocket> mBluetoothSocket = new ArrayList<BluetoothSocket>();
	/**
	 * Adapter per slot, built on first connect over any transport and kept across reconnects while
	 * its probe command succeeds.
	 */
	private static ArrayList<DP25ROU> mProtocolAdapter = new ArrayList<DP25ROU>();
	private static ArrayList<String> uuids = new ArrayList<String>();
	/**
	 * Per-instance synchronized list that addToBuffer fills at positions the caller picks and
	 * printBuffer drains.
	 */
	private List<String> mOutputBuffer = Collections
			.synchronizedList(new ArrayList<String>());
	/**
	 * Buffer for custom printing
	 * */
	private static ArrayList<String> mOutputBufferLines = new ArrayList<String>();
	/**
	 * iStreams and oStreams are filled only for links whose address ends in "_custom";
	 * printBufferLines writes to oStreams.
	 */
	private static ArrayList<InputStream> iStreams = new ArrayList<InputStream>();
	private static ArrayList<OutputStream> oStreams = new ArrayList<OutputStream>();
	/**
	 * Status-bit messages: statusBitMessages[i].get(j) is the text for bit j of status byte i.
	 * loadStatusBitMessages fills slots 0 to 2 only; the rest stay null and their bytes add nothing.
	 */
	private ArrayList<String>[] statusBitMessages = (ArrayList<String>[]) new ArrayList<?>[10];

	/**
	 * Set by scanDevices and getDevices; the discovery receiver uses it when discovery finishes.
	 */
	private BluetoothAdapter mBtAdapter;
	/**
	 * The three operator values come from setFiscalMode and reach openFiscalCheck in fiscal modes
	 * 2, 3 and 11.
	 */
	private String fiscalOperatorId;
	private String fiscalOperatorPassword;
	private String fiscalOperatorNumber;
	/**
	 * Selects the command format in openFiscal, printBill and dailyReport; the default 1 takes the
	 * default branches.
	 */
	private Integer fiscalMode = 1;
	/**
	 * Passed to each DP25ROU when it is built, so a change affects only adapters built afterwards.
	 */
	private Integer encoding = 1252;
	private FiscalResponse fiscalR;
	/**
	 * Retry budget for printer init failures in establishBluetoothConnection. It is shared by all
	 * slots and reset to 3 when it runs out.
	 */
	private Integer tryOnError = 3;

	/**
	 * One TCP connection per proxy instance, not per slot; closeConnection closes it whatever slot
	 * it is given.
	 */
	private Socket tcpSocket = null;
	
	/**
	 * Builds the AirPrintX view and makes it fill its parent in both directions.
	 */
	@Override
	public TiUIView createView(Activity activity) {
		view = new AirPrintX(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	@Override
	public void handleCreationDict( KrollDict options )
	{
		super.handleCreationDict(options);
		options.containsKey("message");
	}	
	
	/**
	 * Same as init2 with force false, so a Bluetooth link is kept and the printer is initialised
	 * instead of the socket being reset.
	 */
	@Kroll.method
	public synchronized void init(String macAddress, int baudRate, final KrollFunction callback) {
		init2(macAddress, baudRate, callback, false);
	}

	/**
	 * Picks a transport from baudRate. 0 means Bluetooth. Any value above 1000000 means TCP, using
	 * the value minus 1000000 as the port. Every other value opens a serial device at that rate.
	 */
	@Kroll.method
	public synchronized void init2(String macAddress, int baudRate, final KrollFunction callback, Boolean force) {
		final HashMap<String, String> data = new HashMap<String, String>();
		boolean found = false;
		// Only decides whether the address is known; indexOf returns the same first match the loop
		// stops on.
		for(String l : device){
			if(l.equals(macAddress)){
				index = device.indexOf(macAddress);
				Log.d(TAG, "index found "+index);
				found = true;
				break;
			}
		}
		// New address: one default entry goes onto every per-slot list so the new index is valid
		// in all of them.
		if(!found){
			mBluetoothSocket.add(null);
			mProtocolAdapter.add(null);
			connected.add(false);
			iStreams.add(null);
			oStreams.add(null);
			isFiscal.add(false);
			isPrinting.add(false);
			model.add("X");
			device.add(macAddress);
			// The new slot is the last position, and it becomes the shared index that later job
			// methods copy.
			index = device.size() - 1;
		}
		// A slot in the middle of a job is not reconnected; the callback gets sc 0 and printing 1
		// instead.
		if (!isPrinting.get(index)) {
			Log.d(TAG, "connecting "+macAddress);
		    // The status-bit tables are rebuilt on each connect so errorParse has text for the
		    // bits.
		    loadStatusBitMessages();
			printerAddress = macAddress;
			
			if(baudRate == 0) {
				connect(macAddress, callback, force);
			}
			else if(baudRate > 1000000) {
				// For example, baudRate 1009100 connects TCP to port 9100.
				connectTCP(macAddress, baudRate - 1000000, callback, index);
			}
			else {
				connectCOM(macAddress, baudRate, callback, index);
			}
		} else {
			data.put("sc", "0");
			data.put("printing", "1");
			data.put("msg", "Printing in progress");
			callback.call(getKrollObject(), data);
		}
	}

	
	/**
	 * Runs on a worker thread through doJob. It opens a new RFCOMM socket when the slot has none,
	 * when force is set, or when the stored one no longer reports isConnected; otherwise it reuses
	 * the stored socket. With force false it goes on to initPrinter. With force true it closes the
	 * socket again and reports sc 1, which resets the link without keeping it open.
	 */
	private void establishBluetoothConnection(final String address, final KrollFunction callback, final Boolean force, final int index, final boolean custom)
	{
		doJob(new Runnable() {
			public void run() {
				
	            BluetoothSocket temp = null;
				HashMap<String, String> data = new HashMap<String, String>();
				// This local adapter hides the field. getRemoteDevice needs a well-formed address,
				// which connect checks before calling here.
				final BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
				// Get the BluetoothDevice object
				final BluetoothDevice printerDevice = mBtAdapter
						.getRemoteDevice(address);
				String MY_UUID = "00001101-0000-1000-8000-00805F9B34FB";

				UUID uuid = UUID.fromString(MY_UUID);
				// Cancel Bluetooth discovery as it may slow down the connection
				mBtAdapter.cancelDiscovery();
				InputStream tmpIn = null;
				OutputStream tmpOut = null;
				try {
					// This is a blocking call and will only return on a
					// successful connection or an exception
					if(mBluetoothSocket.get(index) == null || force) {
						Log.d(TAG, "no socket found "+printerDevice.getName());
						temp = printerDevice
								.createRfcommSocketToServiceRecord(uuid);
						mBluetoothSocket.set(index, temp);
						mBluetoothSocket.get(index).connect();
					}
					else {
						Log.d(TAG, "check to "+printerDevice.getName() + " index to "+index);
						// closeConnection leaves a closed socket in the slot, so this branch is
						// what replaces it on the next connect.
						if (!mBluetoothSocket.get(index).isConnected()) {
							Log.d(TAG, "no conn found "+printerDevice.getName());
							temp = printerDevice
									.createRfcommSocketToServiceRecord(uuid);
							mBluetoothSocket.set(index, temp);
							mBluetoothSocket.get(index).connect();
						}
					}
					
					// The streams come from whichever socket now sits in the slot, and connected
					// marks the slot as usable by the job methods.
					tmpIn = mBluetoothSocket.get(index).getInputStream();
					tmpOut = mBluetoothSocket.get(index).getOutputStream();
					connected.set(index, true);
					// Only custom links keep raw streams; protocol links pass their streams to the
					// adapter in initPrinter.
					if (custom) {
						iStreams.set(index, tmpIn);
						oStreams.set(index, tmpOut);
					}
					
				} catch (IOException e) {
					Log.d(TAG, "IO Exception "+e.getMessage());
					// Without force, a failure ends here through error, which closes the slot and
					// reports sc 0. With force, one fresh socket is tried before giving up.
					if(!force) {
						error("Fail to connect!! " + e.getMessage(), callback, index);
						return;
					}
					else {
						try {
							mBluetoothSocket.set(index, printerDevice
								.createRfcommSocketToServiceRecord(uuid));
							mBluetoothSocket.get(index).connect();
						} catch(IOException ee) {
							error("Fail to connect! " + ee.getMessage(), callback, index);
							return;
						}
					} 
				}
				
				if(!force) {
					try {
						
						initPrinter(tmpIn, tmpOut, callback, data, index, custom);

					} catch (IOException e) {
						Log.d(TAG, "IO Exception2 "+e.getMessage());
						// The retry only posts a new job and returns at once, so the count drops
						// right after scheduling. Starting from 3, three retries are scheduled;
						// the fourth failure resets the count to 3 and reports the error.
						if(tryOnError > 0)
						{
							establishBluetoothConnection(address, callback, force, index, custom);
							tryOnError--;
						}
						else{
							tryOnError = 3;
							error("Fail to init! " + e.getMessage(), callback, index);
						}
					}
				}
				else {
					//Reset pairing
					if(force) {
						try {
							mBluetoothSocket.get(index).close();
							mBluetoothSocket.set(index, null);
						} catch (IOException e) {
							Log.d(TAG, "IO Exception3 "+e.getMessage());
							error(e.getMessage(), callback, index);
							return;
						}
					}
					data.put("sc", "1");
					callback.call(getKrollObject(), data);
				}
			}
		}, "Connecting");
	}
	
	/**
	 * Posts to the UI thread, which starts a new plain thread for the job. The caller returns at
	 * once, and the job's callbacks run on that worker thread unless the job posts back.
	 */
	private void doJob(final Runnable job, String label) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				new Thread(new Runnable() {
					public void run() {
						job.run();
					}
				}).start();
			}
		});
	}
	
	/**
	 * For protocol links, the first call builds the adapter. Later calls send command 74 as a
	 * probe, with "0" when mProtocol is 0 and an empty string otherwise; an IOException from the
	 * probe rebuilds the adapter on the new streams. Custom links skip all of this. An IOException
	 * from building the adapter goes up to the retry logic in establishBluetoothConnection.
	 */
	protected void initPrinter(InputStream tmpIn, OutputStream tmpOut, final KrollFunction callback, final HashMap<String, String> data, int index, boolean custom) throws IOException {
		if(!custom) {
			this.fiscalR = new FiscalResponse(100);
			// Create a new DP25 protocol adapter
			if(mProtocolAdapter.get(index) == null) {
				mProtocolAdapter.set(index, new DP25ROU(tmpIn, tmpOut, encoding));
			}
			else {
				try {
					if(mProtocolAdapter.get(index).mProtocol == 0){
						mProtocolAdapter.get(index).customCommand(74, "0");
					}
					else{
						mProtocolAdapter.get(index).customCommand(74, "");
					}
				} catch(IOException ex) {
					mProtocolAdapter.set(index, new DP25ROU(tmpIn, tmpOut, encoding));
				}
			}
		}
		
		// The success callback is posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				data.put("sc", "1");
				callback.call(getKrollObject(), data);
				}
		});
	}
		
	/**
	 * Common failure path: clears the given slot's printing flag and closes its links before
	 * reporting sc=0 with msg.
	 */
	private void error(String msg, final KrollFunction callback, int index) {
		final HashMap<String, String> data = new HashMap<String, String>();
		data.put("sc", "0");
		data.put("msg", msg);
		// Cleared before the close so that init2 will accept this slot again.
		isPrinting.set(index, false);
		closeConnection(index);
		callback.call(getKrollObject(), data);
	}
	    
	/**
	 * Splits an address such as "ADDR_custom" at underscores. The first part is the MAC, and
	 * raw-stream mode is used only when the second part is exactly "custom". A missing adapter,
	 * disabled Bluetooth or a malformed MAC is reported at once with sc 0; otherwise the work
	 * moves to a worker thread. The slot is the static index that init2 just set.
	 */
	protected void connect(String macAddressProperty, final KrollFunction callback, Boolean force) {
		final HashMap<String, String> data = new HashMap<String, String>();
		// set MAC address
		boolean custom = false;
		int pos = macAddressProperty.indexOf('_');
		String macAddress = macAddressProperty;
		if(pos > -1) {
			String[] split = macAddressProperty.split("_");
			macAddress = split[0];
			if(split[1].equals("custom")) {
				custom = true;
			} 
		}
		
		final BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter == null) {
			// Each failure here clears isPrinting so the slot can be connected again later.
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "Device does not support Bluetooth ");
			callback.call(getKrollObject(), data);
		} else if (!mBtAdapter.isEnabled()) {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "Bluetooth is not enabled ");
			callback.call(getKrollObject(), data);
		} else {
			if (BluetoothAdapter.checkBluetoothAddress(macAddress)) {
				establishBluetoothConnection(macAddress, callback, force, index, custom);
			} else {
				isPrinting.set(index, false);
				data.put("sc", "0");
				data.put("msg", "Failed to connect to " + macAddress);
				callback.call(getKrollObject(), data);
			}
		}
	}

	/**
	 * Closes the TCP socket and the given slot's Bluetooth socket. The Bluetooth socket stays in
	 * its slot and connected is left as is. The next Bluetooth connect sees isConnected() false
	 * and opens a new socket.
	 */
	protected void closeConnection(int index) {
		if(tcpSocket != null) {
			try{
				tcpSocket.close();
			}catch(Exception e){}
		}
		// With the field null, the next connectTCP opens a new socket.
		tcpSocket = null;
		
		if(mBluetoothSocket.get(index) != null) {
			try {
				mBluetoothSocket.get(index).close();
			} catch (IOException e) {
				
			}
		}
	}
	
	/**
	 * Runs on the caller's thread. If the serial device cannot be opened, for security or I/O
	 * reasons, the callback gets "Invalid port". Custom ports keep raw streams, protocol ports
	 * build or check the slot's adapter, and success is posted to the UI thread.
	 */
	protected void connectCOM(String port, final int baudRate, final KrollFunction callback, Integer index) {
		boolean custom = false;
		int pos = port.indexOf('_');
		if(pos > -1) {
			String[] split = port.split("_");
			port = split[0];
			if(split[1].equals("custom")) {
				custom = true;
			}
		}

		InputStream is = null;
		OutputStream os = null;
		SerialPort serial = null;

		try {
			// Both exceptions leave serial null, which sends the flow to the "Invalid port" reply.
			serial = new SerialPort(new File(port), baudRate, 0);
		} catch (SecurityException e) {

		} catch (IOException e) {

		}

		final HashMap<String, String> data = new HashMap<String, String>();

		if (serial != null) {
			is = serial.getInputStream();
			os = serial.getOutputStream();

			if(custom) {
				connected.set(index, true);
				iStreams.set(index, is);
				oStreams.set(index, os);
			}
			else {
				fiscalR = new FiscalResponse(100);
				// Create a new DP25 protocol adapter
				if(mProtocolAdapter.get(index) == null) {
					try {
						mProtocolAdapter.set(index, new DP25ROU(is, os, encoding));
						connected.set(index, true);
					} catch (IllegalArgumentException e) {
						error("Fail to init! " + e.getMessage(), callback, index);
						return;
					} catch (IOException e) {
						error("Fail to init! " + e.getMessage(), callback, index);
						return;
					}
				}
				else {
					// If checkAndResolve succeeds, the port just opened is closed again and the
					// adapter keeps its earlier streams. Only an IOException rebuilds the adapter
					// on the new port.
					try {
						mProtocolAdapter.get(index).checkAndResolve();
						serial.close();
					} catch(IOException ex) {
						try {
							mProtocolAdapter.set(index, new DP25ROU(is, os, encoding));
							connected.set(index, true);
						} catch (IllegalArgumentException e) {
							error("Fail to init! " + e.getMessage(), callback, index);
							return;
						} catch (IOException e) {
							error("Fail to init! " + e.getMessage(), callback, index);
							return;
						}
					}
				}
			}

			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					data.put("sc", "1");
					callback.call(getKrollObject(), data);
				}
			});
		} else {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					data.put("sc", "0");
					data.put("msg", "Invalid port");
					callback.call(getKrollObject(), data);
				}
			});
		}
	}
	
	 /**
	  * Relaxes the StrictMode thread policy for the calling thread because the socket work here
	  * runs on it. The open tcpSocket is reused while it is connected; otherwise the host is
	  * resolved and connected. Any failure leaves tcpSocket null, which gives "Invalid host".
	  * After that, the slot's adapter is built or checked as in connectCOM.
	  */
	 protected void connectTCP(String host, final int port, final KrollFunction callback, Integer index) 
     { 
         
         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
         StrictMode.setThreadPolicy(policy); 
         
         // A socket that was never connected, or was closed, is thrown away and rebuilt.
         if (tcpSocket == null || !tcpSocket.isConnected() || tcpSocket.isClosed())
         { 
             try {
				tcpSocket = null; 
				             
                 InetAddress serverAddr = null; 
                 try 
                 {
              	   serverAddr = InetAddress.getByName(host);
                 }
                 catch(Exception e) {
                	 Log.d(TAG, "a:" + e.getMessage());
                 }
              		
                 if(serverAddr == null) {
                	 Log.d(TAG, "invalid address");
                 }
                 else {
             		try
             		{       
             			tcpSocket = new Socket(); 
             			// Turning off Nagle's algorithm sends small command frames at once instead
             			// of holding them back.
             			tcpSocket.setTcpNoDelay(true); 
             			// The connect gives up after 3000 ms.
             			tcpSocket.connect(new InetSocketAddress(serverAddr, port), 3000);
             		}
             		catch (Exception e)
             		{
             			tcpSocket = null; 
             			Log.d(TAG, e.toString());
             		}
                 }
             } catch (Exception e) {
            	 tcpSocket = null;
 				Log.d(TAG, "c:" + e.getMessage());
 			}
         } 
         
         final HashMap<String, String> data = new HashMap<String, String>();
         
         if(tcpSocket != null) {
 			InputStream is = null;
 			OutputStream os = null;
 			
 			try {
 				is = tcpSocket.getInputStream();
 				os = tcpSocket.getOutputStream();
 			} catch (Exception e) {}
 			
         fiscalR = new FiscalResponse(100);
     		// Create a new DP25 protocol adapter
     		if(mProtocolAdapter.get(index) == null) {
     			try {
					mProtocolAdapter.set(index, new DP25ROU(is, os, encoding));
					connected.set(index, true);
				} catch (Exception e) {
					error("Fail to init! " + e.getMessage(), callback, index);
					return;
				}
     		}
     		else {
             	try {
 					mProtocolAdapter.get(index).checkAndResolve();
 				} catch(IOException ex) {
 					try {
						mProtocolAdapter.set(index, new DP25ROU(is, os, encoding));
						connected.set(index, true);
					} catch(Exception e){
						error("Fail to init! " + e.getMessage(), callback, index);
						return;
					}
 				}
     		}
            getActivity().runOnUiThread(new Runnable() {
					public void run() {
						data.put("sc", "1");
						callback.call(getKrollObject(), data);
					}
             });
         } 
         else { 
 			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					data.put("sc", "0");
					data.put("msg", "Invalid host");
					callback.call(getKrollObject(), data);
				}
             });
         } 
     } 
	 
	/**
	 * Opens a receipt on the current slot. After checkAndResolve it sends command 76 ("T" when
	 * mProtocol is 0, otherwise empty) and goes on only if a response string comes back. isfiscal
	 * true opens a fiscal check in the way fiscalMode selects, and false sends the non-fiscal
	 * opening command.
	 */
	@Kroll.method
	public void openFiscal(boolean isfiscal, final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		// Reports "No connection" at once if the slot was never marked connected.
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					String response = "";
					try {
						mProtocolAdapter.get(index).checkAndResolve();
						if(mProtocolAdapter.get(index).mProtocol == 0) {
							response = mProtocolAdapter.get(index).customCommand(76, "T");
						}
						else {
							response = mProtocolAdapter.get(index).customCommand(76, "");
						}
						if (response != null) {
							try {
								isFiscal.set(index, isfiscal);
								if (isfiscal) {
									// Modes 1, 4 and 5 use the adapter's default operator values,
									// and modes 2, 3 and 11 pass the operator from setFiscalMode.
									// Any other mode opens nothing but still reports sc 1.
									switch (fiscalMode) {
									case 1:
										mProtocolAdapter.get(index).openFiscalCheckWithDefaultValues();
										break;
									case 2:
									case 3:
										mProtocolAdapter.get(index).openFiscalCheck(fiscalOperatorId, fiscalOperatorPassword, fiscalOperatorNumber);
										break;
									case 4:
									case 5:
										mProtocolAdapter.get(index).openFiscalCheckWithDefaultValues();
										break;
									case 11:
										mProtocolAdapter.get(index).openFiscalCheck(fiscalOperatorId, fiscalOperatorPassword, fiscalOperatorNumber);
										break;
									default:
										break;
									}
								} else {
									mProtocolAdapter.get(index).command38Variant0Version0();
								}
								data.put("sc", "1");
								callback.call(getKrollObject(), data);
							}catch (FiscalPrinterException ex) {
								String errorStatus = errorParse(ex.getStatusBytes(), index);
								data.put("sc", "0");
								// "*" marks a status error in the opening step; "-" below marks
								// one from the probe before it.
								data.put("msg", errorStatus + " " +"*");
								callback.call(getKrollObject(), data);
							} catch (Exception ex) {
								error(ex.getMessage(), callback, index);
							}
						} else {
							data.put("sc", "0");
							data.put("msg", "Connection error");
							callback.call(getKrollObject(), data);
						}
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus + " "+"-");
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}
			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Expects kd.bill to be an array of maps, each with optional products, payments and texts
	 * arrays whose items are string maps. Entries are handled in array order, and within each
	 * entry products go first, then payments, then texts. The first exception stops the rest of
	 * the bill. On success isPrinting is left as it is; closeBill or cancelBill clear it.
	 */
	@Kroll.method
	public void printBill(final KrollDict kd, final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					String name, vat, price, discount, qty, um;
					try {
						Object[] bill = (Object[]) kd.get("bill");
						for (Object entry : bill) {
							HashMap<String, Object> billEntry = (HashMap<String, Object>) entry;
							Object[] products = (Object[]) billEntry.get("products");
							Object[] payments = (Object[]) billEntry.get("payments");
							Object[] texts = (Object[]) billEntry.get("texts");

							if (products != null) {
								for (Object product : products) {
									HashMap<String, String> p = (HashMap<String, String>) product;
									name = p.get("name");
									price = p.get("price");
									qty = p.get("qty");
									discount = p.get("discount");
									vat = p.get("vat");
									um = p.get("um");
									// Although default is written first, Java still matches cases
									// 2 to 5 before it, so modes 1, 11 and any other value use the
									// structured product command.
									switch (fiscalMode) {
									default:
										// A missing discount key selects the variant that takes no
										// discount argument.
										if (discount != null) {
											// Print product with discount
											mProtocolAdapter.get(index).command49Variant1Version10(name, vat, price, qty, discount, um);
										} else {
											// Print product without discount
											mProtocolAdapter.get(index).command49Variant0Version10(name, vat, price, qty, um);
										}
										break;
									// Example: name "Tea", vat "1", price "2.50", qty "3" sends
									// "Tea\t1\t2.50*3". Modes 4 and 5 below drop the tab between
									// vat and price and send "Tea\t12.50*3".
									case 2:
										if (discount != null) {
											// Print product with discount
											mProtocolAdapter.get(index).customCommand(52, name + "\t" + vat + "\t" + price + "*" + qty + ";" + discount);
										} else {
											// Print product without discount
											mProtocolAdapter.get(index).customCommand(52, name + "\t" + vat + "\t" + price + "*" + qty);
										}
										break;
									// Mode 3 sends only name and price with command 58; vat, qty
									// and discount are ignored.
									case 3:
										mProtocolAdapter.get(index).customCommand(58, name+"*"+price);
										break;
									case 4:
									case 5:
										if (discount != null) {
											// Print product with discount
											mProtocolAdapter.get(index).customCommand(52, name + "\t" + vat + price + "*" + qty + ";" + discount);
										} else {
											// Print product without discount
											mProtocolAdapter.get(index).customCommand(52, name + "\t" + vat + price + "*" + qty);
										}
										break;
									}
								}
							}

							//Print payments
							if (payments != null) {
								for (Object payment : payments) {
									HashMap<String, String> p = (HashMap<String, String>) payment;
									String mode = p.get("mode");
									// The amount is read from the key "ammount", so the script has
									// to use that spelling.
									String amount = p.get("ammount");
									mProtocolAdapter.get(index).command53Variant0Version0(mode, amount);
								}
							}

							//Print unstructured text
							if (texts != null) {
								for (Object text : texts) {
									HashMap<String, String> p = (HashMap<String, String>) text;
									String txt = p.get("text");
									// In a fiscal receipt the text goes through the fiscal text
									// command, and otherwise through the non-fiscal one.
									if (isFiscal.get(index)) {
										mProtocolAdapter.get(index).command54Variant0Version0(txt);
									} else {
										mProtocolAdapter.get(index).command42Variant0Version0(txt);
									}
								}
							}

						}
						data.put("sc", "1");
						callback.call(getKrollObject(), data);

					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						// "**" marks a status error raised while printing bill lines.
						data.put("msg", errorStatus + " "+"**");
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}
			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Walks every bit of every status byte, lowest bit first, and adds the text for each set bit
	 * followed by a newline. Example: a first byte of 0x21 sets bits 0 and 5, giving "Incoming
	 * data has syntax error\nGeneral error\n". A set bit with empty text still adds a bare
	 * newline, and bytes past index 2 add nothing. It also releases the slot, so every
	 * status-error path does so.
	 */
	private String errorParse(byte[] bytes, int index) {
		String msg = "";

		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < 8; j++) { 
				if ((getBit(bytes[i], j)) == 1) {
					if(statusBitMessages[i] != null) {
						msg += statusBitMessages[i].get(j) + "\n";
					}
				}
			}
		}
		
		try {
			// Clearing the socket makes the next Bluetooth connect build a new one. Exceptions
			// here are ignored, including when the slot already holds null.
			mBluetoothSocket.get(index).close();
			mBluetoothSocket.set(index, null);
		} catch (Exception ex) {
		}
		
		isPrinting.set(index, false);
		return msg;
	}

	/**
	 * Shifts right by pos and keeps the lowest bit. Sign extension of negative bytes does not
	 * matter for pos 0 to 7; for example, b = 0x21 and pos = 5 gives 1.
	 */
	public int getBit(byte b, int pos) {
		return (b >> pos) & 1;
	}

	/**
	 * Each table needs eight entries so that statusBitMessages[i].get(j) works for every j from 0
	 * to 7. The position in a table equals the bit number.
	 */
	private void loadStatusBitMessages() {
		// Each table is replaced, not appended to, so repeated init2 calls do not make the lists
		// grow.
		statusBitMessages[0] = new ArrayList<String>();
		statusBitMessages[0].add("Incoming data has syntax error");
		statusBitMessages[0].add("Code of incoming command is invalid");
		statusBitMessages[0].add("The clock needs setting");
		statusBitMessages[0].add("");
		statusBitMessages[0].add("");
		statusBitMessages[0].add("General error");
		statusBitMessages[0].add("Over 24 hours after last fiscal receipt");
		statusBitMessages[0].add("");

		statusBitMessages[1] = new ArrayList<String>();
		statusBitMessages[1].add("Sums overflow.");
		statusBitMessages[1].add("No Z printed or Fiscal mode invalid");
		statusBitMessages[1].add("Operational memory was cleared");
		statusBitMessages[1].add("Electronic journal is not empty");
		statusBitMessages[1].add("Battery is low");
		statusBitMessages[1].add("");
		statusBitMessages[1].add("");
		statusBitMessages[1].add("");

		statusBitMessages[2] = new ArrayList<String>();
		statusBitMessages[2].add("No paper.");
		statusBitMessages[2].add("");
		statusBitMessages[2].add("Electronic journal end");
		statusBitMessages[2].add("A fiscal receipt has been opened");
		statusBitMessages[2].add("Electronic journal near end");
		statusBitMessages[2].add("Non-fiscal receipt has been opened");
		statusBitMessages[2].add("");
		statusBitMessages[2].add("");
	}

	/**
	 * fiscal true closes a fiscal check, and false closes the non-fiscal receipt. Success clears
	 * isPrinting so init2 can reconnect the slot. A status error also closes the connection and is
	 * marked "***".
	 */
	@Kroll.method
	public void closeBill(boolean fiscal, final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {

					try {
						if (fiscal) {
							mProtocolAdapter.get(index).closeFiscalCheck();
						} else {
							mProtocolAdapter.get(index).command39Variant0Version0();
						}
						data.put("sc", "1");
						isPrinting.set(index, false);
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus + " "+"***");
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}

			}, "Tiparire");
		} else {
			// Even when the slot is not connected, its links are closed before the reply.
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Voids the open receipt with command 60. Success clears isPrinting, and a status error closes
	 * the connection and is marked "--".
	 */
	@Kroll.method
	public void cancelBill(final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {

					try {
						mProtocolAdapter.get(index).command60Variant0Version0();
						data.put("sc", "1");
						isPrinting.set(index, false);
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus + " "+"--");
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}

			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Sends the pay-in-cash total. Unlike closeBill it does not clear isPrinting on success, and
	 * its status errors are marked "T".
	 */
	@Kroll.method
	public void totalInCash(final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					try {
						mProtocolAdapter.get(index).totalInCash();
						data.put("sc", "1");
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus + " "+"T");
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}
			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Writes the flag for the current slot; before the first init2 the list is empty and get or
	 * set throws IndexOutOfBoundsException.
	 */
	@Kroll.method
	public void setPrinting(Boolean printing) {
		AirPrintProxy.isPrinting.set(index, printing);
	}

	/**
	 * Stored on this instance and read by later jobs; encoding reaches only adapters built after
	 * this call.
	 */
	@Kroll.method
	public void setFiscalMode(Integer fiscalMode, String fiscalOperatorId, String fiscalOperatorPassword, String fiscalOperatorNumber, Integer encoding) {
		this.fiscalOperatorId = fiscalOperatorId;
		this.fiscalOperatorPassword = fiscalOperatorPassword;
		this.fiscalOperatorNumber = fiscalOperatorNumber;
		this.fiscalMode = fiscalMode;
		this.encoding = encoding;
	}
	
	/**
	 * Keeps only the text before the first comma; "A,B" stores "A".
	 */
	@Kroll.method
	public void setPrinter(String printer) {
		String[] printerInfo = printer.split(",");
		model.set(index, printerInfo[0]);
	}
	
	@Kroll.method
	public boolean getPrinting() {
		return isPrinting.get(index);
	}
	
	/**
	 * Reads tax output through command 83, variant 1, and copies five fields of the response into
	 * the callback map. Its status errors have no suffix.
	 */
	@Kroll.method
	public void taxOutput(final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					FiscalResponse fr = null;
					try {
						fr = mProtocolAdapter.get(index).command83Variant1Version0();
						data.put("sc", "1");
						String taxA = fr.get("outputTaxA");
						String taxB = fr.get("outputTaxB");
						String taxC = fr.get("outputTaxC");
						String taxD = fr.get("outputTaxD");
						String taxArray = fr.get("outputEnabledTaxesArray");
						data.put("outputTaxA", taxA);
						data.put("outputTaxB", taxB);
						data.put("outputTaxC", taxC);
						data.put("outputTaxD", taxD);
						data.put("outputEnabledTaxesArray", taxArray);
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus);
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}
			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}
	
	//Used for firing any command with given params
	@Kroll.method
	public void customCommand(final Integer cmd, final String params, final KrollFunction callback) {
		// cmd 9999 is handled here as a disconnect and returns "DISCONNECTED SOCKET" as output.
		// With mProtocol 1, commands 70, 79, 94 and 61 go to their own adapter methods, passing an
		// empty second argument where one is needed. Other commands under mProtocol 1 send nothing
		// and report sc 1 with empty output. With mProtocol 0, any command is passed through and
		// its response comes back as output.
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					try {
						// mp is read before the 9999 check, so the disconnect also needs an
						// adapter in the slot.
						int mp = mProtocolAdapter.get(index).mProtocol;
						String str = "";
						if(cmd == 9999) {
							closeConnection(index);
							str = "DISCONNECTED SOCKET";
						}
						else if(mp == 1 && cmd == 70) {
							mProtocolAdapter.get(index).command70Variant0Version0(params);
						}
						else if(mp == 1 && cmd == 79) {
							mProtocolAdapter.get(index).command79Variant0Version0(params, "");
						}
						else if(mp == 1 && cmd == 94) {
							mProtocolAdapter.get(index).command94Variant0Version0(params, "");
						}
						else if(mp == 1 && cmd == 61) {
							mProtocolAdapter.get(index).command61Variant0Version0(params, "");
						}
						else if(mp == 0) {
							str = mProtocolAdapter.get(index).customCommand(cmd, params);
						}
						data.put("sc", "1");
						data.put("output", str);
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus + " "+"C");
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}
			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Replies at once only when Bluetooth is missing or off. Otherwise the reply comes later from
	 * the receiver, once discovery finishes, as a JSON array of name and address objects built
	 * from the devices found.
	 */
	@Kroll.method
	public void scanDevices(final KrollFunction callback) {
		List<String> deviceNames = new ArrayList<String>();
		List<String> deviceAddress = new ArrayList<String>();
		final HashMap<String, String> data = new HashMap<String, String>();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		if (defaultAdapter == null) {
			data.put("sc", "0");
			data.put("msg", "Device does not support Bluetooth ");
			callback.call(getKrollObject(), data);
		} else if (!defaultAdapter.isEnabled()) {
			// Device is not enabled
			data.put("sc", "0");
			data.put("msg", "Bluetooth is not enabled ");
			callback.call(getKrollObject(), data);

		} else {
			// Create a BroadcastReceiver for ACTION_FOUND
			final List<String> name = deviceNames;
			final List<String> address = deviceAddress;

			mReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					// When discovery finds a device
					if (BluetoothDevice.ACTION_FOUND.equals(action)) {
						// Get the BluetoothDevice object from the Intent
						BluetoothDevice device = intent
								.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						// Add the name and address to the lists
						name.add(device.getName());
						// name and address grow together, so position i in both describes the same
						// device.
						address.add(device.getAddress());
					} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
							.equals(action)) {
						String json = "[";
						for (int i = 0; i < name.size(); i++) {
							if (i > 0)
								json += ",";
							json += "{";
							json += "\"name\":\"" + name.get(i) + "\",";
							json += "\"address\":\"" + address.get(i) + "\"";
							json += "}";
						}
						json += "]";
						// Unregister the BroadcastReceiver
						Activity a = TiApplication.getAppCurrentActivity();
						// One unregister call removes both registrations of this receiver.
						a.unregisterReceiver(this);
						data.put("sc", "1");
						data.put("data", json);

						callback.call(getKrollObject(), data);
						// Uses the field, which the method set before discovery started.
						mBtAdapter.cancelDiscovery();
					}
				}
			};

			// Register the BroadcastReceiver
			Activity a = TiApplication.getAppCurrentActivity();
			// The same receiver is registered twice, once for each action, so it sees found
			// devices and the end of the scan.
			a.registerReceiver(mReceiver, filter);
			// Register the BroadcastReceiver
			IntentFilter filter2 = new IntentFilter();
			filter2.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			a.registerReceiver(mReceiver, filter2);

			// Get the local Bluetooth Adapter
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			// A running discovery is cancelled first so that startDiscovery begins a fresh scan.
			if (mBtAdapter.isDiscovering()) {
				mBtAdapter.cancelDiscovery();
			}

			// Start Bluetooth discovery
			mBtAdapter.startDiscovery();
		}
	}
	
	/**
	 * Replies at once with only the bonded devices, without running discovery, in the same JSON
	 * shape as scanDevices; with no bonded devices data is "[]".
	 */
	@Kroll.method
	public void getDevices(final KrollFunction callback) {
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		final HashMap<String, String> data = new HashMap<String, String>();
		if (mBtAdapter == null) {
			data.put("sc", "0");
			data.put("msg", "Device does not support Bluetooth ");
			callback.call(getKrollObject(), data);
		} else if (!mBtAdapter.isEnabled()) {
			// Device is not enabled
			data.put("sc", "0");
			data.put("msg", "Bluetooth is not enabled ");
			callback.call(getKrollObject(), data);

		} else {
			final List<String> name = new ArrayList<String>();
			final List<String> address = new ArrayList<String>();
			Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		
			// If there are paired devices
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					name.add(device.getName());
					address.add(device.getAddress());
				}

			}
			String json = "[";
			for (int i = 0; i < name.size(); i++) {
				if (i > 0)
					json += ",";
				json += "{";
				json += "\"name\":\"" + name.get(i) + "\",";
				json += "\"address\":\"" + address.get(i) + "\"";
				json += "}";
			}
			json += "]";

			data.put("sc", "1");
			data.put("data", json);

			callback.call(getKrollObject(), data);

		}
	}
	
	/**
	 * Lists the attached USB devices in a JSON array with six string fields each, and puts the
	 * device id under "address". Fields the device does not report come out as the text null
	 * through string concatenation.
	 */
	@Kroll.method
	public void getUSB(final KrollFunction callback) {
		Activity act = getActivity();
		UsbManager manager = (UsbManager) act.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		List<String> deviceName = new ArrayList<String>();
		List<Integer> deviceAddress = new ArrayList<Integer>();
		List<Integer> productId = new ArrayList<Integer>();
		List<String> productName = new ArrayList<String>();
		List<String> manufacturerName = new ArrayList<String>();
		List<String> serialNumber = new ArrayList<String>();
		while(deviceIterator.hasNext()){
			UsbDevice device = deviceIterator.next();
			deviceName.add(device.getDeviceName());
			deviceAddress.add(device.getDeviceId());
			productId.add(device.getProductId());
			productName.add(device.getProductName());
			manufacturerName.add(device.getManufacturerName());
			serialNumber.add(device.getSerialNumber());
		}
		HashMap<String, String> data = new HashMap<String, String>();
		String json = "[";
		for (int i = 0; i < deviceName.size(); i++) {
			if (i > 0)
				json += ",";
			json += "{";
			json += "\"name\":\"" + deviceName.get(i) + "\",";
			json += "\"address\":\"" + deviceAddress.get(i) + "\",";
			json += "\"productId\":\"" + productId.get(i) + "\",";
			json += "\"productName\":\"" + productName.get(i) + "\",";
			json += "\"manufacturerName\":\"" + manufacturerName.get(i) + "\",";
			json += "\"serialNumber\":\"" + serialNumber.get(i) + "\"";
			json += "}";
		}
		json += "]";
		data.put("sc", "1");
		data.put("data", json);
		callback.call(getKrollObject(), data);
	}

	/**
	 * Every report ends with command 69. With mProtocol 0, fiscal modes 4 and 5 first send command
	 * 122 with "CL" and then "E" when type is "0", and the type is passed unchanged. With any
	 * other protocol value, type "0" becomes "Z" plus a tab, "2" becomes "X" plus a tab, and other
	 * types pass unchanged.
	 */
	@Kroll.method
	public void dailyReport(final String type, final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					try {
						if (mProtocolAdapter.get(index).mProtocol == 0) {
							if(fiscalMode == 4 || fiscalMode == 5) {
								if(type.equals("0")) {
									mProtocolAdapter.get(index).customCommand(122, "CL");
									mProtocolAdapter.get(index).customCommand(122, "E");
								}
								mProtocolAdapter.get(index).customCommand(69, type);
							}
							else {
								mProtocolAdapter.get(index).customCommand(69, type);
							}
						} else {
							if(type.equals("0")) {
								mProtocolAdapter.get(index).customCommand(69, "Z\t");
							}
							else if(type.equals("2")) {
								mProtocolAdapter.get(index).customCommand(69, "X\t");
							}
							else {
								mProtocolAdapter.get(index).customCommand(69, type);
							}
						}
						data.put("sc", "1");
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus);
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}
			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Passes both date strings unchanged to command 79. Success clears isPrinting, and a status
	 * error closes the connection.
	 */
	@Kroll.method
	public void periodReport(final String sDate, final String eDate, final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> data = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					try {
						mProtocolAdapter.get(index).command79Variant0Version0(sDate, eDate);
						data.put("sc", "1");
						isPrinting.set(index, false);
						callback.call(getKrollObject(), data);
					} catch (FiscalPrinterException ex) {
						String errorStatus = errorParse(ex.getStatusBytes(), index);
						data.put("sc", "0");
						data.put("msg", errorStatus);
						closeConnection(index);
						callback.call(getKrollObject(), data);
					} catch (Exception ex) {
						error(ex.getMessage(), callback, index);
					}
				}

			}, "Tiparire");
		} else {
			isPrinting.set(index, false);
			data.put("sc", "0");
			data.put("msg", "No connection");
			closeConnection(index);
			callback.call(getKrollObject(), data);
		}
	}

	/**
	 * Inserts at position index, shifting later entries. List.add throws IndexOutOfBoundsException
	 * when index is above the current size. Each text gets a newline added.
	 */
	@Kroll.method
	public void addToBuffer(Integer index, String text) {
		this.mOutputBuffer.add(index, text + "\n");
	}

	/**
	 * Runs on the caller's thread. If the port cannot be opened it throws
	 * IllegalArgumentException("Invalid port"). Write errors are swallowed, and the buffer is then
	 * cleared and the port closed.
	 */
	@Kroll.method
	public void printBuffer(String port, int baudRate) {
		OutputStream os = null;
		SerialPort serial = null;

		try {
			serial = new SerialPort(new File(port), baudRate, 0);
		} catch (SecurityException e) {
			throw new IllegalArgumentException("Invalid port", e);
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid port", e);
		}
		os = serial.getOutputStream();
		if (this.mOutputBuffer.size() > 0) {
			try {
				// Takes the entry at position 0 and encodes it with the platform default charset.
				byte[] sendData = mOutputBuffer.remove(0).getBytes();
				for (int j = 0; j < sendData.length; j++) {
					os.write(sendData[j]);
					// The 10 ms pause per byte means a 20-byte line takes at least 200 ms.
					Thread.sleep(10);
				}
				os.write(0x0A);
			} catch (Exception ex) {

			}
			this.mOutputBuffer.clear();
		}
		serial.close();
	}

	/**
	 * Used for appending text directly by line and not to buffer
	 */
	@Kroll.method
	public void addToBufferLines(String text) {
		mOutputBufferLines.add(text + "\n");
	}

	/**
	 * Writes each non-empty buffered line to the slot's raw output stream, pausing 10 ms per line.
	 * The line buffer is static, so it is shared by all instances and slots. If the slot has no
	 * raw stream, as on a protocol link, nothing is written but sc 1 is still reported.
	 */
	@Kroll.method
	public void printBufferLines(final KrollFunction callback) {
		final int index = AirPrintProxy.index;
		final HashMap<String, String> dataReturn = new HashMap<String, String>();
		if (connected.get(index)) {
			doJob(new Runnable() {
				public void run() {
					String str = null;
					OutputStream ops = oStreams.get(index);
					if (ops != null) {
						try {

							for (String msg : mOutputBufferLines) {
								if (msg != null && msg.length() > 0) {
									// Each char is cut to its low byte: "é" (0xE9) stays 0xE9,
									// while "€" (0x20AC) becomes 0xAC.
									byte array[] = new byte[msg.length()];
									for(int i = 0 ; i < msg.length() ; i++){      
										array[i] = (byte) msg.charAt(i);    
									}
									ops.write(array);
									Thread.sleep(10);
								}
							}
						} catch (Exception e) {
							// Cleared before error so that a failed print does not leave lines for
							// the next job.
							mOutputBufferLines.clear();
							error("Printer error: " + e.getMessage(), callback, index);
							return;
						}
					}
					isPrinting.set(index, false);
					str = "";
					mOutputBufferLines.clear();
					dataReturn.put("sc", "1");
					dataReturn.put("msg", str);

					callback.call(getKrollObject(), dataReturn);
				}

			}, "Tiparire custom");
		}
	}

	/**
	 * Native view of the proxy: a TiCompositeLayout arranged by the "layout" property, where
	 * "horizontal" or "vertical" pick those arrangements and anything else keeps the default.
	 */
	public class AirPrintX extends TiUIView {
		public AirPrintX(TiViewProxy proxy) {
			super(proxy);
			// Pick the layout arrangement from the "layout" property
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
			if (proxy.hasProperty("layout")) {
				String layout = TiConvert.toString(proxy.getProperty("layout"));
				if (layout.equals("horizontal")) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if (layout.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
		}
	}
}
