/*
 * Shows system messages with an icon, a name, a content line, the time and an unread marker; on
 * tap it reports the message as read and opens its detail screen. The icon picture and name are
 * matched to the message type through an IconBean list stored by setIcons, and convert fills
 * still-empty names lazily through findIcon.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.SystemMessageBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.activity.message.SystemMessageInfoActivity;
import com.brirafen.stage.widget.view.LightTextView;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;
import com.lwb.framelibrary.utils.NumberUtil;

import app.util.RequestHeaders;
import app.util.SpanUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageAdapter extends BaseRecycleAdapter<SystemMessageBean> {

    /**
     * Stays empty until setIcons runs, so lookups find nothing before then.
     */
    private List<IconBean> icons = new ArrayList<>();

    public SystemMessageAdapter(Context mContext, List<SystemMessageBean> mDatas) {
        super(mContext, mDatas, R.layout.item_message_system_model);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, final SystemMessageBean data, int position) {
        ImageView imageView = mHolder.getView(R.id.item_message_model_icon);
        TextView name = mHolder.getView(R.id.item_message_model_name);
        LightTextView content = mHolder.getView(R.id.item_message_model_content);

        // The picture and name found by the lookup are cached on the bean, so later binds of the
        // same bean take the else branch.
        if (StringUtils2.isEmpty(data.getTwoName())) {
            IconBean iconBean = findIcon(data.getMsgType());
            if (iconBean != null) {
                ImageLoader.loadErrorImage(mContext, iconBean.getPicUrl(), imageView);
                data.setPicUrl(iconBean.getPicUrl());
                data.setTwoName(iconBean.getName());
            }
        } else {
            ImageLoader.loadErrorImage(mContext, data.getPicUrl(), imageView);
        }
        name.setText(data.getTwoName());
        // Types 1, 2, 3, 4 and 11 show the name and an amount from getChangeFunds divided by 100,
        // e.g. 1250 gives 12.5 before decimalMoney formats it, and the amount part is coloured.
        switch (data.getMsgType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 11:
                content.setText(SpanUtils.colorYuanSymbol(data.getTwoName() + "   ￥" + NumberUtil.decimalMoney(data.getChangeFunds() / 100f), "" + NumberUtil.decimalMoney(data.getChangeFunds() / 100f), mContext.getResources().getColor(R.color.tab_bar_theme)));
                break;
            default:
                // "不通过" contains "通过", so it must be checked first; reversing the order would
                // highlight only the shorter word in a rejection.
                if (data.getRemindContent().contains("不通过")) {
                    content.setLightText(data.getRemindContent(), "不通过", mContext.getResources().getColor(R.color.system_color));
                } else if (data.getRemindContent().contains("通过")) {
                    content.setLightText(data.getRemindContent(), "通过", mContext.getResources().getColor(R.color.system_color));
                } else {
                    content.setText(data.getRemindContent());
                }
                break;
        }
        mHolder.setText(R.id.item_message_model_time, data.getCreateTime());
        ImageView view = mHolder.getView(R.id.item_message_model_read);
        if (data.isMsgStatus()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read report is not awaited, and the bean itself goes to the detail screen
                // with come_page 0.
                reportRead(data.getUniqueId());
                data.getMsgType();
                mContext.startActivity(new Intent(mContext, SystemMessageInfoActivity.class)
                        .putExtra("SystemMessageBean", data).putExtra("come_page", 0));
            }
        });
    }

    private void reportRead(int uniqueId) {
        // The request carries the account headers plus a UniqueId header, with the token as the
        // parameters; both callbacks are empty, so failures are silent.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("UniqueId", uniqueId + "");
        String params = RequestHeaders.getToken();
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().markMessageRead(
                RequestBodyBuilder.build(headers, params))).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 查找
     */
    public IconBean findIcon(int id) {
        // Linear search comparing the type as decimal text with each icon key, e.g. type 11
        // matches key "11"; it returns the first match, or null if none matches.
        for (int i = 0; i < icons.size(); i++) {
            if (StringUtils2.equalsSafe(String.valueOf(id), icons.get(i).getKey())) {
                return icons.get(i);
            }
        }
        return null;
    }

    /**
     * 赋值
     */
    public void setIcons(List<IconBean> icons) {
        // Each message whose type text equals an icon key gets that icon's name as its title and
        // its picture; with duplicate keys the last icon wins, since the loop does not stop early.
        // The whole list then redraws.
        this.icons = icons;
        for (int i = 0; i < icons.size(); i++) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (StringUtils2.equalsSafe(String.valueOf(mDatas.get(j).getMsgType()), icons.get(i).getKey())) {
                    mDatas.get(j).setTitle(icons.get(i).getName());
                    mDatas.get(j).setPicUrl(icons.get(i).getPicUrl());
                }
            }
        }
        notifyDataSetChanged();
    }
}
