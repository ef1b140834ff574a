/*
 * Drives the registration screen end to end under Robolectric, reaching it through the loading and
 * login screens and checking both the toasts it raises and the driver record the backend ends up
 * holding. openRegister gets the activity, requestCode performs the SMS step and returns the code
 * the backend issued for that phone, pickType sets the driver type through its popup, and submit
 * fills the three fields and presses register. A code must be requested before a submit can get
 * past the code check.
 */
package com.zalmebex.carhub.ui.user;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.LoadingActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /** The loading screen runs, leads to login, whose link opens the register screen. */
    private static RegisterActivity openRegister() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Waits until the loading screen has put a delayed task on the main looper, so the idle
        // below has something to fire.
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // The login screen is reached only after this cache entry exists for the loading activity,
        // so advancing the clock before it appears would leave no next activity to take.
        await(() -> ralnozo.framework.utils.Cache.get(loading).getAsObject("InitializeType_Opt2") != null);
        // Advancing the looper clock one second runs the delayed task that starts the login
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = next(loading, LoginActivity.class);
        login.findViewById(R.id.act_login_txtRegister).performClick();
        return next(login, RegisterActivity.class);
    }

    private static void fill(RegisterActivity a, String phone, String code, String password) {
        type(a, R.id.act_register_edtPhone, phone);
        type(a, R.id.act_register_edtCode, code);
        type(a, R.id.act_register_edtUserName, password);
    }

    private static void submit(RegisterActivity a, String phone, String code, String password) {
        fill(a, phone, code, password);
        a.findViewById(R.id.user_register_btnRegister).performClick();
    }

    /** Asks for an SMS code and reads the one the stand-in "sent". */
    private static String requestCode(RegisterActivity a, String phone) throws Exception {
        // Clearing toasts first keeps an identical toast from an earlier request from ending the
        // wait at once.
        ShadowToast.reset();
        fill(a, phone, "", "");
        a.findViewById(R.id.resetpwd_tbtnGetCode).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the backend by phone number, so it matches only the phone just
        // requested.
        return Backend.smsCode(phone);
    }

    /** Opens the type picker and confirms the first-level item at index type (second level: its first item). */
    private static void pickType(RegisterActivity a, int type) {
        a.findViewById(R.id.act_register_type).performClick();
        // The picker opens as a popup, which Robolectric records as the application's latest popup
        // window.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker is taken as the first child of the content's second child, and the confirm
        // control as the content's first child, so a change in the popup's layout order breaks
        // this helper.
        ViewGroup root = (ViewGroup) w.getContentView();
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(type);
        root.getChildAt(0).performClick();
    }

    /**
     * Type index 0 shows its label in register_type, and the stored record gets type "0" with
     * industry "11"; the password is stored as typed and User_Token becomes the new driver's
     * identity.
     */
    @Test
    public void newDriverRegistersWithPickedTypeAndGoesOnToAddCar() throws Exception {
        RegisterActivity a = openRegister();
        String code = requestCode(a, "13900000001");
        pickType(a, 0);
        assertEquals("个人司机 - 出租车", text(a, R.id.register_type));
        submit(a, "13900000001", code, "secret1");
        // Registration answers asynchronously, so the started activity is peeked until it appears
        // and only then taken.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(AddCarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> d = Backend.driver("13900000001");
        assertEquals("0", d.get("type"));
        assertEquals("11", d.get("industry"));
        assertEquals("secret1", d.get("password"));
        assertEquals(d.get("identity"), Constants.User_Token);
    }

    /**
     * Each local check is asserted right after its click, so it must raise its toast
     * synchronously, while the two server refusals are awaited. The already-registered phone is
     * added up front, and the second phone is first submitted without a picked type to get the
     * type refusal.
     */
    @Test
    public void checksAndServerErrorsToast_enterpriseTypeGoesOnToEnterprise() throws Exception {
        Backend.addDriver("13900000002", "secret2");
        RegisterActivity a = openRegister();
        // Ten digits, one short of the eleven used elsewhere, so the phone check rejects it.
        submit(a, "1390000000", "", "secret2");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String code = requestCode(a, "13900000002");
        // Any code other than the issued one trips the code check.
        submit(a, "13900000002", "000000", "secret2");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Five characters fail the six-character minimum.
        submit(a, "13900000002", code, "12345");
        assertEquals("请输入至少6位密码", ShadowToast.getTextOfLatestToast());
        submit(a, "13900000002", code, "secret2");
        await(() -> "失败：该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        code = requestCode(a, "13900000003");
        submit(a, "13900000003", code, "secret3");
        await(() -> "失败：司机类型不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the type refusal the form keeps its filled fields, so only the type is picked and
        // register pressed again; index 1 stores type "1" and industry "21" and leads to the
        // enterprise screen.
        pickType(a, 1);
        a.findViewById(R.id.user_register_btnRegister).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(EnterpriseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Backend.driver("13900000003").get("type"));
        assertEquals("21", Backend.driver("13900000003").get("industry"));
    }
}
