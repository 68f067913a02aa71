package com.nordevik.cqssydb.photoservice;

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

    public static final int RESULT_OK = -1;
}
