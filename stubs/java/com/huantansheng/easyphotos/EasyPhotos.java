// Replacement for EasyPhotos (not served).
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotos {
    static ImageEngine imageEngine;

    private final FragmentActivity activity;
    private final boolean camera;
    private String authority;

    private EasyPhotos(FragmentActivity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /**
     * Ignores isShowCamera and useWidth; in EasyPhotos, isShowCamera adds a camera entry to the
     * album grid.
     */
    public static EasyPhotos createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        EasyPhotos.imageEngine = imageEngine;
        return new EasyPhotos(activity, false);
    }

    public static EasyPhotos createCamera(FragmentActivity activity, boolean useWidth) {
        return new EasyPhotos(activity, true);
    }

    /** The album picks one photo whatever the count. */
    public EasyPhotos setCount(int count) {
        return this;
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public void start(SelectCallback callback) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        File output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (camera) {
            output.getParentFile().mkdirs();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, output))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.getActivityResultRegistry().register("EasyPhotos", new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            File picked = camera ? output : new File(result.getData().getStringExtra(AlbumActivity.EXTRA_PATH));
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(FileProvider.getUriForFile(activity, authority, picked), picked.getPath()));
            // Always passes false as isOriginal, whereas EasyPhotos passes whether the user chose
            // the original image.
            callback.onResult(photos, false);
        }).launch(intent);
    }
}
