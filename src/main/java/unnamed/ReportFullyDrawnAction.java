/*
 * No-argument function that tells the held activity it is fully drawn and returns null.
 */
package unnamed;

public final class ReportFullyDrawnAction implements NoArgFunction {

    public final androidx.fragment.app.p activity;

    public ReportFullyDrawnAction(androidx.fragment.app.p activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
