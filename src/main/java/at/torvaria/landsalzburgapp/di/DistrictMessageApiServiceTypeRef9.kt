/*
 * Captures the DistrictMessageApiService type as a Kodein TypeReference subclass here.
 */
package at.torvaria.landsalzburgapp.di

import at.torvaria.landsalzburgapp.repository.api.DistrictMessageApiService

import com.github.salomonbrys.kodein.TypeReference

class DistrictMessageApiServiceTypeRef9 : TypeReference<DistrictMessageApiService>()
