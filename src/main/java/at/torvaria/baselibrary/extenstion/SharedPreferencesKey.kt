/*
 * Declares eight enum keys, each holding a nullable default value that starts as null.
 */
package at.torvaria.baselibrary.extenstion

/**
 * Enum constants are singletons, so assigning default changes it everywhere in the process.
 */
enum class SharedPreferencesKey(var default: Any? = null) {
    IsFirstTime,
    IsAcceptAgb,
    LanguageType,
    AppId,
    BookmarkHashLink,
    SelectedCategory,
    BluetoothDismissed,
    BeaconSwitchChecked
}
