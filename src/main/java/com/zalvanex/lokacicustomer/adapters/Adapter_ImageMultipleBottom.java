/*
 * Shows a strip of thumbnails, one per slider item, and marks the selected one by hiding the
 * overlay on that row alone. prevPos holds the selected index. A tap on a different thumbnail
 * tells the hosting ImageMultipleActivity to move to that page, stores the index and rebinds every
 * row. updateView lets the activity push a selection made elsewhere. The context must be an
 * ImageMultipleActivity, because the tap handler casts it.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList;
import com.zalvanex.lokacicustomer.view.activities.ImageMultipleActivity;

import java.util.ArrayList;

public class Adapter_ImageMultipleBottom
        extends RecyclerView.Adapter<Adapter_ImageMultipleBottom.ImageMultipleBottomViewHolder> {

    private ArrayList<ModelDashboardSliderList> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Index of the highlighted thumbnail, starting at the first item.
     */
    private int prevPos = 0;

    public Adapter_ImageMultipleBottom(ArrayList<ModelDashboardSliderList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ImageMultipleBottomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.image_multiple_item, viewGroup, false);
        return new ImageMultipleBottomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageMultipleBottomViewHolder imageMultipleBottomViewHolder,
                                 final int i) {
        Glide.with(context).load(arrayList.get(i).getImage_url()).into(imageMultipleBottomViewHolder.image_view);
        imageMultipleBottomViewHolder.image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the thumbnail that is already selected does nothing, so the activity is
                // not asked to move to the page it already shows.
                if (prevPos != i) {
                    ((ImageMultipleActivity) context).setCurrentItem(i);
                    prevPos = i;
                    // A full rebind is needed because two rows change: the old selection gets its
                    // overlay back and the new one loses it.
                    notifyDataSetChanged();
                }
            }
        });

        // Both branches set visibility because recycled holders keep the previous row's state.
        // Without the else branch, a reused view could stay unshaded.
        if (prevPos == i) {
            imageMultipleBottomViewHolder.overlay_view.setVisibility(View.GONE);
        } else {
            imageMultipleBottomViewHolder.overlay_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs the selection from outside without calling back into the activity. For example,
     * updateView(3) leaves row 3 as the only row without an overlay.
     */
    public void updateView(int pos) {
        prevPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ImageMultipleBottomViewHolder extends RecyclerView.ViewHolder {
        private LoaderImageView image_view;
        private RelativeLayout image_layout;
        private RelativeLayout overlay_view;

        public ImageMultipleBottomViewHolder(View itemView) {
            super(itemView);
            image_view = (LoaderImageView) itemView.findViewById(R.id.image_view);
            image_layout = (RelativeLayout) itemView.findViewById(R.id.image_layout);
            overlay_view = (RelativeLayout) itemView.findViewById(R.id.overlay_layout);
        }
    }
}
