/*
 * Base for observables that wrap a single upstream source; a null source is rejected at
 * construction.
 */
package unnamed;

public abstract class UpstreamObservable<T> extends BaseObservable {
	public final BaseObservable source;

	public UpstreamObservable(BaseObservable source) {
		AppUtils.checkNotNull(source, "source is null");
		this.source = source;
	}
}
