/*
 * Factory contract supplying MessageView rows for received and sent chat messages.
 */
package com.zalvanex.lokacicustomer.chatapi.chatui.views;

import android.content.Context;

public interface ViewBuilderInterface {

    MessageView buildRecvView(Context context);

    MessageView buildSentView(Context context);

}
