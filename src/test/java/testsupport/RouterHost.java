package testsupport;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The device's part of ARouter, which the JVM lacks. On a device ARouter finds its generated
 * route tables by scanning the APK's dex files and keeps their names in its route cache; here they
 * are classes on the class path. Call {@link #prepare} with the Application before the app runs
 * Navigator.init.
 */
public final class RouterHost {

    private RouterHost() {
    }

    /**
     * Writes ARouter's route cache for this app's version (as ARouter itself does after a scan)
     * and forgets the router state that an earlier test's Application left in ARouter's statics,
     * so that the next ARouter.init runs for this Application.
     */
    public static void prepare(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses())
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The classes of ARouter's routes package: the app's generated tables and arouter-api's own. */
    private static Set<String> routeClasses() throws Exception {
        Set<String> names = new HashSet<>();
        String pkg = Consts.ROUTE_ROOT_PAKCAGE;
        Enumeration<URL> dirs = RouterHost.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            for (File file : new File(dirs.nextElement().toURI()).listFiles()) {
                String name = file.getName();
                if (name.endsWith(".class")) {
                    names.add(pkg + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
