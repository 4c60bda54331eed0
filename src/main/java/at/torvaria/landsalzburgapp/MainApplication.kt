/*
 * Sets up the process-wide singletons in onCreate in a fixed order and provides a Kodein container
 * that is built on first access. Later steps read singletons made by earlier ones: the storehouse
 * logger reads GSLogger, and the push setup reads FileManager and the Kodein Application binding.
 * After that, the static push topics are parsed from a bundled JSON file and handed to
 * FirebasePushNotificationWorker, which cannot start without them.
 */
package at.torvaria.landsalzburgapp

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import at.torvaria.baselibrary.dao.util.ApplicationInfo
import at.torvaria.baselibrary.service.FileManager
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.util.AppDatabase
import at.torvaria.landsalzburgapp.di.utilsModule
import at.torvaria.landsalzburgapp.di.serviceObjectModule
import at.torvaria.library.core.logger.GSLogger
import at.torvaria.library.sentrylogger.SentryLogger
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.logger.LoggerLevel
import at.torvaria.library.storehouse.logger.UniversalStorehouseLogger
import at.torvaria.oesterreichlibrary.dao.AustriaConfSharedPreferenceDao
import at.torvaria.oesterreichlibrary.dao.util.AustriaGsonFactory
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import at.torvaria.oesterreichlibrary.repository.Version
import at.torvaria.oesterreichlibrary.util.OesterreichApp
import at.torvaria.oesterreichlibrary.util.PushNotificationTopic
import at.torvaria.zellamseekaprunapp.updatemanager.AppSiren

import com.facebook.drawee.backends.pipeline.Fresco
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.lazy
import com.github.salomonbrys.kodein.android.autoAndroidModule
import com.google.firebase.FirebaseApp
import com.google.gson.JsonSyntaxException

class MainApplication : Application(), KodeinAware {
    /**
     * Built lazily, so the first kodein lookup, here instance<Application>() during push setup,
     * imports all three modules.
     */
    override val kodein: Kodein by Kodein.lazy(false) {
        import(autoAndroidModule(this@MainApplication))

        // Dependency Injection: see Kodein for provided instances
        import(utilsModule)

        // Dependency Injection: see Kodein for provided objects and services
        import(serviceObjectModule)
    }


    /**
     * The steps below depend on their order, so moving one can reach a singleton before it is
     * initialized.
     */
    override fun onCreate() {
        super.onCreate()

        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Initialize Fresco Library (image loading)
        val context: Context = this
        // Fresco has to be initialized before any Drawee view is inflated.
        Fresco.initialize(context)

        // Initialize app database
        AppDatabase.initialize(context)

        // Initialize GSLogger singleton
        val gsLogger = SentryLogger("https://SENTRY_PUBLIC_KEY@o0000000.ingest.de.sentry.io/0000000")
        // This has to come before the next step, which reads GSLogger.singleton().
        GSLogger.initialize(gsLogger)

        // Initialize UniversalStorehouseLogger singleton
        val logger = UniversalStorehouseLogger(GSLogger.singleton(), this)
        // Trace level together with event tracking makes the storehouse log every level and its
        // tracked events.
        logger.loggerLevel = LoggerLevel.trace
        logger.trackEvents = true

        // Initialize Storehouse singleton
        val conf = 3
        Storehouse.initialize(applicationContext, conf)

        // Initialize FileManager
        FileManager.initialize(this.applicationContext)

        // Initialize Austria shared preference
        AustriaConfSharedPreferenceDao.initialize(applicationContext)

        // Initialize application shared preference
        ConfSharedPreferenceDao.initialize(applicationContext)

        // Initialize AppSiren & configure base path
        AppSiren.initialize(
            applicationContext,
            getString(R.string.appSiren_baseUrl)
        )

        // Firebase
        FirebaseApp.initializeApp(applicationContext)

        // OesterreichLibrary configure
        OesterreichApp.configure(applicationContext)

        // Initialize Firebase Push Notifications
        var staticTopics: Array<PushNotificationTopic>? = null
        // This works only because FileManager was initialized earlier in onCreate.
        val fileManager = FileManager.singleton()
        val gson = AustriaGsonFactory.create(AustriaGsonFactory.GsonModel.DEFAULT)
        val rawJson = fileManager.readFile("json/static_geofences.json")
        if(rawJson != null) {
            try {
                // On a JsonSyntaxException the error is swallowed and staticTopics stays null.
                staticTopics = gson.fromJson(rawJson, Array<PushNotificationTopic>::class.java)
            } catch (e: JsonSyntaxException) {}
        }

        // reminders uses !!, so a missing or unparsable static_geofences.json throws a
        // NullPointerException here during application start.
        FirebasePushNotificationWorker.initialize(
            context = this@MainApplication,
            4,
            serverPath = getString(R.string.pns_baseUrl),
            firebasePath = getString(R.string.contwise2_baseUrl),
            appName = getString(R.string.pns_appName),
            deviceId = ApplicationInfo.getAndroidId(instance<Application>()),
            reminders = staticTopics!!,
            reminderForAll = PushNotificationTopic(identifier = "18", name = "Alle"),
            version = Version.FirebasePushNotification(1)
        )
    }
}
