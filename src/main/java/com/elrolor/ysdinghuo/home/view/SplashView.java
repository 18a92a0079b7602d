/*
 * Builds a full-screen ViewPager of guide pages, each a white vertical column with the launcher
 * icon above one slogan from PAGES. The constructor only adds the empty pager; initData must be
 * called to attach the adapter and the page listener. Selecting the last page calls the listener's
 * onLast at most once per view, guarded by lastReported, so swiping back and forth over the last
 * page does not repeat it.
 */
package com.elrolor.ysdinghuo.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrolor.ysdinghuo.R;

/**
 * Guide pages shown before login: a ViewPager of a few pages; reaching the last page reports onLast
 * once.
 */
public class SplashView extends FrameLayout {

    public interface ScrollListener {
        void onLast();
    }

    private static final String[] PAGES = {"随时随地 轻松订货", "商品订单 一手掌握", "客户业绩 清晰明了"};

    private ViewPager mViewPager;
    private ScrollListener mScrollListener;
    /**
     * Set only when a listener was present, so reaching the last page before setScrollListener
     * leaves it false and a later visit to that page still reports.
     */
    private boolean lastReported;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * The page count follows PAGES.length, so with three slogans the last position is 2 and only
     * onPageSelected(2) can report.
     */
    public void initData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(Color.WHITE);
                ImageView logo = new ImageView(getContext());
                logo.setImageResource(R.mipmap.ic_launcher);
                page.addView(logo);
                TextView text = new TextView(getContext());
                text.setText(PAGES[position]);
                text.setTextSize(18);
                text.setPadding(0, 40, 0, 0);
                page.addView(text);
                // The pager expects instantiateItem to add the page to the container itself;
                // returning the same view as the key lets isViewFromObject match by identity and
                // destroyItem remove it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == PAGES.length - 1 && !lastReported && mScrollListener != null) {
                    lastReported = true;
                    mScrollListener.onLast();
                }
            }
        });
    }
}
