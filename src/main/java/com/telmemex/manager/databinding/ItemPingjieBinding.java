/*
 * Wraps one ImageView so a caller can set a Bitmap on it. The constructor's cast throws
 * ClassCastException for any other kind of view.
 */
package com.telmemex.manager.databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class ItemPingjieBinding {
    private final ImageView rootView;

    public ItemPingjieBinding(View rootView) {
        this.rootView = (ImageView) rootView;
    }

    public void setBitmap(Bitmap bitmap) {
        rootView.setImageBitmap(bitmap);
    }
}
