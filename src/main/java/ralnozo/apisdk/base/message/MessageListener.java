/*
 * Receives the server details map from getServer, or an error string.
 */
package ralnozo.apisdk.base.message;

import java.util.HashMap;

public interface MessageListener {
    public void onSuccess(HashMap<String,String> ret);
    public void onApiRequestError(String errors);
}
