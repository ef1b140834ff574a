/*
 * Receives the logged-in user's field map, or an error string.
 */
package ralnozo.apisdk.base.user;

import java.util.HashMap;

public interface UserLoginListener {
    public void onLoginSuccess(HashMap<String,String> user);
    public void onApiRequestError(String errors);
}
