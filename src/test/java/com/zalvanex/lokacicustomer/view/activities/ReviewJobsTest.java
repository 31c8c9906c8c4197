/*
 * Exercises reviews under Robolectric against the test backend, which is reset before each test.
 * The tests cover writing a review with a photo from a delivered booking, deferring one after
 * sign-in, liking a review, and viewing and following a reviewer. Some screens are built with no
 * extras, so helpers first set static AppPreferences fields such as review_ID or User_email. Tests
 * also assert those fields after taps. Results are checked on screen and against what backend
 * endpoints return.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.view.activities.BookingJobsTest.firstRow;
import static com.zalvanex.lokacicustomer.view.activities.BookingJobsTest.fragmentView;
import static com.zalvanex.lokacicustomer.view.activities.BookingJobsTest.next;
import static com.zalvanex.lokacicustomer.view.activities.BookingJobsTest.open;
import static com.zalvanex.lokacicustomer.view.activities.BookingJobsTest.stand;
import static com.zalvanex.lokacicustomer.view.activities.BookingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.ReviewService;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.view.fragments.ReviewImagesFragment;
import com.zalvanex.lokacicustomer.view.fragments.UserReviewFragment;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J103–J108 and B5: reviewing a delivered order or deferring it, a review's likes, reviewer profiles and follows. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Makes sure the server is running before any test; reset() clears its data per test.
        TestBackend.server();
    }

    @Before
    public void reset() {
        TestBackend.server().reset();
        // from_splash_activity is static, so it can keep a value from an earlier test in the same
        // process. Clearing it lets j104 show that its own sign-in set the flag.
        AppPreferences.from_splash_activity = false;
    }

    /** The message of the app's alert box (Config.alertBox). */
    private static String alert() {
        // Reads the standard message view of the latest dialog; throws if no dialog has been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void j103RateAndReviewADeliveredOrderWithAPhoto() throws Exception {
        TestBackend.signIn("asha@example.com", "secret1");
        // Order ZX1000 belongs to the signed-in account, and its detail screen offers the review
        // button.
        BookingHistoryDetailActivity detail = open(BookingHistoryDetailActivity.class,
                new Intent(app, BookingHistoryDetailActivity.class).putExtra("orderno", "ZX1000"), R.id.scroll);
        detail.findViewById(R.id.review_btn).performClick();
        ReviewList_Activity a = open(ReviewList_Activity.class, next(), R.id.btnSubmit);
        assertEquals("Style Studio", text(a, R.id.tvCompanyName));
        assertEquals("Haircut", text(a, R.id.tvServices));

        // Submission is checked in order: the rating first, then the review text, each failure
        // showing its own alert.
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please give a rating !!", alert());
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(4);
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please write your review !!", alert());

        // Picking a photo hides the add-photo prompt.
        addPhoto(a);
        assertEquals(View.GONE, a.findViewById(R.id.tvAddPhoto).getVisibility());
        // J61: the picked photo opens full screen.
        firstRow(a.findViewById(R.id.rvImages)).findViewById(R.id.review_image).performClick();
        // The full-screen viewer has one page per picked photo, so one photo gives a count of 1.
        ViewImageActivity full = Robolectric.buildActivity(ViewImageActivity.class, next()).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) full.findViewById(R.id.viewPager)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.etTitle)).setText("Sharp fade");
        ((EditText) a.findViewById(R.id.etComment)).setText("Imran listened and got it right.");
        a.findViewById(R.id.btnSubmit).performClick();
        // Submission completes asynchronously, so the test waits for its toast, after which the
        // screen is finishing.
        TestBackend.waitFor("review added", () -> "Review Added!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        // The backend now holds the review with its title and an image name ending in .jpg, even
        // though a PNG was picked, and the order's isReview is 1.
        JSONObject mine = new org.json.JSONArray(stand("get_review.php?subcategory_ID=101&User_email=asha@example.com")).getJSONObject(0);
        assertEquals("Sharp fade", mine.getString("title"));
        assertTrue(mine.getString("image1").endsWith(".jpg"));
        assertTrue(stand("get_completed_booking_detail4.php?orderno=ZX1000").contains("\"isReview\":\"1\""));
    }

    private static void addPhoto(Activity a) throws Exception {
        // The add-photo button starts a picker for a result; the test answers with a file URI
        // instead of running a picker.
        a.findViewById(R.id.btnAddPhoto).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // A real 40×30 PNG is written to a temp file so the screen gets actual image data from the
        // URI.
        File photo = File.createTempFile("review", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void j103DeletingAPhotoLeavesTheEarlierOnesInPlace() throws Exception {
        TestBackend.signIn("neha@example.com", "secret4");
        ReviewList_Activity a = open(ReviewList_Activity.class, new Intent(app, ReviewList_Activity.class), R.id.btnSubmit);
        addPhoto(a);
        addPhoto(a);
        androidx.recyclerview.widget.RecyclerView photos = a.findViewById(R.id.rvImages);
        View first = firstRow(photos);
        // Deletes the second photo through its confirmation dialog; the one-second idle lets the
        // list finish removing it.
        photos.getChildAt(1).findViewById(R.id.deletImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, photos.getChildCount());
        // assertSame compares the view object itself, not its content, so deleting one photo must
        // leave the other's row untouched.
        assertSame("the first photo is not removed and added again", first, photos.getChildAt(0));
    }

    @Test
    public void j104B5ReviewLaterFromTheLoginPathIsNotAskedAgain() {
        TestBackend.signIn("neha@example.com", "secret4");
        // Signing in this account sets the login-path flag and records ZX0997 as the order waiting
        // for a review.
        assertTrue(AppPreferences.from_splash_activity);
        assertEquals("ZX0997", AppPreferences.orderno);
        ReviewList_Activity a = open(ReviewList_Activity.class, new Intent(app, ReviewList_Activity.class), R.id.btnSubmit);
        assertEquals("Glow Lounge", text(a, R.id.tvCompanyName));
        // Backing out of the review screen opens home and records a ReviewService start.
        a.onBackPressed();
        assertEquals(HomePageActivity.class.getName(), next().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        // Starts with no component, which are implicit intents, are skipped until the explicit
        // one. If the queue runs out, getNextStartedService returns null and the loop throws
        // NullPointerException.
        while (started.getComponent() == null) { // the Facebook SDK's own service calls come first
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(ReviewService.class.getName(), started.getComponent().getClassName());

        // Runs the recorded start by hand: create, then onStartCommand with flags 0 and start id
        // 1.
        ServiceController<ReviewService> service = Robolectric.buildService(ReviewService.class, started).create().startCommand(0, 1);
        // Once the service has stopped itself, the backend no longer lists ZX0997 among the
        // reviews to ask for.
        TestBackend.waitFor("the service to finish", () -> shadowOf(service.get()).isStoppedBySelf());
        assertFalse(stand("check_deliver_reviews.php?User_email=neha@example.com").contains("ZX0997"));
    }

    /** Ravi's review, opened as its list rows open it. */
    private ReviewDetailActivity ravisReview() {
        // The intent carries no extras, so the review to show is chosen through the static
        // review_ID set first.
        AppPreferences.review_ID = "1";
        return open(ReviewDetailActivity.class, new Intent(app, ReviewDetailActivity.class), R.id.review_detail_view);
    }

    @Test
    public void j105ReviewDetailLikeListLikersAndUnlike() {
        TestBackend.signIn("asha@example.com", "secret1");
        ReviewDetailActivity a = ravisReview();
        assertEquals("Ravi Kumar", text(a, R.id.tv_user_name));
        assertEquals("Great cut", text(a, R.id.tv_title));
        assertEquals("1 review, 0 followers", text(a, R.id.tv_review_follower));
        // The review's list holds two items.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Like", text(a, R.id.tv_like_txt));

        // The like is applied asynchronously: the label becomes Liked and the count 1 Like.
        a.findViewById(R.id.btn_like).performClick();
        TestBackend.waitFor("liked", () -> text(a, R.id.tv_like_txt).equals("Liked"));
        assertEquals("1 Like", text(a, R.id.tv_likes));
        // A fresh screen for the same review also shows Liked, so the like was stored and not only
        // drawn.
        ReviewDetailActivity liked = ravisReview();
        assertEquals("Liked", text(liked, R.id.tv_like_txt));
        // Tapping the count opens the likers list, titled Likes, with the signed-in user in it.
        liked.findViewById(R.id.tv_likes).performClick();
        Intent likers = next();
        assertEquals(FollowUsersActivity.class.getName(), likers.getComponent().getClassName());
        FollowUsersActivity list = Robolectric.buildActivity(FollowUsersActivity.class, likers).setup().get();
        assertEquals("Likes", text(list, R.id.toolbar_title));
        assertEquals("Asha Rao", text(firstRow(list.findViewById(R.id.recyclerView)), R.id.tv_name));

        // A second tap unlikes: the label returns to Like, the count is hidden, and a fresh screen
        // agrees.
        a.findViewById(R.id.btn_like).performClick();
        TestBackend.waitFor("unliked", () -> text(a, R.id.tv_like_txt).equals("Like"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_likes).getVisibility());
        assertEquals("Like", text(ravisReview(), R.id.tv_like_txt));

        a.findViewById(R.id.btn_profile).performClick();
        assertEquals(UserReviewProfileActivity.class.getName(), next().getComponent().getClassName());
        // The profile button stores the reviewer's email in the static User_email before opening
        // the profile.
        assertEquals("ravi@example.com", AppPreferences.User_email);
    }

    private UserReviewProfileActivity profileOf(String email) {
        // The profile screen is built without extras, so whose profile it shows is set in this
        // static field first.
        AppPreferences.User_email = email;
        UserReviewProfileActivity a = Robolectric.buildActivity(UserReviewProfileActivity.class).setup().get();
        // An empty name means the profile has not loaded yet.
        TestBackend.waitFor("the profile", () -> text(a, R.id.tv_name).length() > 0);
        return a;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void j106ReviewerProfileWithReviewsAndPhotos() {
        TestBackend.signIn("asha@example.com", "secret1");
        UserReviewProfileActivity a = profileOf("ravi@example.com");
        assertEquals("Ravi Kumar", text(a, R.id.tv_name));
        assertEquals("1", text(a, R.id.tv_review));
        assertEquals("Follow", text(a, R.id.btn_follow));
        // Reviews and photos sit in separate fragments; the first review row and the photo list,
        // holding two items, are read from them.
        View review = firstRow(fragmentView(a, UserReviewFragment.class).findViewById(R.id.recyclerView));
        assertEquals("Great cut", text(review, R.id.title));
        View photos = fragmentView(a, ReviewImagesFragment.class).findViewById(R.id.recyclerView);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) photos).getAdapter().getItemCount());
        review.findViewById(R.id.review_view).performClick();
        assertEquals(ReviewDetailActivity.class.getName(), next().getComponent().getClassName());
        // Opening a review from the profile sets review_ID to that review.
        assertEquals("1", AppPreferences.review_ID);

        // On the signed-in user's own profile the follow button is gone.
        assertEquals(View.GONE, profileOf("asha@example.com").findViewById(R.id.btn_follow).getVisibility());
    }

    @Test
    public void j107FollowAndUnfollowTheReviewer() throws Exception {
        TestBackend.signIn("asha@example.com", "secret1");
        UserReviewProfileActivity a = profileOf("ravi@example.com");
        assertEquals("0", text(a, R.id.tv_followers));
        // Following turns the button to Following and raises the follower count to 1, both on
        // screen and in the backend's total_follower; a second tap turns the screen back to Follow
        // and 0.
        a.findViewById(R.id.btn_follow).performClick();
        TestBackend.waitFor("following", () -> text(a, R.id.btn_follow).equals("Following"));
        assertEquals("1", text(a, R.id.tv_followers));
        assertEquals("1", new JSONObject(stand("get_user_profile_details.php?User_email=ravi@example.com")).getString("total_follower"));
        a.findViewById(R.id.btn_follow).performClick();
        TestBackend.waitFor("unfollowed", () -> text(a, R.id.btn_follow).equals("Follow"));
        assertEquals("0", text(a, R.id.tv_followers));
    }

    @Test
    public void j108FollowersListOpensAFollowersProfile() {
        TestBackend.signIn("asha@example.com", "secret1");
        UserReviewProfileActivity a = profileOf("ravi@example.com");
        a.findViewById(R.id.btn_follower).performClick();
        // With no followers, tapping the followers button opens nothing.
        assertFalse("no followers yet: nothing opens", shadowOf(app).peekNextStartedActivity() != null);
        a.findViewById(R.id.btn_follow).performClick();
        TestBackend.waitFor("following", () -> text(a, R.id.tv_followers).equals("1"));
        a.findViewById(R.id.btn_follower).performClick();
        Intent followers = next();
        // Opening the followers list sets AppPreferences.follow to "1", and the list's title reads
        // Followers.
        assertEquals("1", AppPreferences.follow);
        FollowUsersActivity list = Robolectric.buildActivity(FollowUsersActivity.class, followers).setup().get();
        assertEquals("Followers", text(list, R.id.toolbar_title));
        View row = firstRow(list.findViewById(R.id.recyclerView));
        assertEquals("Asha Rao", text(row, R.id.tv_name));
        // Tapping a follower opens that user's profile by setting User_email, and the list
        // finishes.
        row.findViewById(R.id.follow_view).performClick();
        assertEquals(UserReviewProfileActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("asha@example.com", AppPreferences.User_email);
        assertTrue(list.isFinishing());
    }
}
