/*
 * Runs the in-app update flow as a started service, driven by the "type" extra. Type 10 asks the
 * server for the latest version and broadcasts it locally when its version code is higher. Type 12
 * fetches the download link and downloads the package into the cache folder, updating a progress
 * notification and broadcasting percentages as it goes. Type 14, sent when that notification is
 * tapped, installs the downloaded file, but only if the file parses as this app's own package with
 * the same signature set as the installed app.
 */
package com.brirafen.stage.service.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirafen.dynetlib.http.download.FileDownloader;
import com.brirafen.dynetlib.http.download.ProgressListener;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.net.HttpApiHelper;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.utils.VersionUtil;

import app.util.RequestHeaders;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import okhttp3.RequestBody;

public class UpdateService extends Service {
    private Context context;
    private int serviceType;
    /**
     * Prevents overlapping version checks; it is reset when the check's response or error arrives.
     */
    private boolean checkingVersion = false;
    /**
     * Last percentage pushed to the notification and broadcast, used to skip repeated values.
     */
    private int lastProgress = 0;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private VersionBean versionBean;
    private Intent broadcastIntent;
    /**
     * Copied from the start intent and echoed back in every broadcast, so receivers get back the
     * value they sent.
     */
    private int page;
    /**
     * Whether a check that finds no newer version should say so in a toast; reset to false after
     * each non-null response.
     */
    private boolean showResult = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set only after a download passes isValidApk. A type-14 start before that installs nothing,
     * because installApk returns on null.
     */
    private File apkFile;

    /***
     * 获取缓存目录
     */
    @Override
    public File getCacheDir() {
        // Uses the context field set in onCreate and falls back to the internal cache when there
        // is no external cache dir. An update subfolder is always appended, giving for example
        // <external cache>/update.
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = super.getCacheDir();
        }
        return new File(file, "update");
    }

    /***
     * 判断安装包是否可用
     */
    public boolean isValidApk(String apkPath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file that doesn't parse as a package, which
            // ends as false. Any exception is printed and also yields false.
            PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null && context.getPackageName().equals(info.packageName)) {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // The file must name this same package and be signed with the same certificates as
                // the running app.
                result = hasSameSignatures(info.signatures, installed.signatures);
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean hasSameSignatures(Signature[] archive, Signature[] installed) {
        if (archive == null || installed == null || archive.length == 0 || installed.length == 0) {
            return false;
        }
        // Compares the two arrays as sets, so order and duplicates don't matter: archive [A, B]
        // against installed [B, A] is equal. A null or empty side is never a match.
        return new HashSet<>(Arrays.asList(archive)).equals(new HashSet<>(Arrays.asList(installed)));
    }


    @Override
    public void onCreate() {
        //apk的存在的文件夹
        String dirPath = Environment.getExternalStorageDirectory() + "/dgj" + "/update/";
        // The context field is the service itself and must be set here, because the other methods
        // read it.
        this.context = UpdateService.this;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no request to serve, so the service stops itself.
        if (intent == null) {
            stopSelf();
        } else {
            if (intent.hasExtra("type")) {
                // The default of 10 applies only when the extra holds no int; this branch runs
                // only when a type extra exists.
                serviceType = intent.getIntExtra("type", 10);
                page = intent.getIntExtra("page", 0);
                if (serviceType == 10) {
                    // A repeat type-10 start while a check is in flight is dropped.
                    if (!checkingVersion) {
                        checkingVersion = true;
                        checkVersion();
                    }
                } else if (serviceType == 12) {
                    fetchDownloadLink();
                } else if (serviceType == 14) {
                    if (notificationManager != null) {
                        // Removes the progress notification, using the same id 3956 it was posted
                        // with, before handing off to the installer.
                        notificationManager.cancel(3956);
                    }
                    installApk(apkFile);
                }
            }

            // checkVersion reads showResult only inside its response callback, not when the
            // request is sent.
            if (intent.hasExtra("show")) {
                showResult = intent.getBooleanExtra("show", true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkVersion() {
        Map<String, String> headers = RequestHeaders.getCommonHeaders(context);
        RequestBody body = RequestBodyBuilder.build(headers, "");
        HttpApiHelper.Companion
                .handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getAppUpdateLink(body))
                .subscribe(new ApiObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean result) {
                        if (result != null) {
                            try {
                                if (result == null) {
                                    ToastUtil.showMessage("后台未配置更新版本信息");
                                } else {
                                    // Only a server version code above the installed one counts
                                    // as an update; anything else is treated as current.
                                    if (VersionUtil.getVersionCode(context) < result.getVersionCode()) {
                                        // For example, installed code 5 against server code 6
                                        // sends the VersionBean to local receivers; 6 against 6
                                        // does not.
                                        broadcastVersion(result);
                                    } else {
                                        if (showResult)
                                            ToastUtil.showMessage("当前已是最新版本");
                                    }
                                }
                            } catch (Exception e) {
                            } finally {
                                // Runs on every non-null result, even after an exception, so the
                                // next type-10 start can check again and a later quiet check shows
                                // no toast.
                                checkingVersion = false;
                                showResult = false;
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        // Releases the guard so a later start can retry; showResult is left as it
                        // was.
                        checkingVersion = false;
                        Log.e("TGA", errCode + "---------->" + message);
                    }
                });
    }

    private void showProgressNotification() {
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Android 8.0 and later need a channel for notifications, so the "update" channel is
        // created before the builder that refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建Notification Channel
            NotificationChannel channel = new NotificationChannel("update", "updateAPk", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            notificationBuilder = new Notification.Builder(context, "update");
        } else {
            notificationBuilder = new Notification.Builder(context);
        }
        notificationBuilder.setSmallIcon(R.mipmap.logo);
        // Keeps the repeated progress updates from sounding or vibrating again after the first
        // post.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setContentTitle("安装包正在下载...").setContentText("0%");
        notificationBuilder.setProgress(100, 0, false);

        //创建点击的意图
        Intent clickIntent = new Intent(context, UpdateService.class);
        clickIntent.putExtra("type", 14);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(3956, notificationBuilder.build());

    }

    private void fetchDownloadLink() {
        Map<String, String> headers = RequestHeaders.getCommonHeaders(context);
        // Unlike checkVersion, the request body for the download link is built without these two
        // headers.
        headers.remove("PdaSn");
        headers.remove("TenantID");
        RequestBody body = RequestBodyBuilder.build(headers, "");
        HttpApiHelper.Companion
                .handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getAppUpdateLink(body))
                .subscribe(new ApiObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean result) {
                        if (result != null) {
                            // downloadApk reads the URL from this field, so it must be stored
                            // before that call.
                            versionBean = result;
                            downloadApk();
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        Log.e("TGA", errCode + "---getAppUpdateLink-->" + message);
                    }
                });
    }

    /**
     * Announces a newer version to local receivers. Progress broadcasts use the same action, so
     * receivers tell them apart by the VersionBean extra versus update_pro.
     */
    private void broadcastVersion(VersionBean versionInfo) {
        broadcastIntent = new Intent();
        broadcastIntent.setAction("com.brirafen.admin.update_service");
        broadcastIntent.putExtra("VersionBean", versionInfo);
        broadcastIntent.putExtra("page", page);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * update_pro carries 0 to 100 during the download, 100 once the file passes validation, and
     * 101 when the download fails. update_type is 0 in every call shown.
     */
    private void broadcastProgress(int progress, int type) {
        broadcastIntent = new Intent();
        broadcastIntent.setAction("com.brirafen.admin.update_service");
        broadcastIntent.putExtra("update_pro", progress);
        broadcastIntent.putExtra("update_type", type);
        broadcastIntent.putExtra("page", page);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    private void downloadApk() {
        showProgressNotification();
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing, in long arithmetic, keeps the fraction: 512000 of
                // 1024000 bytes gives 51200000 / 1024000 = 50.
                int currentProgress = (int) (bytesRead * 100 / contentLength);
                if (currentProgress != lastProgress) {  // 防止重复更新相同的进度
                    Log.e("TGA", currentProgress + "---------->");
                    lastProgress = currentProgress;
                    notificationBuilder.setContentText(currentProgress + "%")
                            .setProgress(100, currentProgress, false);
                    notificationManager.notify(3956, notificationBuilder.build());
                    broadcastProgress(currentProgress, 0); // 更新进度
                }
            }
        };
        HttpApiHelper.Companion.downloadFile(HttpApiHelper.Companion.getInstance().createDownloadService(progressListener)
                        .downLoadFile(versionBean.getDownloadUrl()), getCacheDir().getAbsolutePath(),
                "dgj.apk", new FileDownloader<File>() {
                    @Override
                    public int computeProgress(File file) {
                        // Only a file that passes the package and signature check becomes apkFile
                        // and switches the notification to its finished state. An invalid file
                        // leaves apkFile unchanged and only shows a toast.
                        if (isValidApk(file.getAbsolutePath())) {
                            apkFile = file;
                            notificationBuilder.setContentTitle("下载已完成，点击安装");
                            notificationManager.notify(3956, notificationBuilder.build());
                            broadcastProgress(100, 0);
                        } else {
                            Toast.makeText(context, "安装文件不完整，请重新下载", Toast.LENGTH_SHORT).show();
                        }
                        return 0;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("TGA", "-------------->onDownLoadFail");
                        Toast.makeText(context, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        notificationBuilder.setContentTitle("下载失败，请检查网络");
                        notificationManager.notify(3956, notificationBuilder.build());
                        // 101 marks failure, one past the largest real percentage.
                        broadcastProgress(101, 0);
                    }
                });
    }

    public void installApk(File file) {
        // The file is checked again at install time; a null or invalid file returns without any
        // message.
        if (file == null || !isValidApk(file.getAbsolutePath())) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // A service has no activity task of its own, so NEW_TASK is needed to start the installer
        // activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 a plain file URI can't be handed to another app, so the file is shared
        // through FileProvider with a temporary read grant; older versions use Uri.fromFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //android 7.0
            // setFlags replaces the flags set above, leaving only NEW_TASK before the read grant
            // is added.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Must match the authority that the FileProvider is declared with, or getUriForFile
            // cannot resolve the file.
            String authority = "com.brirafen.stage.fileprovider";
            Uri fileUri = FileProvider.getUriForFile(context, authority, file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }
}
