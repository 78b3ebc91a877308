/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) as the app calls it: the served 2.14 has no longer this
 * API, and a video renderer cannot run here (a device), so the player is a plain stand-in that keeps its state and
 * reports buffering, then ready, for a prepared source. */
package com.google.android.exoplayer2;

public class Timeline {
}
