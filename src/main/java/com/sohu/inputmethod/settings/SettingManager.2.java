package com.sohu.inputmethod.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.CommonUtil;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.EmoticonAdInfo;
import unnamed.TokenReader;

/**
 * Wrapper over one SharedPreferences file. Every key comes from a string resource, so renaming a
 * resource string changes which stored entry a getter reads and leaves the old value behind. A
 * getter and its setter must agree on both key and type, because reading a key with a getter of
 * another type throws ClassCastException.
 */
public class SettingManager
{
    private Context mContext;
    private SharedPreferences mSharedPrefs;
    /**
     * One editor is shared by every setter, so values staged by one call are flushed by whichever
     * commit or apply comes next, even when that comes from another setter.
     */
    private SharedPreferences.Editor mEditor;
    private TelephonyManager mTelephonyManager;
    private ConnectivityManager mConnectivityManager;
    
    private EmoticonAdInfo mAdInfo;
    
    private static int mSettingVersion = 0;
    private static String mUuidString = null;
    public static float mTransparency = 0.4F;
    public static boolean mDefaultNet = false;
    public static boolean mDefaultWifi = false;

    public static boolean mDefaultTrue = true;

    public static boolean mDefaultWifi2 = true;
    /**
     * Only the setters that take a nowSave-style argument update this flag: true after apply,
     * false after commit. It is static, so it reflects the latest such call across all instances.
     */
    public static boolean ispendingCommit = false;

    /**
     * With nowSave true the change is committed synchronously, blocking the caller until the file
     * is written. With false it is applied asynchronously, though getters see the new in-memory
     * value at once. The other setters with a nowSave flag follow the same pattern.
     */
    public void saveNetworkFlag(boolean value, boolean nowSave)
    {       
        mEditor.putBoolean(mContext.getString(R.string.pref_network), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public boolean getNetworkFlag()
    {
       
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_network), false);
         
    }
    
    public void saveEditMode(boolean value, boolean nowSave)
    {       
        mEditor.putBoolean(mContext.getString(R.string.pref_editmode), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public boolean getEditMode()
    {
       
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_editmode), false);
         
    }
    

    /**
     * Always applies asynchronously and leaves ispendingCommit as it was. saveFlagB, saveKeysound,
     * setBoxedFlag, setTextXText, setTextQuick and setSlotB behave the same way.
     */
    public void saveFinalPrediction(int screen)
    {
        mEditor.putInt(mContext.getString(R.string.result_Selected_screen), screen);
        mEditor.apply();
    }
    
    public int getFinalPrediction()
    {
        return mSharedPrefs.getInt(mContext.getString(R.string.result_Selected_screen), 0);
    }
    
    public void saveFlagB(int flag)
    {
        mEditor.putInt(mContext.getString(R.string.setting_flag_b), flag);
        mEditor.apply();
    }
    
    public int getFlagB()
    {
        return mSharedPrefs.getInt(mContext.getString(R.string.setting_flag_b), 0);
    }
    
    public void saveKeysound(int selectId)
    {
        mEditor.putInt(mContext.getString(R.string.pref_keysound_select_id), selectId);
        mEditor.apply();
    }
    
    public int getKeysoundSelectId()
    {
        return mSharedPrefs.getInt(mContext.getString(R.string.pref_keysound_select_id), 0);
    }

    public void saveSplitMode(boolean mode, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.flag_g), mode);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    
    public boolean isSplitMode()
    {
      
        // Defaults to true when never written, unlike most of the flags in this class.
        return mSharedPrefs.getBoolean(mContext.getString(R.string.flag_g), true);
            
    }
     
   
   
	
	public void saveVoiceInputFlag(boolean value, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.audio_input_flag), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public boolean getVoiceInputFlag()
    {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.audio_input_flag), false);
    }

    public void saveWifiAutoUpdate(boolean flag, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.flag_wifi_autoupdate), flag);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public boolean getWifiAutoUpdate()
    {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.flag_wifi_autoupdate), false);
    }

     public boolean getLittleVoiceInputFlag()
    {
          // Defaults to true when never written.
          return mSharedPrefs.getBoolean(mContext.getString(R.string.can_show_voice_input), true);
    }

     public void saveLittleVoiceInputFlag(boolean value,boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.can_show_voice_input), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

   
    public void saveAutoEnterFlag(boolean value, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.auto_enter_send), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public boolean getAutoEnterFlag()
    {       
          return mSharedPrefs.getBoolean(mContext.getString(R.string.auto_enter_send), false);
    }
    
    public String getTextK(){
        return mSharedPrefs.getString(mContext.getString(R.string.pref_quick_gesture), null);
    }
   
    public void setTextK(String key, boolean nowSave){
        mEditor.putString(mContext.getString(R.string.pref_quick_gesture), key);
        if (nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else{
            mEditor.apply();
            ispendingCommit = true;
        }
    }
       

    public String getTextL()
    {
        String res = mSharedPrefs.getString(mContext.getString(R.string.pref_quick_square_get), null);
        return res;
    }
    
    public void setTextL(String category, boolean nowSave)
    {
        mEditor.putString(mContext.getString(R.string.pref_quick_square_get),category);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }    
    
    public String getTextM()
    {
        String res = mSharedPrefs.getString(mContext.getString(R.string.pref_latest_square_get), null);
        return res;
    }
    
    public void setTextM(String category, boolean nowSave)
    {
        mEditor.putString(mContext.getString(R.string.pref_latest_square_get),category);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }  
    public String getTextN()
    {
        String res = null;
        return mSharedPrefs.getString(mContext.getString(R.string.result_word_highlight),res);
    }
    
    public void setTextN(String value, boolean nowSave)
    {
        mEditor.putString(mContext.getString(R.string.result_word_highlight), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    } 
    
    // Reads the one-shot flag and removes it once it has been seen
    public boolean migrateFlagC(){
    	String KEY_NEED_MIGRATE_FLAGC = mContext.getString(R.string.pref_need_migrate);
    	boolean flag = false;    	
    	// The contains check separates a key that was never written from one stored as false. Both
    	// yield false, but only a present key is removed. Because apply updates the in-memory map
    	// at once, a second call returns false even before the write reaches disk.
    	if(mSharedPrefs.contains(KEY_NEED_MIGRATE_FLAGC)){
    		flag = mSharedPrefs.getBoolean(KEY_NEED_MIGRATE_FLAGC, false);
    		mEditor.remove(KEY_NEED_MIGRATE_FLAGC);
    		mEditor.apply();
    	}
    	return flag;
    }
    
    public int getTextO()
    {
        // An unset key reads as "0", which gives id 0.
        String currentId = mSharedPrefs.getString(mContext.getString(R.string.pref_skin_temp_id), "0");
        int retId = CommonUtil.parseInt(currentId, 0);
        return retId;
    }
    
    public void setTextO(int id, boolean nowSave)
    {
        // The id is stored as a decimal string, for example 12 as "12", so getTextO must read it
        // with getString. Writing it with putInt instead would make that getString throw
        // ClassCastException.
        mEditor.putString(mContext.getString(R.string.pref_skin_temp_id),""+id);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public String getTextT()
    {
        return mSharedPrefs.getString(mContext.getString(R.string.pref_skin_name),null);
    }
    
    public void setTextT(String value, boolean nowSave)
    {
        mEditor.putString(mContext.getString(R.string.pref_skin_name),value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public String getTextU(){
        return mSharedPrefs.getString(mContext.getString(R.string.pref_skin_id),null);
    }
    

    public String getTextV(){
        return mSharedPrefs.getString(mContext.getString(R.string.pref_auto_skin_id),null);
    }
    
    public String getTextJ(){
        return mSharedPrefs.getString(mContext.getString(R.string.pref_text_j),null);
    }
    
    /**
     * A null argument fails on unboxing with NullPointerException before anything is staged.
     */
    public void setBoxedFlag(Boolean flag){
        
        mEditor.putBoolean(mContext.getString(R.string.pref_boxes), flag);
        mEditor.apply();
    }
    
    /**
     * Defaults to true when never written.
     */
    public Boolean getBoxedFlag(){
        
               return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_boxes), true);
    }
    
    public void setTextXText(String str){
        
        mEditor.putString(mContext.getString(R.string.pref_data_text), str);
        mEditor.apply();
    }
    
    
    public String getTextXText(){
        
        return mSharedPrefs.getString(mContext.getString(R.string.pref_data_text), null);
        
    }
    
    
    public void saveMobileSkinJSON(String json, boolean nowSave)
    {
        mEditor.putString(mContext.getString(R.string.setting_skin_network_json_list),json);
        if (nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else{
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public String getMobileSkinJSON()
    {
        return mSharedPrefs.getString(mContext.getString(R.string.setting_skin_network_json_list),null);
    }      
   
    
    public void setTextQuick(String str){
        
        mEditor.putString(mContext.getString(R.string.pref_quick_text), str);
        mEditor.apply();
    }
    
    public String getTextQuick(){
        
        return mSharedPrefs.getString(mContext.getString(R.string.pref_quick_text), null);
    }
    
    public void setTextSecondary(String str, boolean nowSave){
        
        mEditor.putString(mContext.getString(R.string.pref_text_secondary), str);
        if (nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else{
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public String getTextSecondary(){
        
        return mSharedPrefs.getString(mContext.getString(R.string.pref_text_secondary), null);
    }    
    
    public String getTextS()
    {
        return mSharedPrefs.getString(mContext.getString(R.string.pref_text_s), null);
    }
    
    public String getTextR()
    {
        return mSharedPrefs.getString(mContext.getString(R.string.pref_text_r), null);
    }
    
    public void setTextR(String mode, boolean nowSave)
    {
        mEditor.putString(mContext.getString(R.string.pref_text_r), mode);
        if (nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else{
            mEditor.apply();
            ispendingCommit = true;
        }
    } 

       
    public void setIntD(int value, boolean nowset){
        
        mEditor.putInt(mContext.getString(R.string.keyboard_hie_height), value);
        if(nowset){
            mEditor.commit();
            ispendingCommit = false;
        }else{
            mEditor.apply();
            ispendingCommit =true;
        }
    }

    public void saveTag(int value, boolean nowSave)
    {        
        mEditor.putInt(mContext.getString(R.string.setting_skin_hint_tag), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public int getTag()
    {        
        return mSharedPrefs.getInt(mContext.getString(R.string.setting_skin_hint_tag), 0);
    }
    
    
    public void saveHintDrawableUrl(String url, boolean nowSave)
    {        
        mEditor.putString(mContext.getString(R.string.setting_skin_hint_url), url);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public String getHintDrawableUrl()
    {        
        return mSharedPrefs.getString(mContext.getString(R.string.setting_skin_hint_url), null);
    }    
  
    public void saveHaveViewedTip1(boolean value, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.setting_have_viewed_skin_hint), value);
        if (nowSave)
        {
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
        
    public boolean redPoint(){    	
    	return mSharedPrefs.getBoolean(mContext.getString(R.string.red_point), false);
    }    
    
    public void setRedPoint(boolean value, boolean nowSave) {    	
    	mEditor.putBoolean(mContext.getString(R.string.red_point), value);
    	if(nowSave) {
    		mEditor.commit();
    		ispendingCommit = false;
    	} else {
    		mEditor.apply();
    		ispendingCommit = true;
    	}
    } 


    /**
     * Always commits synchronously, whatever the caller needs, and leaves ispendingCommit
     * unchanged.
     */
    public void setFlagL(boolean value) {
        mEditor.putBoolean(mContext.getString(R.string.flag_quick_muti_l), value);
        mEditor.commit();
    }

    public boolean getFlagL() {
        boolean value = mSharedPrefs.getBoolean(mContext.getString(R.string.flag_quick_muti_l), false);
        return value;
    }
    

    public void setLongC(long value, boolean nowSave)
    {
        mEditor.putLong(mContext.getString(R.string.setting_key_long_c), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else{
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public long getLongC()
    {
        long currentInt = mSharedPrefs.getLong(mContext.getString(R.string.setting_key_long_c), 0);
        return currentInt;
    }
    
    public void setLongD(long value, boolean nowSave)
    {
        mEditor.putLong(mContext.getString(R.string.setting_key_long_d), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else{
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public long getLongD()
    {
    	return mSharedPrefs.getLong(mContext.getString(R.string.setting_key_long_d),0);
    }
    
    public void saveMyClickFlag(boolean value, boolean nowSave){
    	mEditor.putBoolean(mContext.getString(R.string.pref_my_click), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public boolean getMyClickFlag(){
        // Defaults to true when never written.
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_my_click), true);
    }
    
    /**
     * Writes the same key that getCountL reads.
     */
    public void setIntSettingD(int currentInt, boolean nowSave)
    {
        mEditor.putInt(mContext.getString(R.string.setting_key_int_d), currentInt);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else{
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
	/**
	 * Reads the value written by setIntSettingD, and returns 0 when it is unset.
	 */
	public int getCountL()
    {
        return mSharedPrefs.getInt(mContext.getString(R.string.setting_key_int_d), 0);
    }
	
    public void setCountM(int nowVersionCode,boolean save){
             mEditor.putInt(mContext.getString(R.string.pref_now_version_fav_button_show), nowVersionCode);
             if(save){
                    mEditor.commit();
                    ispendingCommit = false;
             }else{
                    mEditor.apply();
                        ispendingCommit = true;
             }
    }

    public int getCountM(){
             return mSharedPrefs.getInt(mContext.getString(R.string.pref_now_version_fav_button_show), 0);
    }
	
	// Stores the set as one string, each entry followed by '#'
	public void saveStringSet(Set<String> allSet, boolean bSync)
    {
        // A null set writes nothing and leaves the stored value as it was. Entries must not
        // contain '#', or they come back split into several entries. Example: {"a", "b"} is stored
        // as "a#b#", in the set's iteration order.
        if (allSet != null)
        {
            StringBuilder strBuilder = new StringBuilder();
            Iterator<String> localIt = allSet.iterator();
            while(localIt.hasNext())
            {
                strBuilder.append(localIt.next()).append("#");
            }
            mEditor.putString(mContext.getString(R.string.setting_key_local_dics_paths), strBuilder.toString());
            if (bSync)
            {
                mEditor.commit();
                ispendingCommit = false;
            }
            else
            {
                mEditor.apply();
                ispendingCommit = true;
            }
        }
    }
	
	/**
	 * Returns null, not an empty set, when the key is missing or holds an empty string, which is
	 * what saving an empty set produces, so callers must check for null. Empty tokens are dropped,
	 * so the trailing '#' adds no entry. Repeated entries collapse into one.
	 */
	public Set<String> loadStringSet()
    {
        String strSet = mSharedPrefs.getString(mContext.getString(R.string.setting_key_local_dics_paths), null);
        if (!TextUtils.isEmpty(strSet))
        {
            Set<String> diskPaths = new HashSet<String>();
            // 35 is the char code of '#', the separator that saveStringSet appends after every
            // entry.
            TokenReader reader = new TokenReader(strSet, 35);
            String strPath = null;
            while(reader.hasMoreTokens())
            {
                strPath = reader.nextToken();
                if (strPath != null && !strPath.equals(""))
                {
                    diskPaths.add(strPath);
                }
            }
            return diskPaths;
        }
        return null;
    }
	

/**
 * Defaults to true when never written. This class has no setter for this key.
 */
public boolean isAutomotivePattern()
    {		
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_is_car_mode), true);		
    }
    	
    public void setFlagZ(boolean value, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.flag_preferential_online_theme), value);
        if(nowSave){
        	mEditor.commit();
        	ispendingCommit = false;
        }else
        {
        	mEditor.apply();
        	ispendingCommit = true;
        }
    }

    public boolean isFlagZ(){
        return mSharedPrefs.getBoolean(mContext.getString(R.string.flag_preferential_online_theme), true);
    }
    
    public void setFlagY(boolean value, boolean nowSave)
    {
            mEditor.putBoolean(mContext.getString(R.string.flag_preferential_custom_theme), value);
            if(nowSave){
                mEditor.commit();
                ispendingCommit = false;
            }
            else
            {
                mEditor.apply();
                ispendingCommit = true;
            }
    }

    public boolean isFlagY(){
        return mSharedPrefs.getBoolean(mContext.getString(R.string.flag_preferential_custom_theme), true);
    }

    public void setFlagX(boolean value, boolean nowSave)
    {
        mEditor.putBoolean(mContext.getString(R.string.pref_win10_icon_flag), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public boolean isFlagX(){
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_win10_icon_flag), true);
    }
    
    public void setSlotB(int value)
    {
        mEditor.putInt(mContext.getString(R.string.pref_win10_icon_flag_left), value);
        mEditor.apply();
    }

    public int getSlotB() {
        return mSharedPrefs.getInt(mContext.getString(R.string.pref_win10_icon_flag_left), 0);
    }

    public void setFlagA(boolean value, boolean nowSave){
        mEditor.putBoolean(mContext.getString(R.string.auto_game_upt_tip), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public boolean isFlagA(){
        return mSharedPrefs.getBoolean(mContext.getString(R.string.auto_game_upt_tip), true);
    }
    
    public void setLongE(long value, boolean nowSave){
        mEditor.putLong(mContext.getString(R.string.long_last_online_get_time), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else 
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public void setCountP(int value, boolean nowSave){
        mEditor.putInt(mContext.getString(R.string.int_last_online_get_count), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else 
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
    
    public void setFlagJ(boolean value, boolean nowSave){
        mEditor.putBoolean(mContext.getString(R.string.quick_gesture_edit_mode), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
        
    }

    /**
     * Writes the same key as setFlagJ, which isFlagS reads back. Flushing is left to
     * commitOrApply.
     */
    public void isFlagJIsAC(boolean value, boolean nowSave, boolean apply) {
        mEditor.putBoolean(mContext.getString(R.string.quick_gesture_edit_mode), value);
        commitOrApply(nowSave, apply);
    }

    /**
     * Reads the key written by setFlagJ and isFlagJIsAC, and returns false when it is unset.
     */
    public boolean isFlagS() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.quick_gesture_edit_mode), false);
    }
    
    public boolean isFlagT() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.setting_nolanguage), false);
    }

    public boolean isFlagU() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_kuaijie), true);
    }

    public boolean isFlagV() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_selfmaken_kuaijie), true);
    }

    public void setFlagV(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.pref_selfmaken_kuaijie), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public boolean isFlagW() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.chattag_kuaijie), false);
    }

    public void setFlagW(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.chattag_kuaijie), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    /**
     * Reads the key written by saveLongEStored. setLongE writes a different key, so its value
     * never shows up here.
     */
    public long getLongEStored() {
        return mSharedPrefs.getLong(mContext.getString(R.string.long_current_switch_input), 0);
    }

    public void saveLongEStored(long value, boolean nowSave, boolean apply) {

        mEditor.putLong(mContext.getString(R.string.long_current_switch_input), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagX2() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_use_traditional_chinese), false);
    }

    public void isFlagX2CH(boolean value, boolean nowSave, boolean apply) {
        mEditor.putBoolean(mContext.getString(R.string.pref_use_traditional_chinese), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagY2() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_simplied_chinese), false);
    }

    public void saveIsFlagY2(boolean value, boolean nowSave, boolean apply) {
        mEditor.putBoolean(mContext.getString(R.string.pref_simplied_chinese), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagZ2() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_suggest_auto), false);
    }

    public void savesuggestion(boolean value, boolean nowSave, boolean apply) {
        mEditor.putBoolean(mContext.getString(R.string.pref_suggest_auto), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagAA() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_spell_auto), false);
    }

    public void setSpellFlag(boolean value, boolean nowSave, boolean apply) {
        mEditor.putBoolean(mContext.getString(R.string.pref_spell_auto), value);
        commitOrApply(nowSave, apply);
    }

    public long getLongF() {
        return mSharedPrefs.getLong(mContext.getString(R.string.weather_widget_refresh_time), 0);
    }

    public void saveLongFTime(long value, boolean nowSave, boolean apply) {
        mEditor.putLong(mContext.getString(R.string.weather_widget_refresh_time), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagAB() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_watermark_flag), false);
    }



    public float getOverlayAlpha() {
       return 0.0F;
    }

    public boolean isFlagAC() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.isPreferredShowTenKeyhelp), false);
    }

    public boolean isFlagAD() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.IsPreferredWindowModel), false);
    }

    public boolean isFlagAE() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.isShowFastInput), true);
    }

    public void setFlagAE(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.isShowFastInput), value);

        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public boolean isFlagAF() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_custom_keyboard_flag), false);
    }

    public void setFlagAF(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.pref_custom_keyboard_flag), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public void setFlagAD(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.IsPreferredWindowModel), value);
        if(nowSave){
            mEditor.commit();
            ispendingCommit = false;
        }
        else
        {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public String getTextW() {
         return null;
    }

    public String getTextX() {
        return mSharedPrefs.getString(mContext.getString(R.string.selectedkeyboard_lan), null);
    }

    public void setTextX(String value, boolean nowSave) {
        mEditor.putString(mContext.getString(R.string.selectedkeyboard_lan), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public String getTextY() {
        return mSharedPrefs.getString(mContext.getString(R.string.keylayout_id), null);
    }

    public void setTextY(String value, boolean nowSave) {
        mEditor.putString(mContext.getString(R.string.keylayout_id), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public boolean isFlagAG() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_require_update_keyboard_layout), false);

    }

    public void setFlagAG(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.pref_require_update_keyboard_layout), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }

    }

    public boolean isFlagAH() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_database_trans), true);
    }

    public void setFlagAH(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.pref_database_trans), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    /**
     * Returns "0:0:0:0" when nothing has been stored.
     */
    public String getVersionString() {
        return mSharedPrefs.getString(mContext.getString(R.string.pref_switch_app_versionS), "0:0:0:0");

    }

    /**
     * Produces one entry per element of Environment.SOGOU_APP, in array order, each followed by
     * ':'. Example: version codes 12 and 7 give "12:7:".
     */
    public String buildInstalledAppVersions() {
        StringBuilder currentVersion = new StringBuilder();
        for (int i = 0; i < Environment.SOGOU_APP.length; i++) {
            currentVersion.append(Environment.getInstalldAppVersionCode(mContext, Environment.SOGOU_APP[i])).append(":");
        }
        return currentVersion.toString();
    }

    /**
     * Reports a change only while the SIM state is READY and the current serial is non-null. It
     * returns true when no serial was saved yet or when the saved one differs. A SIM that is
     * absent or not ready, or a null current serial, gives false even if a serial was saved
     * earlier. Reading the serial needs the phone-state permission on Android.
     */
    public boolean isSimChanged() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The saved serial is read before the SIM state is checked. It is used only when the state
        // is READY.
        String sim = mSharedPrefs.getString(mContext.getString(R.string.sim_serial_if_sim_changed), null);
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String sim_current = tm.getSimSerialNumber();
            if (sim_current != null && sim != null && !sim_current.equals(sim))
                return true;
            else if(sim_current != null && sim == null)
                return true;
        }
        return false;
    }

    /**
     * Commits synchronously through the shared editor, so edits that other setters staged but have
     * not flushed are written too. It leaves ispendingCommit unchanged. A null serial removes the
     * stored key instead of storing null, so isSimChanged reports a change as soon as a non-null
     * serial is read again.
     */
    public void saveSimSerial() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSimSerialNumber();
        if (sim != null)
            mEditor.putString(mContext.getString(R.string.sim_serial_if_sim_changed), sim);
        else mEditor.remove(mContext.getString(R.string.sim_serial_if_sim_changed));
        mEditor.commit();
    }

    public void setTextXSecond(String value, boolean nowSave) {
        mEditor.putString(mContext.getString(R.string.selectedkeyboard_lan_second), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public String getTextXSecond() {
        return mSharedPrefs.getString(mContext.getString(R.string.selectedkeyboard_lan_second), null);
    }

    public boolean isFlagAK() {
        return mSharedPrefs.getBoolean(mContext.getString(R.string.reinstall), false);
    }

    public void setFlagAK(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.reinstall), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }
        public boolean isFlagAL() {
            return mSharedPrefs.getBoolean(mContext.getString(R.string.pref_confusing_sound), false);

        }

        public void setFlagAL(boolean confusin, boolean nowSave) {

            mEditor.putBoolean(mContext.getString(R.string.pref_confusing_sound), confusin);
            if (nowSave) {
                mEditor.commit();
                ispendingCommit = false;
            } else {
                mEditor.apply();
                ispendingCommit = true;
            }
        }

    public boolean isFlagAM() {
        // Defaults to true when never written.
        return mSharedPrefs.getBoolean(mContext.getString(R.string.auto_shift_flag), true);
    }

    public void setFlagAM(boolean value, boolean nowSave) {
        mEditor.putBoolean(mContext.getString(R.string.auto_shift_flag), value);
        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public long getLongG(){
        return mSharedPrefs.getLong(mContext.getString(R.string.pref_setting_g), 0);
    }

    public void setLongG(long value, boolean nowSave){
        mEditor.putLong(mContext.getString(R.string.pref_setting_g), value);

        if (nowSave) {
            mEditor.commit();
            ispendingCommit = false;
        } else {
            mEditor.apply();
            ispendingCommit = true;
        }
    }

    public int getIntQ() {
        // The value is kept as a string. An unset key reads as "1", which gives 1.
        return CommonUtil.parseInt(mSharedPrefs.getString(mContext.getString(R.string.setting_is_double_experiment), "1"), 1);
    }

    /**
     * Writes only when isAOChecked() returns false. Otherwise nothing is staged or flushed, and
     * ispendingCommit keeps its value.
     */
    public void setFlagAN(boolean isExperiment, boolean nowSave) {
        if(!isAOChecked()){
            mEditor.putBoolean(mContext.getString(R.string.pref_chars_model_flag), isExperiment);
    		if (nowSave) {
    			mEditor.commit();
    			ispendingCommit = false;
    		}
    		else {
    			mEditor.apply();
    			ispendingCommit = true;
    		}
    	}
    }
}
