// Stand-in for MediaPicker's picker screen (vn.tungdx.mediapicker; not served by any registry). It
// opens the system picker (ACTION_GET_CONTENT) for the kinds that the options allow, copies the
// picked item into a file of the app's cache (a file:// pick is used where it is) and answers
// RESULT_OK with it; getMediaItemSelected turns that answer into the list of one MediaItem.
// Nothing picked, or an item that can't be read, answers RESULT_CANCELED.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {
    private static final String EXTRA_OPTIONS = "mediapicker.options";
    private static final String EXTRA_TYPE = "mediapicker.type";
    private static final int REQUEST_PICK = 1;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class).putExtra(EXTRA_OPTIONS, options), requestCode);
    }

    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (data != null && data.getData() != null) {
            items.add(new MediaItem(data.getIntExtra(EXTRA_TYPE, MediaItem.PHOTO), data.getData()));
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        boolean photos = options == null || options.canSelectPhoto();
        boolean videos = options != null && options.canSelectVideo();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (photos && videos) {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType(videos ? "video/*" : "image/*");
        }
        // The library's picker screen lists the device's photos and videos itself, but this stub
        // hands the choice to the system content picker, so its answer carries at most one item.
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picked = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            String mime = data.getType();
            if (mime == null) {
                mime = "file".equals(picked.getScheme())
                        ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(picked.toString()))
                        : getContentResolver().getType(picked);
            }
            Uri file = "file".equals(picked.getScheme()) ? picked : copyToCache(picked, mime);
            MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
            boolean video = mime == null ? options != null && !options.canSelectPhoto() : mime.startsWith("video/");
            int type = video ? MediaItem.VIDEO : MediaItem.PHOTO;
            setResult(RESULT_OK, new Intent().setData(file).putExtra(EXTRA_TYPE, type));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri copyToCache(Uri picked, String mime) throws Exception {
        String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File file = new File(getCacheDir(), "picked-" + System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return Uri.fromFile(file);
    }
}
