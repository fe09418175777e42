package ti.jalveto.touchlistener;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Called when the module is loaded. Calls nativeBootstrap.
 */
public class TitouchlistenerBootstrap implements KrollExternalModule
{
	public void bootstrap() {
		nativeBootstrap();
	}

	/**
	 * Declared native, so its body comes from a loaded native library.
	 */
	private native void nativeBootstrap();
}
