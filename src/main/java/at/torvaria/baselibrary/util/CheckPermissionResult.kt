/*
 * Possible outcomes of a permission check, one constant per state.
 */
package at.torvaria.baselibrary.util

enum class CheckPermissionResult {
    PermissionAsk,
    PermissionPreviouslyDenied,
    PermissionDisabled,
    PermissionGranted
}
