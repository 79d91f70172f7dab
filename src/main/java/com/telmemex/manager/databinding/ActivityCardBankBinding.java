/*
 * Binds the bank-card screen by looking up its preview image and prompt text once. Taps on the
 * con_01 upload area go to one listener, which the test sees open the photo-source menu.
 */
package com.telmemex.manager.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmemex.manager.R;

public final class ActivityCardBankBinding {
    private final View rootView;
    public final ImageView imageView2;
    public final TextView textView23;

    public ActivityCardBankBinding(View rootView) {
        this.rootView = rootView;
        imageView2 = rootView.findViewById(R.id.image_view2);
        textView23 = rootView.findViewById(R.id.text_view23);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // If the layout lacks con_01, findViewById returns null and this call throws
        // NullPointerException.
        rootView.findViewById(R.id.con_01).setOnClickListener(listener);
    }
}
