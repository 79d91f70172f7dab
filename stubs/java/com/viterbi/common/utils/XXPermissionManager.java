// Stand-in for the maker's base library (not served).
package com.viterbi.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissionManager {
    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (MANAGE.equals(permission) ? !Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPersmissionsWithoutRepeat(Fragment fragment, boolean showTip, boolean repeat, PermissionListener listener, String... permissions) {
        requestPersmissionsWithoutRepeat(fragment.requireActivity(), showTip, repeat, listener, permissions);
    }

    public static void requestPersmissionsWithoutRepeat(FragmentActivity activity, boolean showTip, boolean repeat, PermissionListener listener, String... permissions) {
        List<String> runtime = new ArrayList<>(Arrays.asList(permissions));
        runtime.remove(MANAGE);
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        registry.register("permissions", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            if (result.containsValue(false) || isGranted(activity, permissions)) {
                listener.requestResult(!result.containsValue(false));
            } else {
                Intent settings = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                registry.register("settings", new ActivityResultContracts.StartActivityForResult(),
                        answer -> listener.requestResult(isGranted(activity, permissions))).launch(settings);
            }
        }).launch(runtime.toArray(new String[0]));
    }

    public interface PermissionListener {
        void requestResult(boolean success);
    }
}
