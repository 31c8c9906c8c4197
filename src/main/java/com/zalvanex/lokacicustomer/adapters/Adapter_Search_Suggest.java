/*
 * Shows search suggestion strings as RecyclerView rows, and each row has two actions. Tapping the
 * text opens SearchResultActivity with that text as the "search" extra and hides the soft
 * keyboard. Tapping the button copies the text into the owning SearchAllActivity's searchEdit
 * field and puts the cursor at its end. The adapter keeps the caller's list rather than a copy, so
 * later edits to that list show once the adapter is told to refresh.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.SearchAllActivity;
import com.zalvanex.lokacicustomer.view.activities.SearchResultActivity;

import java.util.ArrayList;

public class Adapter_Search_Suggest extends RecyclerView.Adapter<Adapter_Search_Suggest.SearchSuggestViewHolder> {

    /**
     * The suggestions, one per row, in list order; getItemCount reports this list's size.
     */
    private ArrayList<String> arrayList;
    private Context context;
    SearchAllActivity searchAllActivity;
    /**
     * Fetched once in the constructor and shared by every row's text listener to dismiss the
     * keyboard.
     */
    InputMethodManager imm;

    public Adapter_Search_Suggest(ArrayList<String> arrayList, Context context, SearchAllActivity searchAllActivity) {
        this.arrayList = arrayList;
        this.context = context;
        this.searchAllActivity = searchAllActivity;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @NonNull
    @Override
    public SearchSuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggest_layout, parent, false);
        return new SearchSuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSuggestViewHolder holder, int position) {
        holder.suggest_txt.setText(arrayList.get(position));
        holder.suggest_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose text is empty ignores taps; the button listener makes the same
                // check.
                if (!holder.suggest_txt.getText().toString().equals("")) {
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    // NEW_TASK lets startActivity work even when context is not an Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // getText returns a CharSequence, so the extra is stored as a CharSequence,
                    // not a String.
                    intent.putExtra("search", holder.suggest_txt.getText());
                    context.startActivity(intent);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        holder.suggest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.suggest_txt.getText().toString().equals("")) {
                    searchAllActivity.searchEdit.setText(holder.suggest_txt.getText());
                    // With the cursor after the last character, the user can keep typing onto the
                    // copied suggestion.
                    searchAllActivity.searchEdit.setSelection(searchAllActivity.searchEdit.getText().length());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's text and button once, so each bind reuses them without searching the view
     * tree again.
     */
    public class SearchSuggestViewHolder extends RecyclerView.ViewHolder {

        private TextView suggest_txt;
        private ImageView suggest_btn;

        public SearchSuggestViewHolder(View itemView) {
            super(itemView);

            suggest_txt = itemView.findViewById(R.id.suggest_txt);
            suggest_btn = itemView.findViewById(R.id.suggest_btn);
        }
    }
}
