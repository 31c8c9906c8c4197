/*
 * Drives the wallet screens under Robolectric against TestBackend and checks both what each screen
 * shows and the balances the server stores afterwards. Every test starts from a server reset and a
 * fresh sign-in, so the sender always begins at 500 primary and the recipient at 200. Money
 * assertions read the server's stored field, not only the UI. Asynchronous work is awaited with
 * TestBackend.waitFor polling a condition. The helpers topUp, sendForm and row each build a
 * screen, drive it as a user would, and return it for the test to inspect.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowActivity;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.Taps;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet jobs J119–J122 for the signed-in user Asha (primary 500, secondary 50). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Shared by every test: shadowOf(app) collects activities started by any screen, and app
     * resolves string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Touches the backend once per class, before any per-test setup calls reset on it.
        TestBackend.server();
    }

    @Before
    public void signIn() {
        // Resetting before signing in undoes the transfers and top-ups of earlier tests, so the
        // exact balances asserted below hold in any test order.
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
    }

    private static String text(Activity a, int id) {
        // The generic findViewById target casts the view to TextView, so an id of another view
        // type fails here with ClassCastException.
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static String text(View v, int id) {
        // Same lookup within a view subtree, used for dialog cards and list rows that lie outside
        // the activity's content view.
        return v.<TextView>findViewById(id).getText().toString();
    }

    private static double balance(String email) {
        // Reads the primary field straight from the server's data, so the assertions check what
        // the backend stored rather than what a screen displays; a missing or non-numeric field
        // makes the parse throw.
        return Double.parseDouble(TestBackend.server().userField(email, "primary"));
    }

    private static String dialogMessage() {
        // Reads the platform android.R.id.message view of the newest dialog, the view AlertDialog
        // puts its message in; if no dialog has been shown, the chained call throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void walletTabShowsBalancesInfoAndOpensItsScreens() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_wallet);
        // The wallet fragment's views may not exist right after the tab is selected, so the
        // condition checks for null before reading the text; 550 is 500 primary plus 50 secondary.
        TestBackend.waitFor("balances", () -> home.findViewById(R.id.tvTotalBalance) != null
                && text(home, R.id.tvTotalBalance).equals("₹ 550"));
        assertEquals("₹ 500", text(home, R.id.tvPrimaryBal));
        assertEquals("₹ 50", text(home, R.id.tvSecondaryBal));
        assertEquals("₹ 550", text(home, R.id.tvWalletBal));

        // The info dialog uses the app's own R.id.message, not the platform id that dialogMessage
        // reads.
        home.findViewById(R.id.info_btn).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(((TextView) info.findViewById(R.id.message)).getText().toString().startsWith("Primary: money you add"));

        // Clearing the queue first means each getNextStartedActivity below pops the screen started
        // by the click just made, in click order.
        shadowOf(app).clearNextStartedActivities();
        // The arrays are parallel: clicking entries[i] must open screens[i].
        int[] entries = {R.id.tvAddMoney, R.id.tvSendMoney, R.id.tvWalletHistory};
        Class<?>[] screens = {AddMoneyActivity.class, WalletTowalletTransActivity.class, WalletHistoryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Enters the amount and pays through the PayUmoney stand-in, handing its result back, or a successful payment when paid. */
    private AddMoneyActivity topUp(String amount, boolean paid) throws Exception {
        AddMoneyActivity screen = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
        screen.<TextView>findViewById(R.id.etAmount).setText(amount);
        screen.findViewById(R.id.btnSubmit).performClick();
        // No activity started for result means the amount was refused before payment, so the
        // screen is returned as is for the caller to check the dialog.
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        if (pay == null) return screen;
        if (paid) {
            // A paid run skips the payment UI and feeds the result from
            // PaymentJobsTest.paidResult() straight into the screen's result handling with
            // RESULT_OK.
            shadowOf(screen).receiveResult(pay.intent, Activity.RESULT_OK, PaymentJobsTest.paidResult());
            return screen;
        }
        // An unpaid run builds the real PayUmoney flow activity from the same intent and hands
        // back whatever result code and intent it set during setup, so the screen handles a
        // payment that never completed.
        Activity flow = Robolectric.buildActivity(PayUmoneyFlowActivity.class, pay.intent).setup().get();
        shadowOf(screen).receiveResult(pay.intent, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        return screen;
    }

    @Test
    public void unpaidTopUpLeavesTheBalanceAndTellsTheUser() throws Exception {
        AddMoneyActivity screen = topUp("100", false);
        assertEquals(app.getString(R.string.scr_payment_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The balance stays at 500: the failed payment credits nothing, and the screen stays open
        // for another try.
        assertEquals(500, balance("asha@example.com"), 0.001);
    }

    @Test
    public void paidTopUpIsCredited() throws Exception {
        AddMoneyActivity screen = topUp("100", true);
        // The credit arrives asynchronously, and the screen finishing marks its end; only then can
        // the toast, the result extra and the balance 500 + 100 = 600 be checked.
        TestBackend.waitFor("the top-up", screen::isFinishing);
        assertEquals("Rs. 100 added to your wallet", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isMoneyAdded", false));
        assertEquals(600, balance("asha@example.com"), 0.001);
    }

    @Test
    public void topUpWithoutAmountIsRefused() throws Exception {
        // An empty amount makes topUp return early, because no payment activity was requested.
        AddMoneyActivity screen = topUp("", false);
        assertEquals("Please enter a valid amount !!", dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private WalletTowalletTransActivity sendForm(String email, String amount) {
        WalletTowalletTransActivity screen = Robolectric.buildActivity(WalletTowalletTransActivity.class).setup().get();
        // Submission waits until the screen shows the balance fetched from the server, 500, which
        // the refusal test's amount of 501 is compared with.
        TestBackend.waitFor("the primary balance", () -> text(screen, R.id.tvPrimaryBal).equals("Primary balance: ₹ 500"));
        screen.<TextView>findViewById(R.id.etEmail).setText(email);
        screen.<TextView>findViewById(R.id.etAmount).setText(amount);
        screen.<TextView>findViewById(R.id.etRemark).setText("Dinner");
        screen.findViewById(R.id.btnSubmit).performClick();
        return screen;
    }

    @Test
    public void sendMoneyToAnotherUserAfterConfirming() {
        sendForm("ravi@example.com", "120");
        // The confirmation is recognised by its tvUsername view, so an earlier, unrelated dialog
        // does not end the wait.
        TestBackend.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUsername) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // getRootView reaches the dialog's top view, from which the name, the amount and the
        // submit button are all found.
        View card = confirm.findViewById(R.id.tvUsername).getRootView();
        assertEquals("Ravi Kumar", text(card, R.id.tvUsername));
        assertEquals("will receive ₹120.0 in Zalvanex wallet.", text(card, R.id.tvAmount));
        card.findViewById(R.id.btnSubmit).performClick();
        // Completion is the start of the home screen; peek leaves it queued so the next line can
        // pop it and check its class.
        TestBackend.waitFor("the home screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rs. 120 sent to Ravi Kumar", ShadowToast.getTextOfLatestToast());
        // 500 − 120 = 380 for the sender and 200 + 120 = 320 for the recipient.
        assertEquals(380, balance("asha@example.com"), 0.001);
        assertEquals(320, balance("ravi@example.com"), 0.001);
    }

    @Test
    public void sendMoneyRefusesUnknownRecipientAndAmountAboveBalance() {
        sendForm("nobody@example.com", "20");
        // An unknown recipient is answered by the server lookup, so the test waits for a dialog.
        TestBackend.waitFor("the lookup answer", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("No user with this email or number", dialogMessage());

        sendForm("ravi@example.com", "501");
        // The second sendForm builds a new screen, and dialogMessage reads its newer dialog. This
        // refusal is asserted right after the click with no wait, because 501 exceeds the loaded
        // 500.
        assertEquals("Insufficient primary balance !!", dialogMessage());
        // Both balances are unchanged, so neither refused form reached a transfer.
        assertEquals(500, balance("asha@example.com"), 0.001);
        assertEquals(200, balance("ravi@example.com"), 0.001);
    }

    /** Selects the tab, as the user does, and waits for the first row of its list. */
    private static View row(WalletHistoryActivity screen, int tab) {
        // Selecting the tab makes the pager create that page's fragment.
        screen.<TabLayout>findViewById(R.id.tab_layout).getTabAt(tab).select();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // A one-element array lets the lambda hand the found list out, since captured locals must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor("tab " + tab, () -> {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            // Until the page's fragment has a view, the poll returns false and tries again.
            list[0] = page == null ? null : page.findViewById(R.id.recyclerView);
            if (list[0] == null) return false;
            // Measuring and laying out at 1000 by 2000 on each poll binds the adapter's rows, so
            // getChildCount reflects the loaded items.
            list[0].measure(0, 0);
            list[0].layout(0, 0, 1000, 2000);
            return list[0].getChildCount() > 0;
        });
        return list[0].getChildAt(0);
    }

    @Test
    public void historyTabsListTransfersRechargesAndPurchases() {
        WalletHistoryActivity screen = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        // Tabs 0, 1 and 2 hold transfers, recharges and purchases; the three row calls run in
        // order, each waiting for its own list.
        View transfer = row(screen, 0), recharge = row(screen, 1), purchase = row(screen, 2);
        assertEquals("Credited From", text(transfer, R.id.tvDRDB));
        assertEquals("ravi@example.com", text(transfer, R.id.tvCRDBName));
        assertEquals("₹50", text(transfer, R.id.tvAmt));
        assertEquals("₹600", text(recharge, R.id.tvAmt));
        assertEquals("TXN5001", text(recharge, R.id.tvTransID));
        assertEquals("₹150", text(purchase, R.id.tvAmt));
        assertEquals("ZX0990", text(purchase, R.id.tvTransID));
    }

    @Test
    public void historyWithoutTransfersShowsTheServersMessage() {
        // Signs in as a second user, whose history has no transfers, replacing the sign-in from
        // setup.
        TestBackend.signIn("meera@example.com", "secret3");
        WalletHistoryActivity screen = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.tvEmpty);
        // text() looks tvEmpty up inside itself, which works because findViewById also matches a
        // view's own id.
        TestBackend.waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE && text(empty, R.id.tvEmpty).equals("No transfers"));
    }

    @Test
    public void sendMoneyConfirmedWithADoubleTapIsSentOnce() {
        sendForm("ravi@example.com", "120");
        TestBackend.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUsername) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        int[] transfers = new int[2]; // queued, finished
        // Counts only requests whose URL contains wallet_transfer, so the screen's balance and
        // lookup requests are ignored.
        RequestQueue.RequestEventListener count = (request, event) -> {
            if (request.getUrl().contains("wallet_transfer")) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) transfers[0]++;
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) transfers[1]++;
            }
        };
        // The listener goes on the app's shared Volley queue from MySingleton, so it counts the
        // requests the screen sends through that queue.
        RequestQueue queue = MySingleton.getInstance(app).getRequestQueue();
        queue.addRequestEventListener(count);
        try {
            Taps.tap(confirm, "Submit");
            // The second tap is possible only while the dialog is still showing; if the first tap
            // dismissed it, there is nothing to tap again.
            if (confirm.isShowing()) Taps.tap(confirm, "Submit"); // the second tap of a double tap
            // Waits until at least one transfer was queued and every queued one finished, so any
            // second request has reached the server before the balances are read.
            TestBackend.waitFor("the transfers", () -> transfers[0] > 0 && transfers[1] == transfers[0]);
        } finally {
            // Removing the listener in finally keeps it from outliving the test even when a wait
            // fails.
            queue.removeRequestEventListener(count);
        }
        // The balances match a single transfer of 120; two transfers would leave 260 for the
        // sender and 440 for the recipient.
        assertEquals(380, balance("asha@example.com"), 0.001);
        assertEquals(320, balance("ravi@example.com"), 0.001);
    }
}
