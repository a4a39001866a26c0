package com.zeus.zcommon.util.genericshimmer.pojos;

/**
 * One placeholder inside a layout row of ZCommonShimmerObject; height is a dimension resource
 * id, 0 for the adapter's default.
 */
public class ZCommonShimmerSubObject {

    private ZCommonShimmerObject.ViewType viewType;
    private int repeatCount;
    private int height;

    public ZCommonShimmerSubObject(ZCommonShimmerObject.ViewType viewType, int repeatCount, int height) {
        this.viewType = viewType;
        this.repeatCount = repeatCount;
        this.height = height;
    }

    public ZCommonShimmerObject.ViewType getViewType() {
        return viewType;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getHeight() {
        return height;
    }
}
