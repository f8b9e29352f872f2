/*
 * Holds 52 fixed int ids as named public constants and nothing else. The values are all distinct
 * and together fill 2131099655 through 2131099706 with no gap, though they are declared in no
 * numeric order, so checking a new value against the whole range avoids a clash.
 */
package com.dalvilio.im.resource;

public final class StringIds {

	
	public StringIds() {
	}
	
	/**
	 * The fourteen constants from here to release_to_get_more take exactly the values 2131099655
	 * to 2131099668 in shuffled order: pull_to_refresh is the lowest and
	 * pull_to_refresh_last_refresh the highest.
	 */
	public static final int release_to_refresh = 2131099657;
	public static final int pull_to_refresh = 2131099655;
	public static final int refreshing = 2131099656;
	public static final int last_update = 2131099661;
	public static final int no_more = 2131099660;
	public static final int pull_to_refresh_release_label = 2131099663;
	public static final int pull_to_refresh_from_bottom_release_label = 2131099666;
	public static final int pull_to_refresh_refreshing_label = 2131099664;
	public static final int pull_to_refresh_pull_label = 2131099662;
	public static final int pull_to_refresh_last_refresh = 2131099668;
	public static final int pull_up_to_get_more = 2131099658;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099667;
	public static final int pull_to_refresh_from_bottom_pull_label = 2131099665;
	public static final int release_to_get_more = 2131099659;
	/**
	 * These four hold 2131099691 to 2131099694, with check_profile lowest, then delete_chat,
	 * call_phone and empty_phone_no.
	 */
	public static final int call_phone = 2131099693;
	public static final int check_profile = 2131099691;
	public static final int empty_phone_no = 2131099694;
	public static final int delete_chat = 2131099692;
	/**
	 * The remaining constants fill the rest of the range, 2131099669 to 2131099690 and 2131099695
	 * to 2131099706, and error_code_name at 2131099706 is the highest value in the class.
	 */
	public static final int connect_login_server_failed = 2131099671;
	public static final int wait_moment = 2131099670;
	public static final int tt_ok = 2131099700;
	public static final int downloading = 2131099669;
	public static final int image_downloading_setting_name = 2131099687;
	public static final int empty_prompt = 2131099702;
	public static final int fixed_group_name = 2131099695;
	public static final int department = 2131099698;
	public static final int contact = 2131099696;
	public static final int save_traffic = 2131099688;
	public static final int create_temp_group_failed = 2131099680;
	public static final int new_msg_notify_got_sound = 2131099685;
	public static final int fixed_group_or_temp_group = 2131099697;
	public static final int connect_msg_server_failed = 2131099674;
	public static final int new_msg_notify_got_vibration = 2131099686;
	public static final int sex_female_name = 2131099704;
	public static final int msg_cnt_unit = 2131099682;
	public static final int error_code_name = 2131099706;
	public static final int change_temp_group_member_failed = 2131099681;
	public static final int setting_notificaton_name = 2131099683;
	public static final int create_temp_group_dialog_title = 2131099699;
	public static final int tt_cancel = 2131099701;
	public static final int sex_male_name = 2131099705;
	public static final int no_network_notification = 2131099679;
	public static final int login_error_unexpected = 2131099677;
	public static final int login_error_general_failed = 2131099676;
	public static final int login_msg_server_failed = 2131099675;
	public static final int setting_version = 2131099703;
	public static final int exit_teamtalk = 2131099689;
	public static final int setting_page_name = 2131099690;
	public static final int no_disturb = 2131099684;
	public static final int no_network = 2131099678;
	public static final int req_msg_server_addrs_failed = 2131099673;
	/**
	 * This value is one below req_msg_server_addrs_failed, which is in turn one below
	 * connect_msg_server_failed.
	 */
	public static final int login_error_fetch_login_server_addrs_failed = 2131099672;
}
