/*
 * Lists wallet transactions with an icon, a type name, the time and a signed, coloured amount.
 * Type names and pictures come from an IconBean list: setIcons stores it, copies name and picture
 * onto matching records and redraws, and convert repeats the lookup per row through findIcon, so
 * records that setIcons did not reach still get them.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;
import com.lwb.framelibrary.utils.NumberUtil;

import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends BaseRecycleAdapter<WalletTradeHistoryBean> {
    private List<IconBean> icons = new ArrayList<>();

    public TransactionAdapter(Context mContext, List<WalletTradeHistoryBean> mDatas) {
        super(mContext, mDatas, R.layout.item_transaction);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, WalletTradeHistoryBean data, int position) {
        TextView name = mHolder.getView(R.id.item_transaction_name);
        ImageView imageView = mHolder.getView(R.id.item_transaction_icon);

        // A matching icon overwrites the record's picture and name; without a match, whatever the
        // record already holds is shown, and an empty name falls back to the text 未知类型.
        IconBean iconBean = findIcon(String.valueOf(data.getType()));
        if (iconBean != null) {
            data.setPicUrl(iconBean.getPicUrl());
            data.setName(iconBean.getName());
        }
        ImageLoader.loadCircleImage(mContext, data.getPicUrl(), imageView);
        if (StringUtils2.isEmpty(data.getName())) {
            name.setText("未知类型");
        } else {
            name.setText(data.getName());
        }
        TextView textView = mHolder.getView(R.id.item_transaction_money);
        mHolder.setText(R.id.item_transaction_time, data.getTime());
        // moneyType 0 shows the bare amount in gray, 1 prefixes + and 2 prefixes -, both in the
        // theme colour; any other value leaves the text view as it was.
        switch (data.getMoneyType()) {
            case 0://不动
                textView.setText(NumberUtil.decimalMoney(data.getAmount()));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_gray2));
                break;
            case 1://增加
                textView.setText("+" + NumberUtil.decimalMoney(data.getAmount()));
                textView.setTextColor(mContext.getResources().getColor(R.color.tab_bar_theme));
                break;
            case 2://减少
                textView.setText("-" + NumberUtil.decimalMoney(data.getAmount()));
                textView.setTextColor(mContext.getResources().getColor(R.color.tab_bar_theme));
                break;
        }
    }

    /**
     * 查找
     */
    public IconBean findIcon(String id) {
        // A null icon list yields no match instead of failing.
        if (icons == null) {
            return null;
        }
        for (int i = 0; i < icons.size(); i++) {
            if (StringUtils2.equalsSafe(id, icons.get(i).getKey())) {
                return icons.get(i);
            }
        }
        return null;
    }

    /**
     * 赋值
     */
    public void setIcons(List<IconBean> icons) {
        this.icons = icons;
        // Because of the break, each icon updates only the first matching record; further records
        // of the same type are filled later by convert's own lookup.
        for (int i = 0; i < icons.size(); i++) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (StringUtils2.equalsSafe(String.valueOf(mDatas.get(j).getType()), icons.get(i).getKey())) {
                    mDatas.get(j).setName(icons.get(i).getName());
                    mDatas.get(j).setPicUrl(icons.get(i).getPicUrl());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
