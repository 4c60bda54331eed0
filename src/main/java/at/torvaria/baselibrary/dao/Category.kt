/*
 * Filters, looks up and converts category trees held as NodeBox<Category> values. The list filters
 * test only the entries passed in and do not descend into children. getById and the NodeBox form
 * of getByExportName search recursively: a node is checked before its children, and children are
 * searched in list order.
 */
package at.torvaria.baselibrary.dao

import at.torvaria.baselibrary.util.NodeBox
import at.torvaria.baselibrary.util.RootNode
import at.torvaria.baselibrary.view.model.SimpleCategory

fun List<NodeBox<Category>>.getSummerMobile(): List<NodeBox<Category>> =
        filter { it.value.displayInSummerMobile }

fun List<NodeBox<Category>>.getWinterOrSummerMobile(): List<NodeBox<Category>> =
        filter { it.value.displayInWinterMobile || it.value.displayInSummerMobile }

fun List<NodeBox<Category>>.getShowByMobile(): List<NodeBox<Category>> =
        filter { it.value.showOverviewMobile }

fun List<NodeBox<Category>>.getWinterMobile(): List<NodeBox<Category>> =
        filter { it.value.displayInWinterMobile }

fun List<NodeBox<Category>>.getIds(): List<Long> = map { it.value.id }

/**
 * For each entry, returns that node if its id matches, or else the first hit in its children.
 * flatMap runs this over every top-level entry before firstOrNull picks one, so if an id appears
 * twice, the entry earliest in list order wins.
 */
fun List<NodeBox<Category>>.getById(categoryId: Long): NodeBox<Category>? =
        flatMap { categoryNode ->
            if (categoryNode.value.id == categoryId) listOf(categoryNode)
            else categoryNode.children.getById(categoryId)?.let { listOf(it) } ?: emptyList()
        }.firstOrNull()

/**
 * Only the top-level entries are compared, and every match is returned. Entries with a null
 * exportName never match, because name cannot be null.
 */
fun List<NodeBox<Category>>.getByExportName(name: String) =
        filter { it.value.exportName == name }

val List<NodeBox<Category>>.asSimpleCategory: List<SimpleCategory>
    get() = map { it.value.getAsSimpleCategory() }

/**
 * The sequence is lazy, so the search stops at the first child subtree that returns a match.
 */
fun RootNode<Category>.getByExportName(name: String): NodeBox<Category>? =
        children.asSequence().map { it.getByExportName(name) }.filterNotNull().firstOrNull()

/**
 * Depth-first search: a node whose own exportName matches is returned without looking at its
 * children.
 */
fun NodeBox<Category>.getByExportName(name: String): NodeBox<Category>? =
        when {
            value.exportName == name -> this
            else -> children.asSequence().map { it.getByExportName(name) }.filterNotNull().firstOrNull()

        }

data class Category(
        val id: Long,
        val exportName: String?,
        val name: String?,
        val displayInSummerMobile: Boolean,
        val displayInWinterMobile: Boolean,
        val showOverviewMobile: Boolean,
        override val orderValue: Long) : NodeBox.Node {

    fun getAsSimpleCategory(): SimpleCategory = SimpleCategory(name)
}
