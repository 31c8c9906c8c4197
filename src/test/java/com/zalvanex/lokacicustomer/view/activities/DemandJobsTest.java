/*
 * Drives the customer search flow under Robolectric against TestBackend's server. Each test builds
 * a search screen from an intent that carries a brand, picks an address in the place dialog, picks
 * next month's first Wednesday in the calendar, taps a mode and follows the search to the services
 * screen, waiting until that screen's loader hides. Tabs and tab lists are then read through the
 * screen's pager adapter, and names and row texts are checked with helpers shared with
 * SearchJobsTest. chooseDate taps the day that setUp computes, so setUp must run first.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.names;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.next;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.noScreen;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.rows;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.device.ShadowNetworkGeocoder;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.fragments.Spa_Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** J37–J44: setting up a search, the services screen with its tabs, lists, filters and sorts, and the salon search. */
@RunWith(RobolectricTestRunner.class)
public class DemandJobsTest {
    /**
     * The Robolectric application; its shadow records each activity start, and both the shared
     * next helper and the waits below read those starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The first Wednesday of next month: a day every seed salon is open. */
    private final Calendar wednesday = Calendar.getInstance();

    @BeforeClass
    public static void backend() {
        // Called only for its side effect; each test fetches the server again and resets it in
        // setUp.
        TestBackend.server();
    }

    @Before
    public void setUp() {
        // Reset so each test starts from the seed brands, salons and users, whatever an earlier
        // test changed.
        TestBackend.server().reset();
        AppPreferences.isStudent = false; // as the home feed's category tiles set it before opening the search
        // Calendar.add rolls into the next year when needed; set and the loop then walk from the
        // 1st to the first Wednesday, so a month that starts on a Friday takes five one-day steps
        // and lands on the 6th.
        wednesday.add(Calendar.MONTH, 1);
        wednesday.set(Calendar.DAY_OF_MONTH, 1);
        while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) wednesday.add(Calendar.DAY_OF_MONTH, 1);
    }

    @Test
    public void searchSetupOpensServicesForThePlaceDayAndMode() {
        Config.putFCMSharedPreferences(app, "showVan", "1"); // as the start screen stores it
        SearchActivity s = searchScreen(new Intent(app, SearchActivity.class).putExtra("brand_ID", "1"));
        // A search with no address yet only shows a toast and starts no screen.
        s.findViewById(R.id.searchBtn).performClick();
        assertEquals("Enter your address or auto-detect!", ShadowToast.getTextOfLatestToast());
        choosePlace(s, "MG Road, Bengaluru 12.9756, 77.6067");
        assertEquals("MG Road, MG Road, Bengaluru 12.9756, 77.6067", text(s, R.id.autoCompleteTextView));
        chooseDate(s);
        // The day of month is zero-padded to two digits, so the 6th reads "06".
        assertEquals(String.format("%02d", wednesday.get(Calendar.DAY_OF_MONTH)), text(s, R.id.date1));
        assertEquals("Wednesday", text(s, R.id.date4));
        s.findViewById(R.id.searchBtn).performClick();
        // With a place and a day but no mode chosen, the search starts no screen.
        noScreen();
        // With showVan set to "1", the van option is shown and tapping it opens the van map at
        // once.
        s.findViewById(R.id.van_lay).performClick();
        next(ZalvanexVanMap.class);
        s.findViewById(R.id.home_lay).performClick();
        s.findViewById(R.id.searchBtn).performClick();
        // The search answers asynchronously, so the test polls for a started activity before
        // popping it.
        TestBackend.waitFor("the services screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        next(DemandServicesActivity.class);
        // Home mode is recorded as OffSite in the static preferences along with the weekday name;
        // the latitude is stored as a string taken from the picked address.
        assertEquals("OffSite", AppPreferences.service_type);
        assertEquals("Wednesday", AppPreferences.day);
        assertEquals("12.9756", Config.getFCMSharedPreferences(app, "latitude", ""));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowNetworkGeocoder.class)
    public void autoDetectFillsInTheCurrentAddress() {
        // The granted permission and a last known gps fix let auto-detect read a position, and the
        // shadow geocoder in this test's config answers the address lookup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation("gps", here);
        SearchActivity s = searchScreen(new Intent(app, SearchActivity.class).putExtra("brand_ID", "2"));
        s.findViewById(R.id.auto_detect_btn).performClick();
        // Polls because the address arrives after an asynchronous lookup; the assertion message
        // prints the actual text if the check fails.
        TestBackend.waitFor("the address", () -> text(s, R.id.autoCompleteTextView).length() > 0);
        assertTrue(text(s, R.id.autoCompleteTextView), text(s, R.id.autoCompleteTextView).contains("Koramangala"));
    }

    @Test
    public void tabsAreTheBrandsCategoriesWithServices() {
        DemandServicesActivity ds = services("2", R.id.onsite_lay);
        // Only the categories that have services for brand 2 become tabs, in this order.
        assertEquals("[Hair, Skin]", tabs(ds));
        // A positive height shows that setup laid out the pager with room for its pages.
        assertTrue("the pages have room", ds.findViewById(R.id.pager).getHeight() > 0);
    }

    @Test
    public void servicesAreThoseOfTheBrandPlaceDayAndMode() {
        DemandServicesActivity ds = services("1", R.id.home_lay);
        assertEquals("[Home Haircut]", names(list(ds, 0)));
        assertEquals("[Classic Shave]", names(list(ds, 1)));
        String row = texts(rows(list(ds, 0)).get(0));
        // A saving of ₹50 on ₹400 is 12.5 percent, which the row shows as 12%.
        assertTrue(row, row.contains("|Home Haircut| ₹ 350|You save ₹50 (12%)|100 Feet Road, Indiranagar, Bengaluru|3.62 km| ₹400|Only for men"));
    }

    @Test
    public void aStudentSearchListsTheSalonsStudentServices() {
        // The extras describe a salon and its student offer; services with mode 0 taps no mode
        // button and leaves the screen's default.
        Intent student = new Intent(app, SearchActivity.class).putExtra("brand_ID", "1").putExtra("vender_email", "style@salon.example")
                .putExtra("student_offer", "20").putExtra("vender_name", "Style Studio").putExtra("vender_address", "14 MG Road, Bengaluru");
        DemandServicesActivity ds = services(student, 0);
        // A student search shows the salon's student categories instead of the brand's.
        assertEquals("[Hair, Beard]", tabs(ds));
        assertEquals("[Haircut]", names(list(ds, 0)));
        assertEquals("[Beard Trim]", names(list(ds, 1)));
    }

    @Test
    public void theCombosBrandListsItsPacks() { // the home feed's Combos category searches brand 3
        DemandServicesActivity ds = services("3", R.id.onsite_lay);
        assertEquals("[Packs]", tabs(ds));
        assertEquals("[Cut and Shave Pack]", names(list(ds, 0)));
    }

    @Test
    public void combosOfATabShowBesideItsServices() {
        DemandServicesActivity ds = services("1", R.id.onsite_lay);
        // The second row of the first tab holds the combo strip, a nested RecyclerView that is
        // read with the same rows helper.
        RecyclerView combos = rows(list(ds, 0)).get(1).findViewById(R.id.inner_recyclerView);
        assertEquals(View.VISIBLE, combos.getVisibility());
        View groom = rows(combos).get(0);
        assertTrue(texts(groom), texts(groom).contains("|P a c k  o f  2|₹350"));
        groom.findViewById(R.id.combo_content).performClick();
        // The combo's id reaches the detail screen as a string extra.
        assertEquals("901", next(ComboDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void filtersNarrowTheTabsAndClearAllRestoresThem() {
        DemandServicesActivity ds = services("1", R.id.onsite_lay);
        assertEquals("[Haircut, Kids Haircut]", names(list(ds, 0)));
        // Checks the first company-type box and applies it, which leaves one tab and drops Haircut
        // from it.
        press(ds, R.id.companyTypeBtn, R.id.c_type_check1, R.id.applyBtn_C);
        assertEquals("[Hair]", tabs(ds));
        assertEquals("[Kids Haircut]", names(list(ds, 0)));
        // The applied filter shows as a visible label.
        assertEquals("Only for men", text(ds, R.id.c_type_txt1));
        // Clear all is pressed between filters so that each check sees only its own filter.
        press(ds, R.id.clearAllBtn);
        press(ds, R.id.priceBtn);
        // Presses near the right end of the price bar and drags to 22.5 on the 2000 scale; the
        // label then reads up to ₹220.
        drag(ds.findViewById(R.id.price_seekBar), 1999, 22.5f);
        press(ds, R.id.applyBtn_P);
        assertEquals("₹ 0- ₹220", text(ds, R.id.priceTxt));
        assertEquals("[Kids Haircut]", names(list(ds, 0)));
        assertEquals("[Beard Trim]", names(list(ds, 1)));
        press(ds, R.id.clearAllBtn, R.id.facilityBtn, R.id.facility_check2, R.id.applyBtn_F);
        assertEquals("[Haircut]", names(list(ds, 0)));
        press(ds, R.id.clearAllBtn, R.id.distanceBtn);
        // On the 100 scale, the distance thumb moves from 99 to 2, and the label then reads 1.0
        // km.
        drag(ds.findViewById(R.id.distance_seekBar), 99, 2);
        press(ds, R.id.applyBtn_D);
        assertEquals("0.0 km - 1.0 km", text(ds, R.id.distanceTxt));
        assertEquals("[Haircut]", names(list(ds, 0)));
        press(ds, R.id.clearAllBtn);
        assertEquals("[Haircut, Kids Haircut]", names(list(ds, 0)));
        View regular = ds.findViewById(R.id.switchView);
        // A synthetic down and up at (5,5) work the switch by touch rather than by click; the
        // one-second idle runs any delayed work that the touch posted.
        regular.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        regular.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("No services found!", text(ds, R.id.msg));
    }

    @Test
    public void applyingTheCompanyTypeWithTheBoxUncheckedDropsThatFilter() {
        DemandServicesActivity ds = services("1", R.id.onsite_lay);
        press(ds, R.id.companyTypeBtn, R.id.c_type_check1, R.id.applyBtn_C);
        assertEquals("[Kids Haircut]", names(list(ds, 0)));
        press(ds, R.id.companyTypeBtn, R.id.c_type_check1, R.id.applyBtn_C);
        assertEquals("[Haircut, Kids Haircut]", names(list(ds, 0)));
        assertEquals(View.GONE, ds.findViewById(R.id.c_type_txt1).getVisibility());
    }

    @Test
    public void sortsOrderEachTab() {
        DemandServicesActivity ds = services("1", R.id.onsite_lay);
        // P1 and P2 give opposite orders, as do D2 and D1, and R1 keeps the order the screen
        // showed first.
        press(ds, R.id.sortBtn, R.id.sortP1);
        assertEquals("[Kids Haircut, Haircut]", names(list(ds, 0)));
        press(ds, R.id.sortBtn, R.id.sortP2);
        assertEquals("[Haircut, Kids Haircut]", names(list(ds, 0)));
        press(ds, R.id.sortBtn, R.id.sortD2);
        assertEquals("[Kids Haircut, Haircut]", names(list(ds, 0)));
        press(ds, R.id.sortBtn, R.id.sortD1);
        assertEquals("[Haircut, Kids Haircut]", names(list(ds, 0)));
        press(ds, R.id.sortBtn, R.id.sortR1);
        assertEquals("[Haircut, Kids Haircut]", names(list(ds, 0)));
    }

    @Test
    public void cartNeedsALoginAndSearchOpensTheSalonSearch() {
        DemandServicesActivity ds = services("1", R.id.onsite_lay);
        // With no signed-in user, the cart button opens login instead of the cart.
        ds.findViewById(R.id.cartBtn).performClick();
        next(LoginActivity.class);
        TestBackend.signIn("asha@example.com", "secret1");
        ds.findViewById(R.id.cartBtn).performClick();
        next(CartActivity.class);
        ds.findViewById(R.id.searchBtn).performClick();
        next(DemandActivity.class);
    }

    @Test
    public void aCardOpensItsDetailOrGalleryAndTheFooterTheMissingSalonForm() {
        Config.putFCMSharedPreferences(app, "novendorbtntitle", "Didn't find your salon?"); // as the start screen stores it
        TestBackend.signIn("asha@example.com", "secret1");
        List<View> rows = rows(list(services("1", R.id.onsite_lay), 0));
        rows.get(0).findViewById(R.id.rlMainLayout).performClick();
        // The detail screen receives the whole service model as a Serializable extra.
        assertEquals("Haircut", ((ModelServiceList) next(ServiceDetailActivity.class).getSerializableExtra("list")).getSubcategory_name());
        // This control opens the salon's image gallery, keyed by the salon's e-mail.
        rows.get(0).findViewById(R.id.tvPlayVdo).performClick();
        assertEquals("style@salon.example", next(ImageMultipleActivity.class).getStringExtra("vender_email"));
        // The last row is a footer rather than a service; its only text is the title stored above,
        // and tapping it opens the missing-salon form.
        View footer = rows.get(rows.size() - 1);
        assertEquals("|Didn't find your salon?", texts(footer));
        footer.findViewById(R.id.rlMainLayout).performClick();
        next(VendorNoFeedbackActivty.class);
    }

    @Test
    public void salonSearchFiltersTheLoadedServicesByText() {
        DemandServicesActivity ds = services("1", R.id.onsite_lay);
        ds.findViewById(R.id.searchBtn).performClick();
        // The salon search is built from the intent that the services screen started.
        DemandActivity d = Robolectric.buildActivity(DemandActivity.class, next(DemandActivity.class)).setup().get();
        EditText box = d.findViewById(R.id.searchEdit);
        // Neither expected name contains "urban" or "hot towel", so matching looks past the
        // service name; a term with no match shows the empty message instead.
        box.setText("urban");
        assertEquals("[Kids Haircut]", names(d.findViewById(R.id.recyclerView)));
        box.setText("hot towel");
        assertEquals("[Beard Trim]", names(d.findViewById(R.id.recyclerView)));
        box.setText("pedicure");
        assertEquals("Search your services!", text(d, R.id.tvEmpty));
    }

    // ---- a user's way to the services screen

    private SearchActivity searchScreen(Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views and listeners are ready.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types an address into the place search (the Places widget's dialog) and picks it. */
    private static void choosePlace(SearchActivity s, String address) {
        // The input is reached through the autocomplete fragment's view, so the fragment must
        // already be attached, which setup has done.
        View input = s.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView().findViewById(R.id.places_autocomplete_search_input);
        input.performClick();
        // Tapping the input shows an AlertDialog whose view is the text box; the cast fails if the
        // latest dialog is of another kind.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the selection before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the calendar, goes to next month, taps the day and confirms. */
    private void chooseDate(SearchActivity s) {
        s.findViewById(R.id.dateBtn).performClick();
        // The popped intent is kept because the result has to be delivered against it later.
        Intent open = next(CalendarActivity.class);
        CalendarActivity c = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        ViewGroup calendar = c.findViewById(R.id.calendarView);
        // The month arrows are platform views, so their id is looked up by name in the android
        // package rather than in R; one tap reaches the month that setUp picked.
        calendar.findViewById(Resources.getSystem().getIdentifier("next", "id", "android")).performClick();
        ViewGroup months = (ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);
        // Day cells are virtual views of the month view, and the day of month is passed as the
        // virtual id, so the 6th is clicked as id 6.
        months.getChildAt(1).getAccessibilityNodeProvider().performAction(wednesday.get(Calendar.DAY_OF_MONTH), AccessibilityNodeInfo.ACTION_CLICK, null);
        c.findViewById(R.id.btnDone).performClick();
        // Robolectric does not carry a result between activities that were built separately, so
        // the calendar's result code and intent are handed to the search screen by hand.
        shadowOf(s).receiveResult(open, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** The services screen for a brand, at MG Road on next month's first Wednesday, in a mode. */
    private DemandServicesActivity services(String brand, int mode) {
        return services(new Intent(app, SearchActivity.class).putExtra("brand_ID", brand), mode);
    }

    private DemandServicesActivity services(Intent search, int mode) {
        SearchActivity s = searchScreen(search);
        choosePlace(s, "MG Road, Bengaluru 12.9756, 77.6067");
        chooseDate(s);
        // A mode of 0 means that no mode button is tapped; any other value is the id of the mode
        // layout to tap.
        if (mode != 0) s.findViewById(mode).performClick();
        s.findViewById(R.id.searchBtn).performClick();
        TestBackend.waitFor("the services screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        DemandServicesActivity ds = Robolectric.buildActivity(DemandServicesActivity.class, next(DemandServicesActivity.class)).setup().get();
        // The services are in once the loader is INVISIBLE; the idle then flushes the UI work
        // queued with them.
        TestBackend.waitFor("the services", () -> ds.getLoader().getVisibility() == View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        return ds;
    }

    /** Taps views in turn (filter buttons open their panels); the screen acts 300 ms after a tap. */
    private static void press(DemandServicesActivity ds, int... ids) {
        for (int id : ids) {
            // Looked up from the decor view so that views anywhere in the window are found; the
            // 400 ms idle outlasts the 300 ms delay after each tap.
            ds.getWindow().getDecorView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    /** Drags a slider's thumb from one value to another. */
    private static void drag(RangeSeekBar bar, float from, float to) {
        // The track starts after the left padding plus a 12 dp inset converted to pixels, and the
        // width runs to the same inset before the right padding.
        float start = bar.getPaddingLeft() + 12 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - bar.getPaddingRight() - 12 * bar.getResources().getDisplayMetrics().density - start;
        // Values above 100 are treated as price on a 0–2000 scale and the rest as distance on
        // 0–100; from 1999, DOWN lands at 0.9995 of the width, and 22.5 puts MOVE and UP at
        // 0.01125 of it.
        float max = from > 100 ? 2000 : 100;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = start + (action == MotionEvent.ACTION_DOWN ? from : to) / max * width;
            // y is fixed at 10 px; DOWN goes to from, and MOVE and UP go to to.
            bar.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
        }
    }

    private static String tabs(DemandServicesActivity ds) {
        StringBuilder out = new StringBuilder();
        // Builds the "[A, B]" shape of List.toString so tab checks read like the name checks; a
        // pager with no tabs gives "[]".
        for (int i = 0; i < ds.getAdapter().getCount(); i++) out.append(i == 0 ? "" : ", ").append(ds.getAdapter().getPageTitle(i));
        return "[" + out + "]";
    }

    /** The service list of a tab. */
    private static RecyclerView list(DemandServicesActivity ds, int tab) {
        // getItem gives the tab's fragment, which must already have a view or the lookup fails.
        Spa_Fragment page = (Spa_Fragment) ds.getAdapter().getItem(tab);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String text(android.app.Activity a, int id) {
        // Fails with a ClassCastException if the view is not a TextView and a NullPointerException
        // if the id is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
