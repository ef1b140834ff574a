package ralnozo.apisdk.modules.PayAdapter;

/**
 * 支付信息：订单号
 */
public class PayInfo {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
