/*
 * A Titanium view proxy whose native view is an empty TiCompositeLayout, arranged according to the
 * proxy's layout property. Its other members only log or return fixed text: the creation dict's
 * message is logged, printMessage and the message setter log their argument, and the getter
 * returns a constant.
 */
package com.jalveto.magstripereader;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=MagstripereaderModule.class)
public class ExampleProxy extends TiViewProxy {
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;

	@Override
	public TiUIView createView(Activity activity) {
        TiUIView view = new ExampleView(this);
        // Both autoFills flags let the view stretch to its parent's height and width.
        view.getLayoutParams().autoFillsHeight = true;
        view.getLayoutParams().autoFillsWidth = true;

        return view;
    }

	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);
		if (options.containsKey("message")) {
			Log.d(LCAT, "example created with message: " + options.get("message"));
		}
	}
	@Kroll.method
	public void printMessage(String message) {
		Log.d(LCAT, "printing message: " + message);
	}
	@Kroll.setProperty
	public void setMessage(String message) {
		// The value is only logged, never stored, so getMessage keeps returning its fixed text.
		Log.d(LCAT, "Tried setting module message to: " + message);
	}
	@Kroll.getProperty 
	public String getMessage() {
		return "Hello World from my module";
	}

    private class ExampleView extends TiUIView {

        public ExampleView(TiViewProxy proxy) {
            super(proxy);
            TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
            // Only "horizontal" and "vertical" change the arrangement, matched case-sensitively;
            // "Vertical", any other value, or no property keeps DEFAULT.
            if (proxy.hasProperty("layout")) {
                String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
                if (layoutProperty.equals("horizontal")) {
                    arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
                } else if (layoutProperty.equals("vertical")) {
                    arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
                }
            }

            TiCompositeLayout view = new TiCompositeLayout(proxy.getActivity(), arrangement);
            setNativeView(view);
        }

        @Override
        public void processProperties(KrollDict d) {
            super.processProperties(d);
        }
    }
}
