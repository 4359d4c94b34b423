/*
 * Serializable wrapper that marks a Throwable as an error notification and compares wrappers by
 * the throwable they carry.
 */
package unnamed;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
    public final Throwable throwable;

    public ErrorNotification(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ErrorNotification) {
            Throwable throwable = ((ErrorNotification)obj).throwable;
            // Two wrappers are equal when they hold the same throwable or equal throwables; two
            // null throwables also match.
            return this.throwable == throwable || this.throwable != null && this.throwable.equals(throwable);
        } else
            return false;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null throwable; a null one throws NullPointerException here.
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationLite.Error[" + this.throwable + "]";
    }
}
