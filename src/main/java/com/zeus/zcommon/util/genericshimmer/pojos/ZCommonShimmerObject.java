package com.zeus.zcommon.util.genericshimmer.pojos;

import java.util.List;

/**
 * Describes placeholder views for ZCommonGenericShimmerAdapter: a view type repeated
 * repeatCount times, its size as dimension resource ids (0 for the adapter's default) and
 * whether it takes side margins; layouts hold sub-objects, DEFAULT holds one view per dimension.
 */
public class ZCommonShimmerObject {

    public enum ViewType {
        BUTTON, IMAGE_VIEW, CIRCLE_IMAGE_VIEW, TEXT_VIEW, CARD_VIEW, LINEAR_LAYOUT_CUSTOM, LINEAR_LAYOUT, DEFAULT
    }

    private ViewType viewType;
    private int repeatCount;
    private int width;
    private int height;
    private boolean margins;
    private List<ZCommonShimmerSubObject> views;
    private List<Integer> viewsFromDimens;

    public ZCommonShimmerObject(ViewType viewType, int repeatCount, int width, int height, boolean margins) {
        this.viewType = viewType;
        this.repeatCount = repeatCount;
        this.width = width;
        this.height = height;
        this.margins = margins;
    }

    /** A LINEAR_LAYOUT or LINEAR_LAYOUT_CUSTOM row of sub-objects. */
    public ZCommonShimmerObject(ViewType viewType, int repeatCount, boolean margins, List<ZCommonShimmerSubObject> views) {
        this(viewType, repeatCount, 0, 0, margins);
        this.views = views;
    }

    /** A DEFAULT object: one text placeholder per dimension id. */
    public ZCommonShimmerObject(int repeatCount, boolean margins, List<Integer> viewsFromDimens) {
        this(ViewType.DEFAULT, repeatCount, 0, 0, margins);
        this.viewsFromDimens = viewsFromDimens;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getMargins() {
        return margins;
    }

    public List<ZCommonShimmerSubObject> getViews() {
        return views;
    }

    public List<Integer> getViewsFromDimens() {
        return viewsFromDimens;
    }
}
