/*
 * Binds the main screen. It exposes the print-entry panel and the print tab, and sends clicks from
 * four print entries and three tabs to one listener.
 */
package com.telmemex.manager.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmemex.manager.R;

public final class ActivityMainBinding {
    private final View rootView;
    public final LinearLayout llPrint;
    public final TextView tabPrint;

    public ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        llPrint = rootView.findViewById(R.id.ll_print);
        tabPrint = rootView.findViewById(R.id.tab_print);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // MainActivity.onClickCallback handles exactly these seven ids. Adding an id here without
        // a branch there makes the tap do nothing.
        for (int id : new int[]{R.id.tv_id, R.id.tv_car, R.id.tv_bank, R.id.tv_license, R.id.tab_print, R.id.tab_remote, R.id.tab_cast}) {
            rootView.findViewById(id).setOnClickListener(listener);
        }
    }
}
