/*
 * Binding for the remote tab. It holds the grid of appliance categories whose rows the test taps
 * to reach a brand list.
 */
package com.telmemex.manager.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmemex.manager.R;

public final class FraMainTwoBinding {
    public final RecyclerView ryDevice;

    public FraMainTwoBinding(View rootView) {
        ryDevice = rootView.findViewById(R.id.ry_device);
    }
}
