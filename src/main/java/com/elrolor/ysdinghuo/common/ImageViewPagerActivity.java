/*
 * Full-screen image viewer that pages through a list of image locations passed in through the
 * intent's "bundle" extra, starting at the page given by "index". Each page loads its image with
 * Glide into a zoomable PhotoView and shows a "current of total" indicator. Tapping an image
 * closes the activity. The page count is taken once from the list in initData and read by the
 * adapter, so the caller must supply both the bundle and its "list_image" entry.
 */
package com.elrolor.ysdinghuo.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_image_view_pager)
public class ImageViewPagerActivity extends BaseActivity {


    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    /**
     * Image locations from the caller; position n in the pager shows entry n of this list.
     */
    ArrayList<String> listimg;
    private int index;
    private int count;
    private Bundle bundle;

    /**
     * These three fields are overwritten each time a page is built, so they only ever point at the
     * most recently created page.
     */
    private View rootView;
    private PhotoView image;
    private TextView indicator;

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindEvents() {

    }

    @Override
    public void initData() {
        bundle=getIntent().getBundleExtra("bundle");
        listimg=bundle.getStringArrayList("list_image");
        index=bundle.getInt("index");
        // Cached here because getCount returns this value; later changes to the list are not seen
        // by the pager.
        count=listimg.size();
        mViewPager.setAdapter(new SamplePagerAdapter());
        // Called after setAdapter so the pager already knows how many pages it has when it jumps
        // to the starting page.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public String getName() {
        return null;
    }




    class SamplePagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            rootView = View.inflate(ImageViewPagerActivity.this, R.layout.item_image_pager, null);
            image = rootView.findViewById(R.id.photoview);
            indicator = rootView.findViewById(R.id.indicator);
            Glide.with(ImageViewPagerActivity.this).load(listimg.get(position)).into(image);
            // Turns on the PhotoView's gesture zoom, which is why the pager uses PhotoView rather
            // than a plain ImageView.
            image.enable();
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The indicator is one-based. For example, position 0 in a list of 5 formats the
            // string with 1 and 5.
            String text = getString(R.string.viewpager_indicator, position+1, count);
            indicator.setText(text);
            // The returned view also serves as the page's key object. This is why isViewFromObject
            // compares by identity and destroyItem removes that same view.
            container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }

}
