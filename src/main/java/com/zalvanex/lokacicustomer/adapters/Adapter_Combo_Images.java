/*
 * Loads a list of image strings into rows of combo_images_layout. Glide puts the string at each
 * position into that row's combo_img view, and there is one row per list entry.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;

import java.util.ArrayList;

public class Adapter_Combo_Images extends RecyclerView.Adapter<Adapter_Combo_Images.ComboImagesViewHolder> {
    /**
     * The constructor replaces this with the caller's list reference, so the row count follows
     * that list.
     */
    private ArrayList<String> arrayList=new ArrayList<>();
    private Context context;

    public Adapter_Combo_Images(ArrayList<String> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ComboImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.combo_images_layout,parent,false);
        return new ComboImagesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ComboImagesViewHolder holder, int position) {
         // Glide replaces any request already bound to this ImageView, so a reused row shows the
         // new image rather than the old one.
         Glide.with(context).load(arrayList.get(position)).into(holder.combo_img);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ComboImagesViewHolder extends RecyclerView.ViewHolder{
        private ImageView combo_img;
        public ComboImagesViewHolder(@NonNull View itemView) {
            super(itemView);
            combo_img=itemView.findViewById(R.id.combo_img);

        }
    }
}
