/*
 * A sent-message row that inflates R.layout.chat_item_sent into itself and routes MessageView's
 * setters to a CardView bubble and its two text fields.
 */
package com.zalvanex.lokacicustomer.chatapi.chatui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalvanex.lokacicustomer.R;

/**
 * Bubble of a message the user sent, shown on the right.
 */
public class ItemSentView extends MessageView {

    private final CardView bubble;
    private final TextView messageTextView;
    private final TextView timestampTextView;

    public ItemSentView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.chat_item_sent, this, true);
        bubble = findViewById(R.id.bubble);
        messageTextView = findViewById(R.id.message_text_view);
        timestampTextView = findViewById(R.id.timestamp_text_view);
    }

    /**
     * Overrides View.setElevation so the card draws the shadow instead of the outer view.
     */
    @Override
    public void setElevation(float elevation) {
        bubble.setCardElevation(elevation);
    }

    @Override
    public void setBackground(int shape) {
        bubble.setCardBackgroundColor(shape);
    }

    @Override
    public void setMessage(String message) {
        messageTextView.setText(message);
    }

    /**
     * Receives text that is already formatted; for example, ChatViewListAdapter passes its
     * day-and-time string here.
     */
    @Override
    public void setTimestamp(String timestampDateTime) {
        timestampTextView.setText(timestampDateTime);
    }
}
