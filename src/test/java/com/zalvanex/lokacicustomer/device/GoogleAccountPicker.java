// Stand-in for Google Play services' account picker (SignInHubActivity needs the GMS app, absent under Robolectric): the test picks the account, handed back as the picker's result intent.
package com.zalvanex.lokacicustomer.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAccountPicker {
    private GoogleAccountPicker() {
    }

    /** Answers the activity's pending Google sign-in request with the account of this email, name and photo. */
    public static void pick(Activity activity, String email, String name, String photoUrl) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), request.getComponent().getClassName());
        GoogleSignInAccount account = ReflectionHelpers.callConstructor(GoogleSignInAccount.class,
                ClassParameter.from(int.class, 3), ClassParameter.from(String.class, "id-" + email),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, email),
                ClassParameter.from(String.class, name), ClassParameter.from(Uri.class, photoUrl == null ? null : Uri.parse(photoUrl)),
                ClassParameter.from(String.class, null), ClassParameter.from(long.class, System.currentTimeMillis() / 1000 + 3600),
                ClassParameter.from(String.class, "id-" + email), ClassParameter.from(List.class, new ArrayList<Scope>()),
                ClassParameter.from(String.class, name), ClassParameter.from(String.class, null));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }
}
