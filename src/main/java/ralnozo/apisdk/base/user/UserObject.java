/*
 * Registers or logs in a user by posting Body, and reports through separate register and login
 * listeners. Callers fill Body with setAccount, setPassword or putString, then call Register or
 * Login. Each method stores its listener before posting. Register parses the reply as one return
 * value, and Login parses it as a map of user fields.
 */
package ralnozo.apisdk.base.user;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class UserObject extends ApiHttp {

    public ApiRequestResult result;
    private UserLoginListener loginListener;
    private UserRegisterListener registerListener;

    /**
     * Body is public and shared by both calls, so fields set for a register are also sent on a
     * later login.
     */
    public HashMap<String,String> Body=new HashMap<>();

    public void setAccount(String Val)
    {
        Body.put("account", Val);
    }

    public void setPassword(String Val)
    {
        Body.put("password",Val);
    }

    public void putString(String key,String Val)
    {
        Body.put(key, Val);
    }

    public void Register(UserRegisterListener lst){
        registerListener =lst;
        Post("6201","register",Body,new StringCallback() {
            @Override
            public void onResponse(String response) {
                // A true status goes through onRegisterSuccess. A false status or a transport
                // failure ("000") reaches the listener only when it is non-null.
                result=ResultToRet(response);
                if (result.isStatus()) onRegisterSuccess(result.getRet());
                else if (registerListener != null) registerListener.onApiRequestError(result.getErrors());
            }
            @Override
            public void onError(Call call, Exception e) {  if (registerListener != null) registerListener.onApiRequestError("000"); }
        });
    }

    public void Login(UserLoginListener lst){
        loginListener =lst;
        Post("6201","login",Body,new StringCallback() {
            @Override
            public void onResponse(String response) {
                result=ResultToMap(response);
                if (result.isStatus()) onLoginSuccess(result.getMapObject());
                else loginListener.onApiRequestError(result.getErrors());
            }
            @Override
            public void onError(Call call, Exception e) {  loginListener.onApiRequestError("000"); }
        });
    }
    /**
     * Called only from the register callback after a true status.
     */
    protected void onRegisterSuccess(String ret)
    {
        if (registerListener != null)
        {
            registerListener.onRegisterSuccess(ret);
        }
    }
    protected void onLoginSuccess(HashMap<String,String> user)
    {
        if (loginListener != null)
        {
            loginListener.onLoginSuccess(user);
        }
    }

    /**
     * Forwards only to the login listener. The callbacks above call their listeners directly
     * rather than through this method.
     */
    protected void onApiRequestError(String error)
    {
        if (loginListener != null)
        {
            loginListener.onApiRequestError(error);
        }
    }
}
