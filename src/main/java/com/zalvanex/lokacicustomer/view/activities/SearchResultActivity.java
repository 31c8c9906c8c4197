/*
 * Runs a text search for services and combos and shows the results in one of two lists, with an
 * all/men/women filter over them. The query arrives as the "search" extra or from the keyboard's
 * search action. checkInternetStatus then locks the filter, shows the progress layout and hands
 * the URL-encoded text to Customer_Get_Api along with this activity. setRecyclerView renders
 * whatever lists it is given, trying services first, then combos, then the empty state. On the
 * first render after a search it caches those lists as the master lists, which filterData later
 * rebuilds the view from, guided by type.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Combo;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceList;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    Context context;
    InputMethodManager imm;

    boolean internetStatus = false;
    boolean isInternetRunning = true;

    public ArrayList<ModelServiceList> arrayList = new ArrayList<ModelServiceList>();

    public String latitude = "", longitude = "", service_location = "", brand_ID = "";

    private RecyclerView recyclerViewCombo;
    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    private RelativeLayout progressBar;
    private RelativeLayout search_view, emptyLayout;

    private ImageView searchback;

    private EditText searchEdit;
    private ImageView searchclear;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvEmpty;
    LinearLayout llEmptyView;

    /**
     * Master copies of the last search's results; filterData reads only from these, never from
     * what is currently displayed.
     */
    ArrayList<ModelServiceList> modelServiceListsM = new ArrayList<>();
    ArrayList<ModelComboList> modelComboListsM = new ArrayList<>();
    /**
     * Query text; empty unless the "search" extra or a keyboard search sets it, and URL-encoded
     * only at the moment getList sends it.
     */
    String searchTxt = "";
    CustomCheckBox rb_all, rb_men, rb_women;
    LinearLayout filterView;
    /**
     * Which list the last non-empty render used: 1 for services (with combos handed to the same
     * adapter), 2 for combos only. It stays 0 before any results, and then filterData does
     * nothing.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        context = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks are needed: getExtras() is null when the intent carries no extras, and the
        // key itself may be absent.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("search") != null) {
            searchTxt = getIntent().getExtras().getString("search");
        }
        initView();
        // These are static fields on AppPreferences, written again each time this screen is
        // created.
        AppPreferences.fromSearch = true;

        AppPreferences.day = "0";


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search key is consumed; returning false for other actions leaves them
                // to the default handling. A blank query still returns true, so pressing search on
                // an empty field does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchEdit.getText().toString().equals("")) {

                        searchTxt = searchEdit.getText().toString();
                        checkInternetStatus();
                        // Resetting isFirstTime lets the next render of results replace the cached
                        // master lists instead of keeping those of the earlier search.
                        isFirstTime = false;
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the clear icon only while the field holds text; clearing through the icon also
            // passes through here and hides it again.
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    searchclear.setVisibility(View.GONE);
                } else if (!s.toString().equals("")) {
                    searchclear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        // use a linear layout manager
        recyclerView = findViewById(R.id.recyclerView);
        // Placeholder only; setRecyclerView installs a fresh layout manager on every render.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        tvEmpty = findViewById(R.id.tvEmpty);

        search_view = (RelativeLayout) findViewById(R.id.search_view);
        searchback = (ImageView) findViewById(R.id.searchback);
        searchclear = (ImageView) findViewById(R.id.searchclear);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        llEmptyView = findViewById(R.id.llEmptyView);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);

        recyclerViewCombo = findViewById(R.id.recyclerViewCombo);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        emptyLayout = findViewById(R.id.emptyLayout);
        rb_all = findViewById(R.id.rb_all);
        rb_men = findViewById(R.id.rb_men);
        rb_women = findViewById(R.id.rb_women);
        filterView = findViewById(R.id.filterView);
        swipeRefreshLayout.setOnRefreshListener(this);
        searchback.setOnClickListener(this);
        searchclear.setOnClickListener(this);
        searchclear.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        filterView.setEnabled(false);
        filterView.setClickable(false);
        // The three boxes behave as one radio group: checking one unchecks the other two and
        // refilters by its code, "all", "1" or "2".
        rb_all.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    rb_men.setChecked(false);
                    rb_women.setChecked(false);
                    filterData("all");
                }
            }
        });
        rb_men.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    rb_all.setChecked(false);
                    rb_women.setChecked(false);
                    filterData("1");
                } else if (checkBox.isEnabled()) {
                    filterData("all");
                }
            }
        });
        rb_women.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    rb_all.setChecked(false);
                    rb_men.setChecked(false);
                    filterData("2");
                } else if (checkBox.isEnabled()) {
                    filterData("all");
                }
            }
        });
        // Starts the first search with the text from the intent, which may be empty.
        checkInternetStatus();
    }

    /**
     * When online, this locks the filter boxes and hides both lists behind the progress layout
     * until setRecyclerView runs. When offline, it shows the no-connection message and stops any
     * swipe-refresh spinner, leaving the filter state as it was.
     */
    public void checkInternetStatus() {
        if (Config.isOnline(context)) {
            enableBtn(false);
            isInternetRunning = false;
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerViewCombo.setVisibility(View.GONE);
            getList();
        } else {
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            recyclerView.setVisibility(View.GONE);
            recyclerViewCombo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the shown list from the cached master lists. "all" reuses them directly; any other
     * value keeps only the items whose brand ID equals it. A combo is judged by the brand of its
     * first service, so every cached combo must hold at least one service.
     */
    private void filterData(String search_txt) {
        if (type == 1) {
            if (!search_txt.equals("all")) {
                ArrayList<ModelServiceList> arrayList1 = new ArrayList<>();
                ArrayList<ModelComboList> arrayList2 = new ArrayList<>();
                for (ModelServiceList list : modelServiceListsM) {
                    if (list.getBrand_ID().equals(search_txt)) {
                        arrayList1.add(list);
                    }
                }
                for (ModelComboList list : modelComboListsM) {
                    if (list.getModelServiceLists().get(0).getBrand_ID().equals(search_txt)) {
                        arrayList2.add(list);
                    }
                }
                // Example: if no service has brand "2" but some combos do, arrayList1 is empty and
                // the second argument is null, so setRecyclerView shows the empty state.
                setRecyclerView(arrayList1, null, arrayList2);
            } else {
                setRecyclerView(modelServiceListsM, null, modelComboListsM);
            }
        } else if (type == 2) {
            if (!search_txt.equals("all")) {
                ArrayList<ModelComboList> arrayList2 = new ArrayList<>();
                for (ModelComboList list : modelComboListsM) {
                    if (list.getModelServiceLists().get(0).getBrand_ID().equals(search_txt)) {
                        arrayList2.add(list);
                    }
                }
                // Passing the filtered combos as the second argument keeps setRecyclerView in its
                // combo-only branch; if none match, it shows the empty state.
                setRecyclerView(null, arrayList2, null);
            } else {
                setRecyclerView(null, modelComboListsM, null);
            }
        }

    }

    /**
     * Renders one of three outcomes. Non-empty services go to recyclerView through
     * Adapter_ServiceList, which also receives the third argument's combos. Otherwise non-empty
     * combos from the second argument go to recyclerViewCombo through Adapter_Combo. Otherwise the
     * empty layout and "No results found!" appear. Every branch hides the progress layout, stops
     * the refresh spinner and re-enables the filter boxes.
     */
    public void setRecyclerView(ArrayList<ModelServiceList> modelServiceLists, ArrayList<ModelComboList> modelComboLists, ArrayList<ModelComboList> modelComboListsM) {
        if (modelServiceLists != null && modelServiceLists.size() > 0) {
            type = 1;
            // Only the first render after a search stores its lists as masters; later calls from
            // filterData pass subsets and must not overwrite them. Swipe refreshes leave
            // isFirstTime true, so they keep the earlier masters.
            if (!isFirstTime) {
                this.modelServiceListsM = modelServiceLists;
                this.modelComboListsM = modelComboListsM;
                isFirstTime = true;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new Adapter_ServiceList(context, modelServiceLists, true, modelComboListsM);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

            emptyLayout.setVisibility(View.GONE);
            tvEmpty.setText("");
            recyclerViewCombo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            enableBtn(true);
        } else if (modelComboLists != null && modelComboLists.size() > 0) {
            type = 2;
            if (!isFirstTime) {
                this.modelComboListsM = modelComboLists;
                isFirstTime = true;
            }
            recyclerViewCombo.setLayoutManager(new LinearLayoutManager(context));
            // Coordinates come from the stored "latitude" and "longitude" preferences, defaulting
            // to empty strings; these locals are separate from the fields of the same name.
            String latitude = Config.getFCMSharedPreferences(context, "latitude", "");
            String longitude = Config.getFCMSharedPreferences(context, "longitude", "");
            adapter = new Adapter_Combo(context, modelComboLists, latitude, longitude, true, false, "", "");
            adapter.notifyDataSetChanged();
            recyclerViewCombo.setAdapter(adapter);

            emptyLayout.setVisibility(View.GONE);
            tvEmpty.setText("");
            recyclerViewCombo.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setVisibility(View.GONE);
            enableBtn(true);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            tvEmpty.setText("No results found!");
            recyclerView.setVisibility(View.GONE);
            recyclerViewCombo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            enableBtn(true);
        }
    }

    private void enableBtn(boolean enable) {
        if (enable) {
            rb_all.setEnabled(true);
            rb_men.setEnabled(true);
            rb_women.setEnabled(true);
        } else {
            // Disabling comes before unchecking, so the men and women listeners see a disabled box
            // and skip their "all" refilter. Re-enabling leaves the check state as it is.
            rb_all.setEnabled(false);
            rb_men.setEnabled(false);
            rb_women.setEnabled(false);
            rb_all.setChecked(false);
            rb_men.setChecked(false);
            rb_women.setChecked(false);
        }
    }

    private void getList() {
        // Encoding keeps spaces and symbols intact as a request parameter; the activity itself is
        // passed along with the request.
        new Customer_Get_Api(context).getServiceListAll(context, SearchResultActivity.this, Uri.encode(searchTxt));
    }


    /**
     * False means the next render of results becomes the cached master lists. It starts false so
     * the first load after onCreate is cached.
     */
    public boolean isFirstTime = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchback:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;

            case R.id.searchclear:
                // Clearing the text fires the TextWatcher, which hides this icon; it does not
                // rerun the search.
                searchEdit.setText("");
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Repeats the search with searchTxt, the last submitted query, which may differ from the
        // text now in the field.
        checkInternetStatus();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
