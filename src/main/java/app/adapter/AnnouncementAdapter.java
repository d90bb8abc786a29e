/*
 * Binds announcement beans to rows of the system-message layout, drawing the title, icon, content,
 * time and an unread marker for each one. A row whose bean has no title falls back to the icon
 * matched by its message type. Tapping a row sends a mark-read request and then opens either the
 * bean's link in a web screen or the detail screen. The adapter's icon list and data list are
 * shared state: setIcons fills the matching beans' name and picture and then redraws every row,
 * while convert looks up an icon again for any bean whose title is still empty.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.AnnouncementBean;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.activity.message.SystemMessageInfoActivity;
import com.brirafen.stage.view.activity.mine.WebActivity;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.List;
import java.util.Map;

public class AnnouncementAdapter extends BaseRecycleAdapter<AnnouncementBean> {
    /**
     * Stays null until setIcons runs, and while it is null findIcon returns null for every type.
     */
    private List<IconBean> iconList;

    public AnnouncementAdapter(Context mContext, List<AnnouncementBean> mDatas) {
        super(mContext, mDatas, R.layout.item_message_system_model);
    }

    /**
     * Sends the account headers plus the announcement id, signed with the login token, and ignores
     * both success and error. It does not change the bean's read flag, so the unread marker stays
     * as it is until the data is reloaded.
     */
    private void markAsRead(String id) {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("AnnouncementId", id + "");
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().markAnnouncementRead(
                RequestBodyBuilder.build(headers, RequestHeaders.getToken()))).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void convert(final Context context, BaseViewHolder item, final AnnouncementBean mData, final int position) {
        ImageView imageView = item.getView(R.id.item_message_model_icon);
        // When an icon matches, its name is written into the bean, so later binds of the same bean
        // take the else branch.
        if (StringUtils2.isEmpty(mData.getTitle())) {
            IconBean iconBean = findIcon(mData.getMsgType());
            if (iconBean != null) {
                ImageLoader.loadErrorImage(context, iconBean.getPicUrl(), imageView);
                mData.setTitle(iconBean.getName());
            }
        } else {
            ImageLoader.loadErrorImage(context, mData.getPicUrl(), imageView);
        }
        item.setText(R.id.item_message_model_name, mData.getTitle());
        item.setText(R.id.item_message_model_content, mData.getContent());
        item.setText(R.id.item_message_model_time, mData.getCreateTime());
        // The mark-read request is sent before navigation on every tap, whichever screen opens.
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsRead(mData.getAnnouncementId());
                if (StringUtils2.isNotEmpty(mData.getLink())) {
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("page_type", -1)
                            .putExtra("link", mData.getLink()));
                } else {
                    // Putting the bean itself into the Intent requires AnnouncementBean to be
                    // Serializable or Parcelable.
                    context.startActivity(new Intent(context, SystemMessageInfoActivity.class)
                            .putExtra("AnnouncementBean", mData)
                            .putExtra("come_page", 1));
                }
            }
        });

        ImageView isRead = item.getView(R.id.item_message_model_read);
        // Only the value 1 hides the unread marker; any other value, including 0, shows it.
        if (mData.getIsRead() == 1) {
            isRead.setVisibility(View.GONE);
        } else {
            isRead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the message type as a string against the icon key; returns the first match or null.
     * Returns null if icons were never set.
     */
    public IconBean findIcon(int type) {
        if (iconList == null) {
            return null;
        }
        for (int i = 0; i < iconList.size(); i++) {
            // For example, type 12 becomes the string "12" and matches a key of "12", but not a
            // key of "012".
            if (StringUtils2.equalsSafe(String.valueOf(type), iconList.get(i).getKey())) {
                return iconList.get(i);
            }
        }
        return null;
    }

    /**
     * iconList must not be null, because its size is read at once. For each icon the inner loop
     * stops at the first bean with that type, so other beans of the same type keep their fields
     * here and are matched only through findIcon in convert.
     */
    public void setIcons(List<IconBean> iconList) {
        this.iconList = iconList;
        for (int i = 0; i < iconList.size(); i++) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (StringUtils2.equalsSafe(String.valueOf(mDatas.get(j).getMsgType()), iconList.get(i).getKey())) {
                    mDatas.get(j).setTitle(iconList.get(i).getName());
                    mDatas.get(j).setPicUrl(iconList.get(i).getPicUrl());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
