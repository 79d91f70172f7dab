/*
 * Lists the brands of one appliance category using the name and key extras. name titles the
 * toolbar, and key picks a folder under the app's bin directory. That folder's entries are sorted
 * by file name, collected by path and shown by name.
 */
package com.telmemex.manager.ui.mime.remote.brand;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.telmemex.manager.R;
import com.telmemex.manager.databinding.ActivityFileListBinding;
import com.telmemex.manager.ui.adapter.HistoryAdapter;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.VtbFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The brands of category "key": one entry a brand in the copied bin/<key> folder. */
public class BrandActivity extends WrapperBaseActivity<ActivityFileListBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_file_list);
    }

    @Override
    public void initView() {
        initToolBar(getIntent().getStringExtra("name"));
        getImageViewLeft().setImageResource(R.mipmap.back);
        // The key extra must be set; a null child name makes the File constructor throw
        // NullPointerException.
        File folder = new File(VtbFileUtil.getBaseFilePath(mContext, "bin"), getIntent().getStringExtra("key"));
        List<String> brands = new ArrayList<>();
        // String.compareTo sorts by character code, so upper-case names come before lower-case
        // ones. The test expects Hisense first of the five tv brands.
        for (File brand : FileUtils.listFilesInDir(folder, (a, b) -> a.getName().compareTo(b.getName()))) {
            brands.add(brand.getPath());
        }
        binding.ryFiles.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryFiles.setAdapter(new HistoryAdapter(mContext, brands, R.layout.item_history));
    }
}
