/*
 * Starts the app's shared services once per process: two key-value stores, logging, image loading
 * and Koin dependency injection, whose module provides helpers as singletons and view models as
 * new instances per request.
 */
package com.talnenia.connect

import android.app.Application
import android.content.ContextWrapper
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.pixplicity.easyprefs.library.Prefs
import com.squareup.picasso.Picasso
import com.talnenia.connect.ui.login.LoginViewModel
import com.talnenia.connect.ui.parent.dashboard.QuizViewModel
import com.talnenia.connect.ui.parent.instructions.quiz.QuizFetchViewModel
import com.talnenia.connect.ui.parent.practice.viewmodel.DashBoardViewModel
import com.talnenia.connect.utils.ImageHelper
import com.talnenia.connect.utils.ToolbarHelper
import com.talnenia.connect.utils.Utils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

val appModule = module {
    // Each single is created on its first request and then reused for the whole process.
    single { Utils(androidContext()) }
    single { ToolbarHelper(androidContext(), get()) }
    single { ImageHelper() }
    // factory gives every injection its own view model, so no two screens share one.
    factory { LoginViewModel() }
    factory { DashBoardViewModel() }
    factory { QuizViewModel() }
    factory { QuizFetchViewModel() }
}

/** Sets up what the screens use before any of them runs. */
class ConnectApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Hawk and Prefs must be ready before any screen reads them, as SubjectAnalysis and the
        // view models do.
        Hawk.init(this).build()
        Prefs.Builder()
            .setContext(this)
            .setMode(ContextWrapper.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
        Logger.addLogAdapter(AndroidLogAdapter())
        Picasso.setSingletonInstance(Picasso.Builder(this).build())
        startKoin {
            androidContext(this@ConnectApplication)
            modules(appModule)
        }
    }
}
