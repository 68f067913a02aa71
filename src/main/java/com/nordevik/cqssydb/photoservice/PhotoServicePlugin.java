/*
 * Lets the player take a photo or pick a gallery image, optionally crops it, and sends the
 * resulting file's absolute path to a Unity object. Button clicks launch the camera or the picker.
 * onActivityResult routes each returning request code, and onPicture either sends the path at once
 * or starts a crop that returns as a third request. photoFile and cutFile carry the target files
 * across these round trips, and the page finishes after sending a path or after any cancelled or
 * failed step.
 */
package com.nordevik.cqssydb.photoservice;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.dalrira.qk2dgame.R;
import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * 插件页面：拍照、相册、取消；图片路径回传给 Unity
 */
public class PhotoServicePlugin extends Activity implements View.OnClickListener {
    public static final String TAG = "PhotoServicePlugin";
    /**
     * Set just before the camera launches and read back when its result returns.
     */
    private File photoFile;
    private File cutFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoservice_layout);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera) {
            photoFile = newFile("photo_");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into photoFile through this content URI, hence the write
            // grant; the picture is then taken from photoFile rather than from the returned
            // intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CameraGallaryUtil.PHOTO_REQUEST_TAKEPHOTO);
        } else if (id == R.id.photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, CameraGallaryUtil.PHOTO_REQUEST_GALLARY);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Any step that does not come back with RESULT_OK ends the whole flow here, and Unity
        // hears nothing of it.
        if (resultCode != CameraGallaryUtil.RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case CameraGallaryUtil.PHOTO_REQUEST_TAKEPHOTO:
                onPicture(photoFile);
                break;
            case CameraGallaryUtil.PHOTO_REQUEST_GALLARY:
                String path = getPath(data.getData());
                if (path == null) {
                    finish();
                    break;
                }
                onPicture(new File(path));
                break;
            case CameraGallaryUtil.PHOTO_REQUEST_CUT:
                sendPath(cutFile);
                break;
            default:
                finish();
                break;
        }
    }

    private void onPicture(File file) {
        if (!PhotoServiceManager.isCut) {
            sendPath(file);
            return;
        }
        // 系统裁剪到 cutWidth x cutHeight
        cutFile = newFile("cut_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(file), "image/*");
        intent.putExtra("crop", "true");
        // Aspect and output take the same pair, so for example 300 and 200 give a 3:2 crop saved
        // at exactly 300 x 200 pixels.
        intent.putExtra("aspectX", PhotoServiceManager.cutWidth);
        intent.putExtra("aspectY", PhotoServiceManager.cutHeight);
        intent.putExtra("outputX", PhotoServiceManager.cutWidth);
        intent.putExtra("outputY", PhotoServiceManager.cutHeight);
        intent.putExtra("scale", true);
        // With return-data off the crop writes to cutFile, which is why the crop case sends that
        // file instead of reading the returned intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(cutFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CameraGallaryUtil.PHOTO_REQUEST_CUT);
    }

    private void sendPath(File file) {
        Log.i(TAG, "UnitySendMessage:" + file.getAbsolutePath());
        // Object and method names are read from PhotoServiceManager's statics at send time.
        UnityPlayer.UnitySendMessage(PhotoServiceManager.gameObjName, PhotoServiceManager.methodName,
                file.getAbsolutePath());
        finish();
    }

    private File newFile(String prefix) {
        // Names are the prefix, the current time in milliseconds and .jpg, placed in the app's
        // external files directory.
        return new File(getExternalFilesDir(null), prefix + System.currentTimeMillis() + ".jpg");
    }

    // API 24 起 file: uri 不能交给其他应用
    private Uri getUri(File file) {
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // rejects files outside that provider's configured paths.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    private String getPath(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Content URIs are resolved through the first row's DATA column; a null cursor or an empty
        // result gives null, which the gallery case answers by finishing.
        Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
