/*
 * Shows student-discount vendors in a RecyclerView, one row per ModelStudentVenderList, with a
 * Glide-loaded image, company name, address and an offer label. Rows are bound by position from
 * the list given to the constructor, and getItemCount reports that list's size. Tapping a row's
 * offer area first checks connectivity through Config.isOnline. An approved vendor then opens
 * SearchActivity with the vendor's details as extras; otherwise the hosting StudentActivity's
 * isApproveView is shown.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelStudentVenderList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.SearchActivity;
import com.zalvanex.lokacicustomer.view.activities.StudentActivity;

import java.util.ArrayList;

public class Adapter_Student_Vender extends RecyclerView.Adapter<Adapter_Student_Vender.StudentVenderViewHolder> {
    private Context context;
    /**
     * The empty list is only a default: the constructor replaces it with the caller's list, which
     * is stored by reference, not copied.
     */
    private ArrayList<ModelStudentVenderList> studentVenderLists = new ArrayList<ModelStudentVenderList>();

    public Adapter_Student_Vender(ArrayList<ModelStudentVenderList> studentVenderLists, Context context) {
        this.studentVenderLists = studentVenderLists;
        this.context = context;
    }

    @NonNull
    @Override
    public StudentVenderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.student_vender_layout, viewGroup, false);
        return new StudentVenderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentVenderViewHolder studentVenderViewHolder, final int position) {
        // Declared final so the click listener below can capture this row's model.
        final ModelStudentVenderList modelStudentVenderList = studentVenderLists.get(position);

        Glide.with(context).load(modelStudentVenderList.getVender_image()).into(studentVenderViewHolder.img);
        studentVenderViewHolder.vendor_name.setText(modelStudentVenderList.getCompany_name());
        studentVenderViewHolder.vendor_address.setText(modelStudentVenderList.getAddress());
        // The offer value is shown as given, e.g. a student offer of "20" reads "Upto 20% Off".
        studentVenderViewHolder.student_offer.setText("Upto " + modelStudentVenderList.getStudent_offer() + "% Off");

        studentVenderViewHolder.student_offer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, only a short "No Internet Connection !" toast appears and nothing
                // else happens.
                if (Config.isOnline(context)) {
                    // Any value other than "0" opens the search screen; exactly "0" takes the else
                    // branch, which casts the context to StudentActivity, so the adapter must be
                    // built with that activity whenever such a row can be tapped. getIsApprove
                    // must not return null, since equals is called on it.
                    if (!modelStudentVenderList.getIsApprove().equals("0")) {
                        Intent i = new Intent(context, SearchActivity.class);
                        // NEW_TASK lets startActivity run from the stored Context even when that
                        // Context is not an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The receiving screen must read these extras back under these exact key
                        // strings.
                        i.putExtra("brand_ID", modelStudentVenderList.getBrand_ID());
                        i.putExtra("vender_email", modelStudentVenderList.getVender_email());
                        i.putExtra("student_offer", modelStudentVenderList.getStudent_offer());
                        i.putExtra("vender_name", modelStudentVenderList.getCompany_name());
                        i.putExtra("vender_address", modelStudentVenderList.getAddress());

                        context.startActivity(i);
                    } else {
                        ((StudentActivity) context).isApproveView.setVisibility(View.GONE);
                        ((StudentActivity) context).isApproveView.setVisibility(View.VISIBLE);

                    }
                } else {
                    Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return studentVenderLists.size();
    }

    public class StudentVenderViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView vendor_name;
        private TextView vendor_address;
        private TextView student_offer;
        private RelativeLayout student_offer_view;

        /**
         * Views are looked up once per holder, so each later bind reuses the references instead of
         * searching the layout again.
         */
        public StudentVenderViewHolder(@NonNull View v) {
            super(v);
            img = v.findViewById(R.id.img);
            vendor_name = v.findViewById(R.id.vendor_name);
            vendor_address = v.findViewById(R.id.vendor_address);
            student_offer = v.findViewById(R.id.student_offer);
            student_offer_view = v.findViewById(R.id.student_offer_view);

        }
    }
}
