/*
 * Stand-in for the old support library's android.support.v4.app.ActivityOptionsCompat, which
 * arouter-api takes in Postcard.withOptionsCompat and reads with toBundle(). It wraps the androidx
 * options.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
