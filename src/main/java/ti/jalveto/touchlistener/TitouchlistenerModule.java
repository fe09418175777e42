/*
 * Turns Android touch events on a Titanium view into touchstart, touchmove, touchend and
 * touchcancel, each passed to the matching callback in the events dictionary and fired on the view
 * proxy, and derives click, longpress and longclick from the gesture. Gesture state lives in
 * module fields, so every view attached through one module shares it. A view whose native view
 * does not exist yet is attached later by a polling timer.
 */
package ti.jalveto.touchlistener;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;

@Kroll.module(name = "Titouchlistener", id = "ti.jalveto.touchlistener")
public class TitouchlistenerModule extends KrollModule
{
	// Standard Debugging variables
	private static final String TAG = "ti.jalveto.touchlistener";
	
	private float startX = -1, startY = -1, lastX = -1, lastY = -1;
	/**
	 * Set once the finger leaves the 10-pixel start box; read on the longpress timer thread.
	 */
	private volatile boolean hasMoved;
	private long startTs;
	private Timer longpressTimer;
	/**
	 * True once longpress fired or the gesture ended; it blocks both a later longpress and the
	 * click.
	 */
	private volatile boolean longpressFired;
	private int postlayout;
	
	private boolean initialized = false;
	
	public TitouchlistenerModule() {
		longpressTimer = new Timer();
	}
	
	
	@Kroll.method
	public void attachEvents(final TiViewProxy vp, final KrollDict events, @Kroll.argument(optional = true) boolean traverse) {
	
	final boolean recursive = traverse;
	final TiViewProxy view = vp;
	
	final View.OnTouchListener listener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			Log.d(TAG, "called onTouch: "+event.getAction()+", view: "+v.toString());
			String evt = null;
			boolean doPropagate = true;
			
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				evt = "touchstart";
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
				evt = "touchmove";
			else if (event.getAction() == MotionEvent.ACTION_UP)
				evt = "touchend";
			else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				evt = "touchcancel";
			
			final long ts = System.nanoTime();
			
			final KrollDict eventDict = new KrollDict();
			eventDict.put("x", event.getX());
			eventDict.put("y", event.getY());
			eventDict.put("rawX", event.getRawX());
			eventDict.put("rawY", event.getRawY());
			
			// A move to the exact raw point of the previous event is not reported again, though
			// the positions below are still updated.
			if (evt == "touchmove" && lastX == event.getRawX() && lastY == event.getRawY()) {
				// one event fired by random already... skip this one
			} else {
				if (evt != null && events.get(evt) != null)
					((KrollFunction)events.get(evt)).call(getKrollObject(), eventDict);
					
				if (evt != null) {
					view.fireEvent(evt, eventDict, true);
					Log.d(TAG, "Fired event: "+evt);
				}
			}
			
			lastX = event.getRawX();
			lastY = event.getRawY();
			
			if (evt == "touchstart") {
				hasMoved = false;
				longpressFired = false;
				startX = lastX;
				startY = lastY;
				startTs = ts;
				// Cancelling drops any pending longpress from an earlier gesture; a cancelled
				// Timer cannot schedule again, so a new one is made.
				longpressTimer.cancel();
				longpressTimer.purge();
				longpressTimer = new Timer();
				longpressTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (!longpressFired && !hasMoved) {
							longpressFired = true;
							
							view.fireEvent("longpress", eventDict, true);
							view.fireEvent("longclick", eventDict, true);
							Log.d(TAG, "Fired longpress event");
						}
					}
				}, 700);
				
            } else if(evt == "touchmove") {
				// A start at (100,100) and a move to (108,111) sets hasMoved, since the y offset
				// of 11 exceeds 10.
				if (Math.abs(lastX - startX) > 10 || Math.abs(lastY - startY) > 10)
					hasMoved = true;
            } else if (evt == "touchend" || evt == "touchcancel") {
				lastX = -1;
				lastY = -1;
				
				if (!hasMoved && evt == "touchend" && longpressFired == false) {
					view.fireEvent("click", eventDict, true);
					Log.d(TAG, "Fired click event");
				}
				
				longpressFired = true;
            }
			
			// Returning true only for ACTION_DOWN tells Android this view wants the rest of the
			// gesture; later events return false.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				doPropagate = true;
			else
				doPropagate = false;
				
			return doPropagate;	
		}
	};
	
	Runnable run = new Runnable() {
		public void run() {
			// When recursive, children without click, longpress or longclick listeners get
			// touchEnabled false; the others get this listener and their own recursive attach.
			view.peekView().getNativeView().setOnTouchListener(listener);
			if (recursive) {
				for (TiViewProxy c : view.getChildren()) {
					boolean setListener = c.hasListeners("click") || c.hasListeners("longpress") || c.hasListeners("longclick");
					if (!setListener) {
						c.setPropertyAndFire("touchEnabled", false);
					} else {
						c.peekView().getNativeView().setOnTouchListener(listener);
						attachEvents(c, events, recursive);
					}
				}
			}
		}
	};
	
	// The first tick that sees the native view only sets ready, so run executes one 200 ms period
	// later, then the timer stops.
	if (view.peekView() == null) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			boolean ready = false;
			
			@Override
			public void run() {
				if (view.peekView() != null) {
					if (!ready) {
						ready = true;
					} else {
						run.run();
						timer.cancel();
						timer.purge();
					}
				}
			}
		}, 200, 200);
	} else run.run();
	
	}
	
	public static void onAppCreate(TiApplication app) {
		// put module init code that needs to run when the application is created
	}
}
