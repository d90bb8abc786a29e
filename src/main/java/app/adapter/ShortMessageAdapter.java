/*
 * Renders SMS templates as rows showing the template number, content with bracketed tags
 * highlighted, a default-template checkbox and a review status. Which controls appear depends on
 * isSystem, then appealStatus, and finally the page value, which can hide edit and remove again.
 * Edit opens the template editor with the bean as Gson JSON, while remove and checkbox taps go to
 * an optional action listener.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.view.activity.mine.MessageModelAddActivity;
import com.brirafen.stage.widget.view.SpannalEdittext;
import com.google.gson.Gson;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils2;

public class ShortMessageAdapter extends BaseRecycleAdapter<ShortMessageBean> {

    /**
     * Optional; remove and checkbox taps are ignored while it is null.
     */
    private ShortMessageActionListener actionListener;

    public ShortMessageAdapter(Context mContext, List<ShortMessageBean> mDatas) {
        super(mContext, mDatas, R.layout.item_short_message_model);
    }


    @Override
    protected void convert(final Context context, BaseViewHolder item, final ShortMessageBean mData, final int position) {
        item.setText(R.id.item_short_message_no, "序号" + mData.getMsgTemplateId());
        SpannalEdittext shortMsgContent = item.getView(R.id.item_short_message_content);
        ArrayList<String> tabList = StringUtils2.splitBrackets(mData.getContent());
        // Clearing first matters because rows are reused and append would add to the previous
        // row's text. Disabling the field keeps it display-only.
        shortMsgContent.setText("");
        shortMsgContent.setEnabled(false);
        shortMsgContent.append(" ");
        // Every row starts with the company tag's value, colored in the toolbar color and padded
        // with spaces, before the template's own pieces.
        String key = StringUtils2.replaceTagsWithValue("【公司标签】");
        shortMsgContent.appendColored(key, context.getResources().getColor(R.color.tool_bar_color));
        shortMsgContent.append(" ");
        for (int i = 0; i < tabList.size(); i++) {
            String conStr = tabList.get(i);
            // Pieces that contain a tag are replaced by their value, padded on both sides and
            // colored. Other pieces are appended unchanged, in their original order.
            if (StringUtils2.containsTag(conStr)) {
                shortMsgContent.append(" ");
                conStr = StringUtils2.replaceTagsWithValue(conStr);
                shortMsgContent.appendColored(conStr, context.getResources().getColor(R.color.tab_bar_theme));
                shortMsgContent.append(" ");
            } else {
                shortMsgContent.append(conStr);
            }
        }
        ImageView cb = item.getView(R.id.item_short_message_iv);
        TextView status = item.getView(R.id.item_short_message_type);
        // Enabled and visible state is reset on every bind because holders are reused, and the
        // branches below only hide controls.
        item.getView(R.id.item_short_message_edit).setEnabled(true);
        item.getView(R.id.item_short_message_remove).setEnabled(true);
        item.getView(R.id.item_short_message_tv).setVisibility(View.VISIBLE);
        cb.setVisibility(View.VISIBLE);
        if (mData.isDefault()) {
            cb.setImageResource(R.drawable.cb_checked);
        } else {
            cb.setImageResource(R.drawable.cb_uncheck);
        }
        if (mData.isSystem()) {
            item.getView(R.id.item_short_message_edit).setVisibility(View.GONE);
            item.getView(R.id.item_short_message_remove).setVisibility(View.GONE);
            status.setText("系统模板");
            status.setTextColor(context.getResources().getColor(R.color.tab_bar_theme));
            // This later call wins, so a system template's status text ends up red.
            status.setTextColor(Color.RED);
            cb.setVisibility(View.VISIBLE);
        } else {
            item.getView(R.id.item_short_message_edit).setVisibility(View.VISIBLE);
            item.getView(R.id.item_short_message_remove).setVisibility(View.VISIBLE);
            // Status 0 (pending) and 2 (failed) hide the label and the checkbox, and 1 (passed)
            // keeps them. Other values set no text or color.
            switch (mData.getAppealStatus()) {
                case 0:
                    status.setText("审核中");
                    item.getView(R.id.item_short_message_tv).setVisibility(View.GONE);
                    cb.setVisibility(View.GONE);
                    status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    break;
                case 1:
                    status.setText("审核通过");
                    status.setTextColor(context.getResources().getColor(R.color.tab_bar_theme));
                    break;
                case 2:
                    status.setText("审核失败");
                    item.getView(R.id.item_short_message_tv).setVisibility(View.GONE);
                    status.setTextColor(Color.RED);
                    cb.setVisibility(View.GONE);
                    break;

            }
        }
        // Page 2 hides edit and remove whatever the branches above chose, for system and user
        // templates alike.
        if (mData.getPage() == 2) {
            item.getView(R.id.item_short_message_edit).setVisibility(View.GONE);
            item.getView(R.id.item_short_message_remove).setVisibility(View.GONE);
        }
        item.getView(R.id.item_short_message_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageModelAddActivity.class);
                Gson gson = new Gson();
                // The editor receives the bean as a JSON string under "ShortMessageBean" and must
                // parse it back.
                String json = gson.toJson(mData);
                intent.putExtra("ShortMessageBean", json);
                context.startActivity(intent);
            }
        });
        item.getView(R.id.item_short_message_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onRemoveClick(position, mData);
                }

            }
        });
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCheckClick(position, mData);
                }
            }
        });

    }

    public void setActionListener(ShortMessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ShortMessageActionListener {
        void onRemoveClick(int position, ShortMessageBean mData);

        void onCheckClick(int position, ShortMessageBean mData);
    }
}
