/*
 * Adapter that fills each row of the given item layout with a category's icon and name.
 */
package com.telmemex.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmemex.manager.R;
import com.telmemex.manager.entitys.AnElectricApplianceEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

public class AnElectricApplianceAdapter extends BaseRecylerAdapter<AnElectricApplianceEntity> {

    public AnElectricApplianceAdapter(Context context, List<AnElectricApplianceEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * The layout passed to the constructor must contain iv_icon as an ImageView and tv_name as a
     * TextView. A missing id yields null and a NullPointerException here; a wrong view type yields
     * ClassCastException.
     */
    @Override
    protected void onBind(View itemView, int position, AnElectricApplianceEntity item) {
        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getName());
    }
}
