/*
 * Lists app version history entries, showing the version, update details and update time for each.
 */
package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class VersionLogAdapter extends BaseRecycleAdapter<VersionBean> {

    public VersionLogAdapter(Context mContext, List<VersionBean> mDatas) {
        super(mContext, mDatas, R.layout.item_app_update_log);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, VersionBean data, int position) {
        mHolder.setText(R.id.item_version_title, data.getVersion());
        mHolder.setText(R.id.item_version_content, data.getUpdateDetail());
        mHolder.setText(R.id.item_version_date, data.getUpdateTime());
        // The version text appears twice: plain as the title, and with a V prefixed in the name
        // view.
        mHolder.setText(R.id.item_version_name, "V" + data.getVersion());
    }
}
