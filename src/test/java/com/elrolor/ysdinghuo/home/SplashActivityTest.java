/*
 * Drives the splash screen under Robolectric by building the activity, taking the ViewPager inside
 * its SplashView, and stepping through the three pages while checking each page's caption. Only
 * reaching the last page may start the login screen and finish the splash. pageText lays the pager
 * out at a fixed size so its pages get real positions, then picks the page whose left edge equals
 * the pager's scroll offset.
 */
package com.elrolor.ysdinghuo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.view.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsItsPagesThenOpensLoginAtTheLast() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashView splash = activity.findViewById(R.id.splash_view);
        // The pager is taken as the SplashView's first child, so a change to that view's child
        // order breaks this cast.
        ViewPager pager = (ViewPager) splash.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("随时随地 轻松订货", pageText(pager));

        // With smoothScroll false the pager jumps straight to the page, so the scroll offset is
        // already final when pageText lays it out.
        pager.setCurrentItem(1, false);
        assertEquals("商品订单 一手掌握", pageText(pager));
        // The middle page must neither start an activity nor finish the splash;
        // getNextStartedActivity returns null while nothing has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        pager.setCurrentItem(2, false);
        assertEquals(LoginWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The text of the page the pager shows now. */
    private static String pageText(ViewPager pager) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        // Without a measure and layout pass every page keeps zero bounds, so all lefts would be 0
        // and the first child would match whatever page is current.
        pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly));
        pager.layout(0, 0, 1080, 1920);
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.ViewGroup page = (android.view.ViewGroup) pager.getChildAt(i);
            // ViewPager places page n at n times its width, so on page 1 both this page's left and
            // the scroll offset are 1080; the caption is read from the page's second child.
            if (page.getLeft() == pager.getScrollX()) return ((TextView) page.getChildAt(1)).getText().toString();
        }
        // Null only when no laid-out page lines up with the scroll offset, which makes the
        // caller's assertEquals fail.
        return null;
    }
}
