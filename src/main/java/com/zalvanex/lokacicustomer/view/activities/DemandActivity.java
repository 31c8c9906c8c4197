/*
 * Runs a live search over a locally stored list of services and shows the matches in a
 * RecyclerView, or an empty-state prompt when there are none. onCreate forces the soft keyboard
 * open, binds the views in initView, loads arrayList from Config.getServiceList, and then attaches
 * a text watcher. Each edit goes to filterSalon, which builds a filtered copy and passes it to
 * setRecyclerView. An empty query passes null instead, so the prompt appears rather than the full
 * list. Pull-to-refresh runs checkInternetStatus. The back icon hides the keyboard and closes the
 * screen, and the clear icon empties the field, which fires the watcher again.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * The activity is its own click and refresh listener, so the searchback and searchclear icons go
 * to onClick and the swipe gesture goes to onRefresh on this instance.
 */
public class DemandActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    Context context;
    SwipeRefreshLayout swipeRefreshLayout;

    boolean internetStatus = false;
    boolean isInternetRunning = true;
    LinearLayout llEmptyView;
    TextView tvEmpty;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    //search
    private RelativeLayout search_view;
    private ImageView searchclear;
    private EditText searchEdit;
    /**
     * Holds the full, unfiltered source list that filterSalon scans on every keystroke.
     * setRecyclerView's parameter shadows this name, so showing results never overwrites it.
     */
    public ArrayList<ModelServiceList> arrayList = new ArrayList<>();
    public String latitude = "", longitude = "", service_location = "", brand_ID = "";
    private ImageView searchback;

    /**
     * Kept as a field because onClick reuses it to hide the keyboard that onCreate forced open.
     */
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand);
        context = this;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at once so the user can type without tapping the field.
        // The null check covers getSystemService returning no manager.
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // initView must run before the watcher is added, because searchEdit is bound there. The
        // list is loaded before the watcher exists, so the first keystroke already filters a
        // populated list.
        initView();
        arrayList = Config.getServiceList(context);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field goes through filterSalon(""), which reaches the null case of
                // setRecyclerView and shows the prompt. Any other text filters the list and shows
                // the clear icon.
                if (editable.toString().equals("")) {
                    filterSalon("");
                    searchclear.setVisibility(View.GONE);
                } else {
                    filterSalon(editable.toString());
                    searchclear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // This manager only covers the time before the first result; setRecyclerView installs a
        // fresh LinearLayoutManager on every non-empty result.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        tvEmpty = findViewById(R.id.tvEmpty);

        search_view = findViewById(R.id.search_view);
        searchback = findViewById(R.id.searchback);
        searchclear = findViewById(R.id.searchclear);
        searchEdit = findViewById(R.id.searchEdit);

        llEmptyView = findViewById(R.id.llEmptyView);
        // The empty layout, clear icon and progress bar all start hidden; nothing is shown until
        // the first search or refresh.
        llEmptyView.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        searchback.setOnClickListener(this);
        searchclear.setOnClickListener(this);

        searchclear.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void checkInternetStatus() {
        internetStatus = Config.isOnline(context);
        // The refresh spinner is stopped straight away, before the connectivity branch runs.
        swipeRefreshLayout.setRefreshing(false);
        if (Config.isOnline(context)) {
            isInternetRunning = false;
            getList();
        } else {
            // When offline, the empty layout is reused to show the no_connection text, and both
            // the list and the progress bar are hidden.
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void getList() {
    }

    public void filterSalon(String text) {
        if (!text.equals("")) {
            try {
                ArrayList<ModelServiceList> filterList = new ArrayList<>();
                // An item is kept if the query appears, case-insensitively via
                // Config.containsIgnoreCase, in any of the checked fields. Each nested if moves to
                // the next field only when the previous one fails, and continue skips the item
                // only when every check fails. Example: query "hair" on an item whose subcategory
                // is "Haircut" matches at the first test and is added without testing the rest.
                for (ModelServiceList laundry : arrayList) {
                    if (!Config.containsIgnoreCase(laundry.getSubcategory_name(), text)) {
                        if (!Config.containsIgnoreCase(laundry.getBenefit1(), text)) {
                            if (!Config.containsIgnoreCase(laundry.getAddress(), text)) {
                                if (!Config.containsIgnoreCase(laundry.getBenefit1(), text)) {
                                    if (!Config.containsIgnoreCase(laundry.getBenefit2(), text)) {
                                        if (!Config.containsIgnoreCase(laundry.getBenefit3(), text)) {
                                            if (!Config.containsIgnoreCase(laundry.getBenefit4(), text)) {
                                                if (!Config.containsIgnoreCase(laundry.getDetail1(), text)) {
                                                    if (!Config.containsIgnoreCase(laundry.getDetail2(), text)) {
                                                        if (!Config.containsIgnoreCase(laundry.getDetail3(), text)) {
                                                            if (!Config.containsIgnoreCase(laundry.getDetail4(), text)) {
                                                                if (!Config.containsIgnoreCase(laundry.getForService(), text)) {
                                                                    if (!Config.containsIgnoreCase(laundry.getService_type(), text)) {
                                                                        if (!Config.containsIgnoreCase(laundry.getDistance_org(), text)) {
                                                                            if (!Config.containsIgnoreCase(laundry.getTotalPrice(), text)) {
                                                                                if (!Config.containsIgnoreCase(laundry.getTime(), text)) {
                                                                                    if (!Config.containsIgnoreCase(laundry.getAddress(), text)) {
                                                                                        if (!Config.containsIgnoreCase(laundry.getD_price(), text)) {
                                                                                            if (!Config.containsIgnoreCase(laundry.getOffer_amount(), text)) {
                                                                                                if (!Config.containsIgnoreCase(laundry.getCompany_name(), text)) {
                                                                                                    continue;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached as soon as any field matches, so each item is added at most once per
                    // query.
                    filterList.add(laundry);
                }
                setRecyclerView(filterList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setRecyclerView(null);
        }
    }

    /**
     * Handles three cases: a non-empty list gets a new adapter, while an empty list and null both
     * show "Search your services!". Example: a query "zzz" that matches nothing yields size 0 and
     * so shows the prompt.
     */
    public void setRecyclerView(ArrayList<ModelServiceList> arrayList) {
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Adapter_ServiceList(context, arrayList, true, null);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                tvEmpty.setText("");
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                llEmptyView.setVisibility(View.VISIBLE);
                tvEmpty.setText("Search your services!");
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText("Search your services!");
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchback:
                // Hides the keyboard before finishing, since onCreate forced it open.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;

            case R.id.searchclear:
                // Setting "" fires afterTextChanged, which clears the results and hides this icon.
                searchEdit.setText("");
                break;
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRefresh() {
        checkInternetStatus();
    }

}
