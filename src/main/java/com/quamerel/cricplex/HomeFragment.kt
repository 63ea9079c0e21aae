/*
 * Builds the home screen: a pager of current and recent matches, a pager of featured videos, a
 * list of top stories, an audio stream on a shared ExoPlayer, banner ads, and a one-time name and
 * email form. onCreateView finds the views, creates the player, starts the timers and fires the
 * network loads, and each VolleyResponseListener callback fills one of the shared lists (list,
 * videoList) and notifies the adapter that holds that list. Two Timers drive repeated loads: one
 * is scheduled from onCreateView or onStart every 30000 ms, the other from onResume every 4000 ms,
 * and onStop cancels both. Audio focus and connectivity callbacks pause or restart the player,
 * with isPlaying remembering whether playback had been requested before a focus loss. onCreate
 * sets remote config defaults and registers this fragment with ForceUpdateChecker, which can lead
 * to the upgrade dialog in onUpdateNeeded.
 */
package com.quamerel.cricplex

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast

import com.quamerel.cricplex.Adapters.ViewPagerAdapter
import com.quamerel.cricplex.Adapters.ViewPagerVideoAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.FeaturedVideoDetail
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.VolleyMultipartRequest
import com.quamerel.cricplex.Network.VolleySingleton
import com.quamerel.cricplex.Network.WebCommunication
import com.quamerel.cricplex.Services.InternetConnectionCheck
import com.quamerel.cricplex.Utility.ForceUpdateChecker
import com.quamerel.cricplex.Utility.PreferancesSavedData
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView

import java.text.SimpleDateFormat
import java.util.Timer

import me.relex.circleindicator.CircleIndicator

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * Implements three listener interfaces so that the fragment itself can be passed as the
 * update-check listener in onCreate, the connectivity listener in onCreateView and the audio focus
 * listener in the focus request.
 */
class HomeFragment : Fragment(), ForceUpdateChecker.OnUpdateNeededListener, InternetConnectionCheck.ConnectivityReceiverListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * The match pager's adapter is given this same list object, so loadRecentData refreshes the
     * pager by clearing and refilling the list and then calling notifyDataSetChanged; replacing
     * the list with a new object would leave the adapter showing the old one.
     */
    val list: ArrayList<ScheduleDetail> = ArrayList()
    /**
     * Shared in the same way with featureAdapter, and handed whole to VideoPlayerActivity by
     * openFeaturedVideo as a parcelable list, which is why its element type is stored in an
     * ArrayList.
     */
    val videoList: ArrayList<FeaturedVideoDetail> = ArrayList()
    lateinit var adapter: ViewPagerAdapter
    lateinit var featureAdapter: ViewPagerVideoAdapter
    lateinit var recyclerView: RecyclerView
    var featuredMatchPosition = 0
    var featuredMatchPositionVideo = 0
    lateinit var youTubePlayerView: YouTubePlayerView
    lateinit var playNPouse: ImageView
    lateinit var adbanner: GifImageView
    /**
     * The same id is used both to create the channel and to build the notification in
     * setNotificationForPlayer; on Android O and above a notification posted to a channel id that
     * was never created is not shown.
     */
    var DEFAULT_CHANNEL_ID = "default_channel"
    var DEFAULT_CHANNEL_NAME = "Default"
    lateinit var viewpager: ViewPager
    lateinit var featureVideoPager: ViewPager
    lateinit var indicator: CircleIndicator
    lateinit var featureVideoindicator: CircleIndicator
    lateinit var progressBarMatches: ProgressBar
    lateinit var progressBarVideos: ProgressBar
    lateinit var progressBarTopStories: ProgressBar
    lateinit var progressBarPlay: ProgressBar
    var atLastPage = false
    var atLastVideo = false

    @SuppressLint("StaticFieldLeak")
    lateinit var contxt: Context
    lateinit var mTracker: Tracker
    /**
     * Not the live playing state: it records whether playback had been requested at the moment
     * audio focus was lost, so that a later AUDIOFOCUS_GAIN resumes only a stream the user had
     * started.
     */
    var isPlaying: Boolean = false
    lateinit var streameName: String
    var isCallNoti: Boolean = false
    /**
     * Holds the 4000 ms polling timer from loadLiveData; onStop cancels it but leaves the
     * reference, and loadLiveData cancels it again before replacing it.
     */
    var swipeTimerLoadInfo: Timer? = null
    /**
     * Null means no live video timer is scheduled; onStop sets it to null after cancelling, and
     * onStart uses that null check to decide whether to schedule a new one.
     */
    var liveVideoTimer: Timer? = null // for live video update
    var minLimit = 0
    var maxLimit = 0
    lateinit var ad_link:String
    lateinit var listener: TextView
    /**
     * In loadRecentData these items are placed ahead of the recent matches when list is rebuilt,
     * so whatever this list holds at that moment becomes the first pages of the match pager.
     */
    val tempLiveList: ArrayList<ScheduleDetail> = ArrayList()
    val tempRecentList: ArrayList<ScheduleDetail> = ArrayList()
    val topStoriesList: ArrayList<ScheduleDetail> = ArrayList()
    var firebaseRemoteConfig: FirebaseRemoteConfig? = null
    lateinit var dialog_com: AlertDialog
    lateinit var mAdView: AdView

    /**
     * The player is the one in the companion object, so focus changes act on whichever player the
     * latest playRadio call created.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // Called when the audio focus of the system is updated.
        when (focusChange) {
            // Seeking to 0 and then setting playWhenReady repeats what the play button does.
            // Resetting isPlaying means a second gain with no loss in between does not restart the
            // stream again.
            AudioManager.AUDIOFOCUS_GAIN -> {
                Log.d("onPlayerStateChanged", "AUDIOFOCUS_GAIN isPlaying=$isPlaying")
                if (isPlaying) {
                    player.seekTo(0)
                    player.playWhenReady = true
                    isPlaying = false
                }
            }
            // A transient loss and a full loss are handled the same way: the current request is
            // saved in isPlaying and playback is paused, so either kind of loss can be undone by a
            // later gain.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Log.d("onPlayerStateChanged", "AUDIOFOCUS_LOSS_TRANSIENT")
                isPlaying = player.playWhenReady
                player.playWhenReady = false

            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                isPlaying = player.playWhenReady
                player.playWhenReady = false
                Log.d("onPlayerStateChanged", "AUDIOFOCUS_LOSSisPlaying=$isPlaying")
            }
        }
    }

    /**
     * After a reconnect the stream is restarted only when the user still has playback requested,
     * for example a stream that stalled while offline; a paused player stays paused. This fragment
     * receives the callback because onCreateView stores it in
     * InternetConnectionCheck.connectivityReceiverListener, a single field, so only the most
     * recent fragment to run onCreateView gets these calls.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        Log.d("onPlayerStateChanged", "isConnected=$isConnected player.playWhenReady=${player.playWhenReady}")
        if (isConnected && player.playWhenReady) {
            player.seekTo(0)
            player.playWhenReady = true
            playNPouse.setImageDrawable(resources.getDrawable(R.drawable.pause, context!!.theme))
        }
    }

    /**
     * The positive button passes the URL supplied by the checker to redirectStore; the negative
     * button has a null listener, so it only dismisses the dialog.
     */
    override fun onUpdateNeeded(updateUrl: String) {
        Log.d("remote update", "onUpdateNeeded")
        val dialog = AlertDialog.Builder(context!!)
                .setTitle("New version available")
                .setMessage("Please upgrade app to the newer version.")
                .setPositiveButton("Update",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                redirectStore(updateUrl)
                            }
                        }).setNegativeButton("No, thanks", null)
                .create()
        // The dialog's buttons exist only once it has been shown, so the button colors below must
        // be set after show(); before it getButton returns null.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
    }

    private fun redirectStore(updateUrl: String) {
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        // FLAG_ACTIVITY_NEW_TASK opens the store page or browser in its own task rather than on
        // top of this app's back stack.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(marketIntent)
    }

    /**
     * Remote config is set up here with defaults for isVisible, version and update_url, which
     * apply until a fetch has been activated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
        firebaseRemoteConfig!!.setConfigSettings(configSettings)
        val defaults = HashMap<String, Any>()
        defaults["isVisible"] = false
        defaults["version"] = "1.0"
        defaults["update_url"] = "https://play.google.com/store/apps/details?id=com.quamerel.cricplex&hl=en"
        firebaseRemoteConfig!!.setDefaults(defaults)
        // A cache expiration of 0 makes every onCreate ask the server again instead of using a
        // cached result; fetched values take effect only after activateFetched runs in the
        // completion listener.
        firebaseRemoteConfig!!.fetch(0)
                .addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        if (task.isSuccessful) {
                            firebaseRemoteConfig!!.activateFetched()
                            Log.d("remote update", "onUpdateNeeded")
                        }
                    }
                })
        // check() runs right after the fetch is started, not inside its completion listener, so it
        // does not wait for this fetch's values.
        ForceUpdateChecker.with(context!!).onUpdateNeeded(this).check()
    }

    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = context!!.getSystemService(
                    Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

    /**
     * Hides the fullscreen, menu and YouTube buttons, turns on the live UI, then initializes the
     * view with a YouTubeInitListener built from the given string.
     */
    internal fun initYouTubePlayerView(s: String) {
        youTubePlayerView.getPlayerUIController().showFullscreenButton(false)
        youTubePlayerView.getPlayerUIController().showMenuButton(false)
        youTubePlayerView.getPlayerUIController().showYouTubeButton(false)
        youTubePlayerView.getPlayerUIController().enableLiveVideoUI(true)
        // Registering the view as a lifecycle observer lets it react to this fragment's lifecycle
        // events.
        lifecycle.addObserver(youTubePlayerView)
        youTubePlayerView.initialize(YouTubeInitListener(s), true);
    }


    /**
     * Steps run in dependency order: mTracker and playerViewAudio must be assigned before
     * playRadio, because playRadio sends a tracker event and attaches the new player to that view,
     * and reading an unassigned lateinit field throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        MobileAds.initialize(context, resources.getString(R.string.admob_app_id))

        val swipeContainer = rootView.findViewById(R.id.swipeContainer) as SwipeRefreshLayout
        mAdView = rootView.findViewById(R.id.adViewFooter) as AdView
        youTubePlayerView = rootView.findViewById(R.id.youtube_player_view)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        listener = rootView.findViewById(R.id.listenerCount) as TextView
        // The cast assumes the application class is MyApplication, and the !! throws if its
        // defaultTracker is null.
        val application = activity?.applicationContext as MyApplication
        mTracker = application.defaultTracker!!
        playerViewAudio = rootView.findViewById(R.id.playerView) as PlayerView
        progressBarPlay = rootView.findViewById(R.id.progressBarPlay) as ProgressBar
        progressBarMatches = rootView.findViewById(R.id.progressBarMatches) as ProgressBar
        progressBarVideos = rootView.findViewById(R.id.progressBarVideos) as ProgressBar
        progressBarTopStories = rootView.findViewById(R.id.progressBarTopStories) as ProgressBar
        playNPouse = rootView.findViewById(R.id.playNPouse) as ImageView
        adbanner = rootView.findViewById(R.id.adbanner) as GifImageView
        // playRadio prepares the stream but does not start it; sound begins only when
        // playWhenReady is set, by the play button or a focus or network callback.
        playRadio()
        loadLiveVideo()
        // The response handler uses adapter, indicator and viewpager, which are assigned further
        // down in this method, so it depends on the response arriving after this method has
        // returned.
        loadRecentData()
        // The banner always opens the same fixed page through ACTION_VIEW, whatever ad_link holds.
        adbanner.setOnClickListener(View.OnClickListener {

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/affiliate/code"))
            activity!!.startActivity(intent)

        })
        // playWhenReady is the only state the toggle reads. Pausing just clears it; playing first
        // seeks to 0. For example, after a pause of one minute, pressing play goes back to
        // position 0 instead of resuming from the paused point, and the icon is swapped to match.
        playNPouse.setOnClickListener(View.OnClickListener {
            Log.d("onPlayerStateChanged", "playNPouseplayer.playWhenReady=${player.playWhenReady}")

            if (player.playWhenReady) {
                player.playWhenReady = false
                playNPouse.setImageDrawable(resources.getDrawable(R.drawable.play_button, context!!.theme))

            } else {
                player.seekTo(0)
                player.playWhenReady = true
                playNPouse.setImageDrawable(resources.getDrawable(R.drawable.pause, context!!.theme))
            }

            Log.d("playerView", "playing=" + player.playWhenReady)
        })
        viewpager = rootView.findViewById(R.id.pager)
        // ViewPager.setPageMargin takes pixels, so the gap between match pages is 15 px on every
        // screen density.
        viewpager.setPageMargin(15)
        // The adapter receives the same list object that loadRecentData later clears and refills,
        // along with this fragment.
        adapter = ViewPagerAdapter(context!!, list, this)
        indicator = rootView.findViewById(R.id.indicator)
        viewpager.setAdapter(adapter)
        viewpager.addOnPageChangeListener(FeaturedPageChangeListener(this@HomeFragment))

        featureVideoPager = rootView.findViewById(R.id.featured_video_pager)
        featureVideoPager.addOnPageChangeListener(FeatureVideoPageChangeListener(this@HomeFragment))
        featureVideoindicator = rootView.findViewById(R.id.featured_video_indicator)
        featureAdapter = ViewPagerVideoAdapter(context!!, videoList)
        featureAdapter.setOnItemClickListener(HomeItemClickListener(this@HomeFragment))
        featureVideoPager.setAdapter(featureAdapter)
        // The indicator draws dots from the pager's adapter; getFeaturedVideoData binds it again
        // once videoList is filled, so the dot count follows the loaded videos.
        featureVideoindicator.setViewPager(featureVideoPager)

        recyclerView = rootView.findViewById(R.id.recycler_view) as RecyclerView
        Log.d("dataList", "list size=" + list.size);
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)

        // Top stories and featured videos load in parallel with the match data requested earlier,
        // and each hides its own progress bar when its response is handled.
        loadTopStories()
        getFeaturedVideoData()
        swipeContainer.setOnRefreshListener(HomeRefreshListener(this, swipeContainer))
        // Both branches ask for AUDIOFOCUS_GAIN with this fragment as the listener, so later focus
        // changes reach onAudioFocusChange. API 26 and above use an AudioFocusRequest with voice
        // communication and speech attributes; older versions use the stream-based call.
        val audioManager: AudioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= 26) {
            val mPlaybackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()

            val mFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(this)
                    .setAudioAttributes(mPlaybackAttributes)
                    .build()
            audioManager?.requestAudioFocus(mFocusRequest)
            Log.d("onAudioFocusChange", "new")
        } else {
            Log.d("onAudioFocusChange", "depricated")

            // On older versions the focus request is tied to STREAM_VOICE_CALL instead of audio
            // attributes.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        }

        // Assigning the field replaces any earlier listener, so the latest fragment to create its
        // view is the one that restarts playback after reconnects.
        InternetConnectionCheck.connectivityReceiverListener = this


        getaddbanner()

        // sendFormData saves a value once the server answers with status "true"; until then
        // getdata returns null or an empty string here, and the form dialog appears on every view
        // creation.
        if (PreferancesSavedData.getdata(context) == (null)) {
            confirm_mobileNumber()
        }
        else if (PreferancesSavedData.getdata(context).equals("")) {
            confirm_mobileNumber()
        }



        return rootView
    }

    /**
     * Opens a chat link with a fixed number and prefilled text; any exception from startActivity,
     * such as no app being able to handle the link, is caught and only printed.
     */
    fun wahtsappclick() {
        try {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            val userNumber = "910000000000" //without '+'
            sendIntent.data = Uri.parse(
                    "http://api.whatsapp.com/send?phone=$userNumber&text=How can we help you-:"
            )
            startActivity(sendIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Schedules live video loads at once and then every 30 000 ms on a Timer thread. The
     * handler created here on the calling thread carries the updates back to it. onStop cancels
     * this timer and onStart schedules a new one.
     */
    private fun loadLiveVideo() {
        val handler = Handler()
        val update = LiveVideoUpdateRunnable(this)
        liveVideoTimer = Timer()
        // liveVideoTimer is replaced here without cancelling an earlier Timer; onStart calls this
        // only when the field is null, which onStop guarantees after cancelling.
        liveVideoTimer!!.schedule(LiveVideoTimerTask(handler, update), 0, 30000)
    }

    /**
     * Errors are ignored. streameName is assigned only when status is "ok", taken from the "key"
     * field of the response object.
     */
    private fun getLiveStreme() {
        WebCommunication(context).commonServiceForGet(ConnectionURL.RADIO_STREAME, null, object : VolleyResponseListener {
            override fun onError(message: String) {

            }

            override fun onResponse(response: Any) {
                Log.d("Live", "onResponse")
                var jObj = response as JSONObject
                // getString throws JSONException when status is missing; as Kotlin does not force
                // a catch, the exception leaves onResponse.
                if (jObj.getString("status").equals("ok")) {
                    var jObjResponse = jObj.getJSONObject("response")
                    streameName = jObjResponse.getString("key")
                    Log.d("streameName", "streameName=$streameName")
                }
            }


        })
    }

    /**
     * Errors are ignored, and a response without a "data" array throws from getJSONArray.
     */
    private fun getaddbanner() {
        WebCommunication(context).commonServiceForGet(ConnectionURL.APP_ADS, null, object : VolleyResponseListener {
            override fun onError(message: String) {

            }

            override fun onResponse(response: Any) {
                Log.d("Live", "onResponse")
                var jObj = response as JSONObject
                 var jsonArray: JSONArray = jObj.getJSONArray("data")

                // ad_link is overwritten on each item, so it ends up holding the last entry's
                // ads_url. With an empty array it stays unset, and reading it then throws.
                for (i in 0 until jsonArray.length()) {
                    var data_array:JSONObject = jsonArray.getJSONObject(i)
                    var ads_image:String = data_array.getString("image")
                    var ads_url:String = data_array.getString("ads_url")

                    ad_link=ads_url



                }
            }


        })
    }

    /**
     * Opens a fixed page in a browser through ACTION_VIEW, whatever ad_link holds.
     */
    fun bannerClick(){
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/"))
        activity!!.startActivity(browserIntent)
    }

    /**
     * Each call creates a new SimpleExoPlayer and stores it in the companion field, so every other
     * method and callback that uses player acts on the most recent one.
     */
    private fun playRadio() {
        mTracker.send(HitBuilders.EventBuilder()
                .setCategory("Home Screen")
                .setAction("Play Radio")
                .build())
        // The track selector chooses among the tracks the source offers using bandwidth estimates
        // from this meter.
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        //Initialize the player
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        // Attach player to the view.
        playerViewAudio.setPlayer(player)

        // Every callback in this listener reads player at the time it fires, not the instance the
        // listener was attached to, which differs once playRadio has run again.
        player.addListener(object : Player.EventListener {
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
                Log.d("onPlayerStateChanged", "onPlaybackParametersChanged")
            }

            override fun onSeekProcessed() {
                Log.d("onPlayerStateChanged", "onSeekProcessed")
            }

            override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
                Log.d("onPlayerStateChanged", "onTracksChanged")
            }

            override fun onPlayerError(error: ExoPlaybackException?) {
                Log.d("onPlayerStateChanged", "onPlayerError=$error")

                // Any playback error shows the maintenance toast and resets the play button and
                // spinner.
                if (error != null) {
                    Toast.makeText(context, resources.getString(R.string.radio_mentanace_msg), Toast.LENGTH_LONG).show()
                    playNPouse.setImageDrawable(resources.getDrawable(R.drawable.play_button, context!!.theme))
                    progressBarPlay.visibility = View.GONE

                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {

                Log.d("onPlayerStateChanged", "onLoadingChanged isLoading=$isLoading play=${player.playWhenReady}player=$player")


            }

            override fun onPositionDiscontinuity(reason: Int) {
                Log.d("onPlayerStateChanged", "onPositionDiscontinuity reason=$reason")
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                Log.d("onPlayerStateChanged", "onRepeatModeChanged repeatMode=$repeatMode")
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                Log.d("onPlayerStateChanged", "onShuffleModeEnabledChanged shuffleModeEnabled=$shuffleModeEnabled")
            }

            override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
                Log.d("onPlayerStateChanged", "onTimelineChanged")
            }

            // For example, pressing play sets playWhenReady, the player enters STATE_BUFFERING and
            // the spinner appears, then STATE_READY hides it; buffering during the initial prepare
            // shows no spinner because playWhenReady is still false.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // When player buffering
                    Player.STATE_BUFFERING -> {
                        Log.d("onPlayerStateChanged", "STATE_BUFFERING")
                        // Checking playWhenReady keeps the spinner hidden while the player buffers
                        // without the user having pressed play.
                        if (player.playWhenReady) {
                            progressBarPlay.visibility = View.VISIBLE
                        }
                    } // When player is playing media
                    Player.STATE_READY -> {
                        progressBarPlay.visibility = View.GONE
                        Log.d("onPlayerStateChanged", "STATE_READY")
                    } // When player is idle i.e. no media queue
                    Player.STATE_IDLE -> {
                        Log.d("onPlayerStateChanged", "STATE_IDLE")
                    }
                    // When the player has finished playing the loaded media
                    Player.STATE_ENDED -> {
                        // Ending resets the icon to play and hides the spinner, but playWhenReady
                        // is left as it was, so the next toggle press sees it still set and pauses
                        // rather than plays.
                        Log.d("onPlayerStateChanged", "STATE_ENDED" + player.playWhenReady)
                        playNPouse.setImageDrawable(resources.getDrawable(R.drawable.play_button, context!!.theme))
                        progressBarPlay.visibility = View.GONE
                    }
                } // Handle player states
            }


        })
        // Bytes are read through the RTMP extension's data source, and the extractor media source
        // parses the container from them.
        val dataSourceFactory = RtmpDataSourceFactory()
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse("http://203.0.113.10/live/radio"))
        // prepare starts loading with playWhenReady at its default of false, so the stream is
        // buffered but silent until playback is requested.
        player.prepare(mediaSource)
    }

    /**
     * Response handling lives in TopStoriesResponseListener, which receives this fragment; the !!
     * throws if TOP_STORIES_NEW is null.
     */
    internal fun loadTopStories() {
        WebCommunication(context).commonServiceForGet(ConnectionURL.TOP_STORIES_NEW!!,
                null, TopStoriesResponseListener(this))
    }


    /**
     * Errors are ignored; a status other than "ok" leaves videoList unchanged and its progress bar
     * showing.
     */
    private fun getFeaturedVideoData() {
        WebCommunication(context).commonServiceForGet(ConnectionURL.featuredVideos, null, object : VolleyResponseListener {
            override fun onError(message: String) {

            }

            override fun onResponse(response: Any) {
                Log.d("Live", "onResponse")
                var jObj = response as JSONObject
                if (jObj!!.getString("status").equals("ok")) {
                    var jsonArray = jObj.getJSONArray("response")
                    videoList.clear()
                    // The range 0..length-1 is empty when the array is empty, so an empty response
                    // clears the pager and hides the spinner.
                    for (i in 0..jsonArray.length() - 1) {
                        val vObj = jsonArray.getJSONObject(i)
                        videoList.add(FeaturedVideoDetail(vObj.getString("thumbnail"), vObj.getString("fileName")))
                    }
                    progressBarVideos.visibility = View.GONE
                    // The indicator is bound again so its dots match the new size of videoList
                    // before the adapter is notified.
                    featureVideoindicator.setViewPager(featureVideoPager)
                    featureAdapter?.notifyDataSetChanged()
                    Log.d("recent", "time=" + topStoriesList.size)


                }
            }
        })
    }

    /**
     * Only logs the visibility change; timers and loads follow onStart, onResume and onStop
     * instead.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("isVisibleToUser", "Home isVisibleToUser=$isVisibleToUser")

    }

    /**
     * Live data is polled every 4000 ms. This starts on every onResume and is cancelled in onStop,
     * so each visible period gets a new Timer; an onResume without onStop cancels the old one.
     */
    private fun loadLiveData() {
        val handler = Handler()
        // Unlike the live video runnable, this one also receives the handler.
        val update = LiveDataUpdateRunnable(this, handler)

        swipeTimerLoadInfo?.cancel()
        swipeTimerLoadInfo = Timer()
        swipeTimerLoadInfo!!.schedule(LiveDataTimerTask(handler, update), 0, 4000)
    }

    /**
     * internal, so it can be called from outside the view setup; the context check skips the
     * request when the fragment is not attached.
     */
    internal fun loadRecentData() {
        if (context != null) {
            WebCommunication(context).commonServiceForGet(ConnectionURL.RECENT_MATCH_API!!, null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    // Checked again because the response can arrive after the fragment has been
                    // detached, and resources and CommomBehav need a context.
                    if (context == null) return
                    var jObj = response as JSONObject
                    if (jObj!!.getString("status").equals("ok")) {
                        val jObjResponse = jObj!!.getJSONObject("response")
                        val jsonArray = jObjResponse.getJSONArray("items")
                        tempRecentList.clear()
                        // The pattern keeps only the year, month and day, so dates are compared by
                        // day and the time of day is dropped.
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        // The value from getBeforeTowDays is the cutoff; each match's date_start,
                        // passed through getGmtToIstDate, is compared with it below.
                        val beforeTwo = CommomBehav(context).getBeforeTowDays()
                        // Matches that fail the preference test are kept here in response order,
                        // to fill the recent list when fewer than five preferred matches are
                        // found.
                        val tempListExtraMatch: ArrayList<ScheduleDetail> = ArrayList()
                        var i = 0
                        // An empty array gives lastItemIndex = -1, so the loop body
                        // never runs.
                        var lastItemIndex = jsonArray.length() - 1
                        while (i <= lastItemIndex) {

                            var vObj: JSONObject = jsonArray.getJSONObject(i)
                            var obj_team_a: JSONObject = vObj.getJSONObject("teama")
                            val obj_team_b = vObj.getJSONObject("teamb")
                            var competitionObj: JSONObject = vObj.getJSONObject("competition")
                            Log.d("recent", "time=" + vObj.getString("timestamp_start") + "cid=" + vObj.getJSONObject("competition").getString("cid"))
                            // A match is preferred when the cutoff day is strictly before its
                            // converted start day and its competition category is "international"
                            // or "women". If both fall on the same day, before() is false and the
                            // match goes to the extras even in a preferred category.
                            if (sdf.parse(beforeTwo).before(sdf.parse(CommomBehav(context).getGmtToIstDate(vObj.getString("date_start"))))
                                    && ("international".equals(competitionObj.getString("category")) || "women".equals(competitionObj.getString("category")))) {
                                // Both branches build the same ScheduleDetail from the same
                                // fields, with the R.string.result label; only the destination
                                // list differs.
                                tempRecentList.add(ScheduleDetail(vObj.getString("match_id"), competitionObj.getString("title")
                                        , vObj.getString("subtitle"), vObj.getString("date_start")
                                        , obj_team_a.getString("short_name"), obj_team_a.getString("logo_url")
                                        , obj_team_a.getString("scores_full"), obj_team_b.getString("short_name")
                                        , obj_team_b.getString("logo_url"), obj_team_b.getString("scores_full")
                                        , vObj.getString("status_note"), resources.getString(R.string.result)
                                        , vObj.getString("latest_inning_number"), vObj.getJSONObject("competition").getString("cid")
                                        , obj_team_a.getString("team_id"), obj_team_b.getString("team_id")
                                        , obj_team_a.getString("name"), obj_team_b.getString("name")
                                        , obj_team_b.getString("name"), vObj.getInt("commentary"), vObj.getString("status_str")))

                            } else {
                                tempListExtraMatch.add(ScheduleDetail(vObj.getString("match_id"), competitionObj.getString("title")
                                        , vObj.getString("subtitle"), vObj.getString("date_start")
                                        , obj_team_a.getString("short_name"), obj_team_a.getString("logo_url")
                                        , obj_team_a.getString("scores_full"), obj_team_b.getString("short_name")
                                        , obj_team_b.getString("logo_url"), obj_team_b.getString("scores_full")
                                        , vObj.getString("status_note"), resources.getString(R.string.result)
                                        , vObj.getString("latest_inning_number"), vObj.getJSONObject("competition").getString("cid")
                                        , obj_team_a.getString("team_id"), obj_team_b.getString("team_id")
                                        , obj_team_a.getString("name"), obj_team_b.getString("name")
                                        , obj_team_b.getString("name"), vObj.getInt("commentary"), vObj.getString("status_str")))

                            }

                            // Scanning stops once five preferred matches are found, so later items
                            // are never parsed. The i == lastItemIndex check ends the loop after the last
                            // index, including when the array has one item.
                            if (tempRecentList.size == 5) {
                                break
                            }
                            if (i == lastItemIndex) {
                                break
                            }
                            i++

                        }

                        // Extras are appended in order until the list holds five or the extras run
                        // out. For example, 2 preferred and 7 extras: k = 0, 1 and 2 add three
                        // extras, the size reaches 5 and the loop stops, giving the 2 preferred
                        // matches followed by the first 3 extras. The k <= 10 bound never limits
                        // the result, since the size check stops the loop first.
                        var k = 0
                        while (k <= 10) {
                            if (tempRecentList.size == 5 || k >= tempListExtraMatch.size) {
                                break
                            }
                            tempRecentList.add(tempListExtraMatch!!.get(k))
                            k++
                        }

                        Log.d("recent", "time=" + list.size)

                        progressBarMatches.visibility = View.GONE

                        // list is rebuilt as live matches followed by recent ones; tempLiveList is
                        // not changed in this method, so its current contents are reused as they
                        // stand.
                        list.clear()
                        list.addAll(tempLiveList)
                        list.addAll(tempRecentList)
                        indicator.setViewPager(viewpager)
                        adapter.notifyDataSetChanged()


                    }
                }

                override fun onError(message: String) {

                }

            })

        }
    }

    /**
     * For each team, playingTeamId is 1 when its full score string contains '*', 2 when the string
     * is non-empty without '*', and 0 when it is empty. For example "120/4*" gives 1, "120/4"
     * gives 2 and "" gives 0. The !! throws if either score is null.
     */
    fun openLiveScoreCard(dataL: ScheduleDetail) {
        val intent = Intent(activity, LiveScoreCardActivity::class.java)
        var playingTeamIdA = 0
        var playingTeamIdB = 0
        if (dataL.scorefull1!!.indexOf('*') >= 0) {
            playingTeamIdA = 1
        } else {
            if (dataL.scorefull1!!.length > 0) {
                playingTeamIdA = 2
            }
        }
        if (dataL.scorefull2!!.indexOf('*') >= 0) {
            playingTeamIdB = 1
        } else {
            if (dataL.scorefull2!!.length > 0) {
                playingTeamIdB = 2
            }
        }
        intent.putExtra("commentary", dataL.commentary)
        intent.putExtra("matchId", dataL.matchId)
        intent.putExtra("teamIdA", dataL.teamIdA)
        intent.putExtra("teamIdB", dataL.teamIdB)
        intent.putExtra("shortName1", dataL.shortName1)
        intent.putExtra("shortName2", dataL.shortName2)
        intent.putExtra("playingTeamIdA", playingTeamIdA)
        intent.putExtra("playingTeamIdB", playingTeamIdB)
        // org.json's getString returns the text "null" for a JSON null, which maps to 0 here; any
        // other text that is not a whole number makes parseInt throw NumberFormatException.
        intent.putExtra("letestInningNo", if ("null".equals(dataL.letestInningNo)) 0 else Integer.parseInt(dataL.letestInningNo))
        intent.putExtra("cId", dataL.cId)
        intent.putExtra("matchStatus", dataL.matchStatus)
        activity!!.startActivity(intent)

    }

    /**
     * The receiving activity gets the whole videoList and the tapped position, so it can show the
     * list starting from that item; the flag is passed on unchanged.
     */
    fun openFeaturedVideo(position: Int, feturedVideo: Boolean) {
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putParcelableArrayList("videoList", videoList)
        bundle.putBoolean("feturedVideo", feturedVideo)
        intent.putExtras(bundle)
        activity!!.startActivity(intent)

    }

    /**
     * Both timers are cancelled here. A cancelled Timer cannot be rescheduled, which is why
     * loadLiveData creates a new one. The live video timer is created in onCreateView and,
     * once stopped here, again in onStart.
     */
    override fun onStop() {
        super.onStop()
        Log.d("isVisibleToUser", "Home stop")
        if (swipeTimerLoadInfo != null) {
            swipeTimerLoadInfo!!.cancel()
        }
        // onStart checks this field for null, so setting it to null here is what lets the next
        // onStart schedule a new live video timer.
        if (liveVideoTimer != null) {
            liveVideoTimer!!.cancel()
            liveVideoTimer = null
        }


    }

    // A view created again makes a new player, so the one this view made is released.
    override fun onDestroyView() {
        // getView still returns this view during onDestroyView, so the lookup finds the PlayerView
        // created with it; the safe calls make a missing view or an unset player a no-op.
        super.onDestroyView()
        (view?.findViewById<PlayerView>(R.id.playerView)?.player as SimpleExoPlayer?)?.release()
    }

    override fun onPause() {
        Log.d("isVisibleToUser", "Home onPause")

        super.onPause()
    }

    override fun onStart() {
        Log.d("isVisibleToUser", "Home onStart")

        super.onStart()
        // On the first start onCreateView has just scheduled the timer, so the field is non-null
        // and nothing is added; after an onStop it is null and a new timer is created.
        if (liveVideoTimer == null) loadLiveVideo()
    }

    /**
     * mTracker is lateinit, so the null check cannot see an unset tracker; reading it before
     * onCreateView assigns it would throw instead.
     */
    override fun onResume() {
        super.onResume()
        Log.d("isVisibleToUser", "Home onResume")
        if (mTracker != null) {
            mTracker.setScreenName("Home Activity")
            mTracker.send(HitBuilders.ScreenViewBuilder().build())

        }

        // Runs on every resume, so polling restarts each time the fragment comes back into view;
        // loadLiveData cancels any timer that is still running first.
        loadLiveData()

    }


    /**
     * On Android O and above the channel must exist before notify; creating it again with the same
     * id on later calls does not add a second channel.
     */
    fun setNotificationForPlayer() {
        val nm = context!!.getSystemService(
                Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Vibration and light settings go on the channel here, because from Android O onward those
        // settings come from the channel rather than from the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nChannel = NotificationChannel(
                    DEFAULT_CHANNEL_ID,
                    "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT)
            nChannel.description = "SportsApp Channel"
            nChannel.enableLights(true)
            nChannel.lightColor = ContextCompat.getColor(context!!, R.color.navigation_header_color)
            // The pattern alternates off and on times in milliseconds, starting with the delay: no
            // delay, vibrate 1000, pause 500, vibrate 1000.
            val pattern = longArrayOf(0, 1000, 500, 1000)
            nChannel.vibrationPattern = pattern
            nm.createNotificationChannel(nChannel)

        }
        val contentView = RemoteViews(context!!.packageName, R.layout.activity_notification_manager)


        // The builder uses the channel id created above and shows the custom RemoteViews layout as
        // its content.
        val builder = NotificationCompat.Builder(context!!, DEFAULT_CHANNEL_ID)

        with(builder)
        {
            setAutoCancel(true)
            setContent(contentView)
                    .setWhen(System.currentTimeMillis())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_message)
                    .setContentInfo("INFO")

        }
        // The fixed id 1 means each call replaces the previous notification instead of adding
        // another.
        nm.notify(1, builder.build())

    }

    /**
     * Sends an analytics event and then opens the article in a browser; only newsId goes into the
     * URL path.
     */
    fun openWebNewsDetail(newsId: String, newsTitle: String) {
        Log.d("newsId", "newsId")
        mTracker.send(HitBuilders.EventBuilder()
                .setCategory("Home Screen")
                .setAction("Open News")
                .build())
        // newsId is joined into the path as given, without URL encoding.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsapp.example/cricket-news/" + newsId + "/sportsapp"))
        activity!!.startActivity(browserIntent)

    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        /**
         * player and playerViewAudio live in the companion object, so all instances of this
         * fragment share one player. Each playRadio call replaces it, and onDestroyView releases the one its view holds.
         */
        lateinit var player: SimpleExoPlayer
        lateinit var playerViewAudio: PlayerView
        /**
         * Stores the page number in the arguments bundle under PAGE_NUM; arguments set this way
         * survive the fragment being recreated by the system.
         */
        fun newInstance(page: Int): HomeFragment {
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows the form that sendFormData submits; the dialog cannot be cancelled by the back key or
     * an outside touch, so it closes only when a submission starts.
     */
    fun confirm_mobileNumber() {

        val mDialogView = LayoutInflater.from(context).inflate(R.layout.data_formr, null)
        val mAlertDialog = AlertDialog.Builder(context!!)
                .setView(mDialogView)
                .setTitle("")
                .show()
        // The dialog is already showing, so cancel behavior is switched off on the live dialog
        // instead of through the builder.
        mAlertDialog.setCancelable(false)
        mAlertDialog.setCanceledOnTouchOutside(false)
        mDialogView.findViewById<Button>(R.id.ok).setOnClickListener {
            if (mDialogView.findViewById<EditText>(R.id.name).text.toString() == null) {
                if (mDialogView.findViewById<EditText>(R.id.email_id).text.toString() == null) {
                    Toast.makeText(context, "Name and Email id is mandatory", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }
            // The form is refused when name or email is empty. Because text.toString() never
            // returns null, the checks above never fire.
            if(mDialogView.findViewById<EditText>(R.id.name).text.toString().equals("")||mDialogView.findViewById<EditText>(R.id.email_id).text.toString().equals("")){

                Toast.makeText(context, "Name and Email id is mandatory", Toast.LENGTH_LONG).show()
            }
            else
            {
        // Only the presence of an active network is checked here, not whether it is connected,
        // unlike the isNetworkAvailable property.
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                if (activeNetwork != null) {

                    // The dialog is dismissed before sending, so a failed request does not bring
                    // it back during this view; because nothing is saved, it appears again the
                    // next time the view is created.
                    mAlertDialog.dismiss()
                    sendFormData(mDialogView.findViewById<EditText>(R.id.name).text.toString(),
                            mDialogView.findViewById<EditText>(R.id.email_id).text.toString(),
                            mDialogView.findViewById<EditText>(R.id.mobile_number).text.toString())
                    } else {
                    Toast.makeText(context, "Please check internet connection", Toast.LENGTH_LONG).show()
                }
                }
        }
    }
    /**
     * Posts the form as a multipart request to ConnectionURL.form_data; failures go to
     * HomeErrorListener and parse errors are printed.
     */
    private fun sendFormData(name: String, email: String, mobile: String) {

        val multipartRequest = object : VolleyMultipartRequest(Request.Method.POST, ConnectionURL.form_data, Response.Listener<NetworkResponse> { response ->
            val resultResponse = String(response.data)
            Log.e("UserResponse-:", resultResponse)
            try {
                val jsonObject = JSONObject(resultResponse)
                val message = jsonObject.getString("message")
                val user_name_auth: String = jsonObject.getString("status")
                // Only the exact text "true" in status saves the flag that stops onCreateView from
                // showing the form again; any other value leaves the form to appear next time.
                if (user_name_auth.equals("true")) {
                    PreferancesSavedData.savedata(context, "yes")
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, HomeErrorListener) {


            // A single part named "id" is sent, built from the name bytes together with the mobile
            // and email strings.
            override fun getByteData(): MutableMap<String, FileDataPart> {

                val params = HashMap<String, FileDataPart>()
                params["id"] = FileDataPart("id", name.toByteArray(), mobile, email)
                return params
            }

            // No plain form fields are sent; all the data travels in the byte part.
            override fun getParams(): Map<String, String>? {
                val params = HashMap<String, String>()
                return params
            }
        }
        // The request is added to the queue held by VolleySingleton, so it runs asynchronously and
        // this method returns at once.
        VolleySingleton.getInstance(context).addToRequestQueue(multipartRequest)
    }
}
