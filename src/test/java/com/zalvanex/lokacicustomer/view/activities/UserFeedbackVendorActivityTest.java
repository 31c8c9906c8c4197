package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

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
        TestBackend.runStartedServices();
        Intent[] survey = new Intent[1];
        TestBackend.waitFor("the survey", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(UserFeedbackVendorActivity.class.getName())) survey[0] = i;
            return survey[0] != null;
        });
        return Robolectric.buildActivity(UserFeedbackVendorActivity.class, survey[0]).setup().get();
    }

    private void waitForHome() {
        TestBackend.waitFor("the home screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(HomePageActivity.class.getName());
        });
    }

    @Test
    public void surveySubmitsThePreferredSalon() {
        UserFeedbackVendorActivity survey = surveyFromHome();
        assertEquals("Your favourite salon", survey.<TextView>findViewById(R.id.title).getText().toString());
        Spinner spinner = survey.findViewById(R.id.spinner);
        assertEquals("Select your salon", spinner.getItemAtPosition(0));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        survey.findViewById(R.id.btn_submit).performClick();
        waitForHome();
        assertEquals(Collections.singletonList("Glow Lounge"), TestBackend.server().recorded("preferred_vendor", "preferred_vendor"));
        assertEquals("", Config.getSharedPreferences(app, "feedback", ""));
    }

    @Test
    public void laterWithoutChoosingSetsTheReminderAndTheSurveyWaits() {
        UserFeedbackVendorActivity survey = surveyFromHome();
        survey.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestBackend.server().recorded("preferred_vendor", "preferred_vendor").isEmpty());

        survey.findViewById(R.id.btn_later).performClick();
        waitForHome();
        assertTrue(Config.calculateDataDiff(Long.parseLong(Config.getSharedPreferences(app, "feedback", ""))) < 1);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            assertTrue(!i.getComponent().getClassName().equals(AppDataService.class.getName()));
    }
}
