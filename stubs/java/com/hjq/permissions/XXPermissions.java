// Stand-in for XXPermissions (com.hjq.permissions): checks the permissions, asks the system for the
// missing ones through the activity, then reports what is granted and what is denied. All-files
// access (API 30+) is asked for on its settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Permissions are requested here without first checking that they are declared in the manifest;
 * the library checks that in debug builds and throws when one is missing.
 */
public final class XXPermissions {
    private static final AtomicInteger requestCount = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT < 30) {
                // Before API 30, all-files access is the pair of storage permissions.
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<String> runtime = new ArrayList<>();
        boolean allFiles = false;
        for (String p : permissions) {
            if (isGranted(context, p)) continue;
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(p)) allFiles = true;
            else runtime.add(p);
        }
        // In this stub the system is asked only from a ComponentActivity; any other context gets a
        // report of the current state with nothing asked for. The library can ask from any
        // activity.
        if (!(activity instanceof ComponentActivity) || (runtime.isEmpty() && !allFiles)) {
            report(activity, callback, false);
            return;
        }
        ComponentActivity owner = (ComponentActivity) activity;
        boolean askAllFiles = allFiles;
        Runnable afterRuntime = () -> {
            if (askAllFiles && !isGranted(owner, Permission.MANAGE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + owner.getPackageName()));
                launch(owner, new ActivityResultContracts.StartActivityForResult(), intent,
                        () -> report(owner, callback, true));
            } else {
                report(owner, callback, true);
            }
        };
        if (runtime.isEmpty()) afterRuntime.run();
        else launch(owner, new ActivityResultContracts.RequestMultiplePermissions(),
                runtime.toArray(new String[0]), afterRuntime);
    }

    /** Opens the system page where the user grants {@code permissions} by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent;
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Build.VERSION.SDK_INT >= 30 && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract, I input, Runnable then) {
        List<ActivityResultLauncher<I>> holder = new ArrayList<>(1);
        holder.add(activity.getActivityResultRegistry().register(
                "XXPermissions#" + requestCount.incrementAndGet(), contract, result -> {
                    holder.get(0).unregister();
                    then.run();
                }));
        holder.get(0).launch(input);
    }

    private void report(Activity activity, OnPermissionCallback callback, boolean asked) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (isGranted(context, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= asked && !Permission.MANAGE_EXTERNAL_STORAGE.equals(p)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    private static boolean isGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true;
        if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) return false;
        try {
            return Environment.isExternalStorageManager();
        } catch (RuntimeException e) {
            return false; // the package of this uid is unknown (as on a JVM host): no access granted
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
