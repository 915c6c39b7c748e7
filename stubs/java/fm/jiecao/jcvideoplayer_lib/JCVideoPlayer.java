// Stand-in for JieCaoVideoPlayer's JCVideoPlayer (fm.jiecao:jiecaovideoplayer). The served 5.5.4 and
// 5.7 lack members that the code calls (startPlayLogic, cacheImageView, coverImageView); 4.x has them
// but needs ijkplayer (native, not served); and every version casts its host to the old support
// library's AppCompatActivity (NullPointerException in releaseAllVideos under androidx). So a plain
// player: the framework VideoView under the cover images, a play sign that starts it, a tap that
// pauses and resumes, and one player playing at a time.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public abstract class JCVideoPlayer extends FrameLayout {
    private static JCVideoPlayer playing;

    public ImageView cacheImageView;
    public ImageView coverImageView;
    public ImageView thumbImageView;
    /** Leaves full screen in the library; the stand-in has no full screen, so it stays hidden. */
    public ImageView backButton;
    private final VideoView videoView;
    private final TextView startButton;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cacheImageView = addCover(context);
        coverImageView = addCover(context);
        thumbImageView = addCover(context);
        backButton = new ImageView(context);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new TextView(context);
        startButton.setText("\u25B6");
        startButton.setTextSize(40);
        startButton.setTextColor(Color.WHITE);
        startButton.setContentDescription("Play");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showCovers(false);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCovers(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    startButton.setVisibility(VISIBLE);
                } else if (playing == JCVideoPlayer.this) {
                    videoView.start();
                    startButton.setVisibility(GONE);
                }
            }
        });
    }

    private ImageView addCover(Context context) {
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return cover;
    }

    private void showCovers(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        cacheImageView.setVisibility(visibility);
        coverImageView.setVisibility(visibility);
        thumbImageView.setVisibility(visibility);
        startButton.setVisibility(visibility);
    }

    /** The video's address or file path; the objects (a title) are not shown. */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        return true;
    }

    /** Starts the video, stopping any other player first. */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        if (playing != null && playing != this) {
            playing.stop();
        }
        playing = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        startButton.setVisibility(GONE);
    }

    private void stop() {
        videoView.stopPlayback();
        showCovers(true);
        if (playing == this) {
            playing = null;
        }
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.stop();
        }
    }
}
