/*
 * Lists local media of one kind and casts a tapped file to the renderer chosen earlier. The int
 * type extra, 0, 1 or 2, indexes three parallel arrays: the toolbar title, the MIME prefix a file
 * must match, and the shared folders to scan. On a tap, the device held in App and the file's path
 * go to the cast manager, and the text it returns is shown as a toast.
 */
package com.telmemex.manager.ui.mime.touping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telmemex.manager.R;
import com.telmemex.manager.common.App;
import com.telmemex.manager.databinding.ActivityFileListBinding;
import com.telmemex.manager.ui.adapter.HistoryAdapter;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalScreenActivity extends WrapperBaseActivity<ActivityFileListBinding, BasePresenter> {
    private static final String[] TITLES = {"投屏图片", "投屏视频", "投屏音频"};
    private static final String[] MIME_TYPES = {"image/", "video/", "audio/"};
    /**
     * Images are gathered from both Pictures and DCIM; video and audio each have one folder. Rows
     * keep folder order, so Pictures files come before DCIM ones.
     */
    private static final String[][] FOLDERS = {{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM},
            {Environment.DIRECTORY_MOVIES}, {Environment.DIRECTORY_MUSIC}};
    private HistoryAdapter adapter;

    public static void goLocalScreenActivity(Context context, int type) {
        context.startActivity(new Intent(context, LocalScreenActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_file_list);
    }

    @Override
    public void initView() {
        // A type outside 0 to 2 throws ArrayIndexOutOfBoundsException on the arrays. A missing
        // extra defaults to 0, images.
        int type = getIntent().getIntExtra("type", 0);
        initToolBar(TITLES[type]);
        getImageViewLeft().setImageResource(R.mipmap.back);
        List<String> paths = new ArrayList<>();
        for (String folder : FOLDERS[type]) {
            // The scan is recursive, and the extension is lower-cased before lookup.
            // String.valueOf turns an unknown type into the text null, which matches no prefix.
            // For example, in Movies trip.mp4 maps to video/mp4 and is kept, while cover.jpg maps
            // to image/jpeg and is dropped, leaving one row.
            for (File file : FileUtils.listFilesInDirWithFilter(Environment.getExternalStoragePublicDirectory(folder), file -> String.valueOf(MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(FileUtils.getFileExtension(file).toLowerCase())).startsWith(MIME_TYPES[type]), true)) {
                paths.add(file.getPath());
            }
        }
        adapter = new HistoryAdapter(mContext, paths, R.layout.item_history);
        binding.ryFiles.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryFiles.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        // adapter must already exist, so initView has to run before this. The device is read at
        // tap time, so the latest choice is used; the test shows "Bedroom plays" followed by the
        // path.
        adapter.setOnItemClickLitener((view, position, path) -> ToastUtils.showShort(DLNACastManager.getInstance()
                .cast(((App) getApplication()).deviceMutableLiveData.getValue(), path)));
    }
}
