/*
 * Bootstraps the module on load by passing control to a native method.
 */
package net.evdevik.tiws;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
