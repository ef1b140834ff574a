/*
 * Receives a track post's return value, or an error string.
 */
package ralnozo.apisdk.base.track;

public interface TrackListener {
    public void onTrackSuccess(String ret);
    public void onApiRequestError(String errors);
}
