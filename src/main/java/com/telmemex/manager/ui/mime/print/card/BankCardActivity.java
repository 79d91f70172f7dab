/*
 * Lets the user pick one photo from the album or the camera, send it through the picture editor,
 * and open the print detail screen with the edited result. The "type" intent extra decides the
 * toolbar title, placeholder icon and hint in initView. A click on con_01 opens a popup of
 * sources, and the chosen key leads to openAlbum or openCamera. Each of those asks for
 * permissions, takes one photo through EasyPhotos and starts EditorActivity through launcher with
 * the photo's Uri. The launcher callback reads the editor's "imagePath" extra and starts
 * PrintDetailActivity.
 */
package com.telmemex.manager.ui.mime.print.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lib.picture_editor.EditorActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.telmemex.manager.R;
import com.telmemex.manager.common.DataProvider;
import com.telmemex.manager.databinding.ActivityCardBankBinding;
import com.telmemex.manager.ui.mime.print.PrintDetailActivity;
import com.telmemex.manager.utils.GlideEngine;

import java.util.ArrayList;

public class BankCardActivity extends WrapperBaseActivity<ActivityCardBankBinding, BasePresenter> {

    private SingleSelectedPop pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding used by initView and bindEvent is built from this layout, so later code
        // reads views such as imageView2 and textView23 through it.
        setDataBindingLayout(R.layout.activity_card_bank);
    }

    @Override
    public void initView() {
        // "bank" and "license" each set a title, icon and hint; any other value, including a
        // missing extra (null), gets an empty title and keeps the layout's own image and text.
        String type = getIntent().getStringExtra("type");
        if ("bank".equals(type)) {
            initToolBar("打印银行卡");
            binding.imageView2.setImageResource(R.mipmap.ic_03);
            binding.textView23.setText("点击上传银行卡图片");
        } else if ("license".equals(type)) {
            initToolBar("打印营业执照");
            binding.imageView2.setImageResource(R.mipmap.ic_09);
            binding.textView23.setText("点击上传营业执照");
        } else {
            initToolBar("");
        }

        getImageViewLeft().setImageResource(R.mipmap.back);

        // Created once and reused for every click on con_01, so onClickCallback depends on
        // initView having run first.
        pop = new SingleSelectedPop(mContext);

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
        // All clicks wired in the layout come here, but only con_01 is acted on; other ids fall
        // through with no effect.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.con_01) {
            // The entries from DataProvider.getListCamera are told apart by key; a key that is
            // neither "album" nor "camera" closes the choice without opening anything.
            pop.showPop(v, DataProvider.getListCamera(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object items) {
                    SingleSelectedEntity entity = (SingleSelectedEntity) items;
                    if ("album".equals(entity.getKey())) {
                        openAlbum();
                    }else if ("camera".equals(entity.getKey())){
                        openCamera();
                    }
                }
            });
        }
    }


    /**
     * Registered in a field initializer so registration happens while the activity is constructed,
     * which the Activity Result API requires before the activity starts; openAlbum and openCamera
     * both launch through it.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled editor, or one that returns no Intent, is ignored;
                    // getStringExtra gives null if "imagePath" is absent, and that value is passed
                    // on unchanged.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        PrintDetailActivity.startActivity(mContext, result.getData().getStringExtra("imagePath"), "打印图片");
                    }
                }
            });

    private void openAlbum() {
        // The album opens only when the listener reports success for both MANAGE_EXTERNAL_STORAGE
        // and CAMERA; on refusal nothing further happens here.
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false,
                new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean success) {
                        if (success) {
                            // setCount(1) limits the pick to one photo, which is why onResult
                            // reads only index 0; the authority string is the same one
                            // IdCardActivity passes to FileProvider.getUriForFile.
                            EasyPhotos.createAlbum(mContext, true, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("com.wyffgz.gjxexlffgz.fileProvider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // The editor gets the photo as a Uri under its
                                            // InputUri extra; if the Uri is null the editor is not
                                            // started and the screen stays as it was.
                                            Uri uri = photos.get(0).uri;
                                            if (uri != null) {
                                                Intent intent = new Intent(mContext, EditorActivity.class);
                                                intent.putExtra("com.lib.picture_editor.InputUri", uri);
                                                launcher.launch(intent);
                                            }
                                        }

                                        // Backing out of the album leaves the screen unchanged and
                                        // launches nothing.
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    private void openCamera() {
        // Same as openAlbum, but captures a new photo with the camera instead of choosing from the
        // album.
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false,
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
                                            // Results are handled as in openAlbum: the first
                                            // photo's Uri, if present, is handed to the editor
                                            // through the shared launcher.
                                            Uri uri = photos.get(0).uri;
                                            if (uri != null) {
                                                Intent intent = new Intent(mContext, EditorActivity.class);
                                                intent.putExtra("com.lib.picture_editor.InputUri", uri);
                                                launcher.launch(intent);
                                            }
                                        }

                                        // Cancelling the capture launches nothing.
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

}
