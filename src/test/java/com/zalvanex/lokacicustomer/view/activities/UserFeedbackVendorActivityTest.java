package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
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

    /** The shown view under v whose text is text, or null. */
    private static View shown(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the words on screen in any window, as a finger would: what holds them takes the tap. */
    private static void tap(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews())
            for (View v = shown(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof ListView) {
                    ListView list = (ListView) v.getParent();
                    list.performItemClick(v, list.getPositionForView(v), 0);
                    return;
                }
                if (v.isClickable()) {
                    v.performClick();
                    return;
                }
            }
        throw new AssertionError("\"" + text + "\" is not on screen");
    }

    @Test
    public void surveySubmitsThePreferredSalon() {
        UserFeedbackVendorActivity survey = surveyFromHome();
        assertNotNull(shown(survey.getWindow().getDecorView(), "Your favourite salon"));
        Spinner spinner = survey.findViewById(R.id.spinner);
        assertEquals("Select your salon", spinner.getItemAtPosition(0));
        tap("Select your salon");
        tap("Glow Lounge");
        tap("Submit");
        waitForHome();
        assertEquals(Collections.singletonList("Glow Lounge"), TestBackend.server().recorded("preferred_vendor", "preferred_vendor"));
        assertEquals("", Config.getSharedPreferences(app, "feedback", ""));
    }

    @Test
    public void laterWithoutChoosingSetsTheReminderAndTheSurveyWaits() {
        UserFeedbackVendorActivity survey = surveyFromHome();
        tap("Submit");
        assertTrue(TestBackend.server().recorded("preferred_vendor", "preferred_vendor").isEmpty());

        tap("Later");
        waitForHome();
        assertTrue(Config.calculateDataDiff(Long.parseLong(Config.getSharedPreferences(app, "feedback", ""))) < 1);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            assertTrue(!i.getComponent().getClassName().equals(AppDataService.class.getName()));
    }
}
