/*
 * Receives the new account's returned ID, or an error string.
 */
package ralnozo.apisdk.base.user;

public interface UserRegisterListener {
    public void onRegisterSuccess(String ID);
    public void onApiRequestError(String errors);
}
