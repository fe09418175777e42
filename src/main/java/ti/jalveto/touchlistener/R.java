package ti.jalveto.touchlistener;

public final class R
{
	private R() {
	}
}
