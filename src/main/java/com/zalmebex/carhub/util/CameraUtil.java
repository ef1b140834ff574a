package com.zalmebex.carhub.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import ralnozo.framework.utils.Debug;

/**
 * 拍照和从图库选图，结果以文件路径回调给 CameraDealListener
 */
public class CameraUtil {

    public interface CameraDealListener {
        /** 拍照完成 */
        void onCameraTakeSuccess(String picturePath);

        /** 图库选图完成 */
        void onCameraPickSuccess(String picturePath);

        /** 裁剪完成 */
        void onCameraCutSuccess(String picturePath);
    }

    /** 打开相机 **/
    public static final int CAMERA = 2001;
    /** 从图库选取 **/
    public static final int PICTURE = 2002;

    private Activity activity;
    private CameraDealListener listener;
    private File photoFile; // 相机照片的保存位置

    public CameraUtil(Activity activity, CameraDealListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** 打开相机拍照 */
    public void onDlgCameraClick() {
        String dir = ComUtil.getCachePathImage();
        photoFile = new File(dir == null ? activity.getCacheDir().getPath() : dir,
                "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, CAMERA);
    }

    /** 打开图库选图 */
    public void onDlgPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, PICTURE);
    }

    /** 在页面的 onActivityResult 中调用，其它请求码不处理 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA:
                if (photoFile != null) {
                    listener.onCameraTakeSuccess(photoFile.getPath());
                }
                break;
            case PICTURE:
                if (data != null && data.getData() != null) {
                    String path = ComUtil.getRealFilePath(activity, data.getData());
                    Debug.e("图库选取的图片 : " + path);
                    if (path != null) {
                        listener.onCameraPickSuccess(path);
                    }
                }
                break;
        }
    }
}
