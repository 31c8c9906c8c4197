/*
 * Exercises the account screens against TestBackend's server: e-mail login, social login with a
 * referral code, guest entry, sign-up through an OTP, and forgotten and changed passwords. Each
 * test resets the server and starts from a new login screen. Screen changes are followed through
 * next, which waits for a started intent and asserts its class, and later screens are built from
 * that intent so they receive its extras. Results are checked in three places: toasts and dialogs
 * for errors, the server's stored user fields, and the app's shared preferences for the session.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.device.GoogleAccountPicker;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, social login, guest entry, registration with OTP, forgotten and changed password (J6–J16). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;
    /**
     * signInWithGoogle replaces this with a login screen reached from the launcher.
     */
    private LoginActivity login;

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void setUp() {
        // The reset comes before the login screen is built so that the screen starts against seed
        // data.
        TestBackend.server().reset();
        app = RuntimeEnvironment.getApplication();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // J6
    @Test
    public void emailLoginLandsOnHome() {
        type(login, R.id.etEmail, "ravi@example.com");
        type(login, R.id.etPassword, "secret2");
        login.findViewById(R.id.btnLogin).performClick();
        next(HomePageActivity.class);
        // A successful login stores the session's e-mail in shared preferences.
        assertEquals("ravi@example.com", Config.getSharedPreferences(app, "User_email", ""));
    }

    @Test
    public void loginShowsFieldAndServerErrors() {
        // An empty form fails locally, and the e-mail field is checked first, before any request.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter Email !!", alertText());
        type(login, R.id.etEmail, "ravi@example.com");
        type(login, R.id.etPassword, "nope");
        login.findViewById(R.id.btnLogin).performClick();
        // The server's rejection arrives asynchronously as a toast, and no screen is started.
        TestBackend.waitFor("login answer", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // J7: from the launcher, a new Google account asks for a referral code, registers and lands on home
    @Test
    public void socialLoginRegistersWithReferralAndLandsOnHome() {
        signInWithGoogle("nina@example.com", "Nina", "https://example.com/nina.png");
        // An unknown account makes the login screen show its referral dialog, which it keeps in
        // its dialog field.
        TestBackend.waitFor("referral dialog", () -> login.dialog != null && login.dialog.isShowing());
        // Applying an empty code shows the prompt string without asking the server.
        login.dialog.findViewById(R.id.btnApply).performClick();
        assertEquals(login.getString(R.string.scr_enter_referral), dialogText(R.id.tvError));
        type(login.dialog, R.id.etReferral, "WRONG9");
        login.dialog.findViewById(R.id.btnApply).performClick();
        // The server's answer for an unknown code appears in the same error view.
        TestBackend.waitFor("referral check", () -> "Invalid referral code".equals(dialogText(R.id.tvError)));
        type(login.dialog, R.id.etReferral, "ASHA1");
        login.dialog.findViewById(R.id.btnApply).performClick();
        next(HomePageActivity.class);
        // The name and photo of the picked account are saved on the server record.
        assertEquals("Nina", TestBackend.server().userField("nina@example.com", "User_name"));
        assertEquals("https://example.com/nina.png", TestBackend.server().userField("nina@example.com", "profile_image"));
        assertEquals("nina@example.com", Config.getSharedPreferences(app, "User_email", ""));
    }

    @Test
    public void socialLoginOfAKnownAccountSkipsTheReferral() {
        // A known account goes straight to home with no dialog, and a null photo URL is accepted.
        signInWithGoogle("asha@example.com", "Asha Rao", null);
        next(HomePageActivity.class);
        assertEquals("asha@example.com", Config.getSharedPreferences(app, "User_email", ""));
    }

    // J8
    @Test
    public void guestEntryLandsOnHome() {
        login.findViewById(R.id.btnSkip).performClick();
        next(HomePageActivity.class);
        // Guest entry sets the login type to GuestLogin instead of storing an e-mail.
        assertEquals("GuestLogin", Config.getSharedPreferences(app, "loginType", ""));
    }

    // J9–J11: sign-up form, server check, OTP from the SMS, registration, back to login
    @Test
    public void registrationWithOtpCreatesTheAccount() {
        login.findViewById(R.id.tvRegister).performClick();
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class, next(Registration_Activity.class)).setup().get();
        fillRegistration(reg, "Kiran", "kiran@example.com", "9000000001", "pass12", "pass12");
        // The referral field is hidden until its label is tapped.
        reg.findViewById(R.id.tvReferCode).performClick();
        type(reg, R.id.etReferCode, "RAVI2");
        reg.findViewById(R.id.btnSubmit).performClick();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next(OTPActivity.class)).setup().get();
        enterOtp(otp, "9000000001", true);
        next(LoginActivity.class);
        // The account exists only after the right code: it holds the chosen password, and its
        // e-mail is stored locally.
        assertEquals("pass12", TestBackend.server().userField("kiran@example.com", "User_password"));
        assertEquals("kiran@example.com", Config.getSharedPreferences(app, "User_email", ""));
    }

    @Test
    public void registrationShowsErrorsAndResendsTheOtp() {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        // The local checks run in this order: name, e-mail format, mobile length, password match;
        // each shows an alert before any request.
        reg.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter your name !!", alertText());
        fillRegistration(reg, "Kiran", "kiran@example", "9000000001", "pass12", "pass12");
        reg.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter valid Email-id !!", alertText());
        fillRegistration(reg, "Kiran", "kiran@example.com", "90000", "pass12", "pass12");
        reg.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter valid mobile no. !!", alertText());
        fillRegistration(reg, "Kiran", "kiran@example.com", "9000000001", "pass12", "pass13");
        reg.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Password does not match with confirm password !!", alertText());
        // A registered e-mail passes every local check and is then refused by the server with a
        // toast.
        fillRegistration(reg, "Kiran", "asha@example.com", "9000000001", "pass12", "pass12");
        reg.findViewById(R.id.btnSubmit).performClick();
        TestBackend.waitFor("server check", () -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));

        fillRegistration(reg, "Kiran", "kiran@example.com", "9000000001", "pass12", "pass12");
        reg.findViewById(R.id.btnSubmit).performClick();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next(OTPActivity.class)).setup().get();
        enterOtp(otp, "9000000001", false);
        // A wrong code creates no account, so userField reads as empty.
        assertEquals("Invalid OTP", alertText());
        assertEquals("", TestBackend.server().userField("kiran@example.com", "User_email"));
        // Resend asks for a new code; enterOtp waits for the submit button again and reads the
        // code sent to the number.
        otp.findViewById(R.id.btnResend).performClick();
        enterOtp(otp, "9000000001", true);
        next(LoginActivity.class);
    }

    // J13–J15: number check, OTP, new password, logged out to login
    @Test
    public void forgottenPasswordIsResetThroughOtp() {
        login.findViewById(R.id.tvForgetPass).performClick();
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class, next(ForgetPassActivity.class)).setup().get();
        // The reset is keyed by a seed account's phone number, and the new password lands on that
        // account's record.
        type(forget, R.id.etUserName, "9876500002");
        forget.findViewById(R.id.btnSubmit).performClick();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next(OTPActivity.class)).setup().get();
        enterOtp(otp, "9876500002", true);
        // A correct code leads to the new-password screen rather than to login.
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, next(ResetPassActivity.class)).setup().get();
        type(reset, R.id.etNewPass, "fresh22");
        type(reset, R.id.etConfirmPass, "fresh22");
        reset.findViewById(R.id.btnSubmit).performClick();
        next(LoginActivity.class);
        assertEquals("Password reset, please log in", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh22", TestBackend.server().userField("ravi@example.com", "User_password"));
    }

    @Test
    public void forgottenPasswordRejectsBadNumbersAndMismatch() {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        // A five-digit number fails the local length check, while a well-formed but unknown number
        // is refused by the server.
        type(forget, R.id.etUserName, "98765");
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please type valid mobile no. !", alertText());
        type(forget, R.id.etUserName, "9111111111");
        forget.findViewById(R.id.btnSubmit).performClick();
        TestBackend.waitFor("number check", () -> "Phone no not registered with ZALVANEX.".equals(ShadowToast.getTextOfLatestToast()));

        // Built directly with the phoneno extra so that the mismatch check runs without the OTP
        // steps.
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class,
                new Intent(app, ResetPassActivity.class).putExtra("phoneno", "9876500002")).setup().get();
        type(reset, R.id.etNewPass, "fresh22");
        type(reset, R.id.etConfirmPass, "fresh23");
        reset.findViewById(R.id.btnSubmit).performClick();
        assertEquals("New Password and Confirm Password does not match !!", alertText());
    }

    // J16
    @Test
    public void changePasswordLogsOut() {
        // Changing the password needs a signed-in session.
        TestBackend.signIn("ravi@example.com", "secret2");
        ChangePass_Activity change = Robolectric.buildActivity(ChangePass_Activity.class).setup().get();
        type(change, R.id.etNewPass, "other33");
        type(change, R.id.etConfirmPass, "other34");
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("New Password and Confirm Password does not match !!", alertText());
        type(change, R.id.etConfirmPass, "other33");
        change.findViewById(R.id.btnSubmit).performClick();
        // Success returns to login with the session ended.
        next(LoginActivity.class);
        assertEquals("other33", TestBackend.server().userField("ravi@example.com", "User_password"));
        assertEquals(false, Config.isLogin(app));
    }

    @Test
    public void passwordWithReservedCharactersLogsIn() {
        TestBackend.signIn("ravi@example.com", "secret2");
        ChangePass_Activity change = Robolectric.buildActivity(ChangePass_Activity.class).setup().get();
        // &, + and # have special meaning in URL-encoded form data, so this password must reach
        // the server unchanged and still match at login.
        type(change, R.id.etNewPass, "a&b+c#1");
        type(change, R.id.etConfirmPass, "a&b+c#1");
        change.findViewById(R.id.btnSubmit).performClick();
        next(LoginActivity.class);
        // The login screen from setUp is reused after the change.
        type(login, R.id.etEmail, "ravi@example.com");
        type(login, R.id.etPassword, "a&b+c#1");
        login.findViewById(R.id.btnLogin).performClick();
        next(HomePageActivity.class);
    }

    /** From the launcher to the login screen, taps "Continue with Google" and picks the account. */
    private void signInWithGoogle(String email, String name, String photoUrl) {
        // Location and calendar permissions are granted up front, since the launcher is then run
        // straight through to the login screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The launcher starts the login screen itself, and the login screen is then built from
        // that intent.
        Robolectric.buildActivity(Splash_Activity.class).setup();
        login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        Button google = login.findViewById(R.id.btnGoogle);
        assertEquals("Continue with Google", google.getText().toString());
        google.performClick();
        // The picker supplies the chosen account's details to the login screen.
        GoogleAccountPicker.pick(login, email, name, photoUrl);
    }

    private Intent next(Class<?> screen) {
        // Polls until some activity start is recorded, then pops it; the class check fails the
        // test if the flow went elsewhere.
        TestBackend.waitFor(screen.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A separate overload, since Dialog.findViewById is not the Activity method.
     */
    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private String dialogText(int id) {
        // Reads from the login screen's dialog field, so it works only once the referral dialog
        // exists.
        return ((TextView) login.dialog.findViewById(id)).getText().toString();
    }

    private static String alertText() {
        // The platform id of an AlertDialog's message text; it reads whichever dialog was shown
        // last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * All five fields are set each time so that no earlier value carries into the next check.
     */
    private static void fillRegistration(Activity reg, String name, String email, String mobile, String pass, String confirm) {
        type(reg, R.id.etName, name);
        type(reg, R.id.etEmail, email);
        type(reg, R.id.etMobileNo, mobile);
        type(reg, R.id.etPassword, pass);
        type(reg, R.id.etConfirmPassword, confirm);
    }

    /** Waits for the SMS, types its code (or a wrong one) into the four boxes and submits. */
    private static void enterOtp(OTPActivity otp, String phone, boolean right) {
        TestBackend.waitFor("OTP sent", () -> otp.findViewById(R.id.btnSubmit).isEnabled());
        String sent = TestBackend.server().otpSentTo(phone);
        // A wrong code is any code other than the one sent: "1234", or "4321" if "1234" was the
        // one sent.
        String code = right ? sent : sent.equals("1234") ? "4321" : "1234";
        ViewGroup boxes = otp.findViewById(R.id.etOTP);
        // Each of the four boxes takes one character, so a code shorter than four characters
        // throws here.
        for (int i = 0; i < 4; i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        otp.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void registrationTakesAnEmailWhoseDomainHasDigitsAndTwoParts() {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        // Digits in the domain and a two-part suffix pass the e-mail check, since the OTP screen
        // opens.
        fillRegistration(reg, "Kiran", "kiran@mail2.example.co.in", "9000000001", "pass12", "pass12");
        reg.findViewById(R.id.btnSubmit).performClick();
        next(OTPActivity.class);
    }
}
