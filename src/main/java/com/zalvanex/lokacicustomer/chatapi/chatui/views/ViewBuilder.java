/*
 * Default ViewBuilderInterface that returns a new ItemRecvView or ItemSentView for the given
 * Context on each call.
 */
package com.zalvanex.lokacicustomer.chatapi.chatui.views;

import android.content.Context;

public class ViewBuilder implements ViewBuilderInterface {

    @Override
    public MessageView buildRecvView(Context context) {
        return new ItemRecvView(context);
    }

    @Override
    public MessageView buildSentView(Context context) {
        return new ItemSentView(context);
    }

}
