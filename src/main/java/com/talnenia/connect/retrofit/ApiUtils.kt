/*
 * Holds one lazily built Retrofit UserService for the whole app; the base URL is read only once,
 * at first use.
 */
package com.talnenia.connect.retrofit

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiUtils {
    /** The backend's base URL: the system property "api.base.url", else the server on this machine. */
    val baseUrl: String
        get() = System.getProperty("api.base.url", "http://127.0.0.1:8080/")

    /** The one UserService; its callbacks run on the main thread, as on a device. */
    @get:JvmName("userServiceInstance")
    val userService: UserService by lazy {
        // Callbacks are posted to the main looper, so callers may set LiveData values inside them.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(UserService::class.java)
    }

    /**
     * Returns the same instance as userService; the JvmName on the getter avoids the
     * getUserService clash.
     */
    fun getUserService(): UserService = userService
}
