// Stand-in for the maker's base library (not served).
package com.viterbi.common.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
