/*
 * Connects a support chat screen to Firebase locations and shows the messages and typing status
 * stored there. user_listener and admin_listner attach child listeners that turn pushed records
 * into RECEIVED or SENT rows on the bound ChatView and show or hide a typing label. chat_listner
 * binds the view, pushes outgoing text to user_reference, writes the user's typing state, and may
 * seed a first message. The fields chat_view and user_reference are shared by all callbacks, so
 * records that arrive before chat_listner runs are counted but not shown, and sends made before
 * user_listener runs are not pushed.
 */
package com.zalvanex.lokacicustomer.controllers

import android.content.Context
import android.os.AsyncTask
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.android.volley.toolbox.StringRequest
import com.firebase.client.ChildEventListener
import com.firebase.client.DataSnapshot
import com.firebase.client.Firebase
import com.firebase.client.FirebaseError
import com.zalvanex.lokacicustomer.chatapi.chatui.ChatView
import com.zalvanex.lokacicustomer.chatapi.chatui.models.ChatMessage
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_urls
import com.zalvanex.lokacicustomer.common.MySingleton
import java.util.Random
import org.json.JSONObject

class ChatSupportController(val ctx: Context) {
    /**
     * Overwritten by every added record with its stringified text, then checked before the record
     * is displayed.
     */
    var message: String = ""
    /**
     * Increments for every matched record, including ones whose text is filtered out, and
     * chat_listner compares it against 2.
     */
    var chat_count: Int = 0;
    var chat_view: ChatView? = null;
    var admin_reference: Firebase? = null;
    var user_reference: Firebase? = null;
    val random = Random()
    var rand_int1 = 0;
    /**
     * Stays true until the notify POST reports success, and it gates whether a send triggers
     * NotifyAdmin.
     */
    var isFirstMessage: Boolean = true;

    /**
     * The messageid of each added child decides its direction: with chat_admin_id "A7" and User_ID
     * "U3", "A7-U3" is shown as RECEIVED, "U3-A7" as SENT, and any other id is ignored.
     */
    fun user_listener(firebase: Firebase?) {
        user_reference = firebase;
        user_reference?.addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(p0: DataSnapshot?, p1: String?) {
                val userdata: Map<String, Any> = p0!!.getValue(Map::class.java) as Map<String, Any>
                val messageid = "${userdata["messageid"]}"

                if (messageid == AppPreferences.chat_admin_id + "-" + AppPreferences.User_ID) {
                    val messagedata = "${userdata["message"]}"
                    message = messagedata
                    var timestamp: Long = 0
                    // The timestamp stays 0 when the field is absent or "undefined"; otherwise its
                    // string form is parsed as a Long.
                    if (userdata["timestamp"] != null && "${userdata["timestamp"]}" != "undefined") timestamp = "${userdata["timestamp"]}".toLong()
                    // A missing message field stringifies to "null", so such records, along with
                    // empty or "undefined" text, are counted but not shown.
                    if (message != "null" && message != "" && message != "undefined") chat_view?.addMessage(ChatMessage(messagedata, timestamp, ChatMessage.Type.RECEIVED, AppPreferences.chat_user))
                    chat_count++
                } else if (messageid == AppPreferences.User_ID + "-" + AppPreferences.chat_admin_id) {
                    val messagedata = "${userdata["message"]}";
                    message = messagedata
                    var timestamp: Long = 0
                    if (userdata["timestamp"] != null && "${userdata["timestamp"]}" != "undefined") timestamp = "${userdata["timestamp"]}".toLong()
                    if (message != "null" && message != "" && message != "undefined") chat_view?.addMessage(ChatMessage(messagedata, timestamp, ChatMessage.Type.SENT, AppPreferences.chat_user))
                    chat_count++
                }
            }

            override fun onChildMoved(p0: DataSnapshot?, p1: String?) {
                TODO("not implemented")
            }

            override fun onCancelled(p0: FirebaseError?) {
                TODO("not implemented")
            }

            // Changes are used only for the typing indicator and only on admin-to-user records:
            // "0" hides the label, and any other value shows "<chat_admin> is typing...".
            override fun onChildChanged(p0: DataSnapshot?, p1: String?) {
                val userdata: Map<String, Any> = p0!!.getValue(Map::class.java) as Map<String, Any>
                val status = "${userdata["type_status_admin"]}"
                val msg_id = "${userdata["messageid"]}"

                if (msg_id == AppPreferences.chat_admin_id + "-" + AppPreferences.User_ID) {
                    if (status == "0") {
                        chat_view?.tv_type?.visibility = View.GONE
                    } else {
                        chat_view?.tv_type?.text = AppPreferences.chat_admin + " is typing..."
                        chat_view?.tv_type?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onChildRemoved(p0: DataSnapshot?) {
                TODO("not implemented")
            }
        })
    }

    /**
     * Unlike user_listener, there is no messageid filter here, so every added child becomes a
     * RECEIVED row labelled with chat_admin, and "undefined" text is not skipped.
     */
    fun admin_listner(firebase: Firebase?) {
        admin_reference = firebase;

        admin_reference?.addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(p0: DataSnapshot?, p1: String?) {
                val userdata: Map<String, Any> = p0!!.getValue(Map::class.java) as Map<String, Any>
                val status = "${userdata["message"]}"
                message = status
                var timestamp: Long = 0
                if (userdata["timestamp"] != null && "${userdata["timestamp"]}" != "undefined") timestamp = "${userdata["timestamp"]}".toLong()
                if (message != "null" && message != "") chat_view?.addMessage(ChatMessage(status, timestamp, ChatMessage.Type.RECEIVED, AppPreferences.chat_admin))
                chat_count++
            }

            override fun onChildMoved(p0: DataSnapshot?, p1: String?) {
                TODO("not implemented")
            }

            override fun onCancelled(p0: FirebaseError?) {
                TODO("not implemented")
            }

            // Any changed child drives the typing label, whatever its messageid.
            override fun onChildChanged(p0: DataSnapshot?, p1: String?) {
                val userdata: Map<String, Any> = p0!!.getValue(Map::class.java) as Map<String, Any>
                val status = "${userdata["type_status_admin"]}"

                if (status == "0") {
                    chat_view?.tv_type?.visibility = View.GONE
                } else {
                    chat_view?.tv_type?.text = AppPreferences.chat_admin + " is typing..."
                    chat_view?.tv_type?.visibility = View.VISIBLE
                }

            }

            override fun onChildRemoved(p0: DataSnapshot?) {
                TODO("not implemented")
            }
        })
    }

    /**
     * Binds the view. user_listener must already have set user_reference, or outgoing messages and
     * typing updates are dropped by the null-safe calls.
     */
    fun chat_listner(chat_view: ChatView?) {
        this.chat_view = chat_view;

        this.chat_view?.setOnSentMessageListener(object : ChatView.OnSentMessageListener {
            // Pushes the text as a user-to-admin record. When user_listener listens on the same
            // reference, the echo of that push returns through its onChildAdded as a SENT row.
            override fun sendMessage(chatMessage: ChatMessage?): Boolean {


                val dataToSave = HashMap<String, Any>()

                dataToSave.put("messageid", AppPreferences.User_ID + "-" + AppPreferences.chat_admin_id)
                dataToSave.put("message", chatMessage!!.message)
                dataToSave.put("orderno", AppPreferences.orderno)
                dataToSave.put("status", "1")
                dataToSave.put("CATEGORY_ID", AppPreferences.CATEGORY_ID)
                dataToSave.put("timestamp", System.currentTimeMillis())
                user_reference?.push()?.setValue(dataToSave)
                chat_view?.inputEditText?.setText("")
                if (isFirstMessage) {
                    // Takes the last adapter position. For a count of 3, index is 2, and the admin
                    // is notified only if that third message was RECEIVED. With 0 or 1 messages,
                    // index is at most 0, and the notification is sent directly.
                    val index = chat_view?.chatViewListAdapter?.count?.minus(1) as Int
                    if (index > 0) {
                        val msg_type = chat_view.chatViewListAdapter?.chatMessages?.get(index)!!.type
                        when (msg_type) {
                            ChatMessage.Type.SENT -> {
                            }

                            ChatMessage.Type.RECEIVED -> {
                                NotifyAdmin(ctx, isFirstMessage).execute()
                            }
                        }
                    } else {
                        NotifyAdmin(ctx, isFirstMessage).execute()
                    }

                }
                return false;
            }
        });
        this.chat_view?.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Non-empty input writes a fresh random number from 0 to 999999 under
            // RANDOMID<User_ID>/type_status_user, so keystrokes usually store differing values.
            // Cleared input writes "0".
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if ("$text" != "") {
                    rand_int1 = random.nextInt(1000000)
                    user_reference?.child("RANDOMID" + AppPreferences.User_ID)?.child("type_status_user")?.setValue(rand_int1)
                } else {
                    user_reference?.child("RANDOMID" + AppPreferences.User_ID)?.child("type_status_user")?.setValue("0")
                }
            }

        });

        // Seeds the greeting only when exactly two records were counted while the adapter list is
        // still empty, for example when records arrived before the view was bound.
        if (chat_count == 2 && chat_view != null && chat_view.chatViewListAdapter != null && chat_view.chatViewListAdapter?.chatMessages?.size == 0) {
            send_initial_message();
        }
    }
    /**
     * Writes first_message as an admin-to-user record, so user_listener displays it as RECEIVED
     * rather than SENT.
     */
    fun send_initial_message(){
        val dataToSave = HashMap<String, Any>()
        dataToSave["message"] = AppPreferences.first_message
        dataToSave["messageid"] = AppPreferences.chat_admin_id + "-" + AppPreferences.User_ID
        dataToSave["orderno"] = AppPreferences.orderno
        dataToSave["status"] = "1"
        dataToSave["CATEGORY_ID"] = AppPreferences.CATEGORY_ID
        dataToSave.put("timestamp", System.currentTimeMillis())
        user_reference?.push()?.setValue(dataToSave)
    }
    /**
     * The background step only enqueues a Volley request. The response arrives later through the
     * listener below, so execute() returning does not mean the admin was notified.
     */
    inner class NotifyAdmin(val ctx: Context, var isFirstMessage: Boolean) : AsyncTask<Void, Void, String>() {
        override fun doInBackground(vararg params: Void?): String {
            send_notification_admin();
            return "";
        }

        fun send_notification_admin() {
            val supportnotify = object : StringRequest(com.android.volley.Request.Method.POST, Customer_urls.SUPPORTADMINNOTIFY(),
                    com.android.volley.Response.Listener<String>() { response: String? ->
                        if (JSONObject(response).getBoolean("success")) {
                            // Clears both this task's copy and the controller's flag. A false
                            // "success" or an error response leaves the flag true, so the next
                            // send notifies again.
                            isFirstMessage = false;
                            this@ChatSupportController.isFirstMessage = false;
                        }
                    },
                    com.android.volley.Response.ErrorListener {
                    }) {

                // The admin id travels as user_name alongside the order, user and category values
                // from AppPreferences.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params.put("user_name", AppPreferences.chat_admin_id)
                    params.put("orderno", AppPreferences.orderno)
                    params.put("User_ID", AppPreferences.User_ID)
                    params.put("CATEGORY_ID", AppPreferences.CATEGORY_ID)
                    return params
                }
            }
            // Requests go on the queue obtained from MySingleton for this context.
            MySingleton.getInstance(ctx).requestQueue.add(supportnotify)
        }
    }


}
