/*
 * Fills a RecyclerView with skeleton placeholder rows described by a list of ZCommonShimmerObject
 * entries. updateData replaces the list and asks the view to rebind, so the item count follows the
 * list size, and onCreateViewHolder inflates one shared row layout per item. The first view holder
 * created walks the whole list and appends each entry to the row's llRoot, repeated by its repeat
 * count, as colored views, rounded views, Glide-loaded circles or horizontal rows. It then raises
 * mCount so that later holders skip that work. Binding changes nothing visible and marks each
 * bound holder non-recyclable.
 */
package com.zeus.zcommon.util.genericshimmer;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zeus.zcommon.R;
import com.zeus.zcommon.util.genericshimmer.pojos.ZCommonShimmerObject;
import com.zeus.zcommon.util.genericshimmer.pojos.ZCommonShimmerSubObject;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Adapter that builds shimmer placeholder views
 */
public class ZCommonGenericShimmerAdapter extends RecyclerView.Adapter<ZCommonGenericShimmerAdapter.ItemManagementViewHolder>  {

    /**
     * Log tag for exceptions swallowed in onBindViewHolder.
     */
    private static final String TAG = ZCommonGenericShimmerAdapter.class.getSimpleName();
    /**
     * Context used to create every placeholder view and to resolve its dimensions, colors and
     * drawables. The inflated row layout uses the parent's context instead.
     */
    private Context mContext;
    /**
     * Entries to render. The reference is set once in the constructor, and only its contents
     * change, through updateData. Its size is the item count, but the first holder builds views
     * for all of its entries, not just one.
     */
    private ArrayList<ZCommonShimmerObject> mList;
    /**
     * Zero until the first ViewHolder has built its placeholders, then 1. Nothing shown resets it,
     * so holders created afterwards keep only the bare inflated layout.
     */
    private int mCount;


    /**
     * Starts with an empty list, so getItemCount is 0 and no holder is created until updateData
     * supplies entries.
     */
    public ZCommonGenericShimmerAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mCount = 0;
    }


    /**
     * A null argument is treated as an empty list. The entries are added into the adapter's own
     * list, so later additions to or removals from the caller's list are not seen.
     */
    public void updateData(ArrayList<ZCommonShimmerObject> eList) {
        if (eList == null) {
            eList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(eList);
        // Full refresh: every position is rebound and the count is read again. Because mCount is
        // already 1 after the first build, this does not rebuild placeholders in existing holders
        // or in new ones.
        notifyDataSetChanged();
    }


    /**
     * Each row inflates the same layout with attachToRoot false, leaving attachment to the
     * RecyclerView. The placeholder children are then added by the holder's constructor, which
     * runs inside the ItemManagementViewHolder call below.
     */
    @Override
    @NonNull
    public ItemManagementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zcommon_item_generic_shimmer, parent, false);
        return new ItemManagementViewHolder(view);
    }

    /**
     * The entry at position is looked up before the try block, so an index outside the list throws
     * instead of being logged.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemManagementViewHolder holder, int position) {
        ZCommonShimmerObject mCurrent = mList.get(position);
        try {
            holder.setData(mCurrent, position);
        } catch (Exception e) {
            // Any exception from setData is logged with its message and swallowed, so one failing
            // row does not stop binding.
            Log.e(TAG, "-onBindViewHolder: " + e.getMessage());
        } finally {
            // Runs whether setData succeeds or throws, so every bound holder stays out of the
            // recycled pool and is never reused for another position.
            holder.setIsRecyclable(false);
        }
    }


    /**
     * Returns the number of entries, which is also the number of rows inflated. The null check
     * gives 0 if the list is absent.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Inner (non-static) holder, so its constructor can read the adapter's mList, mContext and
     * mCount. The view fields are scratch references reassigned for each placeholder built. After
     * construction each holds the last view of its kind, while all built views stay attached to
     * llRoot.
     */
    class ItemManagementViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView valueTV;
        View imageView, button;
        ImageView circleImageView;
        /**
         * A new params object is built before every setLayoutParams call, so no two placeholders
         * share one instance.
         */
        LinearLayout.LayoutParams layoutParams;
        CardView view;

        ItemManagementViewHolder(@NonNull View itemView) {
            super(itemView);
            // Placeholder views are built only once, for the first holder created
            if (mCount == 0) {
                // Container in the inflated layout that receives the placeholders in the order the
                // entries and their repeats are processed.
                llRoot = itemView.findViewById(R.id.llRoot);
                // Walks the entire list, not just the entry for this holder's position, so the
                // first row carries placeholders for all entries.
                for (ZCommonShimmerObject obj : mList) {
                    // Entries with a repeat count of zero or less add nothing, DEFAULT included. A
                    // count of 3 appends the same placeholder three times, or the whole group for
                    // row and DEFAULT entries.
                    if (obj.getRepeatCount() > 0) {
                        for (int x = 0; x < obj.getRepeatCount(); x++) {
                            switch (obj.getViewType()) {
                                case BUTTON:
                                    button = new View(mContext);
                                    button.setBackground(mContext.getDrawable(R.drawable.zcommon_round_corners_placeholder_background));
                                    // A positive width or height is read as a dimension resource
                                    // id and converted to pixels, truncated by the int cast. Zero
                                    // or a negative value falls back to 200sdp wide or 40sdp high.
                                    // For example, width 0 with a height resource gives a
                                    // 200sdp-wide button of that height.
                                    layoutParams = new LinearLayout.LayoutParams((int) (obj.getWidth() > 0 ? mContext.getResources().getDimension(obj.getWidth()) : mContext.getResources().getDimension(R.dimen.zc_200sdp)), (int) (obj.getHeight() > 0 ? mContext.getResources().getDimension(obj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_40sdp)));
                                    // With margins on, the view gets 14sdp left and right plus
                                    // 5sdp top and bottom. With margins off it keeps only the 5sdp
                                    // vertical gaps. Every top-level placeholder and row below
                                    // uses this same margin rule.
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    // Only buttons are centered horizontally; the other top-level
                                    // placeholders keep the container's default gravity.
                                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                    button.setLayoutParams(layoutParams);
                                    llRoot.addView(button);
                                    break;
                                // A plain View filled with the placeholder color, 120sdp square by
                                // default.
                                case IMAGE_VIEW:
                                    imageView = new View(mContext);
                                    imageView.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                    layoutParams = new LinearLayout.LayoutParams((int) (obj.getWidth() > 0 ? mContext.getResources().getDimension(obj.getWidth()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)), (int) (obj.getHeight() > 0 ? mContext.getResources().getDimension(obj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)));
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    imageView.setLayoutParams(layoutParams);
                                    llRoot.addView(imageView);
                                    break;
                                // An ImageView that shows a drawable loaded through Glide with
                                // center-crop instead of a background color. Its default size is
                                // 120sdp square.
                                case CIRCLE_IMAGE_VIEW:
                                    circleImageView = new ImageView(mContext);
                                    layoutParams = new LinearLayout.LayoutParams((int) (obj.getWidth() > 0 ? mContext.getResources().getDimension(obj.getWidth()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)), (int) (obj.getHeight() > 0 ? mContext.getResources().getDimension(obj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)));
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    circleImageView.setLayoutParams(layoutParams);
                                    Glide.with(mContext).load(R.drawable.zcommon_circle_image_background).apply(RequestOptions.centerCropTransform()).into(circleImageView);
                                    llRoot.addView(circleImageView);
                                    break;
                                // Text placeholders always fill the parent's width, so any width
                                // on the entry is ignored. Only the height is read, and it
                                // defaults to 34sdp.
                                case TEXT_VIEW:
                                    valueTV = new TextView(mContext);
                                    valueTV.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                    layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) (obj.getHeight() > 0 ? mContext.getResources().getDimension(obj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_34sdp)));
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    valueTV.setLayoutParams(layoutParams);
                                    llRoot.addView(valueTV);
                                    break;
                                // A real CardView with the rounded placeholder background, full
                                // width and 200sdp high by default. Any width on the entry is
                                // ignored.
                                case CARD_VIEW:
                                    view = new CardView(mContext);
                                    view.setBackground(mContext.getDrawable(R.drawable.zcommon_round_corners_placeholder_background));
                                    layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) (obj.getHeight() > 0 ? mContext.getResources().getDimension(obj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_200sdp)));
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    view.setLayoutParams(layoutParams);
                                    llRoot.addView(view);
                                    break;
                                // Builds one horizontal row from the entry's sub objects. Each sub
                                // object is repeated by its own repeat count, and each copy takes
                                // an equal share of weight.
                                case LINEAR_LAYOUT_CUSTOM:
                                    LinearLayout ll = new LinearLayout(mContext);
                                    ll.setOrientation(LinearLayout.HORIZONTAL);
                                    // A weight sum of 1 makes the children's weights fractions of
                                    // the row's width; they are set below as 1f divided by the
                                    // repeat count.
                                    ll.setWeightSum(1f);
                                    for (ZCommonShimmerSubObject subObj : obj.getViews()) {
                                        // Sub objects with a repeat count of zero or less add
                                        // nothing, which also keeps the 1f / count division below
                                        // from running with zero.
                                        if (subObj.getRepeatCount() > 0) {
                                            for (int z = 0; z < subObj.getRepeatCount(); z++) {
                                                switch (subObj.getViewType()) {
                                                    case IMAGE_VIEW:
                                                    case BUTTON:
                                                        imageView = new View(mContext);
                                                        imageView.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                                        // A width of 0 with a weight lets the row split its
                                                        // width. A sub object repeated 4 times gives four
                                                        // views of weight 0.25 each, filling the weight sum
                                                        // of 1. Heights default to 34sdp.
                                                        layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_34sdp)), 1f / subObj.getRepeatCount());
                                                        // Inside a row each child gets only a 5sdp left
                                                        // margin, which spaces neighbours apart and indents
                                                        // the first child.
                                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                        imageView.setLayoutParams(layoutParams);
                                                        ll.addView(imageView);
                                                        break;
                                                    case CIRCLE_IMAGE_VIEW:
                                                        circleImageView = new ImageView(mContext);
                                                        layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_34sdp)), 1f / subObj.getRepeatCount());
                                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                        circleImageView.setLayoutParams(layoutParams);
                                                        Glide.with(mContext).load(R.drawable.zcommon_circle_image_background).apply(RequestOptions.centerCropTransform()).into(circleImageView);
                                                        ll.addView(circleImageView);
                                                        break;
                                                    case TEXT_VIEW:
                                                        valueTV = new TextView(mContext);
                                                        valueTV.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                                        layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_34sdp)), 1f / subObj.getRepeatCount());
                                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                        valueTV.setLayoutParams(layoutParams);
                                                        ll.addView(valueTV);
                                                        break;
                                                    // Inside rows a card is a plain View with the
                                                    // rounded background, not a CardView as at the top
                                                    // level.
                                                    case CARD_VIEW:
                                                        imageView = new View(mContext);
                                                        imageView.setBackground(mContext.getDrawable(R.drawable.zcommon_round_corners_placeholder_background));
                                                        layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_34sdp)), 1f / subObj.getRepeatCount());
                                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                        imageView.setLayoutParams(layoutParams);
                                                        ll.addView(imageView);
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                    // The row itself is full width and as tall as its tallest
                                    // child, with the shared margin rule.
                                    layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    ll.setLayoutParams(layoutParams);
                                    llRoot.addView(ll);
                                    break;
                                // Builds one horizontal row with each sub object placed once.
                                // Sub-object repeat counts are not read here, and the weights are
                                // split by the number of sub objects.
                                case LINEAR_LAYOUT:
                                    LinearLayout llc = new LinearLayout(mContext);
                                    llc.setOrientation(LinearLayout.HORIZONTAL);
                                    llc.setWeightSum(1f);
                                    // With no sub objects the loop body never runs, and an empty
                                    // row is still added to llRoot.
                                    for (ZCommonShimmerSubObject subObj : obj.getViews()) {
                                        switch (subObj.getViewType()) {
                                            case IMAGE_VIEW:
                                            case BUTTON:
                                                imageView = new View(mContext);
                                                imageView.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                                // The weight is 1f divided by the sub-object count,
                                                // so three sub objects give three views of about
                                                // 0.333 each, filling the weight sum of 1. Image,
                                                // button and card children default to 120sdp high,
                                                // text children to 34sdp.
                                                layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)), 1f / obj.getViews().size());
                                                layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                imageView.setLayoutParams(layoutParams);
                                                llc.addView(imageView);
                                                break;
                                            case CIRCLE_IMAGE_VIEW:
                                                circleImageView = new ImageView(mContext);
                                                layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)), 1f / obj.getViews().size());
                                                layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                circleImageView.setLayoutParams(layoutParams);
                                                Glide.with(mContext).load(R.drawable.zcommon_circle_image_background).apply(RequestOptions.centerCropTransform()).into(circleImageView);
                                                llc.addView(circleImageView);
                                                break;
                                            case TEXT_VIEW:
                                                valueTV = new TextView(mContext);
                                                valueTV.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                                layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_34sdp)), 1f / obj.getViews().size());
                                                layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                valueTV.setLayoutParams(layoutParams);
                                                llc.addView(valueTV);
                                                break;
                                            case CARD_VIEW:
                                                imageView = new View(mContext);
                                                imageView.setBackground(mContext.getDrawable(R.drawable.zcommon_round_corners_placeholder_background));
                                                layoutParams = new LinearLayout.LayoutParams(0, (int) (subObj.getHeight() > 0 ? mContext.getResources().getDimension(subObj.getHeight()) : mContext.getResources().getDimension(R.dimen.zc_120sdp)), 1f / obj.getViews().size());
                                                layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, 0, 0);
                                                imageView.setLayoutParams(layoutParams);
                                                llc.addView(imageView);
                                                break;
                                        }
                                    }
                                    // Same full-width, wrap-content sizing and margin rule as the
                                    // custom row above.
                                    layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                                    if (obj.getMargins())
                                        layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    else
                                        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                    llc.setLayoutParams(layoutParams);
                                    llRoot.addView(llc);
                                    break;
                                // DEFAULT ignores width, height and sub objects. It adds one
                                // full-width bar per dimension resource id in getViewsFromDimens,
                                // in list order.
                                case DEFAULT:
                                    // A null or empty dimension list adds nothing. Because this
                                    // runs inside the repeat loop, a repeat count of 2 with three
                                    // dimension ids yields six bars.
                                    if (obj.getViewsFromDimens() != null && obj.getViewsFromDimens().size() > 0) {
                                        for (Integer arrayItem : obj.getViewsFromDimens()) {
                                            valueTV = new TextView(mContext);
                                            valueTV.setBackgroundColor(mContext.getResources().getColor(R.color.zcommon_shimmer_placeholder));
                                            // Each id's dimension is converted to pixels and
                                            // truncated by the int cast to give the bar's exact
                                            // height.
                                            layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) (mContext.getResources().getDimension(arrayItem)));
                                            if (obj.getMargins())
                                                layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), (int) mContext.getResources().getDimension(R.dimen.zc_14sdp), (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                            else
                                                layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp), 0, (int) mContext.getResources().getDimension(R.dimen.zc_5sdp));
                                            valueTV.setLayoutParams(layoutParams);
                                            llRoot.addView(valueTV);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
                // Set only after every entry has been processed, so the build happens once for the
                // adapter's lifetime.
                mCount = 1;
            }
        }

        /**
         * Called from onBindViewHolder for each position. The body does nothing with the entry or
         * the position, so binding leaves the constructor's views as they are. Any Exception it
         * declares is caught and logged by the caller.
         */
        void setData(ZCommonShimmerObject zcommonShimmerObject, int position) throws Exception {
        }
    }
}
