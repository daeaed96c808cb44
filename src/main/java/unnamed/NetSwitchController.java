/*
 * Downloads a set of server-side key/value switches and copies each one into local settings, into
 * switch managers or into fields of the running service instance. When run as a background
 * request, onWork reports the start to the foreground listener if one is set, then runs
 * applyServerSettings, which does a blocking fetch through the HTTP helper and walks the returned
 * map one key at a time. It stores a result code in the inherited mResult for the listener's
 * onProgress. onFinish only forwards completion to the listener. getResultString and
 * getErrorMessage read the same result map again to expose the server's "error" entry, so they
 * only give something once a fetch has filled that map.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.util.Log;

import com.sohu.inputmethod.engine.ErrorTrace;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.SystemPropertiesReflect;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * Declares none of mContext, mHttpHelper, mForegroundListener or mResult itself; it relies on
 * these inherited fields. The helper is set up by the constructor, and mResult is written by
 * onWork.
 */
public class NetSwitchController extends BaseNetRequest
{
    /**
     * Log tag used only by logDebug, so it matters only when DEBUG is turned on.
     */
    private static String         TAG            = "NetSwitchController";
    
    /**
     * Token for "switch on". Most blocks below compare against the literal "1" instead, which is
     * the same text, so changing this constant alone would not change those blocks.
     */
    private static String       ENABLED_VALUE   = "1";
    
    /**
     * Token for "switch off". Like ENABLED_VALUE, it only affects the blocks that use the
     * constant; the others compare against the literal "0".
     */
    private static String       DISABLED_VALUE  = "0";

    /**
     * Fixed at false, so every logDebug call in this class writes nothing unless this value is
     * changed.
     */
    private static boolean            DEBUG  = false;
    
    /**
     * Builds the request with its own HTTP helper. Nothing is fetched here; the network call
     * happens later, inside applyServerSettings.
     */
    public NetSwitchController(Context context)
    {
        // Lets the base class keep the context first; later code reads it back as mContext for
        // every SettingManager and resource lookup.
        super(context);
        // Replaces the helper with an InternetConnection tied to Environment.MESSAGE_FILE_PATH.
        // Both applyServerSettings and getErrorMessage read their map from this one object, so
        // they see the same response.
        mHttpHelper = new InternetConnection(context, Environment.MESSAGE_FILE_PATH);
    }
    
    /**
     * Order matters: listeners get onRequestStart, then the settings are applied, then onProgress
     * with the code stored in mResult. A missing listener only skips the callbacks.
     */
    @Override
    public void onWork(HttpClient httpClient, BackgroundTask task)
    {
        if (mForegroundListener != null)
        {
            mForegroundListener.onRequestStart();
        }
        // mResult holds one of three codes from applyServerSettings: 8 after an HTTP 200, 18 when
        // the helper reports 18, and 0 for anything else.
        mResult = applyServerSettings();
        if (mForegroundListener != null)
        {
            mForegroundListener.onProgress(mResult);
        }
    }
    
    /**
     * Does nothing but forward completion to the listener; no state is reset, so mResult and the
     * helper's map stay readable afterwards.
     */
    @Override
    public void onFinish(HttpClient httpClient, BackgroundTask task)
    {
        if (mForegroundListener != null)
        {
            mForegroundListener.onFinish();
        }
    }
    
    /**
     * Uses the server's "error" text as the result string. It returns null when the map is absent
     * or has no such key.
     */
    @Override
    public String getResultString()
    {
        return getErrorMessage();
    }
    
    /**
     * Runs the fetch and applies each known key in a fixed order, then commits. Keys not named
     * below are ignored. A key whose value matches none of the tokens its block checks usually
     * leaves the setting as it was, but some blocks treat every value other than "0" as on. The
     * return value reflects only the HTTP status, never whether any single key was applied.
     */
    private int applyServerSettings()
    {
        // Stays 0 for any status other than 200 or 18, for example a timeout or a 404.
        int result = 0;
        // Blocks until the helper's request completes; the returned code decides which branch
        // runs, and the helper's result map is read only on the success path.
        int opStatus = mHttpHelper.fetchSync();
        // Only an HTTP 200 leads to settings being touched; on any other status local settings
        // stay exactly as they were.
        if (opStatus == 200)
        {
            // The success time is recorded before the map is checked, so a 200 with no parsable
            // map still counts as a completed check.
            SettingManager.getInstance(mContext).setNetSwitchTime(System.currentTimeMillis(), false);
            // A null map skips all key handling and the final commitEdits, but the method still
            // returns 8 below.
            HashMap<String, String> serverSettingsMap = mHttpHelper.getResultMap();
            if (serverSettingsMap != null)
            {
                // Three-way pattern used by many keys: the trimmed value "1" enables, "0"
                // disables, and any other text, such as "yes", leaves the stored value unchanged.
                if (serverSettingsMap.containsKey("apkmarket"))
                {
                    if (serverSettingsMap.get("apkmarket").trim().equals(ENABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setApkMarketEnabled(true, false);
                    }
                    else if (serverSettingsMap.get("apkmarket").trim().equals(DISABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setApkMarketEnabled(false, false);
                    }
                }
                
                // Same 1/0/ignore rule as apkmarket, applied to the speed-test flag.
                if (serverSettingsMap.containsKey("ntspeedtest"))
                {
                    if (serverSettingsMap.get("ntspeedtest").trim().equals(ENABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setNtSpeedTestEnabled(true, false);
                    }
                    else if (serverSettingsMap.get("ntspeedtest").trim().equals(DISABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setNtSpeedTestEnabled(false, false);
                    }
                }

                // Same 1/0/ignore rule, applied to the data-test flag.
                if (serverSettingsMap.containsKey("datatest"))
                {
                    if (serverSettingsMap.get("datatest").trim().equals(ENABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setDataTestEnabled(true, false);
                    }
                    else if (serverSettingsMap.get("datatest").trim().equals(DISABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setDataTestEnabled(false, false);
                    }
                }
                
                // Same 1/0/ignore rule; here a key present with a null value is checked before
                // trimming, so it is treated like any other unknown value and changes nothing.
                if (serverSettingsMap.containsKey("softwarestatistic"))
                {
                    if(serverSettingsMap.get("softwarestatistic")!= null && serverSettingsMap.get("softwarestatistic").trim().equals(ENABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setSoftwareStatisticEnabled(true, false);
                    }
                    else if(serverSettingsMap.get("softwarestatistic")!= null && serverSettingsMap.get("softwarestatistic").trim().equals(DISABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setSoftwareStatisticEnabled(false, false);
                    }
                }
                
                // Besides storing the flag, this block notifies the live instance when one exists,
                // so a running service reacts at once rather than on its next read of the setting.
                if (serverSettingsMap.containsKey("uninstallsp"))
                {
                    if(serverSettingsMap.get("uninstallsp") != null && serverSettingsMap.get("uninstallsp").trim().equals(ENABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setUninstallSpEnabled(true, false);
                        // The static instance may be null when no service is running; the stored
                        // setting is still written in that case.
                        if (SogouIME.instance != null)
                        {
                            SogouIME.instance.onUninstallSpEnabled();
                        }
                    }
                    else if(serverSettingsMap.get("uninstallsp") != null && serverSettingsMap.get("uninstallsp").trim().equals(DISABLED_VALUE))
                    {
                        SettingManager.getInstance(mContext).setUninstallSpEnabled(false, false);
                        if (SogouIME.instance != null)
                        {
                            SogouIME.instance.onUninstallSpDisabled();
                        }
                    }
                }
                
                // Unlike the blocks above, this one always writes something. "1" or "2" are kept
                // only when recommendations are enabled locally and a live instance exists; every
                // other case stores 0.
                if(serverSettingsMap.containsKey("recommendtype"))
                {
                    SystemPropertiesReflect.getSdkVersion();
                    
                    // Example: value "2" with isRecommendEnabled() false fails both this test and
                    // the next one, so the else branch stores type 0.
                    if(serverSettingsMap.get("recommendtype") != null 
                            && serverSettingsMap.get("recommendtype").trim().equals("1") && SettingManager.getInstance(mContext).isRecommendEnabled() && SogouIME.instance != null)
                    {
                        SettingManager.getInstance(mContext).setRecommendType(1, false);
                    }
                    else if (serverSettingsMap.get("recommendtype") != null && serverSettingsMap.get("recommendtype").trim().equals("2") 
                            && SettingManager.getInstance(mContext).isRecommendEnabled() && SogouIME.instance != null)
                    {
                        SettingManager.getInstance(mContext).setRecommendType(2, false);
                    }
                    else
                    {
                        // Covers a null value, any token other than "1" or "2", a disabled
                        // recommend setting and a missing live instance.
                        SettingManager.getInstance(mContext).setRecommendType(0, false);
                    }                                
                }
                // The server value is honoured only when the local lock is not set.
                if (serverSettingsMap.containsKey("hot_dict_notify"))
                {
                    // When isHotDictNotifyLocked() is true this branch is empty, so the stored
                    // notify flag is left exactly as it was.
                    if(SettingManager.getInstance(mContext).isHotDictNotifyLocked())
                    {
                            
                    }
                    else
                    {
                        // Only "1" enables; every other value, null included, disables. So "0",
                        // "2" and "off" all turn the notification off.
                        if(serverSettingsMap.get("hot_dict_notify") != null && serverSettingsMap.get("hot_dict_notify").trim().equals("1"))
                        {
                            SettingManager.getInstance(mContext).setHotDictNotifyEnabled(true, false);
                        }
                        else
                        {
                            SettingManager.getInstance(mContext).setHotDictNotifyEnabled(false, false);
                        }
                    }
                }
                
                // Controls several related settings at once. "1" and "0" each rewrite the whole
                // group; any other value leaves all of them unchanged.
                if (serverSettingsMap.containsKey("lingxi"))
                {
                    if(serverSettingsMap.get("lingxi") != null && serverSettingsMap.get("lingxi").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setLingxiEnabled(true, false);
                        SettingManager.getInstance(mContext).setLingxiAtOnceEnabled(true, false);
                        // The at-once word count is tied to the switch: 2 when on, and 0 in the
                        // "0" branch below.
                        SettingManager.getInstance(mContext).setLingxiAtOnceWordNum(2, false);

                        // Prediction is forced on whether the feature is being switched on or off.
                        // Only the mode setup below depends on the local state.
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        
                        // 没有设置过预测方式(第一次)，设置默认预测方式
                        if(SettingManager.getInstance(mContext).getPredictionMode() == 0)
                        {
                            // A prediction mode of 0 means the mode was never chosen, so mode 1 is
                            // filled in; any mode the user already picked is kept.
                            SettingManager.getInstance(mContext).setPredictionMode(1,false);
                        }
                    }
                    else if(serverSettingsMap.get("lingxi") != null && serverSettingsMap.get("lingxi").trim().equals("0"))
                    {
                        // Switching off clears the feature and its at-once flag and sets the word
                        // count to 0, but still turns prediction on.
                        SettingManager.getInstance(mContext).setLingxiEnabled(false, false);
                        SettingManager.getInstance(mContext).setLingxiAtOnceEnabled(false, false);
                        SettingManager.getInstance(mContext).setLingxiAtOnceWordNum(0, false);

                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        
                        // 没有设置过预测方式(第一次)，设置默认预测方式
                        if(SettingManager.getInstance(mContext).getPredictionMode() == 0)
                        {
                            // Same first-time default as the "1" branch, so the mode ends up set
                            // after either token.
                            SettingManager.getInstance(mContext).setPredictionMode(1,false);
                        }
                        
                    }

                }
                //平乒开关
                if (serverSettingsMap.containsKey("lingxi_ping"))
                {
                    // "1" or "0" sets this flag and also turns prediction on; any other value
                    // changes neither the flag nor prediction.
                    if(serverSettingsMap.get("lingxi_ping") != null && serverSettingsMap.get("lingxi_ping").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setLingxiPingEnabled(true, false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                    else if(serverSettingsMap.get("lingxi_ping") != null && serverSettingsMap.get("lingxi_ping").trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setLingxiPingEnabled(false, false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                }
                //应用平乒开关
                if (serverSettingsMap.containsKey("lingxi_app_ping"))
                {
                    // Reading the value once into rst avoids repeating the lookup in each test;
                    // the rule is the same as the block above.
                    String rst = serverSettingsMap.get("lingxi_app_ping");
                    if(rst != null && rst.trim().equals("1"))
                    {
                        // This setter takes no second argument, unlike most setters in this
                        // method.
                        SettingManager.getInstance(mContext).setLingxiAppPingEnabled(true);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                    else if(rst != null && rst.trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setLingxiAppPingEnabled(false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                }
                
                // This block and the next one follow the same rule: "1" or "0" sets their flag and
                // turns prediction on, and other values are ignored.
                if (serverSettingsMap.containsKey("lingxi_ping_xiaomi"))
                {
                    String rst = serverSettingsMap.get("lingxi_ping_xiaomi");
                    if(rst != null && rst.trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setLingxiPingXiaomiEnabled(true);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                    else if(rst != null && rst.trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setLingxiPingXiaomiEnabled(false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                }
                if (serverSettingsMap.containsKey("lingxi_app_ping_xiaomi"))
                {
                    String rst = serverSettingsMap.get("lingxi_app_ping_xiaomi");
                    if(rst != null && rst.trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setLingxiAppPingXiaomiEnabled(true);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                    else if(rst != null && rst.trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setLingxiAppPingXiaomiEnabled(false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                }
                
                // Unlike most blocks, any non-null value writes something: a number that parses is
                // stored, and anything that fails to parse stores 0.
                if (serverSettingsMap.containsKey("updperiod"))
                {
                    if(serverSettingsMap.get("updperiod") != null)
                    {
                        String timePeriod = serverSettingsMap.get("updperiod");
                        long lastPeriod = 0;
                        try
                        {
                            // The value is parsed without trim, so " 30" throws and lastPeriod
                            // stays 0, while "30" stores 30.
                            lastPeriod = Long.parseLong(timePeriod);
                        }
                        catch (Exception e) {
                        }
                        // Runs after the try block, so a failed parse still overwrites the stored
                        // value with 0.
                        SettingManager.getInstance(mContext).setLastShowTime(lastPeriod, false);
                    }
                }
                
                // Same 1/0/ignore rule; the value of this key is what drives setKeySoundEnabled.
                if (serverSettingsMap.containsKey("pushenable"))
                {
                    if(serverSettingsMap.get("pushenable") != null)
                    {
                        if(serverSettingsMap.get("pushenable").trim().equals("1"))
                        {
                            SettingManager.getInstance(mContext).setKeySoundEnabled(true, false);
                        }
                        else if(serverSettingsMap.get("pushenable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setKeySoundEnabled(false, false);
                        }
                    }
                }
                
                // The server's value is stored first; the main switch and explore_upush_switch are
                // then adjusted to match it.
                if (serverSettingsMap.containsKey("allowexplorecontrolupush"))
                {
                    if(serverSettingsMap.get("allowexplorecontrolupush") != null)
                    {
                        if(serverSettingsMap.get("allowexplorecontrolupush").trim().equals("1"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.allowexplorecontrolupush), true, false);
                            // With "1", explore_upush_switch is cleared only if both main_switch
                            // and explore_upush_switch read true. Either one missing counts as
                            // false, so nothing is cleared.
                            if (SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.main_switch),false)
                                    && SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.explore_upush_switch),false))
                            {
                                logDebug("Upush_test: netswitch open upush");
                                SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.explore_upush_switch), false, false);

                            }
                        }else if(serverSettingsMap.get("allowexplorecontrolupush").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.allowexplorecontrolupush), false, false);
                            // With "0", explore_upush_switch is set to true whenever main_switch
                            // is true, whatever explore_upush_switch held before.
                            if (SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.main_switch), false))
                            {
                                SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.explore_upush_switch), true, false);
                                logDebug("Upush_test: netswitch close upush");

                            }
                        }
                    }
                }
                
                // Three valid tokens: "1", "0" and "2". A missing local value reads as "1". The
                // helper is called only when the stored value really changes, so sending the same
                // value twice triggers one callback.
                if (serverSettingsMap.containsKey("exploremainswitcher"))
                {
                    if (serverSettingsMap.get("exploremainswitcher") != null)
                    {
                        if (serverSettingsMap.get("exploremainswitcher").trim().equals("1"))
                        {
                            // Example: nothing stored yet (reads "1") and the server sends "1", so
                            // the comparison fails and onSwitchOpened is not called.
                            if (!SettingManager.getInstance(mContext).getStringSetting(mContext.getString(R.string.exploremainswitcher),"1").equals("1"))
                            {
                                SettingManager.getInstance(mContext).setStringSetting(mContext.getString(R.string.exploremainswitcher), "1", false);
                                ExploreSwitchHelper.onSwitchOpened(mContext);
                            }
                        }
                        else if (serverSettingsMap.get("exploremainswitcher").trim().equals("0"))
                        {
                            // Example: local "2" and server "0", so "0" is stored and
                            // onSwitchChanged gets "0". Local "0" and server "0" does nothing.
                            if (!SettingManager.getInstance(mContext).getStringSetting(mContext.getString(R.string.exploremainswitcher), "1").equals("0"))
                            {
                                SettingManager.getInstance(mContext).setStringSetting(mContext.getString(R.string.exploremainswitcher), "0", false);
                                ExploreSwitchHelper.onSwitchChanged(mContext,"0");
                            }
                        } else if (serverSettingsMap.get("exploremainswitcher").trim().equals("2"))
                        {
                            // The empty branch here means a value that already matches is neither
                            // rewritten nor reported to the helper.
                            if (SettingManager.getInstance(mContext).getStringSetting(mContext.getString(R.string.exploremainswitcher), "1").equals("2"))
                            {
                                //本地已为“2”，不需修改

                            } else
                            {
                                SettingManager.getInstance(mContext).setStringSetting(mContext.getString(R.string.exploremainswitcher), "2", false);
                                ExploreSwitchHelper.onSwitchChanged(mContext, "2");
                            }                          
                        }
                    }
                }
                
                // Same 1/0/ignore rule; the value of this key is what drives setVibrateOnDelete.
                if (serverSettingsMap.containsKey("serverenable"))
                {
                    if(serverSettingsMap.get("serverenable") != null)
                    {
                        if(serverSettingsMap.get("serverenable").trim().equals("1"))
                        {
                            SettingManager.getInstance(mContext).setVibrateOnDelete(true, false);
                        }
                        else if(serverSettingsMap.get("serverenable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setVibrateOnDelete(false, false);
                        }
                    }
                }
                
                //悬浮热词App开关
                if (serverSettingsMap.containsKey("hotwords_sdk_app_popup_switch_state") )
                {
                    // When the local hotwords_switch is true, the server value for this key is
                    // skipped. Otherwise "0" turns the switch off and any other non-null value
                    // turns it on.
                    if(!SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.hotwords_switch),false)){
                        if(serverSettingsMap.get("hotwords_sdk_app_popup_switch_state") != null)
                        {
                            if(serverSettingsMap.get("hotwords_sdk_app_popup_switch_state").trim().equals("0"))
                            {
                                // Only "0" means off, so "1", "2" or "x" all lead to the true call
                                // below.
                                HotwordsSwitchManager.getInstance(mContext).setAppPopupSwitch(false,null,true);
                            }
                            else
                            {
                                HotwordsSwitchManager.getInstance(mContext).setAppPopupSwitch(true,null,true);
                            }
                        }
                    }
                }
                
                //悬浮热词web开关
                if (serverSettingsMap.containsKey("hotwords_sdk_web_popup_switch_state") )
                {
                    // Unlike the app, bottom, custom, list and tips switches, this one is not
                    // gated on hotwords_switch, so the server value applies every time.
                    if(serverSettingsMap.get("hotwords_sdk_web_popup_switch_state") != null)
                    {
                        if(serverSettingsMap.get("hotwords_sdk_web_popup_switch_state").trim().equals("0"))
                        {
                            HotwordsSwitchManager.getInstance(mContext).setWebPopupSwitch(false,null,true);
                        }
                        else
                        {
                            HotwordsSwitchManager.getInstance(mContext).setWebPopupSwitch(true,null,true);
                        }
                    }
              }
                
                //悬浮热词buttom开关
                if (serverSettingsMap.containsKey("hotwords_sdk_buttom_popup_switch_state") )
                {
                    // Gated on hotwords_switch like the app switch: "0" turns it off and any other
                    // non-null value turns it on.
                    if(!SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.hotwords_switch),false)){
                        if(serverSettingsMap.get("hotwords_sdk_buttom_popup_switch_state") != null)
                        {
                            if(serverSettingsMap.get("hotwords_sdk_buttom_popup_switch_state").trim().equals("0"))
                            {
                                HotwordsSwitchManager.getInstance(mContext).setBottomPopupSwitch(false,null,true);
                            }
                            else
                            {
                                HotwordsSwitchManager.getInstance(mContext).setBottomPopupSwitch(true,null,true);
                            }
                        }
                    }
                }
                
                //悬浮热词custom开关
                if (serverSettingsMap.containsKey("hotwords_sdk_custom_switch_state") )
                {
                    // Same gate and the same "0 means off, anything else on" rule, applied to the
                    // custom switch.
                    if(!SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.hotwords_switch),false)){
                        if(serverSettingsMap.get("hotwords_sdk_custom_switch_state") != null)
                        {
                            if(serverSettingsMap.get("hotwords_sdk_custom_switch_state").trim().equals("0"))
                            {
                                HotwordsSwitchManager.getInstance(mContext).setCustomSwitch(false,null,true);
                            }
                            else
                            {
                                HotwordsSwitchManager.getInstance(mContext).setCustomSwitch(true,null,true);
                            }
                        }
                    }
                }
                
                //悬浮热词列表开关
                if (serverSettingsMap.containsKey("hotwords_sdk_hotwords_list_switch_state") )
                {
                    // Same gate and rule, applied to the hotwords list switch.
                    if(!SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.hotwords_switch),false)){
                        if(serverSettingsMap.get("hotwords_sdk_hotwords_list_switch_state") != null)
                        {
                            if(serverSettingsMap.get("hotwords_sdk_hotwords_list_switch_state").trim().equals("0"))
                            {
                                HotwordsSwitchManager.getInstance(mContext).setHotwordsListSwitch(false,null,true);
                            }
                            else
                            {
                                HotwordsSwitchManager.getInstance(mContext).setHotwordsListSwitch(true,null,true);
                            }
                        }
                    }
                }
                
                //悬浮热词tips开关
                if (serverSettingsMap.containsKey("hotwords_sdk_tips_switch_state") )
                {
                    // Same gate and rule, applied to the tips switch.
                    if(!SettingManager.getInstance(mContext).getBooleanSetting(mContext.getString(R.string.hotwords_switch),false)){
                        if(serverSettingsMap.get("hotwords_sdk_tips_switch_state") != null)
                        {
                            if(serverSettingsMap.get("hotwords_sdk_tips_switch_state").trim().equals("0"))
                            {
                                HotwordsSwitchManager.getInstance(mContext).setTipsSwitch(false,null,true);
                            }
                            else
                            {
                                HotwordsSwitchManager.getInstance(mContext).setTipsSwitch(true,null,true);
                            }
                        }
                    }
                }  
                
                //悬浮热词soft input开关
                if (serverSettingsMap.containsKey("hotwords_soft_input_network_state") )
                {
                    // Not gated on hotwords_switch, like the web switch; "0" turns it off and any
                    // other non-null value turns it on.
                    if(serverSettingsMap.get("hotwords_soft_input_network_state") != null)
                    {
                        if(serverSettingsMap.get("hotwords_soft_input_network_state").trim().equals("0"))
                        {
                            HotwordsSwitchManager.getInstance(mContext).setSoftInputNetworkSwitch(false,null,true);
                        }
                        else
                        {
                            HotwordsSwitchManager.getInstance(mContext).setSoftInputNetworkSwitch(true,null,true);
                        }
                    }
                }
                
                
                // Two-way rule: "0" disables the shortcut setting and any other non-null value
                // enables it, so no token leaves it unchanged.
                if (serverSettingsMap.containsKey("mtll_meihua_button_enable"))
                {
                	if(serverSettingsMap.get("mtll_meihua_button_enable") != null)
                    {
                        if(serverSettingsMap.get("mtll_meihua_button_enable").trim().equals("0"))
                        {
                        	SettingManager.getInstance(mContext).setShortcutEnabled(false, false);
                        }
                        else
                        {	
                        	SettingManager.getInstance(mContext).setShortcutEnabled(true , false);
                          
                        }
                    }
                	
                }
                
      
                // The boolean is stored under the literal key "defake_enable" rather than a
                // resource string, so any reader must use the same literal. "0" means false and
                // anything else means true.
                if (serverSettingsMap.containsKey("defake_enable"))
                {
                    if(serverSettingsMap.get("defake_enable") != null)
                    {
                        if(serverSettingsMap.get("defake_enable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting("defake_enable", false, false);
                        }
                        else
                        {	
                            SettingManager.getInstance(mContext).setBooleanSetting("defake_enable", true , false);
                          
                        }
                    }
                    
                }

                //sogoumall自动激活开关
                if (serverSettingsMap.containsKey("active_sogoumall"))
                {
                    // The server key and the stored key differ; the boolean is written under the
                    // literal auto-activate key below. "0" means false and anything else means
                    // true.
                    if(serverSettingsMap.get("active_sogoumall") != null)
                    {
                        if(serverSettingsMap.get("active_sogoumall").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting("auto_active_sogoumall", false, false);
                        }
                        else
                        {   
                            SettingManager.getInstance(mContext).setBooleanSetting("auto_active_sogoumall", true , false);
                          
                        }
                    }
                }
                
                // "0" means false and any other non-null value means true; the value of this key
                // is what drives setAnimationEnabled.
                if (serverSettingsMap.containsKey("exp_qq_recommend_tab_enable"))
                {
                    if(serverSettingsMap.get("exp_qq_recommend_tab_enable") != null)
                    {
                        if(serverSettingsMap.get("exp_qq_recommend_tab_enable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setAnimationEnabled(false, false);
                        }
                        else
                        {   
                            SettingManager.getInstance(mContext).setAnimationEnabled(true , false);
                          
                        }
                    }
                	
                }
                
                // Two-way rule: "0" disables map location data and any other non-null value
                // enables it.
                if (serverSettingsMap.containsKey("map_location_data_enable"))
                {
                    if(serverSettingsMap.get("map_location_data_enable") != null)
                    {
                        if(serverSettingsMap.get("map_location_data_enable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setMapLocationDataEnabled(false, false);
                        }
                        else
                        {   
                            SettingManager.getInstance(mContext).setMapLocationDataEnabled(true , false);
                          
                        }
                    }
                }
            
                // The old enabled flag and policy are saved first, so the code can tell whether
                // the server changed either one.
                if (serverSettingsMap.containsKey("fanlingxi"))
                {
                    boolean bAllianceEnable = SettingManager.getInstance(mContext).isFanLingxiEnabled();
                    int nAlliancePolicy = SettingManager.getInstance(mContext).getFanLingxiPolicy();
                    // The "new" copies start equal to the old values; they only change when a
                    // known OpenMode token matches, so a null or unknown value counts as no
                    // change.
                    boolean bNewAllianceEnable = bAllianceEnable;
                    int nNewAlliancePolicy = nAlliancePolicy;
                    if(serverSettingsMap.get("fanlingxi") != null)
                    {
                        String fanLingxi = serverSettingsMap.get("fanlingxi").trim();
                        // Mapping from token to (enabled, policy): ALL_CLOSE gives (false,0),
                        // ALL_OEPN gives (true,2), OPEN_INITIATIVE gives (true,0), OPEN_PASSIVE
                        // gives (false,2), ONLY_PASSIVE_SETTING gives (false,1), and
                        // OPEN_INITIATIVE_AND_PASSIVE_SETTING gives (true,1).
                        if (fanLingxi.equals(OpenMode.ALL_CLOSE.getValue()))
                        {
                            SettingManager.getInstance(mContext).setFanLingxiEnabled(false, false);
                            // Each branch writes to SettingManager and also mirrors the same pair
                            // into the local variables, because the change check below compares
                            // those variables, not the stored values.
                            SettingManager.getInstance(mContext).setFanLingxiPolicy(0, true, false);  
                            bNewAllianceEnable = false;
                            nNewAlliancePolicy = 0;
                        }
                        else if (fanLingxi.equals(OpenMode.ALL_OEPN.getValue()))
                        {
                            SettingManager.getInstance(mContext).setFanLingxiEnabled(true, false);
                            SettingManager.getInstance(mContext).setFanLingxiPolicy(2, true, false);
                            bNewAllianceEnable = true;
                            nNewAlliancePolicy = 2;
                        }
                        else if (fanLingxi.equals(OpenMode.OPEN_INITIATIVE.getValue()))
                        {
                            
                            SettingManager.getInstance(mContext).setFanLingxiEnabled(true, false);
                            SettingManager.getInstance(mContext).setFanLingxiPolicy(0, true, false); 
                            bNewAllianceEnable = true;
                            nNewAlliancePolicy = 0;
                        }
                        else if (fanLingxi.equals(OpenMode.OPEN_PASSIVE.getValue()))
                        {
                            
                            SettingManager.getInstance(mContext).setFanLingxiEnabled(false, false);
                            SettingManager.getInstance(mContext).setFanLingxiPolicy(2, true, false);
                            bNewAllianceEnable = false;
                            nNewAlliancePolicy = 2;
                        }
                        else if (fanLingxi.equals(OpenMode.ONLY_PASSIVE_SETTING.getValue()))
                        {
                            SettingManager.getInstance(mContext).setFanLingxiEnabled(false, false);
                            SettingManager.getInstance(mContext).setFanLingxiPolicy(1, true, false); 
                            bNewAllianceEnable = false;
                            nNewAlliancePolicy = 1;
                        }
                        else if (fanLingxi.equals(OpenMode.OPEN_INITIATIVE_AND_PASSIVE_SETTING.getValue()))
                        {
                            SettingManager.getInstance(mContext).setFanLingxiEnabled(true, false);
                            SettingManager.getInstance(mContext).setFanLingxiPolicy(1, true, false);
                            bNewAllianceEnable = true;
                            nNewAlliancePolicy = 1;
                        }
                    }
                    
                    // 设置改变了
                    if(bAllianceEnable != bNewAllianceEnable || nAlliancePolicy != nNewAlliancePolicy)
                    {
                        // Prediction is turned on only if something changed. Example: stored
                        // (true,2) and the server sends ALL_OEPN, so there is no change and no
                        // call. Stored (true,2) and the server sends OPEN_INITIATIVE, so the
                        // policy goes from 2 to 0 and prediction is turned on.
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }                    
                }

                
                if (serverSettingsMap.containsKey("fanlingxi_ping"))
                {
                    // Same as the other ping switches: "1" or "0" sets the flag and turns
                    // prediction on, and any other value changes nothing.
                    if(serverSettingsMap.get("fanlingxi_ping") != null && serverSettingsMap.get("fanlingxi_ping").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setFanLingxiPingEnabled(true, false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                    else if(serverSettingsMap.get("fanlingxi_ping") != null && serverSettingsMap.get("fanlingxi_ping").trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setFanLingxiPingEnabled(false, false);
                        SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                    }
                }
                //添加LBSNET的通知间隔
                if (serverSettingsMap.containsKey("lbsnetnotify_period"))
                {
                    if(serverSettingsMap.get("lbsnetnotify_period") != null)
                    {
                        // The variable name is reused from the block above, but here it holds the
                        // trimmed period value, counted in days as iDay.
                        String fanLingxi = serverSettingsMap.get("lbsnetnotify_period").trim();
                        try
                        {
                            // Example: "7" stores 7. "0", "-3" or "abc" store nothing, because the
                            // value is not positive or the parse throws into the empty catch, so
                            // the previous day count is kept.
                            int iDay = Integer.parseInt(fanLingxi);
                            if (iDay > 0)
                            {
                                SettingManager.getInstance(mContext).setIntSetting(mContext.getString(R.string.lbsnet_notify_day),iDay,false);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
                // "0" disables collection and any other non-null value enables it; a null value
                // keeps the stored setting.
                if (serverSettingsMap.containsKey("anr_collect_enable"))
                {
                    if(serverSettingsMap.get("anr_collect_enable") != null)
                    {
                        if(serverSettingsMap.get("anr_collect_enable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setAnrCollectEnabled(false , false);
                        }
                        else
                        {	
                            SettingManager.getInstance(mContext).setAnrCollectEnabled(true , false);
                          
                        }
                    }
                	// Runs whenever the key is present, even with a null value, and passes the
                	// flag read back from SettingManager. Category 2 is used here, and category 1
                	// in the native-crash block below.
                	ErrorTrace.setNativeCollectSwitch(2, SettingManager.getInstance(mContext).getAnrCollectFlag());
                }
                //添加native crash的收集开关
                if (serverSettingsMap.containsKey("native_crash_collect_enable"))
                {
                    // Same "0 means off, anything else on" rule as the ANR block.
                    if(serverSettingsMap.get("native_crash_collect_enable") != null)
                    {
                        if(serverSettingsMap.get("native_crash_collect_enable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setNativeCrashCollectEnabled(false , false);
                        }
                        else
                        {	
                            SettingManager.getInstance(mContext).setNativeCrashCollectEnabled(true , false);
                          
                        }
                    }
                	// Like the ANR block, this pushes the stored flag to ErrorTrace even if the
                	// value was null, but under category 1.
                	ErrorTrace.setNativeCollectSwitch(1, SettingManager.getInstance(mContext).getNativeCrashCollectFlag());
                }
                // "0" stores false under the checkcity resource key, and any other non-null value
                // stores true.
                if (serverSettingsMap.containsKey("checkcity"))
                {
                    if(serverSettingsMap.get("checkcity") != null)
                    {
                        if(serverSettingsMap.get("checkcity").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.checkcity),false , false);
                        }
                        else
                        {   
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.checkcity), true , false);
                          
                        }
                    }
                }
                // This switch is not persisted through SettingManager; it only sets a field on the
                // live instance. If no instance exists the value is dropped, and it must come
                // again on a later fetch.
                if (serverSettingsMap.containsKey("ping_search"))
                {
                    if(serverSettingsMap.get("ping_search") != null)
                    {
                        if(serverSettingsMap.get("ping_search").trim().equals("0"))
                        {
                            if (SogouIME.instance != null) {
                                // Direct field write on the shared instance, so the running
                                // service sees it at once. "1" sets true, "0" sets false, and any
                                // other value is ignored.
                                SogouIME.instance.pingSearchEnabled = false;
                            }
                        }
                        else if (serverSettingsMap.get("ping_search").trim()
                                .equals("1")) {
                            if (SogouIME.instance != null) {
                                SogouIME.instance.pingSearchEnabled = true;
                            }
                        }
                    }
                }
                // "0" or "1" writes the cloud_upgrade boolean and turns prediction on; any other
                // value changes neither.
                if (serverSettingsMap.containsKey("cloud_up"))
                {
                    if(serverSettingsMap.get("cloud_up") != null)
                    {
                        if(serverSettingsMap.get("cloud_up").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.cloud_upgrade), false , false);
                            SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        }
                        else if(serverSettingsMap.get("cloud_up").trim().equals("1"))
                        {   
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.cloud_upgrade), true , false);
                            SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        }
                    }
                }
              //云加密词墙
                if (serverSettingsMap.containsKey("cloud_encwall"))
                {
                    // Same rule as cloud_up, applied to the cloud_encwall boolean.
                    if(serverSettingsMap.get("cloud_encwall") != null)
                    {
                        if(serverSettingsMap.get("cloud_encwall").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.cloud_encwall), false , false);
                            SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        }
                        else if(serverSettingsMap.get("cloud_encwall").trim().equals("1"))
                        {   
                            SettingManager.getInstance(mContext).setBooleanSetting(mContext.getString(R.string.cloud_encwall), true , false);
                            SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        }
                    }
                }
                
                //是否需要更新shared object
                if (serverSettingsMap.containsKey("shared_object_update_enable"))
                {
                    // Decides whether shared objects need an update. A short value (at most one
                    // character) or a leading '0' is treated as a simple flag; longer values are
                    // read as a list of name=version pairs.
                    if(serverSettingsMap.get("shared_object_update_enable") != null)
                    {
                        String str = serverSettingsMap.get("shared_object_update_enable").trim();
                        // Example: "0" stores false, while "1" or "5" store true, because any
                        // single character other than '0' enables.
                        if(str.length() <= 1)
                        {
                            if(str.equals("0"))
                            {
                                SettingManager.getInstance(mContext).setSharedObjectUpdate(false , false);
                            }                            
                            else
                            {   
                                SettingManager.getInstance(mContext).setSharedObjectUpdate(true , false);
                              
                            }
                        }
                        else
                        {
                            // For longer values only the first character is tested. "0abc" stores
                            // false without parsing the rest, while "lib=2" moves on to the list
                            // check.
                            char c = str.charAt(0);
                            if(c == '0')
                            {
                                SettingManager.getInstance(mContext).setSharedObjectUpdate(false , false);
                            }
                            else
                            {
                                // 格式为 name=version&name=version，任一版本与本地不同即需要更新
                                String[] values = str.split("&");
                                // Starts false, so a list where every entry is malformed, such as
                                // "abc&def", stores false.
                                boolean needUpdate = false;
                                for (int i = 0; i < values.length; i++)
                                {
                                    // Each "&" part is split on "="; entries that do not give
                                    // exactly two pieces, such as "x" or "x=1=2", are skipped.
                                    // Java split also drops a trailing empty piece, so "x=" gives
                                    // one piece and is skipped too.
                                    String[] nameValue = values[i].split("=");
                                    if(nameValue.length != 2)
                                    {
                                        continue;
                                    }
                                    // The server's version for each name is compared with the
                                    // version VersionStore reports as in use for that name.
                                    String version = VersionStore.getInstance(mContext).getUsingVersion(nameValue[0]);
                                    if(!version.equals(nameValue[1]))
                                    {
                                        // One difference is enough, and the loop does not stop
                                        // early. Example: "a=3&b=5" with local a=3 and b=4 gives
                                        // true because of b.
                                        needUpdate = true;
                                    }
                                }
                                SettingManager.getInstance(mContext).setSharedObjectUpdate(needUpdate , false);
                            }
                        }
                    }
                }
                
                //特权词库开关
                if (serverSettingsMap.containsKey("privilege_dict_enable"))
                {
                    // "0" or "1" sets the privilege dictionary flag and turns prediction on; any
                    // other value changes neither.
                    if(serverSettingsMap.get("privilege_dict_enable") != null)
                    {
                        if(serverSettingsMap.get("privilege_dict_enable").trim().equals("0"))
                        {
                            SettingManager.getInstance(mContext).setPrivilegeDictEnabled(false, false);
                            SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        }
                        else if(serverSettingsMap.get("privilege_dict_enable").trim().equals("1"))
                        {   
                            SettingManager.getInstance(mContext).setPrivilegeDictEnabled(true, false);
                            SettingManager.getInstance(mContext).setPredictionEnabled(true, false);
                        }
                    }
                }
                // A present, non-null value is stored trimmed as a string under the literal
                // update_publickey_new_flag key; nothing is checked or parsed here.
                if (serverSettingsMap.containsKey("updatepublickey"))
                {
                    String netPublickey = serverSettingsMap.get("updatepublickey");
                    if(netPublickey != null)
                    {
                        SettingManager.getInstance(mContext).setStringSetting("update_publickey_new_flag", netPublickey.trim(), false);    
                    }
                }
                
                if (serverSettingsMap.containsKey("mcdcoopernetwork"))
                {
                    String netMcdCooper = serverSettingsMap.get("mcdcoopernetwork");
                    // A key present with a null value is turned into "" so the setter below always
                    // receives a string and the stored value is cleared rather than kept.
                    if (netMcdCooper == null) {
                        netMcdCooper = "";
                    }
                    SettingManager.getInstance(mContext)
                            .setMcdCooperNetwork(netMcdCooper, false);
                    
                }
                
                if (serverSettingsMap.containsKey("expression_qutu_mtll_enable"))
                {
                    // 表情趣涂用
                    // 获得原值
                    boolean isPreValue = SettingManager.getInstance(mContext).isVibrateOnKey();
                    // The previous vibrate-on-key value was read first. "0" sets it false and any
                    // other value sets it true.
                    if(serverSettingsMap.get("expression_qutu_mtll_enable").trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setVibrateOnKey(false, false);
                        // The candidate redraw is requested only when the value actually flips
                        // from true to false and a live instance exists, which avoids redraws when
                        // nothing changed.
                        if (isPreValue && (SogouIME.instance != null))
                        {
                            SogouIME.instance.requestRedrawCandidates();
                        }
                    }
                    else
                    {
                        SettingManager.getInstance(mContext).setVibrateOnKey(true, false);
                        // Mirror of the check above: redraw only on a flip from false to true.
                        if (!isPreValue && (SogouIME.instance != null))
                        {
                            SogouIME.instance.requestRedrawCandidates();
                        }
                    }
                }
                // "0" or "1" updates the stored setting and also the static field, so code that
                // reads the field sees the change without reloading settings. Other values change
                // neither.
                if (serverSettingsMap.containsKey("skin_animation_enable"))
                {
                    if(serverSettingsMap.get("skin_animation_enable").trim().equals("0"))
                        {
                        SettingManager.getInstance(mContext).setSkinAnimationEnabled(false);
                        SogouIME.skinAnimationEnabled = false;
                    }
                    else if(serverSettingsMap.get("skin_animation_enable").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setSkinAnimationEnabled(true);
                        SogouIME.skinAnimationEnabled = true;
                    }
                        
                }
                // Same pattern as skin animation: the stored setting and the static field are kept
                // in step, and only "0" or "1" act.
                if (serverSettingsMap.containsKey("skin_foreground_enable"))
                {
                    if(serverSettingsMap.get("skin_foreground_enable").trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setSkinForegroundEnabled(false);
                        SogouIME.skinForegroundEnabled = false;
                    }
                    else if(serverSettingsMap.get("skin_foreground_enable").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setSkinForegroundEnabled(true);
                        SogouIME.skinForegroundEnabled = true;
                    }
                    
                }
                // Uses DISABLED_VALUE and ENABLED_VALUE as receivers of equals, so the matching is
                // the same as the literal 1/0 blocks; any other value is ignored.
                if (serverSettingsMap.containsKey("use_input_connection_proxy_cache"))
                {
                    if(DISABLED_VALUE.equals(serverSettingsMap.get("use_input_connection_proxy_cache").trim()))
                    {
                        SettingManager.getInstance(mContext).setInputConnectionProxyCacheEnabled(false, false);
                    }
                    else if(ENABLED_VALUE.equals(serverSettingsMap.get("use_input_connection_proxy_cache").trim()))
                    {
                        SettingManager.getInstance(mContext).setInputConnectionProxyCacheEnabled(true, false);
                    }
                }
                // "0" disables and "1" enables; any other value is ignored. This setter receives
                // true as its second argument, unlike most calls in this method, which pass false.
                if (serverSettingsMap.containsKey("keyboard_handwrite_pic_cloud_enable"))
                {
                    if("0".equals(serverSettingsMap.get("keyboard_handwrite_pic_cloud_enable").trim()))
                    {
                        SettingManager.getInstance(mContext).setHandwritePicCloudEnabled(false, true);
                    }
                    else if("1".equals(serverSettingsMap.get("keyboard_handwrite_pic_cloud_enable").trim()))
                    {
                        SettingManager.getInstance(mContext).setHandwritePicCloudEnabled(true, true);
                    }
                }
                // "0" or "1" sets the traffic monitor flag through a one-argument setter; other
                // values are ignored.
                if (serverSettingsMap.containsKey("traffic_monitor_enable"))
                {
                    if(serverSettingsMap.get("traffic_monitor_enable").trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setTrafficMonitorEnabled(false);
                    }
                    else if(serverSettingsMap.get("traffic_monitor_enable").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setTrafficMonitorEnabled(true);
                    }
                }
                // Same 1/0/ignore rule, applied through the one-argument check-recommend setter.
                if (serverSettingsMap.containsKey("check_recommend"))
                {
                    if(serverSettingsMap.get("check_recommend").trim().equals("0"))
                    {
                        SettingManager.getInstance(mContext).setCheckRecommendEnabled(false);
                    }
                    else if(serverSettingsMap.get("check_recommend").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setCheckRecommendEnabled(true);
                    }
                }
                // 粘贴板开关
                if (serverSettingsMap.containsKey("is_open_clipboard"))
                {
                    // The clipboard setting is stored first, then a live instance, if any, is told
                    // to start or stop listening so the change takes effect without a restart.
                    if (serverSettingsMap.get("is_open_clipboard").trim()
                            .equals("0")) {
                        SettingManager.getInstance(mContext).setClipboardEnabled(
                                false, true);
                        // getSogouIME() may return null when nothing is running; the stored
                        // setting still holds the new value for the next start.
                        if (SogouIME.getSogouIME() != null)
                            SogouIME.getSogouIME().setClipboardListening(false);
                    }
                    else if(serverSettingsMap.get("is_open_clipboard").trim().equals("1"))
                    {
                        SettingManager.getInstance(mContext).setClipboardEnabled(
                                true, true);
                        if (SogouIME.getSogouIME() != null)
                            SogouIME.getSogouIME().setClipboardListening(true);
                    }
                }
                
                // Called once, after every key above has been handled, and only when the map was
                // non-null, so the edits from this fetch are committed together.
                SettingManager.getInstance(mContext).commitEdits();
            }
            // Any HTTP 200 yields 8, whether or not the map existed or contained known keys.
            result = 8;
        }
        else if (opStatus == 18){
            // Status 18 from the helper is passed through unchanged as the result, and no settings
            // are touched.
            result = 18;
        }
        // Example: a status of 500 matches neither branch, so 0 is returned.
        return result;
    }
    
    /**
     * 取得服务器返回信息
     * @return 返回服务器返回的信息， 如果未找到返回 null
     */
    public String getErrorMessage()
    {
        // Reads the map held by the helper from the last fetch; before any fetch, or after a
        // response with no map, this returns null.
        HashMap<String, String> serverSettingsMap = mHttpHelper.getResultMap();
        if (serverSettingsMap != null)
        {
            if (serverSettingsMap.containsKey("error"))
            {
                // The message is trimmed before it is returned; a key present with a null value is
                // not guarded here.
                return serverSettingsMap.get("error").trim();
            }
        }
        // A null result covers both a missing map and a map without an "error" key.
        return null;
    }
    
    /**
     * Writes to the debug log under TAG only when DEBUG is true; with the current false value the
     * message is dropped.
     */
    private static void logDebug(String s) {
        if (DEBUG) {
            Log.d(TAG, s);
        }
    }
    
}
