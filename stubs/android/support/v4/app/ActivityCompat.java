/*
 * Stand-in for the old support library's android.support.v4.app.ActivityCompat, which arouter-api
 * calls to start an activity (startActivity, startActivityForResult). The androidx class it
 * extends does the work.
 */
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
