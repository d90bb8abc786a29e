/*
 * Lists the packages of a package bean, showing only each package's express number in the
 * tv_package_order view of a layout chosen by the caller.
 */
package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class PackageAdapter extends BaseRecycleAdapter<JDPackageBean.PackagesBean> {


    public PackageAdapter(Context mContext, List<JDPackageBean.PackagesBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, JDPackageBean.PackagesBean data, int position) {
        // Concatenating with an empty string turns whatever getExpressNo returns into text, so a
        // null value appears as the word null.
        mHolder.setText(R.id.tv_package_order, "" + data.getExpressNo());
    }
}
