/*
 * Loads the stored inbox list into a RecyclerView. A swipe deletes an entry and saves the
 * shortened list, and a "new_notification" broadcast received while the screen is in front reloads
 * everything. The field arrayList, the adapter and the stored list are kept together: each reload
 * replaces both the list and the adapter, and each swipe saves the list the adapter was built on.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Inbox;
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The local notification inbox kept by FcmMessagingService and NotificationService. Newest entries
 * show first; a swipe removes an entry. Opening the inbox clears the unread count.
 */
public class InboxActivity extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    TextView tvEmpty;
    ArrayList<ModelInboxList> arrayList = new ArrayList<>();
    Adapter_Inbox adapter;
    boolean fromNotification;

    /**
     * Reloads the whole list on each broadcast rather than inserting a single entry.
     */
    private final BroadcastReceiver newNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            loadList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        context = this;
        // The presence of the key alone decides this, whatever value it holds.
        fromNotification = getIntent().hasExtra("notification");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_inbox);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        // Entries are appended, so a reversed layout puts the newest on top while positions still
        // match the stored list.
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, true);
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        // Drag directions are 0 and onMove refuses moves, so entries can only be swiped away in
        // either horizontal direction, never reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Removal goes through the adapter. Then arrayList, the list the adapter was
                // created with, is written back to storage and the empty message is updated.
                adapter.removeItem(viewHolder.getAdapterPosition());
                Config.setInboxList(context, arrayList);
                showEmpty();
            }
        }).attachToRecyclerView(recyclerView);
        loadList();
    }

    private void loadList() {
        // Every load, including one triggered while the screen is open, resets the unread counter
        // to zero, so notifications arriving now are not counted as unread.
        Config.putSharedPreferences(context, "new_notification_count", "0");
        arrayList = Config.getInboxList(context);
        // A null stored list is treated as empty, so the adapter and the empty check never see
        // null.
        if (arrayList == null) arrayList = new ArrayList<>();
        adapter = new Adapter_Inbox(context, arrayList);
        recyclerView.setAdapter(adapter);
        showEmpty();
    }

    private void showEmpty() {
        // Called after every load and swipe, so the message tracks the current list size.
        tvEmpty.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so reloads happen only while the
        // inbox is visible and every unregister has a matching register.
        IntentFilter filter = new IntentFilter("new_notification");
        // The app's own broadcast; Android 13+ wants the receiver marked not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(newNotification, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(newNotification, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(newNotification);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification tap there may be nothing beneath, so go home instead.
        if (fromNotification) {
            Config.finishAllOpenNewActivity(context, new HomePageActivity());
        } else {
            Config.finishActivity(context);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
