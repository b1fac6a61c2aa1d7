package com.mobeta.android.demodslv;

public final class R {

    public static final class array {
        public static final int activity_descs = 2131296257;
        public static final int activity_titles = 2131296258;
        public static final int countries = 2131296259;
        public static final int drag_init_mode_labels = 2131296260;
        public static final int enables_labels = 2131296261;
        public static final int jazz_artist_albums = 2131296262;
        public static final int jazz_artist_names = 2131296263;
        public static final int remove_mode_labels = 2131296264;
    }

    public static final class attr {
        public static final int click_remove_id = 2130771993;
        public static final int collapsed_height = 2130771977;
        public static final int drag_enabled = 2130771987;
        public static final int drag_handle_id = 2130771991;
        public static final int drag_scroll_start = 2130771978;
        public static final int drag_start_mode = 2130771990;
        public static final int drop_animation_duration = 2130771986;
        public static final int fling_handle_id = 2130771992;
        public static final int float_alpha = 2130771983;
        public static final int float_background_color = 2130771980;
        public static final int max_drag_scroll_speed = 2130771979;
        public static final int remove_animation_duration = 2130771985;
        public static final int remove_enabled = 2130771989;
        public static final int remove_mode = 2130771981;
        public static final int slide_shuffle_speed = 2130771984;
        public static final int sort_enabled = 2130771988;
        public static final int track_drag_sort = 2130771982;
        public static final int use_default_controller = 2130771994;
    }

    public static final class color {
        public static final int bg_handle_pressed = 2131427334;
        public static final int black = 2131427336;
        public static final int blue = 2131427339;
        public static final int darkblue = 2131427355;
        public static final int grayEnd = 2131427398;
        public static final int grayStart = 2131427399;
        public static final int red = 2131427468;
    }

    public static final class drawable {
        public static final int bg_handle = 2130837511;
        public static final int bg_handle_section1 = 2130837512;
        public static final int bg_handle_section1_selector = 2130837513;
        public static final int bg_handle_section2 = 2130837514;
        public static final int bg_handle_section2_selector = 2130837515;
        public static final int delete_x = 2130837541;
        public static final int drag = 2130837543;
        public static final int dslv_launcher = 2130837547;
        public static final int section_div = 2130837600;
    }

    public static final class dimen {
        public static final int item_height = 2131165209;
        public static final int section_div_height = 2131165216;
    }

    public static final class id {
        public static final int ListItem = 2131493152;
        public static final int activity_desc = 2131493150;
        public static final int activity_title = 2131493149;
        public static final int add_footer = 2131493606;
        public static final int add_header = 2131493605;
        public static final int artist_albums_textview = 2131493147;
        public static final int artist_name_textview = 2131493146;
        public static final int bg_handle = 2131492921;
        public static final int clickRemove = 2131492886;
        public static final int click_remove = 2131492866;
        public static final int drag_handle = 2131492870;
        public static final int flingRemove = 2131492887;
        public static final int head = 2131492925;
        public static final int linearCont = 2131493153;
        public static final int onDown = 2131492888;
        public static final int onLongPress = 2131492889;
        public static final int onMove = 2131492890;
        public static final int px = 2131492927;
        public static final int section_div = 2131493362;
        public static final int select_drag_init_mode = 2131493603;
        public static final int select_enables = 2131493604;
        public static final int select_remove_mode = 2131493602;
        public static final int test_bed = 2131493583;
        public static final int text = 2131493086;
        public static final int zd = 2131492926;
        public static final int zqmc = 2131492909;
    }

    public static final class layout {
        public static final int bg_handle_main = 2130903044;
        public static final int cursor_main = 2130903046;
        public static final int header_footer = 2130903066;
        public static final int jazz_artist_list_item = 2130903072;
        public static final int launcher = 2130903074;
        public static final int launcher_item = 2130903075;
        public static final int list_item_bg_handle = 2130903077;
        public static final int list_item_checkable = 2130903078;
        public static final int list_item_click_remove = 2130903079;
        public static final int list_item_handle_left = 2130903080;
        public static final int list_item_handle_right = 2130903081;
        public static final int list_item_no_handle = 2130903082;
        public static final int list_item_radio = 2130903083;
        public static final int section_div = 2130903110;
        public static final int test_bed_main = 2130903125;
    }

    public static final class menu {
        public static final int mode_menu = 2131623937;
    }

    public static final class string {
        public static final int add_footer = 2131099655;
        public static final int add_header = 2131099656;
        public static final int app_name = 2131099657;
        public static final int cancel = 2131099683;
        public static final int ok = 2131099736;
        public static final int select_drag_init_mode = 2131099789;
        public static final int select_enables = 2131099790;
        public static final int select_remove_mode = 2131099791;
    }

    public static final class styleable {
        public static final int[] DragSortListView = {R.attr.collapsed_height, R.attr.drag_scroll_start, R.attr.max_drag_scroll_speed, R.attr.float_background_color, R.attr.remove_mode, R.attr.track_drag_sort, R.attr.float_alpha, R.attr.slide_shuffle_speed, R.attr.remove_animation_duration, R.attr.drop_animation_duration, R.attr.drag_enabled, R.attr.sort_enabled, R.attr.remove_enabled, R.attr.drag_start_mode, R.attr.drag_handle_id, R.attr.fling_handle_id, R.attr.click_remove_id, R.attr.use_default_controller};
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_use_default_controller = 17;
    }
}
