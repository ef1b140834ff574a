/*
 * Sends one table request whose HTTP verb comes from RESTfulMode, and reports the parsed reply to
 * a DataListener. Callers fill Body through putString, and also Condition for an update, set
 * RESTfulMode to an ACTION value, then call Request with the table name. The callback parses a GET
 * reply as a list of maps and any other reply as one return value, then passes that part of result
 * to the listener.
 */
package ralnozo.apisdk.base.data;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class DataObject extends ApiHttp {
    public String RESTfulMode;
    public ApiRequestResult result;

    private DataListener listener;
    private StringCallback stringCallback;

    public class ACTION{
        public static final String SELECT="GET";
        public static final String CREATE="POST";
        public static final String UPDATE="PUT";
        public static final String REMOVE="DELETE";
    }

    private HashMap<String,String> Body=new HashMap<>();
    public HashMap<String,String> Condition=new HashMap<>();

    public DataObject(DataListener l) {
        listener =l;
    }
    public void putString(String key,String Val)
    {
        Body.put(key, Val);
    }
    public void Request(String tableName){
        stringCallback= getStringCallback();
        // RESTfulMode must be set first, because a switch on a null String throws
        // NullPointerException. A value outside the four verbs sends nothing, so the listener
        // never hears back.
        switch (RESTfulMode){
            case "GET":  Get("6206",tableName,Body,stringCallback); break;
            // Only PUT sends Condition along with Body.
            case "PUT":  RESTful_Put("6206",tableName,Condition,Body,stringCallback); break;
            case "POST": RESTful_Post("6206",tableName,Body,stringCallback); break;
            case "DELETE": RESTful_Delete("6206",tableName,Body,stringCallback); break;
            default:break;
        }
    }

    public StringCallback getStringCallback()
    {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A transport failure reports the fixed code "000" instead of the exception.
                listener.onApiRequestError("000");
            }
            @Override
            public void onResponse(String response) {
                Log.e("aa",response+"-------DataObject");
                if (RESTfulMode=="GET") result = ResultToListMap(response);
                else result=ResultToRet(response);

                if (result.isStatus())  onRequestSuccess();
                else  listener.onApiRequestError(result.getErrors());
            }
        };
    }

    protected void onRequestSuccess()
    {
        if (listener != null)
        { if (RESTfulMode=="GET") listener.onDataSuccess(result.getListMapObject());
        else listener.onDataSuccess(result.getRet());
        }
    }

}
