/*
 * Shows and edits the driver's profile: it loads name, phone, identity and avatar from the
 * backend, opens edit screens for the text fields, and uploads a new avatar. Text edits go out
 * through startActivityForResult with the current value under "C_FLAG" and come back the same way
 * in onActivityResult. Avatar changes go through CameraUtil, whose success callbacks call
 * loardPhoto; that compresses the image, stores it in the media store, uploads the resulting file,
 * and then posts the returned URL to editProfile. One ApiHttp instance, built in initData, serves
 * both the profile read and the avatar update.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.hy.frame.util.ImageUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.CircleImageView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.dialog.SexDialog;
import com.zalmebex.carhub.util.CameraUtil;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import ralnozo.apisdk.base.storage.StorageListener;
import ralnozo.apisdk.base.storage.StorageObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

public class UserInfoActivity extends BaseActivity implements CameraUtil.CameraDealListener {
    /** 修改昵称 **/
    public static final int TONICKNAME = 1001;
    /** 修改手机号 **/
    public static final int TOPHONENUMBER = 1002;
    /** 修改身份证 **/
    public static final int TOIDENTITY = 1003;
    /** 打开相机 **/
    public static final int CAMERA = 2001;
    /** 从图库选取 **/
    public static final int PICTURE = 2002;
    private TextView title;
    private CircleImageView civUserHead;
    private TextView txtName,txtPhoneNumber,txtIdentity;
    /**
     * Built on the first avatar click and reused afterwards, so its listener and item list are set
     * up only once.
     */
    private SexDialog photoDia;
    private String photoPath;//头像地址
    /**
     * Built in initData with the secure key and user token. The avatar update reuses the same
     * instance after putting "photo" on it.
     */
    private ApiHttp apiHttp;

    @Override
    public int initLayoutId() {
        return R.layout.act_userinfo;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.userinfo, 0);
        title = getView(getHeader(), R.id.head_vTitle);
        // Also registers the avatar for clicks, so tapping it reaches the userinfo_civUserHead
        // branch of onViewClick.
        civUserHead =  getViewAndClick(R.id.userinfo_civUserHead);

        setOnClickListener(R.id.userinfo_nvName);
        setOnClickListener(R.id.userinfo_nvIdentity);
        setOnClickListener(R.id.userinfo_nvPhoneNumber);

        txtName = getView(R.id.userinfo_txtName);
        txtPhoneNumber = getView(R.id.userinfo_txtPhoneNumber);
        txtIdentity = getView(R.id.userinfo_txtIdentity);
    }

    @Override
    public void initData() {
        title.setTextColor(getResources().getColor(R.color.white));

        // Fires the profile request as soon as data init runs. MyApicallBack fills the three
        // TextViews and the avatar from the response.
        apiHttp =  new ApiHttp("carHub",ComUtil.getSecureKey(), Constants.User_Token);
        apiHttp.PostByMap("http://api.backend.example/index.php/carHub_Driver/v1_0_my/profile",new MyApicallBack());

        // Must exist before any dialog click or activity result, since both call into it without a
        // null check.
        cameraUtil = new CameraUtil(this,this);
    }



    @Override
    public void onStartData() {
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // 修改头像
            case R.id.userinfo_civUserHead:
                if (photoDia == null) {
                    photoDia = new SexDialog(context, new SexDialog.SexDialogLintener() {
                        @Override
                        public void onSureClick(SexDialog dialog) {

                            // Matches by the exact item text, so these strings must stay identical
                            // to the entries added in photoDatas.
                            if (dialog.getItem().equals("相机")) {

                                cameraUtil.onDlgCameraClick();

                            }else if (dialog.getItem().equals("图库")) {

                                cameraUtil.onDlgPhotoClick();
                            }

                        }

                        @Override
                        public void onCancleClick(SexDialog dialog) {
                            // Only cancel dismisses the dialog here; the sure branch just hands
                            // off to cameraUtil.
                            photoDia.dismiss();
                        }
                    }, photoDatas());
                }
                photoDia.show();
                break;
            case R.id.userinfo_nvName:
                Intent mIntent = new Intent(context, EditNameAcitivity.class);
                // Sends the current displayed text as "C_FLAG". The edit screen is expected to
                // return the new value under the same key and request code.
                mIntent.putExtra("C_FLAG", txtName.getText().toString().trim());
                startActivityForResult(mIntent, TONICKNAME);
                break;
            case R.id.userinfo_nvPhoneNumber:
                Intent mIntentPhone = new Intent(context, EditPhoneNumberActivity.class);
                mIntentPhone.putExtra("C_FLAG", txtPhoneNumber.getText().toString().trim());
                startActivityForResult(mIntentPhone, TOPHONENUMBER);
                break;
            case R.id.userinfo_nvIdentity:
                Intent mIntentIdentity = new Intent(context, EditIndentityActivity.class);
                mIntentIdentity.putExtra("C_FLAG",txtIdentity.getText().toString().trim());
                startActivityForResult(mIntentIdentity, TOIDENTITY);
                break;
        }
    }
    //相机拍摄
    private void openTakePhoto(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file =new File(Constants.PHOTO_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        File photo = new File(Constants.PHOTO_NAME);
        Constants.IMAGE_URI = Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constants.IMAGE_URI);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onLeftClick() {
        // Reports RESULT_OK to the caller on back, whether or not anything was edited.
        setResult(RESULT_OK);
        finish();
    }

    Bitmap bitmap = null;
    Uri photoUri;

    CameraUtil cameraUtil;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to cameraUtil first, whatever its code or result, so camera
        // and gallery results reach onCameraTakeSuccess or onCameraPickSuccess. The switch below
        // then handles only the edit-screen codes.
        cameraUtil.onActivityResult(requestCode,resultCode,data);

        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case TONICKNAME:
                    // A cancelled edit, a null intent or a missing "C_FLAG" extra leaves the
                    // displayed value as it was.
                    if (data != null && data.hasExtra("C_FLAG")) {
                        txtName.setText(data.getStringExtra("C_FLAG"));
                    }
                    break;
                case TOPHONENUMBER:
                    if (data != null && data.hasExtra("C_FLAG")) {
                        txtPhoneNumber.setText(data.getStringExtra("C_FLAG"));
                    }
                    break;
                case TOIDENTITY:
                    if (data != null && data.hasExtra("C_FLAG")) {
                        txtIdentity.setText(data.getStringExtra("C_FLAG"));
                    }
                    break;
        }
    }
    /**
     * Uploads the file at path to storage. On success it shows the returned URL in the avatar and
     * posts it to editProfile. The loading view shown first is cleared by showCView in both the
     * error and the success callback.
     */
    private void uploadphoto(String path) {
        showLoading();
        StorageObject storage = new StorageObject();
        storage.localFilePath = path;
        storage.Save(new StorageListener() {
            @Override
            public void onStorageProgress(float i) {

            }

            @Override
            public void onApiRequestError(String s) {
                showCView();
                MyToast.show(context,s);
            }

            @Override
            public void onStorageSuccess(HashMap<String, String> map) {
                showCView();
                Debug.e("图片上传成功的返回数据 : "+map.toString());
                MyToast.show(context, "图片上传成功");
                // The avatar is updated locally before editProfile answers, so a failed profile
                // update still leaves the new image on screen, with only a toast reporting it.
                String photoUrl = map.get("storageUrl");
                FinalBitmap.create(context).display(civUserHead, photoUrl);
                apiHttp.put("photo",photoUrl);
                apiHttp.PostByMap("http://api.backend.example/index.php/carHub_Driver/v1_0_my/editProfile",new ApiCallback() {
                    @Override
                    public void onApiSuccess(Object o) {
                        Debug.e("头像修改成功 : ");
                    }

                    @Override
                    public void onApiError(String s) {
                        Debug.e("头像修改失败 : ");
                        MyToast.show(context, "头像修改失败：" + s);
                    }
                });
            }
        });
    }

    //补全数据
    class MyApicallBack implements ApiCallback {


        @Override
        public void onApiSuccess(Object o) {
            // Assumes the response is a map of strings. The backend marks empty fields with the
            // literal text "null", which is swapped for a placeholder label.
            HashMap<String,String> map = (HashMap<String,String>) o;

            if (!map.get("name").equals("null")){
                txtName.setText(map.get("name"));
            }else{
                txtName.setText("待添加");
            }

            if (!map.get("phone").equals("null")){
                txtPhoneNumber.setText(map.get("phone"));
            }else {
                txtPhoneNumber.setText("待添加");
            }

            if (!map.get("f4").equals("null")){
                txtIdentity.setText(map.get("f4"));
            }else{
                txtIdentity.setText("待添加");
            }
            // Kept for the avatar display below; the value "null" marks a missing photo.
            photoPath = map.get("photo");

            if (!photoPath.equals("null") || photoPath.length() > 5) {
                FinalBitmap.create(context).display(civUserHead, photoPath);
            }

        }

        @Override
        public void onApiError(String s) {
            MyToast.show(context, getString(R.string.common_fail) + s);
        }
    }

    private List<String> sexDatas() {
        List<String> datas = new ArrayList<>();
        datas.add("男");
        datas.add("女");
        return datas;
    }

    private List<String> ageDatas() {
        List<String> datas = new ArrayList<>();
        datas.add("90后");
        datas.add("80后");
        datas.add("70后");
        datas.add("60后");
        return datas;
    }

    /**
     * The order here is the order shown in the avatar dialog, and the text must match the checks
     * in onSureClick.
     */
    private List<String> photoDatas() {
        List<String> datas = new ArrayList<>();
        datas.add("相机");

        datas.add("图库");
        return datas;
    }


    @Override
    public void onCameraTakeSuccess(String picturePath) {
        Debug.e("onCameraTakeSuccess");
        loardPhoto(picturePath);
    }

    /**
     * Decodes the picked or captured file, compresses it with ImageUtil.comp, and inserts it into
     * the media store. It then resolves the real file path of that inserted image and uploads it.
     * If decoding returns null or insertImage returns null, it shows the upload-failed toast and
     * stops before any upload.
     */
    private void loardPhoto(String picturePath) {
        bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) {
            MyToast.show(context, getString(R.string.add_upload_failed));
            return;
        }
        bitmap = new ImageUtil().comp(bitmap);
        // insertImage returns the new image's content URI as a string. getRealFilePath turns that
        // back into a file path for the uploader.
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        if (saved == null) {
            MyToast.show(context, getString(R.string.add_upload_failed));
            return;
        }
        photoUri = Uri.parse(saved);
        String picturePathCamera = ComUtil.getRealFilePath(context, photoUri);
        uploadphoto(picturePathCamera);
    }

    @Override
    public void onCameraPickSuccess(String picturePath) {
        Debug.e("onCameraPickSuccess");
        loardPhoto(picturePath);
    }

    @Override
    public void onCameraCutSuccess(String picturePath) {

    }
}
