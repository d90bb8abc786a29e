/*
 * Shows one message's title, time and text, all taken from a Serializable object in the launching
 * Intent. initView picks the source by the come_page extra. A value of 1 reads an AnnouncementBean
 * and its content; anything else reads a SystemMessageBean and its remind content.
 */
package com.brirafen.stage.view.activity.message;

import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.AnnouncementBean;
import com.brirafen.stage.bean.ordinary.SystemMessageBean;
import com.brirafen.stage.view.base.BaseTitleActivity;
import com.lwb.framelibrary.view.base.BasePresenter;

/**
 * 消息详情：系统消息（come_page 0）或公告（come_page 1）
 */
public class SystemMessageInfoActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_info_title);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is needed, because everything shown comes from Intent extras.
        return null;
    }

    @Override
    protected void initView() {
        TextView titleView = findViewById(R.id.tv_message_title);
        TextView timeView = findViewById(R.id.tv_message_time);
        TextView contentView = findViewById(R.id.tv_message_content);
        // A missing extra defaults to 0, so a launch without come_page takes the system-message
        // branch.
        if (getIntent().getIntExtra("come_page", 0) == 1) {
            AnnouncementBean announcement = (AnnouncementBean) getIntent().getSerializableExtra("AnnouncementBean");
            titleView.setText(announcement.getTitle());
            timeView.setText(announcement.getCreateTime());
            contentView.setText(announcement.getContent());
        } else {
            SystemMessageBean message = (SystemMessageBean) getIntent().getSerializableExtra("SystemMessageBean");
            // Without a message the screen closes at once instead of showing empty fields.
            if (message == null) {
                finish();
                return;
            }
            titleView.setText(message.getTitle());
            timeView.setText(message.getCreateTime());
            contentView.setText(message.getRemindContent());
        }
    }
}
