/*
 * Notification person that holds only a name. toBundle writes that name plus fixed null and false
 * entries, and equality and hashing look only at the name.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class NotificationPerson {
    public String name;

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("name", this.name);
        bundle.putBundle("icon", null);
        bundle.putString("uri", null);
        bundle.putString("key", null);
        bundle.putBoolean("isBot", false);
        bundle.putBoolean("isImportant", false);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NotificationPerson)) {
            return false;
        }
        NotificationPerson notificationPerson = (NotificationPerson) obj;
        // Names are compared through Objects.toString, so two null names are equal; the
        // Boolean.FALSE terms never change the result.
        return Objects.equals(Objects.toString(this.name), Objects.toString(notificationPerson.name)) && Boolean.FALSE.equals(Boolean.FALSE) && Boolean.FALSE.equals(Boolean.FALSE);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, null, Boolean.FALSE, Boolean.FALSE);
    }
}
