/*
 * Registers a driver account with UserObject and logs in with it, then checks that a taken account
 * and a wrong password both reach the error callback with their codes. register and login share
 * the field got, clearing it before each call and waiting until a listener sets it.
 */
package ralnozo.apisdk.base.user;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.util.HashMap;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class UserObjectTest extends AppTestBase {

    private Object got;

    private Object register(UserObject u) {
        got = null;
        u.Register(new UserRegisterListener() {
            public void onRegisterSuccess(String id) { got = id; }
            public void onApiRequestError(String e) { got = "error " + e; }
        });
        await(() -> got != null);
        return got;
    }

    private Object login(UserObject u) {
        got = null;
        u.Login(new UserLoginListener() {
            public void onLoginSuccess(HashMap<String, String> user) { got = user; }
            public void onApiRequestError(String e) { got = "error " + e; }
        });
        await(() -> got != null);
        return got;
    }

    @Test
    public void registerThenLoginWithTheSameCredentials() {
        UserObject u = new UserObject();
        u.setAccount("13700000001");
        u.setPassword("abc123");
        Object id = register(u);
        // The id answered by register is the identity the backend stored for that account.
        assertEquals(Backend.driver("13700000001").get("identity"), id);
        HashMap<?, ?> user = (HashMap<?, ?>) login(u);
        assertEquals(id, user.get("identity"));
        assertEquals("13700000001", user.get("account"));
        // The login answer carries identity and account but leaves out the password.
        assertFalse(user.containsKey("password"));
    }

    @Test
    public void takenAccountAndWrongPasswordReachTheListeners() {
        Backend.addDriver("13700000002", "abc123");
        UserObject u = new UserObject();
        u.setAccount("13700000002");
        u.setPassword("abc124");
        // The account already exists, so registering is refused; the password differs by one
        // character from the stored one, so login is refused too.
        assertEquals("error 1002", register(u));
        assertEquals("error 1006", login(u));
    }
}
