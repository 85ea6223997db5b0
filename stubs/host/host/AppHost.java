// Part of the host stand-in: Robolectric stands in for Android here. Shared by the start
// command (StartApp) and the tests: the backend replacement, the main looper, and the
// state that Android drops with the process and a JVM keeps between runs.
package host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public final class AppHost {
    static {
        // On Android the VM is Dalvik; Retrofit delivers its callbacks on the main thread only there.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static BackendServer backend;

    private AppHost() {
    }

    /** Starts the backend replacement (once) serving the given folder of stubs/backend. */
    public static BackendServer serve(String folder) throws IOException {
        File root = new File("stubs/backend", folder);
        if (backend == null) backend = new BackendServer(root);
        backend.serve(root);
        return backend;
    }

    /**
     * Installs an app on the device. The ads config's depend_pkg is split on a hidden separator,
     * here empty, so only one-letter package names can match: stubs/backend names "x".
     */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds or the time (ms) is up; answers the condition. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /** Creates the manifest's content providers, as Android does when it starts the app's process. */
    @SuppressWarnings("unchecked")
    public static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** Drops the singletons that a new process would not have. */
    public static void endProcess() throws ReflectiveOperationException {
        Object processOwner = ProcessLifecycleOwner.get();
        Object[][] fresh = {
            {"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true},
            {"mRegistry", new LifecycleRegistry((LifecycleOwner) processOwner)},
        };
        for (Object[] f : fresh) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(processOwner, f[1]);
        }
        String[][] statics = {
            {"app.util.PrefsManager", "instance"}, {"app.util.RemoteConfigManager", "instance"},
            {"app.banner.BannerManager", "instance"}, {"calvofen.billing.BillingManager", "instance"},
            {"calvofen.ads.AdManager", "instance"}, {"app.network.ApiClient", "retrofit"},
            {"app.network.ApiClient", "httpClient"}, {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
            {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"},
        };
        for (String[] s : statics) {
            Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
