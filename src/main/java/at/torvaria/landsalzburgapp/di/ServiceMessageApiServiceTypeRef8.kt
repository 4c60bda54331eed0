/*
 * Captures the ServiceMessageApiService type as a Kodein TypeReference subclass here.
 */
package at.torvaria.landsalzburgapp.di

import at.torvaria.landsalzburgapp.repository.api.ServiceMessageApiService

import com.github.salomonbrys.kodein.TypeReference

class ServiceMessageApiServiceTypeRef8 : TypeReference<ServiceMessageApiService>()
