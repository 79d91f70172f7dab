/*
 * Application that initialises the blankj utility library at start-up and keeps app-wide state for
 * the screens.
 */
package com.telmemex.manager.common;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;

import org.fourthline.cling.model.meta.Device;

public class App extends Application {
    /**
     * The chosen cast renderer. LocalScreenActivity reads its current value each time a file is
     * tapped.
     */
    public MutableLiveData<Device> deviceMutableLiveData = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
