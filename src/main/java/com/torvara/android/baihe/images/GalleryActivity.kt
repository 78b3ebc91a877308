/*
 * Shows the banner items passed in the launching intent as a full-screen swipeable gallery, and
 * plays any video item through one shared ExoPlayer. onCreate reads the intent, builds the player,
 * wires the toolbar and then sets up the pager. This order matters because the pager's listener
 * reads data, mediaFlags and player. Each page selection updates the "n/total" indicator, then
 * either binds the player to that page's video view (found by its tag) or stops it. The player's
 * state callback toggles the bound page's progress bar. The player is paused in onPause and
 * released in onDestroy.
 */
package com.torvara.android.baihe.images

import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.torvara.android.BaseApplication
import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity
import com.torvara.android.baihe.customview.ViewPagerFixed
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import unnamed.BannerPagerAdapter
import unnamed.PageChangeListener

class GalleryActivity : AppCompatActivity() {

    private lateinit var player: SimpleExoPlayer
    private lateinit var data: List<BannerEntity>
    /**
     * Per-index video flag, true when the item's type is "1"; onPageSelected reads it to choose
     * between binding the player and stopping it.
     */
    private lateinit var mediaFlags: SparseBooleanArray
    /**
     * Points at the video view on the page most recently passed to showVideoPage; the stop branch
     * and the next bind both act on it.
     */
    private var playerView: SimpleExoPlayerView? = null
    /**
     * Progress bar of the most recently shown video page; the player listener shows it only while
     * buffering.
     */
    private var progressBar: ProgressBar? = null

    private var startIndex = 0 // 开始加载的位置
    /**
     * Set only when the starting page is a video, so only that first video plays automatically;
     * later video pages are prepared but left paused.
     */
    private var pendingPlay = false // 是否有等待播放的视频

    /**
     * The player does not load s directly; it loads the address that getProxyUrl returns. A new
     * bandwidth meter and data source factory are created on every call.
     */
    private fun createMediaSource(s: String): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter()
        val dataSourceFactory = DefaultDataSourceFactory(this,
                Util.getUserAgent(this, packageName), bandwidthMeter)
        val extractorsFactory = DefaultExtractorsFactory()
        val proxyUrl = BaseApplication.getComponent(this).getProxyUrl(s)
        return ExtractorMediaSource(Uri.parse(proxyUrl),
                dataSourceFactory, extractorsFactory, null, null)
    }

    private fun readIntent() {
        // The "!!" throws if the intent has no "data" extra; a missing "index" falls back to 0.
        data = intent.getParcelableArrayListExtra<BannerEntity>("data")!!
        startIndex = intent.getIntExtra("index", 0)
        mediaFlags = SparseBooleanArray()
        data.forEachIndexed { index, bannerEntity ->
            if (bannerEntity.type == "1") {
                // 视频
                mediaFlags.put(index, true)
            } else mediaFlags.put(index, false)
        }
        // Example: types ["0","1"] with index 1 give flags {0:false, 1:true}, so pendingPlay
        // becomes true; an index with no flag reads false and is treated as an image page.
        if (mediaFlags.get(startIndex)) {
            // 开始加载的第一页数据是视频
            pendingPlay = true
        }
    }

    private fun initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(this),
                DefaultTrackSelector(), DefaultLoadControl())
        player.addListener(PlayerListener())
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun setupPager() {
        val viewPager = findViewById<ViewPagerFixed>(R.id.view_pager)
        viewPager.adapter = BannerPagerAdapter(this, data)
        val pageChangeListener = object : PageChangeListener {
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_indicator).text = "${position + 1}/${data.size}"
                // The bind is posted to the pager so it runs after the current pass; the page's
                // tagged view is then looked up, and a null lookup would make the chained
                // findViewById throw.
                if (mediaFlags.get(position)) {
                    // 是视频，要播放
                    findViewById<ViewPagerFixed>(R.id.view_pager).post {
                        // Clearing the flag after the first use means swiping back to that video
                        // later does not autoplay it.
                        if (pendingPlay) {
                            showVideoPage(position, true)
                            pendingPlay = false
                        } else showVideoPage(position, false)
                    }
                } else {
                    // 停止播放
                    player.stop()
                    // Stops playback and rewinds to the first window and position, then hides the
                    // surface of the last bound video page.
                    player.seekTo(0, 0)
                    playerView?.videoSurfaceView?.visibility = View.GONE
                }

            }
        }
        findViewById<ViewPagerFixed>(R.id.view_pager).addOnPageChangeListener(pageChangeListener)
        // Setting currentItem fires onPageSelected only when the item changes, so index 0 needs
        // the posted manual call below.
        findViewById<ViewPagerFixed>(R.id.view_pager).currentItem = startIndex
        if (startIndex == 0) {
            // 默认不会触发 pageSelected 回调
            findViewById<ViewPagerFixed>(R.id.view_pager).post {
                pageChangeListener.onPageSelected(0)
            }
        }
    }

    /**
     * Unbinds and rebinds the player so that the view on this page becomes its output. prepare
     * resets position and state, so every visit to a video starts from the beginning. The videoUrl
     * "!!" throws for a video-flagged item without a URL.
     */
    private fun showVideoPage(index: Int, autoPlay: Boolean) {
        playerView = findViewById<ViewPagerFixed>(R.id.view_pager)
                .findViewWithTag<View>(index).findViewById(R.id.video_view)
        progressBar = findViewById<ViewPagerFixed>(R.id.view_pager)
                .findViewWithTag<View>(index).findViewById(R.id.progress_bar)
        playerView?.videoSurfaceView?.visibility = View.VISIBLE
        playerView?.setPlayer(null) // 解绑播放器
        playerView?.setPlayer(player)
        val url = data[index].videoUrl!!
        player.prepare(createMediaSource(url), true, true)
        player.playWhenReady = autoPlay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        // Runs full screen and keeps the screen on while the gallery is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        readIntent()
        initPlayer()
        setupToolbar()
        setupPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here and must not be touched afterwards.
        player.release()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses; the prepared media and its position are kept.
        player.playWhenReady = false
    }

    /**
     * Only onPlayerStateChanged does anything; every other callback is empty.
     */
    private inner class PlayerListener : Player.EventListener {
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        }

        override fun onSeekProcessed() {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        }

        /**
         * The progress bar is visible only in STATE_BUFFERING. When playback reaches STATE_ENDED,
         * the player is paused and rewound to 0, so pressing play starts the video over.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_BUFFERING) {
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.INVISIBLE
            }
            if (playbackState == Player.STATE_ENDED) {
                player.playWhenReady = false
                player.seekTo(0)
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        }

    }

    companion object
}
