/*
 * Captures the CacheInfoDao type as a Kodein TypeReference subclass here.
 */
package at.torvaria.landsalzburgapp.di

import at.torvaria.baselibrary.databasemanager.CacheInfoDao

import com.github.salomonbrys.kodein.TypeReference

class CacheInfoDaoTypeRef8 : TypeReference<CacheInfoDao>()
