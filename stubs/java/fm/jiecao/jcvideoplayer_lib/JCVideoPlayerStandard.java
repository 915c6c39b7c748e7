// Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (see JCVideoPlayer). The stand-in has no
// auto-hiding controls and no progress or volume dialogs, so the calls that manage them have
// nothing to do.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cancelDismissControlViewTimer() {
    }

    public void dismissProgressDialog() {
    }

    public void dismissVolumeDialog() {
    }
}
