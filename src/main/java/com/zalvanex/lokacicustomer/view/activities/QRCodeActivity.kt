package com.zalvanex.lokacicustomer.view.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

import com.google.zxing.Result
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.qrcodeapi.ZXingScannerView

/**
 * Scans a code with the camera and returns its text to the caller under "qrResult".
 */
class QRCodeActivity: Activity(), ZXingScannerView.ResultHandler {
    var ctx: Context? = null
    var mScannerView: ZXingScannerView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        mScannerView = ZXingScannerView(this)   // Programmatically initialize the scanner view
        setContentView(mScannerView)                // Set the scanner view as the content view
        ctx = this
    }

    override fun onResume() {
        super.onResume()
        // The handler and camera are set up on every resume because onPause stops the camera.
        mScannerView?.setResultHandler(this)         // Register ourselves as a scanner result handler
        mScannerView?.startCamera()         // Start camera on resume
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()           // Stop Camera on pause
    }

    override fun handleResult(rawResult: Result?) {

        // Result handler function which is the overridden method from ZXingScannerView.ResultHandler
        // This method retrieves the content, format name of the scanner result
        Log.e("contents", rawResult?.text)
        val format = rawResult?.barcodeFormat?.name
        Log.e("contents", format)

        val intent = Intent()                                           // Create intent instance
        // If rawResult is null, the extra is null.
        intent.putExtra("qrResult", rawResult?.text)   // Put the contents into the intent
        // The result code is REQUEST_CODE_QR_SCAN rather than RESULT_OK, so callers must compare
        // resultCode with that constant.
        setResult(AppPreferences.REQUEST_CODE_QR_SCAN, intent)    // Set the contents to activity result  so caller activity gets these values

        vibrateDevice()
        this.finish()                                                   // Finish the current activity

    }


    fun vibrateDevice(){
        val vibrationDuration = 200 //in milliseconds
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // VibrationEffect exists only from API 26, and older devices take the plain duration
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(vibrationDuration.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
        }else{//deprecated in API 26
            vibrator.vibrate(vibrationDuration.toLong())
        }
    }

}
