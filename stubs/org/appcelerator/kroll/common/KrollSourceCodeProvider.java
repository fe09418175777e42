// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll.common;

/** Hands a module's JavaScript source to the runtime. */
public interface KrollSourceCodeProvider {
	String getSourceCode();

	String getSourceCode(String normalizedUrl);
}
