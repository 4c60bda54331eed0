/*
 * Declares the Kodein dependency-injection bindings: one module with no bindings, and one that
 * wires the app's network services, repositories, DAOs and view models. API services are built
 * from base URLs read from the Application's string resources. Repositories are built from
 * services and DAOs resolved by type, and view models are built per activity from the repositories
 * and the push-notification worker. App-wide objects are singletons created on first retrieval and
 * then reused. View models are scoped to the requesting activity, so callers must retrieve them
 * with an activity as context.
 */
package at.torvaria.landsalzburgapp.di

import android.app.Application

import androidx.fragment.app.FragmentActivity

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.util.AppDatabase
import at.torvaria.landsalzburgapp.repository.AppConfigRepository
import at.torvaria.landsalzburgapp.repository.DistrictMessageRepository
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.landsalzburgapp.repository.RoadWebcamRepository
import at.torvaria.landsalzburgapp.repository.ServiceContentRepository
import at.torvaria.landsalzburgapp.repository.ServiceMessageRepository
import at.torvaria.landsalzburgapp.repository.VideoRepository
import at.torvaria.landsalzburgapp.repository.api.AppConfigApiService
import at.torvaria.landsalzburgapp.repository.api.DistrictMessageApiService
import at.torvaria.landsalzburgapp.repository.api.FamilypassApiService
import at.torvaria.landsalzburgapp.repository.api.RoadWebcamApiService
import at.torvaria.landsalzburgapp.repository.api.ServiceContentApiService
import at.torvaria.landsalzburgapp.repository.api.ServiceMessageApiService
import at.torvaria.landsalzburgapp.repository.api.VideoApiService
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import at.torvaria.landsalzburgapp.viewcontroller.base.BaseViewModel
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.DistrictViewModel
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationViewModel
import at.torvaria.landsalzburgapp.viewcontroller.covid19.Covid19ViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.news.FamilypassNewsViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FamilypassPartnerDetailViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FamilypassPartnerViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherDetailViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherViewModel
import at.torvaria.landsalzburgapp.viewcontroller.magazin.MagazinViewModel
import at.torvaria.landsalzburgapp.viewcontroller.main.MainViewModel
import at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive.PushNotificationArchiveViewModel
import at.torvaria.landsalzburgapp.viewcontroller.setting.DeveloperOptionsViewModel
import at.torvaria.landsalzburgapp.viewcontroller.setting.SettingsViewModel
import at.torvaria.landsalzburgapp.viewcontroller.start.StartViewModel
import at.torvaria.landsalzburgapp.viewcontroller.ticker.TickerViewModel
import at.torvaria.landsalzburgapp.viewcontroller.videoplatform.VideoPlatformViewModel
import at.torvaria.landsalzburgapp.viewcontroller.webcam.RoadWebcamViewModel
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.android.androidActivityScope
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.scopedSingleton
import com.github.salomonbrys.kodein.singleton

/**
 * Holds no bindings. Importing it into a container adds nothing, but it keeps the same rule
 * against silently replacing an existing binding.
 */
val utilsModule = Kodein.Module(
    allowSilentOverride = false
) {

}

/**
 * With allowSilentOverride false, Kodein rejects a second binding for any type bound here unless
 * that binding is explicitly marked as an override. Every instance<Application>() call needs the
 * container that imports this module to bind Application.
 */
val serviceObjectModule = Kodein.Module(
    allowSilentOverride = false
) {

    // The base URL is read from resources only when the service is first retrieved. The built
    // service is then cached, so later resource changes such as a configuration change do not
    // reach it.
    bind<ServiceMessageApiService>() with singleton {
        ServiceMessageApiService.create(instance<Application>().getString(R.string.ls_serviceMessage_baseUrl))
    }

    bind<DistrictMessageApiService>() with singleton {
        DistrictMessageApiService.create(
            instance<Application>().getString(R.string.ls_districtMessages_baseUrl)
        )
    }

    bind<ServiceContentApiService>() with singleton {
        ServiceContentApiService.create(
            instance<Application>().getString(R.string.ls_serviceContent_baseUrl)
        )
    }

    // Unlike the other services, this one takes a full URL resource rather than a base URL.
    bind<AppConfigApiService>() with singleton {
        AppConfigApiService.create(instance<Application>().getString(R.string.ls_appConfig_url))
    }

    bind<RoadWebcamApiService>() with singleton {
        RoadWebcamApiService.create(instance<Application>().getString(R.string.ls_webcam_baseUrl))
    }

    bind<FamilypassApiService>() with singleton {
        FamilypassApiService.create(instance<Application>().getString(R.string.ls_familypass_baseUrl))
    }

    bind<VideoApiService>() with singleton {
        VideoApiService.create(instance<Application>().getString(R.string.ls_video_baseurl))
    }


    // Each bare instance() is resolved from the parameter type that the repository's constructor
    // declares. Every such type must be bound somewhere in the container, or retrieval fails when
    // the repository is first requested. Parameters of the same bound type all receive the same
    // singleton.
    bind<ServiceMessageRepository>() with singleton {
        ServiceMessageRepository(
            instance(),
            instance(),
            instance()
        )
    }

    bind<DistrictMessageRepository>() with singleton {
        DistrictMessageRepository(instance(), instance(), instance())
    }

    bind<ServiceContentRepository>() with singleton {
        ServiceContentRepository(instance(), instance(), instance())
    }

    // Many view models below share this single AppConfigRepository. Any state it holds is
    // therefore shared across every activity that uses them.
    bind<AppConfigRepository>() with singleton {
        AppConfigRepository(
            instance(),
            instance(), instance()
        )
    }

    bind<RoadWebcamRepository>() with singleton {
        RoadWebcamRepository(
            instance(),
            instance(), instance()
        )
    }

    // The first argument names Application explicitly. The remaining three are inferred from the
    // constructor's parameter types, as in the other repositories.
    bind<FamilypassRepository>() with singleton {
        FamilypassRepository(
            instance<Application>(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<VideoRepository>() with singleton {
        VideoRepository(
            instance(),
            instance(),
            instance()
        )
    }

    // AppDatabase.singleton() is called only when this DAO is first requested, not when the module
    // is declared. The DAO pairs the database's cache-info access with the Gson that GsonFactory
    // returns for GsonModel.GENERAL.
    bind<CacheInfoDao>() with singleton {
        CacheInfoDao(
            AppDatabase.singleton().cacheInfoDao(),
            GsonFactory.create(GsonModel.GENERAL)
        )
    }

    // Built the same way as CacheInfoDao: it uses the database's configuration access and the same
    // Gson model, and is resolved lazily on first use.
    bind<ConfigurationDao>() with singleton {
        ConfigurationDao(
            AppDatabase.singleton().configurationDao(),
            GsonFactory.create(GsonModel.GENERAL)
        )
    }

    // The lambda receives the activity that androidActivityScope supplies as context, so each
    // activity gets its own BaseViewModel. Fragments of the same activity share that instance. The
    // cast throws ClassCastException when the requesting activity is not a FragmentActivity. The
    // push worker comes from its own singleton accessor, not from Kodein, so it is the same object
    // for every activity.
    bind<BaseViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        BaseViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // Follows the same per-activity pattern as BaseViewModel: an activity cast, the Application,
    // and the shared push worker.
    bind<MainViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        MainViewModel.create(
            activity as FragmentActivity, instance<Application>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // This view model draws on four app-wide repositories, so it carries the most dependencies of
    // any binding here. The view model is per activity, while the repositories it is given are
    // shared by every activity.
    bind<StartViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        StartViewModel.create(
            activity as FragmentActivity, instance<Application>(),
            instance<ServiceMessageRepository>(),
            instance<ServiceContentRepository>(),
            instance<AppConfigRepository>(),
            instance<VideoRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // One of the few view models built without the push worker; it receives only the activity and
    // the Application.
    bind<SettingsViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        SettingsViewModel.create(
            activity as FragmentActivity,
            instance<Application>()
        )
    }

    // Combines the district-message repository with the shared app-config repository and the push
    // worker. The district feed and configuration therefore come from the same singletons that
    // other screens use.
    bind<DistrictViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        DistrictViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<DistrictMessageRepository>(),
            instance<AppConfigRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // Gets the push worker but no repository. Whatever it reads or changes about push
    // notifications goes through that shared worker.
    bind<SettingsPushNotificationViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        SettingsPushNotificationViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // The magazine, covid and ticker bindings below share one shape: activity, Application,
    // AppConfigRepository, push worker. Each still yields a separate instance per activity.
    bind<MagazinViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        MagazinViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<AppConfigRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    bind<Covid19ViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        Covid19ViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<AppConfigRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    bind<TickerViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        TickerViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<AppConfigRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // The only view model given the webcam repository.
    bind<RoadWebcamViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        RoadWebcamViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<RoadWebcamRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // Like the settings-push binding, this relies only on the Application and the shared push
    // worker.
    bind<PushNotificationArchiveViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        PushNotificationArchiveViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    bind<DeveloperOptionsViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        DeveloperOptionsViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // Receives the shared AppConfigRepository, not VideoRepository; in this module VideoRepository
    // is injected only into StartViewModel.
    bind<VideoPlatformViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        VideoPlatformViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<AppConfigRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // Of the familypass view models, only this one also receives the push worker. The five below
    // get just the activity, the Application and the repository.
    bind<FamilypassViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>(),
            FirebasePushNotificationWorker.singleton()
        )
    }

    // All familypass view models receive the same FamilypassRepository singleton, while each view
    // model itself is scoped per activity.
    bind<FamilypassNewsViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassNewsViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>()
        )
    }

    bind<FamilypassVoucherViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassVoucherViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>()
        )
    }

    bind<FamilypassVoucherDetailViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassVoucherDetailViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>()
        )
    }

    bind<FamilypassPartnerViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassPartnerViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>()
        )
    }

    bind<FamilypassPartnerDetailViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassPartnerDetailViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>()
        )
    }

    // The last binding in the module; it follows the same shape as the other familypass bindings
    // above.
    bind<FamilypassParentLetterViewModel>() with scopedSingleton(androidActivityScope) { activity ->
        FamilypassParentLetterViewModel.create(
            activity as FragmentActivity,
            instance<Application>(),
            instance<FamilypassRepository>()
        )
    }
}
