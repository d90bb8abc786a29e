/*
 * Editor for adding or changing an SMS message template. Tag chips in a FlowView insert
 * highlighted tags into a SpannalEdittext, and a TextWatcher caps the content at 120 characters
 * while updating a counter. On submit, a dialog previews the message with the tags replaced by
 * example values. Saving from the dialog then posts either a new template or an update. The choice
 * depends on whether initData found a "ShortMessageBean" extra, which also sets isEditMode and
 * supplies the ids and types used for the update.
 */
package com.brirafen.stage.view.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.Tags;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageModelDialog;
import com.brirafen.stage.widget.view.FlowView;
import com.brirafen.stage.widget.view.SpannalEdittext;
import com.google.gson.Gson;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.StringListAdapter;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MessageModelAddActivity extends BaseManyActivity {

    FlowView flowView;
    SpannalEdittext contentEdit;
    TextView limitView;
    Button submitButton;
    /**
     * Tag display values shown as chips; filled once in initListeners, and each position is used
     * to look up the tag that gets inserted.
     */
    private List<String> tagList = new ArrayList<>();
    private StringListAdapter tagAdapter;
    private ShortMessageBean shortMessage;
    /**
     * True only when initData parsed a template from the intent; submitContent uses it to choose
     * update over add.
     */
    private boolean isEditMode = false;
    private LoadingDialog loadingDialog;

    /**
     * Rejects empty content, then shows a preview instead of submitting at once. The actual
     * request is only sent from the dialog's save callback.
     */
    private void confirmSubmit() {
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.message_model_input_empty_text));
            return;
        }
        MessageModelDialog dialog = new MessageModelDialog(mContext);
        dialog.show();
        // The preview prepends the company tip text to the content and swaps each tag for an
        // example value, so the user sees roughly what a recipient would get.
        dialog.showMessage(StringUtils2.replaceTagsWithExample(getString(R.string.company_tip) + contentEdit.getText().toString()));
        dialog.setListener(new MessageModelDialog.OnSaveListener() {
            @Override
            public void onSave() {
                submitContent();
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates a new template. It repeats the empty check, shows the loading dialog, and closes the
     * screen only when the server reports success.
     */
    private void submitNewModel() {
        String content = contentEdit.getText().toString();
        if (StringUtils2.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.message_model_input_empty_text));
            return;
        }

        showLoading();

        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // Tags typed or inserted as display values are converted back to their keys before
        // sending.
        params.put("Content", StringUtils2.replaceTagsWithKey(content));
        // New templates are always posted with MsgType and BizType set to "1".
        params.put("MsgType", "1");
        params.put("BizType", "1");
        RequestBody requestBody = RequestBodyBuilder.build(params, RequestHeaders.getToken());
        HttpApiHelper.Companion
                .handleResponse(HttpApiHelper.Companion.getInstance().getApiService().addMessageModel(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        dismissLoading();
                        ToastUtil.showToast(responseBooleanBean.getExcuteMsg());
                        if (responseBooleanBean.isExcuteResult()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        // The error toast includes the code, e.g. "500-msg", unlike the success
                        // path, which shows only the server message.
                        ToastUtil.showToast(code + "-" + msg);
                    }
                });
    }

    /**
     * Dispatches the dialog's save to update or add based on isEditMode.
     */
    private void submitContent() {
        if (isEditMode) {
            updateModel();
        } else {
            submitNewModel();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Rebuilds the editor content from a template string. The text is split into bracket segments;
     * segments that contain a tag are appended as colored tags showing the tag's display value,
     * and all other text is appended as plain text. The caret then goes to the end, and the button
     * label shows change or add depending on whether a template was loaded.
     */
    private void setContentText(String contentText) {
        ArrayList<String> strings = StringUtils2.splitBrackets(contentText);
        contentEdit.setText("");
        for (int i = 0; i < strings.size(); i++) {
            String text = strings.get(i);
            if (StringUtils2.containsTag(text)) {
                // Tag segments get a colored span so they stand out from the plain text around
                // them.
                contentEdit.appendTag(StringUtils2.replaceTagsWithValue(text), mContext.getResources().getColor(R.color.tab_bar_theme));
            } else {
                contentEdit.append(text);
            }
        }
        // Moves the caret to the end so further typing appends instead of inserting at the start.
        contentEdit.setSelection(contentEdit.getText().length());
        if (shortMessage != null) {
            submitButton.setText(getString(R.string.confirm_change));
        } else {
            submitButton.setText(getString(R.string.message_model_btn_commit_add_text));
        }
    }

    private void initListeners() {
        // Must run only once, since calling it again would add each tag value a second time.
        tagList.addAll(Tags.getTagValues());
        tagAdapter = new StringListAdapter(this, tagList);
        flowView.setAdapter(tagAdapter);
        flowView.setOnItemClickListener(new FlowView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Appends the tapped tag at the end of the text; this goes through the
                // TextWatcher, so it also counts toward the 120-character limit.
                contentEdit.appendTag(tagList.get(position), getResources().getColor(R.color.tab_bar_theme));
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {

            // Text before the current edit, kept so an edit that goes over the limit can be rolled
            // back.
            String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over 120 characters, the previous text is restored through setContentText so
                // tags get their colored spans again. The rebuild fires this watcher again for
                // each step, and those calls refresh the counter; the rollback relies on the
                // earlier text having been within the limit.
                if (s.length() > 120) {
                    setContentText(lastText);
                    ToastUtil.showToast(getString(R.string.message_model_input_max_warning));
                    return;
                }
                // Counter updates only for accepted text, e.g. "87/120".
                limitView.setText(s.length() + "/120");
            }
        });
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards; dismissLoading hides it
     * again.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    private void updateModel() {
        String content = contentEdit.getText().toString();
        if (StringUtils2.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.message_model_input_empty_text));
            return;
        }

        showLoading();

        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // Ids and types come from the template being edited, so an update keeps its original
        // MsgType and BizType, while the content is sent with tags converted back to keys as for a
        // new template.
        params.put("MsgTemplateId", shortMessage.getMsgTemplateId() + "");
        params.put("Content", StringUtils2.replaceTagsWithKey(content));
        params.put("MsgType", shortMessage.getMsgType() + "");
        params.put("BizType", shortMessage.getBizType() + "");
        RequestBody requestBody = RequestBodyBuilder.build(params, RequestHeaders.getToken());
        HttpApiHelper.Companion
                .handleResponse(HttpApiHelper.Companion.getInstance().getApiService().updateMessageModel(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        dismissLoading();
                        ToastUtil.showToast(responseBooleanBean.getExcuteMsg());
                        if (responseBooleanBean.isExcuteResult()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        ToastUtil.showToast(code + "-" + msg);
                    }
                });

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_model_add;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_model_tab_item_sms);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra holds the template as JSON; when it is present, the screen switches to edit
        // mode.
        if (getIntent().hasExtra("ShortMessageBean")) {
            shortMessage = new Gson().fromJson(getIntent().getStringExtra("ShortMessageBean"), ShortMessageBean.class);
            isEditMode = true;
        }
    }

    @Override
    protected void initView() {
        flowView = findViewById(R.id.message_model_add_flowview);
        contentEdit = findViewById(R.id.message_model_add_edittext);
        limitView = findViewById(R.id.message_model_add_limit);
        submitButton = findViewById(R.id.message_model_add_button);
        submitButton.setOnClickListener(this);
        setTitleText(getString(shortMessage == null ? R.string.message_model_btn_add_model_text : R.string.message_model_edit_text));
        // The watcher is attached before the initial content is set, so loading a template also
        // fills in the character counter.
        initListeners();
        setContentText(shortMessage == null ? "" : shortMessage.getContent());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the submit button is handled here; other clicks are left to the base class.
        switch (view.getId()) {
            case R.id.message_model_add_button:
                confirmSubmit();
                break;
        }
    }
}
