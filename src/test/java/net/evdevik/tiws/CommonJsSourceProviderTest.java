/*
 * Compares what CommonJsSourceProvider returns with the module's script file on disk, read as
 * UTF-8: the main script comes back for no argument and for its ${moduleid} path, a second script
 * by its short name, and null for a name with no script.
 */
package net.evdevik.tiws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The module's JavaScript, read from the app's assets through the app's asset decryptor. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsSourceProviderTest {
	@Test
	public void readsTheModulesScriptsFromTheAppsAssets() throws Exception {
		CommonJsSourceProvider provider = new CommonJsSourceProvider();
		String main = new String(Files.readAllBytes(Paths.get("src/main/assets/Resources/net.evdevik.tiws/net.evdevik.tiws.js")),
			StandardCharsets.UTF_8);
		assertEquals(main, provider.getSourceCode());
		assertEquals(main, provider.getSourceCode("${moduleid}/net.evdevik.tiws"));
		assertEquals("exports.open = function (url) { return url; };\n", provider.getSourceCode("socket"));
		// A name with no script gives null rather than an exception.
		assertNull(provider.getSourceCode("missing"));
	}
}
