/*
 * Collects a rating, title, comment and up to MAX_IMAGES photos for every service of one order.
 * Each picked photo is downscaled, stored as JPEG bytes in DatabaseHelper and also kept as a
 * Bitmap in images, which the horizontal adapter shows. The stored rows are wiped each time the
 * view is created. On submit the bitmaps are encoded again as Base64 into image1 to image5, and
 * everything goes to Customer_PostApi.addRating. The host must set jsonObject,
 * modelReviewDetailLists and orderno before the view is built.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Review_Images;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelReviewDetailList;
import com.zalvanex.lokacicustomer.models.Model_Images;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.DatabaseHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Review form of ReviewList_Activity, which sets jsonObject (the order), modelReviewDetailLists
 * (its services) and orderno before showing it. Photos are kept in DatabaseHelper so that
 * ViewImageActivity can page through them; submit goes through Customer_PostApi.addRating.
 */
public class AddReviewFragment extends Fragment {
    /**
     * PICK_IMAGE tags the chooser result. MAX_IMAGES limits both how many photos can be picked and
     * how many image fields are sent.
     */
    static final int PICK_IMAGE = 301, MAX_IMAGES = 5;
    public JSONObject jsonObject;
    public ArrayList<ModelReviewDetailList> modelReviewDetailLists = new ArrayList<>();
    public String orderno = "";

    Context context;
    DatabaseHelper databaseHelper;
    RatingBar ratingBar;
    EditText etTitle, etComment;
    TextView tvAddPhoto;
    /**
     * The adapter holds this same list, so adding here and notifying the adapter updates the strip
     * without a new adapter.
     */
    final ArrayList<Model_Images> images = new ArrayList<>();
    Adapter_Review_Images imagesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_review, container, false);
        context = getActivity();
        databaseHelper = new DatabaseHelper(context);
        // Runs on every view creation, before any photo of this review is picked.
        clearStoredImages();

        TextView tvCompany = view.findViewById(R.id.tvCompanyName);
        // A null order leaves the company name blank instead of failing.
        tvCompany.setText(jsonObject != null ? jsonObject.optString("company_name") : "");
        // One review covers every service of the order.
        StringBuilder names = new StringBuilder();
        // For example, "Haircut" and "Facial" are shown as "Haircut, Facial".
        for (ModelReviewDetailList item : modelReviewDetailLists) {
            if (names.length() > 0) names.append(", ");
            names.append(item.getSubcategory_name());
        }
        ((TextView) view.findViewById(R.id.tvServices)).setText(names);

        ratingBar = view.findViewById(R.id.ratingBar);
        etTitle = view.findViewById(R.id.etTitle);
        etComment = view.findViewById(R.id.etComment);
        tvAddPhoto = view.findViewById(R.id.tvAddPhoto);
        RecyclerView rvImages = view.findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        imagesAdapter = new Adapter_Review_Images(images, context, this);
        rvImages.setAdapter(imagesAdapter);

        view.findViewById(R.id.btnAddPhoto).setOnClickListener(v -> pickImage());
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        showAddPhotoTxt(true);
        return view;
    }

    /** Photos of an earlier, unsent review must not show up in this one. */
    private void clearStoredImages() {
        // The ids are collected first and deleted only after the cursor is closed, so no row is
        // removed while the cursor is still reading the table. Column 0 is used as the row id.
        Cursor cursor = databaseHelper.viewData();
        ArrayList<String> ids = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) ids.add(cursor.getString(0));
            cursor.close();
        }
        for (String id : ids) databaseHelper.deleteData(id);
    }

    public void showAddPhotoTxt(boolean show) {
        tvAddPhoto.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void pickImage() {
        // Once five photos are listed, further picks stop here with a toast.
        if (images.size() >= MAX_IMAGES) {
            Config.toastShow(getString(R.string.scr_max_photos, MAX_IMAGES), context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // ReviewList_Activity hands every result to its fragments.
        requireActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.scr_add_photo)), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host forwards every result, so other request codes, a cancel and an empty pick are
        // all ignored.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return;
            // The longest side is capped at 800 pixels and smaller images are never enlarged.
            // 1600x1200 gives a scale of 0.5 and becomes 800x600, while 400x300 gives min(1, 2) =
            // 1 and stays as it is.
            float scale = Math.min(1f, 800f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // The returned row id is narrowed to int for Model_Images and ties the listed photo to
            // its stored row.
            long id = databaseHelper.insertData(out.toByteArray());
            images.add(new Model_Images((int) id, bitmap));
            imagesAdapter.notifyItemInserted(images.size() - 1);
            showAddPhotoTxt(false);
        } catch (Exception e) {
            Config.toastShow(getString(R.string.scr_photo_failed), context);
        }
    }

    /**
     * The title is optional. Services, a non-zero rating, a comment and a connection are required,
     * checked in that order, and only the first failure is reported.
     */
    private void submit() {
        String title = etTitle.getText().toString().trim();
        String comment = etComment.getText().toString().trim();
        if (modelReviewDetailLists.isEmpty()) {
            Config.alertBox("No service to review !!", context);
        } else if (ratingBar.getRating() == 0) {
            Config.alertBox("Please give a rating !!", context);
        } else if (comment.isEmpty()) {
            Config.alertBox("Please write your review !!", context);
        } else if (!Config.isOnline(context)) {
            Config.toastShow("No Internet Connection !! Try Again", context);
        } else {
            // The ids are joined with bare commas, so services 12 and 15 are sent as "12,15".
            StringBuilder ids = new StringBuilder();
            for (ModelReviewDetailList item : modelReviewDetailLists) {
                if (ids.length() > 0) ids.append(",");
                ids.append(item.getSubcategory_ID());
            }
            Map<String, String> params = new HashMap<>();
            params.put("User_email", Config.getSharedPreferences(context, "User_email", ""));
            params.put("orderno", orderno);
            params.put("subcategory_ID", ids.toString());
            // The float rating is sent as text, so four stars become "4.0".
            params.put("rating", String.valueOf(ratingBar.getRating()));
            params.put("title", title);
            params.put("comment", comment);
            // All five fields are always sent. With two photos, image1 and image2 hold Base64 text
            // and image3 to image5 are empty strings.
            for (int i = 0; i < MAX_IMAGES; i++) {
                params.put("image" + (i + 1), i < images.size() ? encode(images.get(i).getImage()) : "");
            }
            Customer_PostApi.addRating(context, params);
        }
    }

    /**
     * NO_WRAP keeps the Base64 text on one line, so the form value holds no line breaks.
     */
    private static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
