/*
 * Lets the user pick a trade from a fixed two-column grid and returns the chosen name to the
 * caller. initViews builds the adapter and grid, bindEvents hooks item taps and the back control,
 * and initData fills the adapter with ten built-in trades. A tap puts the trade's name under the
 * "result" extra with RESULT_OK and finishes.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.userinfo.bean.TradeBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.adapter.SelectTradeAdapter;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.recyclerview.SuperItemDecorationPlus;
import com.elrolor.yunshllibrary.recyclerview.YunGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_select_trade)
public class SelectTradeActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.recv_trade)
    private RecyclerView mRecyclerViewTrade;

    private SelectTradeAdapter mAdapter;

    /**
     * Creates the adapter before bindEvents registers its click listener on it. The grid has two
     * columns and 0.5-sized dividers in the e3e3e3 color.
     */
    @Override
    public void initViews() {
        mAdapter = new SelectTradeAdapter(this);
        mRecyclerViewTrade.setLayoutManager(new YunGridLayoutManager(this, 2));
        mRecyclerViewTrade.addItemDecoration(new SuperItemDecorationPlus.Builder(this)
                .setDividerSize(0.5f)
                .setOrientation(2)
                .setColor(ContextCompat.getColor(this, R.color.color_e3e3e3))
                .build());
        mRecyclerViewTrade.setAdapter(mAdapter);
    }

    @Override
    public void bindEvents() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position with no data is ignored and the activity stays open. Otherwise the
                // selected TradeBean's name, not its icon, is what the caller receives.
                if (mAdapter.getItemData(position) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", mAdapter.getItemData(position).getName());
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }
        });

        // Backing out through the title finishes without calling setResult, so the caller receives
        // Android's default RESULT_CANCELED and no data.
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The list order is the grid order, so position 0 is the first trade and position 9 is the
     * last. Each entry pairs a display name with an icon resource, and the returned result carries
     * only the name.
     */
    @Override
    public void initData() {
        List<TradeBean> tradeBeanList = new ArrayList<>();
        tradeBeanList.add(new TradeBean("服装鞋帽箱包", R.mipmap.login_icon_experience_high_heel));
        tradeBeanList.add(new TradeBean("家具/家纺/建材", R.mipmap.login_icon_experience_livingroom));
        tradeBeanList.add(new TradeBean("个护/化妆/日百", R.mipmap.login_icon_experience_lipstick));
        tradeBeanList.add(new TradeBean("食品/餐饮/烟酒", R.mipmap.login_icon_experience_pizza));
        tradeBeanList.add(new TradeBean("照明/LED", R.mipmap.login_icon_experience_buildings));
        tradeBeanList.add(new TradeBean("农业生鲜", R.mipmap.login_icon_experience_corn));
        tradeBeanList.add(new TradeBean("医药保健", R.mipmap.login_icon_experience_briefcase));
        tradeBeanList.add(new TradeBean("母婴玩具", R.mipmap.login_icon_experience_stroller));
        tradeBeanList.add(new TradeBean("汽车用品", R.mipmap.login_icon_experience_car));
        tradeBeanList.add(new TradeBean("其他行业", R.mipmap.login_icon_experience_else));
        mAdapter.setDatas(tradeBeanList);
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
