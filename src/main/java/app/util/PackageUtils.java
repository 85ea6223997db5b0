/*
 * Package helpers: an installed-package check built on PackageManager lookups, and a launcher that
 * opens a store or web page for a target package, falling back step by step when no app handles
 * the intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import calvofen.core.StringCipher;

import com.pelvitix.calvofen.MainApp;

public class PackageUtils {

    public static PackageInfo getPackageInfo2(final Context context, String packageName) {
        // A null context falls back to the application instance. An empty name, or any lookup
        // error such as the package not being installed, gives null.
        Context contextHelper = context == null ? MainApp.getInstance() : context;
        if (TextUtils.isEmpty(packageName)) return null;
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic package info, which is enough to prove the package
            // exists.
            int flags = 0;
            packageInfo = contextHelper.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable ignored) {
        }
        return packageInfo;
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        return (getPackageInfo2(context, packageName) != null);
    }

    public static void openAppOrStore(Context context, String target, String market, String referral) {
        // target and referral must be non-null; an empty target does nothing.
        if (target.isEmpty()) return;

        // A non-empty referral replaces target in the URI.
        Uri uri = Uri.parse(referral.isEmpty() ? StringCipher.decrypt("") + target : StringCipher.decrypt("") + referral);
        Intent intent = new Intent(StringCipher.decrypt(""), uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Three attempts in order: the intent pinned to the decrypted package, then pinned to
        // market, then a fresh intent with a second URI and no package. Each attempt runs only if
        // the previous startActivity threw, and a failure of the last is ignored.
        try {
            intent.setPackage(StringCipher.decrypt(""));
            context.startActivity(intent);
        } catch (Exception ignored) {
            try {
                intent.setPackage(market);
                context.startActivity(intent);
            } catch (Exception ex) {
                uri = Uri.parse(referral.isEmpty() ? StringCipher.decrypt("") + target : StringCipher.decrypt("") + referral + StringCipher.decrypt(""));
                intent = new Intent(StringCipher.decrypt(""), uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                } catch (Exception ignored1) {
                }
            }
        }
    }
}
