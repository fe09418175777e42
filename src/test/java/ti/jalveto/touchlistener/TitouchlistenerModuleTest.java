/*
 * Checks TitouchlistenerModule.attachEvents against touches sent straight to a proxy's native view
 * under Robolectric. Each test builds ExampleProxy views, adds script-style listeners, attaches
 * with a dict of callbacks and a traverse flag, then sends MotionEvents and compares the ordered
 * list of recorded calls.
 */
package ti.jalveto.touchlistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Touch events through attachEvents, as the app's script attaches them. */
@RunWith(RobolectricTestRunner.class)
public class TitouchlistenerModuleTest {
	/**
	 * Every callback and listener appends here in call order; each access locks the list, since
	 * waitUntil polls it while calls may still arrive.
	 */
	private final List<String> calls = new ArrayList<String>();
	private TitouchlistenerModule module;

	private KrollFunction record(final String name) {
		return new KrollFunction() {
			public Object call(KrollObject krollObject, HashMap args) {
				synchronized (calls) {
					// Events fired through KrollProxy.fireEvent carry a "type" key and are
					// recorded by bare name; callbacks from the attachEvents dict arrive without
					// it and get "()" appended, so the assertions tell the two paths apart.
					calls.add(name + (args.containsKey("type") ? "" : "()"));
				}
				return null;
			}
		};
	}

	@Before
	public void setUp() {
		// KrollProxy takes the activity in front when it is created, so the activity is set up
		// before the module and any view.
		Robolectric.buildActivity(TiRootActivity.class).setup();
		module = new TitouchlistenerModule();
	}

	private static ExampleProxy view() {
		ExampleProxy p = new ExampleProxy();
		p.handleCreationDict(new KrollDict());
		return p;
	}

	private void listen(KrollProxy p, String... events) {
		for (String e : events) {
			p.addEventListener(e, record(e));
		}
	}

	private KrollDict callbacks() {
		KrollDict events = new KrollDict();
		for (String e : new String[] {"touchstart", "touchmove", "touchend", "touchcancel"}) {
			events.put(e, record(e));
		}
		return events;
	}

	private static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, y stays 10 and metaState 0, so only x changes
		// between touches.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
	}

	/** Waits, at most 15 s, until done holds. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// On timeout this returns quietly and the assertion that follows fails instead.
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
	}

	private List<String> calls() {
		synchronized (calls) {
			// A copy, so assertions compare a fixed snapshot.
			return new ArrayList<String>(calls);
		}
	}

	@Test
	public void touchesReachTheCallbacksAndFireAsEvents() {
		ExampleProxy p = view();
		listen(p, "touchstart", "touchmove", "touchend", "touchcancel", "click");
		View v = p.getOrCreateView().getNativeView();
		// False attaches to this view only, without walking its children.
		module.attachEvents(p, callbacks(), false);
		touch(v, MotionEvent.ACTION_DOWN, 10);
		touch(v, MotionEvent.ACTION_MOVE, 20);
		touch(v, MotionEvent.ACTION_MOVE, 20);
		touch(v, MotionEvent.ACTION_UP, 20);
		touch(v, MotionEvent.ACTION_DOWN, 10);
		touch(v, MotionEvent.ACTION_CANCEL, 10);
		// The repeated move is skipped, and a move within 10 px still ends in a click.
		assertEquals(List.of("touchstart()", "touchstart", "touchmove()", "touchmove", "touchend()", "touchend", "click",
			"touchstart()", "touchstart", "touchcancel()", "touchcancel"), calls());
	}

	@Test
	public void aMoveOfMoreThan10PxIsNoClick() {
		ExampleProxy p = view();
		listen(p, "click");
		View v = p.getOrCreateView().getNativeView();
		module.attachEvents(p, new KrollDict(), false);
		touch(v, MotionEvent.ACTION_DOWN, 10);
		// x goes from 10 to 21, a move of 11 px, one more than a click allows.
		touch(v, MotionEvent.ACTION_MOVE, 21);
		touch(v, MotionEvent.ACTION_UP, 21);
		assertTrue(calls().isEmpty());
	}

	@Test
	public void holdingStillFiresLongpressAndNoClick() throws Exception {
		ExampleProxy p = view();
		listen(p, "longpress", "longclick", "click");
		View v = p.getOrCreateView().getNativeView();
		module.attachEvents(p, new KrollDict(), false);
		long down = System.currentTimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, 10);
		// Two calls are longpress and longclick, both fired by the hold alone.
		waitUntil(() -> calls().size() >= 2);
		// Not before the module's 700 ms hold.
		assertTrue(System.currentTimeMillis() - down >= 700);
		touch(v, MotionEvent.ACTION_UP, 10);
		assertEquals(List.of("longpress", "longclick"), calls());
	}

	@Test
	public void traversingJoinsListeningChildrenAndDisablesTheRest() {
		ExampleProxy parent = view();
		ExampleProxy listening = view();
		ExampleProxy other = view();
		listen(listening, "click");
		parent.add(listening);
		parent.add(other);
		parent.getOrCreateView();
		// True walks the children: the listening child is joined and the one with no listener is
		// switched off.
		module.attachEvents(parent, new KrollDict(), true);
		assertEquals(false, other.getProperty("touchEnabled"));
		View child = listening.peekView().getNativeView();
		touch(child, MotionEvent.ACTION_DOWN, 10);
		touch(child, MotionEvent.ACTION_UP, 10);
		assertEquals(List.of("click"), calls());
	}

	@Test
	public void aViewMadeLaterIsJoinedOnceItExists() throws Exception {
		ExampleProxy p = view();
		listen(p, "click");
		// Attached before the native view exists, so the touch listener shows up only later and is
		// polled through the Robolectric shadow.
		module.attachEvents(p, new KrollDict(), false);
		View v = p.getOrCreateView().getNativeView();
		waitUntil(() -> shadowOf(v).getOnTouchListener() != null);
		touch(v, MotionEvent.ACTION_DOWN, 10);
		touch(v, MotionEvent.ACTION_UP, 10);
		assertEquals(List.of("click"), calls());
	}
}
