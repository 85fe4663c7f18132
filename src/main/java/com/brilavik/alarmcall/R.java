package com.brilavik.alarmcall;

public final class R {
    public static final class anim {
        public static final int appear_from_left=0x7f040000;
        public static final int appear_from_right=0x7f040001;
        public static final int disappear_to_left=0x7f040002;
        public static final int disappear_to_right=0x7f040003;
        public static final int slide_out_right=0x7f040004;
    }
    public static final class array {
        public static final int colors_am_1=0x7f0a0000;
        public static final int colors_am_2=0x7f0a0001;
        public static final int colors_pm_1=0x7f0a0002;
        public static final int colors_pm_2=0x7f0a0003;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int applicationID=0x7f010011;
        public static final int backgroundStretch=0x7f010012;
        public static final int buttonBarButtonStyle=0x7f010019;
        public static final int buttonBarStyle=0x7f010018;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int locationType=0x7f010013;
        public static final int mapType=0x7f010003;
        public static final int mediaCode=0x7f010015;
        public static final int mediaType=0x7f010017;
        public static final int publisherCode=0x7f010014;
        public static final int sectionCode=0x7f010016;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f090000;
        public static final int ga_reportUncaughtExceptions=0x7f090001;
    }
    public static final class color {
        public static final int alarmset_line1=0x7f06002f;
        public static final int alarmset_line2=0x7f060030;
        public static final int bg_alarmlist=0x7f06002b;
        public static final int bg_cell_disablemode=0x7f06002d;
        public static final int bg_cell_normal=0x7f06002c;
        public static final int bg_cell_statistics=0x7f06002e;
        public static final int bg_cell_weather=0x7f060046;
        public static final int bg_cell_weather_today=0x7f060047;
        public static final int bg_graph=0x7f060025;
        public static final int bg_graph_stat=0x7f060027;
        public static final int bg_graph_time=0x7f060026;
        public static final int bg_momcall_ani1=0x7f060028;
        public static final int bg_momcall_ani2=0x7f060029;
        public static final int bg_thema=0x7f06002a;
        public static final int black_overlay=0x7f06006c;
        public static final int btn_font_selected=0x7f060048;
        public static final int color_bg_alarmset_attribute=0x7f060021;
        public static final int color_black=0x7f06000a;
        public static final int color_font_name_alarmsound=0x7f060024;
        public static final int color_font_title_alarmsetting=0x7f060022;
        public static final int color_font_title_alarmsound=0x7f060023;
        public static final int color_mezzored=0x7f06000c;
        public static final int color_normal_am_1=0x7f06000d;
        public static final int color_normal_am_10=0x7f060016;
        public static final int color_normal_am_11=0x7f060017;
        public static final int color_normal_am_12=0x7f060018;
        public static final int color_normal_am_13=0x7f060019;
        public static final int color_normal_am_14=0x7f06001a;
        public static final int color_normal_am_15=0x7f06001b;
        public static final int color_normal_am_16=0x7f06001c;
        public static final int color_normal_am_17=0x7f06001d;
        public static final int color_normal_am_18=0x7f06001e;
        public static final int color_normal_am_19=0x7f06001f;
        public static final int color_normal_am_2=0x7f06000e;
        public static final int color_normal_am_20=0x7f060020;
        public static final int color_normal_am_3=0x7f06000f;
        public static final int color_normal_am_4=0x7f060010;
        public static final int color_normal_am_5=0x7f060011;
        public static final int color_normal_am_6=0x7f060012;
        public static final int color_normal_am_7=0x7f060013;
        public static final int color_normal_am_8=0x7f060014;
        public static final int color_normal_am_9=0x7f060015;
        public static final int color_white=0x7f06000b;
        public static final int common_action_bar_splitter=0x7f060009;
        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_default_background=0x7f060008;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_text_dark=0x7f060071;
        public static final int common_signin_btn_text_light=0x7f060072;
        public static final int font_alert_message=0x7f060062;
        public static final int font_btn_region_bg_highlight=0x7f060070;
        public static final int font_btn_region_bg_normal=0x7f06006f;
        public static final int font_btn_region_text_highlight=0x7f06006e;
        public static final int font_btn_region_text_normal=0x7f06006d;
        public static final int font_button_type1_higilight=0x7f06004a;
        public static final int font_button_type1_normal=0x7f060049;
        public static final int font_button_type2_higilight=0x7f06004c;
        public static final int font_button_type2_normal=0x7f06004b;
        public static final int font_clock_normal=0x7f060060;
        public static final int font_clock_tab=0x7f06005f;
        public static final int font_clock_user=0x7f060061;
        public static final int font_graph_day_highlight=0x7f060056;
        public static final int font_graph_day_normal=0x7f060055;
        public static final int font_graph_label=0x7f060059;
        public static final int font_graph_thismonth=0x7f060057;
        public static final int font_graph_time=0x7f060054;
        public static final int font_graph_today=0x7f060058;
        public static final int font_graph_value=0x7f06005a;
        public static final int font_makethema_button_highlight=0x7f060051;
        public static final int font_makethema_button_normal=0x7f060050;
        public static final int font_makethema_themaname=0x7f06004e;
        public static final int font_makethema_time=0x7f06004f;
        public static final int font_makethema_title=0x7f06004d;
        public static final int font_momcall_msg=0x7f06005d;
        public static final int font_momcall_number=0x7f06005e;
        public static final int font_thema_cell_highlight=0x7f060053;
        public static final int font_thema_cell_normal=0x7f060052;
        public static final int font_timepicker_black=0x7f06005b;
        public static final int font_timepicker_gray=0x7f06005c;
        public static final int font_version=0x7f060063;
        public static final int font_weather_msg=0x7f060065;
        public static final int font_weather_temp=0x7f060064;
        public static final int line_alarmlist=0x7f06006b;
        public static final int line_clock_default=0x7f060067;
        public static final int line_clock_userthema=0x7f060068;
        public static final int line_stat_title=0x7f060069;
        public static final int line_timerpicker=0x7f06006a;
        public static final int list_line1=0x7f060066;
        public static final int title_font_cell_day_off=0x7f060039;
        public static final int title_font_cell_everyday=0x7f060037;
        public static final int title_font_cell_goalarm_setting=0x7f060040;
        public static final int title_font_cell_gray=0x7f06003b;
        public static final int title_font_cell_none=0x7f06003a;
        public static final int title_font_cell_norecord=0x7f06003f;
        public static final int title_font_cell_once=0x7f060038;
        public static final int title_font_cell_stat_date=0x7f06003c;
        public static final int title_font_cell_stat_time=0x7f06003d;
        public static final int title_font_cell_time_off=0x7f060034;
        public static final int title_font_cell_time_on=0x7f060033;
        public static final int title_font_cell_weather_description=0x7f060044;
        public static final int title_font_cell_weather_description_today=0x7f060045;
        public static final int title_font_cell_weather_month=0x7f060041;
        public static final int title_font_cell_weather_month_today=0x7f060042;
        public static final int title_font_cell_weather_title=0x7f060043;
        public static final int title_font_cell_weekday=0x7f060035;
        public static final int title_font_cell_weekend=0x7f060036;
        public static final int title_font_motehrmsg=0x7f060032;
        public static final int title_font_mothercall=0x7f060031;
        public static final int title_font_thema_selectall=0x7f06003e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0000;
        public static final int activity_vertical_margin=0x7f0b0001;
        public static final int fontsize_region=0x7f0b0002;
    }
    public static final class drawable {
        public static final int alarm_boss=0x7f020000;
        public static final int alarm_boss2=0x7f020001;
        public static final int alarm_mom=0x7f020002;
        public static final int alarm_mom2=0x7f020003;
        public static final int back_battern=0x7f020004;
        public static final int back_default=0x7f020005;
        public static final int back_list_cell=0x7f020006;
        public static final int back_mainthema=0x7f020007;
        public static final int back_photo=0x7f020008;
        public static final int back_thema=0x7f020009;
        public static final int back_themamake=0x7f02000a;
        public static final int back_time=0x7f02000b;
        public static final int back_weather=0x7f02000c;
        public static final int bg_list_cell=0x7f02000d;
        public static final int boss_ani=0x7f02000e;
        public static final int btn_alarm_add=0x7f02000f;
        public static final int btn_arrow=0x7f020010;
        public static final int btn_back=0x7f020011;
        public static final int btn_back_on=0x7f020012;
        public static final int btn_bar_back=0x7f020013;
        public static final int btn_body1=0x7f020014;
        public static final int btn_body1_nine=0x7f020015;
        public static final int btn_body2=0x7f020016;
        public static final int btn_body2_nine=0x7f020017;
        public static final int btn_body3=0x7f020018;
        public static final int btn_body3_nine=0x7f020019;
        public static final int btn_cancel=0x7f02001a;
        public static final int btn_cancel_on=0x7f02001b;
        public static final int btn_check=0x7f02001c;
        public static final int btn_check1=0x7f02001d;
        public static final int btn_check1_on=0x7f02001e;
        public static final int btn_check2=0x7f02001f;
        public static final int btn_check2_on=0x7f020020;
        public static final int btn_check_1=0x7f020021;
        public static final int btn_check_2=0x7f020022;
        public static final int btn_clock_down=0x7f020023;
        public static final int btn_clock_down_tap=0x7f020024;
        public static final int btn_clock_up=0x7f020025;
        public static final int btn_clock_up_tap=0x7f020026;
        public static final int btn_day_fri_group_text=0x7f020027;
        public static final int btn_day_fri_single_text=0x7f020028;
        public static final int btn_day_mon_group_text=0x7f020029;
        public static final int btn_day_mon_single_text=0x7f02002a;
        public static final int btn_day_sat_group_text=0x7f02002b;
        public static final int btn_day_sat_single_text=0x7f02002c;
        public static final int btn_day_single=0x7f02002d;
        public static final int btn_day_sun_group_text=0x7f02002e;
        public static final int btn_day_sun_single_text=0x7f02002f;
        public static final int btn_day_thu_group_text=0x7f020030;
        public static final int btn_day_thu_single_text=0x7f020031;
        public static final int btn_day_tue_group_text=0x7f020032;
        public static final int btn_day_tue_single_text=0x7f020033;
        public static final int btn_day_wed_group_text=0x7f020034;
        public static final int btn_day_wed_single_text=0x7f020035;
        public static final int btn_delete=0x7f020036;
        public static final int btn_delete_on=0x7f020037;
        public static final int btn_down=0x7f020038;
        public static final int btn_edit=0x7f020039;
        public static final int btn_edit_on=0x7f02003a;
        public static final int btn_everyday=0x7f02003b;
        public static final int btn_everyday_group_left=0x7f02003c;
        public static final int btn_everyday_group_middle=0x7f02003d;
        public static final int btn_everyday_group_right=0x7f02003e;
        public static final int btn_everyday_text=0x7f02003f;
        public static final int btn_graph=0x7f020040;
        public static final int btn_graph_day=0x7f020041;
        public static final int btn_graph_on=0x7f020042;
        public static final int btn_left=0x7f020043;
        public static final int btn_left2=0x7f020044;
        public static final int btn_list=0x7f020045;
        public static final int btn_list_del=0x7f020046;
        public static final int btn_list_on=0x7f020047;
        public static final int btn_main_thema_plus=0x7f020048;
        public static final int btn_mode_graph=0x7f020049;
        public static final int btn_mode_list=0x7f02004a;
        public static final int btn_next=0x7f02004b;
        public static final int btn_next2=0x7f02004c;
        public static final int btn_next2_on=0x7f02004d;
        public static final int btn_next3=0x7f02004e;
        public static final int btn_next_on=0x7f02004f;
        public static final int btn_ok=0x7f020050;
        public static final int btn_ok_on=0x7f020051;
        public static final int btn_phonebook=0x7f020052;
        public static final int btn_plus=0x7f020053;
        public static final int btn_plus2=0x7f020054;
        public static final int btn_plus_on=0x7f020055;
        public static final int btn_prev=0x7f020056;
        public static final int btn_prev_on=0x7f020057;
        public static final int btn_region_bg=0x7f020058;
        public static final int btn_region_cancel_text=0x7f020059;
        public static final int btn_region_ok_text=0x7f02005a;
        public static final int btn_region_text=0x7f02005b;
        public static final int btn_right=0x7f02005c;
        public static final int btn_right2=0x7f02005d;
        public static final int btn_select=0x7f02005e;
        public static final int btn_select_on=0x7f02005f;
        public static final int btn_set_alarm=0x7f020060;
        public static final int btn_set_alarm_on=0x7f020061;
        public static final int btn_set_boss=0x7f020062;
        public static final int btn_set_boss_on=0x7f020063;
        public static final int btn_set_mom=0x7f020064;
        public static final int btn_set_mom_on=0x7f020065;
        public static final int btn_set_noalarm=0x7f020066;
        public static final int btn_set_noalarm_on=0x7f020067;
        public static final int btn_snooze=0x7f020068;
        public static final int btn_stat_next=0x7f020069;
        public static final int btn_stat_ok=0x7f02006a;
        public static final int btn_stat_prev=0x7f02006b;
        public static final int btn_tap1=0x7f02006c;
        public static final int btn_tap1_on=0x7f02006d;
        public static final int btn_tap2=0x7f02006e;
        public static final int btn_tap2_on=0x7f02006f;
        public static final int btn_tap3=0x7f020070;
        public static final int btn_tap3_on=0x7f020071;
        public static final int btn_thema_cancel=0x7f020072;
        public static final int btn_thema_delete=0x7f020073;
        public static final int btn_thema_edit=0x7f020074;
        public static final int btn_thema_plus=0x7f020075;
        public static final int btn_theme_body=0x7f020076;
        public static final int btn_theme_plus=0x7f020077;
        public static final int btn_theme_plus_on=0x7f020078;
        public static final int btn_type1=0x7f020079;
        public static final int btn_type1_text=0x7f02007a;
        public static final int btn_type2=0x7f02007b;
        public static final int btn_type2_text=0x7f02007c;
        public static final int btn_type_alarm=0x7f02007d;
        public static final int btn_type_bosscall=0x7f02007e;
        public static final int btn_type_momcall=0x7f02007f;
        public static final int btn_type_noalarm=0x7f020080;
        public static final int btn_up=0x7f020081;
        public static final int btn_wakeup=0x7f020082;
        public static final int btn_week=0x7f020083;
        public static final int btn_weekday=0x7f020084;
        public static final int btn_weekday_group_left=0x7f020085;
        public static final int btn_weekday_group_middle=0x7f020086;
        public static final int btn_weekday_group_right=0x7f020087;
        public static final int btn_weekday_text=0x7f020088;
        public static final int btn_weekend=0x7f020089;
        public static final int btn_weekend_group_left=0x7f02008a;
        public static final int btn_weekend_group_right=0x7f02008b;
        public static final int btn_weekend_single=0x7f02008c;
        public static final int btn_weekend_text=0x7f02008d;
        public static final int common_signin_btn_icon_dark=0x7f02008e;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02008f;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020090;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020091;
        public static final int common_signin_btn_icon_disabled_light=0x7f020092;
        public static final int common_signin_btn_icon_focus_dark=0x7f020093;
        public static final int common_signin_btn_icon_focus_light=0x7f020094;
        public static final int common_signin_btn_icon_light=0x7f020095;
        public static final int common_signin_btn_icon_normal_dark=0x7f020096;
        public static final int common_signin_btn_icon_normal_light=0x7f020097;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020098;
        public static final int common_signin_btn_icon_pressed_light=0x7f020099;
        public static final int common_signin_btn_text_dark=0x7f02009a;
        public static final int common_signin_btn_text_disabled_dark=0x7f02009b;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02009c;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02009d;
        public static final int common_signin_btn_text_disabled_light=0x7f02009e;
        public static final int common_signin_btn_text_focus_dark=0x7f02009f;
        public static final int common_signin_btn_text_focus_light=0x7f0200a0;
        public static final int common_signin_btn_text_light=0x7f0200a1;
        public static final int common_signin_btn_text_normal_dark=0x7f0200a2;
        public static final int common_signin_btn_text_normal_light=0x7f0200a3;
        public static final int common_signin_btn_text_pressed_dark=0x7f0200a4;
        public static final int common_signin_btn_text_pressed_light=0x7f0200a5;
        public static final int credit=0x7f0200a6;
        public static final int credit_480=0x7f0200a7;
        public static final int day_1=0x7f0200a8;
        public static final int day_1_b=0x7f0200a9;
        public static final int day_1_w=0x7f0200aa;
        public static final int day_2=0x7f0200ab;
        public static final int day_2_b=0x7f0200ac;
        public static final int day_2_w=0x7f0200ad;
        public static final int day_3=0x7f0200ae;
        public static final int day_3_b=0x7f0200af;
        public static final int day_3_w=0x7f0200b0;
        public static final int day_4=0x7f0200b1;
        public static final int day_4_b=0x7f0200b2;
        public static final int day_4_w=0x7f0200b3;
        public static final int day_5=0x7f0200b4;
        public static final int day_5_b=0x7f0200b5;
        public static final int day_5_w=0x7f0200b6;
        public static final int day_6=0x7f0200b7;
        public static final int day_6_b=0x7f0200b8;
        public static final int day_6_w=0x7f0200b9;
        public static final int day_7=0x7f0200ba;
        public static final int day_7_b=0x7f0200bb;
        public static final int day_7_w=0x7f0200bc;
        public static final int day_body=0x7f0200bd;
        public static final int day_body_every_1=0x7f0200be;
        public static final int day_body_every_2=0x7f0200bf;
        public static final int day_body_every_3=0x7f0200c0;
        public static final int day_body_week_1=0x7f0200c1;
        public static final int day_body_week_2=0x7f0200c2;
        public static final int day_body_week_3=0x7f0200c3;
        public static final int day_body_weekend_1=0x7f0200c4;
        public static final int day_body_weekend_2=0x7f0200c5;
        public static final int day_bset=0x7f0200c6;
        public static final int day_bset_every_on=0x7f0200c7;
        public static final int day_bset_weekday_on=0x7f0200c8;
        public static final int day_bset_weekend=0x7f0200c9;
        public static final int day_bset_weekend_on=0x7f0200ca;
        public static final int day_every=0x7f0200cb;
        public static final int day_set_every=0x7f0200cc;
        public static final int day_set_every_on=0x7f0200cd;
        public static final int day_set_week=0x7f0200ce;
        public static final int day_set_week_on=0x7f0200cf;
        public static final int day_set_weekend=0x7f0200d0;
        public static final int day_set_weekend_on=0x7f0200d1;
        public static final int day_weekend=0x7f0200d2;
        public static final int default_ani_1=0x7f0200d3;
        public static final int graph_day=0x7f0200d4;
        public static final int graph_day_on=0x7f0200d5;
        public static final int guide=0x7f0200d6;
        public static final int guide2=0x7f0200d7;
        public static final int guide3=0x7f0200d8;
        public static final int guide4=0x7f0200d9;
        public static final int guide_x=0x7f0200da;
        public static final int ic_plusone_medium_off_client=0x7f0200db;
        public static final int ic_plusone_small_off_client=0x7f0200dc;
        public static final int ic_plusone_standard_off_client=0x7f0200dd;
        public static final int ic_plusone_tall_off_client=0x7f0200de;
        public static final int icon=0x7f0200df;
        public static final int icon_1_1=0x7f0200e0;
        public static final int icon_1_2=0x7f0200e1;
        public static final int icon_1_3=0x7f0200e2;
        public static final int icon_1_4=0x7f0200e3;
        public static final int icon_1_5=0x7f0200e4;
        public static final int icon_2_1=0x7f0200e5;
        public static final int icon_2_2=0x7f0200e6;
        public static final int icon_2_3=0x7f0200e7;
        public static final int icon_2_4=0x7f0200e8;
        public static final int icon_2_5=0x7f0200e9;
        public static final int icon_3_1=0x7f0200ea;
        public static final int icon_3_2=0x7f0200eb;
        public static final int icon_3_3=0x7f0200ec;
        public static final int icon_3_4=0x7f0200ed;
        public static final int icon_3_5=0x7f0200ee;
        public static final int icon_4_1=0x7f0200ef;
        public static final int icon_4_2=0x7f0200f0;
        public static final int icon_4_3=0x7f0200f1;
        public static final int icon_4_4=0x7f0200f2;
        public static final int icon_4_5=0x7f0200f3;
        public static final int icon_boss=0x7f0200f4;
        public static final int icon_boss_2=0x7f0200f5;
        public static final int icon_boss_3=0x7f0200f6;
        public static final int icon_bubble=0x7f0200f7;
        public static final int icon_bubble_down=0x7f0200f8;
        public static final int icon_bubble_down_on=0x7f0200f9;
        public static final int icon_bubble_on=0x7f0200fa;
        public static final int icon_calender=0x7f0200fb;
        public static final int icon_calender_p=0x7f0200fc;
        public static final int icon_calender_w=0x7f0200fd;
        public static final int icon_call=0x7f0200fe;
        public static final int icon_call_2=0x7f0200ff;
        public static final int icon_call_3=0x7f020100;
        public static final int icon_clock=0x7f020101;
        public static final int icon_clock_p=0x7f020102;
        public static final int icon_clock_w=0x7f020103;
        public static final int icon_day=0x7f020104;
        public static final int icon_dot=0x7f020105;
        public static final int icon_dot_on=0x7f020106;
        public static final int icon_guidearrow=0x7f020107;
        public static final int icon_mom=0x7f020108;
        public static final int icon_mom_2=0x7f020109;
        public static final int icon_mom_3=0x7f02010a;
        public static final int icon_night=0x7f02010b;
        public static final int icon_noalarm=0x7f02010c;
        public static final int icon_oclock=0x7f02010d;
        public static final int icon_push=0x7f02010e;
        public static final int icon_record=0x7f02010f;
        public static final int icon_record_boss=0x7f020110;
        public static final int icon_record_call=0x7f020111;
        public static final int icon_record_mom=0x7f020112;
        public static final int icon_record_noalarm=0x7f020113;
        public static final int icon_round_r=0x7f020114;
        public static final int icon_round_w=0x7f020115;
        public static final int icon_setting=0x7f020116;
        public static final int icon_setting1=0x7f020117;
        public static final int icon_setting2=0x7f020118;
        public static final int intro_mezzo=0x7f020119;
        public static final int mother_ani=0x7f02011a;
        public static final int num_0=0x7f02011b;
        public static final int num_0_p=0x7f02011c;
        public static final int num_0_w=0x7f02011d;
        public static final int num_1=0x7f02011e;
        public static final int num_1_p=0x7f02011f;
        public static final int num_1_w=0x7f020120;
        public static final int num_2=0x7f020121;
        public static final int num_2_p=0x7f020122;
        public static final int num_2_w=0x7f020123;
        public static final int num_3=0x7f020124;
        public static final int num_3_p=0x7f020125;
        public static final int num_3_w=0x7f020126;
        public static final int num_4=0x7f020127;
        public static final int num_4_p=0x7f020128;
        public static final int num_4_w=0x7f020129;
        public static final int num_5=0x7f02012a;
        public static final int num_5_p=0x7f02012b;
        public static final int num_5_w=0x7f02012c;
        public static final int num_6=0x7f02012d;
        public static final int num_6_p=0x7f02012e;
        public static final int num_6_w=0x7f02012f;
        public static final int num_7=0x7f020130;
        public static final int num_7_p=0x7f020131;
        public static final int num_7_w=0x7f020132;
        public static final int num_8=0x7f020133;
        public static final int num_8_p=0x7f020134;
        public static final int num_8_w=0x7f020135;
        public static final int num_9=0x7f020136;
        public static final int num_9_p=0x7f020137;
        public static final int num_9_w=0x7f020138;
        public static final int num_dot=0x7f020139;
        public static final int num_dot_p=0x7f02013a;
        public static final int num_dot_w=0x7f02013b;
        public static final int popup_body=0x7f02013c;
        public static final int popup_title=0x7f02013d;
        public static final int pre=0x7f02013e;
        public static final int shadow_left=0x7f02013f;
        public static final int shadow_right=0x7f020140;
        public static final int tab_alarm=0x7f020141;
        public static final int tab_boss=0x7f020142;
        public static final int tab_mother=0x7f020143;
        public static final int term_box=0x7f020144;
        public static final int term_box2=0x7f020145;
        public static final int textbox_1=0x7f020146;
        public static final int textbox_2=0x7f020147;
        public static final int textbox_3=0x7f020148;
        public static final int theme_basic_1=0x7f020149;
        public static final int theme_dispatch=0x7f02014a;
        public static final int theme_frame1=0x7f02014b;
        public static final int theme_frame1_on=0x7f02014c;
        public static final int theme_frame2=0x7f02014d;
        public static final int theme_frame2_plus=0x7f02014e;
        public static final int theme_shadow=0x7f02014f;
        public static final int theme_sponsor=0x7f020150;
        public static final int theme_star=0x7f020151;
        public static final int theme_weather=0x7f020152;
        public static final int weather_1=0x7f020153;
        public static final int weather_2=0x7f020154;
        public static final int weather_3=0x7f020155;
        public static final int weather_4=0x7f020156;
        public static final int weather_loading=0x7f020157;
    }
    public static final class id {
        public static final int adLayout=0x7f0d00f8;
        public static final int adMezzo=0x7f0d0028;
        public static final int adMezzoLayout=0x7f0d0027;
        public static final int adMezzoList=0x7f0d006a;
        public static final int adMezzoListLayout=0x7f0d0069;
        public static final int adMezzoStat=0x7f0d0073;
        public static final int adMezzoStatLayout=0x7f0d0072;
        public static final int adMob=0x7f0d002a;
        public static final int adMobLayout=0x7f0d0029;
        public static final int bt_left=0x7f0d0064;
        public static final int bt_right=0x7f0d0065;
        public static final int btnAddress=0x7f0d001d;
        public static final int btnAlarmAdd=0x7f0d0067;
        public static final int btnAmPmDown=0x7f0d00e5;
        public static final int btnAmPmUp=0x7f0d00da;
        public static final int btnBack=0x7f0d002b;
        public static final int btnCancel=0x7f0d0024;
        public static final int btnCheck1=0x7f0d0037;
        public static final int btnCheck2=0x7f0d0039;
        public static final int btnChkMotherMsg=0x7f0d0021;
        public static final int btnClose=0x7f0d002d;
        public static final int btnDay_1=0x7f0d007b;
        public static final int btnDay_10=0x7f0d0084;
        public static final int btnDay_11=0x7f0d0085;
        public static final int btnDay_12=0x7f0d0086;
        public static final int btnDay_13=0x7f0d0087;
        public static final int btnDay_14=0x7f0d0088;
        public static final int btnDay_15=0x7f0d0089;
        public static final int btnDay_16=0x7f0d008a;
        public static final int btnDay_17=0x7f0d008b;
        public static final int btnDay_18=0x7f0d008c;
        public static final int btnDay_19=0x7f0d008d;
        public static final int btnDay_2=0x7f0d007c;
        public static final int btnDay_20=0x7f0d008e;
        public static final int btnDay_21=0x7f0d008f;
        public static final int btnDay_22=0x7f0d0090;
        public static final int btnDay_23=0x7f0d0091;
        public static final int btnDay_24=0x7f0d0092;
        public static final int btnDay_25=0x7f0d0093;
        public static final int btnDay_26=0x7f0d0094;
        public static final int btnDay_27=0x7f0d0095;
        public static final int btnDay_28=0x7f0d0096;
        public static final int btnDay_29=0x7f0d0097;
        public static final int btnDay_3=0x7f0d007d;
        public static final int btnDay_30=0x7f0d0098;
        public static final int btnDay_31=0x7f0d0099;
        public static final int btnDay_4=0x7f0d007e;
        public static final int btnDay_5=0x7f0d007f;
        public static final int btnDay_6=0x7f0d0080;
        public static final int btnDay_7=0x7f0d0081;
        public static final int btnDay_8=0x7f0d0082;
        public static final int btnDay_9=0x7f0d0083;
        public static final int btnDelete=0x7f0d0026;
        public static final int btnEveryday=0x7f0d0011;
        public static final int btnFriday=0x7f0d0018;
        public static final int btnHourDown=0x7f0d00e3;
        public static final int btnHourUp=0x7f0d00d8;
        public static final int btnLeftMenu=0x7f0d0034;
        public static final int btnMainSnooze=0x7f0d0007;
        public static final int btnMainWakeup=0x7f0d0008;
        public static final int btnMakethemaCancel=0x7f0d0040;
        public static final int btnMakethemaSave=0x7f0d0041;
        public static final int btnMinuteDown=0x7f0d00e4;
        public static final int btnMinuteUp=0x7f0d00d9;
        public static final int btnMonday=0x7f0d0014;
        public static final int btnMonthNext=0x7f0d0071;
        public static final int btnMonthPre=0x7f0d006f;
        public static final int btnOffAllAlarm=0x7f0d00f1;
        public static final int btnOk=0x7f0d003b;
        public static final int btnRegion0=0x7f0d004f;
        public static final int btnRegion1=0x7f0d0050;
        public static final int btnRegion10=0x7f0d0059;
        public static final int btnRegion11=0x7f0d005a;
        public static final int btnRegion12=0x7f0d005b;
        public static final int btnRegion13=0x7f0d005c;
        public static final int btnRegion14=0x7f0d005d;
        public static final int btnRegion2=0x7f0d0051;
        public static final int btnRegion3=0x7f0d0052;
        public static final int btnRegion4=0x7f0d0053;
        public static final int btnRegion5=0x7f0d0054;
        public static final int btnRegion6=0x7f0d0055;
        public static final int btnRegion7=0x7f0d0056;
        public static final int btnRegion8=0x7f0d0057;
        public static final int btnRegion9=0x7f0d0058;
        public static final int btnRightMenu=0x7f0d0035;
        public static final int btnSaturday=0x7f0d0019;
        public static final int btnSave=0x7f0d0025;
        public static final int btnStatCancel=0x7f0d009e;
        public static final int btnStatEdit=0x7f0d00a0;
        public static final int btnStatMode=0x7f0d006d;
        public static final int btnStatSave=0x7f0d009f;
        public static final int btnSunday=0x7f0d001a;
        public static final int btnTabAlarmCall=0x7f0d000b;
        public static final int btnTabBossCall=0x7f0d000d;
        public static final int btnTabMotherCall=0x7f0d000c;
        public static final int btnThemaAdd=0x7f0d0046;
        public static final int btnThemaCancel=0x7f0d0049;
        public static final int btnThemaDelete=0x7f0d004a;
        public static final int btnThemaEdit=0x7f0d0045;
        public static final int btnThemaSelectAll=0x7f0d0048;
        public static final int btnThursday=0x7f0d0017;
        public static final int btnTuesday=0x7f0d0015;
        public static final int btnTypeAlarm=0x7f0d005f;
        public static final int btnTypeBosscall=0x7f0d0061;
        public static final int btnTypeMomcall=0x7f0d0060;
        public static final int btnTypeNoalarm=0x7f0d005e;
        public static final int btnWednesday=0x7f0d0016;
        public static final int btnWeekday=0x7f0d0012;
        public static final int btnWeekend=0x7f0d0013;
        public static final int cellAdLayout=0x7f0d00f2;
        public static final int cellAlarmLayout=0x7f0d00e6;
        public static final int cellAllOffLayout=0x7f0d00f0;
        public static final int cellBtnAdOnOff=0x7f0d00f4;
        public static final int cellBtnDetail=0x7f0d0100;
        public static final int cellBtnListDel=0x7f0d00e8;
        public static final int cellBtnOnOff=0x7f0d00ee;
        public static final int cellBtnThemaCheck=0x7f0d0109;
        public static final int cellBtnWeatherOnOff=0x7f0d00f6;
        public static final int cellEtcLayout=0x7f0d00f7;
        public static final int cellImgAlarmColor=0x7f0d00e9;
        public static final int cellImgAlarmIcon=0x7f0d00ea;
        public static final int cellImgIcon=0x7f0d0106;
        public static final int cellImgSponsor=0x7f0d010b;
        public static final int cellImgThema=0x7f0d0108;
        public static final int cellImgThemaFrame=0x7f0d010a;
        public static final int cellMargin=0x7f0d00e7;
        public static final int cellNoalarmLayout=0x7f0d00ef;
        public static final int cellNorecordLayout=0x7f0d0104;
        public static final int cellStatLayout=0x7f0d0105;
        public static final int cellTvDate=0x7f0d0107;
        public static final int cellTvDay=0x7f0d00fd;
        public static final int cellTvDays=0x7f0d00ec;
        public static final int cellTvDescription=0x7f0d00ff;
        public static final int cellTvMonth=0x7f0d00fc;
        public static final int cellTvNotification=0x7f0d00f3;
        public static final int cellTvThemaTitle=0x7f0d010c;
        public static final int cellTvTime=0x7f0d00eb;
        public static final int cellTvTitle=0x7f0d00fe;
        public static final int cellTvVersion=0x7f0d00fa;
        public static final int cellTvWeekend=0x7f0d00ed;
        public static final int cellWeatherLayout=0x7f0d00f5;
        public static final int customTimePicker=0x7f0d0010;
        public static final int editHour=0x7f0d00de;
        public static final int editMinute=0x7f0d00df;
        public static final int editMotherMsg=0x7f0d001f;
        public static final int editMotherNumber=0x7f0d001e;
        public static final int editThemaName=0x7f0d003d;
        public static final int ending_ad=0x7f0d0063;
        public static final int gridView=0x7f0d004b;
        public static final int hScrollDays=0x7f0d007a;
        public static final int hScrollGraph=0x7f0d0078;
        public static final int hybrid=0x7f0d0000;
        public static final int imgAmPm=0x7f0d00d3;
        public static final int imgAni1=0x7f0d002e;
        public static final int imgAni10=0x7f0d00b3;
        public static final int imgAni11=0x7f0d00b4;
        public static final int imgAni12=0x7f0d00b5;
        public static final int imgAni13=0x7f0d00b6;
        public static final int imgAni14=0x7f0d00b7;
        public static final int imgAni15=0x7f0d00b8;
        public static final int imgAni16=0x7f0d00b9;
        public static final int imgAni17=0x7f0d00ba;
        public static final int imgAni18=0x7f0d00bb;
        public static final int imgAni19=0x7f0d00bc;
        public static final int imgAni2=0x7f0d00ab;
        public static final int imgAni20=0x7f0d00bd;
        public static final int imgAni3=0x7f0d00ac;
        public static final int imgAni4=0x7f0d00ad;
        public static final int imgAni5=0x7f0d00ae;
        public static final int imgAni6=0x7f0d00af;
        public static final int imgAni7=0x7f0d00b0;
        public static final int imgAni8=0x7f0d00b1;
        public static final int imgAni9=0x7f0d00b2;
        public static final int imgCallAnimation=0x7f0d00bf;
        public static final int imgDayOfWeek=0x7f0d00d5;
        public static final int imgLeftShadow=0x7f0d0032;
        public static final int imgLine1=0x7f0d00d2;
        public static final int imgLine2=0x7f0d00d7;
        public static final int imgLogo=0x7f0d002f;
        public static final int imgMainAlarmIcon=0x7f0d0009;
        public static final int imgRightShadow=0x7f0d0033;
        public static final int imgThemaAm=0x7f0d003e;
        public static final int imgThemaEdit=0x7f0d00c4;
        public static final int imgThemaEditWeather=0x7f0d00c7;
        public static final int imgThemaPm=0x7f0d003f;
        public static final int imgTheme=0x7f0d002c;
        public static final int imgThumb=0x7f0d0101;
        public static final int imgTimeDot=0x7f0d00cf;
        public static final int imgTimeHourOne=0x7f0d00ce;
        public static final int imgTimeHourTen=0x7f0d00cd;
        public static final int imgTimeMinuteOne=0x7f0d00d1;
        public static final int imgTimeMinuteTen=0x7f0d00d0;
        public static final int imgUserThema=0x7f0d00c3;
        public static final int imgWeather=0x7f0d00c6;
        public static final int layoutAlarmSound=0x7f0d0022;
        public static final int layoutAlarmtime=0x7f0d00a1;
        public static final int layoutAlarmtype=0x7f0d00a3;
        public static final int layoutAverage=0x7f0d009a;
        public static final int layoutCell=0x7f0d00fb;
        public static final int layoutChkbox=0x7f0d0020;
        public static final int layoutGraph=0x7f0d0074;
        public static final int layoutList=0x7f0d00a7;
        public static final int layoutMain=0x7f0d0005;
        public static final int layoutMainAlarmlist=0x7f0d0031;
        public static final int layoutMainCall=0x7f0d00be;
        public static final int layoutMainDefault=0x7f0d00aa;
        public static final int layoutMainHistory=0x7f0d0030;
        public static final int layoutMainThema=0x7f0d0006;
        public static final int layoutMainUser=0x7f0d00c2;
        public static final int layoutMainWeather=0x7f0d00c5;
        public static final int layoutMotherCall=0x7f0d001b;
        public static final int layoutPrivate=0x7f0d0036;
        public static final int layoutScroll=0x7f0d000f;
        public static final int layoutStatistics=0x7f0d0075;
        public static final int layoutThemaMsg=0x7f0d00ca;
        public static final int layoutThemaTitleEdit=0x7f0d0047;
        public static final int layoutThemaTitleNormal=0x7f0d003c;
        public static final int layoutTime=0x7f0d00cc;
        public static final int layoutWaketime=0x7f0d00a5;
        public static final int layout_private1=0x7f0d0043;
        public static final int layout_private2=0x7f0d0044;
        public static final int listAlarm=0x7f0d0068;
        public static final int listStatistics=0x7f0d00a9;
        public static final int listTitle=0x7f0d0066;
        public static final int listWeather=0x7f0d004c;
        public static final int mobile_private_webview1=0x7f0d0038;
        public static final int mobile_private_webview2=0x7f0d003a;
        public static final int none=0x7f0d0001;
        public static final int normal=0x7f0d0002;
        public static final int otherAppLayout=0x7f0d00f9;
        public static final int satellite=0x7f0d0003;
        public static final int scrollGraph=0x7f0d0077;
        public static final int scrollMain=0x7f0d000e;
        public static final int scrollTime=0x7f0d0076;
        public static final int statInfoTitle=0x7f0d009c;
        public static final int statMonth=0x7f0d006e;
        public static final int statTitle=0x7f0d006c;
        public static final int statTitleLayout=0x7f0d006b;
        public static final int terrain=0x7f0d0004;
        public static final int timePicker=0x7f0d0062;
        public static final int tvAlarmSetTitle=0x7f0d000a;
        public static final int tvAlarmSound=0x7f0d0023;
        public static final int tvAmPm=0x7f0d00d4;
        public static final int tvAmPmNext=0x7f0d00e2;
        public static final int tvAmPmPre=0x7f0d00dd;
        public static final int tvAverage=0x7f0d009b;
        public static final int tvAverageList=0x7f0d00a8;
        public static final int tvCallMsg=0x7f0d00c0;
        public static final int tvCallNumber=0x7f0d00c1;
        public static final int tvDayAlarmTime=0x7f0d00a2;
        public static final int tvDayAlarmType=0x7f0d00a4;
        public static final int tvDayOfWeek=0x7f0d00d6;
        public static final int tvHourNext=0x7f0d00e0;
        public static final int tvHourPre=0x7f0d00db;
        public static final int tvMessage=0x7f0d004e;
        public static final int tvMinuteNext=0x7f0d00e1;
        public static final int tvMinutePre=0x7f0d00dc;
        public static final int tvMsg=0x7f0d0103;
        public static final int tvStatisticsDay=0x7f0d009d;
        public static final int tvStatisticsMonth=0x7f0d0070;
        public static final int tvTime=0x7f0d0102;
        public static final int tvTitle=0x7f0d004d;
        public static final int tvTitleMotherBoss=0x7f0d001c;
        public static final int tvWakeTime=0x7f0d00a6;
        public static final int tvWeatherCityName=0x7f0d00c9;
        public static final int tvWeatherMsg=0x7f0d00cb;
        public static final int tvWeatherTemp=0x7f0d00c8;
        public static final int viewGraph=0x7f0d0079;
        public static final int webview=0x7f0d0042;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int activity_alarm_alert=0x7f030000;
        public static final int activity_alarm_set=0x7f030001;
        public static final int activity_credit=0x7f030002;
        public static final int activity_dispatch=0x7f030003;
        public static final int activity_guide_alarmlist=0x7f030004;
        public static final int activity_guide_alarmset=0x7f030005;
        public static final int activity_guide_main=0x7f030006;
        public static final int activity_guide_thema=0x7f030007;
        public static final int activity_loading=0x7f030008;
        public static final int activity_main=0x7f030009;
        public static final int activity_make_thema=0x7f03000a;
        public static final int activity_mezzo_web=0x7f03000b;
        public static final int activity_mobile_private=0x7f03000c;
        public static final int activity_schema=0x7f03000d;
        public static final int activity_thema=0x7f03000e;
        public static final int activity_weather=0x7f03000f;
        public static final int activity_weather_web=0x7f030010;
        public static final int dialog_ok_popup=0x7f030011;
        public static final int dialog_popup=0x7f030012;
        public static final int dialog_private=0x7f030013;
        public static final int dialog_region=0x7f030014;
        public static final int dialog_spinner=0x7f030015;
        public static final int dialog_timerpicker=0x7f030016;
        public static final int ending_dialog=0x7f030017;
        public static final int layout_alarm_list=0x7f030018;
        public static final int layout_alarm_stat_list=0x7f030019;
        public static final int layout_alarm_statistics=0x7f03001a;
        public static final int layout_alarm_thema=0x7f03001b;
        public static final int layout_timepicker=0x7f03001c;
        public static final int list_custom_cell=0x7f03001d;
        public static final int list_weather_cell=0x7f03001e;
        public static final int notification_custom=0x7f03001f;
        public static final int statlist_custom_cell=0x7f030020;
        public static final int thema_grid_cell=0x7f030021;
    }
    public static final class string {
        public static final int admob_id=0x7f070028;
        public static final int alarmtype_alarm=0x7f0700b2;
        public static final int alarmtype_bosscall=0x7f0700b4;
        public static final int alarmtype_momcall=0x7f0700b3;
        public static final int alarmtype_noalarm=0x7f0700b1;
        public static final int alert_alarm_duplicated=0x7f07009d;
        public static final int alert_bosscall_payment=0x7f07009c;
        public static final int alert_btn_cancel=0x7f07009f;
        public static final int alert_btn_ok=0x7f07009e;
        public static final int alert_error=0x7f0700a3;
        public static final int alert_momcall_payment=0x7f07009b;
        public static final int alert_oclick_noti=0x7f0700a0;
        public static final int alert_oclick_noti_auto=0x7f0700a1;
        public static final int alert_phone_type_none=0x7f0700a2;
        public static final int alert_setalarm_bosscallsave=0x7f07008a;
        public static final int alert_setalarm_delete=0x7f07008c;
        public static final int alert_setalarm_editsave=0x7f07008b;
        public static final int alert_setalarm_momcallsave=0x7f070089;
        public static final int alert_setalarm_nomessage=0x7f070088;
        public static final int alert_setalarm_nonumber=0x7f070087;
        public static final int alert_stat_edit_failed=0x7f07009a;
        public static final int alert_stat_edit_save=0x7f070099;
        public static final int alert_stat_no_alarmtime=0x7f070096;
        public static final int alert_stat_no_alarmtype=0x7f070097;
        public static final int alert_stat_no_waketime=0x7f070098;
        public static final int alert_thema_delete=0x7f07008f;
        public static final int alert_thema_delete_complete=0x7f070090;
        public static final int alert_thema_name_empty=0x7f070092;
        public static final int alert_thema_no_selected=0x7f070094;
        public static final int alert_thema_photo_empty=0x7f070093;
        public static final int alert_thema_save=0x7f07008d;
        public static final int alert_thema_save_complete=0x7f07008e;
        public static final int alert_thema_save_failed_message=0x7f070091;
        public static final int alert_weather_agree=0x7f070095;
        public static final int app_name=0x7f070029;
        public static final int auth_client_needs_enabling_title=0x7f070015;
        public static final int auth_client_needs_installation_title=0x7f070016;
        public static final int auth_client_needs_update_title=0x7f070017;
        public static final int auth_client_play_services_err_notification_msg=0x7f070018;
        public static final int auth_client_requested_by_msg=0x7f070019;
        public static final int auth_client_using_bad_version_title=0x7f070014;
        public static final int banner_media_code=0x7f07001d;
        public static final int banner_publisher_code=0x7f07001c;
        public static final int banner_section_code=0x7f07001e;
        public static final int btn_title_alarm_off_all=0x7f070068;
        public static final int btn_title_alarm_on_all=0x7f070069;
        public static final int btn_title_basicalarm=0x7f07006f;
        public static final int btn_title_bossmsg=0x7f070071;
        public static final int btn_title_cancel=0x7f07006a;
        public static final int btn_title_delete=0x7f07006d;
        public static final int btn_title_later=0x7f070072;
        public static final int btn_title_mothercall=0x7f070070;
        public static final int btn_title_noalarm=0x7f07006e;
        public static final int btn_title_ok=0x7f07006b;
        public static final int btn_title_region_0=0x7f070074;
        public static final int btn_title_region_1=0x7f070075;
        public static final int btn_title_region_10=0x7f07007e;
        public static final int btn_title_region_11=0x7f07007f;
        public static final int btn_title_region_12=0x7f070080;
        public static final int btn_title_region_13=0x7f070081;
        public static final int btn_title_region_14=0x7f070082;
        public static final int btn_title_region_2=0x7f070076;
        public static final int btn_title_region_3=0x7f070077;
        public static final int btn_title_region_4=0x7f070078;
        public static final int btn_title_region_5=0x7f070079;
        public static final int btn_title_region_6=0x7f07007a;
        public static final int btn_title_region_7=0x7f07007b;
        public static final int btn_title_region_8=0x7f07007c;
        public static final int btn_title_region_9=0x7f07007d;
        public static final int btn_title_save=0x7f07006c;
        public static final int btn_title_select=0x7f070073;
        public static final int btn_title_snooze=0x7f070066;
        public static final int btn_title_wakeup=0x7f070067;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f070010;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070011;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int ending_media_code=0x7f070026;
        public static final int ending_publisher_code=0x7f070025;
        public static final int ending_section_code=0x7f070027;
        public static final int ga_trackingId=0x7f07001b;
        public static final int hint_bossmsg_message=0x7f070086;
        public static final int hint_bossmsg_phonenumber=0x7f070085;
        public static final int hint_mothercall_message=0x7f070084;
        public static final int hint_mothercall_phonenumber=0x7f070083;
        public static final int inter_media_code=0x7f070020;
        public static final int inter_publisher_code=0x7f07001f;
        public static final int inter_section_code=0x7f070021;
        public static final int location_client_powered_by_google=0x7f07001a;
        public static final int mail_address=0x7f07002d;
        public static final int mail_chooser=0x7f07002c;
        public static final int mail_hint=0x7f07002b;
        public static final int mail_subject=0x7f07002a;
        public static final int mezzo_micro_site=0x7f07002e;
        public static final int msg_bosscall_alert=0x7f0700a7;
        public static final int msg_bosscall_complete=0x7f0700a8;
        public static final int msg_call_complete_noti=0x7f0700a9;
        public static final int msg_momcall_alert=0x7f0700a5;
        public static final int msg_momcall_complete=0x7f0700a6;
        public static final int msg_no_record=0x7f0700a4;
        public static final int msg_text_complete_noti=0x7f0700aa;
        public static final int msg_weather_cloud=0x7f0700ad;
        public static final int msg_weather_networkerror=0x7f0700af;
        public static final int msg_weather_rain=0x7f0700ac;
        public static final int msg_weather_region=0x7f0700b5;
        public static final int msg_weather_snow=0x7f0700ae;
        public static final int msg_weather_sun=0x7f0700ab;
        public static final int solid_media_code=0x7f070023;
        public static final int solid_publisher_code=0x7f070022;
        public static final int solid_section_code=0x7f070024;
        public static final int title_activity_alarm_alert=0x7f070036;
        public static final int title_activity_alarm_list=0x7f07002f;
        public static final int title_activity_alarm_set=0x7f070030;
        public static final int title_activity_boss_call=0x7f070032;
        public static final int title_activity_contacts=0x7f070033;
        public static final int title_activity_make_thema=0x7f070035;
        public static final int title_activity_mother_call=0x7f070031;
        public static final int title_activity_thema=0x7f070034;
        public static final int title_ad=0x7f07005d;
        public static final int title_agree=0x7f070062;
        public static final int title_alarmhistory_navigation=0x7f070056;
        public static final int title_alarmlist=0x7f070037;
        public static final int title_alarmset_alarm_navigation=0x7f070047;
        public static final int title_alarmset_alarmsound=0x7f07004a;
        public static final int title_alarmset_boss_navigation=0x7f070049;
        public static final int title_alarmset_mother_navigation=0x7f070048;
        public static final int title_alarmtype_select=0x7f0700b0;
        public static final int title_average_1=0x7f070057;
        public static final int title_average_2=0x7f070058;
        public static final int title_boss_call=0x7f070039;
        public static final int title_credit=0x7f070046;
        public static final int title_default_thema_name=0x7f070042;
        public static final int title_dispatch_thema_name=0x7f070043;
        public static final int title_everyday=0x7f07004b;
        public static final int title_fri=0x7f070052;
        public static final int title_go_alarm_setting=0x7f070064;
        public static final int title_history_alarmtime=0x7f070059;
        public static final int title_history_alarmtype=0x7f07005a;
        public static final int title_history_waketime=0x7f07005b;
        public static final int title_makethema_amtime=0x7f07003f;
        public static final int title_makethema_name=0x7f07003e;
        public static final int title_makethema_navigation=0x7f07003d;
        public static final int title_makethema_pmtime=0x7f070040;
        public static final int title_mon=0x7f07004e;
        public static final int title_mother_call=0x7f070038;
        public static final int title_mothermsg_check=0x7f07003a;
        public static final int title_no_record=0x7f070063;
        public static final int title_noti_weather=0x7f070061;
        public static final int title_oclock=0x7f070060;
        public static final int title_once=0x7f070055;
        public static final int title_other_app=0x7f07005e;
        public static final int title_plz_add_alarm=0x7f070065;
        public static final int title_sat=0x7f070053;
        public static final int title_startheme_navigation=0x7f070041;
        public static final int title_sun=0x7f070054;
        public static final int title_thema_navigation=0x7f07003c;
        public static final int title_thema_selectall=0x7f07003b;
        public static final int title_thu=0x7f070051;
        public static final int title_tue=0x7f07004f;
        public static final int title_version=0x7f07005f;
        public static final int title_vibration=0x7f07005c;
        public static final int title_weather_navigation=0x7f070045;
        public static final int title_weather_thema_name=0x7f070044;
        public static final int title_wed=0x7f070050;
        public static final int title_weekday=0x7f07004c;
        public static final int title_weekend=0x7f07004d;
        public static final int weather_info=0x7f0700b6;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        public static final int AppTheme=0x7f0c0001;
        public static final int ButtonBar=0x7f0c0003;
        public static final int ButtonBarButton=0x7f0c0005;
        public static final int FullscreenActionBarStyle=0x7f0c0006;
        public static final int FullscreenTheme=0x7f0c0002;
        public static final int SimpleDialog=0x7f0c0004;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#adSize}
           attribute's value can be found in the {@link #AdsAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:adSize</code>.
        */
        public static final int AdsAttrs_adSize = 0;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#adSizes}
           attribute's value can be found in the {@link #AdsAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:adSizes</code>.
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#adUnitId}
           attribute's value can be found in the {@link #AdsAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:adUnitId</code>.
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a ButtonBarContainerTheme.
           @see #ButtonBarContainerTheme_buttonBarButtonStyle
           @see #ButtonBarContainerTheme_buttonBarStyle
         */
        public static final int[] ButtonBarContainerTheme = {
            0x7f010018, 0x7f010019
        };
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#buttonBarButtonStyle}
           attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:buttonBarButtonStyle</code>.
        */
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#buttonBarStyle}
           attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:buttonBarStyle</code>.
        */
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
        /** Attributes that can be used with a MapAttrs.
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#cameraBearing}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:cameraBearing</code>.
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#cameraTargetLat}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:cameraTargetLat</code>.
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#cameraTargetLng}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:cameraTargetLng</code>.
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#cameraTilt}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:cameraTilt</code>.
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#cameraZoom}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:cameraZoom</code>.
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#mapType}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:mapType</code>.
        */
        public static final int MapAttrs_mapType = 0;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#uiCompass}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:uiCompass</code>.
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#uiRotateGestures}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:uiRotateGestures</code>.
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#uiScrollGestures}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:uiScrollGestures</code>.
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#uiTiltGestures}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:uiTiltGestures</code>.
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#uiZoomControls}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:uiZoomControls</code>.
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#uiZoomGestures}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:uiZoomGestures</code>.
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#useViewLifecycle}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:useViewLifecycle</code>.
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#zOrderOnTop}
           attribute's value can be found in the {@link #MapAttrs} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:zOrderOnTop</code>.
        */
        public static final int MapAttrs_zOrderOnTop = 13;
        /** Attributes that can be used with a com_mapps_android_view_AdView.
           @see #com_mapps_android_view_AdView_applicationID
           @see #com_mapps_android_view_AdView_backgroundStretch
           @see #com_mapps_android_view_AdView_locationType
           @see #com_mapps_android_view_AdView_mediaCode
           @see #com_mapps_android_view_AdView_mediaType
           @see #com_mapps_android_view_AdView_publisherCode
           @see #com_mapps_android_view_AdView_sectionCode
         */
        public static final int[] com_mapps_android_view_AdView = {
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
        };
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#applicationID}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:applicationID</code>.
        */
        public static final int com_mapps_android_view_AdView_applicationID = 0;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#backgroundStretch}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:backgroundStretch</code>.
        */
        public static final int com_mapps_android_view_AdView_backgroundStretch = 1;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#locationType}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:locationType</code>.
        */
        public static final int com_mapps_android_view_AdView_locationType = 2;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#mediaCode}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:mediaCode</code>.
        */
        public static final int com_mapps_android_view_AdView_mediaCode = 4;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#mediaType}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:mediaType</code>.
        */
        public static final int com_mapps_android_view_AdView_mediaType = 6;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#publisherCode}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:publisherCode</code>.
        */
        public static final int com_mapps_android_view_AdView_publisherCode = 3;
        /**
           <p>This symbol is the offset where the {@link com.brilavik.alarmcall.R.attr#sectionCode}
           attribute's value can be found in the {@link #com_mapps_android_view_AdView} array.
           <p>Corresponds to <code>com.brilavik.alarmcall:sectionCode</code>.
        */
        public static final int com_mapps_android_view_AdView_sectionCode = 5;
    }
    public static final class xml {
        public static final int ecommerce_tracker=0x7f050000;
        public static final int global_tracker=0x7f050001;
    }
}
