/*
 * Binds the ID-card screen. It looks up the two side previews with their captions and the image
 * row, and wraps two ImageViews in ItemPingjieBinding. setOnClickListener routes both pick areas,
 * con_01 and con_02, to one listener, which tells them apart by view id.
 */
package com.telmemex.manager.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmemex.manager.R;

public final class ActivityCardIdBinding {
    private final View rootView;
    public final ImageView iv01;
    public final TextView tv01;
    public final ImageView iv02;
    public final TextView tv02;
    public final LinearLayout layoutImg;
    public final ItemPingjieBinding itemPingjieOne;
    public final ItemPingjieBinding itemPingjieThree;

    public ActivityCardIdBinding(View rootView) {
        this.rootView = rootView;
        iv01 = rootView.findViewById(R.id.iv_01);
        tv01 = rootView.findViewById(R.id.tv_01);
        iv02 = rootView.findViewById(R.id.iv_02);
        tv02 = rootView.findViewById(R.id.tv_02);
        layoutImg = rootView.findViewById(R.id.layout_img);
        // ItemPingjieBinding casts the view it is given to ImageView. Both ids must therefore be
        // ImageViews in the layout, or construction throws ClassCastException.
        itemPingjieOne = new ItemPingjieBinding(rootView.findViewById(R.id.item_pingjie_one));
        itemPingjieThree = new ItemPingjieBinding(rootView.findViewById(R.id.item_pingjie_three));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Every id in this array must exist in the layout; otherwise findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.con_01, R.id.con_02}) {
            rootView.findViewById(id).setOnClickListener(listener);
        }
    }
}
