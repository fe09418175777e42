package net.evdevik.tiws;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider
{
	public String getSourceCode() {
		return getSourceCode("net.evdevik.tiws");
	}

	public String getSourceCode(final String normalizedUrl) {
		String path = "Resources/net.evdevik.tiws/";
		String id = "net.evdevik.tiws";

		// The module id placeholder loads the main script; any other URL names a file, e.g. "foo"
		// reads Resources/net.evdevik.tiws/foo.js.
		if (normalizedUrl.equals("${moduleid}/net.evdevik.tiws")) {
			id = "net.evdevik.tiws";
		} else {
			id = normalizedUrl;
		}

		return KrollAssetHelper.readAsset(path + id + ".js");
	}
}
