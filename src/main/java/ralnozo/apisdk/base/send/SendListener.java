/*
 * Receives a send or code check's return value, or an error string.
 */
package ralnozo.apisdk.base.send;

public interface SendListener {
    public void onSendSuccess(String ret);
    public void onApiRequestError(String errors);
}
