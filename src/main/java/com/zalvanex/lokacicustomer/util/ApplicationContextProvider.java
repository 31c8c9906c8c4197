/*
 * Application subclass that, when the process starts, stores the application context in a static
 * field, initializes the Facebook SDK and app event logging, and sets the payment environment to
 * PRODUCTION; both static getters return null if read before onCreate runs.
 */
package com.zalvanex.lokacicustomer.util;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.paymentgateway.AppEnvironment;

public class ApplicationContextProvider extends MultiDexApplication {


    private static Context sContext;
    private static AppEnvironment appEnvironment;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // initialize the SDK before executing any other operations,
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        appEnvironment = AppEnvironment.PRODUCTION;

    }

    public static Context getContext(){
        return sContext;
    }

    public static AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    /**
     * Although this is an instance method, it writes the shared static field, so every
     * getAppEnvironment caller sees the new value.
     */
    public void setAppEnvironment(AppEnvironment appEnvironment){
        this.appEnvironment=appEnvironment;
    }

}
