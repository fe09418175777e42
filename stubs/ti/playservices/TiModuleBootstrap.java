// Stand-in for the third-party Titanium module ti.playservices (served by no registry): its bootstrap only.
package ti.playservices;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
