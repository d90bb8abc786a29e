/*
 * Asks the user whether to cancel a search or search again. Labels and texts are set by chained
 * setters that need the views found in onCreate, so they must follow show(). Neither the back key
 * nor an outside touch can close the dialog, and the close icon, cancel button and search-again
 * button all route through onClick. Each button hands a SearchCallback the view it stands for,
 * then dismisses.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;

public class SearchDialog extends Dialog implements View.OnClickListener {

    ImageView closeIcon;
    Button cancelSearchButton;
    Button searchAgainButton;
    TextView searchContentView;
    TextView searchFieldText;
    private SearchCallback callback;

    public SearchDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public SearchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SearchDialog setSearchContent(String searchContent) {
        searchContentView.setText(searchContent);
        return this;
    }

    public SearchDialog setCancelSearchText(String cancelSearch) {
        cancelSearchButton.setText(cancelSearch);
        return this;
    }

    public SearchDialog setCallback(SearchCallback callback) {
        this.callback = callback;
        return this;
    }

    public SearchDialog setSearchAgainText(String content) {
        searchAgainButton.setText(content);
        return this;
    }

    public SearchDialog setSearchFieldText(String searchFieldText) {
        this.searchFieldText.setText(searchFieldText);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The close icon counts as cancel: the callback receives cancelSearchButton, not the icon,
        // so callers can tell the two outcomes apart by comparing against the two buttons. With no
        // callback set nothing happens, and because the dialog is not cancelable it stays open.
        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.btn_cancel_search:
                if (callback != null) {
                    callback.onSearchAction(cancelSearchButton);
                    dismiss();
                }
                break;
            case R.id.btn_search_again:
                if (callback != null) {
                    callback.onSearchAction(searchAgainButton);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_search_deliver, null);
        setContentView(dialogView);
        this.setCanceledOnTouchOutside(false);
        // Together with the line above, this disables both outside-touch and back-key
        // cancellation.
        this.setCancelable(false);
        searchFieldText = dialogView.findViewById(R.id.tv_search_field_cc);
        closeIcon = dialogView.findViewById(R.id.iv_cancel);
        cancelSearchButton = dialogView.findViewById(R.id.btn_cancel_search);
        searchAgainButton = dialogView.findViewById(R.id.btn_search_again);
        searchContentView = dialogView.findViewById(R.id.tv_search_content);
        closeIcon.setOnClickListener(this);
        cancelSearchButton.setOnClickListener(this);
        searchAgainButton.setOnClickListener(this);
    }

    public interface SearchCallback {
        /**
         * v is always one of the two buttons, never the close icon.
         */
        void onSearchAction(View v);
    }
}
