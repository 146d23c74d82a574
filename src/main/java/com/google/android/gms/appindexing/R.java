package com.google.android.gms.appindexing;

public final class R {
  
  public static final class color {
    public static final int common_action_bar_splitter = 2130968656;
    public static final int common_google_signin_btn_text_dark = 2130968657;
    public static final int common_google_signin_btn_text_dark_default = 2130968658;
    public static final int common_google_signin_btn_text_dark_disabled = 2130968659;
    public static final int common_google_signin_btn_text_dark_focused = 2130968660;
    public static final int common_google_signin_btn_text_dark_pressed = 2130968661;
    public static final int common_google_signin_btn_text_light = 2130968662;
    public static final int common_google_signin_btn_text_light_default = 2130968663;
    public static final int common_google_signin_btn_text_light_disabled = 2130968664;
    public static final int common_google_signin_btn_text_light_focused = 2130968665;
    public static final int common_google_signin_btn_text_light_pressed = 2130968666;
    public static final int common_plus_signin_btn_text_dark = 2130968667;
    public static final int common_plus_signin_btn_text_dark_default = 2130968668;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130968669;
    public static final int common_plus_signin_btn_text_dark_focused = 2130968670;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130968671;
    public static final int common_plus_signin_btn_text_light = 2130968672;
    public static final int common_plus_signin_btn_text_light_default = 2130968673;
    public static final int common_plus_signin_btn_text_light_disabled = 2130968674;
    public static final int common_plus_signin_btn_text_light_focused = 2130968675;
    public static final int common_plus_signin_btn_text_light_pressed = 2130968676;
  }
  
  public static final class drawable {
    public static final int common_full_open_on_phone = 2131099782;
    public static final int common_google_signin_btn_icon_dark = 2131099783;
    public static final int common_google_signin_btn_icon_dark_disabled = 2131099784;
    public static final int common_google_signin_btn_icon_dark_focused = 2131099785;
    public static final int common_google_signin_btn_icon_dark_normal = 2131099786;
    public static final int common_google_signin_btn_icon_dark_pressed = 2131099787;
    public static final int common_google_signin_btn_icon_light = 2131099788;
    public static final int common_google_signin_btn_icon_light_disabled = 2131099789;
    public static final int common_google_signin_btn_icon_light_focused = 2131099790;
    public static final int common_google_signin_btn_icon_light_normal = 2131099791;
    public static final int common_google_signin_btn_icon_light_pressed = 2131099792;
    public static final int common_google_signin_btn_text_dark = 2131099793;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099794;
    public static final int common_google_signin_btn_text_dark_focused = 2131099795;
    public static final int common_google_signin_btn_text_dark_normal = 2131099796;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099797;
    public static final int common_google_signin_btn_text_light = 2131099798;
    public static final int common_google_signin_btn_text_light_disabled = 2131099799;
    public static final int common_google_signin_btn_text_light_focused = 2131099800;
    public static final int common_google_signin_btn_text_light_normal = 2131099801;
    public static final int common_google_signin_btn_text_light_pressed = 2131099802;
    public static final int common_ic_googleplayservices = 2131099803;
    public static final int common_plus_signin_btn_icon_dark = 2131099804;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2131099805;
    public static final int common_plus_signin_btn_icon_dark_focused = 2131099806;
    public static final int common_plus_signin_btn_icon_dark_normal = 2131099807;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2131099808;
    public static final int common_plus_signin_btn_icon_light = 2131099809;
    public static final int common_plus_signin_btn_icon_light_disabled = 2131099810;
    public static final int common_plus_signin_btn_icon_light_focused = 2131099811;
    public static final int common_plus_signin_btn_icon_light_normal = 2131099812;
    public static final int common_plus_signin_btn_icon_light_pressed = 2131099813;
    public static final int common_plus_signin_btn_text_dark = 2131099814;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131099815;
    public static final int common_plus_signin_btn_text_dark_focused = 2131099816;
    public static final int common_plus_signin_btn_text_dark_normal = 2131099817;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131099818;
    public static final int common_plus_signin_btn_text_light = 2131099819;
    public static final int common_plus_signin_btn_text_light_disabled = 2131099820;
    public static final int common_plus_signin_btn_text_light_focused = 2131099821;
    public static final int common_plus_signin_btn_text_light_normal = 2131099822;
    public static final int common_plus_signin_btn_text_light_pressed = 2131099823;
  }
  
  public static final class id {
    public static final int adjust_height = 2131165267;
    public static final int adjust_width = 2131165268;
    public static final int auto = 2131165284;
    public static final int dark = 2131165409;
    public static final int icon_only = 2131165520;
    public static final int light = 2131165557;
    public static final int none = 2131165659;
    public static final int normal = 2131165660;
    public static final int standard = 2131165874;
    public static final int wide = 2131166029;
    public static final int wrap_content = 2131166031;
  }
  
  public static final class integer {
    public static final int google_play_services_version = 2131230726;
  }
  
  public static final class string {
    public static final int auth_google_play_services_client_facebook_display_name = 2131492909;
    public static final int auth_google_play_services_client_google_display_name = 2131492910;
    public static final int common_google_play_services_api_unavailable_text = 2131492927;
    public static final int common_google_play_services_enable_button = 2131492928;
    public static final int common_google_play_services_enable_text = 2131492929;
    public static final int common_google_play_services_enable_title = 2131492930;
    public static final int common_google_play_services_install_button = 2131492931;
    public static final int common_google_play_services_install_text_phone = 2131492932;
    public static final int common_google_play_services_install_text_tablet = 2131492933;
    public static final int common_google_play_services_install_title = 2131492934;
    public static final int common_google_play_services_invalid_account_text = 2131492935;
    public static final int common_google_play_services_invalid_account_title = 2131492936;
    public static final int common_google_play_services_network_error_text = 2131492937;
    public static final int common_google_play_services_network_error_title = 2131492938;
    public static final int common_google_play_services_notification_ticker = 2131492939;
    public static final int common_google_play_services_restricted_profile_text = 2131492940;
    public static final int common_google_play_services_restricted_profile_title = 2131492941;
    public static final int common_google_play_services_sign_in_failed_text = 2131492942;
    public static final int common_google_play_services_sign_in_failed_title = 2131492943;
    public static final int common_google_play_services_unknown_issue = 2131492944;
    public static final int common_google_play_services_unsupported_text = 2131492945;
    public static final int common_google_play_services_unsupported_title = 2131492946;
    public static final int common_google_play_services_update_button = 2131492947;
    public static final int common_google_play_services_update_text = 2131492948;
    public static final int common_google_play_services_update_title = 2131492949;
    public static final int common_google_play_services_updating_text = 2131492950;
    public static final int common_google_play_services_updating_title = 2131492951;
    public static final int common_google_play_services_wear_update_text = 2131492952;
    public static final int common_open_on_phone = 2131492953;
    public static final int common_signin_button_text = 2131492954;
    public static final int common_signin_button_text_long = 2131492955;
  }
  
  public static final class styleable {
    public static final int[] LoadingImageView = { 2130837578, 2130837659, 2130837660 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = { 2130837571, 2130837594, 2130837771 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
  
  public static final class attr {
    public static final int buttonSize = 2130837571;
    public static final int circleCrop = 2130837578;
    public static final int colorScheme = 2130837594;
    public static final int imageAspectRatio = 2130837659;
    public static final int imageAspectRatioAdjust = 2130837660;
    public static final int scopeUris = 2130837771;
  }
}
