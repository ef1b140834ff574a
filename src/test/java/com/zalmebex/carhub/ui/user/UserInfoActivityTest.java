/*
 * Exercises the user-info screen and its editing screens against the backend record of one driver,
 * whose identity is put in Constants.User_Token so the screens load and change that record. Each
 * edit screen is entered through next, and the map from Backend.addDriver is asserted after each
 * step because it shows the backend's changes. The avatar step registers Media under the "media"
 * authority to play the media store, then plays the camera by writing a JPEG at the camera
 * intent's output path and returning RESULT_OK. The second test opens each form alone and checks
 * that one bad field gives its toast and changes nothing.
 */
package com.zalmebex.carhub.ui.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTestBase {

    /** The device's media store: scans files in place, saves an inserted image and answers its path. */
    static class Media extends ContentProvider {
        /**
         * Set by insert and read by query, so a query needs an insert first or it fails on a null
         * file.
         */
        File saved;
        public boolean onCreate() { return true; }
        /**
         * Every method name is answered the same way: a bundle whose EXTRA_STREAM is a file URI
         * for the path passed as arg.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert gets row id 1, so a second insert replaces saved and re-registers the
            // same row URI.
            Uri row = ContentUris.withAppendedId(uri, 1);
            saved = new File(getContext().getCacheDir(), "media1.jpg");
            // The supplier makes openOutputStream on the returned row write into saved, which is
            // how the image lands in the cache file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(saved);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
            });
            return row;
        }
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            // addRow gives a single value, so the projection must have exactly one column;
            // MatrixCursor rejects a row whose length differs from its column count.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{saved.getPath()});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls until the latest toast is exactly this text, since the server answers after the click
     * returns.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsNamePhoneIdentityAndUploadsCameraAvatar() throws Exception {
        Map<String, Object> d = Backend.addDriver("13800000002", "123456");
        // The screens use this token to know whose record to load and change.
        Constants.User_Token = (String) d.get("identity");
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Loading is asynchronous, so the phone text is awaited; the name shows its placeholder
        // until one is set.
        await(() -> "13800000002".equals(text(u, R.id.userinfo_txtPhoneNumber)));
        assertEquals("待添加", text(u, R.id.userinfo_txtName));

        click(u, R.id.userinfo_nvName);
        // peek leaves the intent queued for next and keeps a reference to hand back with the
        // result later.
        Intent toName = shadowOf(u).peekNextStartedActivity();
        EditNameAcitivity name = next(u, EditNameAcitivity.class);
        type(name, R.id.editname_edtNikcName, "张三");
        click(name, R.id.head_txtRight);
        await(name::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so the result
        // code and intent set by the name screen are delivered to u by hand.
        shadowOf(u).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("张三", text(u, R.id.userinfo_txtName));
        assertEquals("张三", d.get("name"));

        click(u, R.id.userinfo_nvPhoneNumber);
        EditPhoneNumberActivity phone = next(u, EditPhoneNumberActivity.class);
        assertEquals("13800000002", text(phone, R.id.txt_edit_phonenumber_now));
        click(phone, R.id.btn_EditPhoneNumberAct_change);
        EditPhoneNumberChangeActivity change = next(phone, EditPhoneNumberChangeActivity.class);
        type(change, R.id.edit_phonenumber_change_phone, "13911112222");
        // The code is sent to the new number, and the code typed is the one the backend issued for
        // it.
        click(change, R.id.btn_phonenumber_change_checke);
        awaitToast("验证码已发送，请注意查收");
        type(change, R.id.edit_phonenumber_change_checkeNum, Backend.smsCode("13911112222"));
        click(change, R.id.btn_EditPhoneNumberChangeAct_change);
        awaitToast("更改电话号码成功");
        assertEquals("13911112222", d.get("phone"));

        click(u, R.id.userinfo_nvIdentity);
        EditIndentityActivity id = next(u, EditIndentityActivity.class);
        type(id, R.id.edt_EditIdentityAct_realName, "张三");
        // An eighteen-character number ending in X is accepted here; the same number ending in Y
        // is refused in the second test.
        type(id, R.id.edt_EditIdentityAct_IDnumber, "11010119900307001X");
        click(id, R.id.btn_EditIdentityAct_comfirm);
        await(() -> shadowOf(id).peekNextStartedActivity() != null);
        EditIndentityShowActivity show = next(id, EditIndentityShowActivity.class);
        assertEquals("张三 11010119900307001X", text(show, R.id.txt_indentityshow_name) + " " + text(show, R.id.txt_indentityshow_IDnumber));
        // The confirmed ID number is stored under the key f4 of the record.
        assertEquals("11010119900307001X", d.get("f4"));

        // avatar: the dialog's first entry is the camera; the test plays the camera and the media store
        Robolectric.buildContentProvider(Media.class).create("media");
        click(u, R.id.userinfo_civUserHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txtSure).performClick();
        Intent camera = shadowOf(u).getNextStartedActivity();
        // The activity chooses where the photo goes; the test writes an 8x8 JPEG at that
        // EXTRA_OUTPUT path before returning.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data is passed, so the app must find the photo without the result intent.
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        awaitToast("图片上传成功");
        // The stored photo value is awaited apart from the toast and must contain /storage/.
        await(() -> String.valueOf(d.get("photo")).contains("/storage/"));
    }

    @Test
    public void editFormsRefuseOneMistakeEach() throws Exception {
        Map<String, Object> d = Backend.addDriver("13800000003", "123456");
        Constants.User_Token = (String) d.get("identity");
        EditPhoneNumberChangeActivity change = Robolectric.buildActivity(EditPhoneNumberChangeActivity.class).setup().get();
        type(change, R.id.edit_phonenumber_change_phone, "13911113333");
        click(change, R.id.btn_phonenumber_change_checke);
        awaitToast("验证码已发送，请注意查收");
        // Appending a digit gives a seven-digit code that can never equal the issued six-digit
        // one.
        type(change, R.id.edit_phonenumber_change_checkeNum, Backend.smsCode("13911113333") + "0");
        click(change, R.id.btn_EditPhoneNumberChangeAct_change);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        EditIndentityActivity id = Robolectric.buildActivity(EditIndentityActivity.class).setup().get();
        type(id, R.id.edt_EditIdentityAct_realName, "张三");
        type(id, R.id.edt_EditIdentityAct_IDnumber, "11010119900307001Y");
        click(id, R.id.btn_EditIdentityAct_comfirm);
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());
        // A refused ID number is also cleared from its field.
        assertEquals("", text(id, R.id.edt_EditIdentityAct_IDnumber));
        // The record still holds the phone it was created with, so the wrong code changed nothing.
        assertEquals("13800000003", d.get("phone"));
    }
}
