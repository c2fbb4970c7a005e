package androidx.recyclerview;

public final class R {

    public static final class attr {
        public static final int fastScrollEnabled = 0x7f04021e;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f04021f;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f040220;
        public static final int fastScrollVerticalThumbDrawable = 0x7f040221;
        public static final int fastScrollVerticalTrackDrawable = 0x7f040222;
        public static final int layoutManager = 0x7f0402c9;
        public static final int recyclerViewStyle = 0x7f040416;
        public static final int reverseLayout = 0x7f04041e;
        public static final int spanCount = 0x7f04046d;
        public static final int stackFromEnd = 0x7f040479;

        private attr() {}
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f0700ea;
        public static final int fastscroll_margin = 0x7f0700eb;
        public static final int fastscroll_minimum_range = 0x7f0700ec;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700f5;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700f6;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700f7;

        private dimen() {}
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0a01cf;

        private id() {}
    }

    public static final class styleable {
        public static final int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1,
                0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221,
                0x7f040222, 0x7f0402c9, 0x7f04041e,
                0x7f04046d, 0x7f040479 };
        /** This symbol is the offset where the {@code android.R.attr.orientation}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_android_orientation = 0;
        /** This symbol is the offset where the {@code android.R.attr.clipToPadding}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_android_clipToPadding = 1;
        /** This symbol is the offset where the {@code android.R.attr.descendantFocusability}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_android_descendantFocusability = 2;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollEnabled}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_fastScrollEnabled = 3;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#layoutManager}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_layoutManager = 8;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#reverseLayout}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_reverseLayout = 9;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#spanCount}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_spanCount = 10;
        /** This symbol is the offset where the {@link androidx.recyclerview.R.attr#stackFromEnd}
         attribute's value can be found in the {@link #RecyclerView} array. */
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }

    private R() {}
}
