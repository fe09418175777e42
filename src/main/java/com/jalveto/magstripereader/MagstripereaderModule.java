/*
 * Captures audio bursts from the microphone while a headset jack reports a device plugged in, and
 * decodes them into card data with CardDataParser. startMonitoring registers a headset-plug
 * receiver and, once RECORD_AUDIO is granted, opens a 44.1 kHz mono 16-bit AudioRecord. Recording
 * and a MonitorAudioTask start only while isDongleReady is true, so the receiver starts and stops
 * them as the jack changes. Each task waits for a loud sample, captures until a quarter second of
 * quiet, parses, hands the result to the script callback and chains the next task. The flags
 * initialized, monitoring, recording and isDongleReady, shared by the module and the receiver,
 * decide each step.
 */
package com.jalveto.magstripereader;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brandonlw.magstripe.CardDataParser;
import com.brandonlw.magstripe.ParseResult;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Magstripereader", id="com.jalveto.magstripereader")
public class MagstripereaderModule extends KrollModule {
	private static final String TAG = "com.jalveto.magreader";
	/**
	 * The permission request starts nothing by itself; once the user grants it, startMonitoring
	 * must be called again to open the recorder.
	 */
	private final static int RECORD_REQUEST_CODE = 101;

	// Constants
    private static final int frequency = 44100;
    /**
     * frequency also sets the quiet run that ends a capture: 0.25 * 44100 = 11025 samples.
     */
    private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	// Standard Debugging variables
	private static final boolean DBG = TiConfig.LOGD;

	// Internal state
    private boolean initialized = false;
    /**
     * True once startMonitoring has the permission and false after stopMonitoring; the receiver
     * resumes recording on a plug only while it is set.
     */
    private boolean monitoring = false;
    /**
     * True between startRecording and stop; it keeps a second task from starting over a running
     * one.
     */
    private boolean recording = false;
	/**
	 * Set from the latest headset broadcast: true only for state 1.
	 */
	private boolean isDongleReady = false;

	// Audio sampling
    private int bufferSize;
    /**
     * Replaced by each onPostExecute, so stopMonitoring and the receiver always cancel the newest
     * task.
     */
    private AsyncTask<Void, Void, ParseResult> task;
    private AudioRecord audioRecord;
    private HeadsetStateReceiver headsetStateReceiver;

    /**
     * Called from onPostExecute with each scan result.
     */
    private KrollFunction scanCallback;

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");
	}

	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		return "hello world";
	}

	@Kroll.method
	public void startMonitoring(KrollFunction callback) {
		Log.d(TAG, "Start monitoring");

		// A null callback keeps the earlier one; the receiver restarts monitoring with null for
		// this reason.
		if(callback != null) scanCallback = callback;

		// The receiver is registered once and unregistered in onDestroy, which clears initialized
		// so the next call registers it again.
		if (!initialized)
		{
			initialized = true;
			Activity ctx = getActivity();
			headsetStateReceiver = new HeadsetStateReceiver();
			// ACTION_HEADSET_PLUG is a sticky broadcast, so the new receiver also gets the current
			// plug state soon after registering, which may set isDongleReady and start recording.
			IntentFilter headsetChangedFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
			ctx.registerReceiver(headsetStateReceiver, headsetChangedFilter);
		}

		if (!recording) {
			// Without the permission, monitoring stays false and nothing records, so a plug event
			// won't start recording either.
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				Log.i(TAG, "Requesting permission...");

				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_REQUEST_CODE);

			} else {
				if (audioRecord == null) {
					try {
						// getMinBufferSize gives bytes, but the task uses bufferSize as a count of
						// shorts. Example: a minimum of 3584 gives 28672, and each read asks for
						// up to 28672 samples.
						bufferSize = 8* AudioRecord.getMinBufferSize(frequency, channelConfig, audioEncoding);
						// An exception from the constructor is swallowed, leaving audioRecord
						// null; the next call tries again.
						audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfig, audioEncoding, bufferSize);
					} catch (Exception e)
					{
					}

				}

				monitoring = true;

				// With no device plugged in, monitoring stays set and the receiver starts
				// recording once the plug broadcast arrives.
				if (isDongleReady) {

                    Log.i(TAG, "Starting to record");
                    recording = true;
                    audioRecord.startRecording();
                    task = new MonitorAudioTask();
                    task.execute(null, null, null);
                }
			}
		}
	}

	@Kroll.method
	public void stopMonitoring() {
		Log.d(TAG, "Stop monitoring");

		// Clearing monitoring stops the receiver from resuming on a later plug. After cancel,
		// AsyncTask calls onCancelled instead of onPostExecute, so no callback fires and no next
		// task is chained. audioRecord is kept for reuse and released only in onDestroy.
		monitoring = false;
		if (recording) {
			recording = false;
			task.cancel(true);
			audioRecord.stop();
		}
	}

	/**
	 * The activity is gone: the headset receiver is unregistered and the microphone released. A
	 * later startMonitoring registers and opens them again.
	 */
	@Override
	public void onDestroy(Activity activity) {
		// The task is cancelled and recording stopped before the recorder is released below.
		stopMonitoring();
		if (initialized) {
			initialized = false;
			activity.unregisterReceiver(headsetStateReceiver);
		}
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		super.onDestroy(activity);
	}

    private class HeadsetStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			Log.i(TAG, "HeadsetStateReceiver.onReceive");

			String action = intent.getAction();
			if (action.equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG))
			{
				// state is 1 when plugged and 0 when unplugged; a missing extra gives -1, which
				// counts as not ready.
				int state = intent.getIntExtra("state", -1);
				isDongleReady = (state == 1);
				Log.i(TAG, "isDongleReady: " + isDongleReady);

				if (isDongleReady) {
					if (monitoring && !recording) {
						// The restart goes through startMonitoring, so the permission is checked
						// again before recording.
						MagstripereaderModule.this.startMonitoring(null);
					}
				} else {
					// Stops as stopMonitoring does, but leaves monitoring set so that plugging
					// back in resumes recording.
					if (recording) {
						recording = false;
						task.cancel(true);
						audioRecord.stop();
					}
				}
			}
		}
	}

	private class MonitorAudioTask extends AsyncTask<Void, Void, ParseResult> {
		@Override
		protected ParseResult doInBackground(Void... params) {
            // Reused for every read in this task, each read filling up to bufferSize samples.
            short[] sampleBuffer = new short[bufferSize];
            ParseResult parseResult = null;

            boolean foundSample = false;

            // Ends after one capture has been parsed, on a cancel, or through the break below when
            // a read returns 0 or less.
            while (foundSample == false && !isCancelled()) {
                long sampleCount = audioRecord.read(sampleBuffer, 0, bufferSize);

                if (sampleCount > 0) {
                    for (int sampleIndex = 0; sampleIndex < sampleCount; sampleIndex++) {
                        // The short is compared as a double, so only samples of 656 and up start a
                        // capture; negative peaks never do.
                        if (sampleBuffer[sampleIndex] >= 655.36) {
                            ByteArrayOutputStream audioBytes = new ByteArrayOutputStream();
                            //note: dataOutputStream.writeShort(...) handles endianness differently, so using ByteArrayOutputStream for writing shorts and converting to short[] once complete
                            for (; sampleIndex < sampleCount; sampleIndex++) {
                                // Copies from the triggering sample to the end of this read, low
                                // byte first. write keeps the low 8 bits, so -2 (0xFFFE) becomes
                                // 0xFE then 0xFF.
                                audioBytes.write(sampleBuffer[sampleIndex] & 0xff);
                                audioBytes.write(sampleBuffer[sampleIndex] >> 8);
                            }

                            // Keep reading until a quarter second of samples in a row
                            // stays below the threshold, or the read fails.
                            boolean readingMoreData = true;
                            // Counts consecutive quiet samples across reads; any sample at or
                            // beyond 656 in either sign resets it to 0.
                            long barelySaturatedSamples = 0;

                            while (readingMoreData) {
                                long moreSampleCount = audioRecord.read(sampleBuffer, 0, bufferSize);
                                // A count of 0 (a stopped recorder) or below (an error code) ends
                                // the capture, as does a cancel. The loop below does nothing with it.
                                if (moreSampleCount <= 0 || isCancelled()) {
                                    readingMoreData = false;
                                }

                                for (int innerSampleIndex = 0; innerSampleIndex < moreSampleCount; innerSampleIndex++) {
                                    audioBytes.write(sampleBuffer[innerSampleIndex] & 0xff);
                                    audioBytes.write(sampleBuffer[innerSampleIndex] >> 8);
                                    if (sampleBuffer[innerSampleIndex] >= 655.36 ||
                                            sampleBuffer[innerSampleIndex] <= -655.36) {
                                        barelySaturatedSamples = 0;
                                    } else {
                                        barelySaturatedSamples++;
                                    }
                                }

                                // 0.25 * 44100 = 11025 quiet samples in a row end the capture.
                                if (barelySaturatedSamples >= 0.25f * frequency) {
                                    readingMoreData = false;
                                }
                            }


                            byte[] audioBytesArray = audioBytes.toByteArray();
                            short[] audioDataSamples = new short[audioBytesArray.length / 2];
                            for (int i = 0; i < audioDataSamples.length; i++) {
                                // The low byte is masked to 0..255 and the high byte keeps its
                                // sign, so 0xFE, 0xFF rebuilds to 0xFE | (-1 << 8) = -2.
                                audioDataSamples[i] = (short) ((audioBytesArray[i * 2] & 0xff) | (audioBytesArray[i * 2 + 1] << 8));
                            }

							// An errorCode of 0 means success; any other value is an error code.
							parseResult = CardDataParser.Parse(audioDataSamples);
                            if (parseResult.errorCode != 0) {
								// Reverse audioDataSamples and parse again
								for (int i = 0; i < audioDataSamples.length / 2; i++) {
									short swap = audioDataSamples[i];
									audioDataSamples[i] = audioDataSamples[audioDataSamples.length - i - 1];
									audioDataSamples[audioDataSamples.length - i - 1] = swap;
								}
								parseResult = CardDataParser.Parse(audioDataSamples);
							}

                            // The break leaves the sample loop and foundSample ends the outer
                            // loop, so each task returns at most one parse.
                            foundSample = true;

                            break;
                        }
                    }
                } else
                    break;
            }

            return parseResult;
		}

		@Override
		protected void onPostExecute(ParseResult result) {
            // msg goes only to the log; errorMsg goes to the callback and becomes null on success.
            String msg = "Parse Error";
            String errorMsg = msg;

            if (result != null) {
                msg = "Data:\r\n"+result.data+"\r\n\r\n";
                if (result.errorCode == 0) {
                    msg += "Success";
				    errorMsg = null;
                } else {
                    String errorCodeStr = Integer.toString(result.errorCode);
                    // Codes -1 to -6 get names; any other code keeps its number as text, for
                    // example "-7".
                    switch (result.errorCode) {
	                    case -1:
	                        errorCodeStr = "NOT_ENOUGH_PEAKS";
	                        break;
	                    case -2:
	                        errorCodeStr = "START_SENTINEL_NOT_FOUND";
	                        break;

	                    case -3:
	                        errorCodeStr = "PARITY_BIT_CHECK_FAILED";
	                        break;

	                    case -4:
	                        errorCodeStr = "LRC_PARITY_BIT_CHECK_FAILED";
	                        break;

	                    case -5:
	                        errorCodeStr = "LRC_INVALID";
	                        break;

	                    case -6:
	                        errorCodeStr = "NOT_ENOUGH_DATA_FOR_LRC_CHECK";
							break;
                    }
                    msg += "Error: "+errorCodeStr;
					errorMsg = errorCodeStr;
                }
                Log.d(TAG, msg);
            } else
                Log.d(TAG, msg);

			//  call result callback
			HashMap args = new HashMap();
			// A null result, reached when a read fails before any loud sample, reports success
			// false, message "Parse Error" and data null.
			args.put("success", result != null && result.errorCode == 0);
			args.put("message", errorMsg);
			args.put("data", result == null ? null : result.data);
			// onPostExecute runs on the UI thread, so the script callback is called from there.
			scanCallback.call(MagstripereaderModule.this.getKrollObject(), new KrollDict(args));

			// call scan again
			task = new MonitorAudioTask();
			task.execute(null, null, null);
		}
	}

	@Kroll.getProperty
	public String getExampleProp() {
		Log.d(TAG, "get example property");
		return "hello world";
	}
	
	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(TAG, "set example property: " + value);
	}
}
