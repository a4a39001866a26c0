/*
 * Feeds ZCommonGenericShimmerAdapter a list of placeholder specs and lays out a RecyclerView so
 * that holder 0 is bound. The test then checks, in pixels, the order and size of the views built
 * into its llRoot. A null list passed to updateData afterwards leaves no items.
 */
package com.zeus.zcommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeus.zcommon.R;
import com.zeus.zcommon.util.genericshimmer.ZCommonGenericShimmerAdapter;
import com.zeus.zcommon.util.genericshimmer.pojos.ZCommonShimmerObject;
import com.zeus.zcommon.util.genericshimmer.pojos.ZCommonShimmerObject.ViewType;
import com.zeus.zcommon.util.genericshimmer.pojos.ZCommonShimmerSubObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShimmerAdapterTest {

    /**
     * Width and height are raw layout-param values in pixels, or MATCH_PARENT and WRAP_CONTENT.
     * The top margin is 5 for every view checked here.
     */
    private static void assertSize(View view, int width, int height, int sideMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(sideMargin, params.leftMargin);
        assertEquals(5, params.topMargin);
    }

    @Test
    public void firstHolderHoldsThePlaceholdersInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ZCommonGenericShimmerAdapter adapter = new ZCommonGenericShimmerAdapter(activity);
        // Five specs give seven children: 2 text views + 1 button + 1 image + 1 row + 2 views from
        // the last spec's two dimens (14 and 200) = 7.
        adapter.updateData(new ArrayList<>(Arrays.asList(
                new ZCommonShimmerObject(ViewType.TEXT_VIEW, 2, 0, 0, false),
                new ZCommonShimmerObject(ViewType.BUTTON, 1, R.dimen.zc_120sdp, 0, false),
                new ZCommonShimmerObject(ViewType.IMAGE_VIEW, 1, 0, 0, true),
                new ZCommonShimmerObject(ViewType.LINEAR_LAYOUT, 1, false, Arrays.asList(
                        new ZCommonShimmerSubObject(ViewType.TEXT_VIEW, 1, 0),
                        new ZCommonShimmerSubObject(ViewType.IMAGE_VIEW, 1, R.dimen.zc_40sdp),
                        new ZCommonShimmerSubObject(ViewType.CARD_VIEW, 1, 0))),
                new ZCommonShimmerObject(1, false, Arrays.asList(R.dimen.zc_14sdp, R.dimen.zc_200sdp)))));
        list.setAdapter(adapter);
        // An exact 480 by 4000 measure and layout make the RecyclerView create and bind holder 0;
        // without them findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        ViewGroup root = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRoot);
        assertEquals(7, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof TextView);
        // A text spec with no dimen gets height 34 at full width. The button's zc_120sdp comes out
        // as width 120 with height 40.
        assertSize(root.getChildAt(0), ViewGroup.LayoutParams.MATCH_PARENT, 34, 0);
        assertSize(root.getChildAt(1), ViewGroup.LayoutParams.MATCH_PARENT, 34, 0);
        assertSize(root.getChildAt(2), 120, 40, 0);
        // The image spec with the final flag true is the only view with side margin 14, at 120 by
        // 120.
        assertSize(root.getChildAt(3), 120, 120, 14);
        LinearLayout row = (LinearLayout) root.getChildAt(4);
        assertSize(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        assertEquals(3, row.getChildCount());
        assertEquals(34, row.getChildAt(0).getLayoutParams().height);
        assertEquals(40, row.getChildAt(1).getLayoutParams().height);
        assertEquals(120, row.getChildAt(2).getLayoutParams().height);
        // Each of the row's three sub views is weighted 1/3; the check reads the third.
        assertEquals(1f / 3, ((LinearLayout.LayoutParams) row.getChildAt(2).getLayoutParams()).weight, 0.001);
        assertSize(root.getChildAt(5), ViewGroup.LayoutParams.MATCH_PARENT, 14, 0);
        assertSize(root.getChildAt(6), ViewGroup.LayoutParams.MATCH_PARENT, 200, 0);

        // Passing null empties the adapter rather than keeping the old list.
        adapter.updateData(null);
        assertEquals(0, adapter.getItemCount());
    }
}
