/*
 * Collects a real name, an ID-card number and three photos (front, back, hand-held) and sends them
 * for identity verification through the presenter. Tapping a photo panel records that slot in
 * selectedViewId and opens a picker. The picker offers camera capture, after the camera
 * permission, or a gallery pick. The result returns through onActivityResult, and Glide loads it
 * into that slot's bitmap and panel background. On submit, the inputs and bitmaps are validated
 * before the presenter is called. uploadImage sends each bitmap to Qiniu under the key that
 * getParamsByType generated, then swaps in the token's file path, which getSubmitPhotosParams
 * sends.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.PhotoPresenter;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;

import app.contract.ImageUploadView;
import app.contract.ScanPresenter2;
import app.util.BitmapUtils;
import app.util.QiniuUploader;
import app.util.RequestHeaders;
import app.util.StringUtils2;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 认证页面
 */
public class AuthenticationActivity extends BaseManyActivity<ImageUploadView, ScanPresenter2<ImageUploadView>>
        implements ImageUploadView {

    // 输入
    EditText nameEdit;
    EditText idCardEdit;
    // 照片选择显示
    ImageView frontImageView;
    ImageView backImageView;
    ImageView handImageView;
    // 提交按钮
    Button submitButton;

    LinearLayout frontLayout;
    LinearLayout backLayout;
    LinearLayout handLayout;

    /**
     * Id of the photo panel last tapped. It is 0 until a panel is tapped, and showSelectedImage
     * and the file-name switches do nothing for any id that is not one of the three panels.
     */
    private int selectedViewId = 0;

    private OptionsPickerView<String> pickerDialog;
    /**
     * Labels for the picker. Index 0 means camera and index 1 means gallery, matching the switch
     * in showPhotoPicker.
     */
    private List<String> pickerOptions = new ArrayList<>();

    private Bitmap handBitmap;
    /**
     * Each image key field first holds the name generated in getParamsByType, then is replaced in
     * uploadImage by the token's file path, which is the value getSubmitPhotosParams sends.
     */
    private String handImageKey;

    private String photoNamePrefix;
    /**
     * Absolute path of the file the camera writes to. For request 8001, onActivityResult
     * compresses and displays the image at this path.
     */
    private String capturePath;
    private Bitmap frontBitmap;
    private String frontImageKey;

    private Bitmap backBitmap;
    private String backImageKey;
    private LoadingDialog loadingDialog;

    /**
     * Entry source, read from the "page_come" extra with 3 as default. The value 4 adds
     * BeforeLogin=1 to every request map built below.
     */
    private int sourcePageType = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public ScanPresenter2<ImageUploadView> createPresenter() {
        return new PhotoPresenter(mContext);
    }

    /**
     * Resizing is posted to run after layout, because measured widths are still zero before then.
     * Each panel's height becomes 0.64 of the front panel's width, so a 500 px wide front panel
     * gives 320 px for all three.
     */
    private void adjustLayoutHeights() {
        frontLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = frontLayout.getLayoutParams();
                layoutParams.height = (int) (frontLayout.getMeasuredWidth() * 0.64);
                frontLayout.setLayoutParams(layoutParams);

            }
        });
        backLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = backLayout.getLayoutParams();
                layoutParams.height = (int) (frontLayout.getMeasuredWidth() * 0.64);
                backLayout.setLayoutParams(layoutParams);

            }
        });
        handLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = handLayout.getLayoutParams();
                layoutParams.height = (int) (frontLayout.getMeasuredWidth() * 0.64);
                handLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A non-empty file path (camera) is loaded in preference to the gallery Uri. The bitmap field
     * is set only when Glide's callback fires, so checkImagesSelected fails until loading
     * finishes. The panel's child views are hidden at once so the background image shows.
     */
    private void showSelectedImage(String filePath, Uri uri) {
        switch (selectedViewId) {
            case R.id.authentication_main_one://拍摄/选择正面照
                Glide.with(mContext)
                        .asBitmap()
                        .load(StringUtils2.isNotEmpty(filePath) ? filePath : uri)
                        .apply(ImageLoader.cacheOnlyOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                frontBitmap = bitmap;
                                frontLayout.setBackground(new BitmapDrawable(bitmap));
                            }
                        });
                for (int i = 0; i < frontLayout.getChildCount(); i++) {
                    frontLayout.getChildAt(i).setVisibility(View.GONE);
                }
                break;
            case R.id.authentication_main_two://拍摄/选择反面照
                Glide.with(mContext)
                        .asBitmap()
                        .load(StringUtils2.isNotEmpty(filePath) ? filePath : uri)
                        .apply(ImageLoader.cacheOnlyOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                backBitmap = bitmap;
                                backLayout.setBackground(new BitmapDrawable(bitmap));
                            }
                        });
                for (int i = 0; i < backLayout.getChildCount(); i++) {
                    backLayout.getChildAt(i).setVisibility(View.GONE);
                }
                break;
            case R.id.authentication_main_three://拍摄/选择手持照
                Glide.with(mContext)
                        .asBitmap()
                        .load(StringUtils2.isNotEmpty(filePath) ? filePath : uri)
                        .apply(ImageLoader.cacheOnlyOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                handBitmap = bitmap;
                                handLayout.setBackground(new BitmapDrawable(bitmap));
                            }
                        });
                for (int i = 0; i < handLayout.getChildCount(); i++) {
                    handLayout.getChildAt(i).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Option 0 goes through the camera permission check, and option 1 opens the gallery with
     * request code 8002. Each call appends both labels to pickerOptions again.
     */
    private void showPhotoPicker() {
        pickerOptions.add(getString(R.string.take_picture_text));
        pickerOptions.add(getString(R.string.select_in_camera_text));
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (options1) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        File cameraPath = BitmapUtils.getPhotoDir(mContext);
                        String fileName = "";
                        switch (selectedViewId) {
                            case R.id.authentication_main_one: // 正面照
                                fileName = photoNamePrefix + "正面照.jpg";
                                break;
                            case R.id.authentication_main_two: // 反面照
                                fileName = photoNamePrefix + "反面照.jpg";
                                break;
                            case R.id.authentication_main_three: // 手持照
                                fileName = photoNamePrefix + "手持照.jpg";
                                break;
                        }
                        File file = new File(cameraPath, fileName);
                        // Recorded on the gallery path too, but the 8002 result is read from the
                        // returned Uri, not from this file.
                        capturePath = file.getAbsolutePath();
                        Intent photoPickIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // From Android N, plain file Uris may not be handed to other apps, so a
                        // FileProvider content Uri with read and write grants is passed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoPickIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", file));
                            photoPickIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            photoPickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivityForResult(photoPickIntent, 8002);
                        break;
                }
            }
        });
        builder.setTitleText(getString(R.string.get_picture_type_text));
        builder.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_666));
        builder.setSubmitColor(ContextCompat.getColor(mContext, R.color.colorAccent));

        pickerDialog = builder.build();
        pickerDialog.setPicker(pickerOptions);
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.authentication_name);
        idCardEdit = findViewById(R.id.authentication_idcard);

        frontImageView = findViewById(R.id.authentication_img_one);
        backImageView = findViewById(R.id.authentication_img_two);
        handImageView = findViewById(R.id.authentication_img_three);


        submitButton = findViewById(R.id.authentication_submit);
        frontLayout = findViewById(R.id.authentication_main_one);
        backLayout = findViewById(R.id.authentication_main_two);
        handLayout = findViewById(R.id.authentication_main_three);

        findViewById(R.id.authentication_submit).setOnClickListener(this);
        findViewById(R.id.authentication_main_one).setOnClickListener(this);
        findViewById(R.id.authentication_main_two).setOnClickListener(this);
        findViewById(R.id.authentication_main_three).setOnClickListener(this);
        getIntent().getIntExtra("pageType", 2);
        // Only the value 4 changes behaviour, in the request-parameter methods below.
        sourcePageType = getIntent().getIntExtra("page_come", 3);
        setRightText(true, getString(R.string.jump_over));
        showPhotoPicker();
        adjustLayoutHeights();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.authentication_title);
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        getPresenter().skipAuthentication();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.authentication_submit:
                // The && short-circuits, so the photo checks and their toasts run only after the
                // name and ID number pass.
                if (checkInputValid() && checkImagesSelected()) {
                    getPresenter().checkIdCard();
                }
                break;
            case R.id.authentication_main_one:
            case R.id.authentication_main_two:
            case R.id.authentication_main_three:
                // Stored before the picker opens so that the later result lands in this slot.
                selectedViewId = view.getId();
                if (pickerDialog == null) {
                    showPhotoPicker();
                }
                pickerDialog.show();
                break;
        }
    }

    /**
     * Checks run in the order front, back, hand-held, and only the first missing photo is
     * reported.
     */
    private boolean checkImagesSelected() {
        if (frontBitmap == null) {
            ToastUtil.showMessage(getString(R.string.authentication_picture_front_empty_warning));
            return false;
        }
        if (backBitmap == null) {
            ToastUtil.showMessage(getString(R.string.authentication_picture_back_empty_warning));
            return false;
        }
        if (handBitmap == null) {
            ToastUtil.showMessage(getString(R.string.authentication_picture_head_take_warning));
            return false;
        }
        return true;
    }

    /**
     * The order is empty name, then empty ID number, then ID format via StringUtils2.isIdCard. An
     * empty field shows that field's own hint as the message.
     */
    private boolean checkInputValid() {
        if (StringUtils2.isEmpty(nameEdit.getText().toString())) {
            ToastUtil.showMessage(nameEdit.getHint().toString());
            return false;
        } else if (StringUtils2.isEmpty(idCardEdit.getText().toString())) {
            ToastUtil.showMessage(idCardEdit.getHint().toString());
            return false;
        } else if (!StringUtils2.isIdCard(idCardEdit.getText().toString())) {
            ToastUtil.showMessage(getString(R.string.authentication_id_number_warning));
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8000 is the code used in requestCameraPermission. Only the first result is read, since
        // one permission is requested, and any exception is swallowed.
        if (requestCode == 8000 && grantResults != null) {
            try {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchCamera();
                    } else {
                        //提示用户权限被禁止
                        ToastUtil.showMessage(getString(R.string.obtain_camera_permission_hint));
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8001:
                if (resultCode == Activity.RESULT_OK) {
                    // BitmapUtils.compressImage is run on the captured file with 600. A false
                    // return shows the failure toast and leaves the slot empty.
                    if (BitmapUtils.compressImage(capturePath, 600)) {
                        showSelectedImage(capturePath, null);
                    } else
                        ToastUtil.showMessage(getString(R.string.take_picture_fail_warning));
                }
                break;
            case 8002:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A missing data Intent throws here, and the exception is caught and
                        // printed, so nothing is shown.
                        showSelectedImage(null, data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * Capture starts only if some app handles ACTION_IMAGE_CAPTURE; otherwise the camera hint
     * toast is shown. The output file name depends on the active slot.
     */
    private void launchCamera() {
        Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capturePhotoIntent.resolveActivity(mContext.getPackageManager()) != null) {
            //目录自己定义
            File cameraPath = BitmapUtils.getPhotoDir(mContext);
            String fileName = "";
            switch (selectedViewId) {
                case R.id.authentication_main_one: // 正面照
                    fileName = photoNamePrefix + "正面照.jpg";
                    break;
                case R.id.authentication_main_two: // 反面照
                    fileName = photoNamePrefix + "反面照.jpg";
                    break;
                case R.id.authentication_main_three: // 手持照
                    fileName = photoNamePrefix + "手持照.jpg";
                    break;
            }
            File file = new File(cameraPath, fileName);
            capturePath = file.getAbsolutePath();
            // 将拍照结果保存至file的Uri中
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                capturePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                capturePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                fileUri = FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            // EXTRA_OUTPUT makes the camera app write the full image to this file, which is why
            // the 8001 branch reads capturePath rather than the result Intent.
            capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            startActivityForResult(capturePhotoIntent, 8001);
        } else {
            String noCameraToast = getString(R.string.obtain_camera_permission_hint);
            ToastUtil.showMessage(noCameraToast);
        }
    }

    /**
     * 请求使用摄像头的权限
     */
    private void requestCameraPermission() {
        // If the permission is already granted, capture starts at once. Otherwise the answer
        // arrives in onRequestPermissionsResult with code 8000.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.CAMERA}, 8000);
        } else
            launchCamera();
    }

    @Override
    public Map<String, String> getBaseParams() {
        // Account headers plus name and ID number. StationId is removed, and BeforeLogin is added
        // only for source page 4.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("RealName", nameEdit.getText().toString());
        params.put("IdCard", idCardEdit.getText().toString());
        params.remove("StationId");

        if (sourcePageType == 4) {
            params.put("BeforeLogin", "1");
        }

        return params;
    }

    @Override
    public Map<String, String> getSubmitPhotosParams() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("RealName", nameEdit.getText().toString());
        params.put("IdCard", idCardEdit.getText().toString());
        // These hold the token file paths once uploadImage has run for each index, or the
        // generated names if it has not.
        params.put("IDCardImg1", frontImageKey);
        params.put("IDCardImg2", backImageKey);
        params.put("TakeCardImg", handImageKey);

        if (sourcePageType == 4) {
            params.put("BeforeLogin", "1");
        }

        params.remove("StationId");
        return params;
    }

    @Override
    public Map<String, String> getFileParams() {
        // Only the account headers and the optional BeforeLogin flag; no name or ID fields.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        if (sourcePageType == 4) {
            params.put("BeforeLogin", "1");
        }
        return params;
    }

    @Override
    public Map<String, String> getParamsByType(int position) {
        // The millisecond time and a random int from 1 to 1000 are added as numbers before the
        // account id is appended as text. For example, 1000 ms and 5 give "1005" followed by the
        // id.
        String timeStr = System.currentTimeMillis() + (int) (Math.random() * 1000.0 + 1.0) + MyApplication.getInstance().getUserInfo().getAccountId();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("Type", "2");
        if (sourcePageType == 4) {
            params.put("BeforeLogin", "1");
        }
        // Positions 0, 1 and 2 map to front, back and hand-held, and each stores its key for
        // uploadImage to use as the upload name. Any other position leaves FileKey unset.
        switch (position) {
            case 0:
                frontImageKey = timeStr + "positive.jpg";
                params.put("FileKey", frontImageKey);
                break;
            case 1:
                backImageKey = timeStr + "opposite.jpg";
                params.put("FileKey", backImageKey);
                break;
            case 2:
                handImageKey = timeStr + "hold.jpg";
                params.put("FileKey", handImageKey);
                break;
        }

        return params;
    }

    @Override
    public void onSaveResult(ResponseBooleanBean response) {
        // On success the stored user's step is reset to 0 and the home screen is opened. CLEAR_TOP
        // with SINGLE_TOP reuses an existing home activity and drops those above it.
        if (response.isExcuteResult()) {
            UserInfo userInfo = UserInfoController.findUserInfo();
            if (userInfo != null) {
                userInfo.setStep(0);
                UserInfoController.updateUserState(userInfo);
                Intent intent = new Intent(mContext, MainHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            // Runs even when no stored user info is found, in which case no home screen is
            // started.
            finish();
        } else {
            ToastUtil.showCenterToast(response.getExcuteMsg());
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        // Guards against showing the same dialog twice when loading is requested repeatedly.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onImageTokenLoaded(QiniuBean bean, int index) {
        uploadImage(bean, index);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uploads the images one at a time in the order 0 front, 1 back, 2 hand; each success triggers
     * the next token load, and index 2 ends the chain. The old key becomes the upload name, and
     * the field is swapped to the token's file path, which getSubmitPhotosParams later sends. An
     * index above 2 stops without uploading.
     */
    private void uploadImage(QiniuBean imageToken, int index) {
        // An index above 2 skips uploading and submits the photos at once.
        if (index > 2) {
            getPresenter().submitIdPhotos();
        } else {
            String filePath = null;
            Bitmap bitmap = null;
            switch (index) {
                case 0:
                    filePath = frontImageKey;
                    frontImageKey = imageToken.getFilePath();
                    bitmap = frontBitmap;
                    break;
                case 1:
                    filePath = backImageKey;
                    backImageKey = imageToken.getFilePath();
                    bitmap = backBitmap;
                    break;
                // Covers index 2 and also any negative index.
                default:
                    filePath = handImageKey;
                    handImageKey = imageToken.getFilePath();
                    bitmap = handBitmap;
                    break;
            }
            // The upload uses the previously generated key, while the field now holds the token's
            // path for the final submit.
            QiniuUploader.getInstance().uploadBitmap(bitmap, imageToken, filePath, new QiniuUploader.UploadCallback() {
                @Override
                public void onSuccess(String key) {
                    // After index 2 succeeds, the photos are submitted. Otherwise the token for
                    // the next index is requested, which continues the chain.
                    if (index >= 2) {
                        getPresenter().submitIdPhotos();
                    } else {
                        getPresenter().loadImageToken(index + 1);
                    }
                }

                @Override
                public void onFailure(String message) {
                    // On failure only the loading dialog is hidden. No toast is shown, the chain
                    // stops, and fields already swapped keep their token paths.
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onPhotosSubmitted(ResponseBooleanBean response) {
        // A successful submit opens the result page with page "3" and the current user's tenant
        // and account ids.
        if (response.isExcuteResult()) {
            startActivity(new Intent(mContext, AuthResultActivity.class)
                    .putExtra("page", "3")
                    .putExtra("TenantID", MyApplication.getInstance().getUserInfo().getTenantId())
                    .putExtra("AccountId", MyApplication.getInstance().getUserInfo().getAccountId()));
            // Closing this page keeps Back from returning to the finished form.
            finish();
        } else {
            ToastUtil.showMessage(response.getExcuteMsg());
        }
    }
}
