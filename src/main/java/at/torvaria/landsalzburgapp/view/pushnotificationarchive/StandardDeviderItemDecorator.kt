package at.torvaria.landsalzburgapp.view.pushnotificationarchive

import at.torvaria.landsalzburgapp.view.start.DefaultDividerItemDecorator

/**
 * The archive's name for the list divider that the start page's lists use.
 */
typealias StandardDeviderItemDecorator = DefaultDividerItemDecorator
