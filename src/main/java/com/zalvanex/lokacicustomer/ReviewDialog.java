/*
 * Shows the activity_review_dialog layout as this activity's content when it is created, with no
 * further setup.
 */
package com.zalvanex.lokacicustomer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReviewDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_dialog);
    }

}
