/*
 * Receives a request's outcome: a result object, or an error code string.
 */
package ralnozo.framework.http;

public interface ApiCallback {
    public void onApiSuccess(Object obj);
    public void onApiError(String code);
}
