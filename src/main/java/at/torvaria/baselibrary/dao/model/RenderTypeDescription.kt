package at.torvaria.baselibrary.dao.model

object RenderTypeDescription {

	/**
	 * value is the key read from renderTypeDescriptionRaw; code is a separate integer identifier.
	 */
	enum class Appearance(val value: String, val code: Int) {

		/**
		 * Title_1
		 * Value_1.1 -> string resource id
		 */
		KEY_VALUE_LINK("key_val_link", 0),
		/**
		 * Title_1
		 * Value_1.1
		 */
		KEY_VALUE_TEXT("key_val_text", 1),
		/**
		 * Title_1
		 * Title_1.1
		 * Value_1.1
		 */
		KEY_VALUE_MAIL("key_val_mail", 2),
		/**
		 * Title_1
		 * Value_1.1
		 * Value_1.2
		 */
		KEY_VALUE_TEL("key_val_tel", 3),
		/**
		 * Title_1
		 * optText_1 -> string resource id
		 */
		FORMATTED_TEXT_BOX_CONTENT_BY_RESOURCE("formatted_text_box_content_by_resouce", 4),
		/**
		 * someVideoId
		 */
		YOUTUBE_EMBED("youtube_embed", 5);

		/**
		 * Lookup matches the serialized value string, not the enum name or code, so renaming a
		 * value breaks stored data.
		 */
		companion object {
			// Unknown keys fall back to KEY_VALUE_TEXT
			fun valueOfByKey(value: String) = values().firstOrNull { it.value == value }
					?: KEY_VALUE_TEXT
		}

	}

}
