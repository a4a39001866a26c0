/*
 * Test screen that exercises StatusHandler by showing its error, no-connection, no-data and custom
 * status messages over the view with id test. One StatusHandler is made in onCreate and shared by
 * every click listener and by the swipe-refresh listener. Each message is shown together with a
 * FlowControl.Next callback, and every callback ends by calling hideMessage, so a message removes
 * itself when the handler runs that callback. Pulling the swipe layout also hides any message and
 * resets the text view.
 */
package com.zeus.zcommon.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zeus.zcommon.R;
import com.zeus.zcommon.common.FlowControl;
import com.zeus.zcommon.common.StatusHandler;
import com.zeus.zcommon.common.StatusMessage;
import com.zeus.zcommon.util.OnSingleClickListener;

public class TestCustomViewActivity extends AppCompatActivity {


    // View
    private View replacementView;
    private TextView tvTest;
    private SwipeRefreshLayout swipeTest;
    private Button btnShowError;
    private Button btnShowNoConnection;
    private Button btnShowNoData;
    private Button btnShowCustomMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcommon_test_custom_view);

        // init message handler
         replacementView = findViewById(R.id.test);

        // Declared final so the anonymous listeners below can capture it, and all of them share
        // this one handler and the view it was given.
        final StatusHandler messageHandler = new StatusHandler(this, replacementView);

        tvTest = findViewById(R.id.tvTest);

        btnShowError = findViewById(R.id.btnShowError);
        btnShowError.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The Next callback is passed to the handler along with the status, and it only
                // hides the message again, so this button shows the built-in error state and then
                // clears it.
                messageHandler.showStatusMessage(StatusHandler.EStatus.ERROR, new FlowControl.Next() {
                    @Override
                    public void next() {
                        messageHandler.hideMessage();
                    }
                });
            }
        });

        btnShowNoConnection = findViewById(R.id.btnShowNoConnection);
        btnShowNoConnection.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                messageHandler.showStatusMessage(StatusHandler.EStatus.NO_CONNECTION, new FlowControl.Next() {
                    @Override
                    public void next() {
                        messageHandler.hideMessage();
                    }
                });
            }
        });

        btnShowNoData = findViewById(R.id.btnShowNoData);
        btnShowNoData.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                messageHandler.showStatusMessage(StatusHandler.EStatus.NO_DATA, new FlowControl.Next() {
                    @Override
                    public void next() {
                        messageHandler.hideMessage();
                    }
                });
            }
        });

        btnShowCustomMessage = findViewById(R.id.btnShowCustomMessage);
        btnShowCustomMessage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {


                // A custom message carries its own title, text and drawable instead of one of the
                // built-in EStatus values.
                StatusMessage statusMessage = new StatusMessage("TITLE", "MESSAGE", R.drawable.zcommon_img_bg_audio);
                messageHandler.showCustomStatusMessage(statusMessage, new FlowControl.Next() {
                    @Override
                    public void next() {
                        // This callback does more than the others: it changes the text and shows a
                        // toast before hiding the message, so its run is visible on screen.
                        tvTest.setText("TEST");

                        Toast.makeText(TestCustomViewActivity.this, "TEST", Toast.LENGTH_SHORT).show();
                        messageHandler.hideMessage();
                    }
                });
            }
        });

        /**
         * SWIPE REFRESH LAYOUT
         */
        swipeTest = findViewById(R.id.swipeTest);
        // set the onRefresh listener
        swipeTest.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // SwipeRefreshLayout shows its spinner when the user pulls, and nothing else here
                // stops it, so it is switched off at once; the check skips the call when the
                // spinner is already off.
                if (swipeTest.isRefreshing()) {
                    swipeTest.setRefreshing(false);
                }

                tvTest.setText("TEST");
                // A refresh also clears any status message the buttons above left showing.
                messageHandler.hideMessage();


            }
        });


    }
}
