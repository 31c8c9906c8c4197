/*
 * Tests the salon survey that the home screen leads to: building HomePageActivity and running the
 * services it started ends with UserFeedbackVendorActivity being started. surveyFromHome drains
 * the started activities until it finds the survey's intent, then builds the survey from it.
 * choose opens the salon spinner and clicks an entry in its dropdown window, and waitForHome waits
 * for the survey to return to the home screen. One test submits a salon; the other checks that
 * Submit without a choice sends nothing and that Later stores a reminder time that stops the home
 * screen from starting AppDataService again.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.zalvanex.lokacicustomer.AppDataService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J114 and B4: the home screen starts AppDataService, whose salon list opens the survey. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackVendorActivityTest {
    /**
     * The application whose shadow records the activities and services that are started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void signIn() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
    }

    /** Opens the home screen, runs the services it started and returns the survey it then opens. */
    private UserFeedbackVendorActivity surveyFromHome() {
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // Runs the services the home screen started, which is what leads to the survey being
        // opened.
        TestBackend.runStartedServices();
        Intent[] survey = new Intent[1];
        TestBackend.waitFor("the survey", () -> {
            // Takes every queued start on each poll and keeps only the survey's intent; the other
            // starts are discarded.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(UserFeedbackVendorActivity.class.getName())) survey[0] = i;
            return survey[0] != null;
        });
        return Robolectric.buildActivity(UserFeedbackVendorActivity.class, survey[0]).setup().get();
    }

    private void waitForHome() {
        // Each poll takes one queued start, so the wait ends at the first start of the home
        // screen.
        TestBackend.waitFor("the home screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(HomePageActivity.class.getName());
        });
    }

    /** Taps the spinner showing its prompt, then the row reading choice in the list it drops down. */
    private static void choose(UserFeedbackVendorActivity survey, String prompt, String choice) {
        // Checks the spinner still shows its prompt, meaning no salon has been chosen yet.
        assertNotNull(SearchJobsTest.find(survey.getWindow().getDecorView(), prompt));
        // Clicking the spinner opens its dropdown in a separate window, which idling then draws.
        survey.findViewById(R.id.spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every shown window, so the dropdown's list is found outside the activity's own
        // view tree.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View row = window.isShown() ? SearchJobsTest.find(window, choice) : null;
            while (row != null && !(row.getParent() instanceof ListView)) row = (View) row.getParent();
            if (row != null) {
                ListView list = (ListView) row.getParent();
                // Clicks the row at its list position, as a user tap would, which selects that
                // salon.
                list.performItemClick(row, list.getPositionForView(row), 0);
                return;
            }
        }
        throw new AssertionError(choice + " is not on screen");
    }

    @Test
    public void surveySubmitsThePreferredSalon() {
        UserFeedbackVendorActivity survey = surveyFromHome();
        assertNotNull(SearchJobsTest.find(survey.getWindow().getDecorView(), "Your favourite salon"));
        choose(survey, "Select your salon", "Glow Lounge");
        SearchJobsTest.click(survey.getWindow().getDecorView(), "Submit");
        waitForHome();
        // The backend records the chosen salon as the preferred vendor.
        assertEquals(Collections.singletonList("Glow Lounge"), TestBackend.server().recorded("preferred_vendor", "preferred_vendor"));
        // After a submit, no reminder time is left in the preferences.
        assertEquals("", Config.getSharedPreferences(app, "feedback", ""));
    }

    @Test
    public void laterWithoutChoosingSetsTheReminderAndTheSurveyWaits() {
        UserFeedbackVendorActivity survey = surveyFromHome();
        SearchJobsTest.click(survey.getWindow().getDecorView(), "Submit");
        // Submit without a choice sends no preferred vendor.
        assertTrue(TestBackend.server().recorded("preferred_vendor", "preferred_vendor").isEmpty());

        SearchJobsTest.click(survey.getWindow().getDecorView(), "Later");
        waitForHome();
        // Later stores a timestamp, read back as a long, and calculateDataDiff reports less than
        // one for it.
        assertTrue(Config.calculateDataDiff(Long.parseLong(Config.getSharedPreferences(app, "feedback", ""))) < 1);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // With the reminder set, a fresh home screen starts no AppDataService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            assertTrue(!i.getComponent().getClassName().equals(AppDataService.class.getName()));
    }
}
