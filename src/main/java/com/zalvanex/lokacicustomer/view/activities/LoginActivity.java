/*
 * One onClick handles the login screen's buttons. Email login goes to Customer_Get_Api, guest
 * entry stores the login type and requests app data, and the Google button starts Google sign-in.
 * socialLogin stores the signed-in account's email, name and photo and hands this activity to
 * Customer_LoginWithSocialMedia. The public methods askForRefferal, setReferralError and loginUser
 * make up the rest of that path, with loginUser reusing the stored fields and any referral text to
 * register.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_LoginWithSocialMedia;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Email/password login, guest entry, and the way to registration and password reset. The social
 * path runs through Customer_LoginWithSocialMedia from socialLogin(), with the account picked in Google sign-in.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that pairs the Google sign-in intent with its result in onActivityResult.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;

    Context context;
    EditText etEmail, etPassword;
    RelativeLayout loadingView;
    /** Referral dialog of the social path; Customer_LoginWithSocialMedia dismisses it. */
    public Dialog dialog;
    private EditText etReferral;
    private TextView tvReferralError;
    /**
     * Account details from the last social sign-in, held between socialLogin and loginUser.
     */
    private String socialEmail = "", socialName = "", socialImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        loadingView = findViewById(R.id.loadingView);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvForgetPass).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.btnSkip).setOnClickListener(this);
        findViewById(R.id.btnGoogle).setOnClickListener(this);
        // The overlay starts hidden, and onClick shows it when the guest path begins.
        showLoading(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Offline, every button except the two that only open another screen shows a toast and
        // stops; forgot-password and register still open while offline.
        if (!Config.isOnline(context) && id != R.id.tvForgetPass && id != R.id.tvRegister) {
            Config.toastShow("No Internet Connection !! Try Again", context);
            return;
        }
        if (id == R.id.btnLogin) {
            validateAndLogin();
        } else if (id == R.id.tvForgetPass) {
            Config.openActivity(context, new ForgetPassActivity());
        } else if (id == R.id.tvRegister) {
            Config.openActivity(context, new Registration_Activity());
        } else if (id == R.id.btnSkip) {
            // Guest: Splash_Activity logs a stored "GuestLogin" in as a guest on later starts.
            Config.putSharedPreferences(context, "loginType", "GuestLogin");
            showLoading(true);
            Customer_PostApi.get_app_data(context, null, this);
        } else if (id == R.id.btnGoogle) {
            // Asks Google sign-in for the account's email as well as the default profile, since
            // the social path is keyed on email.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_GOOGLE_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_GOOGLE_SIGN_IN) return;
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, which ends in a
            // toast with nothing sent.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // A missing photo becomes an empty string, and socialLogin also turns a null image
            // into an empty one.
            socialLogin(account.getEmail(), account.getDisplayName(),
                    account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
        } catch (ApiException e) {
            Config.toastShow("Google sign-in failed", context);
        }
    }

    private void validateAndLogin() {
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks stop at the first problem: empty email, then a badly formed email, then an empty
        // password. The password is trimmed before sending.
        if (email.isEmpty()) {
            Config.alertBox("Please enter Email !!", context);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Config.alertBox("Please enter valid Email !!", context);
        } else if (password.isEmpty()) {
            Config.alertBox("Please enter Password !!", context);
        } else {
            // A successful login stores the user, loginType included, and moves on by itself.
            Customer_Get_Api.attemptCustomerLogin(email, password, "Customer", true, context, "normal", this);
        }
    }

    public void showLoading(boolean status) {
        loadingView.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /** Entry of the social path with the account the user signed in with. */
    public void socialLogin(String email, String name, String imageUrl) {
        socialEmail = email;
        socialName = name;
        socialImage = imageUrl == null ? "" : imageUrl;
        // Clears any referral box left from an earlier dialog, so loginUser sends an empty code
        // unless a new dialog is opened.
        etReferral = null;
        Customer_LoginWithSocialMedia.validate_user(context, this, email);
    }

    /** Registers (or re-registers) the social account, then logs it in. */
    public void loginUser() {
        // With no dialog built, the referral is an empty string; otherwise it is the box's trimmed
        // text, which the skip button clears first.
        String referral = etReferral != null ? etReferral.getText().toString().trim() : "";
        Customer_LoginWithSocialMedia.Customer_RegisterWithSocialMedia(socialEmail, socialName, socialImage,
                "Customer", referral, context);
    }

    /** New social user: asks for an optional referral code before registering. */
    public void askForRefferal(String message) {
        // Closes a dialog that is still showing, so at most one referral dialog is open at a time.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_referral);
        // The dialog cannot be cancelled, so the user must apply a code or skip to continue.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        etReferral = dialog.findViewById(R.id.etReferral);
        tvReferralError = dialog.findViewById(R.id.tvError);
        Button btnApply = dialog.findViewById(R.id.btnApply);
        Button btnSkip = dialog.findViewById(R.id.btnSkipReferral);
        btnApply.setOnClickListener(v -> {
            String code = etReferral.getText().toString().trim();
            // An empty code shows an inline error rather than skipping. Only a non-empty code is
            // sent for validation, with the error line hidden first.
            if (code.isEmpty()) {
                setReferralError(getString(R.string.scr_enter_referral));
            } else {
                tvReferralError.setVisibility(View.GONE);
                Customer_LoginWithSocialMedia.validate_referral(context, this, code);
            }
        });
        btnSkip.setOnClickListener(v -> {
            // Clearing the box before loginUser makes it send an empty referral even if text was
            // typed.
            etReferral.setText("");
            dialog.dismiss();
            loginUser();
        });
        dialog.show();
    }

    public void setReferralError(String message) {
        // Does nothing before askForRefferal has built the dialog's error view.
        if (tvReferralError == null) return;
        tvReferralError.setText(message);
        tvReferralError.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
