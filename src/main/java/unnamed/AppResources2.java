/*
 * Holds fixed lookup tables for custom view settings. Each int[] in Styleable lists numeric
 * entries in ascending order. Each int constant whose name starts with that array's name is a
 * zero-based position into it. Code that reads values against one of these arrays uses the
 * matching constant to pick out one setting, so an array and its constants must change together.
 * Nothing here runs logic; every member is a compile-time constant.
 */
package unnamed;

public final class AppResources2 {
    /**
     * Groups the arrays and their index constants. All members are static, so they are reached as
     * AppResources2.Styleable.MaskImageView and similar.
     */
    public static final class Styleable {
        /**
         * Five entries, indexed by the constants below from 0 to 4 in the same order. For example,
         * spv_max_scale at 3 selects 2130969727.
         */
        public static final int[] BitmapScrollPicker={
                2130969721,2130969722,2130969723,2130969727,2130969729};
        public static final int BitmapScrollPicker_spv_draw_bitmap_height=0;
        public static final int BitmapScrollPicker_spv_draw_bitmap_mode=1;
        public static final int BitmapScrollPicker_spv_draw_bitmap_width=2;
        public static final int BitmapScrollPicker_spv_max_scale=3;
        public static final int BitmapScrollPicker_spv_min_scale=4;
        /**
         * Four entries. miv_mask_color = 2 selects the third value, 2130969129, so inserting an
         * entry before it would shift that position.
         */
        public static final int[] MaskImageView={
                2130969127,2130969128,2130969129,2130969130};
        public static final int MaskImageView_miv_is_ignore_alpha=0;
        public static final int MaskImageView_miv_is_show_mask_on_click=1;
        public static final int MaskImageView_miv_mask_color=2;
        public static final int MaskImageView_miv_mask_level=3;
        /**
         * Eight entries across two source lines, indexed 0 to 7. riv_width is 6, which is the
         * seventh value, 2130969626.
         */
        public static final int[] RatioImageView={
                2130969620,2130969621,2130969622,2130969623,2130969624,2130969625,2130969626,
                2130969627};
        public static final int RatioImageView_riv_height=0;
        public static final int RatioImageView_riv_height_to_width_ratio=1;
        public static final int RatioImageView_riv_is_height_fix_drawable_size_ratio=2;
        public static final int RatioImageView_riv_is_width_fix_drawable_size_ratio=3;
        public static final int RatioImageView_riv_max_height_when_height_fix_drawable=4;
        public static final int RatioImageView_riv_max_width_when_width_fix_drawable=5;
        public static final int RatioImageView_riv_width=6;
        public static final int RatioImageView_riv_width_to_height_ratio=7;
        /**
         * Fourteen entries, positions 0 to 13. The first value, 2130969118, sits far below the
         * rest and is the one RoundProgressBar_max (0) points at. textSize (13) points at the last
         * value, 2130969861.
         */
        public static final int[] RoundProgressBar={
                2130969118,2130969631,2130969632,2130969635,2130969641,2130969642,2130969643,2130969644,
                2130969645,2130969646,2130969792,2130969854,2130969859,2130969861};
        public static final int RoundProgressBar_max=0;
        public static final int RoundProgressBar_roundColor=1;
        public static final int RoundProgressBar_roundProgressColor=2;
        public static final int RoundProgressBar_roundWidth=3;
        public static final int RoundProgressBar_rpb_background=4;
        public static final int RoundProgressBar_rpb_background_width=5;
        public static final int RoundProgressBar_rpb_color=6;
        public static final int RoundProgressBar_rpb_max_progress=7;
        public static final int RoundProgressBar_rpb_progress=8;
        public static final int RoundProgressBar_rpb_width=9;
        public static final int RoundProgressBar_style=10;
        public static final int RoundProgressBar_textColor=11;
        public static final int RoundProgressBar_textIsDisplayable=12;
        public static final int RoundProgressBar_textSize=13;
        /**
         * Five entries. Positions 0 and 1 hold the two mtv_ settings and positions 2 to 4 hold the
         * stv_ ones, matching the ascending values.
         */
        public static final int[] STextView={
                2130969131,2130969132,2130969789,2130969790,2130969791};
        public static final int STextView_mtv_text_color_disable=0;
        public static final int STextView_mtv_text_color_pressed=1;
        public static final int STextView_stv_text_color_disable=2;
        public static final int STextView_stv_text_color_pressed=3;
        public static final int STextView_stv_text_color_selected=4;
        /**
         * Six entries, 0 to 5. spv_visible_item_count at 5 is the last value, 2130969733.
         */
        public static final int[] ScrollPickerView={
                2130969718,2130969719,2130969720,2130969725,2130969731,2130969733};
        public static final int ScrollPickerView_spv_center_item_background=0;
        public static final int ScrollPickerView_spv_center_item_position=1;
        public static final int ScrollPickerView_spv_disallow_intercept_touch=2;
        public static final int ScrollPickerView_spv_is_circulation=3;
        public static final int ScrollPickerView_spv_orientation=4;
        public static final int ScrollPickerView_spv_visible_item_count=5;
        /**
         * Eight entries. The four per-corner radius constants (3 to 6) sit between
         * siv_round_radius (2) and siv_shape (7).
         */
        public static final int[] ShapeImageView={
                2130969699,2130969700,2130969701,2130969702,2130969703,2130969704,2130969705,
                2130969706};
        public static final int ShapeImageView_siv_border_color=0;
        public static final int ShapeImageView_siv_border_size=1;
        public static final int ShapeImageView_siv_round_radius=2;
        public static final int ShapeImageView_siv_round_radius_leftBottom=3;
        public static final int ShapeImageView_siv_round_radius_leftTop=4;
        public static final int ShapeImageView_siv_round_radius_rightBottom=5;
        public static final int ShapeImageView_siv_round_radius_rightTop=6;
        public static final int ShapeImageView_siv_shape=7;
        /**
         * Six entries. spv_start_color is the last position, 5, even though its partner
         * spv_end_color is at 1.
         */
        public static final int[] StringScrollPicker={
                2130969717,2130969724,2130969726,2130969728,2130969730,2130969732};
        public static final int StringScrollPicker_spv_alignment=0;
        public static final int StringScrollPicker_spv_end_color=1;
        public static final int StringScrollPicker_spv_max_line_width=2;
        public static final int StringScrollPicker_spv_max_text_size=3;
        public static final int StringScrollPicker_spv_min_text_size=4;
        public static final int StringScrollPicker_spv_start_color=5;
        /**
         * Twenty-seven entries, positions 0 to 26. The two small values 16842752 and 16842970 sort
         * ahead of the rest, so View_android_theme is 0 and View_android_focusable is 1.
         */
        public static final int[] View={
                16842752,16842970,2130968975,2130969153,2130969154,2130969655,2130969656,2130969657,
                2130969658,2130969659,2130969660,2130969661,2130969662,2130969663,2130969664,2130969665,
                2130969666,2130969667,2130969668,2130969669,2130969670,2130969671,2130969672,2130969673,
                2130969674,2130969675,2130969863};
        /**
         * Declared before android_theme but still index 1. Only the values of these constants
         * matter, not the order they are declared in.
         */
        public static final int View_android_focusable=1;
        public static final int View_android_theme=0;
        public static final int View_injectListener=2;
        public static final int View_paddingEnd=3;
        public static final int View_paddingStart=4;
        public static final int View_sel_background=5;
        public static final int View_sel_background_border_color=6;
        public static final int View_sel_background_border_pressed=7;
        public static final int View_sel_background_border_selected=8;
        public static final int View_sel_background_border_width=9;
        public static final int View_sel_background_corner_bottomLeft=10;
        public static final int View_sel_background_corner_bottomRight=11;
        public static final int View_sel_background_corner_topLeft=12;
        public static final int View_sel_background_corner_topRight=13;
        public static final int View_sel_background_corners=14;
        public static final int View_sel_background_pressed=15;
        public static final int View_sel_background_ripple=16;
        public static final int View_sel_background_ripple_mask=17;
        public static final int View_sel_background_ripple_mask_corner_bottomLeft=18;
        public static final int View_sel_background_ripple_mask_corner_bottomRight=19;
        public static final int View_sel_background_ripple_mask_corner_topLeft=20;
        public static final int View_sel_background_ripple_mask_corner_topRight=21;
        public static final int View_sel_background_ripple_mask_corners=22;
        public static final int View_sel_background_ripple_mask_shape=23;
        public static final int View_sel_background_selected=24;
        public static final int View_sel_background_shape=25;
        /**
         * Last position, 26, pointing at the final value 2130969863; adding an entry at the end of
         * the array needs a new constant with value 27.
         */
        public static final int View_theme=26;
    }
}
