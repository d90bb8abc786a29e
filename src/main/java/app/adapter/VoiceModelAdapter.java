/*
 * Lists voice templates with name, total and current playback time, a seek bar, a status or type
 * label and a play icon. Tapping the icon marks the row as started, redraws it, and hands the
 * row's seek bar and current-time view to the OnPlayListener, which can then update progress on
 * those views directly.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VoiceModelBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.DateUtils;

import java.util.List;

public class VoiceModelAdapter extends BaseRecycleAdapter<VoiceModelBean> {

    private OnPlayListener listener;

    public VoiceModelAdapter(Context mContext, List<VoiceModelBean> mDatas) {
        super(mContext, mDatas, R.layout.item_voice_model);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, final VoiceModelBean data, final int position) {
        mHolder.setText(R.id.tv_name, "模板名称:" + data.getTemplateName());
        //总时长
        mHolder.setText(R.id.tv_total_time, DateUtils.formatDuration(data.getVoiceTime()));
        final TextView currentTimeView = mHolder.getView(R.id.tv_current_time);
        //当前时长
        currentTimeView.setText(DateUtils.formatDuration(data.getCurrentTime()));
        final SeekBar seekBar = mHolder.getView(R.id.seek_bar);
        // Progress is the current time scaled to the seek bar's maximum; a
        // zero length is guarded.
        if (data.getVoiceTime() > 0) {
            // The long cast keeps the product from overflowing int; e.g. current 30 of 120 with a
            // max of 100 gives progress 25.
            seekBar.setProgress((int) ((long) data.getCurrentTime() * seekBar.getMax() / data.getVoiceTime()));
        } else {
            seekBar.setProgress(0);
        }

        TextView typeTxt = mHolder.getView(R.id.tv_type);
        // appealStatus 0 shows the under-review label and skips the type; otherwise system
        // templates get the system label, and the others are labelled by msgTemplateType, where 4
        // also maps to the system label and any other value leaves the previous text.
        if (data.getAppealStatus() == 0) {
            typeTxt.setText("审核中");
        } else {
            if (data.isSystem()) {
                mHolder.setText(R.id.tv_type, "系统模板"); //  1=公司 2=站点 3=个人
            } else {
                switch (data.getMsgTemplateType()) {
                    case 1:
                        mHolder.setText(R.id.tv_type, "公司模板");
                        break;
                    case 2:
                        mHolder.setText(R.id.tv_type, "站点模板");
                        break;
                    case 3:
                        mHolder.setText(R.id.tv_type, "个人自定义模板");
                        break;
                    case 4:
                        mHolder.setText(R.id.tv_type, "系统模板");
                        break;
                }
            }

        }


        ImageView stateIcon = mHolder.getView(R.id.iv_state);
        if (data.isStart()) {
            stateIcon.setImageResource(R.drawable.icon_voice_start);
        } else {
            stateIcon.setImageResource(R.drawable.icon_voice_stop);
        }
        stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row is marked started; other rows are not touched here.
                mDatas.get(position).setStart(true);
                notifyItemChanged(position);
                if (listener != null) {
                    // The listener receives the views captured at bind time along with the
                    // position.
                    listener.onPlay(position, seekBar, currentTimeView);
                }
            }
        });
    }

    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public interface OnPlayListener {
        void onPlay(int position, SeekBar seekBar, TextView textView);
    }
}
