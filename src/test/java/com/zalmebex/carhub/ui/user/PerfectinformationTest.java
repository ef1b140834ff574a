/*
 * Logs in a driver whose status, type and industry are set in Backend, follows the redirect to
 * Perfectinformation and checks that its WebView loads the profile page with type and industry as
 * query parameters and an appName header.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.webkit.WebView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PerfectinformationTest extends AppTestBase {

    @Test
    public void driverWithIncompleteProfileLoginOpensPageOfTypeAndIndustry() {
        Map<String, Object> d = Backend.addDriver("13800000011", "secret1");
        // Status 2 sends login to Perfectinformation, as in LoginActivityTest.
        d.put("status", "2");
        d.put("type", "1");
        d.put("industry", "22");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_login_editUserName, "13800000011");
        type(login, R.id.user_login_editPwd, "secret1");
        login.findViewById(R.id.user_login_btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Perfectinformation.class.getName(), next.getComponent().getClassName());

        // Building the screen from login's own intent gives it any extras login added.
        Perfectinformation p = Robolectric.buildActivity(Perfectinformation.class, next).setup().get();
        WebView web = p.findViewById(R.id.web_perloding);
        // The query values are the ones set on the driver above.
        assertEquals("http://api.service.example/index.php/carHub_Driver/v1_0_account/profile?type=1&industry=22",
                shadowOf(web).getLastLoadedUrl());
        // The header travels with the load, so it is read from the shadow's last headers.
        assertEquals("carHub", shadowOf(web).getLastAdditionalHttpHeaders().get("appName"));
    }
}
