/*
 * Starts a PayUmoney payment for the current user. addMoneyToPayU reads contact details from
 * shared preferences, parses the amount and fills the SDK builder with the environment settings.
 * It then signs the built parameters with a SHA-512 hash and launches the payment screen. The hash
 * must be set after build() and before the flow starts, since it is computed from the built
 * parameter map. The last built parameters are kept in a static field that every call shares.
 */
package com.zalvanex.lokacicustomer.paymentgateway;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.util.ApplicationContextProvider;
import com.zalvanex.lokacicustomer.util.Config;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AddAmount {

    private static PayUmoneySdkInitializer.PaymentParam mPaymentParams;

    /**
     * ctx must be an AppCompatActivity; any other Context fails the cast inside the try, and the
     * error is shown as a toast instead of starting the flow.
     */
    public static void addMoneyToPayU(Context ctx,String money_to_add){
         PayUmoneyConfig.getInstance();
         PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

         // The millisecond clock serves as the transaction ID, so two calls in the same
         // millisecond get the same ID.
         String txnId = ""+System.currentTimeMillis();
         String phone = Config.getSharedPreferences(ctx,"User_contact","");
         String productName = "Zalvanex";
         String firstName = Config.getSharedPreferences(ctx,"User_name","");
         String email =  Config.getSharedPreferences(ctx,"User_email","");

        // An unparsable or null amount is logged and left at 0.0; the amount is then sent as the
        // double's text, so "150" becomes "150.0".
        double parsedDouble = 0.0;
        try {
            parsedDouble = Double.parseDouble(money_to_add);
        }catch (Exception e){
            e.printStackTrace();
        }

         AppEnvironment appEnvironment = ApplicationContextProvider.getAppEnvironment();
         // The udf fields are sent as empty strings, which are the values the hash joins for udf1
         // to udf5.
         builder.setAmount(parsedDouble+"")
         .setTxnId(txnId)
         .setPhone(phone)
         .setProductName(productName)
         .setFirstName(firstName)
         .setEmail(email)
         .setsUrl(appEnvironment.surl())
         .setfUrl(appEnvironment.furl())
         .setUdf1("")
         .setUdf2("")
         .setUdf3("")
         .setUdf4("")
         .setUdf5("")
         .setUdf6("")
         .setUdf7("")
         .setUdf8("")
         .setUdf9("")
         .setUdf10("")
         .setIsDebug(appEnvironment.debug())
         .setKey(appEnvironment.merchant_Key())
         .setMerchantId(appEnvironment.merchant_ID());

         try {
             mPaymentParams = builder.build();
             mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);
             // A stored theme other than -1 is used with false as the last argument; otherwise the
             // purple app theme is used with true.
             if (AppPreference.selectedTheme != -1) {
                 PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams,(AppCompatActivity) ctx,AppPreference.selectedTheme,false);
             }else {
                 PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams,(AppCompatActivity) ctx,R.style.AppTheme_purple,true);
             }
         } catch (Exception e) {
             Log.e("MainActivity_0", Log.getStackTraceString(e));
             Config.toastShow(e.getMessage(),ctx);
         }
     }

    // Hash sequence: key|txnid|amount|productInfo|firstName|email|udf1..udf5||||||salt
    private static  PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {
        // Joins the fields in a fixed pipe-separated order, with udf5 followed by six empty slots,
        // then appends the salt; a missing map key appears as the text null and changes the hash.
        StringBuffer stringBuffer = new StringBuffer();
        HashMap<String, String> params = paymentParam.getParams();
        stringBuffer.append(params.get("key") + "|")
                .append(params.get("txnid") + "|")
                .append(params.get("amount") + "|")
                .append(params.get("productInfo") + "|")
                .append(params.get("firstName") + "|")
                .append(params.get("email") + "|")
                .append(params.get("udf1") + "|")
                .append(params.get("udf2") + "|")
                .append(params.get("udf3") + "|")
                .append(params.get("udf4") + "|")
                .append(params.get("udf5") + "||||||");

        AppEnvironment appEnvironment = ApplicationContextProvider.getAppEnvironment();
        String key = stringBuffer.toString() + appEnvironment.salt();
        String hash = hashCal("SHA-512", key);
        paymentParam.setMerchantHash(hash);
        return paymentParam;
    }

    /**
     * Returns the digest as lowercase hex with two characters per byte, or an empty string if the
     * algorithm name is unknown; the input is encoded with the platform default charset.
     */
    public static String hashCal(String type, String str) {
        byte[] hashSequence = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" and not
                // "ffffffff"; a single digit, such as "a" for 10, is padded to "0a".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hexString.toString();
    }
}
