/*
 * Opens the image pager with three URLs and a start index of 1, both passed inside the "bundle"
 * extra. It checks that the pager starts on that page and that the visible indicator reads "2/3",
 * then "3/3" after moving. `shownIndicator` picks the child whose left edge matches the scroll
 * offset, because the pager also keeps neighbouring pages as children.
 */
package com.elrolor.ysdinghuo.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrolor.ysdinghuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerActivityTest {

    /** The indicator of the page the pager shows. */
    private static String shownIndicator(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen has its left edge at the scroll offset. With page width w, page 1
            // has left = w while scrollX = w.
            if (page.getLeft() - pager.getScrollX() == 0) {
                return ((TextView) page.findViewById(R.id.indicator)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void pagesThroughTheImagesFromTheGivenIndex() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list_image", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/files/a.png", "http://127.0.0.1/files/b.png", "http://127.0.0.1/files/c.png")));
        bundle.putInt("index", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class).putExtra("bundle", bundle);
        // `visible()` lets the views lay out, so pages get positions to compare.
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().visible().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", shownIndicator(pager));
        pager.setCurrentItem(2, false);
        assertEquals("3/3", shownIndicator(pager));
    }
}
