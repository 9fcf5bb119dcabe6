/*
 * Holds integer resource identifiers for the wheel view attributes and the styleable arrays and
 * indices used to read them. Every attribute id in AttrIds except abstractWheelViewStyle appears
 * in one styleable array, and each StyleableIds index gives that attribute's position in its
 * array.
 */
package com.cynefen.attrs;

public final class ResourceIds {

    /**
     * Attribute identifiers; the same values are repeated in the StyleableIds arrays, so changing
     * one here means changing its array entry too.
     */
    public static final class AttrIds {
        public static final int abstractWheelViewStyle = 2130771968;

        public static final int isAllVisible = 2130772017;

        public static final int isCyclic = 2130772024;

        public static final int itemOffsetPercent = 2130772018;

        public static final int itemsDimmedAlpha = 2130772023;

        public static final int itemsPadding = 2130772019;

        public static final int selectionDivider = 2130772022;

        public static final int selectionDividerActiveAlpha = 2130772021;

        public static final int selectionDividerDimmedAlpha = 2130772020;

        public static final int selectionDividerHeight = 2130772600;

        public static final int selectionDividerWidth = 2130772599;

        public static final int visibleItems = 2130772016;
    }

    public static final class StyleableIds {
        public static final int AbstractWheelView_isAllVisible = 1;

        public static final int AbstractWheelView_isCyclic = 8;

        public static final int AbstractWheelView_itemOffsetPercent = 2;

        public static final int AbstractWheelView_itemsDimmedAlpha = 7;

        public static final int AbstractWheelView_itemsPadding = 3;

        public static final int AbstractWheelView_selectionDivider = 6;

        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;

        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;

        public static final int AbstractWheelView_visibleItems = 0;

        /**
         * Index 0 of the single-entry WheelHorizontalView and WheelVerticalView arrays, which hold
         * the selectionDividerWidth and selectionDividerHeight ids.
         */
        public static final int WheelHorizontalView_selectionDividerWidth = 0;

        public static final int WheelVerticalView_selectionDividerHeight = 0;

        /**
         * Each AbstractWheelView_ index points at its attribute here, for example index 0 holds
         * the visibleItems id and index 8 the isCyclic id, so reordering entries breaks the
         * indices.
         */
        public static final int[] AbstractWheelView = {
                2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023,
                2130772024
        };

        public static final int[] WheelHorizontalView = {
                2130772599
        };

        public static final int[] WheelVerticalView = {
                2130772600
        };
    }
}
