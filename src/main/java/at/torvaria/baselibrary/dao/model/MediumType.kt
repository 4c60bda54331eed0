/*
 * Kinds of medium; Medium uses Image when no type is given.
 */
package at.torvaria.baselibrary.dao.model

enum class MediumType {
    Image, Attachment
}
