package com.cynefen;

/**
 * The attribute arrays the custom views pass to obtainStyledAttributes, each in the index order its
 * view reads them (aapt sorts R.styleable arrays by attribute id, which would move the indices).
 */
public final class AppAttrs {

    public static final class Styleable {

        public static final int[] CareerInfoLayout = {
                R.attr.hasStar, R.attr.name, R.attr.hint, R.attr.hintColor, R.attr.subHint, R.attr.editable,
                R.attr.customViewId, R.attr.plain, R.attr.showUnderline, R.attr.active, R.attr.maxLength
        };

        public static final int[] CircleButton = {
                R.attr.colorFromAtt, R.attr.strokeWidth
        };

        public static final int[] DropdownMenu = {
                R.attr.contentWidthRes, R.attr.itemLayoutRes, R.attr.itemRes, R.attr.useAnchorView, R.attr.anchorViewId
        };

        public static final int[] ImageAttachmentGallery = {
                R.attr.itemSize, R.attr.dividerSize, R.attr.maxCount, R.attr.singleMode, R.attr.addIconResId,
                R.attr.reverseOrder
        };

        public static final int[] TagItemView = {
                R.attr.textColor, R.attr.tagItemView1, R.attr.tagItemView2
        };

        public static final int[] WordLengthWatchEditText = {
                R.attr.maxLength, R.attr.normalColor, R.attr.overLimitColor
        };

        public static final int[] SettingItem = {
                R.attr.hasSwitch, R.attr.hasSubtitle, R.attr.titleText, R.attr.checkedSubtitle, R.attr.uncheckedSubtitle,
                R.attr.key, R.attr.checked, R.attr.colorStyle
        };
    }
}
