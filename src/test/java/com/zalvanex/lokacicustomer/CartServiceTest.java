/*
 * Robolectric tests that run CartService against TestBackend and check what it stored through
 * CartDetails. Before each test the server is reset, a user signs in, and a receiver starts
 * counting "CartRetrieved" broadcasts. download() starts the service, runs it, and waits until the
 * count rises past its earlier value, so an earlier broadcast cannot end the wait.
 */
package com.zalvanex.lokacicustomer;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.util.CartDetails;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** B3: CartService downloads the server cart and its suggestions into prefs and says so. */
@RunWith(RobolectricTestRunner.class)
public class CartServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts every "CartRetrieved" broadcast. download() compares against a snapshot rather than
     * checking for a fixed count.
     */
    private final AtomicInteger retrieved = new AtomicInteger();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void signedIn() {
        // The reset runs before sign-in, so each test starts with an empty cart on the server.
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                retrieved.incrementAndGet();
            }
        }, new IntentFilter("CartRetrieved"), Context.RECEIVER_NOT_EXPORTED);
    }

    private void download() {
        int before = retrieved.get();
        // startService only queues the service here. TestBackend.runStartedServices is what runs
        // it.
        app.startService(new Intent(app, CartService.class));
        TestBackend.runStartedServices();
        waitFor("CartRetrieved", () -> retrieved.get() > before);
    }

    @Test
    public void b3DownloadsTheCartAndSuggestions() {
        TestBackend.addToCart("101");
        download();
        // get(0) runs before the size check, so an empty cart fails with an index error rather
        // than an assertion message.
        ModelCartList item = CartDetails.getCartList(app).get(0);
        assertEquals(1, CartDetails.getCartList(app).size());
        assertEquals("Haircut", item.getSubcategory_name());
        assertEquals("0", item.getIsCombo());
        assertEquals("style@salon.example", item.getVender_email());
        assertEquals("Beard Trim", CartDetails.getSuggestCartList(app).get(0).getSubcategory_name());
        assertEquals(3, CartDetails.getSuggestCartList(app).size()); // Style Studio's other services: Beard Trim, Hair Spa, Cut and Shave Pack
    }

    @Test
    public void b3AnEmptyCartIsStoredEmpty() {
        TestBackend.addToCart("101");
        download();
        // Emptying the server and downloading again shows that the stored cart and suggestions are
        // replaced, not merged with the earlier download.
        TestBackend.server().reset();
        download();
        assertTrue(CartDetails.getCartList(app).isEmpty());
        assertTrue(CartDetails.getSuggestCartList(app).isEmpty());
    }
}
