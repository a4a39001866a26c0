/*
 * Full-screen viewer that opens one image, remote image, video, audio file or PDF, chosen by a
 * type code in the launching intent. newIntent packs the type and path into extras. onCreate binds
 * the title bar, reads the extras into mType, mFile and mUrl, and then calls setData, which shows
 * only the view matching the type. Video and audio share one VideoView and MediaController, and
 * audio shows a playing icon instead of a picture. Images load through Glide, PDFs load through
 * PDFView, and the back icon triggers the normal back behaviour.
 */
package com.zeus.zcommon.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.zeus.zcommon.R;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.Validator;
import com.zeus.zcommon.common.ZCommonLog;
import com.zeus.zcommon.root.ZCommonBaseActivity;
import com.zeus.zcommon.util.ZCommonUtil;
import com.zeus.zcommon.widget.ZoomableRelativeLayout;

import java.io.File;

public class ZCommonFileOpenActivity extends ZCommonBaseActivity implements View.OnClickListener {

    private static final String TAG = ZCommonFileOpenActivity.class.getSimpleName();
    private VideoView mvideoView = null;
    private MediaController mmediaController;
    private MediaPlayer mmediaPlayer;
    /**
     * Position passed to seekTo once the player is prepared; nothing in this class changes it from
     * 0.
     */
    private int mposition = 0;
    /**
     * Type code read from the intent, where -1 means the extra was missing.
     */
    private int mType;
    private TextView mtvTitle;
    private ZoomableRelativeLayout mzLayout;
    private ImageView mivBack, mivImage;
    private File mFile;
    private ImageView mIvAudioPlaying;
    private PDFView pdfView;
    private String mUrl;
    private CoordinatorLayout root_container;

    /**
     * The path goes under the file-path extra for every type, including remote image URLs.
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a Context that is not an activity.
     */
    public static Intent newIntent(Context context, int type, String path) {
        Intent intent = new Intent(context, ZCommonFileOpenActivity.class);
        intent.putExtra(ZCommonConstant.EXTRA_INT_TYPE_FILE, type);
        intent.putExtra(ZCommonConstant.EXTRA_STRING_FILE_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcommon_activity_file_open);
        // initViews must run before setData, because setData writes the title into mtvTitle.
        initViews();
        putExtra();
        setData();
    }

    public void initViews() {
        mtvTitle = findViewById(R.id.tv_title_bar);
        mivBack = findViewById(R.id.iv_back);
        mzLayout = findViewById(R.id.zoom_layout);
        root_container = findViewById(R.id.root_container);
        mivBack.setOnClickListener(this);
    }

    public void putExtra() {
        String stringFilePath = getIntent().getStringExtra(ZCommonConstant.EXTRA_STRING_FILE_PATH);
        // The type defaults to -1 when the caller gave none, and the file check below depends on
        // that value.
        mType = getIntent().getIntExtra(ZCommonConstant.EXTRA_INT_TYPE_FILE, -1);

        // For remote images the file-path extra holds a URL, so it is also kept as mUrl, and a
        // null or blank value closes the screen.
        if (mType == ZCommonConstant.TYPE_IMAGE_URL) {
            mUrl = getIntent().getStringExtra(ZCommonConstant.EXTRA_STRING_FILE_PATH);
            if (mUrl == null || mUrl.trim().equals("")) {
                closeActivity();
            }
        }

        // A path string that passes the check becomes a File; otherwise the file is read from the
        // URI-path extra instead.
        if (Validator.isString(stringFilePath)) {
            mFile = new File(stringFilePath);
        } else {
            Uri uri = getIntent().getParcelableExtra(ZCommonConstant.EXTRA_STRING_URI_PATH);
            mFile = uri == null ? null : new File(uri.getPath());
        }

        // The screen closes when there is no existing file, except for remote images, whose path
        // is a URL checked above.
        if (!Validator.isFile(mFile) && mType != ZCommonConstant.TYPE_IMAGE_URL) {
            closeActivity();
        }
    }

    /**
     * Shows the not-open toast on the application context and then finishes the activity.
     */
    public void closeActivity() {
        ZCommonUtil.toast(getApplicationContext(), R.string.zcommon_not_open);
        finish();
    }

    public void setData() {
        mtvTitle.setText(getBaseContext().getString(R.string.zcommon_visualizer));
        // Any type not matched below leaves only the title showing.
        if ((mType == ZCommonConstant.TYPE_VIDEO) || (mType == ZCommonConstant.TYPE_AUDIO)) {
            setupVideoAndAudio();
        } else if (mType == ZCommonConstant.TYPE_IMAGE) {
            showImage(mFile);
        } else if (mType == ZCommonConstant.TYPE_PDF) {
            setupPdf();
        } else if (mType == ZCommonConstant.TYPE_IMAGE_URL) {
            showImage(mUrl);
        }

    }

    /**
     * The image view is looked up and made visible before every load, so mivImage is set by the
     * time Glide targets it.
     */
    public void setupImage() {
        mivImage = findViewById(R.id.img_multimedia);
        mivImage.setVisibility(View.VISIBLE);
    }

    public void showImage(String mUrl) {
        setupImage();
        try {
            // A thumbnail multiplier of 1 asks for the thumbnail at full size, and exceptions
            // while setting up the request are logged instead of crashing the screen.
            Glide.with(this)
                    .load(mUrl)
                    .thumbnail(1f)
                    .into(mivImage);
        } catch (Exception e) {
            ZCommonLog.e(TAG, "setupImage:glide", e);
        }
    }

    public void showImage(File mFile) {
        setupImage();
        try {
            Glide.with(this)
                    .load(mFile)
                    .thumbnail(1f)
                    .into(mivImage);

        } catch (Exception e) {
            ZCommonLog.e(TAG, "setupImage:glide", e);
        }
    }


    public void setupVideoAndAudio() {
        mvideoView = findViewById(R.id.vv_video);
        mvideoView.setVisibility(View.VISIBLE);
        mIvAudioPlaying = findViewById(R.id.ivAudioPlaying);
        // Audio plays in the same VideoView, so its background is cleared and the playing icon is
        // shown to give the screen something to display.
        if (mType == ZCommonConstant.TYPE_AUDIO) {
            mvideoView.setBackground(null);
            mIvAudioPlaying.setVisibility(View.VISIBLE);
        }

        // The controller is created once and reused if this setup runs again.
        if (mmediaController == null) {
            mmediaController = new MediaController(this);
            mmediaController.setAnchorView(mvideoView);
            mvideoView.setMediaController(mmediaController);
        }
        try {
            mvideoView.setVideoPath(mFile.getAbsolutePath());
        } catch (Exception e) {
            ZCommonLog.e(TAG, "setupvideoandaudio:try", e);
        }
        mvideoView.requestFocus();

        MediaPlayer.OnVideoSizeChangedListener mediaVideoChangeListener = new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Re-anchors the controller to the video view whenever the video size changes.
                mmediaController.setAnchorView(mvideoView);
            }
        };
        // The MediaPlayer only exists once preparation ends, so it is saved here and the size
        // listener is registered on it here.
        MediaPlayer.OnPreparedListener mediaPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mmediaPlayer = mp;
                mvideoView.seekTo(mposition);
                // Because mposition is always 0 in this class, playback starts as soon as the
                // player is prepared.
                if (mposition == 0) {
                    mvideoView.start();
                }
                mmediaPlayer.setOnVideoSizeChangedListener(mediaVideoChangeListener);
            }
        };
        mvideoView.setOnPreparedListener(mediaPreparedListener);
    }

    public void setupPdf() {
        pdfView = findViewById(R.id.pdf_viewer);
        pdfView.setVisibility(View.VISIBLE);
        // Pages swipe sideways, and a scroll handle is shown for moving through the document.
        pdfView.fromFile(mFile)
                .swipeHorizontal(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .load();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, which is set up in initViews.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
