/*
 * Uploads one local file and reports progress and the parsed result map to a StorageListener.
 * Callers set localFilePath, then call Save, which stores the listener and posts the file.
 * Progress and success pass through protected helpers that skip a null listener. Errors go
 * straight to the listener.
 */
package ralnozo.apisdk.base.storage;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class StorageObject extends ApiHttp {

    /**
     * result is created up front, so reading it before the first reply does not return null.
     */
    public ApiRequestResult result=new ApiRequestResult();
    private StorageListener storageListener ;
    public String localFilePath;


    public void Save(StorageListener listener ){
        storageListener=listener;
        // localFilePath must be set before Save, because a null path makes the File constructor
        // throw NullPointerException.
        File fileData = new File(localFilePath);
        PostFile("6202","",fileData,new StringCallback() {
            @Override
            public void inProgress(float progress) {
                // The library's progress value is passed on unchanged.
                onStorageProgress(progress);
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport failure reports the fixed code "000".
                storageListener.onApiRequestError("000");
        }
                                    @Override
                                        public void onResponse(String response) {
                                            // A true status passes the parsed map on, and a false
                                            // status passes the server's error text on.
                                            result = ResultToMap(response);
                                            if (result.isStatus())  onStorageSuccess(result.getMapObject());
                                            else storageListener.onApiRequestError(result.getErrors());
                                        }
                                    });
                                }
                                protected void onStorageSuccess(HashMap<String,String> ret)
                                {
                                    if (storageListener != null)
                                    {
                                        storageListener.onStorageSuccess(ret);
                                    }
                                }
                                protected void onStorageProgress(float ProgressCount)
                                {
                                    if (storageListener != null)
                                    {
                                        storageListener.onStorageProgress(ProgressCount);
                                    }
                                }


}
