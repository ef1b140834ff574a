/*
 * Drives the driver's car screens under Robolectric against the test Backend: choosing a default
 * car from Mine, adding a car with three photos, submitting enterprise details, and each form's
 * validation toasts. Setup reports external storage as mounted and registers a media provider so
 * camera intents carry a writable output path, and teardown removes the photo file plus any
 * directory setup made. The helpers share one pattern: click a view, then poll with await until a
 * toast or label shows the expected text, because uploads and submissions finish asynchronously.
 * Each test writes its token to Constants.User_Token before building a screen, so the screens pick
 * it up.
 */
package com.zalmebex.carhub.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarActivitiesTest extends AppTestBase {

    private static final File SDCARD = new File("/sdcard"); // the screens keep their photos at a fixed path there
    /**
     * Set only when device() created /sdcard itself, so cleanUp removes that directory and leaves
     * one that already existed alone.
     */
    private boolean madeSdcard;

    @Before
    public void device() {
        // Short-circuit evaluation runs mkdirs only when the directory is missing, and a failed
        // mkdirs also leaves the flag false.
        madeSdcard = !SDCARD.exists() && SDCARD.mkdirs();
        // Reporting the state as mounted lets checks on external storage in the screens pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(UserInfoActivityTest.Media.class).create("media"); // the camera's file output needs it
    }

    @After
    public void cleanUp() {
        // The photo goes first because File.delete fails on a directory that still holds files.
        new File("/sdcard/AnBo/laolisb.jpg").delete();
        new File("/sdcard/AnBo").delete();
        if (madeSdcard) SDCARD.delete();
    }

    /**
     * Clicks a button and polls until the latest toast equals the expected text; a matching toast
     * left from an earlier step would end the wait at once, so consecutive calls use different
     * texts.
     */
    private static void submit(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks a photo row, plays the camera and awaits the upload. */
    private static void photo(Activity a, int row, int mark) throws Exception {
        a.findViewById(row).performClick();
        // getNextStartedActivity consumes the camera intent the click started, so it must be read
        // before anything else starts an activity.
        Intent camera = shadowOf(a).getNextStartedActivity();
        // Writes a few bytes to the path the screen put in EXTRA_OUTPUT, so the file exists when
        // the result arrives.
        try (FileOutputStream o = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // Returning the same intent as an OK result makes the screen upload that file.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The row's label changes text once the upload has answered, so polling it marks the end
        // of the upload.
        await(() -> "上传成功".equals(text(a, mark)));
    }

    /** Picks the first brand and the given model in the car data picker. */
    private static void pickCar(AddCarActivity add, int model) {
        // The picker data arrives asynchronously and opt1 stays null until then, so the click
        // waits for it.
        await(() -> add.opt1 != null);
        add.findViewById(R.id.cart_addbarnd).performClick();
        // Reaches the wheel and the confirm control by child position, so a layout change in the
        // popup breaks this; the brand wheel keeps its first value.
        ViewGroup root = (ViewGroup) shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(1)).setValue(model);
        root.getChildAt(0).performClick();
    }

    @Test
    public void choseDefaultCarBackToMineThenAddCarWithThreePhotos() throws Exception {
        // addDriver returns the stored driver map, whose identity entry is the session token.
        String token = (String) Backend.addDriver("13800000021", "123456").get("identity");
        Constants.User_Token = token;
        post(token, "carHub_Driver/v1_0_resource/add", "brand", "大众", "name", "帕萨特");
        post(token, "carHub_Driver/v1_0_resource/add", "brand", "丰田", "name", "凯美瑞");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nvMine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.mine_nvMyCar).performClick();
        // peek leaves the intent queued for next(), and this copy is needed later to hand the
        // chooser's result back to main.
        Intent toCars = shadowOf(main).peekNextStartedActivity();
        ChoseCarActivity cars = next(main, ChoseCarActivity.class);
        ListView list = cars.findViewById(R.id.mylistview_chosecar);
        // Both added cars must be listed before a row is clicked.
        await(() -> list.getCount() == 2);
        // Position 1 is the car added second.
        list.performItemClick(null, 1, 1);
        cars.findViewById(R.id.head_txtRight).performClick();
        await(cars::isFinishing);
        // The chooser's result is passed to main by hand with its result code and intent; Mine
        // then shows the chosen car as brand and name joined by a dash.
        shadowOf(main).receiveResult(toCars, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertEquals("丰田-凯美瑞", text(main, R.id.mine_txtMyCare));
        String stored = post(token, "carHub_Driver/v1_0_resource/get"); // the default car comes first
        // The server lists the default car first, so the chosen brand must come before the other
        // one.
        assertTrue(stored, stored.indexOf("丰田") < stored.indexOf("大众"));

        // The chooser is finishing but its view still takes the click and starts AddCarActivity.
        cars.findViewById(R.id.btn_chosecar_addcar).performClick();
        AddCarActivity add = next(cars, AddCarActivity.class);
        // The model at index 1 of the first brand is the name the stored-record check below
        // expects.
        pickCar(add, 1);
        type(add, R.id.ed_cartname, "李四");
        type(add, R.id.ed_cartnmber, "110101199003070011");
        type(add, R.id.et_licensenmber, "川A88888");
        // Each photo row reports its upload on its own label.
        photo(add, R.id.driving_license, R.id.photo_text);
        photo(add, R.id.driving_phone, R.id.photo_cart);
        photo(add, R.id.Insurance_phone, R.id.Insurance_cart);
        submit(add, R.id.but_submit, "车辆提交成功");
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        stored = post(token, "carHub_Driver/v1_0_resource/get");
        // The regex fixes the field order: model name, then licence plate, then f1 holding the
        // owner name.
        assertTrue(stored, stored.matches(".*\"name\":\"朗逸\",\"lincese\":\"川A88888\".*\"f1\":\"李四\".*"));
        // f5 must hold a server URL under /storage/, showing an uploaded file's address was saved.
        assertTrue(stored, stored.matches(".*\"f5\":\"http://[^\"]*/storage/[^\"]*\".*"));
    }

    @Test
    public void enterpriseUploadsLicenceAndSubmits() throws Exception {
        String token = (String) Backend.addDriver("13800000022", "123456").get("identity");
        Constants.User_Token = token;
        EnterpriseActivity e = Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
        type(e, R.id.ent_name, "成都车汇物流");
        type(e, R.id.ent_number, "91510100MA6");
        e.findViewById(R.id.ent_license).performClick(); // the camera leaves no picture: the upload fails
        // Deleting whatever file an earlier run left makes sure the upload finds nothing.
        new File("/sdcard/AnBo/laolisb.jpg").delete();
        // An OK result with no file behind it drives the upload's failure branch.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), Activity.RESULT_OK, null);
        await(() -> "上传失败".equals(text(e, R.id.ent_photo)));
        // A second try with a real file turns the label from failure to success.
        photo(e, R.id.ent_license, R.id.ent_photo);
        submit(e, R.id.ect_submit, "企业信息提交成功");
        assertEquals(MainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        String stored = post(token, "carHub_Driver/v1_0_resource/get");
        // The enterprise is stored as a record of type car with the string null as brand, its name
        // in name and its number in f2.
        assertTrue(stored, stored.matches(".*\"type\":\"car\",\"brand\":\"null\",\"name\":\"成都车汇物流\".*\"f2\":\"91510100MA6\".*\"f5\":\"http://[^\"]*/storage/.*"));
    }

    @Test
    public void carFormsRefuseOneMistakeEach() throws Exception {
        Constants.User_Token = (String) Backend.addDriver("13800000023", "123456").get("identity");
        // A fresh driver has no cars, so confirming has nothing to choose and the screen must stay
        // open.
        ChoseCarActivity none = Robolectric.buildActivity(ChoseCarActivity.class).setup().get();
        none.findViewById(R.id.head_txtRight).performClick(); // no car to make the default
        assertFalse(none.isFinishing());
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        // Each row is name, ID number, plate and expected toast; each row fixes the previous
        // mistake and makes the next one, so the rows follow the order in which the form checks
        // its fields, the last one being a missing photo.
        String[][] steps = {
                {"", "", "", "请选择车辆品牌"},
                {"李", "110101199003070011", "川A1", "请输入正确的姓名"},
                {"李四", "11010119900307001", "川A1", "请输入正确的身份证号码"},
                {"李四", "110101199003070011", "", "请输入车牌号码"},
                {"李四", "110101199003070011", "川A1", "请上传行驶证照片"}};
        for (String[] s : steps) {
            type(add, R.id.ed_cartname, s[0]);
            type(add, R.id.ed_cartnmber, s[1]);
            type(add, R.id.et_licensenmber, s[2]);
            submit(add, R.id.but_submit, s[3]);
            // The brand check comes before the field checks, so a car is picked after the first
            // row and the later rows reach their own checks.
            if (s[0].isEmpty()) pickCar(add, 0);
        }

        Constants.User_Token = "unknown"; // a session the server does not know
        EnterpriseActivity e = Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
        type(e, R.id.ent_name, "车汇");
        // The short name is refused first, before the unknown session matters.
        submit(e, R.id.ect_submit, "请输入正确的企业名称");
        type(e, R.id.ent_name, "成都车汇");
        type(e, R.id.ent_number, "915");
        // With both fields accepted, the request runs under the unknown token and the failure
        // toast appears.
        submit(e, R.id.ect_submit, "企业信息提交失败");
    }
}
