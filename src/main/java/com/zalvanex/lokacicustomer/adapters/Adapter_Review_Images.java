/*
 * Shows thumbnails of the photos picked for a review, each with a delete button, and keeps a local
 * database and the host AddReviewFragment in step when a photo is removed. Tapping a thumbnail
 * opens ViewImageActivity at that index. Tapping delete opens a confirmation dialog. Confirming
 * deletes the row by its id through DatabaseHelper and removes the photo from the list shared with
 * the caller. It then updates the list view and, once the last photo is gone, asks the fragment to
 * show its add-photo prompt.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.Model_Images;
import com.zalvanex.lokacicustomer.util.DatabaseHelper;
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity;
import com.zalvanex.lokacicustomer.view.fragments.AddReviewFragment;

import java.util.ArrayList;

public class Adapter_Review_Images extends RecyclerView.Adapter<Adapter_Review_Images.ReviewImagesViewHolder> {
    ArrayList<Model_Images> arrayList = new ArrayList<>();
    Context context;
    /**
     * Built from the adapter's context in the constructor and used only to delete a photo's stored
     * row.
     */
    DatabaseHelper databaseHelper;
    AddReviewFragment addReviewFragment;

    public Adapter_Review_Images(ArrayList<Model_Images> ArrayList, Context context, AddReviewFragment addReviewFragment) {
        this.arrayList = ArrayList;
        this.context = context;
        this.addReviewFragment=addReviewFragment;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public ReviewImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_image_layout, parent, false);
        return new ReviewImagesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewImagesViewHolder holder, final int position) {
        final Model_Images model_images = arrayList.get(position);
        // The bitmap is kept in the model and set directly, without going through an image-loading
        // library.
        holder.review_image.setImageBitmap(model_images.getImage());

        holder.deletImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("Are you sure you want to remove this image?", context, position);
            }
        });

        holder.review_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ViewImageActivity needs "pos" to show the picked photos, and opens at the static
                // AppPreferences.position, so it must be set before startActivity.
                intent.putExtra("pos", position);
                AppPreferences.position = position;
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds a modal dialog that only its two buttons can close, since both touching outside and
     * the back key are turned off. post is the list index to delete. The dialog uses the context
     * parameter, while the deletion uses the adapter's own list and database.
     */
    public void showMessage(String message, Context context, int post) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.review_photo_delete_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvDialogTitlee = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvTitlee = dialog.findViewById(R.id.tvTitle);
        final TextView tvCanceel = dialog.findViewById(R.id.tvCancel);
        final TextView tvDeleete = dialog.findViewById(R.id.tvDelete);

        tvDialogTitlee.setText("Confirm Delete");
        tvTitlee.setText(message);

        tvDeleete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of steps matters. The id is read before the item leaves the list, and
                // the list shrinks before notifyItemRemoved, so the view's item count matches. For
                // example, with 4 photos and post 1, items 2 and 3 shift to 1 and 2, and the range
                // update covers 3 - 1 = 2 rows.
                databaseHelper.deleteData(String.valueOf(arrayList.get(post).getId()));
                arrayList.remove(post);
                notifyItemRemoved(post);
                notifyItemRangeChanged(post, arrayList.size() - post);
                // The rows after it are bound again, so their taps take their new positions.
                dialog.dismiss();
                // Only the delete that empties the list notifies the fragment, passing true.
                if(arrayList.size()==0)
                {
                    addReviewFragment.showAddPhotoTxt(true);
                }
            }
        });

        // Cancel only closes the dialog; the list and the database are left as they were.
        tvCanceel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ReviewImagesViewHolder extends RecyclerView.ViewHolder {
        private ImageView review_image;
        private ImageView deletImage;

        public ReviewImagesViewHolder(View itemView) {
            super(itemView);
            review_image = (ImageView) itemView.findViewById(R.id.review_image);
            deletImage = (ImageView) itemView.findViewById(R.id.deletImage);
        }
    }
}
