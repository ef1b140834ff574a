/*
 * Billing stand-in: stands for the pay services that cannot be had here (WeChat pay behind
 * HailiPay, Alipay behind ApiPay, UnionPay behind PayAgent). It never takes money: every payment
 * answers unpaid, unless a test itself has called setPaid(true).
 */
package billing;

public final class Billing {

    private static boolean paid;

    private Billing() {
    }

    /** For a test's own call only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks the pay service named by channel to pay the order; true only when paid. */
    public static boolean pay(String channel, String orderNo) {
        return paid;
    }
}
