/*
 * Maps marker strings in text to VIDEO or SLIDER; valueOfWithContent finds an item by its exact
 * marker.
 */
package at.torvaria.landsalzburgapp.dao.model

enum class TextNativeItem(var value:String) {
    VIDEO("###VIDEO###"),
    SLIDER("###SLIDER###");


    companion object {
        fun valueOfWithContent(value: String): TextNativeItem =
            TextNativeItem.values().find { it.value == value } // or throw exception
                ?: throw IllegalArgumentException()

    }
}
