/*
 * Adapter for lists of file paths that shows only each file's name. Both the brand list and the
 * local media list use it.
 */
package com.telmemex.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.viterbi.common.base.BaseRecylerAdapter;

import java.io.File;
import java.util.List;

public class HistoryAdapter extends BaseRecylerAdapter<String> {

    public HistoryAdapter(Context context, List<String> paths, int layoutId) {
        super(context, paths, layoutId);
    }

    /**
     * For the path /x/Movies/trip.mp4 the row reads trip.mp4. The item layout's root must be a
     * TextView.
     */
    @Override
    protected void onBind(View itemView, int position, String path) {
        ((TextView) itemView).setText(new File(path).getName());
    }
}
