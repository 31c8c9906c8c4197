/*
 * Turns failures into short toasts. For an HttpException, the response error body is parsed as
 * ErrorBean and its message is shown. Any other throwable gets a fixed generic text, and so does a
 * body that cannot be read or parsed. The stack trace is always printed, but a null context shows
 * no toast.
 */
package com.zalvanex.lokacicustomer.util

import android.content.Context
import android.widget.Toast

import com.google.gson.Gson

import java.net.ConnectException
import java.net.SocketTimeoutException

import retrofit2.HttpException

class ErrorUtil {
    val TAG = ErrorUtil::class.simpleName

    companion object {

        @JvmStatic
        fun handlerGeneralError(context: Context?, throwable: Throwable) {
            throwable.printStackTrace()
            if (context == null) return
            if (throwable is HttpException) {
                try {
                    // Code 401 and all other codes go to the same body-parsing message.
                    when (throwable.code()) {
                        401-> showMessage(throwable, context)
                        else-> showMessage(throwable, context)
                    }
                } catch (e: Exception) {
                    // the error body could not be read or parsed, fall back to the generic message
                    showMessage(context)
                    e.printStackTrace()
                }
            } else if (throwable is ConnectException) {
                showMessage(context)
            } else if (throwable is SocketTimeoutException) {
                showMessage(context)
            } else {
                showMessage(context)
            }
        }

        fun showMessage(exception: HttpException, ctx: Context) {
            var message: String?
            GsonUtil.mGsonInstance = Gson()
            // The !! calls throw when there is no response or the body parses to null, and
            // handlerGeneralError then falls back to the generic toast.
            message = GsonUtil.mGsonInstance!!.fromJson(exception.response()!!.errorBody()?.string(), ErrorBean::class.java)!!.message
            // A body without a message shows an empty toast.
            Toast.makeText(ctx, message ?: "", Toast.LENGTH_SHORT).show()
        }


        fun showMessage(ctx: Context) {
            Toast.makeText(ctx, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

}
