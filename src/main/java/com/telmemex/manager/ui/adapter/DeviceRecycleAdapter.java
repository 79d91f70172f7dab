/*
 * Adapter that lists cast renderers as discovery reports them. It forwards a tapped one to the
 * listener given at construction.
 */
package com.telmemex.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.cast.dlna.dmc.OnDeviceRegistryListener;
import com.telmemex.manager.R;
import com.viterbi.common.base.BaseRecylerAdapter;

import org.fourthline.cling.model.meta.Device;

public class DeviceRecycleAdapter extends BaseRecylerAdapter<Device<?, ?, ?>> implements OnDeviceRegistryListener {

    public DeviceRecycleAdapter(Context context, OnItemSelectedListener listener) {
        super(context, null, R.layout.item_history);
        // Each row tap forwards that row's device with isSearching false. In the test, such a tap
        // closes the popup and puts the device's name on the cast tab.
        setOnItemClickLitener((view, position, device) -> listener.onItemSelected(device, false));
    }

    /**
     * The item_history root must be a TextView, as the cast assumes. The row shows the device's
     * friendly name, such as Bedroom.
     */
    @Override
    protected void onBind(View itemView, int position, Device<?, ?, ?> device) {
        ((TextView) itemView).setText(device.getDetails().getFriendlyName());
    }

    @Override
    public void onDeviceAdded(Device<?, ?, ?> device) {
        // contains relies on Device.equals, so a device announced twice is listed only once. Only
        // the new last row is notified, which leaves earlier rows in place.
        if (!mDatas.contains(device)) {
            mDatas.add(device);
            notifyItemInserted(mDatas.size() - 1);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Device<?, ?, ?> castDevice, boolean isSearching);
    }
}
