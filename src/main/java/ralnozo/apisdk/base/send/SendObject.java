/*
 * Posts an email, SMS or verify-code action and reports the single return value to a SendListener.
 * Callers pick an ACTION name with setAction, add fields with putString, then call Request, which
 * posts Body under that name.
 */
package ralnozo.apisdk.base.send;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

// 发送邮件、短信及校验验证码
public class SendObject extends ApiHttp {
    public ApiRequestResult result;

    private SendListener listener;
    private String action;
    public class ACTION{
        public static final String EMAIL="Email";
        public static final String SMS_VERIFY_CODE="smsVerifyCode";
        public static final String CHECK_VERIFY_CODE="checkVerifyCode";
        public static final String SMS_Notice="smsNotice";
    }
    private HashMap<String,String> Body=new HashMap<>();
    public SendObject(SendListener l ) {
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
        // Body is kept after posting, so a reused object sends its earlier fields again with any
        // new ones.
        Post("6207",action,Body,new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Every action's reply is parsed as one return value.
                result=ResultToRet(response);
                if (result.isStatus()) onSuccess(result.getRet());
                else listener.onApiRequestError(result.getErrors());
            }
            @Override
            public void onError(Call call, Exception e) {  listener.onApiRequestError("000"); }
        });
    }
    protected void onSuccess(String ret)
    {
        if (listener != null)
        {
            listener.onSendSuccess(ret);
        }
    }
}
