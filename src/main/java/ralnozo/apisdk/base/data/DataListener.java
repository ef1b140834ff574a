/*
 * Receives a data request's result object or its error string.
 */
package ralnozo.apisdk.base.data;

public interface DataListener {
    public void onDataSuccess(Object data);
    public void onApiRequestError(String errors);
}
