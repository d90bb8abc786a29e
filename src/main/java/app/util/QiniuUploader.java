/*
 * Uploads bitmaps, files and file paths to Qiniu storage through one lazily built UploadManager
 * held by a singleton. Each upload method checks its arguments and builds the object key as the
 * bean's sub-folder, a slash and the file name. It signs the upload with the bean's token and
 * reports through UploadCallback. The Configuration is fixed the first time getUploadManager runs,
 * so later changes to the system property have no effect.
 */
package app.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploader {

    /**
     * Created once by getUploadManager and reused by every upload; configuration is built
     * alongside it and never rebuilt.
     */
    private UploadManager uploadManager;
    private static QiniuUploader instance;
    private Configuration configuration;
    private QiniuUploader(){
    }

    public static QiniuUploader getInstance() {
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }
        return instance;
    }
    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            // The null check is repeated inside the lock on UploadManager.class so that threads
            // which waited do not build a second manager.
            synchronized (UploadManager.class) {
                if (uploadManager == null) {
                    if (configuration == null) {
                        configuration = new Configuration.Builder()
                                .chunkSize(512 * 1024)        //分块上传时，每片的大小
                                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                                .connectTimeout(10)           // 连接超时
                                .responseTimeout(30)          // 服务器响应超时
                                .zone(uploadZone())           // 设置区域
                                .build();
                    }
                    uploadManager = new UploadManager(configuration);
                }
            }
        }
        return uploadManager;
    }

    /**
     * 上传地址：系统属性 stage.qiniu.url，缺省七牛华东区域 zone0
     */
    private static Zone uploadZone() {
        String url = System.getProperty("stage.qiniu.url");
        return url == null ? Zone.zone0 : new Zone(new ServiceAddress(url), new ServiceAddress(url));
    }

    /*************************************方法封装*********************************************/
    public void uploadBitmap(Bitmap bitmap, final QiniuBean bean, String fileName, final UploadCallback callback) {
        // Rejects a null bitmap or bean and a blank file name before any network work; the
        // callback, when present, gets the fixed message.
        if (bitmap == null || bean == null || StringUtils2.isEmpty(fileName)) {
            if (callback != null)
                callback.onFailure("请求参数不正确");
        } else {

            // BitmapUtils turns the bitmap into a byte array, which is then uploaded from memory.
            byte[] file = BitmapUtils.bitmapToBytes(bitmap);
            // The final null passes no extra upload options; the handler runs when the upload
            // reports completion.
            getUploadManager().put(file, bean.getSubFolder() + "/" + fileName, bean.getQNToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {

                        // Success reports bean.getFilePath(), not the key or response returned by
                        // the server, so the URL the caller sees comes from the bean.
                        if (callback != null)
                            callback.onSuccess(bean.getFilePath());

                    } else {
                        // Failure hands the ResponseInfo's string form to onFailure; a null
                        // callback silences both outcomes.
                        if (info != null && callback != null)
                            callback.onFailure(info.toString());


                    }
                }
            }, null);
        }
    }

    public void uploadFile(File file, final QiniuBean bean, String fileName, final UploadCallback callback) {
        if (file == null || bean == null || StringUtils2.isEmpty(fileName)) {
            if (callback != null)
                callback.onFailure("请求参数不正确");
        } else {
            // Same check, key and callback flow as uploadBitmap, but the File object is handed to
            // the manager instead of a byte array.
            getUploadManager().put(file, bean.getSubFolder() + "/" + fileName, bean.getQNToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {

                        if (callback != null)
                            callback.onSuccess(bean.getFilePath());

                    } else {
                        if (info != null && callback != null)
                            callback.onFailure(info.toString());

                    }
                }
            }, null);
        }
    }

    public void uploadByPath(String path, final QiniuBean bean, String fileName, final UploadCallback callback) {
        // Here the source is a path string, so an empty or blank path fails validation the same
        // way a missing file does.
        if (StringUtils2.isEmpty(path) || bean == null || StringUtils2.isEmpty(fileName)) {
            if (callback != null)
                callback.onFailure("请求参数不正确");
        } else {
            Log.e("TGA", fileName + "----->" + bean.getSubFolder());
            getUploadManager().put(path, bean.getSubFolder() + "/" + fileName, bean.getQNToken(), new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {

                        if (callback != null)
                            callback.onSuccess(bean.getFilePath());

                    } else {
                        if (info != null && callback != null)
                            callback.onFailure(info.toString());


                    }
                }
            }, null);
        }
    }

    /**
     * Both methods are called from the completion handler, and onFailure is also called directly
     * from the upload methods when validation fails.
     */
    public interface UploadCallback {
        void onSuccess(String fileUrl);
        void onFailure(String msg);
    }



}
