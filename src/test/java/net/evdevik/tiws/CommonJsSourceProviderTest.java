package net.evdevik.tiws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The module's JavaScript, read from the app's assets through the app's asset decryptor. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsSourceProviderTest {
	@Test
	public void readsTheModulesScriptsFromTheAppsAssets() {
		CommonJsSourceProvider provider = new CommonJsSourceProvider();
		assertEquals("exports.name = 'tiws';\n", provider.getSourceCode());
		assertEquals("exports.name = 'tiws';\n", provider.getSourceCode("${moduleid}/net.evdevik.tiws"));
		assertEquals("exports.open = function (url) { return url; };\n", provider.getSourceCode("socket"));
		assertNull(provider.getSourceCode("missing"));
	}
}
