/*
 * A compound chat view that inflates R.layout.chat_view into itself and wires a ListView to a
 * ChatViewListAdapter. A send click trims the input and wraps it as a SENT ChatMessage stamped
 * with the current time, then offers it to the OnSentMessageListener. Only when the listener
 * returns true is the message appended to the list and the field cleared. Messages from the other
 * side come in through addMessage, called by the owner.
 */
package com.zalvanex.lokacicustomer.chatapi.chatui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.chatapi.chatui.models.ChatMessage;

/**
 * Chat screen: the message list, the "is typing" label and the input bar with its send button.
 */
public class ChatView extends RelativeLayout {

    /**
     * Returning false leaves the typed text in the field and the list unchanged.
     */
    public interface OnSentMessageListener {
        /** Returns true when the message should be added to the list right away. */
        boolean sendMessage(ChatMessage chatMessage);
    }

    private final EditText inputEditText;
    private final TextView tv_type;
    private final ChatViewListAdapter chatViewListAdapter;
    private OnSentMessageListener onSentMessageListener;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.chat_view, this, true);
        inputEditText = findViewById(R.id.input_edit_text);
        tv_type = findViewById(R.id.tv_type);
        chatViewListAdapter = new ChatViewListAdapter(context);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(chatViewListAdapter);
        ImageButton sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEditText.getText().toString().trim();
                // Input that trims to empty (for example "   "), or a missing listener, makes the
                // click do nothing.
                if (text.isEmpty() || onSentMessageListener == null) return;
                // Own messages carry a null sender; the list adapter shows a sender only for
                // received messages.
                ChatMessage chatMessage = new ChatMessage(text, System.currentTimeMillis(), ChatMessage.Type.SENT, null);
                if (onSentMessageListener.sendMessage(chatMessage)) {
                    addMessage(chatMessage);
                    inputEditText.setText("");
                }
            }
        });
    }

    public void setOnSentMessageListener(OnSentMessageListener onSentMessageListener) {
        this.onSentMessageListener = onSentMessageListener;
    }

    /**
     * The adapter appends the message and notifies the ListView to redraw.
     */
    public void addMessage(ChatMessage chatMessage) {
        chatViewListAdapter.addMessage(chatMessage);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public TextView getTv_type() {
        return tv_type;
    }

    public ChatViewListAdapter getChatViewListAdapter() {
        return chatViewListAdapter;
    }
}
