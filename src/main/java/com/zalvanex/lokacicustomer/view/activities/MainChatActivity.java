/*
 * Shows and sends the chat messages of one order through a Firebase child list at a path built
 * from UserDetails. A ChildEventListener draws each stored child as a ChatMessage. The send
 * listener only writes to that list and fires a Volley GET to notify the salon, so sent text
 * appears when the listener sees the new child. The listener is registered at the end of onCreate
 * and removed in onDestroy. The UserDetails fields must be set before this activity starts,
 * because they are read once in onCreate.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.chatapi.chatui.ChatView;
import com.zalvanex.lokacicustomer.chatapi.chatui.models.ChatMessage;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.models.UserDetails;
import com.zalvanex.lokacicustomer.util.Config;

import java.util.HashMap;
import java.util.Map;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Chat with the salon about one booking. PlaceOrderActivity fills UserDetails (username and
 * chatWith are the two emails with "." as "1", plus orderno and vender_email). Messages live in
 * the Firebase chat store; each sent message also notifies the salon.
 */
public class MainChatActivity extends AppCompatActivity {
    static final String CHAT_URL = "https://support-db.example/messages/";
    Context context;
    ChatView chatView;
    Firebase reference;
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.scr_chat_order, UserDetails.orderno));
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        chatView = findViewById(R.id.chat_view);
        // The path is username + "_" + chatWith + "/" + orderno, so username "a", chatWith "b" and
        // orderno "7" give ".../a_b/7". A null field is concatenated as the text "null" and would
        // point at a different path.
        reference = new Firebase(CHAT_URL + UserDetails.username + "_" + UserDetails.chatWith + "/" + UserDetails.orderno);
        chatView.setOnSentMessageListener(chatMessage -> {
            String text = chatMessage.getMessage().trim();
            // Blank or whitespace-only input stops here, so nothing is written and the salon gets
            // no notification.
            if (text.isEmpty()) return false;
            Map<String, Object> data = new HashMap<>();
            data.put("message", text);
            data.put("user", UserDetails.username);
            data.put("orderno", UserDetails.orderno);
            // The device clock in milliseconds; onChildAdded parses this field back for the bubble
            // time.
            data.put("timestamp", System.currentTimeMillis());
            // push() gives each message its own generated child key, so two messages never
            // overwrite each other.
            reference.push().setValue(data);
            // The notification is queued right after the write is issued and does not wait for the
            // write's outcome.
            notifySalon(text);
            chatView.getInputEditText().setText("");
            // The message is shown when the store echoes it back.
            return false;
        });
        // Firebase calls onChildAdded once for every child already stored when the listener is
        // attached, then once for each new child. Opening the screen therefore replays the whole
        // history.
        listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previous) {
                Map map = snapshot.getValue(Map.class);
                // Children that are not maps, or that have no "message" entry, are skipped rather
                // than shown empty.
                if (map == null || map.get("message") == null) return;
                // A missing or unparsable timestamp stays 0. A missing value becomes the text
                // "null" through String.valueOf, fails the parse and falls back to 0.
                long timestamp = 0;
                try {
                    timestamp = Long.parseLong(String.valueOf(map.get("timestamp")));
                } catch (NumberFormatException ignored) {
                }
                String sender = String.valueOf(map.get("user"));
                // A message counts as sent only when its "user" equals this device's username. A
                // missing user turns into "null" and is shown as received.
                ChatMessage.Type type = UserDetails.username.equals(sender) ? ChatMessage.Type.SENT : ChatMessage.Type.RECEIVED;
                chatView.addMessage(new ChatMessage(String.valueOf(map.get("message")), timestamp, type, sender));
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previous) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previous) {
            }

            @Override
            public void onCancelled(FirebaseError error) {
                // Any cancellation of the listener, such as a refused read, is reported to the
                // user only as the generic network error.
                Config.toastShow(getString(R.string.network_error), context);
            }
        };
        reference.addChildEventListener(listener);
    }

    /**
     * The message is URL-encoded before it goes into the query. The response is ignored and
     * failures are only printed, so a lost notification does not affect the chat itself.
     */
    private void notifySalon(String message) {
        String url = Customer_urls.SENDCHATNOTIFICATION(UserDetails.vender_email, UserDetails.orderno, Uri.encode(message));
        MySingleton.getInstance(context).getRequestQueue().add(new StringRequest(Request.Method.GET, url,
                response -> { }, error -> error.printStackTrace()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops Firebase from calling into chatView after the activity is gone. The null
        // checks cover an onCreate that never reached the assignments.
        if (reference != null && listener != null) reference.removeEventListener(listener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up and back both leave through Config.finishActivity, so both close the screen the same
        // way.
        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors for
        // every view of this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
