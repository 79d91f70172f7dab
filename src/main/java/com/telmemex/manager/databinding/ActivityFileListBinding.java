/*
 * Binding for the shared file-list layout that BrandActivity and LocalScreenActivity both fill. It
 * holds only the RecyclerView.
 */
package com.telmemex.manager.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmemex.manager.R;

public final class ActivityFileListBinding {
    public final RecyclerView ryFiles;

    public ActivityFileListBinding(View rootView) {
        ryFiles = rootView.findViewById(R.id.ry_files);
    }
}
