/*
 * Lists voice models in a pull-to-refresh list and plays whichever row asks for it through one
 * shared AudioPlayer. bindViews reads the page type, wires the list and refresh control, and
 * requests the models. The presenter returns the models via showVoiceModels and takes its request
 * headers from getVoiceParams. Each new list stops playback before the rows are rebuilt, and
 * onDestroy releases the player.
 */
package app.stage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VoiceModelBean;
import com.brirafen.stage.control.presenter.VoicePresenter;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.adapter.VoiceModelAdapter;
import app.contract.PayPresenter;
import app.contract.VoiceView;
import app.util.AudioPlayer;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceModelFragment extends BaseStageFragment<VoiceView, PayPresenter<VoiceView>> implements VoiceView {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private VoiceModelAdapter voiceAdapter;
    private AudioPlayer voicePlayer;
    /**
     * Index of the row most recently asked to play.
     */
    private int playingPosition;
    private List<VoiceModelBean> voiceModels = new ArrayList<>();

    /**
     * The page type is stored under param1; bindViews reads it back and falls back to 1 when the
     * argument is missing.
     */
    public static VoiceModelFragment newInstance(int pageType) {
        VoiceModelFragment fragment = new VoiceModelFragment();
        Bundle args = new Bundle();
        args.putInt("param1", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_model;
    }

    @Override
    public PayPresenter<VoiceView> createPresenter() {
        return new VoicePresenter(mContext);
    }

    private int pageType = 1;

    @Override
    public void bindViews(Bundle savedInstanceState, View parentView) {
        if (getArguments() != null) {
            pageType = getArguments().getInt("param1", 1);
        }
        recyclerView = parentView.findViewById(R.id.recycler_view);
        refreshLayout = parentView.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        voiceAdapter = new VoiceModelAdapter(mContext, voiceModels);
        recyclerView.setAdapter(voiceAdapter);
        // With no item animator, rows redraw without change animations while audio is playing.
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().loadVoiceModels();
            }
        });
        voicePlayer = new AudioPlayer();
        voicePlayer.setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress) {

            }
        });
        voiceAdapter.setListener(new VoiceModelAdapter.OnPlayListener() {
            @Override
            public void onPlay(int position, SeekBar seekBar, TextView tvTime) {
                playingPosition = position;
                voicePlayer.bindViews(seekBar, tvTime);
                voicePlayer.play(voiceModels.get(position).getVoiceUrl(), voiceModels.get(position).getVoiceTime());
            }
        });
        getPresenter().loadVoiceModels();
    }

    @Override
    public void showVoiceModels(List<VoiceModelBean> voiceModels) {
        this.voiceModels.clear();
        voicePlayer.stop();
        if (voiceModels != null && voiceModels.size() > 0) {
            this.voiceModels.addAll(voiceModels);
        }
        voiceAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public Map<String, String> getVoiceParams() {
        Map<String, String> header = RequestHeaders.getAccountHeaders(mContext);
        if (pageType == 3) {
            header.put("BeforeLogin", "1");
        }
        return header;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }
}
