/*
 * Defines the integer request codes for the photo, gallery and crop tasks, plus the success result
 * code.
 */
package com.nordevik.cqssydb.photoservice;

import android.app.Activity;

public class CameraGallaryUtil {
    /**
     * 拍照任务标记
     */
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * 相册任务标记
     */
    public static final int PHOTO_REQUEST_GALLARY = 2;
    /**
     * 剪裁任务标记
     */
    public static final int PHOTO_REQUEST_CUT = 3;

    /**
     * Mirrors Activity.RESULT_OK so result checks can use this class alone.
     */
    public static final int RESULT_OK = Activity.RESULT_OK;
}
