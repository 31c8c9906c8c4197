/*
 * Keeps app flags and user session data in two private SharedPreferences files: the one named by
 * preferences holds nearly every property, while the "fcm" file holds only latitude and longitude.
 * Each property forwards to the generic get and set operators, which pick the typed
 * SharedPreferences call from the reified type parameter or the value's runtime type. Writes go
 * through edit, which opens an editor for that one write and applies it. A single instance is
 * built lazily by getInstance and reused afterwards.
 */
package com.zalvanex.lokacicustomer.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * The constructor is private, so instances come only from getInstance in the companion.
 */
class SharedPreferenceUtil private constructor(val context: Context) {
    val TAG: String = SharedPreferenceUtil::class.java.simpleName
    /**
     * This name is read once when sharedPreferences is initialised just below, because property
     * initializers run in declaration order, so assigning it later does not switch the backing
     * file.
     */
    var preferences: String="pref_zalvanex"

    private val sharedPreferences = context.getSharedPreferences(preferences, Context.MODE_PRIVATE)
    private val sharedPreferencesGlobal = context.getSharedPreferences("fcm", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = sharedPreferences.edit()
    private val editorGlobal: SharedPreferences.Editor = sharedPreferencesGlobal.edit()

    /**
     * Reads true until false is stored, so a fresh install reports a first run.
     */
    var isFirstTime: Boolean?
        get() = get(sharedPreferences, "isFirstTime", true)!!
        set(value) = set(sharedPreferences, "isFirstTime", value)

    var isShortCut: Boolean?
        get() = get(sharedPreferences, "isShortCut", false)!!
        set(value) = set(sharedPreferences, "isShortCut", value)


    var isLogin: Boolean?
        get() = get(sharedPreferences, "isLogin", false)!!
        set(value) = set(sharedPreferences, "isLogin", value)

    var isOtpVerified: Boolean?
        get() = get(sharedPreferences, "isOtpVerified", false)!!
        set(value) = set(sharedPreferences, "isOtpVerified", value)

    var selectedLanguage: String
        get() = get(sharedPreferences, "selectedLanguage", "")!!
        set(value) = set(sharedPreferences, "selectedLanguage", value)

    var access_token: String?
        get() = get(sharedPreferences, "access_token", "")!!
        set(value) = set(sharedPreferences, "access_token", value)

    var user_email: String?
        get() = get(sharedPreferences, "User_email", "")!!
        set(value) = set(sharedPreferences, "User_email", value)

    var full_name: String?
        get() = get(sharedPreferences, "full_name", "")!!
        set(value) = set(sharedPreferences, "full_name", value)

    var device_id: String?
        get() = get(sharedPreferences, "device_id", "")!!
        set(value) = set(sharedPreferences, "device_id", value)

    var device_token: String?
        get() = get(sharedPreferences, "device_token", "")!!
        set(value) = set(sharedPreferences, "device_token", value)


    var isEmailVerified: Int?
        get() = get(sharedPreferences, "isEmailVerified", 0)!!
        set(value) = set(sharedPreferences, "isEmailVerified", value)

    var userId: String
        get() = get(sharedPreferences, "userId", "")!!
        set(value) = set(sharedPreferences, "userId", value)
    var jordanTaxiUserFlag: Int
        get() = get(sharedPreferences, "jordanTaxiUserFlag", 0)!!
        set(value) = set(sharedPreferences, "jordanTaxiUserFlag", value)

    var profileImage: String
        get() = get(sharedPreferences, "profileImage", "")!!
        set(value) = set(sharedPreferences, "profileImage", value)

    var badgeCount: Int
        get() = get(sharedPreferences, "badgeCount", 0)!!
        set(value) = set(sharedPreferences, "badgeCount", value)

    var driving_lisence_back: String
        get() = get(sharedPreferences, "driving_lisence_back", "")!!
        set(value) = set(sharedPreferences, "driving_lisence_back", value)

    var driving_lisence_front: String
        get() = get(sharedPreferences, "driving_lisence_front", "")!!
        set(value) = set(sharedPreferences, "driving_lisence_front", value)

    var national_id_back: String
        get() = get(sharedPreferences, "national_id_back", "")!!
        set(value) = set(sharedPreferences, "national_id_back", value)

    var national_id_front: String
        get() = get(sharedPreferences, "national_id_front", "")!!
        set(value) = set(sharedPreferences, "national_id_front", value)

    var refer_code: String
        get() = get(sharedPreferences, "refer_code", "")!!
        set(value) = set(sharedPreferences, "refer_code", value)


    /**
     * Unlike the other Int flags here, a missing value reads as 1 rather than 0.
     */
    var isEnable: Int
        get() = get(sharedPreferences, "isEnable", 1)!!
        set(value) = set(sharedPreferences, "isEnable", value)

    /**
     * Coordinates are stored as strings, and a missing value reads as "0.0", so callers must parse
     * it and cannot tell an unset location from one at zero.
     */
    var latitude: String
        get() = get(sharedPreferencesGlobal, "latitude", "0.0")!!
        set(value) = set(sharedPreferencesGlobal, "latitude", value)

    var longitude: String
        get() = get(sharedPreferencesGlobal, "longitude", "0.0")!!
        set(value) = set(sharedPreferencesGlobal, "longitude", value)

    var name: String
        get() = get(sharedPreferences, "name", "")!!
        set(value) = set(sharedPreferences, "name", value)

    var language: String
        get() = get(sharedPreferences, "language", "1")!!
        set(value) = set(sharedPreferences, "language", value)

    var userMobile: String
        get() = get(sharedPreferences, "userMobile", "")!!
        set(value) = set(sharedPreferences, "userMobile", value)

    /**
     * The default is the four-letter string "null", not a Kotlin null, so an empty check will not
     * catch an unset country code.
     */
    var userCountryCode: String
        get() = get(sharedPreferences, "userCountryCode", "null")!!
        set(value) = set(sharedPreferences, "userCountryCode", value)

    var userFirstName: String
        get() = get(sharedPreferences, "userFirstName", "")!!
        set(value) = set(sharedPreferences, "userFirstName", value)

    var userLastName: String
        get() = get<String>(sharedPreferences, "userLastName", "")!!
        set(value) = set(sharedPreferences, "userLastName", value)

    var store_name: String
        get() = get(sharedPreferences, "store_name", "")!!
        set(value) = set(sharedPreferences, "store_name", value)



    // Writes the value with the editor method matching its runtime type; unsupported types are only logged.
    operator fun set(prefs: SharedPreferences, key: String, value: Any?) {
        // String? is tested first and also matches null, so a null value is passed to
        // putString(key, null), which removes the key, and never reaches the logging branch. A
        // Double or any other type is only logged and nothing is stored.
        when (value) {
            is String? -> edit(prefs) { it.putString(key, value) }
            is Int -> edit(prefs) { it.putInt(key, value) }
            is Boolean -> edit(prefs) { it.putBoolean(key, value) }
            is Float -> edit(prefs) { it.putFloat(key, value) }
            is Long -> edit(prefs) { it.putLong(key, value) }
            else -> Log.e(TAG, "Setting shared pref failed for key: $key and value: $value ")
        }
    }

    private inline fun edit(
        prefs: SharedPreferences,
        operation: (SharedPreferences.Editor) -> Unit
    ) {
        // Each write gets its own editor; apply updates the in-memory map at once and writes to
        // disk in the background, so a get right after a set already sees the new value.
        val editor = prefs.edit()
        operation(editor)
        editor.apply()
    }

    /**
     * The reified T decides which typed getter runs. A missing or mismatched default falls back to
     * -1 for Int, Float and Long and to false for Boolean, so get<Int>(prefs, "badgeCount") with
     * no default and no stored value returns -1. For String a null default is passed through, so
     * the result can be null.
     */
    inline operator fun <reified T : Any> get(
        prefs: SharedPreferences,
        key: String,
        defaultValue: T? = null
    ): T? {
        // The requested type must match the type stored under the key; asking getInt for a key
        // holding a String makes SharedPreferences throw ClassCastException.
        return when (T::class) {
            String::class -> prefs.getString(key, defaultValue as? String) as T?
            Int::class -> prefs.getInt(key, defaultValue as? Int ?: -1) as T?
            Boolean::class -> prefs.getBoolean(key, defaultValue as? Boolean ?: false) as T?
            Float::class -> prefs.getFloat(key, defaultValue as? Float ?: -1f) as T?
            Long::class -> prefs.getLong(key, defaultValue as? Long ?: -1) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }




    companion object {
        private var instance: SharedPreferenceUtil? = null

        /**
         * The context from the first call is kept for the life of the process, and ctx is ignored
         * on every later call.
         */
        fun getInstance(ctx: Context): SharedPreferenceUtil {
            if (instance == null)
                instance = SharedPreferenceUtil(ctx)

            return instance ?: throw NullPointerException()
        }

    }
}
