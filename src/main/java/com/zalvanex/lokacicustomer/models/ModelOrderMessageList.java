package com.zalvanex.lokacicustomer.models;

import org.json.JSONObject;

/**
 * A vendor message on an order, e.g. a postpone request with its proposed time.
 */
public class ModelOrderMessageList {

    private String title, message, postpone_time;

    public ModelOrderMessageList(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        message = jsonObject.optString("message");
        postpone_time = jsonObject.optString("postpone_time");
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPostpone_time() {
        return postpone_time;
    }
}
