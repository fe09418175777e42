// Stand-in for the third-party Titanium module firebase.core (served by no registry): its bootstrap only.
package firebase.core;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
