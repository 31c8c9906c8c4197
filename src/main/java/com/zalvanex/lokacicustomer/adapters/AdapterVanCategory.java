/*
 * Fills a RecyclerView with van categories, each row showing a name and a circular image loaded
 * with Glide. Every row's button calls the same showVanTimeSlot() on the owning
 * VanCategoryFragment, and no category data is passed along. A slide-in animation runs only for
 * rows bound at a position higher than any animated before, tracked in the adapter-wide prevPos
 * field.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelVanCategoryList;
import com.zalvanex.lokacicustomer.view.fragments.VanCategoryFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterVanCategory extends RecyclerView.Adapter<AdapterVanCategory.VanCategoryViewHolder> {

    private Context context;
    private ArrayList<ModelVanCategoryList> modelCategoryLists = new ArrayList<>();

    /**
     * Highest position animated so far; it is shared by all rows and never reset, even when the
     * data changes.
     */
    private int prevPos = 0;

    VanCategoryFragment vanCategoryFragment;

    public AdapterVanCategory(ArrayList<ModelVanCategoryList> modelCategoryLists, Context context, VanCategoryFragment vanCategoryFragment) {
        this.modelCategoryLists = modelCategoryLists;
        this.context = context;

        this.vanCategoryFragment = vanCategoryFragment;

    }

    @NonNull
    @Override
    public VanCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new VanCategoryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull VanCategoryViewHolder holder, int position) {

        ModelVanCategoryList categoryList = modelCategoryLists.get(position);

        // A trailing newline is appended to every category name before display.
        holder.catTxt.setText(categoryList.getCategory_name() + "\n");

        Glide.with(context)
                .load(categoryList.getImage_url())
                .into(holder.catImage);

        // The listener ignores which category was tapped; every row triggers the same fragment
        // call.
        holder.catBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vanCategoryFragment.showVanTimeSlot();
            }
        });

        // Starting from 0, binding positions 0, 1, 2, 3 animates rows 1, 2 and 3 and leaves
        // prevPos at 3; scrolling back to row 1 gives 1 > 3 false, so no animation. Row 0 never
        // animates.
        if (position > prevPos) {
            //Animate

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideh);
            holder.itemView.startAnimation(animation);
            prevPos = position;

        }

    }

    @Override
    public int getItemCount() {
        return modelCategoryLists.size();
    }

    public class VanCategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView catTxt;
        private CircleImageView catImage;
        private RelativeLayout catBtn;

        public VanCategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            catTxt = itemView.findViewById(R.id.catTxt);
            catImage = itemView.findViewById(R.id.catImage);
            catBtn = itemView.findViewById(R.id.catBtn);

        }
    }
}
