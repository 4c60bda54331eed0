// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API, not served here). Only the reason this stand-in reports is kept.
package com.google.android.youtube.player;

/** Why initializing a YouTube player failed. */
public enum YouTubeInitializationResult {
  /** The YouTube service the player needs is not on this device (always so for this stand-in). */
  SERVICE_MISSING
}
