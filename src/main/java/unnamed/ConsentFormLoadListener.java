/*
 * Callback that receives the loaded consent form after a successful load.
 */
package unnamed;

public interface ConsentFormLoadListener {
    void onConsentFormLoadSuccess(LoadedConsentForm consentForm);
}
