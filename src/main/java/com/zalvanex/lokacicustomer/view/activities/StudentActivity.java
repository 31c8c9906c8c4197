/*
 * Shows the vendors that give student offers to the user's college, plus a delayed banner while
 * the student account is not yet approved. onCreate sets up the toolbar and views, then
 * checkInternetStatus puts up the progress overlay and, when online, asks Customer_PostApi for the
 * list, passing this activity along. The list comes back through the public setList, which either
 * fills the RecyclerView or shows the empty layout. studentAccountActiveMessage then reads the
 * approval flag from the first list entry. showViews switches between the list and the progress
 * overlay, so the two are never shown together.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Student_Vender;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelStudentVenderList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class StudentActivity extends AppCompatActivity {

    Context context;

    RecyclerView recycler_view;
    public RelativeLayout empty_lay, isApproveView;
    RelativeLayout progressBar;
    private TextView tvEmpty;
    public TextView isApproveTxt;
    /**
     * Starts empty and is replaced by setList; studentAccountActiveMessage reads index 0, so it is
     * only reached after setList has stored a non-empty list.
     */
    private ArrayList<ModelStudentVenderList> arrayList = new ArrayList<>();
    private ImageView approveInfo;
    Animation slide_down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);

        context = this;
        Toolbar topToolbar = findViewById(R.id.toolbar);

        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Student Offers");
        Config.setUpToolbar(topToolbar, "Student Offers", context);
        // initViews has to run before checkInternetStatus, because that method uses progressBar
        // and recycler_view, which stay null until they are looked up here.
        initViews();
        checkInternetStatus();
    }

    private void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);
        empty_lay = findViewById(R.id.empty_lay);
        tvEmpty = findViewById(R.id.tvEmpty);
        isApproveTxt = findViewById(R.id.isApproveTxt);
        isApproveView = findViewById(R.id.isApproveView);
        approveInfo = findViewById(R.id.approveInfo);


        // The empty message starts hidden; only the empty branch of setList makes it visible.
        empty_lay.setVisibility(View.GONE);

        approveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact number comes from the "zalvanex_contact" preference. If it is not
                // stored, the "" default leaves the message ending with no number.
                showInfo("Your student account will be activated after verification process. For instant approval call " + Config.getFCMSharedPreferences(context, "zalvanex_contact", ""));
            }
        });

        slide_down = AnimationUtils.loadAnimation(context,
                R.anim.slide_down);
    }

    /**
     * Builds a new dialog on each call. With both outside-touch and back cancelling turned off,
     * the done button is the only way to close it.
     */
    private void showInfo(String s) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_student_info);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView doneBtn = dialog.findViewById(R.id.doneBtn);
        ImageView infoIcon = dialog.findViewById(R.id.infoIcon);
        infoIcon.setImageResource(R.drawable.ic_info_black);
        message.setText(s);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * showViews(false) already turns the overlay on, so the next line only repeats that. When
     * offline, only a toast appears and the progress overlay stays on screen.
     */
    private void checkInternetStatus() {
        showViews(false);
        progressBar.setVisibility(View.VISIBLE);
        if (Config.isOnline(context)) {
            getList();
        } else {
            Toast.makeText(context, "No internet connection !", Toast.LENGTH_SHORT).show();
        }
    }

    private void getList() {
        // The activity itself is passed along, which gives the helper access to public members
        // such as setList and showViews.
        Customer_PostApi.getStudentVendorList(context, this);
    }


    /**
     * A null list would throw at size(). For a non-empty list, each call builds a new layout
     * manager and adapter, then checks approval. For an empty list, it hides the list and shows
     * the no-vendors message.
     */
    public void setList(ArrayList<ModelStudentVenderList> arrayList) {
        this.arrayList = arrayList;
        if (arrayList.size() > 0) {
            recycler_view.setLayoutManager(new LinearLayoutManager(this));
            Adapter_Student_Vender adapter_student_vender = new Adapter_Student_Vender(arrayList, context);
            recycler_view.setAdapter(adapter_student_vender);
            showViews(true);
            studentAccountActiveMessage();
        } else {
            // showViews(false) turns the progress overlay back on, so it is hidden again below;
            // without that, the spinner would sit over the empty message.
            showViews(false);
            tvEmpty.setText("Sorry , no vendors is providing student offers to your college !");
            empty_lay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first vendor's flag is checked, compared as the text "0". Any other value, such as
     * "1", hides the banner at once. For "0", the banner appears 1200 ms later through a Handler
     * bound to the calling thread's looper.
     */
    public void studentAccountActiveMessage() {
        if (arrayList.get(0).getIsApprove().equals("0")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isApproveTxt.setText("Student account not activated yet!");
                    isApproveView.setVisibility(View.VISIBLE);
                }
            }, 1200);

        } else isApproveView.setVisibility(View.GONE);
    }


    /**
     * The list and the progress overlay are always set opposite to each other, so one call moves
     * the screen between its loading and its loaded state.
     */
    public void showViews(boolean show) {
        if (show) {
            recycler_view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returning true reports the up action as handled once Config.finishActivity has closed the
     * screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }
}
