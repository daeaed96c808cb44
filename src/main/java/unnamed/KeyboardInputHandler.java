/*
 * Routes key input into the ime's engine and keeps a per-key digit trace in confirmDialog.
 * onTouchEvent marks the engine as composing source and may fold composing text into
 * composingTrace. It records a position digit, uppercases the code when the mode requires, and
 * packs shift and type flags for engine.handleInput. The result selects the enter or back handler,
 * or for code 0xf000 showEngineResult or resetKeyboard. onClose removes one trace digit, and
 * onSwitch forwards its index to mTipPopup.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;

public class KeyboardInputHandler implements ImeCallback {

    final SogouIME ime;

    public KeyboardInputHandler(SogouIME ime){
        this.ime = ime;
    }

    /**
     * Handles a nonzero engine result: with config enabled it shows the engine result. Otherwise,
     * while keyDeferred is set, it stores true in deferredResult instead of committing enter.
     */
    public void handleEnterKey(int i)
    {
      if(KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime)))
        SogouIME.showEngineResult(ime);
      else
      if(SogouKeyboardView.keyDeferred)
      {
        SogouKeyboardView.deferredResult = true;
      } else
      {
        ime.commitEnterKey();
      }
    }

    /**
     * Handles a zero engine result: it stores false in deferredResult while a key is deferred and
     * config is off; otherwise it resets the keyboard for the current editor.
     */
    public void handleBackKey()
    {
      if(!KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime)) &&
          SogouKeyboardView.keyDeferred)
        SogouKeyboardView.deferredResult = false;
      else
        SogouIME.resetKeyboard(ime, ime.getCurrentInputEditorInfo());
    }

    @Override
    public void onTouchEvent(int primaryCode, int[] keyCodes, int x, int y){
    int inputType = 1;
    int defaultCode = 0;
    // Each event resets the engine's composing source and sets its source flag, which onClose
    // reads later.
    SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
    SogouIME.engine(ime).mSourceFromSougIME = true;
    SogouIME.setOrientation(ime, 0);
    // When both flags hold, the normalized composing text is appended to composingTrace after a
    // quote separator.
    if(SogouIME.centerTipPopup(ime) && SogouIME.lastCommitText(ime))
    {
      SogouIME.dismissFloatInputWindowSimple(ime, false);
      CharSequence normalizedText = SogouIME.normalizeText(ime, SogouIME.composingView(ime).getText());
      SogouIME.composingTrace(ime).append('\'').append(normalizedText);
    }
    int typeIndex = SogouIME.keyboardSettings(ime).typeIndex;
    if(SogouIME.centerTipPopup(ime) && IMEInterface.isQwertyKeyboard(SogouIME.keyboardSettings(ime).keyboardId)){
      if(SogouIME.currentWord(ime)){
        if(SogouIME.confirmDialog(ime).length() == 0)
          SogouIME.confirmDialog(ime).append("1");
        int position;
        boolean found;
        if(SogouIME.gameBlankView(ime) != null){
          LnWordEntry[] entries = SogouIME.gameBlankView(ime);
          int length = entries.length;
          int index = 0;
          position = 0;
          // A linear search for primaryCode in which position counts the entries visited, so a
          // match at index 0 gives 1 and a match at index 11 gives 12, recorded as 9.
          while(true){
            if(index >= length)
            {
              found = false;
              break;
            }
            LnWordEntry entry = entries[index];
            position++;
            if(entry.keyCode == primaryCode)
            {
              found = true;
              break;
            }
            index++;
          }
        }else{
          position = 0;
          found = false;
        }
        // one digit per key: its position in the entries (capped at 9), or 0 when absent
        SogouIME.confirmDialog(ime).append(found ? String.valueOf(position > 9 ? 9 : position) : "0");
      }else
      if(SogouIME.confirmDialog(ime).length() != 1)
      {
        // Outside the current-word state the trace collapses to "0" unless it is exactly one
        // character long.
        SogouIME.confirmDialog(ime).setLength(0);
        SogouIME.confirmDialog(ime).append("0");
      }
    }
    SogouIME.setKeyInputFlag(ime, true);
    boolean upperCase;
    if(!SogouIME.minWechatVersion(ime)){
        // upperCase is false only for a non-uppercase code whose selected test passes. If config
        // is off and a view exists, the test is that the view is not floating; otherwise it is
        // !minWechatChatVersion.
        if(!Character.isUpperCase(primaryCode) && (!KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime)) && SogouIME.keyboardView(ime) != null
            ? !SogouIME.keyboardView(ime).isFloatingMode() : !SogouIME.minWechatChatVersion(ime)))
          upperCase = false;
        else
          upperCase = true;
        if(upperCase && primaryCode != 0xf000)
          primaryCode = Character.toUpperCase(primaryCode);
    } else{
        // In this branch only a to z (97 to 122) are uppercased, and only when weChatEditorVersion
        // holds; code 0xf000 is never changed in either branch.
        upperCase = SogouIME.weChatEditorVersion(ime);
        if(SogouIME.weChatEditorVersion(ime) && primaryCode != 0xf000 && primaryCode >= 97 && primaryCode <= 122)
          primaryCode = Character.toUpperCase(primaryCode);
    }
    if(SogouIME.isEngineInput(ime)){
        int shiftFlag = upperCase ? 1 : 0;
        if(primaryCode == 0xf000){
          // For 0xf000 the type comes from keyCodes. A single digit 0 to 9 gives 2, and a
          // non-letter first code gives 3. Null or empty keyCodes fall back to typeIndex, and a
          // letter keeps the default 1.
          if(keyCodes != null && keyCodes.length == 1 && keyCodes[0] >= 48 && keyCodes[0] <= 57)
            inputType = 2;
          else
          if(keyCodes == null || keyCodes.length == 0 || (keyCodes[0] < 97 || keyCodes[0] > 122) && (keyCodes[0] < 65 || keyCodes[0] > 90)){
            if(keyCodes != null && keyCodes.length > 0)
              inputType = 3;
            else
              inputType = typeIndex;
          }
        } else{
          inputType = typeIndex;
        }
        // shift state in bit 4, input type in the low four bits
        int flags = shiftFlag << 4 | inputType & 0xf;
        // For example, shift on with type 3 gives flags 0x13 (19).
        if(primaryCode == 0xf000){
        // 0xf000 passes the whole keyCodes array; other keys pass only the first code, or 0 when
        // keyCodes is null.
        if(SogouIME.engine(ime).handleInput(primaryCode, keyCodes, flags) != 0)
            SogouIME.showEngineResult(ime);
        else
            SogouIME.resetKeyboard(ime, ime.getCurrentInputEditorInfo());
        } else
        if(SogouIME.engine(ime).handleInput(primaryCode, keyCodes != null ? keyCodes[0] : defaultCode, flags) != 0)
            handleEnterKey(primaryCode);
        else
            handleBackKey();
    } else{
        // Without isEngineInput the key goes straight to the editor and the keyboard resets.
        ime.sendKeyChar((char)primaryCode);
        SogouIME.resetKeyboard(ime, ime.getCurrentInputEditorInfo());
    }
    // Both paths refresh handwriting data and then report the key char with the lastKeyConsumed
    // result to KeyEventSender.
    SogouIME.refreshHandwritingData(ime);
    KeyEventSender.send((char)primaryCode, SogouIME.lastKeyConsumed(ime, primaryCode));
  }

    @Override
    public void onClose(){
    SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
    // When the trace flag is set and lastCommitText is false, nonempty normalized composing text
    // is appended, with a quote separator only if the trace already has content.
    if(SogouIME.centerTipPopup(ime) && !SogouIME.lastCommitText(ime))
    {
      CharSequence normalizedText = SogouIME.normalizeText(ime, SogouIME.composingView(ime).getText());
      if(normalizedText != null && normalizedText.length() > 0)
      {
        SogouIME.dismissFloatInputWindowSimple(ime, true);
        if(SogouIME.composingTrace(ime).length() > 0)
          SogouIME.composingTrace(ime).append('\'');
        SogouIME.composingTrace(ime).append(normalizedText);
      }
    }
    if(SogouIME.centerTipPopup(ime) && IMEInterface.isQwertyKeyboard(SogouIME.keyboardSettings(ime).keyboardId))
      if(SogouIME.currentWord(ime))
      {
        // Drops the last per-key digit, so "120" becomes "12"; at length 2 or less the trace is
        // cleared, so a leading "1" never stands alone.
        if(SogouIME.confirmDialog(ime).length() > 2)
          SogouIME.confirmDialog(ime).deleteCharAt(SogouIME.confirmDialog(ime).length() - 1);
        else
          SogouIME.confirmDialog(ime).setLength(0);
      } else
      if(SogouIME.confirmDialog(ime).length() != 0)
      {
        SogouIME.confirmDialog(ime).setLength(0);
        SogouIME.confirmDialog(ime).append("0");
      }
    // If the source flag was still set, actionLabel feeds sLastEventTime; otherwise the flag is
    // restored and the association holder refreshed.
    if(SogouIME.engine(ime).mSourceFromSougIME){
      boolean labelShown = SogouIME.actionLabel(ime);
      SogouIME.sLastEventTime(ime, labelShown);
    } else{
      SogouIME.engine(ime).mSourceFromSougIME = true;
      SogouIME.getAssociationHolder(ime).refresh();
    }
  }

    @Override
    public void onSwitch(int i)
    {
      SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
      SogouIME.engine(ime).mSourceFromSougIME = true;
      SogouIME.mTipPopup(ime, i);
    }
}
