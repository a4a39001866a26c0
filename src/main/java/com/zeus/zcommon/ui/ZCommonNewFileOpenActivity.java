/*
 * Opens the file viewer from a ResourceToOpen rather than a bare URL or path. The parent builds
 * the intent, which is then pointed at this subclass and given the whole resource, and setData
 * fills the user name and date rows after the parent's own setup.
 */
package com.zeus.zcommon.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zeus.zcommon.R;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.ResourceToOpen;

/**
 * The newer viewer: ZCommonFileOpenActivity showing a ResourceToOpen, with its user name and
 * date under the title.
 */
public class ZCommonNewFileOpenActivity extends ZCommonFileOpenActivity {

    public static Intent newIntentData(Context context, int type, ResourceToOpen resource) {
        Intent intent = newIntent(context, type, resource.getUrlOrPathResource());
        intent.setClass(context, ZCommonNewFileOpenActivity.class);
        intent.putExtra(ZCommonConstant.EXTRA_STRING_FILE_TO_OPEN, resource);
        return intent;
    }

    @Override
    public void setData() {
        super.setData();
        // Null when the activity was started without this extra, for example through the parent's
        // newIntent; the two rows are then left as they are.
        ResourceToOpen resource = getIntent().getParcelableExtra(ZCommonConstant.EXTRA_STRING_FILE_TO_OPEN);
        if (resource != null) {
            showText(R.id.tv_user_name, resource.getUserName());
            showText(R.id.tv_date, resource.getDateModified());
        }
    }

    private void showText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }
}
