/*
 * Captures the Android Application type as a Kodein TypeReference subclass.
 */
package at.torvaria.landsalzburgapp.di

import android.app.Application

import com.github.salomonbrys.kodein.TypeReference

class ApplicationTypeRef5 : TypeReference<Application>()
