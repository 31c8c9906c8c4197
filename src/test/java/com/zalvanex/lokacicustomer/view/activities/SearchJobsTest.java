/*
 * Drives the search screens under Robolectric: the category browser, type-ahead suggestions from
 * the search box, and the result list with its brand filter buttons. Each test resets the
 * TestBackend server and stores a fixed latitude and longitude. It then builds an activity, waits
 * with TestBackend.waitFor for a visible change, and asserts on the texts the views show and on
 * the intents the screens start. The static helpers at the bottom read started intents, bind every
 * adapter row, and flatten or search view trees by text. They are package-visible, and
 * StartJobsTest reuses next.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J34–J36: all categories, type-ahead suggestions and search results (SearchAllActivity, SearchResultActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Robolectric's application for the current test, used as the context for preferences and
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Calling server() once per class makes sure the backend is running before any test; the
        // per-test reset happens in place.
        TestBackend.server();
    }

    /** The user stands on MG Road, Bengaluru, as the app's location code stores it. */
    @Before
    public void place() {
        // The reset comes first so each test starts from the same server data, whatever earlier
        // tests changed.
        TestBackend.server().reset();
        // The position is stored as strings in Config's FCM preferences; the distance text
        // asserted for the first hair result is expected for these coordinates.
        Config.putFCMSharedPreferences(app, "latitude", "12.9756");
        Config.putFCMSharedPreferences(app, "longitude", "77.6067");
    }

    @Test
    public void allCategoriesOpenTheirResults() {
        // setup() runs create, start and resume, so the category request has already been sent
        // when get() returns.
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        View content = a.findViewById(R.id.suggest_content);
        // The panel turns visible once the categories have arrived, which is the signal to stop
        // waiting.
        TestBackend.waitFor("categories", () -> content.getVisibility() == View.VISIBLE);
        // texts puts '|' before every visible non-empty text, so this substring checks that the
        // three names appear next to each other in this order.
        assertTrue(texts(content).contains("|Hair|Beard|Skin"));
        // click climbs from the "Skin" label to the nearest ancestor with a click listener,
        // because the label itself need not be the clickable view.
        click(content, "Skin");
        assertEquals("Skin", next(SearchResultActivity.class).getStringExtra("search"));
    }

    @Test
    public void typingShowsSuggestionsThatOpenResults() {
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // Typing is what asks for suggestions; the adapter is only set once the reply arrives,
        // hence the wait on getAdapter.
        a.searchEdit.setText("hair s");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestBackend.waitFor("suggestions", () -> list.getAdapter() != null);
        List<View> rows = rows(list);
        assertEquals("|Hair Spa", texts(rows.get(0)));
        // suggest_btn only copies the suggestion into the box; suggest_txt then opens results for
        // it.
        rows.get(0).findViewById(R.id.suggest_btn).performClick();
        assertEquals("Hair Spa", a.searchEdit.getText().toString());
        rows.get(0).findViewById(R.id.suggest_txt).performClick();
        assertEquals("Hair Spa", next(SearchResultActivity.class).getStringExtra("search"));
        // The keyboard search action searches the box's current text, which the button tap above
        // set to "Hair Spa".
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Hair Spa", next(SearchResultActivity.class).getStringExtra("search"));
    }

    @Test
    public void searchResultsFilterByBrandAndOpenADetail() {
        // Signing in matters for the row tap below: for a guest the same tap opens LoginActivity
        // instead, as the last test shows.
        TestBackend.signIn("asha@example.com", "secret1");
        SearchResultActivity r = results("hair");
        RecyclerView list = r.findViewById(R.id.recyclerView);
        // names counts only rows whose name view is visible, so rows the filter hides but still
        // binds are left out.
        assertEquals("[Haircut, Hair Spa, Hair Colour, Home Haircut, Kids Haircut]", names(list));
        // Saving 50 on 300 is 16.67 percent; this list shows it rounded down to 16%.
        assertTrue(texts(rows(list).get(0)).contains("|Haircut| ₹ 250|you save ₹50 (16%)|14 MG Road, Bengaluru|0.19 km"));
        r.findViewById(R.id.rb_women).performClick();
        assertEquals("[Hair Spa, Hair Colour]", names(list));
        r.findViewById(R.id.rb_all).performClick();
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 3 is the fourth name, "Home Haircut", in the unfiltered order asserted above.
        rows(list).get(3).findViewById(R.id.rlMainLayout).performClick();
        Intent detail = next(ServiceDetailActivity.class);
        assertEquals("Home Haircut", ((ModelServiceList) detail.getSerializableExtra("list")).getSubcategory_name());
        assertTrue(detail.getBooleanExtra("isFromSearch", false));

        // The men filter is picked before searching again, so the later switch to women checks
        // that filtering still works on the newly loaded list.
        r.findViewById(R.id.rb_men).performClick();
        TextView box = r.findViewById(R.id.searchEdit);
        box.setText("facial");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The box search reloads the same RecyclerView in place, so waiting for "Facial" to appear
        // in it is enough.
        TestBackend.waitFor("results for facial", () -> names(list).contains("Facial"));
        r.findViewById(R.id.rb_women).performClick();
        assertEquals("[Facial]", names(list));
    }

    @Test
    public void noMatchSaysSoAndAGuestIsSentToLogin() {
        // No one is signed in here, so the user is a guest after the reset.
        SearchResultActivity none = results("pedicure");
        assertEquals("No results found!", ((TextView) none.findViewById(R.id.tvEmpty)).getText().toString());
        SearchResultActivity r = results("facial");
        // As a guest, tapping a result starts LoginActivity instead of the detail screen.
        rows(r.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.rlMainLayout).performClick();
        next(LoginActivity.class);
    }

    /**
     * Builds the results screen with the given "search" extra and waits until the progress bar is
     * gone, which marks the end of the request.
     */
    private SearchResultActivity results(String text) {
        Intent i = new Intent(app, SearchResultActivity.class).putExtra("search", text);
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        View progress = r.findViewById(R.id.progressBar);
        TestBackend.waitFor("results for " + text, () -> progress.getVisibility() == View.GONE);
        return r;
    }

    // ---- shared by the browse tests

    /** The next of the app's screens started (system ones, like a permission prompt, are passed over), which must be of the given class. */
    static Intent next(Class<?> screen) {
        // getNextStartedActivity removes each intent it returns. Intents without a component are
        // implicit system ones and are skipped. When the queue runs out, i is null and the
        // assertion fails against the expected class name.
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (i != null && i.getComponent() == null);
        assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    static void noScreen() {
        // Fails if any started intent is still unread.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Each row of a list as the user would see it scrolled into view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so every row is returned, not
            // just those a layout would attach. The rows stay detached from the list.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The service names shown in a service list. */
    static String names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.tvServiceName);
            // isShown needs every ancestor to be visible, and a detached row has no parent, so the
            // view's own visibility is what decides here; the result reads like "[Haircut, Hair
            // Spa]".
            if (name.isShown() || name.getVisibility() == View.VISIBLE) out.add(name.getText().toString());
        }
        return out.toString();
    }

    /** The visible texts under a view, each after a '|'. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view prunes its whole subtree; a visible TextView showing Hair adds "|Hair".
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped so they add no bare separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Taps the visible text: the nearest view that handles clicks. */
    static void click(View root, String text) {
        // find returns the first exact match in depth-first order.
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue("no clickable " + text, v != null);
        v.performClick();
    }

    static View find(View view, String text) {
        // Hidden views and everything under them are never matched, and the text must be equal,
        // not merely contained.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }
}
