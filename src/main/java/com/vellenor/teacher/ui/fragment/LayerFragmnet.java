/*
 * Hosts three child fragments (layer situation, board and paper) in one container and switches
 * between them with a RadioGroup. initView finds or creates the children and sets the check
 * listener. EventBus messages received between onCreate and onDestroy select a radio button in
 * code, which runs the same listener as a tap.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LayerFragmnet extends BaseFragment {
    /**
     * References to the three children, refilled on each initView call either from the child
     * manager or by creating new ones.
     */
    private LayerSituationFragment layerSituationFragment;
    private LayerBoardFragment layerBoardFragment;
    private LayerPagerFragment layerPagerFragment;


    @BindView(R.id.rg)
    RadioGroup mRg;

    @BindView(R.id.rb_layered)
    RadioButton rb_layered;
    @BindView(R.id.rb_paper)
    RadioButton rb_paper;
    @BindView(R.id.rb_board)
    RadioButton rb_board;


    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
    }

    @Override
    public void initView(View view) {
        // Reset first so that each initView call starts from the child manager's current list
        // instead of references kept from an earlier view.
        layerSituationFragment = null;
        layerBoardFragment = null;
        layerPagerFragment = null;
        // After the host is recreated, the child manager already holds restored copies; picking
        // them up here keeps the code below from adding a second set.
        for (Object f : getChildFragmentManager().getFragments()) {
            if (f instanceof LayerSituationFragment) layerSituationFragment = (LayerSituationFragment) f;
            else if (f instanceof LayerBoardFragment) layerBoardFragment = (LayerBoardFragment) f;
            else if (f instanceof LayerPagerFragment) layerPagerFragment = (LayerPagerFragment) f;
        }

        // All three children are added to fl_content once; children restored by the manager are
        // reused. Later switching goes through FragmentUtils.hideAllShowFragment instead of replacing them.
        if (layerSituationFragment == null) {
            layerSituationFragment = new LayerSituationFragment();
            FragmentUtils.addFragment(getChildFragmentManager(), layerSituationFragment, R.id.fl_content);
        }
        if (layerBoardFragment == null) {
            layerBoardFragment = new LayerBoardFragment();
            FragmentUtils.addFragment(getChildFragmentManager(), layerBoardFragment, R.id.fl_content, true);
        }
        if (layerPagerFragment == null) {
            layerPagerFragment = new LayerPagerFragment();
            FragmentUtils.addFragment(getChildFragmentManager(), layerPagerFragment, R.id.fl_content, true);
        }

        // The selected radio ID decides which child becomes visible; an ID outside these three
        // leaves the display as it is.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_board:
                        FragmentUtils.hideAllShowFragment(layerBoardFragment);
                        break;
                    case R.id.rb_layered:
                        FragmentUtils.hideAllShowFragment(layerSituationFragment);
                        break;
                    case R.id.rb_paper:
                        FragmentUtils.hideAllShowFragment(layerPagerFragment);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // Only the board and paper switches arrive by event; the situation tab is reached only
        // through the RadioGroup.
        if (msg.what == Constants.EVENT_SWITCH_TO_LAYER_WHITE_BOARD) {
            // RadioGroup.check fires the change listener only when the ID differs from the current
            // one, so an event for the tab already shown does nothing.
            mRg.check(R.id.rb_board);
        }else if(msg.what == Constants.EVENT_SWITCH_TO_LAYER_PAPER_BOARD){/*转到试卷*/
            mRg.check(R.id.rb_paper);
        }
    }
}
