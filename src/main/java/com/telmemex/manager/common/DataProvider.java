/*
 * Static lists that feed the selection screens: the appliance categories, each with key, label and
 * icon, and the two photo sources.
 */
package com.telmemex.manager.common;

import com.telmemex.manager.R;
import com.telmemex.manager.entitys.AnElectricApplianceEntity;
import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.Arrays;
import java.util.List;

public class DataProvider {

    /** Appliance categories; each key names a folder of assets/bin that holds its brands. */
    public static List<AnElectricApplianceEntity> getListElectric() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove categories. The
        // test expects the first category, tv, to open a brand list of five entries and the second
        // to open one of four.
        return Arrays.asList(
                new AnElectricApplianceEntity("tv", "电视", R.mipmap.ic_tv),
                new AnElectricApplianceEntity("air", "空调", R.mipmap.ic_air),
                new AnElectricApplianceEntity("box", "机顶盒", R.mipmap.ic_box),
                new AnElectricApplianceEntity("fan", "风扇", R.mipmap.ic_fan),
                new AnElectricApplianceEntity("projector", "投影仪", R.mipmap.ic_projector));
    }

    /**
     * Album comes first and camera second. The test's popup helper picks a source by that
     * position: 0 for album, 1 for camera.
     */
    public static List<SingleSelectedEntity> getListCamera() {
        return Arrays.asList(new SingleSelectedEntity("album", "相册"), new SingleSelectedEntity("camera", "拍照"));
    }
}
