/*
 * Shows a customer support chat: it starts on a loading view, asks Customer_Get_Api for the
 * support admin, and reveals the chat only once setupChatSupport attaches Firebase references and
 * listeners. User ID and name come from shared preferences into AppPreferences, which later steps
 * read back. onResume and onPause write typing-status flags under the user's chat node.
 */
package com.zalvanex.lokacicustomer.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.firebase.client.Firebase
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.chatapi.chatui.ChatView
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_Get_Api
import com.zalvanex.lokacicustomer.common.Customer_urls
import com.zalvanex.lokacicustomer.controllers.ChatSupportController
import com.zalvanex.lokacicustomer.util.Config
import java.util.Random

class SupportChatFragment : Fragment() {
    var ctx: Context? = null
    var chatSupportController: ChatSupportController? = null
    val random = Random()
    /**
     * Last typing token; stays 0 until onResume finds text in the input, then is reused for
     * type_status_admin on later resumes.
     */
    var rand_int1 = 0
    var chat_view: ChatView? = null
    var User_ID: String? = null
    var User_name: String? = null
    var admin_name: String?=null
    var isMessageSent = false
    var chat_admin_id:String?=null
    var progressBar: RelativeLayout? = null
    var user_reference: Firebase? = null
    var admin_reference: Firebase? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_support_chat, container, false)
        ctx = activity
        initViews(view)
        return view
    }

    fun initViews(view:View){
        progressBar=view.findViewById(R.id.loadingView)
        chat_view = view.findViewById(R.id.chat_view)
        User_ID = Config.getSharedPreferences(ctx, "User_ID", "")
        User_name = Config.getSharedPreferences(ctx, "User_name", "")
        showViews(false)
        AppPreferences.chat_user=User_name
        get_admin()
    }

    fun get_admin(){
        // Passes the fragment itself to the API helper; nothing here hides the loading view.
        Customer_Get_Api.get_support_admin(ctx,this)
    }

    fun registerUser(){
        Customer_Get_Api.registerUserChatSupport(ctx,this)
    }

    fun setupChatSupport(){
        // ctx is non-null only after onCreateView set it, so this must run while the fragment is
        // attached.
        chatSupportController= ChatSupportController(ctx!!)
        AppPreferences.User_ID=User_ID
        admin_reference=Firebase(Customer_urls.ADMINURL(User_ID))
        // AppPreferences.chat_admin_id must already be set, since the chat path combines that
        // admin ID with the user ID.
        user_reference=Firebase(Customer_urls.CHATURL(AppPreferences.chat_admin_id,User_ID));
        chatSupportController!!.user_listener(user_reference)
        chatSupportController!!.chat_listner(chat_view)
        showViews(true)
    }

    fun showViews(isShow:Boolean){
        if(isShow){
            progressBar?.visibility=View.GONE
            chat_view?.visibility=View.VISIBLE
        }else{
            progressBar?.visibility=View.VISIBLE
            chat_view?.visibility=View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Before setupChatSupport runs, user_reference is null and the safe calls skip every
        // write. Example: a first resume with empty input writes "0" to type_status_user and 0 to
        // type_status_admin, as rand_int1 is still 0; with text present, both get one new number
        // below 1000000.
        if(chat_view?.inputEditText?.text!!.toString() == "") {
            user_reference?.child("RANDOMID" + AppPreferences.User_ID)?.child("type_status_user")
                ?.setValue("0")
        }
        else {
            rand_int1 = random.nextInt(1000000)
            user_reference?.child("RANDOMID" + AppPreferences.User_ID)?.child("type_status_user")
                ?.setValue(rand_int1)
        }
        user_reference?.child("RANDOMID"+AppPreferences.User_ID)?.child("type_status_admin")?.setValue(rand_int1)
    }

    override fun onPause() {
        super.onPause()
        // Clears the user's typing flag whenever the screen leaves the foreground, whatever the
        // input holds.
        user_reference?.child("RANDOMID"+AppPreferences.User_ID)?.child("type_status_user")?.setValue("0")
    }
}
