/*
 * Decides in the constructor whether to start Sentry, based on the DSN's user-info part. Every
 * reported throwable is then sent to Sentry.captureException.
 */
package at.torvaria.library.sentrylogger

import at.torvaria.library.core.logger.GSLogger
import io.sentry.Sentry
import java.net.URI

/**
 * [GSLogger] that hands errors to Sentry.
 *
 * Sentry is only initialized when [dsn] is a real one, i.e. its public key is the 32 hex digits
 * Sentry issues. With a placeholder DSN Sentry stays uninitialized, so captured errors are
 * dropped by the SDK and nothing is sent.
 */
class SentryLogger(dsn: String) : GSLogger() {

    init {
        // java.net.URI throws URISyntaxException on a malformed DSN, which fails construction. A
        // DSN without user info gives null and skips init.
        val publicKey = URI(dsn).userInfo
        if (publicKey != null && publicKey.matches(Regex("[0-9a-f]{32}"))) {
            Sentry.init(dsn)
        }
    }

    override fun error(t: Throwable) {
        Sentry.captureException(t)
    }
}
