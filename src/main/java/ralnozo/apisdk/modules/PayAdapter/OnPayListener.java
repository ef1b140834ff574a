package ralnozo.apisdk.modules.PayAdapter;

/**
 * 支付过程监听器抽象类
 */
public abstract class OnPayListener
{
    private static final String TAG = OnPayListener.class.getName();

    /**
     * Default does nothing, so subclasses override it only when they need to.
     */
    public void onStartPay()
    {

    }

    public abstract void onPaySuccess();

    /**
     * @param code 错误码
     * @param msg  错误描述
     */
    public abstract void onPayFail(String code, String msg);

}
