/*
 * Binds the renderer search popup: the close icon, the search button and the list of devices found
 * so far.
 */
package com.telmemex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmemex.manager.R;

public final class PopupWindowDevicesSearchBinding {
    private final View rootView;
    public final ImageView ivFault;
    public final Button btSearch;
    public final RecyclerView rvDevices;

    public PopupWindowDevicesSearchBinding(View rootView) {
        this.rootView = rootView;
        ivFault = rootView.findViewById(R.id.iv_fault);
        btSearch = rootView.findViewById(R.id.bt_search);
        rvDevices = rootView.findViewById(R.id.rv_devices);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root stands alone. The test
     * finds rv_devices and bt_search inside the popup's content view, which shows that this root
     * becomes that content. In the test, iv_fault closes the popup.
     */
    public static PopupWindowDevicesSearchBinding inflate(LayoutInflater inflater) {
        return new PopupWindowDevicesSearchBinding(inflater.inflate(R.layout.popup_window_devices_search, null, false));
    }
}
