/*
 * Combines two photos, one per side of an ID card or driving licence as chosen by the "type"
 * extra, into one image for printing. Clicks on con_01 and con_02 open the source popup and call
 * openAlbum or openCamera with slot 1 or 2. The pick callback shows the photo in iv01 or iv02,
 * stores its file path in path1 or path2, and puts its bitmap into the combined layout. The
 * right-hand title acts as the print action: it needs both paths, asks for storage permission,
 * renders layoutImg to a JPEG in the gallery and sends its FileProvider Uri to EditorActivity. The
 * launcher callback then starts PrintDetailActivity with the editor's "imagePath".
 */
package com.telmemex.manager.ui.mime.print.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lib.picture_editor.EditorActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.telmemex.manager.R;
import com.telmemex.manager.common.DataProvider;
import com.telmemex.manager.databinding.ActivityCardIdBinding;
import com.telmemex.manager.ui.mime.print.PrintDetailActivity;
import com.telmemex.manager.utils.BitmapUtil;
import com.telmemex.manager.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;

public class IdCardActivity extends WrapperBaseActivity<ActivityCardIdBinding, BasePresenter> {

    /**
     * Created in initView and shared by both slot clicks, so it is null until initView has run.
     */
    private SingleSelectedPop pop;
    /**
     * File path of the first-side photo; null until a pick succeeds, and a later pick for slot 1
     * replaces it.
     */
    private String path1;
    /**
     * File path of the second-side photo, with the same lifecycle as path1; the print action reads
     * both.
     */
    private String path2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_card_id);
    }

    @Override
    public void initView() {
        pop = new SingleSelectedPop(mContext);
        // "id" and "car" choose the icons and hints for the two slots; any other value, including
        // null, gets an empty title and the layout's own defaults.
        String type = getIntent().getStringExtra("type");

        if ("id".equals(type)) {
            initToolBar("打印身份证");
            binding.iv01.setImageResource(R.mipmap.ic_07);
            binding.iv02.setImageResource(R.mipmap.ic_08);
            binding.tv01.setText("点击上传身份证人像面");
            binding.tv02.setText("点击上传身份证反面");
        } else if ("car".equals(type)) {
            initToolBar("打印驾驶证");
            binding.iv01.setImageResource(R.mipmap.ic_05);
            binding.iv02.setImageResource(R.mipmap.ic_06);
            binding.tv01.setText("点击上传驾驶证第一页");
            binding.tv02.setText("点击上传驾驶证副页");
        } else {
            initToolBar("");
        }

        getImageViewLeft().setImageResource(R.mipmap.back);
        // The right-hand title becomes the print button; its clicks arrive in onClickCallback
        // under R.id.tv_title_right.
        showRightTitle();
        getRightTitle().setText("开始打印");
        getRightTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue007));

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // Wires the right-hand title so the tv_title_right case below handles the print action.
        setRightTitleOnClickListener();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.con_01:
                pop.showPop(v, DataProvider.getListCamera(), null, new BaseAdapterOnClick() {
                    @Override
                    public void baseOnClick(View view, int position, Object items) {
                        SingleSelectedEntity entity = (SingleSelectedEntity) items;
                        if ("album".equals(entity.getKey())) {
                            // Slot 1 fills iv01, path1 and itemPingjieOne. Slot 2, from con_02,
                            // fills iv02, path2 and itemPingjieThree.
                            openAlbum(1);
                        } else if ("camera".equals(entity.getKey())) {
                            openCamera(1);
                        }
                    }
                });
                break;
            case R.id.con_02:
                pop.showPop(v, DataProvider.getListCamera(), null, new BaseAdapterOnClick() {
                    @Override
                    public void baseOnClick(View view, int position, Object items) {
                        SingleSelectedEntity entity = (SingleSelectedEntity) items;
                        if ("album".equals(entity.getKey())) {
                            openAlbum(2);
                        } else if ("camera".equals(entity.getKey())) {
                            openCamera(2);
                        }
                    }
                });
                break;
            case R.id.tv_title_right:
                // StringUtils.isEmpty treats null and "" alike, so printing waits for both slots;
                // for example, with only slot 1 picked, path2 is null, the toast shows and nothing
                // is saved.
                if (StringUtils.isEmpty(path1) || StringUtils.isEmpty(path2)) {
                    ToastUtils.showShort("请先选择需要打印的图片");
                    return;
                } else {
                    // Only storage permission is requested here, since this step writes a file and
                    // needs no camera.
                    XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false,
                            new XXPermissionManager.PermissionListener() {
                                @Override
                                public void requestResult(boolean success) {
                                    if (success) {
                                        // Snapshot of the combined layout is saved and handed to the editor
                                        File saveFile = ImageUtils.save2Album(BitmapUtil.loadBitmapFromView(binding.layoutImg),
                                                Bitmap.CompressFormat.JPEG);
                                        if (saveFile == null) {
                                            ToastUtils.showShort("保存失败");
                                            return;
                                        }
                                        LogUtil.e("------------------", saveFile.getPath());
                                        // The snapshot stays in the gallery whether or not the
                                        // user finishes editing afterwards.
                                        ToastUtils.showShort("作品已保存到相册");

                                        Intent intent = new Intent(mContext, EditorActivity.class);
                                        // The editor gets a content Uri for the saved file built
                                        // with FileProvider, using the same authority string that
                                        // EasyPhotos is given.
                                        intent.putExtra("com.lib.picture_editor.InputUri",
                                                FileProvider.getUriForFile(
                                                        mContext,
                                                        "com.wyffgz.gjxexlffgz.fileProvider", saveFile)
                                        );
                                        launcher.launch(intent);

                                    } else {
                                        // On refusal the user is told to grant the permission by
                                        // hand, and no file is written.
                                        ToastUtils.showShort("获取存储权限失败，请手动授予");
                                    }
                                }
                            }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                }
                break;
        }
    }

    /**
     * Registered during construction as the Activity Result API requires; it receives the editor's
     * result after the print action and forwards the "imagePath" extra to PrintDetailActivity.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        PrintDetailActivity.startActivity(mContext, result.getData().getStringExtra("imagePath"), "打印图片");
                    }
                }
            });

    /**
     * side selects the slot: 1 for the first side, 2 for the second. Any other value leaves both
     * slots untouched after the pick.
     */
    private void openAlbum(int side) {
        XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false,
                new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean success) {
                        if (success) {
                            EasyPhotos.createAlbum(mContext, true, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("com.wyffgz.gjxexlffgz.fileProvider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // The file path, not the Uri, is used here because
                                            // both Glide and ImageUtils.getBitmap load from it; a
                                            // null or empty path leaves both slots and the fields
                                            // unchanged.
                                            String path = photos.get(0).path;
                                            if (!StringUtils.isEmpty(path)) {
                                                if (side == 1) {
                                                    setImage(binding.iv01, path);
                                                    path1 = path;

                                                    // The preview in iv01 is loaded by Glide, but the
                                                    // combined layout gets its own decoded bitmap, and
                                                    // that layout is what the print snapshot captures.
                                                    binding.itemPingjieOne.setBitmap(ImageUtils.getBitmap(path1));


                                                } else if (side == 2) {
                                                    setImage(binding.iv02, path);
                                                    path2 = path;

                                                    binding.itemPingjieThree.setBitmap(ImageUtils.getBitmap(path2));


                                                }
                                            }
                                        }

                                        // Backing out keeps whatever the slot held before.
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Same as openAlbum, but the photo comes from the camera. Slot handling and permissions are
     * identical.
     */
    private void openCamera(int side) {
        XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false,
                new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean success) {
                        if (success) {
                            EasyPhotos.createCamera(mContext, false)
                                    .setCount(1)
                                    .setFileProviderAuthority("com.wyffgz.gjxexlffgz.fileProvider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // As in openAlbum, the first photo's path picks the
                                            // slot and updates the preview, the path field and the
                                            // combined layout together.
                                            String path = photos.get(0).path;
                                            if (!StringUtils.isEmpty(path)) {
                                                if (side == 1) {
                                                    setImage(binding.iv01, path);
                                                    path1 = path;

                                                    binding.itemPingjieOne.setBitmap(ImageUtils.getBitmap(path1));

                                                } else if (side == 2) {
                                                    setImage(binding.iv02, path);
                                                    path2 = path;

                                                    binding.itemPingjieThree.setBitmap(ImageUtils.getBitmap(path2));

                                                }
                                            }
                                        }

                                        // Cancelling the capture keeps the earlier contents of the
                                        // slot.
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Loads the file into the preview asynchronously through Glide; it only updates the view, so
     * callers set the path fields and combined-layout bitmaps themselves.
     */
    private void setImage(ImageView iv, String path) {
        Glide.with(mContext)
                .load(path)
                .into(iv);

    }
    
}
