/*
 * Runs the trending screen under Robolectric against TestBackend. Before each test the server is
 * reset and a user is signed in. The test then opens the tab at index 1 and waits for two styles.
 * It clicks the first row's star twice, checking that its drawable goes from off to on and back.
 * Each wait needs both pendingBookmark to be -1 and the expected drawable.
 */
package com.zalvanex.lokacicustomer.view.trending;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Trending styles: bookmarking a style and taking the bookmark off again. */
@RunWith(RobolectricTestRunner.class)
public class TrendingJobsTest {
    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
    }

    private static ImageView star(RecyclerView list) {
        // The list is laid out by hand at 1000x2000 px so that a view holder exists for position
        // 0; if it has not been laid out, findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivBookmark);
    }

    private static int starRes(RecyclerView list) {
        // Drawables cannot be compared directly, so the Robolectric shadow gives the resource id
        // the drawable was created from, to match against the android.R.drawable star ids.
        return shadowOf(star(list).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarksAStyle() {
        TrendingActivity a = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView styles = a.findViewById(R.id.recyclerView);
        // Checks for a null adapter first, because the adapter may not be set yet when setup()
        // returns.
        waitFor("the styles", () -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 2);
        assertEquals(android.R.drawable.btn_star_big_off, starRes(styles));

        // The star is looked up again after each change rather than kept, because rebinding the
        // row may swap its views.
        star(styles).performClick();
        waitFor("the bookmark", () -> a.pendingBookmark == -1 && starRes(styles) == android.R.drawable.btn_star_big_on);
        star(styles).performClick();
        waitFor("the bookmark taken off", () -> a.pendingBookmark == -1 && starRes(styles) == android.R.drawable.btn_star_big_off);
    }
}
