/*
 * Posts the collected Body fields as a track record and reports the single return value to a
 * TrackListener. Request takes the listener, so each call replaces the one the previous call
 * registered.
 */
package ralnozo.apisdk.base.track;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class TrackObject extends ApiHttp {

    public ApiRequestResult result;
    private TrackListener listener;

    private HashMap<String,String> Body=new HashMap<>();

    public void putString(String key,String Val)
    {
        Body.put(key, Val);
    }

    public void Request(TrackListener lst)
    {
        // Set before Post because the callback reads the field later. If a second Request starts
        // before the first reply, both replies go to the newer listener.
        listener=lst;
        Post("6203","",Body,new StringCallback() {
            @Override
            public void onResponse(String response) {
                result=ResultToRet(response);
                if (result.isStatus()) onTrackSuccess(result.getRet());
                else listener.onApiRequestError(result.getErrors());
            }
            @Override
            public void onError(Call call, Exception e) {  listener.onApiRequestError("000"); }
        });

    }

    protected void onTrackSuccess(String ret)
    {
        if (listener != null)
        {
            listener.onTrackSuccess(ret);
        }
    }
}
