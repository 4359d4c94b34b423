/*
 * Runnable that holds a FirebaseInstallations instance and a registration flag, and passes both to
 * one of two static FirebaseInstallations methods, chosen by type.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTask implements Runnable {

    public final FirebaseInstallations firebaseInstallations;
    public final boolean isRegistrationRequest;
    public final int type;

    public InstallationsTask(FirebaseInstallations firebaseInstallations, boolean isRegistrationRequest, int type) {
        this.type = type;
        this.firebaseInstallations = firebaseInstallations;
        this.isRegistrationRequest = isRegistrationRequest;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean isRegistrationRequest = this.isRegistrationRequest;
        FirebaseInstallations firebaseInstallations = this.firebaseInstallations;
        // Only 0 selects c. Every other value, negative ones included, goes to b.
        switch (type) {
            case 0:
                FirebaseInstallations.c(firebaseInstallations, isRegistrationRequest);
                break;
            default:
                FirebaseInstallations.b(firebaseInstallations, isRegistrationRequest);
                break;
        }
    }
}
