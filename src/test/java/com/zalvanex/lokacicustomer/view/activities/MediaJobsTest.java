/*
 * Drives the gallery, full-screen image and full-screen video screens under Robolectric against
 * the shared test backend, then checks what each one shows and how taps move it. Each screen is
 * built with the intent extras or static fields its callers set. Screens fill in asynchronously,
 * so each test waits on a view condition with waitFor before asserting. The video test hands a
 * live ExoPlayer to the full-screen screen through static fields on the slider adapter's
 * companion, so that player is state shared by the test and the activity and must be set before
 * the activity is built.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.row;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.adapters.AdapterPromotionalSlider;
import com.zalvanex.lokacicustomer.common.AppPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/** J60–J62: the salon gallery, full-screen images and the promo video, with the intents their starters give. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Application context used to build intents and to read, through its shadow, the activities a
     * tap starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Starts the backend once for the class, before any screen is built.
        TestBackend.server();
    }

    @Test
    public void galleryShowsTheSalonsPhotos() {
        // As ServiceDetailActivity and ComboDetailActivity open it.
        ImageMultipleActivity a = Robolectric.buildActivity(ImageMultipleActivity.class, new Intent(app, ImageMultipleActivity.class)
                .putExtra("company_name", "Style Studio").putExtra("vender_email", "style@salon.example")).setup().get();
        RecyclerView thumbs = a.findViewById(R.id.recyclerView);
        // The thumbnail adapter is only attached once the photos have arrived, so reading the
        // pager count before this wait would not see the loaded photos.
        waitFor("the photos", () -> thumbs.getAdapter() != null);
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals("Style Studio", text(a.getWindow().getDecorView(), R.id.tv_company_name));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.loadingView).getVisibility());
        // Thumbnails and pager pages are matched by position: tapping the thumbnail at index 1
        // must move the pager to page 1.
        row(thumbs, 1).findViewById(R.id.image_layout).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The close button finishes the gallery instead of starting another screen.
        a.findViewById(R.id.close_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void imagesFullScreen() {
        // A promo image, as AdapterPromotion opens it: one page, no arrows.
        ArrayList<String> one = new ArrayList<>(Collections.singletonList(TestBackend.server().url() + "img/promo1.png"));
        ViewImageActivity promo = Robolectric.buildActivity(ViewImageActivity.class, new Intent(app, ViewImageActivity.class)
                .putExtra("list", one).putExtra("promo", "promo")).setup().get();
        assertEquals("Zalvanex", text(promo.getWindow().getDecorView(), R.id.txt_toolbar_title));
        assertEquals(View.GONE, promo.findViewById(R.id.left_btn).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.right_btn).getVisibility());

        // Review photos: the review's detail screen (a review's comment opens it) opens them at the tapped one.
        AppPreferences.review_ID = "1";
        ReviewDetailActivity detail = Robolectric.buildActivity(ReviewDetailActivity.class).setup().get();
        RecyclerView photos = detail.findViewById(R.id.recyclerView);
        // Waits for exactly two items, not just an adapter, so that row index 1 exists for the
        // tap.
        waitFor("the review photos", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        row(photos, 1).findViewById(R.id.imageView).performClick();
        // The tap only records an intent on the shadow application; replaying that intent builds
        // the viewer with exactly the extras the review screen sent.
        ViewImageActivity review = Robolectric.buildActivity(ViewImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = review.findViewById(R.id.viewPager);
        assertEquals("Reviews", text(review.getWindow().getDecorView(), R.id.txt_toolbar_title));
        assertEquals(2, pager.getAdapter().getCount());
        // Opened at index 1, the last of two pages, so the right arrow is hidden; one step left
        // reaches index 0, which hides the left arrow and shows the right one.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, review.findViewById(R.id.right_btn).getVisibility());
        review.findViewById(R.id.left_btn).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, review.findViewById(R.id.left_btn).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.right_btn).getVisibility());
    }

    @Test
    public void promoVideoPlaysFullScreen() {
        // What AdapterPromotion hands over on its full-screen button: its muted, playing player and its view.
        PlayerView inline = new PlayerView(app);
        // Set up like the slider's inline player: adaptive track selection, muted, playing when
        // ready and sought to 4000 ms. This lets the assertions show that the full-screen screen
        // keeps the position and play state instead of restarting.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(app, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        inline.setPlayer(player);
        player.setPlayWhenReady(true);
        player.setVolume(0f);
        player.prepare(new ExtractorMediaSource(Uri.parse(TestBackend.server().url() + "video/promo3.mp4"),
                new DefaultHttpDataSourceFactory("exoplayer_video"), new DefaultExtractorsFactory(), null, null));
        player.seekTo(4000);
        // The full-screen screen takes the player and its inline view from these companion fields,
        // not from its intent, whose "video" extra holds only the URL. The fields must be set
        // before the activity is built.
        AdapterPromotionalSlider.Companion.setPlayer(player);
        AdapterPromotionalSlider.Companion.setExoPlayerView(inline);

        ActivityController<VideoFullScreenActivity> c = Robolectric.buildActivity(VideoFullScreenActivity.class,
                new Intent(app, VideoFullScreenActivity.class).putExtra("video", TestBackend.server().url() + "video/promo3.mp4")).setup();
        VideoFullScreenActivity a = c.get();
        PlayerView full = a.findViewById(R.id.exoPlayerView);
        // assertSame proves the same player instance was moved onto the full-screen view, which is
        // why it still reads 4000 ms and is still set to play.
        assertSame(player, full.getPlayer());
        assertEquals(4000, player.getCurrentPosition());
        assertTrue(player.getPlayWhenReady());

        // Tapping the video surface pauses playback and reveals the play/pause button. The volume
        // button then raises the volume from the muted 0 to 1.
        a.findViewById(R.id.videoView).performClick();
        assertFalse(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPlayPause).getVisibility());
        a.findViewById(R.id.btnVolume).performClick();
        assertEquals(1f, player.getVolume(), 0);

        // The full-screen button closes the screen. The lifecycle is then run through to destroy,
        // after which the shared player is expected to no longer be set to play.
        a.findViewById(R.id.btnFullScreen).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertFalse(player.getPlayWhenReady());
    }
}
