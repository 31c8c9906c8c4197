/*
 * Drives the account screens against the test backend, signed in again before each test after a
 * reset. It covers showing and editing the profile with its field and server errors, cropping and
 * uploading a profile photo, feedback, sharing the referral code, and the terms web view.
 * Robolectric records activities that a screen starts instead of running them. next() reads each
 * started intent, and the test builds the following screen from it by hand. Saved changes are
 * checked both in the backend's user record and in the app's preferences.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.ImageApi.CropImageActivity;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Profile view and update, profile photo, feedback, refer and earn, terms (J111–J113, J115, J116). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The account every test signs in as. The backend's user fields are looked up by it.
     */
    private static final String RAVI = "ravi@example.com";
    private Application app;

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void setUp() {
        // The reset comes before signIn so a profile change made by one test can't show up in the
        // next.
        TestBackend.server().reset();
        app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(RAVI, "secret2");
    }

    // J111
    @Test
    public void profileIsShownEditedAndTheUserLoggedInAgain() {
        Activity profile = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        assertEquals("Ravi Kumar", text(profile, R.id.tvUserName));
        assertEquals("+91 9876500002", text(profile, R.id.tvContact));
        // The address is the one from the sign-in answer, since nothing else has been stored on a
        // fresh install.
        assertEquals("5 Koramangala, Bengaluru", text(profile, R.id.tvAddress)); // the login answer's, on a fresh install
        profile.findViewById(R.id.btnEditProfile).performClick();
        // The edit screen is built from the intent the button started, so any extras the profile
        // screen put on it reach the form.
        Activity edit = Robolectric.buildActivity(ProfileUpdt_Activity.class, next(ProfileUpdt_Activity.class)).setup().get();
        assertEquals(RAVI, text(edit, R.id.etEmail));
        type(edit, R.id.etName, "Ravi K");
        type(edit, R.id.etAddress, "7 Park Street");
        edit.findViewById(R.id.btnSubmit).performClick();
        // Submitting ends by starting the home screen. Waiting for that start shows the update was
        // answered before the stored values are read.
        next(HomePageActivity.class);
        // The backend record and the local preferences must both hold the new name and address.
        assertEquals("Ravi K", TestBackend.server().userField(RAVI, "User_name"));
        assertEquals("7 Park Street", TestBackend.server().userField(RAVI, "User_address"));
        assertEquals("Ravi K", Config.getSharedPreferences(app, "User_name", ""));
        assertEquals("7 Park Street", Config.getSharedPreferences(app, "User_address", ""));
    }

    @Test
    public void profileUpdateShowsFieldAndServerErrors() {
        Activity edit = Robolectric.buildActivity(ProfileUpdt_Activity.class).setup().get();
        // An empty name fails the first check. Each field error shows in an alert dialog, read by
        // alertText.
        type(edit, R.id.etName, "");
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter Your name", alertText());
        type(edit, R.id.etName, "Ravi");
        // Five digits fails the ten-digit rule before anything is sent.
        type(edit, R.id.etMobileNo, "98765");
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter 10 digit contact no.", alertText());
        // Ten digits passes the local check, but the backend already has this number on another
        // account. It refuses with a toast and keeps the old contact.
        type(edit, R.id.etMobileNo, "9876500001");
        edit.findViewById(R.id.btnSubmit).performClick();
        TestBackend.waitFor("update answer", () -> "Phone number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9876500002", TestBackend.server().userField(RAVI, "User_contact"));
    }

    // J112: picked, cropped, scaled and uploaded
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhotoIsCroppedAndUploaded() throws Exception {
        // Native graphics mode makes Robolectric really decode, compress and crop the bitmaps the
        // crop screen handles.
        ProfileUpdt_Activity edit = Robolectric.buildActivity(ProfileUpdt_Activity.class).setup().get();
        edit.findViewById(R.id.btnUpload).performClick();
        // The upload button starts the crop screen for a result. Robolectric records that start
        // instead of running it.
        ShadowActivity.IntentForResult cropStart = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cropStart.intent.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart.intent).setup().get();
        // The crop screen then asks for a picture through a chooser. Below, the test answers the
        // way a gallery would, with photo()'s file URI.
        Intent chooser = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(crop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo()));
        // Idling the main looper runs the work queued by that result before Crop is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickText(crop, "Crop");
        assertTrue(crop.isFinishing());
        // The crop result is handed back to the profile screen by hand, since Robolectric passes
        // results between screens only when told to.
        shadowOf(edit).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload is asynchronous. The wait ends once profile_image holds a URL under
        // /user_images/IMG.
        TestBackend.waitFor("upload", () -> Config.getSharedPreferences(app, "profile_image", "").contains("/user_images/IMG"));
        String url = Config.getSharedPreferences(app, "profile_image", "");
        // The backend must hold the exact URL the app stored.
        assertEquals(url, TestBackend.server().userField(RAVI, "profile_image"));
        assertEquals("Image uploaded", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTxt)).getText().toString());
    }

    // J113
    @Test
    public void feedbackIsCheckedAndSent() {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With both fields empty, the subject is checked first. Filling the subject then exposes
        // the empty-message check.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter subject !!", alertText());
        type(feedback, R.id.etSubject, "Booking");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter feedback !!", alertText());
        type(feedback, R.id.etMessage, "Easy to book, thanks.");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // A valid form sends the feedback and moves to the home screen. The thanks toast is read
        // after that.
        next(HomePageActivity.class);
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
    }

    // J115
    @Test
    public void referralCodeIsShownAndShared() {
        Activity refer = Robolectric.buildActivity(ReferEarnActivity.class).setup().get();
        // The code arrives asynchronously, so the wait polls the text view until it shows the
        // backend's value.
        TestBackend.waitFor("referral code", () -> "RAVI2".equals(text(refer, R.id.tvReferCode)));
        assertTrue(text(refer, R.id.tvDesc).contains("in your wallet"));
        refer.findViewById(R.id.btnRefer).performClick();
        // The share goes through a chooser, which names no single component, so next(null) skips
        // the class check. The real send intent rides in EXTRA_INTENT.
        Intent chooser = next(null);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my code RAVI2"));
    }

    // J116: the account menu opens the terms; a slider passes its own link in "from"
    @Test
    public void termsAndLinksOpenInTheWebView() {
        Activity terms = Robolectric.buildActivity(TearmContd_Activity.class).setup().get();
        assertEquals("Terms of Use", text(terms, R.id.txt_title));
        // With no "from" extra the screen loads the terms URL.
        assertEquals(Customer_urls.TEARMS_AND_CONTD, shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        String link = Customer_urls.BASE_URL + "about.html";
        // A "from" extra replaces the terms URL with the link it carries.
        Activity page = Robolectric.buildActivity(TearmContd_Activity.class,
                new Intent(app, TearmContd_Activity.class).putExtra("from", link)).setup().get();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The next screen started; with a class, checks it is that screen. */
    private Intent next(Class<?> screen) {
        // The start may only happen after a network answer, so the wait comes before the intent is
        // taken off the record.
        TestBackend.waitFor("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With no class, any started intent is returned unchecked.
        if (screen != null) assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A photo in the gallery: a 300×200 PNG file. */
    private Uri photo() throws Exception {
        // Both sides are non-zero, so the crop screen gets a real image to work on.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        File file = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI stands in for the gallery's answer in the chooser result.
        return Uri.fromFile(file);
    }

    private static void clickText(Activity a, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches text case-insensitively and by containment, so any view whose
        // text includes the label counts. The first match is clicked, and if none is found get(0)
        // throws.
        a.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String alertText() {
        // android.R.id.message is where an AlertDialog puts its message text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
