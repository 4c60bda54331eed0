/*
 * Builds a tree from a flat list of nodes whose order values encode depth by their length in
 * two-digit groups. The constructor runs sort once: top-level elements, those matching the first
 * element's length, become children, and longer ones are linked to a parent taken from a per-level
 * stack. Elements must therefore arrive parent before descendants.
 */
package at.torvaria.baselibrary.util

data class RootNode<T : NodeBox.Node>(private val elements: List<T> = listOf()) {

    private var isRoot = false

    var children: List<NodeBox<T>> = emptyList()

    init {
        sort(elements)
    }

    fun setRoot(isRoot: Boolean) {
        this.isRoot = isRoot
    }

    fun isRoot(): Boolean = children.isEmpty()


    private fun sort(elements: List<T>) {
        if (elements.isEmpty()) {
            return
        }

        val rootorderStacklevel = chopOrdernrZeros(elements[0].orderValue).length
        val result: MutableList<NodeBox<T>> = mutableListOf()
        val stack: MutableMap<Int, NodeBox<T>> = HashMap(9)

        elements.forEach {
            val costructedItem = NodeBox(it)
            val itValue = chopOrdernrZeros(costructedItem.orderValue)

            if (itValue.length == rootorderStacklevel) {
                result.add(costructedItem)
                stack.clear()
                stack[0] = costructedItem
            } else if (itValue.length > rootorderStacklevel) {
                // With a root length of 5, a 7-digit value is level 1 under stack[0], and a
                // 9-digit value is level 2 under stack[1], falling back to stack[0] when no
                // level-1 node has appeared since the last root.
                val level = (itValue.length - rootorderStacklevel) / 2
                val localStackRef = itValue.substring(itValue.length - 4, itValue.length - 2)
                if (localStackRef.toLong() == 0L) {
                    return@forEach
                }
                var parent = stack[level - 1]
                if (parent == null) {
                    parent = stack[0]
                }
                parent?.addChild(costructedItem)
                parent?.let { costructedItem.addParent(it) }
                stack[level] = costructedItem
            }
        }
        this.children = result
    }


    /**
     * Strips trailing "00" pairs while the last "00" starts at index 5 or later and the final two
     * digits are zero: 12340000 becomes 123400, because after one strip the remaining "00" starts
     * at index 4.
     */
    fun chopOrdernrZeros(ordernr: Long): String {
        var result = ordernr.toString()
        while (true) {
            if (result.lastIndexOf("00") < 5) {
                break
            }
            val stackRef = result.substring(result.length - 2, result.length)
            if (stackRef.toLong() != 0L) {
                break
            }
            result = result.substring(0, result.length - 2)
        }
        return result
    }

}
