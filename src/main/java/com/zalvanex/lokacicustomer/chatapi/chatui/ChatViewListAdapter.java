/*
 * Keeps chat messages in the order they were added and builds one row per message through
 * ViewBuilder: a sent view for SENT, a received view for every other type. The two view types make
 * ListView recycle a row only for a message of the same kind, so the cast convertView always
 * matches the side being drawn. Each row gets the text, the time formatted in the device locale,
 * and, for received messages, the sender when one is set.
 */
package com.zalvanex.lokacicustomer.chatapi.chatui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvanex.lokacicustomer.chatapi.chatui.models.ChatMessage;
import com.zalvanex.lokacicustomer.chatapi.chatui.views.MessageView;
import com.zalvanex.lokacicustomer.chatapi.chatui.views.ViewBuilder;
import com.zalvanex.lokacicustomer.chatapi.chatui.views.ViewBuilderInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the chat list: sent messages on the right, received ones (with their sender) on the left.
 */
public class ChatViewListAdapter extends BaseAdapter {

    private final Context context;
    private final ViewBuilderInterface viewBuilder = new ViewBuilder();
    private final ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Formats the day, the short month name, and then 12-hour time with an AM/PM marker, using the
     * default locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());

    public ChatViewListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list. Changes made through it do not call notifyDataSetChanged, so the
     * ListView is not told about them.
     */
    public ArrayList<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void addMessage(ChatMessage chatMessage) {
        chatMessages.add(chatMessage);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for SENT and 1 for anything else; the values must stay below the 2 returned by
        // getViewTypeCount.
        return chatMessages.get(position).getType() == ChatMessage.Type.SENT ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = chatMessages.get(position);
        boolean sent = chatMessage.getType() == ChatMessage.Type.SENT;
        // ListView only passes back a convertView of the same view type, so a reused view is
        // already the correct sent or received kind.
        MessageView messageView = (MessageView) convertView;
        if (messageView == null) {
            messageView = sent ? viewBuilder.buildSentView(context) : viewBuilder.buildRecvView(context);
        }
        messageView.setMessage(chatMessage.getMessage());
        messageView.setTimestamp(timeFormat.format(new Date(chatMessage.getTimestamp())));
        // The sender is set only for received messages that carry one.
        if (!sent && chatMessage.getSender() != null) messageView.setSender(chatMessage.getSender());
        return messageView;
    }
}
