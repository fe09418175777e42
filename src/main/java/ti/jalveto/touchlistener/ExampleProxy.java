package ti.jalveto.touchlistener;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

/**
 * This is a proxy, where you can call methods and manage properties on the view.
 * The createView method returns the view class, where we define what widgets we actually create/manage.
 */
@Kroll.proxy(creatableInModule = TitouchlistenerModule.class)
public class ExampleProxy extends TiViewProxy {

	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Standard view creator method. You should return an instance of
     * your view implementation here.
     */
	@Override
	public TiUIView createView(Activity activity) {
		// Both auto-fill flags are set so the view stretches to its parent's full width and
		// height.
		ExampleView view = new ExampleView(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	/**
	 * Called when the view processes keys in the creation dictionary
     */
	@Override
	public void handleCreationDict(KrollDict dict) {
		super.handleCreationDict(dict);

		// The message is only logged and never stored, so getMessage keeps returning its fixed
		// text.
		if (dict.containsKey("message")) {
			Log.d(LCAT, "example created with message: " + dict.get("message"));
		}
	}

	/**
	 * Logs the given message.
	 */
	@Kroll.method
	public void printMessage(String message) {
		Log.d(LCAT, "printing message: " + message);
	}

	/**
	 * Logs an attempt to set the message; the value is not stored.
     */
	@Kroll.setProperty
	public void setMessage(String message) {
		Log.d(LCAT, "Tried setting module message to: " + message);
	}

	/**
	 * Returns a fixed message.
     */
	@Kroll.getProperty
	public String getMessage() {
		return "Hello World from my module";
	}


	/**
	 * Standard Titanium view implementation
	 */
	private class ExampleView extends TiUIView
	{
		public ExampleView(TiViewProxy proxy)
		{
			super(proxy);

			// A missing layout property, or any value other than horizontal or vertical, keeps the
			// default arrangement.
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;

			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
				if (layoutProperty.equals("horizontal")) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}

			// The chosen arrangement is applied through a composite layout that becomes this
			// view's native view.
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}

		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}
	}
}
