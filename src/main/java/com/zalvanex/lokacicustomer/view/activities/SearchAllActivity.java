/*
 * Runs a search screen with two parts: a text field that offers live suggestions, and a grid of
 * category tiles fetched once when the screen opens. onCreate wires the views, then a
 * keyboard-height layout listener, a search-action handler and a text watcher that requests
 * suggestions on every non-empty edit. setSearchSuggestList puts those suggestions into the
 * RecyclerView. If Config reports the device online, checkInternetStatus starts
 * GetAllCategoryList, whose result is parsed into arrayList and laid out by setSuggestContent in
 * blocks of six slots. Any search, typed or tapped, opens SearchResultActivity with the term in
 * the "search" extra.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Search_Suggest;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.DownloadURL;
import com.zalvanex.lokacicustomer.models.ModelSuggestList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchAllActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate before initView, because initView's layout manager and the
     * later Glide loads, intents and inflation all use it.
     */
    Context context;
    private RelativeLayout search_view;
    private ImageView searchback, searchclear;
    public EditText searchEdit;
    private RelativeLayout progressBar;
    private RecyclerView recycler_view;
    private Adapter_Search_Suggest adapter;
    /**
     * Fetched once in onCreate and used to hide the keyboard before leaving the screen; it is
     * checked for null only in onCreate.
     */
    InputMethodManager imm;
    /**
     * internetStatus records the result of the first online check; isInternetRunning is set to
     * false once a category fetch starts.
     */
    boolean internetStatus = false,isInternetRunning = true;
    private ScrollView scrollView;
    /**
     * Category entries parsed from the server; GetAllCategoryList appends to it and
     * setSuggestContent reads it, and nothing in this class clears it.
     */
    public ArrayList<ModelSuggestList> arrayList  = new ArrayList<>();
    private LinearLayout suggest_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        context = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles the soft keyboard's state as the screen opens, passing HIDE_NOT_ALWAYS as
            // the show flags.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
        // initView must run before the listeners below, since they are attached to views it looks
        // up.
        initView();
       search_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Show suggestions only while the soft keyboard takes up the screen
                Rect r = new Rect();
                search_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = search_view.getRootView().getHeight();
                // The keypad height is the root height minus the visible frame height. For
                // example, a 2000 px root with a visible frame from 0 to 1200 gives 800, which is
                // above the 400 px cutoff, so the list shows; with no keyboard the difference is
                // near 0 and the list is hidden. afterTextChanged and setSearchSuggestList also
                // set this list's visibility, so whichever runs last decides.
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if(keypadHeight > 400){
                    recycler_view.setVisibility(View.VISIBLE);
                }
                else{
                    recycler_view.setVisibility(View.GONE);
                }
            }
        });
       searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
               // Only the IME search action is handled. Returning true consumes it even when the
               // field is empty, in which case nothing opens; other actions return false and get
               // the default handling.
               if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   String mSearch = textView.getText().toString();
                   if(!textView.getText().toString().equals("")) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("search", mSearch);
                        startActivity(intent);
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                   return true;
               }
               return false;
           }
       });
       searchEdit.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void afterTextChanged(Editable editable) {
               // An empty field, including after the clear button sets "", hides both the clear
               // button and the suggestion list without sending a request.
               if(editable.toString().equals("")){
                   searchclear.setVisibility(View.GONE);
                   recycler_view.setVisibility(View.GONE);
               }else {
                   searchclear.setVisibility(View.VISIBLE);

                   // A suggestion request goes out for every change while the text is non-empty;
                   // for example, typing "abc" sends "a", "ab" and "abc".
                   getSuggestList(editable.toString());
               }
           }
       });
       // Runs last so that all views and listeners exist before the fetch can show the progress
       // indicator.
       checkInternetStatus();
    }
    private void initView() {
        search_view = (RelativeLayout)findViewById(R.id.search_view);
        searchback = (ImageView)findViewById(R.id.searchback);
        searchclear = (ImageView)findViewById(R.id.searchclear);
        searchEdit = (EditText)findViewById(R.id.searchEdit);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        suggest_content = (LinearLayout)findViewById(R.id.suggest_content);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        searchback.setOnClickListener(this);
        searchclear.setOnClickListener(this);
        // The clear button, progress indicator and suggestion list start hidden; the text watcher,
        // showViews and the layout listener turn them on later.
        searchclear.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recycler_view.setVisibility(View.GONE);
    }
    public void checkInternetStatus(){
         // Config.isOnline is called twice, so the stored flag and the branch taken come from
         // separate checks.
         internetStatus = Config.isOnline(context);
        if (Config.isOnline(context)) {
            isInternetRunning = false;
            getList();
        } else {
           // When offline, no fetch starts, so the category grid stays as initView left it and the
           // progress indicator stays hidden.
           progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a fresh adapter on each call and passes this activity to it. The current field text
     * is checked again so that a list arriving after the user cleared the field is not shown; a
     * null or empty list also hides the RecyclerView.
     */
    public void setSearchSuggestList(ArrayList<String> arrayList){
        if(arrayList!=null&&arrayList.size()>0
                &&!searchEdit.getText().toString().equals("")){
            adapter = new Adapter_Search_Suggest(arrayList, context,this);
            recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recycler_view.setVisibility(View.VISIBLE);
        }else
            recycler_view.setVisibility(View.GONE);
    }
    private void getSuggestList(String searchKey){
        // Hands the key and this activity to Customer_Get_Api; nothing here waits for a reply.
        Customer_Get_Api.getSearchSuggestList(context,this,searchKey);
    }
    private void getList(){
        // Hides the grid and shows the progress indicator until setSuggestContent calls
        // showViews(true).
        showViews(false);
        new GetAllCategoryList().execute();
    }
    // Fills six-slot suggestion layouts; unused slots of the last layout are hidden
    private void setSuggestContent(){
        // The first block layout is inflated here; each completed or final block is added to
        // suggest_content and a new one is inflated in its place.
        View view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
        // A blank TextView is added to suggest_content ahead of every block layout.
        TextView textView = new TextView(SearchAllActivity.this);
        suggest_content.addView(textView);
        // counter is the slot index, 0 to 5, within the current block; it advances with i and
        // wraps after 5. With 8 entries, entries 0 to 5 fill the first block, which is added at
        // counter 5; entries 6 and 7 go into slots 1 and 2 of a second block, which is added at i
        // 7 with slots 3 to 6 hidden. With no entries, only the blank TextView is added.
        int counter = 0;
        for (int i=0;i<arrayList.size();i++){
            if(counter==0){
                LoaderTextView suggest_text1 = view.findViewById(R.id.suggest_text1);
                LoaderImageView suggest_img1 = view.findViewById(R.id.suggest_img1);
                LinearLayout suggest1 = view.findViewById(R.id.suggest1);
                suggest_text1.setText(arrayList.get(i).getName());
                // A failure while starting the image load is printed, and the slot keeps its name.
                try {
                    Glide.with(context).load(arrayList.get(i).getImageUrl()).into(suggest_img1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Each tap reads the slot's text at click time and opens SearchResultActivity with
                // it, the same way a typed search does.
                suggest1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("search", suggest_text1.getText().toString());
                        startActivity(intent);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                // When the last entry lands in slot 1, this block cannot fill, so it is added now
                // with slots 2 to 6 hidden.
                if(i==arrayList.size()-1) {
                    suggest_content.addView(view);
                    view.findViewById(R.id.suggest2).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest3).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest4).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest5).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest6).setVisibility(View.GONE);
                    // The fresh layout inflated after the last entry is not added, because the
                    // loop ends here.
                    view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
                }
            }
            if(counter==1){
                LoaderTextView suggest_text2 = view.findViewById(R.id.suggest_text2);
                LoaderImageView suggest_img2 = view.findViewById(R.id.suggest_img2);
                LinearLayout suggest2 = view.findViewById(R.id.suggest2);
                suggest_text2.setText(arrayList.get(i).getName());
                try {
                    Glide.with(context).load(arrayList.get(i).getImageUrl()).into(suggest_img2);
                }catch (Exception e){
                    e.printStackTrace();
                }
                suggest2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("search", suggest_text2.getText().toString());
                    startActivity(intent);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                });
                if(i==arrayList.size()-1) {
                    suggest_content.addView(view);
                    view.findViewById(R.id.suggest3).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest4).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest5).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest6).setVisibility(View.GONE);
                    view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
                }
            }
            if(counter==2){
                LoaderTextView suggest_text3 = view.findViewById(R.id.suggest_text3);
                LoaderImageView suggest_img3 = view.findViewById(R.id.suggest_img3);
                LinearLayout suggest3 = view.findViewById(R.id.suggest3);
                try {
                    Glide.with(context).load(arrayList.get(i).getImageUrl()).into(suggest_img3);
                }catch (Exception e){
                    e.printStackTrace();
                }
                suggest_text3.setText(arrayList.get(i).getName());
                suggest3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("search", suggest_text3.getText().toString());
                        startActivity(intent);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                if(i==arrayList.size()-1) {
                    suggest_content.addView(view);
                    view.findViewById(R.id.suggest4).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest5).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest6).setVisibility(View.GONE);
                    view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
                }
            }
            if(counter==3){
                LoaderTextView suggest_text4 = view.findViewById(R.id.suggest_text4);
                LoaderImageView suggest_img4 = view.findViewById(R.id.suggest_img4);
                LinearLayout suggest4 = view.findViewById(R.id.suggest4);
                try {
                    Glide.with(context).load(arrayList.get(i).getImageUrl()).into(suggest_img4);
                }catch (Exception e){
                    e.printStackTrace();
                }
                suggest_text4.setText(arrayList.get(i).getName());
                suggest4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("search", suggest_text4.getText().toString());
                        startActivity(intent);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                if(i==arrayList.size()-1) {
                    suggest_content.addView(view);
                    view.findViewById(R.id.suggest5).setVisibility(View.GONE);
                    view.findViewById(R.id.suggest6).setVisibility(View.GONE);
                    view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
                }
            }
            if(counter==4){
                LoaderTextView suggest_text5 = view.findViewById(R.id.suggest_text5);
                LoaderImageView suggest_img5 = view.findViewById(R.id.suggest_img5);
                LinearLayout suggest5 = view.findViewById(R.id.suggest5);
                try {
                    Glide.with(context).load(arrayList.get(i).getImageUrl()).into(suggest_img5);
                }catch (Exception e){
                    e.printStackTrace();
                }
                suggest_text5.setText(arrayList.get(i).getName());
                suggest5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("search", suggest_text5.getText().toString());
                        startActivity(intent);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                if(i==arrayList.size()-1) {
                    suggest_content.addView(view);
                    view.findViewById(R.id.suggest6).setVisibility(View.GONE);
                    view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
                }
            }
            if(counter==5){
                LoaderTextView suggest_text6 = view.findViewById(R.id.suggest_text6);
                LoaderImageView suggest_img6 = view.findViewById(R.id.suggest_img6);
                LinearLayout suggest6 = view.findViewById(R.id.suggest6);
                try {
                    Glide.with(context).load(arrayList.get(i).getImageUrl()).into(suggest_img6);
                }catch (Exception e){
                    e.printStackTrace();
                }
                suggest_text6.setText(arrayList.get(i).getName());
                suggest6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("search", suggest_text6.getText().toString());
                        startActivity(intent);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                // Slot 6 completes the block, so it is added here whether or not more entries
                // follow; if the list length is a multiple of six, the layout inflated next stays
                // unused.
                suggest_content.addView(view);
                view = LayoutInflater.from(context).inflate(R.layout.suggest_search_layout, suggest_content, false);
            }
            // Resets after slot 6 so the next entry starts slot 1 of the freshly inflated block.
            if(counter==5)
                counter = 0;
            else counter++;
        }
        // Shows the grid only after every entry is placed; this is the only call that hides the
        // progress indicator after getList shows it.
        showViews(true);
    }
    /**
     * true shows the grid and hides the progress indicator; false does the reverse.
     */
    private void showViews(boolean status){
        if(status){
            progressBar.setVisibility(View.GONE);
            suggest_content.setVisibility(View.VISIBLE);
        }else{
            suggest_content.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searchback) {
            // Hides the keyboard before finish so it does not stay open over the previous screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            finish();
        } else if (id == R.id.searchclear) {
            // Setting "" triggers afterTextChanged's empty branch, which hides the clear button
            // and the suggestion list.
            searchEdit.setText("");
        }

    }

    /**
     * Downloads the category list off the main thread and builds the grid on it. The response is
     * kept in the data field instead of being returned, so doInBackground returns null and
     * onPostExecute reads data.
     */
    public class GetAllCategoryList extends AsyncTask<String, Void, String> {
        String data;
        @Override
        protected String doInBackground(String... strings) {
            DownloadURL downloadURL = new DownloadURL();
            try {
                // On IOException the exception is printed and data stays null.
                data = downloadURL.readUrl(Customer_urls.BASE_URL + "getAllCategoryList.php");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // With no response, setSuggestContent and showViews(true) never run, so the progress
            // indicator from getList stays visible.
            if (data == null) {
                return;
            }
            try {
                // Expects a JSON array whose objects each carry the string fields "category_name"
                // and "image_url".
                JSONArray jsonArray = new JSONArray(data);
                for (int i=0;i<jsonArray.length();i++){
                    String category_name = jsonArray.getJSONObject(i).getString("category_name");
                    String image_url = jsonArray.getJSONObject(i).getString("image_url");
                    // Entries are appended to whatever arrayList already holds, in server order,
                    // which is the order setSuggestContent fills slots.
                    arrayList.add(new ModelSuggestList(category_name,image_url));

                }
                setSuggestContent();
            } catch (JSONException e) {
                // On malformed JSON, entries parsed before the error stay in arrayList, but the
                // grid is not built.
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so this activity's layout inflation passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
