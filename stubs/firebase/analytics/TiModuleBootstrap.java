// Stand-in for the third-party Titanium module firebase.analytics (served by no registry): its bootstrap only.
package firebase.analytics;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
