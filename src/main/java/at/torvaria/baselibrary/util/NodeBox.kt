/*
 * addChild and addParent each set one direction only, so linking a pair takes both calls. children
 * exposes the backing list under a read-only type, so it reflects later additions.
 */
package at.torvaria.baselibrary.util

/**
 * A tree node around a value; the order value of the value decides where it sits in the tree.
 */
class NodeBox<T : NodeBox.Node>(val value: T) {

    interface Node {
        val orderValue: Long
    }

    private val childList: MutableList<NodeBox<T>> = mutableListOf()
    private var parent: NodeBox<T>? = null

    val children: List<NodeBox<T>>
        get() = childList

    val orderValue: Long
        get() = value.orderValue

    fun addChild(child: NodeBox<T>) {
        childList.add(child)
    }

    fun addParent(parent: NodeBox<T>) {
        this.parent = parent
    }
}
