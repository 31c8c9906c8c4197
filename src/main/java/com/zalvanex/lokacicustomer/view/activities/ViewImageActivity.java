/*
 * Shows a swipeable gallery of images in a ViewPager. The images come from blobs in the local
 * database when a "pos" extra is passed, or from a string list passed as the "list" extra. The
 * pager opens at the shared AppPreferences.position. The left and right arrow buttons page through
 * the images. Their visibility is recomputed whenever a page is selected, and view_hide_btn can
 * toggle them on request.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.CustomSwipeAdapter;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.DatabaseHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ViewImageActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ViewPager viewPager;
    ImageView right_btn, left_btn;
    CustomSwipeAdapter adapter;
    ArrayList<byte[]> byteArrayList = new ArrayList<>();
    int id = 0;
    ArrayList<String> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        context = ViewImageActivity.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        // The toolbar title depends only on whether a "promo" extra exists, not on its value.
        if (!getIntent().hasExtra("promo")) {
            txt_toolbar_title.setText(getResources().getString(R.string.reviews));
        } else {
            txt_toolbar_title.setText(getResources().getString(R.string.zalvanex));
        }

        Config.setUpToolbar(toolbar, "", context);
        viewPager = findViewById(R.id.viewPager);
        right_btn = findViewById(R.id.right_btn);
        left_btn = findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);


        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("pos") != null) {
                id = getIntent().getExtras().getInt("pos");
                DatabaseHelper dbHelper = new DatabaseHelper(context);

                // Column 1 of each row from viewData() is read as the image blob, in cursor order,
                // so blob page i is the i-th row returned.
                Cursor cursor = dbHelper.viewData();
                if (cursor.moveToFirst()) {
                    do {
                        byteArrayList.add(cursor.getBlob(1));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                dbHelper.close();
                adapter = new CustomSwipeAdapter(context, byteArrayList, null, this);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(AppPreferences.position);
            }
            // This is checked independently of "pos", so if both extras are present, the
            // string-list adapter set here is the one that stays on the pager.
            if (getIntent().getExtras().get("list")!=null){
                stringList = getIntent().getExtras().getStringArrayList("list");
                adapter = new CustomSwipeAdapter(context, null, stringList, this);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(AppPreferences.position);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                // The blob list is tested first, so in blob mode stringList is ignored. With 4
                // images, selecting page 3 hides the right arrow and selecting page 0 hides the
                // left one.
                if (byteArrayList.size() > 0) {
                    if (i == byteArrayList.size() - 1) {
                        right_btn.setVisibility(View.GONE);
                    } else right_btn.setVisibility(View.VISIBLE);
                } else if (stringList.size() > 0) {
                    if (i == stringList.size() - 1) {
                        right_btn.setVisibility(View.GONE);
                    } else right_btn.setVisibility(View.VISIBLE);
                }
                if (i == 0) {
                    left_btn.setVisibility(View.GONE);
                }else left_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This sets the initial arrow state, because onPageSelected only fires on later page
        // changes. A single image hides both arrows. Otherwise, starting at position 0 with 3
        // items shows only the right arrow.
        if (stringList.size()==1||byteArrayList.size()==1){
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }else {
            if (AppPreferences.position == 0) {
                left_btn.setVisibility(View.GONE);
                right_btn.setVisibility(View.VISIBLE);
            }else if (AppPreferences.position == byteArrayList.size()-1 || AppPreferences.position == stringList.size()-1){
                right_btn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The left arrow's visibility acts as the shown/hidden flag. When it is visible, both arrows
     * hide. Otherwise each arrow reappears unless the current page is already at that arrow's end.
     */
    public void view_hide_btn(){

        if (left_btn.getVisibility() == View.VISIBLE) {
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }else {
            if (viewPager.getCurrentItem() != 0) {
                left_btn.setVisibility(View.VISIBLE);
            }

            // last page index of whichever list is being shown
            int lastIndex = byteArrayList.size() > 0 ? byteArrayList.size() - 1 : stringList.size() - 1;
            if (viewPager.getCurrentItem() != lastIndex) {
                right_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                // arrowScroll moves one page in the given direction, which fires onPageSelected
                // and updates the arrows.
                viewPager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.right_btn:
                viewPager.arrowScroll(View.FOCUS_RIGHT);
                break;
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
