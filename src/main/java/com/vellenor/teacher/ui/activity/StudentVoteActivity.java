/*
 * Shows up to nine lettered options for a vote, sends the chosen letter through LocalApiCurrency
 * and closes on success. showVote runs from initData and again from onNewIntent: it reads the
 * intent, sets how many radio buttons are visible and fills the horizontal answer list. The type
 * it stores later decides which result type is sent. The nine radio buttons are split over two
 * RadioGroups, so the two group listeners keep a single choice across both, and getSelectedOption
 * scans the buttons in OPTIONS order to find it.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.VoteBeanInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The auditor's vote screen, opened by ListeningInfoActivity when the teacher starts a vote and
 * closed by it on "OverVote". Two kinds, from the "type" extra:
 * "vote" — a vote on board answers: "imageDetails" holds the downloaded answers (VoteBeanInfo),
 * shown in a row labelled A, B, C…, one option each;
 * "voteBall" — a vote from the float ball: "votes" holds the number of options (A… up to I).
 * The chosen letter goes back to the teacher as an XMPP message through the local service
 * (type "voteResult" or "voteBallResult", sendMode M01, message = the letter).
 */
public class StudentVoteActivity extends BaseActivity {

    /**
     * Option letters; index i labels radio button i and answer row i, which caps a vote at nine
     * choices.
     */
    private static final String[] OPTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rb_a)
    RadioButton mRbA;
    @BindView(R.id.rb_b)
    RadioButton mRbB;
    @BindView(R.id.rb_c)
    RadioButton mRbC;
    @BindView(R.id.rb_d)
    RadioButton mRbD;
    @BindView(R.id.rb_e)
    RadioButton mRbE;
    @BindView(R.id.rb_f)
    RadioButton mRbF;
    @BindView(R.id.rb_g)
    RadioButton mRbG;
    @BindView(R.id.rb_h)
    RadioButton mRbH;
    @BindView(R.id.rb_i)
    RadioButton mRbI;
    @BindView(R.id.rg_select)
    RadioGroup mRgSelect;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rg_select2)
    RadioGroup mRgSelect2;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    @BindView(R.id.tv_black)
    TextView tv_black;

    /**
     * Built in initView in the same order as OPTIONS; showVote and getSelectedOption rely on index
     * i meaning letter OPTIONS[i].
     */
    private RadioButton[] radioButtons;
    /**
     * Last type read by showVote; null or anything other than "voteBall" is sent as voteResult.
     */
    private String type;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_student_vote;
    }

    @Override
    public void initView() {
        // showVote indexes this array, so it must exist before any vote is shown.
        radioButtons = new RadioButton[]{mRbA, mRbB, mRbC, mRbD, mRbE, mRbF, mRbG, mRbH, mRbI};
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setText(OPTIONS[i]);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initData() {
        showVote(getIntent());
    }

    @Override
    public void initListener() {
        // A–E and F–I sit in two groups; choosing in one clears the other, so one letter is chosen.
        mRgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck on the other group fires that group's listener with -1, which this
                // check ignores, so the two listeners do not clear each other in a loop.
                if (checkedId != -1 && mRgSelect2.getCheckedRadioButtonId() != -1) {
                    mRgSelect2.clearCheck();
                }
            }
        });
        mRgSelect2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1 && mRgSelect.getCheckedRadioButtonId() != -1) {
                    mRgSelect.clearCheck();
                }
            }
        });
    }

    /**
     * The screen is single-top: a new vote while it is open replaces the one shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the vote now shown.
        setIntent(intent);
        showVote(intent);
    }

    @SuppressWarnings("unchecked")
    private void showVote(Intent intent) {
        type = intent.getStringExtra("type");
        // Drops the previous choice so a replaced vote never starts with an old letter checked.
        mRgSelect.clearCheck();
        mRgSelect2.clearCheck();
        int count = 0;
        // Any type other than "vote", including null, takes the option-count path.
        if ("vote".equals(type)) {
            ArrayList<VoteBeanInfo> voteBeans = (ArrayList<VoteBeanInfo>) intent.getSerializableExtra("imageDetails");
            // A missing list is treated as empty, which leads to count 0 and a hidden vote panel.
            if (voteBeans == null) {
                voteBeans = new ArrayList<>();
            }
            count = voteBeans.size();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new VoteImageAdapter(voteBeans));
        } else {
            // "votes" is the option count the float ball sent, e.g. "4" gives A to D.
            String votes = intent.getStringExtra("votes");
            try {
                // A null or unparsable value leaves count at 0, so nothing is shown; the bad value
                // is written to the log file.
                count = Integer.parseInt(votes == null ? "" : votes.trim());
            } catch (NumberFormatException e) {
                LogUtils.fileE("投票选项个数错误：" + votes);
            }
            recyclerView.setVisibility(View.GONE);
        }
        // Clamped to 0..9: "12" gives 9 (A to I) and "-3" gives 0; twelve board answers also give
        // 9 buttons while the list still shows twelve rows.
        count = Math.max(0, Math.min(count, OPTIONS.length));
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
        // Buttons from index 5 (F) sit in the second group, so it is shown only when count is 6 or
        // more.
        mRgSelect2.setVisibility(count > 5 ? View.VISIBLE : View.GONE);
        // With zero options the whole vote panel is hidden.
        ll_vote.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The letter of the chosen option, or "" when none is chosen.
     */
    String getSelectedOption() {
        // Returns the first checked button in OPTIONS order; the group listeners keep at most one
        // checked.
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].isChecked()) {
                return OPTIONS[i];
            }
        }
        return "";
    }

    @OnClick({R.id.tv_send, R.id.tv_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                final String answer = getSelectedOption();
                if (StringUtil.isEmpty(answer)) {
                    showToast("请选择投票选项");
                    return;
                }
                // Checked only after a letter is chosen, so an empty choice always gets the toast;
                // a refused click returns with no message.
                if (!Utils.isClickAllowed()) {
                    return;
                }
                String resultType = "voteBall".equals(type) ? "voteBallResult" : "voteResult";
                // The screen closes only in onSuccess; an error or failure shows a toast and
                // leaves the choice in place so the user can send again.
                new LocalApiCurrency().Currency(resultType, answer, "M01", CommonDatas.getAccountId(),
                        CommonDatas.getListeningAccount(), new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                LogUtils.file("旁听投票已提交：" + answer);
                                showToast("投票成功");
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onFailure() {
                                showToast("投票失败，请重试");
                            }
                        });
                break;
            case R.id.tv_black:
                finish();
                break;
        }
    }

    /**
     * One board answer a line: its picture, the option letter and the author.
     */
    static class VoteImageAdapter extends RecyclerView.Adapter<VoteImageAdapter.Holder> {
        /**
         * Held by reference; showVote never passes null, which getItemCount would not survive.
         */
        private final List<VoteBeanInfo> items;

        VoteImageAdapter(List<VoteBeanInfo> items) {
            this.items = items;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_vote, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            VoteBeanInfo info = items.get(position);
            // Rows past the ninth get an empty letter, since they have no matching radio button.
            holder.tvOption.setText(position < OPTIONS.length ? OPTIONS[position] : "");
            holder.tvName.setText(info.getName());
            // The picture comes from the answer's img value through the shared ImageLoader, using
            // the row's context.
            ImageLoader.getInstace().loadImg(holder.itemView.getContext(), holder.ivImg, info.getImg());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView ivImg;
            final TextView tvOption;
            final TextView tvName;

            Holder(View itemView) {
                super(itemView);
                // Views are found once per holder and reused each time the row is rebound.
                ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                tvOption = (TextView) itemView.findViewById(R.id.tv_option);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
