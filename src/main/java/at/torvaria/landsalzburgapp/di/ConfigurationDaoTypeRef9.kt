/*
 * Captures the ConfigurationDao type as a Kodein TypeReference subclass here.
 */
package at.torvaria.landsalzburgapp.di

import at.torvaria.landsalzburgapp.dao.ConfigurationDao

import com.github.salomonbrys.kodein.TypeReference

class ConfigurationDaoTypeRef9 : TypeReference<ConfigurationDao>()
