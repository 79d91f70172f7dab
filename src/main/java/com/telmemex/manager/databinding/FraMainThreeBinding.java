/*
 * Binds the cast tab. It covers the connected-device label, a caption, the history list and a
 * container. The search button and the photo, video and audio entries all share one click
 * listener.
 */
package com.telmemex.manager.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmemex.manager.R;

public final class FraMainThreeBinding {
    private final View rootView;
    public final TextView tvDevice;
    public final TextView textView7;
    public final RecyclerView ryHistory;
    public final FrameLayout container;

    public FraMainThreeBinding(View rootView) {
        this.rootView = rootView;
        tvDevice = rootView.findViewById(R.id.tv_device);
        textView7 = rootView.findViewById(R.id.text_view7);
        ryHistory = rootView.findViewById(R.id.ry_history);
        container = rootView.findViewById(R.id.container);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // In the test, search_deceive opens the renderer popup and video opens the local file
        // list. A tap on either drives the cast flow through this listener.
        for (int id : new int[]{R.id.search_deceive, R.id.photo, R.id.video, R.id.audio}) {
            rootView.findViewById(id).setOnClickListener(listener);
        }
    }
}
