/*
 * Stand-in for the old support library's android.support.v4.app.Fragment, whose resources clash
 * with androidx: ARouter's compiler looks the type up, and arouter-api sets a fragment route's
 * arguments through it. The androidx Fragment does the work.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
