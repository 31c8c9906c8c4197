/*
 * Exercises the nearby-salons screen, the QR scanner it opens and the form for a salon that is not
 * listed, each built by Robolectric against the test backend. The map fragment is shadowed so its
 * markers can be read as a list of titles. Before every test the backend and marker list are reset
 * and the device gets a location permission, a stored button title and one back-facing camera, so
 * every test starts from the same state. Scanning is driven end to end: the preview surface is
 * created by hand and a synthetic frame holding a ZXing-drawn QR code is pushed through the camera
 * shadow. The result the scanner finishes with is then delivered back to the nearby screen. Card,
 * text and intent helpers come from the search tests.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.names;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.next;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.rows;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.device.ShadowSupportMapFragment;
import com.zalvanex.lokacicustomer.qrcodeapi.ZXingScannerView;
import com.zalvanex.lokacicustomer.util.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** J48–J52: nearby salons (NearbyActivity), a salon's QR code (QRCodeActivity) and the not-listed salon form (VendorNoFeedbackActivty). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowSupportMapFragment.class)
public class NearbyJobsTest {
    /**
     * Application context used for permissions, intents and reading the activities that taps
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    /** The phone may use its location (it stands on MG Road, Bengaluru) and has a back camera. */
    @Before
    public void device() throws Exception {
        // Resets the server so that what one test leaves there does not reach the next.
        TestBackend.server().reset();
        // The shadow collects markers in a static list that outlives each activity, so it is
        // cleared here or the marker assertion would see earlier tests' maps.
        ShadowSupportMapFragment.markers.clear();
        AppPreferences.isStudent = false; // as the home feed's Nearby tile sets it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Config.putFCMSharedPreferences(app, "novendorbtntitle", "Didn't find your salon?"); // as the start screen stores it
        // Registers camera id 0 as back-facing, turned 90 degrees, so the scanner has a camera to
        // open. The preview size that camera reports is what the test frames are sized by.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void nearbySalonsShowOnTheMapAndAsCards() {
        NearbyActivity n = nearby();
        // Marker titles appear in the same order as the cards below.
        assertEquals("[Style Studio, Urban Barber, Glow Lounge]", ShadowSupportMapFragment.markers.toString());
        List<View> cards = rows(n.findViewById(R.id.recyclerView));
        assertEquals(3, cards.size());
        // texts joins a view's visible texts, each after a bar, so the string also fixes their
        // order: name, address, button label, rating, distance.
        assertEquals("|Style Studio|14 MG Road, Bengaluru|Services|4.5|0.19 km", texts(cards.get(0)));
        assertTrue(texts(cards.get(2)).startsWith("|Glow Lounge|80 Feet Road, Koramangala"));
    }

    @Test
    public void noSalonNearbyShowsTheServersMessage() {
        // A last known gps fix far from every listed salon; the test expects the server's no-salon
        // message in the error card instead of a list.
        Location mumbai = new Location("gps");
        mumbai.setLatitude(19.1136);
        mumbai.setLongitude(72.8697);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation("gps", mumbai);
        NearbyActivity n = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        TestBackend.waitFor("the answer", () -> n.findViewById(R.id.card_dialog).getVisibility() == View.VISIBLE);
        assertEquals("No salons near you yet", ((TextView) n.findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void aCardOpensTheSalonsServicesOrGalleryAndTheLastCardTheForm() {
        TestBackend.signIn("asha@example.com", "secret1");
        List<View> cards = rows(nearby().findViewById(R.id.recyclerView));
        // After the three salon cards comes a fourth card carrying the stored button title, which
        // opens the not-listed form.
        assertEquals("|Didn't find your salon?|Search", texts(cards.get(3)));
        cards.get(3).findViewById(R.id.search_view).performClick();
        next(VendorNoFeedbackActivty.class);
        // On a salon card the picture opens the gallery with that salon's email, and the services
        // button opens its service list.
        cards.get(1).findViewById(R.id.iv_vendor).performClick();
        assertEquals("urban@salon.example", next(ImageMultipleActivity.class).getStringExtra("vender_email"));
        cards.get(1).findViewById(R.id.btt_services).performClick();
        RecyclerView services = salonServices(next(OfferMenWomenActivity.class), "Urban Barber");
        assertEquals("[Classic Shave, Home Haircut, Kids Haircut]", names(services));
        // Each service row holds its own inner list; the first entry of the second row is a combo,
        // whose title is shown letter-spaced.
        View combo = rows(rows(services).get(1).findViewById(R.id.inner_recyclerView)).get(0);
        // The texts are passed as the failure message so a mismatch shows the whole card.
        assertTrue(texts(combo), texts(combo).contains("|P a c k  o f  2|₹400"));
    }

    @Test
    public void scanningASalonsCodeOpensItsServices() {
        NearbyActivity n = nearby();
        n.findViewById(R.id.iv_qr_code).performClick();
        // 222 is the request code the screen uses to ask for the camera; answering it with a grant
        // makes the screen start the scanner for a result under REQUEST_CODE_QR_SCAN.
        assertEquals(222, shadowOf(n).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        n.onRequestPermissionsResult(222, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AppPreferences.REQUEST_CODE_QR_SCAN, shadowOf(n).getNextStartedActivityForResult().requestCode);
        // The same intent builds the scanner and is later handed back as the request the result
        // answers.
        Intent open = next(QRCodeActivity.class);
        QRCodeActivity scanner = scan(open, "glow@salon.example");
        // Clears the queue so the wait below fires only on an activity started in answer to the
        // scan result.
        shadowOf(app).clearNextStartedActivities();
        // Delivers the scanner's own result code and intent to the nearby screen, as if the
        // scanner had returned.
        shadowOf(n).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestBackend.waitFor("the salon", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("[Hair Colour, Facial]", names(salonServices(next(OfferMenWomenActivity.class), "Glow Lounge")));

        Intent again = new Intent(app, QRCodeActivity.class);
        // Keeps the dialog shown so far, so the wait can tell when a new one appears.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // A code that is not a salon's is delivered with the scan request code as its result code.
        // A dialog showing the scanned text and a toast are expected in answer.
        shadowOf(n).receiveResult(again, AppPreferences.REQUEST_CODE_QR_SCAN, shadowOf(scan(again, "https://example.com/menu")).getResultIntent());
        TestBackend.waitFor("the answer", () -> ShadowDialog.getLatestDialog() != before);
        assertEquals("|https://example.com/menu|Done|This QR code is not a salon's code", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("Scan only vendor QR Code!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScannerReturnsTheFirstCodeItSees() {
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        Camera camera = start(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero frame of the NV21 size (width × height luminance bytes plus half as many for
        // colour; 640×480 would give 460800) holds no code, so the scanner must keep previewing.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Decoding runs on the scanner view's own handler thread. Idling that looper and then the
        // main one lets the failed decode finish and any reply post, so the check below really
        // sees that nothing was returned.
        shadowOf(((android.os.Handler) ReflectionHelpers.getField(scanner.getMScannerView(), "decodeHandler")).getLooper()).idle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(camera).isPreviewing() && !scanner.isFinishing());
        // A frame with a code makes the scanner finish with REQUEST_CODE_QR_SCAN as its result
        // code and the decoded text under "qrResult".
        shadowOf(camera).invokePreviewCallback(frame(size, "style@salon.example"));
        TestBackend.waitFor("the code", scanner::isFinishing);
        assertEquals(AppPreferences.REQUEST_CODE_QR_SCAN, shadowOf(scanner).getResultCode());
        assertEquals("style@salon.example", shadowOf(scanner).getResultIntent().getStringExtra("qrResult"));
    }

    @Test
    public void aMissingSalonIsSentWithItsNameAndAddress() {
        TestBackend.signIn("ravi@example.com", "secret2");
        VendorNoFeedbackActivty form = Robolectric.buildActivity(VendorNoFeedbackActivty.class).setup().get();
        TestBackend.waitFor("the texts", () -> form.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        assertEquals("Tell us about your salon", ((TextView) form.findViewById(R.id.tv_heading)).getText().toString());
        EditText name = form.findViewById(R.id.etSalonName), address = form.findViewById(R.id.etSalonAddress);
        // Empty fields are checked in order: the first submit flags only the name, and the address
        // is flagged only after a name is entered.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter salon name", name.getError().toString());
        name.setText("Kiran's Cuts");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter salon address/location/locality", address.getError().toString());
        address.setText("3 Church Street, Bengaluru");
        form.findViewById(R.id.btnSubmit).performClick();
        TestBackend.waitFor("the answer", form::isFinishing);
        assertEquals("Thank You for your feedback!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the nearby screen and returns once its list is visible, so callers can read cards and
     * markers at once.
     */
    private NearbyActivity nearby() {
        NearbyActivity n = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        TestBackend.waitFor("the salons", () -> n.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        return n;
    }

    /**
     * Builds the service list from the intent a card or scan started, waits for its progress bar
     * to go, and checks that the toolbar names the expected salon.
     */
    private RecyclerView salonServices(Intent open, String title) {
        OfferMenWomenActivity o = Robolectric.buildActivity(OfferMenWomenActivity.class, open).setup().get();
        TestBackend.waitFor("the services", () -> o.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(title, ((TextView) o.findViewById(R.id.toolbar_title)).getText().toString());
        return o.findViewById(R.id.recyclerView);
    }

    /** Starts the scanner and shows it the code. */
    private QRCodeActivity scan(Intent open, String code) {
        // The scanner is built from the caller's intent so its result pairs with that request.
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, open).setup().get();
        Camera camera = start(scanner);
        shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize(), code));
        TestBackend.waitFor("the code", scanner::isFinishing);
        return scanner;
    }

    /** The preview surface appears, as the system creates it; answers the camera. */
    private static Camera start(QRCodeActivity scanner) {
        // The scanner view's first child is its SurfaceView. Robolectric never creates a surface,
        // so each registered holder callback is invoked by hand, which makes the view open the
        // camera. The opened Camera is then read from the view's private field.
        ZXingScannerView view = scanner.getMScannerView();
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        return ReflectionHelpers.getField(view, "camera");
    }

    /** A camera frame (NV21: luminance, then colour) that shows the code in its middle. */
    private static byte[] frame(Camera.Size size, String code) {
        try {
            // The code is drawn square at three quarters of the preview height, so it fits with a
            // margin. For example, a height of 480 gives 360 pixels.
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height * 3 / 4, size.height * 3 / 4);
            // Only the first width × height bytes, the luminance plane, are written below; the
            // colour half stays zero.
            byte[] out = new byte[size.width * size.height * 3 / 2];
            // Centring offsets: for a 640×480 preview and a 360-pixel code, left is 140 and top is
            // 60.
            int left = (size.width - m.getWidth()) / 2, top = (size.height - m.getHeight()) / 2;
            for (int y = 0; y < size.height; y++) for (int x = 0; x < size.width; x++) {
                int mx = x - left, my = y - top;
                // Pixels outside the code are light, which leaves a blank border around it.
                boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
                // Dark modules become luminance 0 and light ones 255, stored row by row at y ×
                // width + x.
                out[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
            return out;
        } catch (Exception e) {
            // An encoding failure is turned into a test failure.
            throw new AssertionError(e);
        }
    }
}
