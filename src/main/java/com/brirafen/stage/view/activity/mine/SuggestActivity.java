/*
 * Collects a feedback text and up to three photos, uploads the photos one after another, then
 * submits the text together with the uploaded URLs. Each photo comes from the camera or the
 * gallery, chosen in an options picker after a camera permission check, and onActivityResult
 * stores it in the slot the user tapped. On submit the presenter is asked to upload the first
 * photo; its details come back through showFileUpload to uploadPhoto, whose success callback
 * starts the next upload or calls submitFeedback once no photo is left. getUploadParams supplies
 * the text and the comma-joined URL list for the final request, and showUploadResult or
 * showUploadFlag closes the screen.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.SuggestBean;
import com.brirafen.stage.control.presenter.UploadImagePresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.adapter.SuggestAdapter;
import app.callback.BooleanObserver;
import app.callback.PositionListener;
import app.contract.FileUploadPresenter;
import app.contract.UploadView;
import app.util.BitmapUtils;
import app.util.QiniuUploader;
import app.util.RequestHeaders;
import app.util.StringUtils2;
import app.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描    述:更多反馈
 */
public class SuggestActivity extends BaseManyActivity<UploadView, FileUploadPresenter<UploadView>> implements UploadView {

    EditText contentEdit;

    RecyclerView photoRecycler;

    TextView starText;

    TextView countText;

    RelativeLayout rootLayout;

    private SuggestAdapter photoAdapter;

    private LoadingDialog loadingDialog;

    /**
     * One SuggestBean per grid slot; it starts with a single empty slot and grows to at most
     * three.
     */
    private List<SuggestBean> photoItems = new ArrayList<>();

    /**
     * Slot tapped in the grid; set before the picker opens and used by handlePickedImage to decide
     * which slot receives the photo.
     */
    private int selectedIndex = 0;

    /**
     * Position of the slot whose upload is in progress; advanced by uploadPhoto after each
     * successful upload.
     */
    private int uploadIndex = 0;

    /**
     * Uploaded image URLs joined with commas, read by getUploadParams when the feedback is
     * submitted.
     */
    private StringBuffer picUrls = new StringBuffer();

    /**
     * Target file for the camera photo; set before the camera starts and read again in
     * onActivityResult when the capture returns.
     */
    private String photoPath;

    /**
     * Cleared when a submission starts and set again when the server answers, so further taps on
     * submit during uploading are ignored.
     */
    boolean canSubmit = true;

    /**
     * Request code 8002 routes the picked image to the gallery branch of onActivityResult.
     */
    private void openGallery() {
        File imageCacheDir = BitmapUtils.getImageCacheDir(mContext);
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(imageCacheDir, name);
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 8002);
    }

    /**
     * Takes either a local path from the camera or a content Uri from the gallery; the path wins
     * when it is non-empty, and a Uri that cannot be turned into a file leaves the slot unchanged.
     */
    private void handlePickedImage(String imagePath, Uri data) {
        if (StringUtils2.isNotEmpty(imagePath)) {
            photoItems.get(selectedIndex).setPhotoUrl(imagePath);
        } else {
            if (data != null) {
                File photoFile = UriUtils.getFileFromUri(data, mContext);
                if (photoFile != null) {
                    photoItems.get(selectedIndex).setPhotoUrl(photoFile.getAbsolutePath());
                }
            }
        }
        // One new empty slot is added once the last slot holds a photo, while there are fewer
        // than 3 items, so the list never grows past 3.
        if (photoItems.size() < 3
                && StringUtils2.isNotEmpty(photoItems.get(photoItems.size() - 1).getPhotoUrl())) {
            photoItems.add(new SuggestBean());
        }
        photoAdapter.notifyDataSetChanged();
    }

    private OptionsPickerView<String> optionsPicker;

    private List<String> pickerItems = new ArrayList<>();

    /**
     * The picker is built once and reused; option 0 opens the camera and option 1 the gallery.
     */
    private void showPhotoPicker() {
        // 弹出选择相册相机对话框
        if (optionsPicker == null) {
            pickerItems.add(getString(R.string.take_picture_text));
            pickerItems.add(getString(R.string.select_in_camera_text));
            OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    switch (options1) {
                        case 0:
                            // 打开摄像头
                            checkCameraPermission(true);
                            break;
                        case 1:
                            // 打开图库
                            checkCameraPermission(false);
                            break;
                        default:
                            break;
                    }
                }
            });
            pickerBuilder.setTitleText(getString(R.string.get_picture_type_text));
            pickerBuilder.setSubmitColor(ContextCompat.getColor(mContext, R.color.gray_666));
            pickerBuilder.setCancelColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            optionsPicker = pickerBuilder.build();
            optionsPicker.setPicker(pickerItems);
        }
        optionsPicker.show();
    }

    /**
     * Each successful upload appends its URL, advances uploadIndex and then uploads the next
     * slot's photo or submits. With three photos the successes give "a", then "a,b", then "a,b,c";
     * after the third, uploadIndex reaches 3, the list size, so submitFeedback runs.
     */
    private void uploadPhoto(File file, QiniuBean qiNiuUploadModel, String uploadUrl) {
        QiniuUploader.getInstance().uploadFile(file, qiNiuUploadModel, uploadUrl, new QiniuUploader.UploadCallback() {
            @Override
            public void onFailure(String error) {
                // A failed upload shows the error, hides the loading dialog and closes the screen
                // without submitting the feedback.
                if (!isFinishing()) {
                    ToastUtil.showToast(error);
                    onFileEnd();
                    finish();
                }
            }

            @Override
            public void onSuccess(String imgUrl) {
                // An empty URL from a success callback stops the chain: nothing is appended and
                // nothing further is uploaded or submitted.
                if (!StringUtils2.isEmpty(imgUrl)) {
                    if (!SuggestActivity.this.isFinishing()) {
                        picUrls.append(imgUrl);
                        uploadIndex++;
                        if (uploadIndex >= photoItems.size()) {
                            getPresenter().submitFeedback();
                        } else {
                            // The comma is added only when another slot follows, so the list never
                            // starts with a separator.
                            picUrls.append(",");
                            if (StringUtils2.isNotEmpty(photoItems.get(uploadIndex).getPhotoUrl())) {
                                getPresenter().uploadFile(new File(photoItems.get(uploadIndex)
                                        .getPhotoUrl()));
                            } else {
                                // A slot without a photo ends the chain, and the feedback is
                                // submitted with the URLs gathered so far.
                                getPresenter().submitFeedback();
                            }
                        }
                    }
                }
            }
        });
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, nothing is started and the user gets no message.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File imageCacheDir = BitmapUtils.getImageCacheDir(mContext);
            String name = System.currentTimeMillis() + ".jpg";
            File file = new File(imageCacheDir, name);
            photoPath = file.getAbsolutePath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 8001);
        }

    }

    /**
     * Both picker choices request the camera permission; a denial shows a toast and opens neither
     * the camera nor the gallery.
     */
    private void checkCameraPermission(boolean isCamera) {
        final boolean finalCamera = isCamera;
        new RxPermissions(SuggestActivity.this).request(Manifest.permission.CAMERA)
                .subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (finalCamera) {
                                openCamera();
                            } else {
                                openGallery();
                            }
                        } else {
                            ToastUtil.showToast("相机不可用，请允许拍照");
                        }
                    }
                });
    }

    /**
     * Receives the upload details for the file the presenter was asked to upload and passes them
     * straight into the upload chain.
     */
    @Override
    public void showFileUpload(File file, QiniuBean qiNiuUploadModel, String uploadUrl) {
        uploadPhoto(file, qiNiuUploadModel, uploadUrl);
    }

    @Override
    public void showUploadFlag(boolean flag) {
        // Re-enables submitting and closes the screen once the presenter reports the result.
        canSubmit = true;
        finish();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.feedback_title);
    }


    @Override
    public void onFileStart() {
        // Creates the loading dialog lazily and shows it only if it is not already visible, so
        // starts across several uploads keep one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onFileEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Map<String, String> getUploadParams() {
        // Adds the feedback text under "Suggest" and the joined URLs under "PicUrl" to the common
        // headers; picUrls is read as it stands at the moment of the call.
        Map<String, String> mParams = RequestHeaders.getCommonHeaders(mContext);
        mParams.put("Suggest", contentEdit.getText().toString());
        mParams.put("PicUrl", picUrls.toString());
        return mParams;
    }

    @Override
    protected void initView() {
        contentEdit = findViewById(R.id.et_content);
        photoRecycler = findViewById(R.id.rl_picture_success);
        starText = findViewById(R.id.star);
        countText = findViewById(R.id.tv_count);
        rootLayout = findViewById(R.id.rl_gruopmain);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The grid starts with one empty slot for the first photo; its three columns match the
        // three-slot limit.
        photoItems.add(new SuggestBean());
        photoAdapter = new SuggestAdapter(mContext, photoItems);
        photoRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setPhotoClickListener(new PositionListener() {
            @Override
            public void onPosition(int selectedPosition) {
                // Remembering the tapped position lets the result from the camera or gallery be
                // stored in that slot.
                selectedIndex = selectedPosition;
                showPhotoPicker();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8002:
                if (resultCode == RESULT_OK) {
                    // A missing result Intent or a failed Uri conversion throws here and is
                    // swallowed, leaving the slots unchanged.
                    try {
                        handlePickedImage(null, data.getData());
                    } catch (Exception ignored) {

                    }
                }
                break;
            case 8001:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The captured photo is compressed at photoPath before use; if compression fails
                // the slot is not filled and a warning toast is shown.
                if (BitmapUtils.compressImage(photoPath, 600)) {
                    handlePickedImage(photoPath, null);
                } else {
                    ToastUtil.showToast(getString(R.string.take_picture_fail_warning));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Empty feedback text blocks submission and shows the input's hint as the message.
                if (StringUtils2.isEmpty(contentEdit.getText().toString())) {
                    ToastUtil.showToast(contentEdit.getHint().toString());
                } else {
                    if (!canSubmit) {
                        return;
                    }
                    // Storage permissions are requested before the picked files are read; when
                    // they are denied nothing is uploaded and canSubmit stays true.
                    new RxPermissions(SuggestActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new BooleanObserver() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // When the first slot holds a photo the upload chain
                                        // starts at slot 0; otherwise the text is submitted with
                                        // no URLs.
                                        if (photoItems.size() > 0 && StringUtils2.isNotEmpty(photoItems.get(0).getPhotoUrl())) {
                                            canSubmit = false;
                                            getPresenter().uploadFile(new File(photoItems.get(0).getPhotoUrl()));
                                        } else {
                                            canSubmit = false;
                                            getPresenter().submitFeedback();
                                        }
                                    } else {
                                        ToastUtil.showToast(getString(R.string.file_permission_denied_warning));
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUploadResult(ResponseBooleanBean responseBooleanBean) {
        canSubmit = true;
        // Shows the server's message and closes the screen after the final submission.
        ToastUtil.showToast(responseBooleanBean.getExcuteMsg());
        finish();
    }

    @Override
    public FileUploadPresenter<UploadView> createPresenter() {
        // The presenter performs the uploads and the final submission, calling back into this
        // activity through the UploadView methods.
        return new UploadImagePresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }
}
