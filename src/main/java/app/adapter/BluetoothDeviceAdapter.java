/*
 * Lists Bluetooth devices by name and address and passes each row tap to the registered listener
 * as the row's position; taps do nothing until a listener is set.
 */
package app.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;

import com.brirafen.stage.R;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseRecycleAdapter<BluetoothDevice> {

    private DeviceClickListener clickListener;

    public BluetoothDeviceAdapter(Context mContext, List<BluetoothDevice> mDatas) {
        super(mContext, mDatas, R.layout.activity_blue_tooth_rv_nei_item);
    }

    @Override
    protected void convert(Context context, BaseViewHolder item, BluetoothDevice mData, final int position) {
        item.setText(R.id.name, mData.getName());
        item.setText(R.id.address, mData.getAddress());
        // The device is also stored as the row view's tag, so code holding only the view can
        // recover it.
        item.setTag(R.id.ll_item, mData);

        item.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Reports the position captured when the row was bound, not the device itself.
                    clickListener.onDeviceClick(position);
                }
            }
        });
    }

    public void setClickListener(DeviceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface DeviceClickListener {
        void onDeviceClick(int position);
    }
}
