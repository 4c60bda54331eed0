/*
 * Selects which set of adapters GsonFactory.create registers on a new Gson.
 */
package at.torvaria.landsalzburgapp.repository.util

enum class GsonModel {
    GENERAL, FEATURE_DESERIALIZE
}
