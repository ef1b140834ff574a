/*
 * Registers a new vehicle: the user picks a brand and model, enters owner name, ID number and
 * plate, and photographs three documents before submitting. initData loads the brand tree into
 * opt1 and opt2, which showBarnd feeds to the picker; the choice fills type, brand and name. Each
 * photo button starts the camera with request code 1, 2 or 3, and onActivityResult turns that code
 * into an upload. A successful upload stores the returned URL in a path field and sets its label
 * to the success text. Submit validates in order, reads those labels to tell whether uploads
 * finished, then posts everything through the shared apihttp.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralnozo.apisdk.base.storage.StorageListener;
import ralnozo.apisdk.base.storage.StorageObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.uikit.pickerview.PickerViewHelper;
import ralnozo.framework.utils.Debug;
import ralnozo.framework.utils.Verify;

public class AddCarActivity extends BaseActivity {

    TextView txt_barnd;
    TextView txt_photo_barnd;
    TextView txt_photo_travel;
    TextView  txt_Insurance;
    EditText  ed_cartname;
    EditText  ed_cartnmber;
    EditText ed_licensenmber;
    /**
     * Created in initData and reused by Submit, which adds its form parameters to this same
     * instance.
     */
    ApiHttp apihttp;
    String path_barnd; //车品牌照片
    String path_travel; //行驶证照片
    String path_insurance; //交强险照片
    /**
     * Set only by the picker callback in showBarnd; Submit refuses to post while type is null or
     * empty.
     */
    String brand;
    String name;
    String type;
    String personName;  //车主姓名
    String   IDnumber; //身份证号码
    String plateNumber;  //车牌号码
    /**
     * First-level picker entries, each a map with "identity" and "title"; null until the brand
     * request succeeds.
     */
    ArrayList<HashMap<String, String>>  opt1;
    /**
     * Second-level entries keyed by the identity of their first-level parent, so the picker can
     * find the children of a chosen parent.
     */
    HashMap<String, List<HashMap<String, String>>>  opt2;


    @Override
    public int initLayoutId() {
        return R.layout.act_addcar;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.addnewcar, 0);
        TextView vTitle = getView(getHeader(), R.id.head_vTitle);
        vTitle.setTextColor(getResources().getColor(R.color.white));
        getViewAndClick(R.id.cart_addbarnd);  //选择车品牌
        getViewAndClick(R.id.driving_license); //点击拍摄车牌照
        getViewAndClick(R.id.driving_phone); //点击拍摄行驶证
        getViewAndClick(R.id.but_submit); //点击提交
        getViewAndClick(R.id.Insurance_phone); //点击交强险图片
        txt_barnd = getView(R.id.addcar_barnd);
        txt_photo_barnd = getView(R.id.photo_text);
        txt_photo_travel = getView(R.id.photo_cart);
        ed_cartname = getView(R.id.ed_cartname);
        ed_cartnmber = getView(R.id.ed_cartnmber);
        ed_licensenmber = getView(R.id.et_licensenmber);
        txt_Insurance = getView(R.id.Insurance_cart);

    }

    @Override
    public void initData() {
        // The client carries the secure key and user token; it also converts the nested arrays
        // below.
        apihttp = new ApiHttp("carHub", ComUtil.getSecureKey(),Constants.User_Token);
        apihttp.PostByListObject("http://api.service.example/index.php/carHub_Driver/v1_0_resource/getCarData", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                // Each entry must carry "identity", "title" and "industry"; toString() on a
                // missing key throws.
                ArrayList<HashMap<String, Object>> result = (ArrayList< HashMap<String,Object>>)resultData;
                opt1 = new ArrayList<>();
                 opt2 = new HashMap<String, List<HashMap<String, String>>>();
                for(int i = 0; i<result.size(); i++){
                    HashMap<String, String> item =new HashMap<String, String>();
                    String id= result.get(i).get("identity").toString();
                    item.put("identity", id);
                    item.put("title",result.get(i).get("title").toString());
                    // The "industry" array holds this entry's second-level items, copied below
                    // into plain string maps.
                    ArrayList<HashMap<String, String>> itemString = apihttp.JSONArraytoArrayList(result.get(i).get("industry"));
                    List<HashMap<String, String>> opt2Items =new ArrayList<HashMap<String, String>>();
                    for(int j=0;j<itemString.size();j++){
                        HashMap<String, String> opt2Data =new HashMap<String, String>();
                        opt2Data.put("identity", itemString.get(j).get("identity").toString());
                        opt2Data.put("title", itemString.get(j).get("title").toString());
                        opt2Items.add(opt2Data);
                    }
                    opt1.add(item);
                    // For example, a parent with identity 7 and two industry items ends up as one
                    // opt1 entry, and opt2.get("7") holds a two-element list.
                    opt2.put(id, opt2Items);
                }

            }
            @Override
            public void onApiError(String errors) {

            }
        });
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
            case R.id.cart_addbarnd:
                showBarnd(v);
                break;
            case R.id.driving_license:
                openTakePhoto(1);  //打开手机照相
                break;
            case R.id.driving_phone:
                openTakePhoto(2);
                break;
            case R.id.Insurance_phone: //交强险
                openTakePhoto(3);
                break;
            case R.id.but_submit:
                Submit();
                break;
        }
    }
    public void Submit(){
        // Trimmed before checking, so a name made only of spaces counts as empty.
        personName = ed_cartname.getText().toString().trim();
        IDnumber = ed_cartnmber.getText().toString().trim();
        plateNumber = ed_licensenmber.getText().toString().trim(); //车牌号码
        // Checks run in a fixed order, and the first failure shows its message and returns, so the
        // user fixes one field at a time; type comes only from the picker.
        if (type ==null || type .equals("")){
            MyToast.show(this,getString(R.string.add_type));
            return;
        }
        if (personName ==null || personName .equals("") || personName.length() < 2){
            MyToast.show(this,getString(R.string.add_correct_name));
            return;
        }
        if(!Verify.isIdentity(IDnumber)){
            MyToast.show(this,getString(R.string.add_id_cart));
            return;
        }
        if(!HyUtil.isNoEmpty(plateNumber)){
            MyToast.show(this,getString(R.string.add_plate_number));
            return;
        }
        // Upload state lives only in these label texts: uploadphoto sets each to the success
        // string after storing its URL, so a matching label means the matching path field is
        // filled.
        if (!txt_photo_barnd.getText().toString().equals(getStrings(R.string.add_upload_success))){
            MyToast.show(this,getString(R.string.add_upload_travel));
            return;
        }
        if(!txt_photo_travel.getText().toString().equals(getStrings(R.string.add_upload_success))){
            MyToast.show(this,getString(R.string.add_upload_drive));
            return;
        }
        if(!txt_Insurance.getText().toString().equals(getStrings(R.string.add_upload_success))){
            MyToast.show(this,getString(R.string.add_insurance_tos));
            return;
        }

        // Keys f1 to f5 carry the owner name, the ID number and the three photo URLs in that
        // order. They are sent alongside the picker's brand and name and the account identifiers.
        apihttp.put("brand",brand);
        apihttp.put("name",name);
        apihttp.put("f1",personName);
        apihttp.put("f2",IDnumber);
        apihttp.put("lincese",plateNumber);
        apihttp.put("f3",path_barnd);
        apihttp.put("f4",path_travel);
        apihttp.put("f5",path_insurance);
        apihttp.put("spid", Constants.SPID);
        apihttp.put("spidentity",Constants.User_Token);
        Debug.e("上传的参数：" +brand+ " " + name  + " "+ personName + " " + IDnumber + " "
                +plateNumber  + " " + path_barnd +" "+  path_travel + " " + path_insurance + " "
                + Constants.SPID );

        // Any success, even with a null body, counts as saved: it toasts, starts MainActivity
        // through startActClear and closes this screen. An error only toasts, leaving the form
        // filled for a retry.
        apihttp.PostByMap("http://api.service.example/index.php/carHub_Driver/v1_0_resource/add", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                if(resultData == null){
                    Debug.e("更新车辆成功但返回的数据为空：");
                }else{
                    HashMap<String, String>  map = (HashMap<String,String>)resultData;
                    Debug.e("更新车辆成功："+map.toString() );
                }

                MyToast.show(AddCarActivity.this,getString(R.string.add_submit_success));
                startActClear(MainActivity.class);
                finish();
            }

            @Override
            public void onApiError(String errors) {
                   MyToast.show(AddCarActivity.this,getString(R.string.add_submit_failed));
            }
        });
    }
    /**
     * Builds a fresh picker from opt1 and opt2 each time, reading ids from "identity" and labels
     * from "title". It shows the picker at the bottom of the window, anchored on the tapped view.
     */
    public void showBarnd(View v){
        PickerViewHelper pickerViewHelper = new PickerViewHelper();
        pickerViewHelper.OptionsMode =2;
        pickerViewHelper.IdField = "identity";
        pickerViewHelper.TitleField ="title";
        pickerViewHelper.setOptions(opt1, opt2);
        pickerViewHelper.builder(this, new PickerViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Map<String, String> province, Map<String, String> city, Map<String, String> area) {
                // values().toString() gives the collection's bracketed form, such as "[title]",
                // which ComUtil.getType turns into the text used here. type comes from the first
                // level's key set; brand and name come from the first and second levels' values.
                txt_barnd.setText( ComUtil.getType(province.values().toString()) + "-" + ComUtil.getType(city.values().toString()));
                type = ComUtil.getType(province.keySet().toString());
                brand = ComUtil.getType(province.values().toString());
                name = ComUtil.getType(city.values().toString());
            }
        }).showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }
    /**
     * 处理图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as a cancelled capture, only shows a
        // toast.
        if (resultCode == -1) {
            // Stops before uploading when external storage is not mounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MyToast.show(this, getString(R.string.add_cartdrive));
                return;
            }
            // The request code from openTakePhoto picks the photo slot. Every slot reads the same
            // Constants.PHOTO_NAME file, which each new capture overwrites.
            switch (requestCode) {
                case 1:
                    uploadphoto(Constants.PHOTO_NAME,"1");
                    break;
                case 2:
                    uploadphoto(Constants.PHOTO_NAME,"2");
                    break;
                case 3:
                    uploadphoto(Constants.PHOTO_NAME,"3");
                    break;
            }
        } else {
            MyToast.show(this, getString(R.string.add_photograph));
        }
    }

    /**
     * Shows the loading view and saves the local file through StorageObject. On either outcome it
     * calls showCView, then updates the slot chosen by photoType ("1", "2" or "3", matching the
     * request codes).
     */
    public void uploadphoto(String uri, final String photoType) {
        showLoading();
        final StorageObject  storage =new StorageObject();
        storage.localFilePath =uri;
        storage.Save(new StorageListener() {
            @Override
            public void onStorageSuccess(HashMap<String, String> result) {
                showCView();
                switch (photoType){
                    case "1":
                        txt_photo_barnd.setText(getString(R.string.add_upload_success));
                        // The "storageUrl" from the result is what Submit later posts for this
                        // slot.
                        path_barnd = result.get("storageUrl");
                        break;
                    case "2":
                        txt_photo_travel.setText(getString(R.string.add_upload_success));
                        path_travel = result.get("storageUrl");
                        break;
                    case "3":
                        txt_Insurance.setText(getString(R.string.add_upload_success));
                        path_insurance = result.get("storageUrl");
                        break;
                }
            }

            @Override
            public void onStorageProgress(float ProgressCount) {

            }

            @Override
            public void onApiRequestError(String errors) {
                showCView();
                // A failure marks the slot's label as failed, which also makes Submit reject the
                // form until a retake succeeds. Slots 1 and 2 add their own toast before the
                // shared error toast.
                switch (photoType){
                    case "1":
                        txt_photo_barnd.setText(getString(R.string.add_upload_failed));
                        MyToast.show(AddCarActivity.this,getString(R.string.add_travel_failed));
                        break;
                    case "2":
                        txt_photo_travel.setText(getString(R.string.add_upload_failed));
                        MyToast.show(AddCarActivity.this,getString(R.string.add_drive_failed));
                        break;
                    case "3":
                        txt_Insurance.setText(getString(R.string.add_upload_failed));
                        break;
                }
                MyToast.show(AddCarActivity.this,errors);
            }
        });
    }

    /**
     * 打开拍照
     */
    private void openTakePhoto(int requestCode) {

        // Creates the photo directory if needed (mkdir makes only the last level) and points the
        // camera at the fixed Constants.PHOTO_NAME file through the shared Constants.IMAGE_URI.
        // requestCode is passed through so onActivityResult knows which slot to upload.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Constants.PHOTO_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        File photo = new File(Constants.PHOTO_NAME);
        Constants.IMAGE_URI = Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constants.IMAGE_URI);
        startActivityForResult(intent, requestCode);
    }
}
