/*
 * Holds fixed integer resource and attribute ids grouped by kind in nested classes, so other code
 * can refer to colors, dimensions, drawables and the OffDutyView styleable attributes by constant.
 */
package in.eltenix.offdutyview;

public final class ResourceIds {

    public static final class Color2 {
        public static final int md_red_500 = 2131624418;
    }

    /**
     * Each OffDutyView_* constant is an index into the OffDutyView array below, not an id itself;
     * for example OffDutyView_odvDragable = 9 picks the tenth and last entry, so every index must
     * stay below the array length of ten.
     */
    public static final class Styleable {
        public static final int OffDutyView_odvColor = 0;
        public static final int OffDutyView_odvDisplayText = 4;
        public static final int OffDutyView_odvDragable = 9;
        public static final int OffDutyView_odvPaddingBottom = 6;
        public static final int OffDutyView_odvPaddingLeft = 7;
        public static final int OffDutyView_odvPaddingRight = 8;
        public static final int OffDutyView_odvPaddingTop = 5;
        public static final int OffDutyView_odvText = 1;
        public static final int OffDutyView_odvTextColor = 2;
        public static final int OffDutyView_odvTextSize = 3;
        public static final int[] OffDutyView = {
            2130772427, 2130772428, 2130772429, 2130772430,
            2130772431, 2130772432, 2130772433, 2130772434,
            2130772435, 2130772436
        };
    }

    public static final class Dimen {

        public static final int normal_text_size = 2131296625;
        public static final int small_text_size = 2131296641;
    }

    public static final class Drawable2 {

        public static final int dutyIconP = 2130837847;


        public static final int dutyIconQ = 2130837848;


        public static final int dutyIconR = 2130837849;


        public static final int dutyIconS = 2130837850;


        public static final int dutyIconT = 2130837851;


        public static final int off_duty_anim = 2130837891;
    }


}
