/*
 * Abstract chat message row on a FrameLayout: subclasses supply the layout and the elevation,
 * background, message and timestamp setters, while this base class shows the sender label it finds
 * among its children.
 */
package com.zalvanex.lokacicustomer.chatapi.chatui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;

abstract public  class MessageView extends FrameLayout{

    private TextView senderTextView;

    /**
     * The sender TextView is looked up by id once and then cached, so the subclass layout must
     * already hold sender_text_view or the next line throws on a null view.
     */
    public void setSender(String sender) {
        if (senderTextView == null) {
            this.senderTextView = (TextView) findViewById(R.id.sender_text_view);
        }
        senderTextView.setVisibility(VISIBLE);
        senderTextView.setText(sender);
    }

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public abstract void setElevation(float elevation);
    public abstract void setBackground(int shape);
    public abstract void setMessage(String message);
    public abstract void setTimestamp(String timestampDateTime);


}
