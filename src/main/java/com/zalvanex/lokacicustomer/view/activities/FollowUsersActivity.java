/*
 * Shows a server-loaded list of users under a title chosen from the static flag
 * AppPreferences.follow. onCreate sets up the toolbar, binds the list and loading views, picks the
 * title and then calls getList. getList shows the loading view and asks
 * Customer_PostApi.fetchFollowUsersListNew for data, passing this activity. The public setList
 * takes the fetched list, attaches a new AdapterFollowUsers and swaps the loading view for the
 * list.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.AdapterFollowUsers;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelFollowUserList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class FollowUsersActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Context context;
    private RelativeLayout progressBar;
    /**
     * Replaced wholesale by setList with the list it receives.
     */
    private ArrayList<ModelFollowUserList>  arrayList = new ArrayList<>();
    TextView toolbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_users);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        Config.setUpToolbar(toolbar,getResources().getString(R.string.app_name), context);
        initViews();
        // "1" gives Followers, "2" gives Following and "3" gives Likes. Any other value leaves the
        // title as the layout defines it.
        if (AppPreferences.follow.equals("1")){
            toolbar_title.setText("Followers");
        }else if (AppPreferences.follow.equals("2")){
            toolbar_title.setText("Following");
        }else if (AppPreferences.follow.equals("3")){
            toolbar_title.setText("Likes");
        }
        getList();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.loadingView);
    }

    /**
     * true shows the list and hides the loading view; false does the reverse, so the two are never
     * visible together.
     */
    private void showViews(boolean status){
        if (status){
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    private void getList() {
        if (Config.isOnline(context)){
            // The loading view is shown only when online. Offline, only a toast appears and the
            // views keep their layout state.
            showViews(false);
            Customer_PostApi.fetchFollowUsersListNew(context, this);

        }else {
            Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
        }
    }

    public void setList(ArrayList<ModelFollowUserList>  arrayList){
        this.arrayList = arrayList;
        // A new layout manager and adapter are created on each call, so a repeated call replaces
        // the previous content completely.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AdapterFollowUsers adapterFollowUsers = new AdapterFollowUsers(arrayList,context);
        recyclerView.setAdapter(adapterFollowUsers);
        showViews(true);

    }
    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }
}
