package ralnozo.framework.multimedia.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

/**
 * 网络图片显示（经 ApiHttp.DisplayBitmap 下载，带本地缓存）
 */
public class Image {

    private static Image instance;
    private Context context;

    private Image(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Image getInstance(Context context) {
        if (instance == null) {
            instance = new Image(context);
        }
        return instance;
    }

    public void displayImage(final ImageView view, final String url) {
        new ApiHttp(null, null, null).DisplayBitmap(url, context, new ApiCallback() {
            @Override
            public void onApiSuccess(Object obj) {
                view.setImageBitmap((Bitmap) obj);
            }

            @Override
            public void onApiError(String code) {
                Debug.e("displayImage 失败 : " + url);
            }
        });
    }
}
