package at.torvaria.baselibrary.view.model

/**
 * The fields of a category that a list shows.
 */
class SimpleCategory(var name: String?)
