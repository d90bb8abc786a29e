/*
 * Shows the signed-in user's name, phone and avatar with a list of info rows, offers logout, and
 * replaces the avatar. For a new avatar the user picks camera or gallery, the image is loaded into
 * a bitmap with Glide, and the presenter is asked for an upload token. The presenter builds that
 * request with getAvatarParams, which creates headImgKey, and replies through onUploadTokenLoaded.
 * That method uploads headBitmap under the key with QiniuUploader; after a successful upload the
 * presenter saves the new image and calls showHeadImgUpdated. headBitmap, headImgKey and
 * photoFilePath carry state between these asynchronous steps.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.UpdateHeadImgResult;
import com.brirafen.stage.control.presenter.UserInfoPresenter;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.service.impl.DataUpService;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.view.CirImageView;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.contract.AvatarView;
import app.contract.QiniuUploadPresenter;
import app.callback.BooleanObserver;
import app.util.BitmapUtils;
import app.util.QiniuUploader;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountDetailActicity extends BaseManyActivity<AvatarView, QiniuUploadPresenter<AvatarView>> implements AvatarView {

    /**
     * Bound in initView; headImageView also receives the preview bitmap and the uploaded avatar.
     */
    CirImageView headImageView;
    TextView nameText;
    TextView phoneText;
    Button logoutButton;
    RecyclerView iconRecyclerView;

    /**
     * Read once in initView; the row click for position 3, getAvatarParams and showHeadImgUpdated
     * all dereference it.
     */
    private UserInfo userInfo;
    /**
     * Backing list of iconAdapter; showIconList replaces its contents in place so the adapter
     * keeps the same list.
     */
    private List<IconItem> iconItems = new ArrayList<>();
    private BaseRecycleAdapter iconAdapter;

    /**
     * Built on first use; pickOptions is filled only then, so repeated taps do not add the two
     * options again.
     */
    private OptionsPickerView<String> photoPickerDialog;
    private List<String> pickOptions = new ArrayList<>();

    private LoadingDialog loadingDialog;

    /**
     * Set when Glide delivers the bitmap and read by uploadHeadImage once the token arrives.
     */
    private Bitmap headBitmap;
    /**
     * Set each time getAvatarParams runs and read later in onUploadTokenLoaded, so the token request
     * must happen before the upload.
     */
    private String headImgKey;
    /**
     * Absolute path of the image file in the cache directory; the camera result (8001) compresses
     * and loads from it.
     */
    private String photoFilePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_detail_acticity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_info_title);
    }

    @Override
    public QiniuUploadPresenter<AvatarView> createPresenter() {
        return new UserInfoPresenter(mContext);
    }

    @Override
    protected void initView() {
        headImageView = findViewById(R.id.tv_user_img);
        nameText = findViewById(R.id.tv_user_name);
        phoneText = findViewById(R.id.tv_phone_no);
        logoutButton = findViewById(R.id.cancel_login);
        iconRecyclerView = findViewById(R.id.rv);
        findViewById(R.id.cancel_login).setOnClickListener(this);
        findViewById(R.id.tv_user_img).setOnClickListener(this);

        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            nameText.setText(userInfo.getRealName());
            phoneText.setText(userInfo.getMobile());
            ImageLoader.loadCircleImage(mContext, userInfo.getHeadImg(), headImageView);
        }

        iconAdapter = new BaseRecycleAdapter<IconItem>(mContext, iconItems, R.layout.activity_account_detail_item) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, IconItem iconItem, int position) {
                holder.setText(R.id.tv_key, iconItem.getKey());
                holder.setText(R.id.tv_value, iconItem.getValue());
                if (iconItem.isArrow()) {
                    holder.getView(R.id.iv_arrow_right).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_arrow_right).setVisibility(View.INVISIBLE);
                }
            }
        };
        iconRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        iconRecyclerView.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 1 to 3 open screens; position 0 and any other position do nothing.
                switch (position) {
                    case 1:
                        startActivity(new Intent(mContext, EditPhoneActivity.class).putExtra("page_type", 1));
                        break;
                    case 2:
                        startActivity(new Intent(mContext, EditPasswordActivity.class));
                        break;
                    case 3:
                        // Status "1" opens the result screen; every other status opens
                        // authentication.
                        switch (userInfo.getAccountStatus()) {
                            case "1":
                                startActivity(new Intent(mContext, AuthResultActivity.class));
                                break;
                            default:
                                startActivity(new Intent(mContext, AuthenticationActivity.class));
                                break;
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void showIconList(List<IconItem> iconItems) {
        this.iconItems.clear();
        this.iconItems.addAll(iconItems);
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel_login:
                logout(this);
                break;
            case R.id.tv_user_img:
                showPhotoPicker();
                break;
        }
    }

    /**
     * Stops the upload service and clears the in-memory and stored user data before opening login
     * with SINGLE_TOP, then finishes other activities through AppManagerUtils.
     */
    private void logout(Context context) {
        context.stopService(new Intent(context, DataUpService.class));
        //清除账户信息
        MyApplication.getInstance().clearUserInfo();
        UserInfoController.removeAll();
        //跳转登录界面
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        AppManagerUtils.getInstance().finishAllOtherActivity(LoginActivity.class);
    }

    private void showPhotoPicker() {
        // Options are added in the order the select switch expects: index 0 takes a picture, index
        // 1 picks from the gallery.
        if (photoPickerDialog == null) {
            pickOptions.add(getString(R.string.take_picture_text));
            pickOptions.add(getString(R.string.select_in_camera_text));

            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    switch (options1) {
                        case 0://take picture
                            requestCameraPermission();
                            break;
                        case 1://select in camera
                            new RxPermissions(AccountDetailActicity.this)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new BooleanObserver() {
                                        @Override
                                        public void onNext(Boolean granted) {
                                            //不管有没有权限都选择图片
                                            File root = BitmapUtils.getImageCacheDir(mContext);
                                            // The camera and gallery paths use the same file name
                                            // in the image cache directory, so each new image
                                            // replaces the previous one.
                                            File imageFile = new File(root, "头像.jpg");
                                            photoFilePath = imageFile.getAbsolutePath();

                                            Intent selectIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            // From Android 7.0 a FileProvider content URI with
                                            // read and write grants is attached as the output;
                                            // below that, no output extra is set on the pick
                                            // intent.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                Uri imageUri = FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", imageFile);
                                                selectIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                                selectIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                selectIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            startActivityForResult(selectIntent, 8002);
                                        }
                                    });

                            break;
                    }
                }
            });
            builder.setTitleText(getString(R.string.get_picture_type_text));
            builder.setSubmitColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            builder.setCancelColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            photoPickerDialog = builder.build();
            photoPickerDialog.setPicker(pickOptions);
        }
        photoPickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the callers: 8001 from openCamera, 8002 from the gallery pick.
        switch (requestCode) {
            case 8001:
                if (resultCode == Activity.RESULT_OK) {
                    // The captured file is compressed with the limit 600 before loading; if
                    // compression reports failure, nothing is loaded or uploaded.
                    if (BitmapUtils.compressImage(photoFilePath, 600)) {
                        loadHeadImage(photoFilePath, null);
                    } else {
                        ToastUtil.showMessage(getString(R.string.take_picture_fail_warning));
                    }
                }
                break;
            case 8002:
                if (resultCode == Activity.RESULT_OK) {
                    // The image comes from the returned URI; any exception here, such as null
                    // result data, is swallowed and no upload starts.
                    try {
                        Uri uri = data.getData();
                        loadHeadImage(null, uri);
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    private void requestCameraPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            openCamera();
                        } else {
                            ToastUtil.showMessage(getString(R.string.obtain_camera_permission_hint));
                        }
                    }
                });
    }

    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, the method returns without any message.
        if (captureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            File root = BitmapUtils.getImageCacheDir(mContext);
            File imageFile = new File(root, "头像.jpg");
            photoFilePath = imageFile.getAbsolutePath();
            //兼容7.0
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", imageFile);
            }else {
                imageUri = Uri.fromFile(imageFile);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(captureIntent, 8001);
        }
    }

    /**
     * A non-empty path takes precedence over the URI. Only the path branch previews the bitmap at
     * once. Both branches store headBitmap before requesting the token, so the upload has an
     * image.
     */
    private void loadHeadImage(String headPath, Uri uri) {
        if (StringUtils2.isNotEmpty(headPath)) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(headPath);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    headImageView.setImageBitmap(bitmap);

                    headBitmap = bitmap;
                    // The upload token is requested as soon as the bitmap is ready.
                    getPresenter().requestAvatarUploadToken();
                }
            });

        } else if (uri != null) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(uri);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    headBitmap = bitmap;
                    getPresenter().requestAvatarUploadToken();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the info rows on every resume, including returns from the camera or gallery.
        getPresenter().loadInfoRows();
    }

    @Override
    public void onUploadStart() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void onUploadFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null token reply uploads nothing and touches no dialog here.
     */
    @Override
    public void onUploadTokenLoaded(QiniuBean qiniuBean) {
        if (qiniuBean != null) {
            uploadHeadImage(qiniuBean, headImgKey);
        }
    }

    /**
     * Updates the in-memory user, shows the new URL and persists the change, so the avatar
     * survives a restart.
     */
    @Override
    public void showHeadImgUpdated(UpdateHeadImgResult headImgResult) {
        if (headImgResult != null) {//更新本地头像
            userInfo.setHeadImg(headImgResult.getHeadImgUrl());
            ImageLoader.loadCircleImage(mContext, headImgResult.getHeadImgUrl(), headImageView);
            UserInfoController.updateUserState(userInfo);
        }
    }

    @Override
    public Map<String, String> getAvatarParams() {
        // The millisecond time and a random integer from 1 to 1000 are added as numbers (1000000
        // and 500 give 1000500); that sum is then combined with the account id and given a .jpg
        // suffix.
        headImgKey = System.currentTimeMillis() + (int) (Math.random() * 1000 + 1) + userInfo.getAccountId() + ".jpg";
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("FileKey", headImgKey);
        params.put("Type", "1");
        return params;
    }

    /**
     * Sends the file path from the token reply as HeadImg on the request that saves the avatar.
     */
    @Override
    public Map<String, String> buildUploadParams(QiniuBean qiniuBean) {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("HeadImg", qiniuBean.getFilePath());
        return params;
    }

    private void uploadHeadImage(QiniuBean qiniuBean, String headKey) {
        // The upload uses the headBitmap and key captured before the call; success hands the same
        // token bean to the presenter to save the path.
        QiniuUploader.getInstance().uploadBitmap(headBitmap, qiniuBean, headKey, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String key) {
                getPresenter().saveHeadImage(qiniuBean);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Only the failure path closes the loading dialog here, then logs the message
                // under the tag "okhttp".
                onUploadFinish();
                Log.e("okhttp", errorMsg);
            }
        });
    }
}
