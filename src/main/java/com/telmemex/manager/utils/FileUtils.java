/*
 * Recursively copies an assets folder to a destination path. Any asset path that lists no children
 * is treated as a file and streamed out.
 */
package com.telmemex.manager.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.IOException;

public class FileUtils {

    /** Copies the assets folder assetDir, sub-folders included, to destDir. */
    public static void doCopy(Context context, String assetDir, String destDir) throws IOException {
        String[] names = context.getAssets().list(assetDir);
        // A file lists no children, so recursion ends here. For example, doCopy(bin, dest) visits
        // bin/tv, then writes each file under it to the same relative path under dest.
        if (names == null || names.length == 0) {
            FileIOUtils.writeFileFromIS(destDir, context.getAssets().open(assetDir));
            return;
        }
        for (String name : names) {
            // Child paths are joined with a slash on both sides, so the destination tree mirrors
            // the asset tree.
            doCopy(context, assetDir + "/" + name, destDir + "/" + name);
        }
    }
}
