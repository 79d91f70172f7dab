// Stand-in for the DLNA cast library: no renderer is on this machine.
package com.android.cast.dlna.dmc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The renderers: the comma-separated friendly names of the system property dlna.renderers. */
public class DLNACastManager {
    private static final DLNACastManager INSTANCE = new DLNACastManager();
    private final Map<String, Device<?, ?, ?>> devices = new LinkedHashMap<>();
    private final List<OnDeviceRegistryListener> listeners = new ArrayList<>();

    public static DLNACastManager getInstance() {
        return INSTANCE;
    }

    public void bindCastService(Context context) {
    }

    public void unbindCastService(Context context) {
    }

    public void registerDeviceListener(OnDeviceRegistryListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(OnDeviceRegistryListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignores type and maxSeconds and sends no UPnP search, unlike the library; each call reports
     * every known name to every listener again, even devices already reported.
     */
    public void search(String type, int maxSeconds) {
        for (String name : System.getProperty("dlna.renderers", "").trim().split("\\s*,\\s*")) {
            if (!name.isEmpty()) {
                devices.computeIfAbsent(name, n -> new Device<>(new DeviceDetails(n)));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnDeviceRegistryListener listener : new ArrayList<>(listeners)) {
                for (Device<?, ?, ?> device : devices.values()) {
                    listener.onDeviceAdded(device);
                }
            }
        });
    }

    public String cast(Device<?, ?, ?> device, String path) {
        String message = device.getDetails().getFriendlyName() + " plays " + path;
        Log.i("DLNACastManager", message);
        return message;
    }
}
