/*
 * Sends SMS verification codes, checks them, and sends an email through SendObject, each via send,
 * which waits for the listener to set got. The server keeps a code per recipient, so a check for
 * the same number can follow the send.
 */
package ralnozo.apisdk.base.send;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SendObjectTest extends AppTestBase {

    private String got;

    private String send(String action, String... body) {
        SendObject s = new SendObject(new SendListener() {
            public void onSendSuccess(String ret) { got = ret; }
            public void onApiRequestError(String e) { got = "error " + e; }
        });
        s.setAction(action);
        for (int i = 0; i < body.length; i += 2) s.putString(body[i], body[i + 1]);
        // Cleared just before Request so that the wait below ends on this request's answer, not
        // the previous one.
        got = null;
        s.Request();
        await(() -> got != null);
        return got;
    }

    @Test
    public void smsCodeIsKeptForTheCheckAndNoticesAreSent() {
        String code = send(SendObject.ACTION.SMS_VERIFY_CODE, "to", "13600000001", "templateId", "71133");
        // The SMS answer is the six-digit code itself, which the next request hands back for the
        // check.
        assertTrue(code, code.matches("\\d{6}"));
        assertEquals("true", send(SendObject.ACTION.CHECK_VERIFY_CODE, "to", "13600000001", "code", code));
        // The email request answers with an id starting with M.
        assertTrue(send(SendObject.ACTION.EMAIL, "to", "driver@mail.example", "content", "欢迎").startsWith("M"));
    }

    @Test
    public void wrongCodeIsAnError() {
        // No templateId is given here; the code is still issued and then checked against a wrong
        // value.
        send(SendObject.ACTION.SMS_VERIFY_CODE, "to", "13600000002");
        assertEquals("error 1003", send(SendObject.ACTION.CHECK_VERIFY_CODE, "to", "13600000002", "code", "000000"));
    }
}
