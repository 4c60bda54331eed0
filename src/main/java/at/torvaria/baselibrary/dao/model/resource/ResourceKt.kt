/*
 * Adds extensions on resource lists for converting them, looking up by id, listing ids and keeping
 * only functional ones.
 */
@file:JvmName("ResourceKt")

package at.torvaria.baselibrary.dao.model.resource

import at.torvaria.baselibrary.view.model.SimpleResource

val List<Resource>.asSimpleResource: List<SimpleResource> get() = map { it.getAsSimpleResource() }

/**
 * Returns the first match in list order, or null if no id matches.
 */
fun List<Resource>.getById(resourceId: Long): Resource? = find { it.id == resourceId }

val List<Resource>.allIds: List<Long> get() = map { it.id }

val List<Resource>.allFunctional: List<Resource> get() = filter { it.functional }
