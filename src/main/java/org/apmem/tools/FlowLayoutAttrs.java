package org.apmem.tools;

/**
 * Holds attribute id arrays and the offsets into them. Each offset constant must equal the
 * position of its attribute in the matching array, so an array can't be reordered or have ids
 * inserted without renumbering its offsets. For example, FlowLayout_orientation is 2 and picks
 * 0x7f010071, while FlowLayout_LayoutParams_layout_verticalSpacing is 2 and picks 0x7f010075. Ids
 * in each array are kept in ascending order.
 */
public final class FlowLayoutAttrs {
    /**
     * <p>This symbol is the offset where the debugDraw
     * attribute's value can be found in the {@link #FlowLayout} array.</p>
     */
    public static final int FlowLayout_debugDraw = 3;
        /**
         * <p>This symbol is the offset where the horizontalSpacing
         * attribute's value can be found in the {@link #FlowLayout} array.</p>
         */
        public static final int FlowLayout_horizontalSpacing = 0;
        /**
         * <p>This symbol is the offset where the orientation
         * attribute's value can be found in the {@link #FlowLayout} array.</p>
         */
        public static final int FlowLayout_orientation = 2;
        /**
         * <p>This symbol is the offset where the verticalSpacing
         * attribute's value can be found in the {@link #FlowLayout} array.</p>
         */
        public static final int FlowLayout_verticalSpacing = 1;
    /**
     * Attributes that can be used with a FlowLayout.
     * @see #FlowLayout_debugDraw
     * @see #FlowLayout_horizontalSpacing
     * @see #FlowLayout_orientation
     * @see #FlowLayout_verticalSpacing
     */
    public static final int[] FlowLayout = {
            0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072
    };
    /**
     * <p>This symbol is the offset where the layout_horizontalSpacing
     * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.</p>
     */
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        /**
         * <p>This symbol is the offset where the layout_newLine
         * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.</p>
         */
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
    /**
     * <p>This symbol is the offset where the layout_verticalSpacing
     * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.</p>
     */
    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
    /**
     * Attributes that can be used with a FlowLayout's layout params.
     * @see #FlowLayout_LayoutParams_layout_horizontalSpacing
     * @see #FlowLayout_LayoutParams_layout_newLine
     * @see #FlowLayout_LayoutParams_layout_verticalSpacing
     */
        public static final int[] FlowLayout_LayoutParams = {
            0x7f010073, 0x7f010074, 0x7f010075
    };
}
