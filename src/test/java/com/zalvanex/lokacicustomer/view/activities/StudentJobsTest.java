/*
 * Drives the student flow against the shared test backend under Robolectric, starting each test
 * from a reset server with Ravi signed in. The screen is reached through the same category check
 * the home screen uses: studentCategory captures whichever activity that check starts, and
 * registration builds the form from that intent and waits for the college list. cropPhoto passes a
 * generated PNG through the crop screen's chain of activity results. submit reads back the toast
 * left by a validation failure. Registration is tested both through the form and by a direct POST,
 * and the offers screen is checked for a pending student and for an approved one.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.row;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.ImageApi.CropImageActivity;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J68, J69: student offers and registration, opened as the home screen's Student category opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentJobsTest {
    /**
     * The Robolectric application: its shadow records the activities that are started, and its
     * cache directory holds the generated photo.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Touches the shared backend once before the class, so it exists before any activity sends
        // a request.
        TestBackend.server();
    }

    @Before
    public void seed() {
        // Restores the backend to its seed data, so every test sees the same users, colleges and
        // salons.
        TestBackend.server().reset();
        // Robolectric runs every test in one JVM, so a static field set by an earlier test's
        // activity would otherwise carry over into this one.
        ReflectionHelpers.setStaticField(Customer_PostApi.class, "progressDialog", null); // a new process has none
        // Ravi is not a student in the seed, so the category check sends him to registration.
        TestBackend.signIn("ravi@example.com", "secret2");
    }

    /** The Student category: checkStudent.php decides between registration and the offers. */
    private Intent studentCategory() {
        // Empties the started-activity queue, so the poll below can only see the screen that
        // checkStudentUser starts.
        shadowOf(app).clearNextStartedActivities();
        // A plain set-up Activity is enough as the context from which checkStudentUser starts the
        // next screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Customer_PostApi.checkStudentUser(home);
        // The check answers asynchronously, so this polls for a queued start; peek leaves the
        // intent in place for the get that follows.
        waitFor("the student screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private StudentRegistrationActivity registration() {
        Intent i = studentCategory();
        // Ravi has not registered yet, so the check must have chosen the registration screen.
        assertEquals(StudentRegistrationActivity.class.getName(), i.getComponent().getClassName());
        StudentRegistrationActivity a = Robolectric.buildActivity(StudentRegistrationActivity.class, i).setup().get();
        Spinner colleges = a.findViewById(R.id.spinner);
        // The spinner gets its adapter only once the colleges have loaded, and the tests select
        // and count entries after that.
        waitFor("the colleges", () -> colleges.getAdapter() != null);
        return a;
    }

    /** Taps a photo button, picks a photo in the crop screen and crops it. */
    private void cropPhoto(StudentRegistrationActivity a, int button) throws IOException {
        // The button starts the crop screen for a result, and the shadow records that request so
        // it can be answered later.
        a.findViewById(button).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(a).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        // A real file is needed because the picker's result carries its file Uri, so a 320×200 PNG
        // is written into the cache directory.
        File photo = new File(app.getCacheDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As soon as it is created, the crop screen asks for a picture for a result; answering
        // that request with RESULT_OK and the file Uri plays the user picking the photo.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Runs the posted main-thread work, so the crop screen loads the picked bitmap before its
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the crop control by its position: the second child of the content root, then that
        // row's second child. Reordering the crop layout would change which view gets tapped.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // Delivers the crop screen's result code and intent to the registration screen for its
        // original request, as the framework does when the crop screen finishes.
        shadowOf(a).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private void submit(StudentRegistrationActivity a, String toast) {
        a.findViewById(R.id.submitBtn).performClick();
        // Reads the toast right after the click, so each validation failure has to show its toast
        // before performClick returns.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersAsAStudentWithCroppedIdPhotos() throws IOException {
        StudentRegistrationActivity a = registration();
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so idling runs them before
        // the form is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.etEnrollNo)).setText("CU-2041");
        a.findViewById(R.id.radioMale).performClick();
        cropPhoto(a, R.id.frontIdBtn);
        cropPhoto(a, R.id.backIdBtn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.frontImageView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.backImageView).getVisibility());
        a.findViewById(R.id.submitBtn).performClick();
        // On success the screen finishes itself, so waiting for isFinishing also waits out the
        // upload.
        waitFor("registration", a::isFinishing);
        assertEquals("Registered as Student", ShadowToast.getTextOfLatestToast());
        // A successful registration records the user type "Student" in the shared preferences.
        assertEquals("Student", Config.getSharedPreferences(app, "user_type", ""));
        // Running the category check again now leads to the offers screen, which shows the backend
        // stored the registration.
        assertEquals(StudentActivity.class.getName(), studentCategory().getComponent().getClassName());
    }

    @Test
    public void registrationChecksEachFieldInTurn() throws IOException {
        StudentRegistrationActivity a = registration();
        // Four entries; with the default position 0 still selected, submitting counts as no
        // college chosen, as the next toast shows.
        assertEquals(4, ((Spinner) a.findViewById(R.id.spinner)).getAdapter().getCount());
        submit(a, "Select your college name !");
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.submitBtn).performClick();
        // A missing enrolment number is reported as an error on the field, not as a toast, so the
        // field's error text is read here.
        assertEquals("Enter enroll no.", ((EditText) a.findViewById(R.id.etEnrollNo)).getError().toString());
        ((EditText) a.findViewById(R.id.etEnrollNo)).setText("SJ-77");
        submit(a, "Select your gender !");
        a.findViewById(R.id.radioFemale).performClick();
        submit(a, "Upload your front college id !");
        cropPhoto(a, R.id.frontIdBtn);
        submit(a, "Upload your back college id !");
        cropPhoto(a, R.id.backIdBtn);
        // Deleting the front photo hides its preview and shows the upload button again, so the
        // front-photo check fails once more on the next submit.
        a.findViewById(R.id.deleteFrontImg).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.front_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.frontIdBtn).getVisibility());
        submit(a, "Upload your front college id !");
    }

    @Test
    public void studentsSeeSalonsWithStudentOffers() throws IOException {
        // Registers Ravi directly with a form-encoded POST (setDoOutput makes HttpURLConnection
        // use POST), without going through the form.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestBackend.server().url() + "andromeda/registerStudent.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("User_name=ravi@example.com&college_name=Christ+University&enroll_no=CU-1&brand_ID=1&front_str=f&back_str=b".getBytes());
        // getResponseCode sends the request and blocks until the backend has answered.
        assertEquals(200, c.getResponseCode());
        StudentActivity pending = Robolectric.buildActivity(StudentActivity.class, studentCategory()).setup().get();
        RecyclerView offers = pending.findViewById(R.id.recycler_view);
        waitFor("the salons", () -> offers.getAdapter() != null);
        // Moves the main looper's clock on by 1200 ms, so UI work posted with a delay of up to
        // that long runs before the banner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.isApproveView).getVisibility()); // a new registration waits for approval
        row(offers, 0).findViewById(R.id.student_offer_view).performClick();
        // While approval is pending, tapping an offer starts no screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        TestBackend.signIn("neha@example.com", "secret4"); // the seed's approved student
        StudentActivity a = Robolectric.buildActivity(StudentActivity.class, studentCategory()).setup().get();
        RecyclerView salons = a.findViewById(R.id.recycler_view);
        waitFor("the salons", () -> salons.getAdapter() != null);
        // The approved student sees the two seeded salons that have student offers.
        assertEquals(2, salons.getAdapter().getItemCount());
        View first = row(salons, 0);
        assertEquals("Style Studio", text(first, R.id.vendor_name));
        assertEquals("Upto 20% Off", text(first, R.id.student_offer));
        assertEquals(View.GONE, a.findViewById(R.id.isApproveView).getVisibility());
        first.findViewById(R.id.student_offer_view).performClick();
        // Once approved, an offer opens the search screen for that salon, passing the vendor's
        // email and its brand ID as string extras.
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("style@salon.example", search.getStringExtra("vender_email"));
        assertEquals("2", search.getStringExtra("brand_ID"));
    }
}
