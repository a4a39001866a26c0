/*
 * Builds a screen of buttons in code, each trying out one library feature: opening a local file, a
 * download service, several dialogs, URL file viewers, a custom view screen, camera capture in
 * three modes, and QR generation. The shared mFile is set in onCreate before any listener can
 * fire, and it is both where the download writes and what the first button opens. Buttons made
 * with addButton are attached at once, while the buttons built one by one are attached only near
 * the end, so the addButton entries appear above them on screen. Camera and QR screens are started for a result,
 * but onActivityResult acts only on the QR request.
 */
package com.zeus.zcommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zeus.zcommon.codebar.ZCActivityQrGenator;
import com.zeus.zcommon.common.ResourceToOpen;
import com.zeus.zcommon.common.StorageHelper;
import com.zeus.zcommon.common.ZCommonLog;
import com.zeus.zcommon.custom_camera.ZCommonCustomCameraActivity;
import com.zeus.zcommon.custom_camera.ZCommonPhotoCameraActivity;
import com.zeus.zcommon.provider.ShowDialogs;
import com.zeus.zcommon.root.ZCommonBaseActivity;
import com.zeus.zcommon.service.DownloadSongService;
import com.zeus.zcommon.ui.TestCustomViewActivity;
import com.zeus.zcommon.ui.dialogs.ZDialogStyleableManager;
import com.zeus.zcommon.ui.dialogs.ZDialogWait;
import com.zeus.zcommon.util.OnSingleClickListener;
import com.zeus.zcommon.util.ZCommonFileOpenUtil;
import com.zeus.zcommon.util.ZCommonUtil;

import java.io.File;

public class ZCommonActivityTest extends ZCommonBaseActivity
{
    private static final String TAG = ZCommonActivityTest.class.getSimpleName();
    /**
     * Remote image that the second button hands to the download service, which saves it to mFile's
     * absolute path.
     */
    private static final String IMAGE_DOWNLOAD_PATH = "https://cdn-3.expansion.mx/dims4/default/74d52c2/" +
                            "2147483647/strip/true/crop/" +
                            "4827x3218+0+0/resize/" +
                            "800x533!/quality/" +
                            "90/?url=https%3A%2F%2Fcherry-brightspot.s3.amazonaws.com%2Fb3" +
                            "%2Fd5%2F6a7deaba4e59b398add2fc3b20b6%2Fistock-640144590.jpg";

    /**
     * The file "image.jpg" in the folder given by StorageHelper.getDir; it stays null until
     * onCreate runs.
     */
    private File mFile = null;
    private ZDialogStyleableManager waitDialogManager;
    /**
     * Request code matched in onActivityResult; 1000 differs from ZCommonConstant's camera codes 1
     * and 2, so the QR result cannot be confused with a camera result.
     */
    private static final int REQUEST_QR = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before any button is built, so every listener below reads a non-null file.
        mFile = new File(StorageHelper.getDir(getBaseContext()), "image.jpg");

        LinearLayout.LayoutParams layoutParamsForView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );

        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(layoutParamsForView);
        root.setOrientation(LinearLayout.VERTICAL);

        // No layout params are set on the buttons built here, so the vertical LinearLayout gives each
        // its default of full width and wrapped height, the same as addButton gives.
        Button openFileButton = new Button(this);
        openFileButton.setText("da click");
        openFileButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                // Any exception from opening the file is caught and logged, so a failed open
                // leaves the activity running.
                try
                {
                    ZCommonFileOpenUtil.openLocal(getBaseContext(), mFile);
                }
                catch (Exception e)
                {
                    ZCommonLog.e(TAG, "onclick", e);
                }
            }
        });

        Button downloadButton = new Button(this);
        downloadButton.setText("da click para descargar");
        downloadButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                // Passes the same absolute path that the first button opens, so that button can
                // show the file once this download has written it.
                startService(DownloadSongService.getDownloadService(
                        getBaseContext(), IMAGE_DOWNLOAD_PATH, mFile.getAbsolutePath()));
            }
        });

        Button twoButtonDialogButton = new Button(this);
        twoButtonDialogButton.setText("Dialog default two");
        twoButtonDialogButton.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(final View v)
            {
                // The accept override only calls super, so accepting keeps the default behaviour
                // of DialogBasic.
                ShowDialogs.newTwoButtonCustom(v.getContext(),
                        "ejemplo", "esto es un ejemplo",
                        "Aceptar", "Comenzar Nueva")
                        .build()
                        .setCallbackAndShow(new ZDialogStyleableManager.DialogBasic()
                        {
                            @Override
                            public void accept() {
                                super.accept();
                            }
                        });
            }
        });

        Button oneButtonDialogButton = new Button(this);
        oneButtonDialogButton.setText("Dialog one button");
        oneButtonDialogButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                setupDialogOne();
            }
        });

        Button waitCustomDialogButton = new Button(this);
        waitCustomDialogButton.setText("Dialog waitCustom");
        waitCustomDialogButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setupDialogWaitCustom();
            }
        });

        // addButton attaches to root immediately, so this and the next three buttons sit above
        // openFileButton, which is attached only at the end of onCreate.
        addButton(root, "Dialog waitDefault", new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setupDialogWaitDefault();
            }
        });

        addButton(root, "StartActivityFileOpen (by URL)", new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivityFileOpen();
            }
        });

        addButton(root, "StartNewActivityFileOpen (by URL)", new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startNewActivityFileOpen();
            }
        });

        addButton(root, "test custom view ", new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent i = new Intent(v.getContext(), TestCustomViewActivity.class);
                startActivity(i);
            }
        });



        Button videoButton = new Button(this);
        videoButton.setText("Video");
        videoButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // The VIDEO flag set to true selects video mode; the folder is
                // StorageHelper.getDir plus "multimedia", and the result code is
                // REQUEST_CODE_VIDEO (2), which onActivityResult does not handle.
                Intent camera = new Intent(v.getContext(), ZCommonCustomCameraActivity.class);
                camera.putExtra(ZCommonConstant.VIDEO, true);
                camera.putExtra(ZCommonConstant.NAME_DIRECTORY,
                        StorageHelper.getDir(getApplicationContext()) + "multimedia");
                camera.putExtra(ZCommonConstant.NOMBRE_FOTO, "myvideo");
                startActivityForResult(camera, ZCommonConstant.REQUEST_CODE_VIDEO);

            }
        });
        Button cameraButton = new Button(this);
        cameraButton.setText("Camara");
        cameraButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // No mode flag is set here, so the camera screen starts in whatever mode it uses
                // by default and saves under the name "Mypicture".
                Intent camera = new Intent(v.getContext(), ZCommonCustomCameraActivity.class);
                camera.putExtra(ZCommonConstant.NAME_DIRECTORY,
                        StorageHelper.getDir(getApplicationContext()) + "multimedia");
                camera.putExtra(ZCommonConstant.NOMBRE_FOTO, "Mypicture");
                startActivityForResult(camera, ZCommonConstant.REQUEST_CODE_CAMERA);


            }
        });
        Button cameraVideoButton = new Button(this);
        cameraVideoButton.setText("CamaraVideo");
        cameraVideoButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {


                // VIDEO_IMAGE asks for the mixed mode; it reuses REQUEST_CODE_CAMERA like
                // cameraButton, so the two requests cannot be told apart by request code.
                Intent camera = new Intent(v.getContext(), ZCommonCustomCameraActivity.class);
                camera.putExtra(ZCommonConstant.VIDEO_IMAGE, true);
                camera.putExtra(ZCommonConstant.NAME_DIRECTORY,
                        StorageHelper.getDir(getApplicationContext()) + "multimedia");
                camera.putExtra(ZCommonConstant.NOMBRE_FOTO, "Mypicture");
                startActivityForResult(camera, ZCommonConstant.REQUEST_CODE_CAMERA);


            }
        });
        Button photoCameraButton = new Button(this);
        photoCameraButton.setText("Camera");
        photoCameraButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // getTKPInnerDir creates ".multimedia" under the external files folder when it is
                // missing, which is a different folder from the "multimedia" path built through
                // StorageHelper by the three buttons above.
                String nameDir = ZCommonConstant.getTKPInnerDir(v.getContext(), ZCommonConstant.MULTIMEDIA_DIR);
                // Intentent que levanta la camara para tomar la foto
                Intent intentCamera = new Intent(ZCommonActivityTest.this, ZCommonPhotoCameraActivity.class);
                intentCamera.putExtra(ZCommonConstant.NAME_DIRECTORY, nameDir);
                startActivityForResult(intentCamera, ZCommonConstant.REQUEST_CODE_CAMERA);
            }
        });

        // Order of these calls sets the order on screen, after the four addButton entries and
        // before the QR button.
        root.addView(openFileButton);
        root.addView(downloadButton);
        root.addView(twoButtonDialogButton);
        root.addView(oneButtonDialogButton);
        root.addView(waitCustomDialogButton);
        root.addView(videoButton);
        root.addView(cameraButton);
        root.addView(cameraVideoButton);
        root.addView(photoCameraButton);

        addButton(root, "Qr Generation ", new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivityForResult(new Intent(ZCommonActivityTest.this, ZCActivityQrGenator.class),  REQUEST_QR);
            }
        });

        // Called only after every child is attached, so the full list of buttons appears at once.
        setContentView(root);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // The extra is read only when the request succeeded, under the key the QR screen puts in
        // its result.
        if (resultCode == RESULT_OK
                && requestCode == REQUEST_QR) {
            String string = data.getStringExtra(ZCActivityQrGenator.EXTRA_RAW_DATA_STRING);
            ZCommonUtil.toast(getBaseContext(), string);
        }
    }

    /**
     * Appends a button with full width and wrapped height to the end of parent, so later calls
     * land below earlier ones.
     */
    private void addButton(ViewGroup parent, String text, View.OnClickListener listener)
    {
        Button b = new Button(this);
        b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        b.setText(text);
        b.setOnClickListener(listener);
        parent.addView(b);
    }

    private void setupDialogDefault()
    {
        ShowDialogs.newTwoButtonDefault(this, "title", "message")
            .build()
            .setCallbackAndShow(new ZDialogStyleableManager.DialogBasic() {
                @Override
                public void accept() {
                   super.accept();
                }
            });
    }

    private void setupDialogOne()
    {
        // Kept final so the callback can reach the same manager; on accept it changes the title
        // and message of the dialog already shown instead of building a new one.
        final ZDialogStyleableManager manager = ShowDialogs.oneButtomManager(this, "title", "message");
        manager.setCallback(new ZDialogStyleableManager.DialogBasic() {
            @Override
            public void accept() {
                manager.updateParameters("newTitle", "newMessage", null);
            }
        });
        manager.show();
    }

    private void setupDialogWaitDefault()
    {
        final ZDialogWait wait = ZDialogWait.newDialogWaitDefault(this, false);
        // The listener shows a toast and then dismisses the dialog itself.
        wait.setListenerDialog(new ZDialogStyleableManager.DialogBasic() {
            @Override
            public void accept() {
                Toast.makeText(ZCommonActivityTest.this, "ACTION", Toast.LENGTH_SHORT).show();
                wait.dismiss();
            }
        });
        wait.show();
    }

    private void setupDialogWaitCustom()
    {
        // Same flow as the default wait dialog, but with caller-supplied title, message and action
        // label.
        final ZDialogWait wait = ZDialogWait.newDialogWaitCustom(this, false,
                "TITLE", "MESSAGE", "ACTION");
        wait.setListenerDialog(new ZDialogStyleableManager.DialogBasic() {
            @Override
            public void accept() {
                Toast.makeText(ZCommonActivityTest.this, "ACTION", Toast.LENGTH_SHORT).show();
                wait.dismiss();
            }
        });
        wait.show();
    }

    private void startActivityFileOpen()
    {
        String url = "https://homepages.cae.wisc.edu/~ece533/images/cat.png";
        // TYPE_IMAGE_URL (5) tells openUrlByType to treat the URL as a remote image.
        ZCommonFileOpenUtil.openUrlByType(getBaseContext(), url,
                ZCommonConstant.TYPE_IMAGE_URL);
    }

    private void startNewActivityFileOpen()
    {
        String url = "https://static.iris.net.co/soho/upload/images/2017/4/11/47657_1.jpg";
        // Wraps the URL with two extra display strings, which the newer opener takes in place of a
        // bare URL.
        ResourceToOpen resource = new ResourceToOpen("Carlos Ramirez", "31/07/2019", url);
        ZCommonFileOpenUtil.openNewUrlByType(getBaseContext(), resource,
                ZCommonConstant.TYPE_IMAGE_URL);
    }
}
