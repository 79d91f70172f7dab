/*
 * Runs the screen-casting tab, where the user picks a DLNA device and then casts local media to
 * it. The cast service is bound in onStart and unbound in onDestroy. A full-screen popup lists
 * devices found by a search, and its adapter is registered as the device listener while the popup
 * is shown. Choosing a device stores it in the App-wide deviceMutableLiveData, which the observer
 * set up in initView turns into a label and a toast. The photo, video and audio buttons need a
 * stored device and the MANAGE_EXTERNAL_STORAGE permission before they open LocalScreenActivity.
 */
package com.telmemex.manager.ui.mime.main.fra;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.XXPermissionManager;
import com.telmemex.manager.R;
import com.telmemex.manager.common.App;
import com.telmemex.manager.databinding.FraMainThreeBinding;
import com.telmemex.manager.databinding.PopupWindowDevicesSearchBinding;
import com.telmemex.manager.ui.adapter.DeviceRecycleAdapter;
import com.telmemex.manager.ui.adapter.HistoryAdapter;
import com.telmemex.manager.ui.mime.touping.LocalScreenActivity;

import org.fourthline.cling.model.meta.Device;

public class ThreeMainFragment extends BaseFragment<FraMainThreeBinding, BasePresenter> implements DeviceRecycleAdapter.OnItemSelectedListener {
    /**
     * Built once on the first searchDevicesPopupWindow call and then reused, together with the
     * popup and the adapter below.
     */
    private PopupWindowDevicesSearchBinding popupWindowDevicesSearchBinding;//dlna的搜索菜单
    private PopupWindow devicesSearchPopupWindow;//搜索dlna设备弹窗
    /**
     * Shows the found devices and also serves as the DLNA device listener, so it is registered and
     * unregistered along with the popup.
     */
    private DeviceRecycleAdapter deviceRecycleAdapter;//dlna设备列表
    private HistoryAdapter adapter;

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    /**
     * The observer is tied to this fragment's lifecycle, so it stops when the fragment is
     * destroyed.
     */
    @Override
    public void initView() {
        ((App)mContext.getApplicationContext()).deviceMutableLiveData.observe(this, new Observer<Device>() {
            @Override
            public void onChanged(Device device) {
                // Runs every time a device is stored in the shared LiveData, for example by
                // onItemSelected, and shows its friendly name in the label and a toast.
                binding.tvDevice.setText(device.getDetails().getFriendlyName());
                showToast(device.getDetails().getFriendlyName());
            }
        });
        // Created without data.
        adapter = new HistoryAdapter(mContext,null,R.layout.item_history);
        binding.ryHistory.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryHistory.setAdapter(adapter);
        binding.textView7.setVisibility(View.GONE);
        VTBEventMgr.getInstance().statEventBanner(getActivity(), binding.container);

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB3);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_three;
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        // Maps each button to a media type code for LocalScreenActivity: photo is 0, video is 1,
        // audio is 2.
        if (id == R.id.search_deceive) {
            searchDevicesPopupWindow();
        } else if (id == R.id.audio) {
            selectMediaFile(2);
        } else if (id == R.id.photo) {
            selectMediaFile(0);
        } else if (id == R.id.video) {
            selectMediaFile(1);
        }
    }

    private void selectMediaFile(int type){
        // Without a stored device it only shows a toast and asks for no permission.
        if (((App)mContext.getApplicationContext()).deviceMutableLiveData.getValue() == null){
            ToastUtils.showShort("还未连接投屏设备");
            return;
        }
        // LocalScreenActivity opens only when the request reports success; on denial nothing
        // happens.
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true,false,new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (success) {
                    LocalScreenActivity.goLocalScreenActivity(mContext,type);
                }
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }
    /**
     * 搜索设备弹窗
     */
    public void searchDevicesPopupWindow() {
        // Setup and the first search run only while the popup is still null, so later calls just
        // show the existing popup again.
        if (ObjectUtils.isEmpty(devicesSearchPopupWindow)) {
            popupWindowDevicesSearchBinding = PopupWindowDevicesSearchBinding.inflate(getLayoutInflater());
            popupWindowDevicesSearchBinding.rvDevices.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            popupWindowDevicesSearchBinding.rvDevices.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Gives each row 8dp above and below and 28dp on the left and right.
                    int space = ConvertUtils.dp2px(8);
                    outRect.right = outRect.left = ConvertUtils.dp2px(28);
                    outRect.top = space;
                    outRect.bottom = space;
                }
            });
            deviceRecycleAdapter = new DeviceRecycleAdapter(mContext, this);
            popupWindowDevicesSearchBinding.rvDevices.setAdapter(deviceRecycleAdapter);
            devicesSearchPopupWindow = new PopupWindow(popupWindowDevicesSearchBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowDevicesSearchBinding.btSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a new search with the same arguments as the first one.
                    DLNACastManager.getInstance().search(null, 60);
                }
            });
            popupWindowDevicesSearchBinding.ivFault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devicesSearchPopupWindow.dismiss();
                }
            });
            // The transparent background together with outside touch lets a tap outside the
            // content close the popup.
            devicesSearchPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            devicesSearchPopupWindow.setFocusable(true);
            devicesSearchPopupWindow.setOutsideTouchable(true);
            devicesSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Each dismissal unregisters the adapter, which balances the registration made
                    // before every show.
                    DLNACastManager.getInstance().unregisterListener(deviceRecycleAdapter);
                }
            });
            DLNACastManager.getInstance().search(null, 60);
        }
        // 在窗口弹出前注册设备监听
        DLNACastManager.getInstance().registerDeviceListener(deviceRecycleAdapter);
        // Shown over the host window's decor view, aligned to the bottom.
        devicesSearchPopupWindow.showAtLocation(mContext.getWindow().getDecorView(),Gravity.BOTTOM,0,0);
    }


    /**
     * Storing the device triggers the observer from initView; the dismissal then fires the dismiss
     * listener, which unregisters the adapter.
     */
    @Override
    public void onItemSelected(Device<?, ?, ?> castDevice, boolean isSearching) {
        ((App)mContext.getApplication()).deviceMutableLiveData.setValue(castDevice);
        devicesSearchPopupWindow.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds again on every start, while the only unbind happens in onDestroy.
        DLNACastManager.getInstance().bindCastService(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消绑定
        DLNACastManager.getInstance().unbindCastService(mContext);
    }
}
