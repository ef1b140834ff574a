/*
 * Posts a geo update or find request and reports the parsed reply to a GeoListener. Callers set
 * action to an ACTION value with setAction, fill Body with putString, then call Request. The
 * stored action decides both how the reply is parsed and which listener method gets it.
 */
package ralnozo.apisdk.base.geo;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class GeoObject extends ApiHttp {

    public ApiRequestResult result;
    private GeoListener listener;
    private String action;
    public class ACTION{
        public static final String UPDATE="update";
        public static final String FIND="find";
    }
    private HashMap<String,String> Body=new HashMap<>();
    public GeoObject(GeoListener l ) {
        listener =l;
    }

    public void setAction(String Action) {
        action = Action;
    }

    public void putString(String key,String Val)
    {
        Body.put(key, Val);
    }

    public void Request(){
        Post("6204",action,Body,new StringCallback() {
            @Override
            public void onResponse(String response) {
                // An update reply is parsed as one return value, and every other action's reply as
                // a map.
                if (ACTION.UPDATE.equals(action)) result=ResultToRet(response);
                else result=ResultToMap(response);

                if (result.isStatus()) onSuccess();
                else listener.onApiRequestError(result.getErrors());
            }
            @Override
            public void onError(Call call, Exception e) {  listener.onApiRequestError("000"); }
        });
    }
    protected void onSuccess()
    {
        if (listener != null)
        {
            if(ACTION.UPDATE.equals(action)) listener.onGeoUpdateSuccess(result.getRet());
            // Any action other than update or find still posts and parses, but a successful reply
            // then reaches no listener method.
            if(ACTION.FIND.equals(action)) listener.onGeoFindSuccess(result.getListMapObject());
        }
    }
}
