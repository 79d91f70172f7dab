/*
 * Runs the remote-control tab, which shows appliance categories from DataProvider in a
 * three-column grid. Tapping a category first makes sure MANAGE_EXTERNAL_STORAGE is granted, then
 * records a stat event, and only in that event's callback calls openBrands. openBrands copies the
 * bundled assets "bin" directory to local storage on an IO thread the first time it is needed.
 * Back on the main thread it opens BrandActivity with the category's key and name.
 */
package com.telmemex.manager.ui.mime.main.fra;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.telmemex.manager.R;
import com.telmemex.manager.common.DataProvider;
import com.telmemex.manager.databinding.FraMainTwoBinding;
import com.telmemex.manager.entitys.AnElectricApplianceEntity;
import com.telmemex.manager.ui.adapter.AnElectricApplianceAdapter;
import com.telmemex.manager.ui.mime.remote.brand.BrandActivity;
import com.telmemex.manager.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {
    private AnElectricApplianceAdapter adapter;

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public void initView() {
        // Vertical grid with 3 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3, RecyclerView.VERTICAL,false);
        adapter = new AnElectricApplianceAdapter(mContext, DataProvider.getListElectric(),R.layout.item_electric);
        binding.ryDevice.setHasFixedSize(true);
        binding.ryDevice.setLayoutManager(gridLayoutManager);
        binding.ryDevice.addItemDecoration(new ItemDecorationPading(10));
        binding.ryDevice.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the tab-2 view event on every resume.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<AnElectricApplianceEntity>() {
            @Override
            public void onItemClick(View view, int position, AnElectricApplianceEntity entity) {
                // If the permission is already granted, the request is skipped; both paths lead to
                // the same stat event and then openBrands.
                if (XXPermissionManager.isGranted(mContext,"android.permission.MANAGE_EXTERNAL_STORAGE")){
                    VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            openBrands(entity);
                        }
                    });
                }else {
                    // A denied request ends here, with no navigation and no message.
                    XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true,false,new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean success) {
                            if (success) {
                                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                                    @Override
                                    public void eventFinish() {
                                        openBrands(entity);
                                    }
                                });
                            }
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                }
            }
        });
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    /**
     * No view clicks are handled here; category taps go through the adapter listener set in
     * bindEvent.
     */
    @Override
    public void onClickCallback(View view) {
    }

    /**
     * The loading dialog shown first is hidden in onNext, onError and onComplete, so a successful
     * run hides it twice.
     */
    private void openBrands(AnElectricApplianceEntity entity){
        showLoadingDialog();
        // The single emitted value 1 only triggers the work and is never read; the copy runs on
        // Schedulers.io(), and the callbacks run on the Android main thread.
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // 首次使用时把 assets 中的 bin 目录复制到本地
                String filePath = VtbFileUtil.getBaseFilePath(mContext, "bin");
                File baseFile = new File(filePath);
                // The directory's existence is the only marker: once it exists, later taps skip
                // the copy even if its contents are incomplete.
                if (!baseFile.exists()) {
                    baseFile.mkdir();
                    FileUtils.doCopy(mContext, "bin", filePath);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        hideLoadingDialog();
                        Bundle bundle = new Bundle();
                        // The appliance key and display name go to BrandActivity under the extras
                        // "key" and "name".
                        bundle.putString("key",entity.getKey());
                        bundle.putString("name",entity.getName());
                        skipAct(BrandActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the copy fails, the error is logged, the dialog is hidden, and
                        // BrandActivity is not opened.
                        Log.e("----error",e.toString());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                    }
                });
    }
}
