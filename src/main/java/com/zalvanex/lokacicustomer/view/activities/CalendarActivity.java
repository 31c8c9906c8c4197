/*
 * Keeps the last date the user picks in a Calendar and, when Done is pressed, formats it and
 * returns it to the caller as the result.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.util.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Date picker for SearchActivity. Returns result code 101 with "date" as weekday-dd-MM-yyyy, the
 * layout SearchActivity splits on "-".
 */
public class CalendarActivity extends AppCompatActivity {
    Context context;
    /**
     * Starts at the current moment, so pressing Done without touching the calendar returns today.
     */
    final Calendar selected = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_select_date);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        CalendarView calendarView = findViewById(R.id.calendarView);
        // Bookings cannot be made for past days.
        calendarView.setMinDate(System.currentTimeMillis() - 1000);
        // CalendarView reports months zero-based like Calendar, so the values go in unchanged.
        // Only year, month and day are replaced, keeping the time of day from creation.
        calendarView.setOnDateChangeListener((view, year, month, day) -> selected.set(year, month, day));
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            Intent data = new Intent();
            // The weekday name follows the device locale, while day and month are always two
            // digits, so splitting on "-" yields four parts.
            data.putExtra("date", new SimpleDateFormat("EEEE-dd-MM-yyyy", Locale.getDefault()).format(selected.getTime()));
            // Uses the custom result code 101 rather than RESULT_OK, so the caller must check for
            // 101.
            setResult(101, data);
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
