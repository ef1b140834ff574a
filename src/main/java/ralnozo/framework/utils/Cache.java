package ralnozo.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 应用的本地磁盘缓存：每个键一个文件，放在应用缓存目录的 Cache 文件夹下
 */
public class Cache {

    private File dir;

    private Cache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static Cache get(Context ctx) {
        return new Cache(new File(ctx.getCacheDir(), "Cache"));
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    //字符串
    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Debug.e("Cache put : " + e.toString());
        }
    }

    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Debug.e("Cache getAsString : " + e.toString());
            return null;
        }
    }

    //可序列化对象
    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Debug.e("Cache put : " + e.toString());
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            Debug.e("Cache getAsObject : " + e.toString());
            return null;
        }
    }

    //图片（PNG）
    public void put(String key, Bitmap value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Debug.e("Cache put : " + e.toString());
        }
    }

    public Bitmap getAsBitmap(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        return BitmapFactory.decodeFile(f.getPath());
    }
}
