// Stand-in for the third-party Titanium module ti.barcode (served by no registry): its bootstrap only.
package ti.barcode;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
