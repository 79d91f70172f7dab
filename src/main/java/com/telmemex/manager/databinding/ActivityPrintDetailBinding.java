/*
 * Binding for the print-preview screen: the image view that Glide fills, and the tv_print button,
 * whose clicks go to the listener PrintDetailActivity passes in.
 */
package com.telmemex.manager.databinding;

import android.view.View;
import android.widget.ImageView;

import com.telmemex.manager.R;

public final class ActivityPrintDetailBinding {
    private final View rootView;
    public final ImageView ivImage;

    public ActivityPrintDetailBinding(View rootView) {
        this.rootView = rootView;
        ivImage = rootView.findViewById(R.id.iv_image);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        rootView.findViewById(R.id.tv_print).setOnClickListener(listener);
    }
}
