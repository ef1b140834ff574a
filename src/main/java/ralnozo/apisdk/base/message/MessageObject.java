/*
 * Fetches server details with a user token and hands the parsed map to a MessageListener.
 */
package ralnozo.apisdk.base.message;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class MessageObject extends ApiHttp {

    public ApiRequestResult result;
    private MessageListener listener;
    private String action;

    private HashMap<String,String> Body=new HashMap<>();

    public void getServer(String t, MessageListener l){
        // Token and listener are stored before Post is called, because the callback reads listener
        // only when the reply arrives.
        UserToken =t;
        listener =l;
        Post("6205","getServer",new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                 // A transport failure reports the fixed code "000".
                 listener.onApiRequestError("000");
            }
            @Override
            public void onResponse(String response) {
                // The reply is always parsed as a map. A true status passes that map on, and a
                // false status passes the server's error text on.
                result=ResultToMap(response);
                if (result.isStatus()) listener.onSuccess(result.getMapObject());
                else listener.onApiRequestError(result.getErrors());
            }
        });
    }

}
