/*
 * Turns layout resource ids and view tags into data binding objects for this module's 101 layouts.
 * A layout id is first mapped to a dense local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that number and checks the root view's tag against exact strings
 * to choose which binding class to construct. For nine layouts a second, layout-ru tag selects a
 * separate Ru binding class. getLayoutId goes the other way, from a tag string to a resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup; all tables are static,
 * so instances share them and need no setup or call order.
 */
package com.telrolio.ebell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.databinding.ActivityAddDeviceBindingImpl;
import com.telrolio.ebell.databinding.ActivityAlarmRecordIndexBindingImpl;
import com.telrolio.ebell.databinding.ActivityAntiModeDescriptionBindingImpl;
import com.telrolio.ebell.databinding.ActivityAssociatedDeviceBindingImpl;
import com.telrolio.ebell.databinding.ActivityAudioClipBindingImpl;
import com.telrolio.ebell.databinding.ActivityBaitReminderBindingImpl;
import com.telrolio.ebell.databinding.ActivityCampLightAlarmRecordIndexBindingImpl;
import com.telrolio.ebell.databinding.ActivityCampLightBindingImpl;
import com.telrolio.ebell.databinding.ActivityCampLightBindingRuImpl;
import com.telrolio.ebell.databinding.ActivityCampLightProBindingImpl;
import com.telrolio.ebell.databinding.ActivityCampLightProDcSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityCubeAlarmRecordIndexBindingImpl;
import com.telrolio.ebell.databinding.ActivityCubeControlBindingImpl;
import com.telrolio.ebell.databinding.ActivityCubeControlBindingRuImpl;
import com.telrolio.ebell.databinding.ActivityCubeOtaBindingImpl;
import com.telrolio.ebell.databinding.ActivityCubeSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityCutaudioLayoutBindingImpl;
import com.telrolio.ebell.databinding.ActivityEbellSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityKeepAliveStatusBindingImpl;
import com.telrolio.ebell.databinding.ActivityLightOtaBindingImpl;
import com.telrolio.ebell.databinding.ActivityLightProOtaBindingImpl;
import com.telrolio.ebell.databinding.ActivityLightProSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityLightSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityMainBindingImpl;
import com.telrolio.ebell.databinding.ActivityMyLongAudioBindingImpl;
import com.telrolio.ebell.databinding.ActivityNoticeSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityPendantControlBindingImpl;
import com.telrolio.ebell.databinding.ActivityPersonalizedAudioBindingImpl;
import com.telrolio.ebell.databinding.ActivityPro8AlarmRecordIndexBindingImpl;
import com.telrolio.ebell.databinding.ActivityPro8ControlBindingImpl;
import com.telrolio.ebell.databinding.ActivityPro8ControlBindingRuImpl;
import com.telrolio.ebell.databinding.ActivityPro8SettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityProControlBindingImpl;
import com.telrolio.ebell.databinding.ActivityProControlBindingRuImpl;
import com.telrolio.ebell.databinding.ActivityR4AlarmRecordIndexBindingImpl;
import com.telrolio.ebell.databinding.ActivityR4ControlBindingImpl;
import com.telrolio.ebell.databinding.ActivityR4ControlBindingRuImpl;
import com.telrolio.ebell.databinding.ActivityR4DcSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityR4OtaBindingImpl;
import com.telrolio.ebell.databinding.ActivityR4SettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityRecordDetailBindingImpl;
import com.telrolio.ebell.databinding.ActivityRepeaterConfigBindingImpl;
import com.telrolio.ebell.databinding.ActivityRepeaterControlBindingImpl;
import com.telrolio.ebell.databinding.ActivityRepeaterSettingBindingImpl;
import com.telrolio.ebell.databinding.ActivityRepeaterUnbindBindingImpl;
import com.telrolio.ebell.databinding.ActivityRepeaterVerifyBindingImpl;
import com.telrolio.ebell.databinding.ActivityScanDeviceBindingImpl;
import com.telrolio.ebell.databinding.DialogCubeAudioEditBindingImpl;
import com.telrolio.ebell.databinding.DialogImageSelectBindingImpl;
import com.telrolio.ebell.databinding.DialogInputAudioNameBindingImpl;
import com.telrolio.ebell.databinding.DialogInputTxNameBindingImpl;
import com.telrolio.ebell.databinding.DialogInputUserNameBindingImpl;
import com.telrolio.ebell.databinding.FragmentAlarmRecordBindingImpl;
import com.telrolio.ebell.databinding.FragmentAllAlarmRecordBindingImpl;
import com.telrolio.ebell.databinding.FragmentAllAlarmRecordNormalBindingImpl;
import com.telrolio.ebell.databinding.FragmentAntiModeNormalBindingImpl;
import com.telrolio.ebell.databinding.FragmentAntiModeR4BindingImpl;
import com.telrolio.ebell.databinding.FragmentAppDownloadBindingImpl;
import com.telrolio.ebell.databinding.FragmentAppNavigationBindingImpl;
import com.telrolio.ebell.databinding.FragmentAppUpdateBindingImpl;
import com.telrolio.ebell.databinding.FragmentAudioChooseBindingImpl;
import com.telrolio.ebell.databinding.FragmentAudioSourceSyncBindingImpl;
import com.telrolio.ebell.databinding.FragmentAudioTransmissionBindingImpl;
import com.telrolio.ebell.databinding.FragmentBackprocessSettingBindingImpl;
import com.telrolio.ebell.databinding.FragmentBitekeeperProTxBindingImpl;
import com.telrolio.ebell.databinding.FragmentBitekeeperProTxBindingRuImpl;
import com.telrolio.ebell.databinding.FragmentBitekeeperTxBindingImpl;
import com.telrolio.ebell.databinding.FragmentBitekeeperTxBindingRuImpl;
import com.telrolio.ebell.databinding.FragmentBitekeeperTxDialogBindingImpl;
import com.telrolio.ebell.databinding.FragmentChooseCustomAudioBindingImpl;
import com.telrolio.ebell.databinding.FragmentColorPickerBindingImpl;
import com.telrolio.ebell.databinding.FragmentCreateBaitReminderBindingImpl;
import com.telrolio.ebell.databinding.FragmentCubeAllWaveManageBindingImpl;
import com.telrolio.ebell.databinding.FragmentCubeNormalOtaBindingImpl;
import com.telrolio.ebell.databinding.FragmentCubeShieldPromptBindingImpl;
import com.telrolio.ebell.databinding.FragmentCubeTransmitterInfoBindingImpl;
import com.telrolio.ebell.databinding.FragmentCubeTxBindingImpl;
import com.telrolio.ebell.databinding.FragmentCubeTxBindingRuImpl;
import com.telrolio.ebell.databinding.FragmentCubeWaveManageBindingImpl;
import com.telrolio.ebell.databinding.FragmentCustomAudioChooseBindingImpl;
import com.telrolio.ebell.databinding.FragmentDeviceEmptyBindingImpl;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBindingImpl;
import com.telrolio.ebell.databinding.FragmentDeviceOtaTipBindingImpl;
import com.telrolio.ebell.databinding.FragmentHistoryAlarmBindingImpl;
import com.telrolio.ebell.databinding.FragmentLightBitekeeperTransmitterInfoBindingImpl;
import com.telrolio.ebell.databinding.FragmentLightShieldPromptBindingImpl;
import com.telrolio.ebell.databinding.FragmentLightSosOnBindingImpl;
import com.telrolio.ebell.databinding.FragmentMineBindingImpl;
import com.telrolio.ebell.databinding.FragmentNoDeviceBindingImpl;
import com.telrolio.ebell.databinding.FragmentPendantCustomAudioBindingImpl;
import com.telrolio.ebell.databinding.FragmentPro8AlarmRecordBindingImpl;
import com.telrolio.ebell.databinding.FragmentPro8AllAlarmRecordBindingImpl;
import com.telrolio.ebell.databinding.FragmentProShieldPromptBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4ChooseCustomAudioBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4ControlBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4NormalOtaBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4SenSettingLoadingBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4SensitivitySettingBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4ShieldPromptBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4TransmitterInfoBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4TxBindingImpl;
import com.telrolio.ebell.databinding.FragmentR4TxBindingRuImpl;
import com.telrolio.ebell.databinding.FragmentR4WaveSettingBindingImpl;
import com.telrolio.ebell.databinding.FragmentRecord4gBindingImpl;
import com.telrolio.ebell.databinding.FragmentRecord4gManageBindingImpl;
import com.telrolio.ebell.databinding.FragmentRecordNormalBindingImpl;
import com.telrolio.ebell.databinding.FragmentRecordNormalManageBindingImpl;
import com.telrolio.ebell.databinding.FragmentRepeaterShieldPromptBindingImpl;
import com.telrolio.ebell.databinding.FragmentTransmitterInfoBindingImpl;
import com.telrolio.ebell.databinding.PopupPhoneBrandBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers identically and all state lives in the
 * static tables below. The methods are independent lookups: a caller may pass getLayoutId's result
 * to getDataBinder, because both tables key on the same R.layout ids, but nothing here requires
 * that order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local numbers run from 1 to 101 with no gaps and follow the alphabetical order of the layout
   * names. Nothing depends on that order, only on each value being unique and positive. Zero is
   * never assigned, and that matters because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as "not a layout of this module". A new constant also needs a put in the
   * static block and a case in each switch that should handle it.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICE = 1;

  private static final int LAYOUT_ACTIVITYALARMRECORDINDEX = 2;

  private static final int LAYOUT_ACTIVITYANTIMODEDESCRIPTION = 3;

  private static final int LAYOUT_ACTIVITYASSOCIATEDDEVICE = 4;

  private static final int LAYOUT_ACTIVITYAUDIOCLIP = 5;

  private static final int LAYOUT_ACTIVITYBAITREMINDER = 6;

  /**
   * Number 7 covers two layout files, the default and the layout-ru variant, which share the
   * resource id R.layout.activity_camp_light. One constant and one case therefore serve both, and
   * the tag decides the binding class. The same sharing holds for numbers 12, 28, 30, 32, 60, 61,
   * 70 and 93.
   */
  private static final int LAYOUT_ACTIVITYCAMPLIGHT = 7;

  private static final int LAYOUT_ACTIVITYCAMPLIGHTALARMRECORDINDEX = 8;

  private static final int LAYOUT_ACTIVITYCAMPLIGHTPRO = 9;

  private static final int LAYOUT_ACTIVITYCAMPLIGHTPRODCSETTING = 10;

  private static final int LAYOUT_ACTIVITYCUBEALARMRECORDINDEX = 11;

  private static final int LAYOUT_ACTIVITYCUBECONTROL = 12;

  private static final int LAYOUT_ACTIVITYCUBEOTA = 13;

  private static final int LAYOUT_ACTIVITYCUBESETTING = 14;

  private static final int LAYOUT_ACTIVITYCUTAUDIOLAYOUT = 15;

  private static final int LAYOUT_ACTIVITYEBELLSETTING = 16;

  private static final int LAYOUT_ACTIVITYKEEPALIVESTATUS = 17;

  private static final int LAYOUT_ACTIVITYLIGHTOTA = 18;

  private static final int LAYOUT_ACTIVITYLIGHTPROOTA = 19;

  private static final int LAYOUT_ACTIVITYLIGHTPROSETTING = 20;

  private static final int LAYOUT_ACTIVITYLIGHTSETTING = 21;

  /**
   * Used only by case 22 and by the put for R.layout.activity_main. Both sites refer to the
   * constant by name, so the number can change safely as long as it stays unique and positive.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 22;

  private static final int LAYOUT_ACTIVITYMYLONGAUDIO = 23;

  private static final int LAYOUT_ACTIVITYNOTICESETTING = 24;

  private static final int LAYOUT_ACTIVITYPENDANTCONTROL = 25;

  private static final int LAYOUT_ACTIVITYPERSONALIZEDAUDIO = 26;

  private static final int LAYOUT_ACTIVITYPRO8ALARMRECORDINDEX = 27;

  private static final int LAYOUT_ACTIVITYPRO8CONTROL = 28;

  private static final int LAYOUT_ACTIVITYPRO8SETTING = 29;

  private static final int LAYOUT_ACTIVITYPROCONTROL = 30;

  private static final int LAYOUT_ACTIVITYR4ALARMRECORDINDEX = 31;

  private static final int LAYOUT_ACTIVITYR4CONTROL = 32;

  private static final int LAYOUT_ACTIVITYR4DCSETTING = 33;

  private static final int LAYOUT_ACTIVITYR4OTA = 34;

  private static final int LAYOUT_ACTIVITYR4SETTING = 35;

  private static final int LAYOUT_ACTIVITYRECORDDETAIL = 36;

  private static final int LAYOUT_ACTIVITYREPEATERCONFIG = 37;

  private static final int LAYOUT_ACTIVITYREPEATERCONTROL = 38;

  private static final int LAYOUT_ACTIVITYREPEATERSETTING = 39;

  private static final int LAYOUT_ACTIVITYREPEATERUNBIND = 40;

  private static final int LAYOUT_ACTIVITYREPEATERVERIFY = 41;

  /**
   * Last activity number: activity layouts take 1 to 42, dialog layouts 43 to 47, fragment layouts
   * 48 to 100, and the single popup layout 101. These groups only affect numbering; the switch
   * treats every group alike.
   */
  private static final int LAYOUT_ACTIVITYSCANDEVICE = 42;

  private static final int LAYOUT_DIALOGCUBEAUDIOEDIT = 43;

  private static final int LAYOUT_DIALOGIMAGESELECT = 44;

  private static final int LAYOUT_DIALOGINPUTAUDIONAME = 45;

  private static final int LAYOUT_DIALOGINPUTTXNAME = 46;

  private static final int LAYOUT_DIALOGINPUTUSERNAME = 47;

  private static final int LAYOUT_FRAGMENTALARMRECORD = 48;

  private static final int LAYOUT_FRAGMENTALLALARMRECORD = 49;

  private static final int LAYOUT_FRAGMENTALLALARMRECORDNORMAL = 50;

  private static final int LAYOUT_FRAGMENTANTIMODENORMAL = 51;

  private static final int LAYOUT_FRAGMENTANTIMODER4 = 52;

  private static final int LAYOUT_FRAGMENTAPPDOWNLOAD = 53;

  private static final int LAYOUT_FRAGMENTAPPNAVIGATION = 54;

  private static final int LAYOUT_FRAGMENTAPPUPDATE = 55;

  private static final int LAYOUT_FRAGMENTAUDIOCHOOSE = 56;

  private static final int LAYOUT_FRAGMENTAUDIOSOURCESYNC = 57;

  private static final int LAYOUT_FRAGMENTAUDIOTRANSMISSION = 58;

  private static final int LAYOUT_FRAGMENTBACKPROCESSSETTING = 59;

  private static final int LAYOUT_FRAGMENTBITEKEEPERPROTX = 60;

  private static final int LAYOUT_FRAGMENTBITEKEEPERTX = 61;

  private static final int LAYOUT_FRAGMENTBITEKEEPERTXDIALOG = 62;

  private static final int LAYOUT_FRAGMENTCHOOSECUSTOMAUDIO = 63;

  private static final int LAYOUT_FRAGMENTCOLORPICKER = 64;

  private static final int LAYOUT_FRAGMENTCREATEBAITREMINDER = 65;

  private static final int LAYOUT_FRAGMENTCUBEALLWAVEMANAGE = 66;

  private static final int LAYOUT_FRAGMENTCUBENORMALOTA = 67;

  private static final int LAYOUT_FRAGMENTCUBESHIELDPROMPT = 68;

  private static final int LAYOUT_FRAGMENTCUBETRANSMITTERINFO = 69;

  private static final int LAYOUT_FRAGMENTCUBETX = 70;

  private static final int LAYOUT_FRAGMENTCUBEWAVEMANAGE = 71;

  private static final int LAYOUT_FRAGMENTCUSTOMAUDIOCHOOSE = 72;

  private static final int LAYOUT_FRAGMENTDEVICEEMPTY = 73;

  private static final int LAYOUT_FRAGMENTDEVICEINDEX = 74;

  private static final int LAYOUT_FRAGMENTDEVICEOTATIP = 75;

  private static final int LAYOUT_FRAGMENTHISTORYALARM = 76;

  private static final int LAYOUT_FRAGMENTLIGHTBITEKEEPERTRANSMITTERINFO = 77;

  private static final int LAYOUT_FRAGMENTLIGHTSHIELDPROMPT = 78;

  private static final int LAYOUT_FRAGMENTLIGHTSOSON = 79;

  private static final int LAYOUT_FRAGMENTMINE = 80;

  private static final int LAYOUT_FRAGMENTNODEVICE = 81;

  private static final int LAYOUT_FRAGMENTPENDANTCUSTOMAUDIO = 82;

  private static final int LAYOUT_FRAGMENTPRO8ALARMRECORD = 83;

  private static final int LAYOUT_FRAGMENTPRO8ALLALARMRECORD = 84;

  private static final int LAYOUT_FRAGMENTPROSHIELDPROMPT = 85;

  private static final int LAYOUT_FRAGMENTR4CHOOSECUSTOMAUDIO = 86;

  /**
   * Separate from LAYOUT_ACTIVITYR4CONTROL (32) despite the similar name. Only number 32 has a
   * layout-ru variant; this one accepts just the default tag.
   */
  private static final int LAYOUT_FRAGMENTR4CONTROL = 87;

  private static final int LAYOUT_FRAGMENTR4NORMALOTA = 88;

  private static final int LAYOUT_FRAGMENTR4SENSETTINGLOADING = 89;

  private static final int LAYOUT_FRAGMENTR4SENSITIVITYSETTING = 90;

  private static final int LAYOUT_FRAGMENTR4SHIELDPROMPT = 91;

  private static final int LAYOUT_FRAGMENTR4TRANSMITTERINFO = 92;

  private static final int LAYOUT_FRAGMENTR4TX = 93;

  private static final int LAYOUT_FRAGMENTR4WAVESETTING = 94;

  private static final int LAYOUT_FRAGMENTRECORD4G = 95;

  private static final int LAYOUT_FRAGMENTRECORD4GMANAGE = 96;

  private static final int LAYOUT_FRAGMENTRECORDNORMAL = 97;

  private static final int LAYOUT_FRAGMENTRECORDNORMALMANAGE = 98;

  private static final int LAYOUT_FRAGMENTREPEATERSHIELDPROMPT = 99;

  private static final int LAYOUT_FRAGMENTTRANSMITTERINFO = 100;

  /**
   * 101 is both the highest local number and the number of entries, which is why
   * INTERNAL_LAYOUT_ID_LOOKUP below is created with capacity 101.
   */
  private static final int LAYOUT_POPUPPHONEBRAND = 101;

  /**
   * Maps R.layout resource ids to the local numbers 1..101, so that getDataBinder can branch on
   * compile-time constants in a switch. An id that was never put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(101);

  static {
    // Fills the table once, during class initialization, before any getDataBinder call can read
    // it. Each put pairs one layout resource with its constant. If a layout were left out here,
    // getDataBinder would return null for it even with a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_record_index, LAYOUT_ACTIVITYALARMRECORDINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anti_mode_description, LAYOUT_ACTIVITYANTIMODEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_associated_device, LAYOUT_ACTIVITYASSOCIATEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_clip, LAYOUT_ACTIVITYAUDIOCLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bait_reminder, LAYOUT_ACTIVITYBAITREMINDER);
    // Only one entry exists for activity_camp_light, although a layout-ru tag exists for it,
    // because InnerLayoutIdLookup resolves both of its tags to this same
    // R.layout.activity_camp_light. The two variants are separated later, by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camp_light, LAYOUT_ACTIVITYCAMPLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camp_light_alarm_record_index, LAYOUT_ACTIVITYCAMPLIGHTALARMRECORDINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camp_light_pro, LAYOUT_ACTIVITYCAMPLIGHTPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camp_light_pro_dc_setting, LAYOUT_ACTIVITYCAMPLIGHTPRODCSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cube_alarm_record_index, LAYOUT_ACTIVITYCUBEALARMRECORDINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cube_control, LAYOUT_ACTIVITYCUBECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cube_ota, LAYOUT_ACTIVITYCUBEOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cube_setting, LAYOUT_ACTIVITYCUBESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cutaudio_layout, LAYOUT_ACTIVITYCUTAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ebell_setting, LAYOUT_ACTIVITYEBELLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keep_alive_status, LAYOUT_ACTIVITYKEEPALIVESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_ota, LAYOUT_ACTIVITYLIGHTOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_pro_ota, LAYOUT_ACTIVITYLIGHTPROOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_pro_setting, LAYOUT_ACTIVITYLIGHTPROSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_setting, LAYOUT_ACTIVITYLIGHTSETTING);
    // The key is the resource id from R, not a string, so renaming the XML file changes the R
    // field this line refers to but not the local number 22.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_long_audio, LAYOUT_ACTIVITYMYLONGAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_setting, LAYOUT_ACTIVITYNOTICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pendant_control, LAYOUT_ACTIVITYPENDANTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personalized_audio, LAYOUT_ACTIVITYPERSONALIZEDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pro8_alarm_record_index, LAYOUT_ACTIVITYPRO8ALARMRECORDINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pro8_control, LAYOUT_ACTIVITYPRO8CONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pro8_setting, LAYOUT_ACTIVITYPRO8SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pro_control, LAYOUT_ACTIVITYPROCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r4_alarm_record_index, LAYOUT_ACTIVITYR4ALARMRECORDINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r4_control, LAYOUT_ACTIVITYR4CONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r4_dc_setting, LAYOUT_ACTIVITYR4DCSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r4_ota, LAYOUT_ACTIVITYR4OTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r4_setting, LAYOUT_ACTIVITYR4SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_detail, LAYOUT_ACTIVITYRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_config, LAYOUT_ACTIVITYREPEATERCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_control, LAYOUT_ACTIVITYREPEATERCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_setting, LAYOUT_ACTIVITYREPEATERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_unbind, LAYOUT_ACTIVITYREPEATERUNBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_verify, LAYOUT_ACTIVITYREPEATERVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_device, LAYOUT_ACTIVITYSCANDEVICE);
    // First dialog entry. Dialog layouts are registered exactly like activities, with the same
    // int-to-int mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cube_audio_edit, LAYOUT_DIALOGCUBEAUDIOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_select, LAYOUT_DIALOGIMAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_audio_name, LAYOUT_DIALOGINPUTAUDIONAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_tx_name, LAYOUT_DIALOGINPUTTXNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_user_name, LAYOUT_DIALOGINPUTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_record, LAYOUT_FRAGMENTALARMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_alarm_record, LAYOUT_FRAGMENTALLALARMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_alarm_record_normal, LAYOUT_FRAGMENTALLALARMRECORDNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anti_mode_normal, LAYOUT_FRAGMENTANTIMODENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anti_mode_r4, LAYOUT_FRAGMENTANTIMODER4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_download, LAYOUT_FRAGMENTAPPDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_navigation, LAYOUT_FRAGMENTAPPNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_update, LAYOUT_FRAGMENTAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_choose, LAYOUT_FRAGMENTAUDIOCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_source_sync, LAYOUT_FRAGMENTAUDIOSOURCESYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_transmission, LAYOUT_FRAGMENTAUDIOTRANSMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backprocess_setting, LAYOUT_FRAGMENTBACKPROCESSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bitekeeper_pro_tx, LAYOUT_FRAGMENTBITEKEEPERPROTX);
    // fragment_bitekeeper_tx and fragment_bitekeeper_tx_dialog on the next line are distinct
    // resources with distinct local numbers, 61 and 62, despite the shared prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bitekeeper_tx, LAYOUT_FRAGMENTBITEKEEPERTX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bitekeeper_tx_dialog, LAYOUT_FRAGMENTBITEKEEPERTXDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_custom_audio, LAYOUT_FRAGMENTCHOOSECUSTOMAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_picker, LAYOUT_FRAGMENTCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_bait_reminder, LAYOUT_FRAGMENTCREATEBAITREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cube_all_wave_manage, LAYOUT_FRAGMENTCUBEALLWAVEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cube_normal_ota, LAYOUT_FRAGMENTCUBENORMALOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cube_shield_prompt, LAYOUT_FRAGMENTCUBESHIELDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cube_transmitter_info, LAYOUT_FRAGMENTCUBETRANSMITTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cube_tx, LAYOUT_FRAGMENTCUBETX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cube_wave_manage, LAYOUT_FRAGMENTCUBEWAVEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_audio_choose, LAYOUT_FRAGMENTCUSTOMAUDIOCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_empty, LAYOUT_FRAGMENTDEVICEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_index, LAYOUT_FRAGMENTDEVICEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_ota_tip, LAYOUT_FRAGMENTDEVICEOTATIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_alarm, LAYOUT_FRAGMENTHISTORYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_bitekeeper_transmitter_info, LAYOUT_FRAGMENTLIGHTBITEKEEPERTRANSMITTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_shield_prompt, LAYOUT_FRAGMENTLIGHTSHIELDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_sos_on, LAYOUT_FRAGMENTLIGHTSOSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_device, LAYOUT_FRAGMENTNODEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pendant_custom_audio, LAYOUT_FRAGMENTPENDANTCUSTOMAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pro8_alarm_record, LAYOUT_FRAGMENTPRO8ALARMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pro8_all_alarm_record, LAYOUT_FRAGMENTPRO8ALLALARMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pro_shield_prompt, LAYOUT_FRAGMENTPROSHIELDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_choose_custom_audio, LAYOUT_FRAGMENTR4CHOOSECUSTOMAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_control, LAYOUT_FRAGMENTR4CONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_normal_ota, LAYOUT_FRAGMENTR4NORMALOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_sen_setting_loading, LAYOUT_FRAGMENTR4SENSETTINGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_sensitivity_setting, LAYOUT_FRAGMENTR4SENSITIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_shield_prompt, LAYOUT_FRAGMENTR4SHIELDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_transmitter_info, LAYOUT_FRAGMENTR4TRANSMITTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_tx, LAYOUT_FRAGMENTR4TX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_r4_wave_setting, LAYOUT_FRAGMENTR4WAVESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_4g, LAYOUT_FRAGMENTRECORD4G);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_4g_manage, LAYOUT_FRAGMENTRECORD4GMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_normal, LAYOUT_FRAGMENTRECORDNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_normal_manage, LAYOUT_FRAGMENTRECORDNORMALMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repeater_shield_prompt, LAYOUT_FRAGMENTREPEATERSHIELDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transmitter_info, LAYOUT_FRAGMENTTRANSMITTERINFO);
    // Last of the 101 puts. If two puts used the same resource id, the later value would replace
    // the earlier one, because SparseIntArray.put overwrites an existing key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_phone_brand, LAYOUT_POPUPPHONEBRAND);
  }

  /**
   * Builds the binding for a single root view. The resource id is turned into a local number, the
   * number picks a case, and the view's tag picks the exact binding class. Returns null when the
   * id is not one of the 101 known layouts. Throws when the id is known but the tag is missing or
   * matches none of the expected strings. Example: R.layout.activity_main gives 22, and the tag
   * "layout/activity_main_0" yields a new ActivityMainBindingImpl built with the given component
   * and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0, and that includes ids of layouts that belong to other modules; this
    // is how the method declines them without error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 guard rejects the 0 default for unknown ids and also skips the tag check. An unknown
    // layout with an untagged view therefore returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every comparison in the selected case. It is held as
      // Object because View.getTag is not limited to strings.
      final Object tag = view.getTag();
      // Reached only for a known layout. For such a layout a missing tag is treated as an error,
      // not as an unknown layout, and the RuntimeException stops binding here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one or two literal strings and then either returns a new
      // binding or throws. No case falls through to the next, and all 101 local numbers have a
      // case, so a positive number never leaves this switch normally.
      switch(localizedLayoutId) {
        // Case for local number 1. Every single-variant layout repeats this pattern: one accepted
        // tag of the form "layout/<name>_0", one constructor call, and otherwise an
        // IllegalArgumentException.
        case  LAYOUT_ACTIVITYADDDEVICE: {
          // The literal is the receiver of equals, so the comparison cannot throw on the tag. A
          // tag that is not a String, or that differs in any character including case, is simply
          // not equal.
          if ("layout/activity_add_device_0".equals(tag)) {
            return new ActivityAddDeviceBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag, which calls the tag's
          // toString. A wrong tag therefore fails here instead of producing a binding for a
          // different layout.
          throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
        }
        // Example for number 2: getLayoutId("layout/activity_alarm_record_index_0") returns
        // R.layout.activity_alarm_record_index, the lookup turns that into 2, and this test
        // accepts the same string. A tag from a different layout with the same id, such as a stale
        // one, would throw below.
        case  LAYOUT_ACTIVITYALARMRECORDINDEX: {
          if ("layout/activity_alarm_record_index_0".equals(tag)) {
            return new ActivityAlarmRecordIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_record_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANTIMODEDESCRIPTION: {
          if ("layout/activity_anti_mode_description_0".equals(tag)) {
            return new ActivityAntiModeDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anti_mode_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSOCIATEDDEVICE: {
          if ("layout/activity_associated_device_0".equals(tag)) {
            return new ActivityAssociatedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_associated_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOCLIP: {
          if ("layout/activity_audio_clip_0".equals(tag)) {
            return new ActivityAudioClipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_clip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBAITREMINDER: {
          if ("layout/activity_bait_reminder_0".equals(tag)) {
            return new ActivityBaitReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bait_reminder is invalid. Received: " + tag);
        }
        // Two tags are accepted for number 7. The tag "layout/activity_camp_light_0" builds
        // ActivityCampLightBindingImpl. The tag "layout-ru/activity_camp_light_0" fails the first
        // test and builds ActivityCampLightBindingRuImpl. Any other value throws.
        case  LAYOUT_ACTIVITYCAMPLIGHT: {
          if ("layout/activity_camp_light_0".equals(tag)) {
            return new ActivityCampLightBindingImpl(component, view);
          }
          // Runs only when the default tag did not match. The two strings differ, so at most one
          // branch can succeed, and swapping the order of the two checks would not change any
          // result.
          if ("layout-ru/activity_camp_light_0".equals(tag)) {
            return new ActivityCampLightBindingRuImpl(component, view);
          }
          // Same failure path as in the single-variant cases, reached for tags that are neither
          // the default form nor the layout-ru form.
          throw new IllegalArgumentException("The tag for activity_camp_light is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMPLIGHTALARMRECORDINDEX: {
          if ("layout/activity_camp_light_alarm_record_index_0".equals(tag)) {
            return new ActivityCampLightAlarmRecordIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camp_light_alarm_record_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMPLIGHTPRO: {
          if ("layout/activity_camp_light_pro_0".equals(tag)) {
            return new ActivityCampLightProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camp_light_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMPLIGHTPRODCSETTING: {
          if ("layout/activity_camp_light_pro_dc_setting_0".equals(tag)) {
            return new ActivityCampLightProDcSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camp_light_pro_dc_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUBEALARMRECORDINDEX: {
          if ("layout/activity_cube_alarm_record_index_0".equals(tag)) {
            return new ActivityCubeAlarmRecordIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cube_alarm_record_index is invalid. Received: " + tag);
        }
        // Number 12 also accepts a layout-ru tag, for which it builds
        // ActivityCubeControlBindingRuImpl. A further variant of this layout needs both a tag test
        // here and a key in InnerLayoutIdLookup; otherwise getLayoutId and this method disagree
        // about which tags are valid.
        case  LAYOUT_ACTIVITYCUBECONTROL: {
          if ("layout/activity_cube_control_0".equals(tag)) {
            return new ActivityCubeControlBindingImpl(component, view);
          }
          if ("layout-ru/activity_cube_control_0".equals(tag)) {
            return new ActivityCubeControlBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cube_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUBEOTA: {
          if ("layout/activity_cube_ota_0".equals(tag)) {
            return new ActivityCubeOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cube_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUBESETTING: {
          if ("layout/activity_cube_setting_0".equals(tag)) {
            return new ActivityCubeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cube_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUTAUDIOLAYOUT: {
          if ("layout/activity_cutaudio_layout_0".equals(tag)) {
            return new ActivityCutaudioLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cutaudio_layout is invalid. Received: " + tag);
        }
        // Number 16. Like every single-variant case, no layout-ru tag is accepted here:
        // "layout-ru/activity_ebell_setting_0" would reach the throw, while getLayoutId would
        // return 0 for it because it is not a key there.
        case  LAYOUT_ACTIVITYEBELLSETTING: {
          if ("layout/activity_ebell_setting_0".equals(tag)) {
            return new ActivityEbellSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ebell_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEEPALIVESTATUS: {
          if ("layout/activity_keep_alive_status_0".equals(tag)) {
            return new ActivityKeepAliveStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keep_alive_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTOTA: {
          if ("layout/activity_light_ota_0".equals(tag)) {
            return new ActivityLightOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTPROOTA: {
          if ("layout/activity_light_pro_ota_0".equals(tag)) {
            return new ActivityLightProOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_pro_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTPROSETTING: {
          if ("layout/activity_light_pro_setting_0".equals(tag)) {
            return new ActivityLightProSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_pro_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTSETTING: {
          if ("layout/activity_light_setting_0".equals(tag)) {
            return new ActivityLightSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_setting is invalid. Received: " + tag);
        }
        // Number 22. Trace: the tag "layout/activity_main_0" passes the test, and the new
        // ActivityMainBindingImpl receives the same component and view that were passed in.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLONGAUDIO: {
          if ("layout/activity_my_long_audio_0".equals(tag)) {
            return new ActivityMyLongAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_long_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICESETTING: {
          if ("layout/activity_notice_setting_0".equals(tag)) {
            return new ActivityNoticeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPENDANTCONTROL: {
          if ("layout/activity_pendant_control_0".equals(tag)) {
            return new ActivityPendantControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pendant_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALIZEDAUDIO: {
          if ("layout/activity_personalized_audio_0".equals(tag)) {
            return new ActivityPersonalizedAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personalized_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRO8ALARMRECORDINDEX: {
          if ("layout/activity_pro8_alarm_record_index_0".equals(tag)) {
            return new ActivityPro8AlarmRecordIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro8_alarm_record_index is invalid. Received: " + tag);
        }
        // Two tags, as for number 7: the default tag builds ActivityPro8ControlBindingImpl, and
        // "layout-ru/activity_pro8_control_0" builds ActivityPro8ControlBindingRuImpl.
        case  LAYOUT_ACTIVITYPRO8CONTROL: {
          if ("layout/activity_pro8_control_0".equals(tag)) {
            return new ActivityPro8ControlBindingImpl(component, view);
          }
          if ("layout-ru/activity_pro8_control_0".equals(tag)) {
            return new ActivityPro8ControlBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro8_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRO8SETTING: {
          if ("layout/activity_pro8_setting_0".equals(tag)) {
            return new ActivityPro8SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro8_setting is invalid. Received: " + tag);
        }
        // Number 30 has its own pair of tags. "layout/activity_pro8_control_0" is not equal to
        // "layout/activity_pro_control_0", so a tag meant for number 28 throws here.
        case  LAYOUT_ACTIVITYPROCONTROL: {
          if ("layout/activity_pro_control_0".equals(tag)) {
            return new ActivityProControlBindingImpl(component, view);
          }
          if ("layout-ru/activity_pro_control_0".equals(tag)) {
            return new ActivityProControlBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYR4ALARMRECORDINDEX: {
          if ("layout/activity_r4_alarm_record_index_0".equals(tag)) {
            return new ActivityR4AlarmRecordIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_r4_alarm_record_index is invalid. Received: " + tag);
        }
        // Number 32 accepts "layout/activity_r4_control_0" and "layout-ru/activity_r4_control_0".
        // The fragment layout fragment_r4_control, number 87, accepts only its default tag.
        case  LAYOUT_ACTIVITYR4CONTROL: {
          if ("layout/activity_r4_control_0".equals(tag)) {
            return new ActivityR4ControlBindingImpl(component, view);
          }
          if ("layout-ru/activity_r4_control_0".equals(tag)) {
            return new ActivityR4ControlBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_r4_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYR4DCSETTING: {
          if ("layout/activity_r4_dc_setting_0".equals(tag)) {
            return new ActivityR4DcSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_r4_dc_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYR4OTA: {
          if ("layout/activity_r4_ota_0".equals(tag)) {
            return new ActivityR4OtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_r4_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYR4SETTING: {
          if ("layout/activity_r4_setting_0".equals(tag)) {
            return new ActivityR4SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_r4_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDDETAIL: {
          if ("layout/activity_record_detail_0".equals(tag)) {
            return new ActivityRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATERCONFIG: {
          if ("layout/activity_repeater_config_0".equals(tag)) {
            return new ActivityRepeaterConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATERCONTROL: {
          if ("layout/activity_repeater_control_0".equals(tag)) {
            return new ActivityRepeaterControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATERSETTING: {
          if ("layout/activity_repeater_setting_0".equals(tag)) {
            return new ActivityRepeaterSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATERUNBIND: {
          if ("layout/activity_repeater_unbind_0".equals(tag)) {
            return new ActivityRepeaterUnbindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater_unbind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATERVERIFY: {
          if ("layout/activity_repeater_verify_0".equals(tag)) {
            return new ActivityRepeaterVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANDEVICE: {
          if ("layout/activity_scan_device_0".equals(tag)) {
            return new ActivityScanDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_device is invalid. Received: " + tag);
        }
        // First dialog case, number 43. Dialog layouts follow the same single-tag rule as
        // activities, so the tag must be "layout/dialog_cube_audio_edit_0".
        case  LAYOUT_DIALOGCUBEAUDIOEDIT: {
          if ("layout/dialog_cube_audio_edit_0".equals(tag)) {
            return new DialogCubeAudioEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cube_audio_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGESELECT: {
          if ("layout/dialog_image_select_0".equals(tag)) {
            return new DialogImageSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_image_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTAUDIONAME: {
          if ("layout/dialog_input_audio_name_0".equals(tag)) {
            return new DialogInputAudioNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_audio_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTTXNAME: {
          if ("layout/dialog_input_tx_name_0".equals(tag)) {
            return new DialogInputTxNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_tx_name is invalid. Received: " + tag);
        }
        // Number 47, the last dialog case. Its constructor gets the same arguments as every other
        // case, so nothing in this method depends on whether the layout is a dialog, fragment or
        // activity.
        case  LAYOUT_DIALOGINPUTUSERNAME: {
          if ("layout/dialog_input_user_name_0".equals(tag)) {
            return new DialogInputUserNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_user_name is invalid. Received: " + tag);
        }
        // First fragment case, number 48. The tag must match in full, so
        // "layout/fragment_all_alarm_record_0", which shares a prefix, does not match here.
        case  LAYOUT_FRAGMENTALARMRECORD: {
          if ("layout/fragment_alarm_record_0".equals(tag)) {
            return new FragmentAlarmRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLALARMRECORD: {
          if ("layout/fragment_all_alarm_record_0".equals(tag)) {
            return new FragmentAllAlarmRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_alarm_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLALARMRECORDNORMAL: {
          if ("layout/fragment_all_alarm_record_normal_0".equals(tag)) {
            return new FragmentAllAlarmRecordNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_alarm_record_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANTIMODENORMAL: {
          if ("layout/fragment_anti_mode_normal_0".equals(tag)) {
            return new FragmentAntiModeNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anti_mode_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANTIMODER4: {
          if ("layout/fragment_anti_mode_r4_0".equals(tag)) {
            return new FragmentAntiModeR4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anti_mode_r4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPDOWNLOAD: {
          if ("layout/fragment_app_download_0".equals(tag)) {
            return new FragmentAppDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPNAVIGATION: {
          if ("layout/fragment_app_navigation_0".equals(tag)) {
            return new FragmentAppNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPUPDATE: {
          if ("layout/fragment_app_update_0".equals(tag)) {
            return new FragmentAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOCHOOSE: {
          if ("layout/fragment_audio_choose_0".equals(tag)) {
            return new FragmentAudioChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOSOURCESYNC: {
          if ("layout/fragment_audio_source_sync_0".equals(tag)) {
            return new FragmentAudioSourceSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_source_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOTRANSMISSION: {
          if ("layout/fragment_audio_transmission_0".equals(tag)) {
            return new FragmentAudioTransmissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_transmission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKPROCESSSETTING: {
          if ("layout/fragment_backprocess_setting_0".equals(tag)) {
            return new FragmentBackprocessSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backprocess_setting is invalid. Received: " + tag);
        }
        // Number 60 accepts the default and the layout-ru tags of fragment_bitekeeper_pro_tx,
        // building FragmentBitekeeperProTxBindingImpl or FragmentBitekeeperProTxBindingRuImpl.
        case  LAYOUT_FRAGMENTBITEKEEPERPROTX: {
          if ("layout/fragment_bitekeeper_pro_tx_0".equals(tag)) {
            return new FragmentBitekeeperProTxBindingImpl(component, view);
          }
          if ("layout-ru/fragment_bitekeeper_pro_tx_0".equals(tag)) {
            return new FragmentBitekeeperProTxBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bitekeeper_pro_tx is invalid. Received: " + tag);
        }
        // Number 61. fragment_bitekeeper_tx and fragment_bitekeeper_tx_dialog share a prefix, but
        // matching covers the whole tag. The tag "layout/fragment_bitekeeper_tx_dialog_0" would be
        // rejected here and is accepted only under number 62.
        case  LAYOUT_FRAGMENTBITEKEEPERTX: {
          if ("layout/fragment_bitekeeper_tx_0".equals(tag)) {
            return new FragmentBitekeeperTxBindingImpl(component, view);
          }
          if ("layout-ru/fragment_bitekeeper_tx_0".equals(tag)) {
            return new FragmentBitekeeperTxBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bitekeeper_tx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBITEKEEPERTXDIALOG: {
          if ("layout/fragment_bitekeeper_tx_dialog_0".equals(tag)) {
            return new FragmentBitekeeperTxDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bitekeeper_tx_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSECUSTOMAUDIO: {
          if ("layout/fragment_choose_custom_audio_0".equals(tag)) {
            return new FragmentChooseCustomAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_custom_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORPICKER: {
          if ("layout/fragment_color_picker_0".equals(tag)) {
            return new FragmentColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEBAITREMINDER: {
          if ("layout/fragment_create_bait_reminder_0".equals(tag)) {
            return new FragmentCreateBaitReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_bait_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUBEALLWAVEMANAGE: {
          if ("layout/fragment_cube_all_wave_manage_0".equals(tag)) {
            return new FragmentCubeAllWaveManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cube_all_wave_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUBENORMALOTA: {
          if ("layout/fragment_cube_normal_ota_0".equals(tag)) {
            return new FragmentCubeNormalOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cube_normal_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUBESHIELDPROMPT: {
          if ("layout/fragment_cube_shield_prompt_0".equals(tag)) {
            return new FragmentCubeShieldPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cube_shield_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUBETRANSMITTERINFO: {
          if ("layout/fragment_cube_transmitter_info_0".equals(tag)) {
            return new FragmentCubeTransmitterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cube_transmitter_info is invalid. Received: " + tag);
        }
        // The layout-ru tag is tested before the default tag here, the reverse of the other
        // two-tag cases. Because the comparison is exact equality, the result is the same either
        // way.
        case  LAYOUT_FRAGMENTCUBETX: {
          if ("layout-ru/fragment_cube_tx_0".equals(tag)) {
            return new FragmentCubeTxBindingRuImpl(component, view);
          }
          if ("layout/fragment_cube_tx_0".equals(tag)) {
            return new FragmentCubeTxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cube_tx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUBEWAVEMANAGE: {
          if ("layout/fragment_cube_wave_manage_0".equals(tag)) {
            return new FragmentCubeWaveManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cube_wave_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMAUDIOCHOOSE: {
          if ("layout/fragment_custom_audio_choose_0".equals(tag)) {
            return new FragmentCustomAudioChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_audio_choose is invalid. Received: " + tag);
        }
        // Number 73. Traced: the id R.layout.fragment_device_empty gives 73, and the tag
        // "layout/fragment_device_empty_0" gives a FragmentDeviceEmptyBindingImpl; the tag
        // "layout/fragment_device_index_0" with the same id throws.
        case  LAYOUT_FRAGMENTDEVICEEMPTY: {
          if ("layout/fragment_device_empty_0".equals(tag)) {
            return new FragmentDeviceEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEINDEX: {
          if ("layout/fragment_device_index_0".equals(tag)) {
            return new FragmentDeviceIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEOTATIP: {
          if ("layout/fragment_device_ota_tip_0".equals(tag)) {
            return new FragmentDeviceOtaTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_ota_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYALARM: {
          if ("layout/fragment_history_alarm_0".equals(tag)) {
            return new FragmentHistoryAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTBITEKEEPERTRANSMITTERINFO: {
          if ("layout/fragment_light_bitekeeper_transmitter_info_0".equals(tag)) {
            return new FragmentLightBitekeeperTransmitterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_bitekeeper_transmitter_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTSHIELDPROMPT: {
          if ("layout/fragment_light_shield_prompt_0".equals(tag)) {
            return new FragmentLightShieldPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_shield_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTSOSON: {
          if ("layout/fragment_light_sos_on_0".equals(tag)) {
            return new FragmentLightSosOnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_sos_on is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNODEVICE: {
          if ("layout/fragment_no_device_0".equals(tag)) {
            return new FragmentNoDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENDANTCUSTOMAUDIO: {
          if ("layout/fragment_pendant_custom_audio_0".equals(tag)) {
            return new FragmentPendantCustomAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pendant_custom_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRO8ALARMRECORD: {
          if ("layout/fragment_pro8_alarm_record_0".equals(tag)) {
            return new FragmentPro8AlarmRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pro8_alarm_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRO8ALLALARMRECORD: {
          if ("layout/fragment_pro8_all_alarm_record_0".equals(tag)) {
            return new FragmentPro8AllAlarmRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pro8_all_alarm_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROSHIELDPROMPT: {
          if ("layout/fragment_pro_shield_prompt_0".equals(tag)) {
            return new FragmentProShieldPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pro_shield_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4CHOOSECUSTOMAUDIO: {
          if ("layout/fragment_r4_choose_custom_audio_0".equals(tag)) {
            return new FragmentR4ChooseCustomAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_choose_custom_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4CONTROL: {
          if ("layout/fragment_r4_control_0".equals(tag)) {
            return new FragmentR4ControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4NORMALOTA: {
          if ("layout/fragment_r4_normal_ota_0".equals(tag)) {
            return new FragmentR4NormalOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_normal_ota is invalid. Received: " + tag);
        }
        // Numbers 89 and 90 have names that start the same, fragment_r4_sen…; each case accepts
        // only its own full tag string.
        case  LAYOUT_FRAGMENTR4SENSETTINGLOADING: {
          if ("layout/fragment_r4_sen_setting_loading_0".equals(tag)) {
            return new FragmentR4SenSettingLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_sen_setting_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4SENSITIVITYSETTING: {
          if ("layout/fragment_r4_sensitivity_setting_0".equals(tag)) {
            return new FragmentR4SensitivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_sensitivity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4SHIELDPROMPT: {
          if ("layout/fragment_r4_shield_prompt_0".equals(tag)) {
            return new FragmentR4ShieldPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_shield_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4TRANSMITTERINFO: {
          if ("layout/fragment_r4_transmitter_info_0".equals(tag)) {
            return new FragmentR4TransmitterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_transmitter_info is invalid. Received: " + tag);
        }
        // Number 93, the last two-tag case. It builds FragmentR4TxBindingImpl for the default tag
        // and FragmentR4TxBindingRuImpl for the layout-ru tag.
        case  LAYOUT_FRAGMENTR4TX: {
          if ("layout/fragment_r4_tx_0".equals(tag)) {
            return new FragmentR4TxBindingImpl(component, view);
          }
          if ("layout-ru/fragment_r4_tx_0".equals(tag)) {
            return new FragmentR4TxBindingRuImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_tx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTR4WAVESETTING: {
          if ("layout/fragment_r4_wave_setting_0".equals(tag)) {
            return new FragmentR4WaveSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_r4_wave_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORD4G: {
          if ("layout/fragment_record_4g_0".equals(tag)) {
            return new FragmentRecord4gBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_4g is invalid. Received: " + tag);
        }
        // Number 96. "layout/fragment_record_4g_0" belongs to number 95 and would throw here, even
        // though this tag starts with it.
        case  LAYOUT_FRAGMENTRECORD4GMANAGE: {
          if ("layout/fragment_record_4g_manage_0".equals(tag)) {
            return new FragmentRecord4gManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_4g_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDNORMAL: {
          if ("layout/fragment_record_normal_0".equals(tag)) {
            return new FragmentRecordNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDNORMALMANAGE: {
          if ("layout/fragment_record_normal_manage_0".equals(tag)) {
            return new FragmentRecordNormalManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_normal_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPEATERSHIELDPROMPT: {
          if ("layout/fragment_repeater_shield_prompt_0".equals(tag)) {
            return new FragmentRepeaterShieldPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_repeater_shield_prompt is invalid. Received: " + tag);
        }
        // Number 100. fragment_cube_transmitter_info, fragment_r4_transmitter_info and
        // fragment_light_bitekeeper_transmitter_info have their own cases, 69, 92 and 77, and
        // their tags are rejected here.
        case  LAYOUT_FRAGMENTTRANSMITTERINFO: {
          if ("layout/fragment_transmitter_info_0".equals(tag)) {
            return new FragmentTransmitterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transmitter_info is invalid. Received: " + tag);
        }
        // Number 101, the final case. After it the switch ends, and every local number 1..101 is
        // covered above.
        case  LAYOUT_POPUPPHONEBRAND: {
          if ("layout/popup_phone_brand_0".equals(tag)) {
            return new PopupPhoneBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_phone_brand is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. The null result means
    // this mapper builds nothing for that id.
    return null;
  }

  /**
   * Overload taking an array of root views. It returns null for a null or empty array, null for an
   * unknown id, and throws when the id is known but the first view has no tag. In every other case
   * it also returns null, because its switch has no cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before views[0] is read, so a null or zero-length array returns null instead
    // of throwing NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: an unknown id gives 0 and falls through to
    // null without the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of the remaining views in the array are
      // not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the 101 local numbers has a case here, so for a known layout with a tagged first
      // view the switch does nothing and execution reaches the return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, returning 0 for a null or unknown
   * tag. Example: "layout-ru/fragment_r4_tx_0" and "layout/fragment_r4_tx_0" both return
   * R.layout.fragment_r4_tx. The two variants therefore cannot be told apart by id, and only
   * getDataBinder's tag test separates them.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map is consulted, so a null tag gives 0 directly. HashMap itself would
    // accept a null key, which makes this explicit return the rule for null.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs that nested class's static initializer. Its 110
    // entries are therefore built on the first getLayoutId call, not when this class is
    // initialized.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, which is mapped to 0; a found Integer is unboxed to its int
    // value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id. Ids 0, 1 and 2 give "_all", "click" and "vm", and
   * any other id, negative ones included, gives null because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with InnerLayoutIdLookup, this table is built on the first access to InnerBrLookup, here
    // the first call of this method.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list of five newly constructed mapper instances on every call. The list keeps
   * them in the order they are added, and nothing here caches the list or removes duplicates.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of adds that follow, so the backing array never has to
    // grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The androidx base adapters mapper comes first; the other four mappers are added after it in
    // the order written.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.telrolio.base.DataBinderMapperImpl());
    result.add(new com.telrolio.zywl.account.DataBinderMapperImpl());
    result.add(new com.soldevex.protocol.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable id to name table. It is used only by convertBrIdToString, so it is
   * initialized only if that method is called.
   */
  private static class InnerBrLookup {
    /**
     * Holds three entries, matching its initial capacity of 3.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are the ints 0 to 2, and their values are returned verbatim by convertBrIdToString.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holder for the tag to resource id table, used only by getLayoutId. It holds 110 keys: 101
   * default tags plus 9 layout-ru tags for the layouts numbered 7, 12, 28, 30, 32, 60, 61, 70 and
   * 93.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are complete tag strings, so lookups are exact and case-sensitive. Several keys can map
     * to one resource id, which the layout-ru pairs rely on.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(110);

    static {
      // Each value is an R.layout id, the same ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys.
      // That shared key is what lets getLayoutId's output be passed straight to getDataBinder.
      sKeys.put("layout/activity_add_device_0", R.layout.activity_add_device);
      sKeys.put("layout/activity_alarm_record_index_0", R.layout.activity_alarm_record_index);
      sKeys.put("layout/activity_anti_mode_description_0", R.layout.activity_anti_mode_description);
      sKeys.put("layout/activity_associated_device_0", R.layout.activity_associated_device);
      sKeys.put("layout/activity_audio_clip_0", R.layout.activity_audio_clip);
      sKeys.put("layout/activity_bait_reminder_0", R.layout.activity_bait_reminder);
      // Trace through both tables: this key maps to R.layout.activity_camp_light,
      // INTERNAL_LAYOUT_ID_LOOKUP turns that id into 7, and case 7 in getDataBinder builds
      // ActivityCampLightBindingImpl for this same tag.
      sKeys.put("layout/activity_camp_light_0", R.layout.activity_camp_light);
      // This layout-ru key maps to the same resource id as the line above, so getLayoutId returns
      // one value for both tags. For this tag, getDataBinder's case 7 builds
      // ActivityCampLightBindingRuImpl.
      sKeys.put("layout-ru/activity_camp_light_0", R.layout.activity_camp_light);
      sKeys.put("layout/activity_camp_light_alarm_record_index_0", R.layout.activity_camp_light_alarm_record_index);
      sKeys.put("layout/activity_camp_light_pro_0", R.layout.activity_camp_light_pro);
      sKeys.put("layout/activity_camp_light_pro_dc_setting_0", R.layout.activity_camp_light_pro_dc_setting);
      sKeys.put("layout/activity_cube_alarm_record_index_0", R.layout.activity_cube_alarm_record_index);
      sKeys.put("layout/activity_cube_control_0", R.layout.activity_cube_control);
      sKeys.put("layout-ru/activity_cube_control_0", R.layout.activity_cube_control);
      sKeys.put("layout/activity_cube_ota_0", R.layout.activity_cube_ota);
      sKeys.put("layout/activity_cube_setting_0", R.layout.activity_cube_setting);
      sKeys.put("layout/activity_cutaudio_layout_0", R.layout.activity_cutaudio_layout);
      sKeys.put("layout/activity_ebell_setting_0", R.layout.activity_ebell_setting);
      sKeys.put("layout/activity_keep_alive_status_0", R.layout.activity_keep_alive_status);
      sKeys.put("layout/activity_light_ota_0", R.layout.activity_light_ota);
      sKeys.put("layout/activity_light_pro_ota_0", R.layout.activity_light_pro_ota);
      sKeys.put("layout/activity_light_pro_setting_0", R.layout.activity_light_pro_setting);
      sKeys.put("layout/activity_light_setting_0", R.layout.activity_light_setting);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_long_audio_0", R.layout.activity_my_long_audio);
      sKeys.put("layout/activity_notice_setting_0", R.layout.activity_notice_setting);
      sKeys.put("layout/activity_pendant_control_0", R.layout.activity_pendant_control);
      sKeys.put("layout/activity_personalized_audio_0", R.layout.activity_personalized_audio);
      sKeys.put("layout/activity_pro8_alarm_record_index_0", R.layout.activity_pro8_alarm_record_index);
      sKeys.put("layout/activity_pro8_control_0", R.layout.activity_pro8_control);
      sKeys.put("layout-ru/activity_pro8_control_0", R.layout.activity_pro8_control);
      sKeys.put("layout/activity_pro8_setting_0", R.layout.activity_pro8_setting);
      sKeys.put("layout/activity_pro_control_0", R.layout.activity_pro_control);
      sKeys.put("layout-ru/activity_pro_control_0", R.layout.activity_pro_control);
      sKeys.put("layout/activity_r4_alarm_record_index_0", R.layout.activity_r4_alarm_record_index);
      sKeys.put("layout/activity_r4_control_0", R.layout.activity_r4_control);
      sKeys.put("layout-ru/activity_r4_control_0", R.layout.activity_r4_control);
      sKeys.put("layout/activity_r4_dc_setting_0", R.layout.activity_r4_dc_setting);
      sKeys.put("layout/activity_r4_ota_0", R.layout.activity_r4_ota);
      sKeys.put("layout/activity_r4_setting_0", R.layout.activity_r4_setting);
      sKeys.put("layout/activity_record_detail_0", R.layout.activity_record_detail);
      sKeys.put("layout/activity_repeater_config_0", R.layout.activity_repeater_config);
      sKeys.put("layout/activity_repeater_control_0", R.layout.activity_repeater_control);
      sKeys.put("layout/activity_repeater_setting_0", R.layout.activity_repeater_setting);
      sKeys.put("layout/activity_repeater_unbind_0", R.layout.activity_repeater_unbind);
      sKeys.put("layout/activity_repeater_verify_0", R.layout.activity_repeater_verify);
      sKeys.put("layout/activity_scan_device_0", R.layout.activity_scan_device);
      sKeys.put("layout/dialog_cube_audio_edit_0", R.layout.dialog_cube_audio_edit);
      sKeys.put("layout/dialog_image_select_0", R.layout.dialog_image_select);
      sKeys.put("layout/dialog_input_audio_name_0", R.layout.dialog_input_audio_name);
      sKeys.put("layout/dialog_input_tx_name_0", R.layout.dialog_input_tx_name);
      sKeys.put("layout/dialog_input_user_name_0", R.layout.dialog_input_user_name);
      sKeys.put("layout/fragment_alarm_record_0", R.layout.fragment_alarm_record);
      sKeys.put("layout/fragment_all_alarm_record_0", R.layout.fragment_all_alarm_record);
      sKeys.put("layout/fragment_all_alarm_record_normal_0", R.layout.fragment_all_alarm_record_normal);
      sKeys.put("layout/fragment_anti_mode_normal_0", R.layout.fragment_anti_mode_normal);
      sKeys.put("layout/fragment_anti_mode_r4_0", R.layout.fragment_anti_mode_r4);
      sKeys.put("layout/fragment_app_download_0", R.layout.fragment_app_download);
      sKeys.put("layout/fragment_app_navigation_0", R.layout.fragment_app_navigation);
      sKeys.put("layout/fragment_app_update_0", R.layout.fragment_app_update);
      sKeys.put("layout/fragment_audio_choose_0", R.layout.fragment_audio_choose);
      sKeys.put("layout/fragment_audio_source_sync_0", R.layout.fragment_audio_source_sync);
      sKeys.put("layout/fragment_audio_transmission_0", R.layout.fragment_audio_transmission);
      sKeys.put("layout/fragment_backprocess_setting_0", R.layout.fragment_backprocess_setting);
      sKeys.put("layout/fragment_bitekeeper_pro_tx_0", R.layout.fragment_bitekeeper_pro_tx);
      sKeys.put("layout-ru/fragment_bitekeeper_pro_tx_0", R.layout.fragment_bitekeeper_pro_tx);
      sKeys.put("layout/fragment_bitekeeper_tx_0", R.layout.fragment_bitekeeper_tx);
      sKeys.put("layout-ru/fragment_bitekeeper_tx_0", R.layout.fragment_bitekeeper_tx);
      sKeys.put("layout/fragment_bitekeeper_tx_dialog_0", R.layout.fragment_bitekeeper_tx_dialog);
      sKeys.put("layout/fragment_choose_custom_audio_0", R.layout.fragment_choose_custom_audio);
      sKeys.put("layout/fragment_color_picker_0", R.layout.fragment_color_picker);
      sKeys.put("layout/fragment_create_bait_reminder_0", R.layout.fragment_create_bait_reminder);
      sKeys.put("layout/fragment_cube_all_wave_manage_0", R.layout.fragment_cube_all_wave_manage);
      sKeys.put("layout/fragment_cube_normal_ota_0", R.layout.fragment_cube_normal_ota);
      sKeys.put("layout/fragment_cube_shield_prompt_0", R.layout.fragment_cube_shield_prompt);
      sKeys.put("layout/fragment_cube_transmitter_info_0", R.layout.fragment_cube_transmitter_info);
      // Inserted before its default counterpart, the reverse of the other pairs. HashMap lookup
      // does not depend on insertion order, so this has no effect.
      sKeys.put("layout-ru/fragment_cube_tx_0", R.layout.fragment_cube_tx);
      sKeys.put("layout/fragment_cube_tx_0", R.layout.fragment_cube_tx);
      sKeys.put("layout/fragment_cube_wave_manage_0", R.layout.fragment_cube_wave_manage);
      sKeys.put("layout/fragment_custom_audio_choose_0", R.layout.fragment_custom_audio_choose);
      sKeys.put("layout/fragment_device_empty_0", R.layout.fragment_device_empty);
      sKeys.put("layout/fragment_device_index_0", R.layout.fragment_device_index);
      sKeys.put("layout/fragment_device_ota_tip_0", R.layout.fragment_device_ota_tip);
      sKeys.put("layout/fragment_history_alarm_0", R.layout.fragment_history_alarm);
      sKeys.put("layout/fragment_light_bitekeeper_transmitter_info_0", R.layout.fragment_light_bitekeeper_transmitter_info);
      sKeys.put("layout/fragment_light_shield_prompt_0", R.layout.fragment_light_shield_prompt);
      sKeys.put("layout/fragment_light_sos_on_0", R.layout.fragment_light_sos_on);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_no_device_0", R.layout.fragment_no_device);
      sKeys.put("layout/fragment_pendant_custom_audio_0", R.layout.fragment_pendant_custom_audio);
      sKeys.put("layout/fragment_pro8_alarm_record_0", R.layout.fragment_pro8_alarm_record);
      sKeys.put("layout/fragment_pro8_all_alarm_record_0", R.layout.fragment_pro8_all_alarm_record);
      sKeys.put("layout/fragment_pro_shield_prompt_0", R.layout.fragment_pro_shield_prompt);
      sKeys.put("layout/fragment_r4_choose_custom_audio_0", R.layout.fragment_r4_choose_custom_audio);
      sKeys.put("layout/fragment_r4_control_0", R.layout.fragment_r4_control);
      sKeys.put("layout/fragment_r4_normal_ota_0", R.layout.fragment_r4_normal_ota);
      sKeys.put("layout/fragment_r4_sen_setting_loading_0", R.layout.fragment_r4_sen_setting_loading);
      sKeys.put("layout/fragment_r4_sensitivity_setting_0", R.layout.fragment_r4_sensitivity_setting);
      sKeys.put("layout/fragment_r4_shield_prompt_0", R.layout.fragment_r4_shield_prompt);
      sKeys.put("layout/fragment_r4_transmitter_info_0", R.layout.fragment_r4_transmitter_info);
      sKeys.put("layout/fragment_r4_tx_0", R.layout.fragment_r4_tx);
      sKeys.put("layout-ru/fragment_r4_tx_0", R.layout.fragment_r4_tx);
      sKeys.put("layout/fragment_r4_wave_setting_0", R.layout.fragment_r4_wave_setting);
      sKeys.put("layout/fragment_record_4g_0", R.layout.fragment_record_4g);
      sKeys.put("layout/fragment_record_4g_manage_0", R.layout.fragment_record_4g_manage);
      sKeys.put("layout/fragment_record_normal_0", R.layout.fragment_record_normal);
      sKeys.put("layout/fragment_record_normal_manage_0", R.layout.fragment_record_normal_manage);
      sKeys.put("layout/fragment_repeater_shield_prompt_0", R.layout.fragment_repeater_shield_prompt);
      sKeys.put("layout/fragment_transmitter_info_0", R.layout.fragment_transmitter_info);
      // Last entry. Each key here has a matching equals test in getDataBinder; a key without one
      // would make getLayoutId return an id whose tag getDataBinder then rejects with
      // IllegalArgumentException.
      sKeys.put("layout/popup_phone_brand_0", R.layout.popup_phone_brand);
    }
  }
}
