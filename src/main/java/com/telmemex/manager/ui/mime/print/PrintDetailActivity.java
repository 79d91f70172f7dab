/*
 * Preview-and-print screen. startActivity packs an image path and a title into the intent.
 * initView uses the title for the toolbar and shows the image with Glide. A tap on tv_print sends
 * the same file to the system print framework.
 */
package com.telmemex.manager.ui.mime.print;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.print.PrintHelper;

import com.bumptech.glide.Glide;
import com.telmemex.manager.R;
import com.telmemex.manager.databinding.ActivityPrintDetailBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class PrintDetailActivity extends WrapperBaseActivity<ActivityPrintDetailBinding, BasePresenter> {

    /**
     * The path must name a readable image file, since both Glide and BitmapFactory read it
     * directly.
     */
    public static void startActivity(Context context, String imagePath, String title) {
        context.startActivity(new Intent(context, PrintDetailActivity.class).putExtra("imagePath", imagePath).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_print_detail);
    }

    @Override
    public void initView() {
        initToolBar(getIntent().getStringExtra("title"));
        getImageViewLeft().setImageResource(R.mipmap.back);
        Glide.with(mContext).load(getIntent().getStringExtra("imagePath")).into(binding.ivImage);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_print) {
            PrintHelper printHelper = new PrintHelper(mContext);
            // SCALE_MODE_FIT scales the whole image to fit the page without cropping.
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            // The title names the print job. The image is decoded afresh at full size from the
            // intent's path, not taken from the view.
            printHelper.printBitmap(getIntent().getStringExtra("title"), BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        }
    }
}
