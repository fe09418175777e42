// Stand-in for the third-party Titanium module ti.cloudpush (served by no registry): its bootstrap only.
package ti.cloudpush;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
