/*
 * Pairs each constant with a fixed string key, such as MENU_PAGE_INDEX with menu_page_index.
 */
package at.torvaria.landsalzburgapp.dao.util

enum class IntentParameters(var key: String)
{
    MESSAGE_CONTENT("message_content"),
    GO_TO_FIRST_PAGE("go_to_first_page"),
    MENU_PAGE_INDEX("menu_page_index")
}
