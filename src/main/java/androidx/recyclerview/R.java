package androidx.recyclerview;

public final class R {

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968973, 2130969154, 2130969189, 2130969195};

        private styleable() {
        }
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130968873;
        public static final int fastScrollHorizontalThumbDrawable = 2130968874;
        public static final int fastScrollHorizontalTrackDrawable = 2130968875;
        public static final int fastScrollVerticalThumbDrawable = 2130968876;
        public static final int fastScrollVerticalTrackDrawable = 2130968877;
        public static final int layoutManager = 2130968973;
        public static final int recyclerViewStyle = 2130969153;
        public static final int reverseLayout = 2130969154;
        public static final int spanCount = 2130969189;
        public static final int stackFromEnd = 2130969195;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131166104;
        public static final int fastscroll_margin = 2131166105;
        public static final int fastscroll_minimum_range = 2131166106;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166114;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166115;
        public static final int item_touch_helper_swipe_escape_velocity = 2131166116;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362071;

        private id() {
        }
    }

    private R() {
    }
}
