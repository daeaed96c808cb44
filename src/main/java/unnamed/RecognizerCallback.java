/*
 * Receives recognition engine events and turns them into voice panel changes on the shared
 * container. onStart prepares audio output in record or offline mode, and onAudioData writes
 * buffers to it. The closing write, with a null buffer and the end flag true, happens in onError
 * itself or in threads that onStop starts. onResult, onError and onEnd run the same teardown:
 * cancel the timer, disable the switch, mark the container stopped, then interrupt and join the
 * worker thread. onPartialResult refills the container's partial list, and onEnd joins that list
 * into text for the UI handler.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;
import com.sohu.util.StreamUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecognizerCallback implements EngineEventListener {
                 /**
                  * This field is shared with the helper threads and runnables, which reach it as
                  * owner.container.
                  */
                 final VoiceInputViewContainer container;

                 private RecognizerCallback(VoiceInputViewContainer container) {
                   this.container = container;
                 }

                 /**
                  * The second argument is never used. This constructor only forwards the
                  * container.
                  */
                 public RecognizerCallback(VoiceInputViewContainer container, CharQueueDrainer ignored) {
                   this(container);
                 }

                 @Override
                 public void onStart(Bundle bundle) {   //             begin recognition
                   // The switch is turned on here and turned off by onResult, onError, onStop and
                   // onEnd.
                   EnabledSwitch.of(VoiceInputViewContainer.getStartSwitchContext(container)).setEnabled(true);
                   container.showRecognizingState();
                   ++StatisticsData.getInstance(VoiceInputViewContainer.getStartStatsContext(container)).voiceStartCount;
                   // Audio output is prepared only in record or offline mode. onAudioData and
                   // onStop test the same condition before they touch it.
                   if(VoiceInputViewContainer.isRecordMode(container) || VoiceInputViewContainer.isOffline(container)) {
                     VoiceInputViewContainer.prepareAudioOutput(container);
                   }

                 }

                 @Override
                 public void onPrepared() {
                   // -1 marks a value as unset. Each value is computed once and kept through later
                   // onPrepared calls.
                   if(VoiceInputViewContainer.getSampleRate(container) == -1) {
                     // The rate is read from the recognize helper, so the helper must exist when
                     // onPrepared first runs with an unset rate.
                     VoiceInputViewContainer.setSampleRate(container, VoiceInputViewContainer.getRecognizeHelper(container).getSampleRate());
                   }

                   if(VoiceInputViewContainer.getMaxRecordingShorts(container) == -1) {
                     // The sample cap is sample rate × max time length. For example, 16000 with a
                     // max time length of 30 gives 480000.
                     VoiceInputViewContainer.setMaxRecordingShorts(container, VoiceInputViewContainer.getSampleRate(container) * VoiceInputViewContainer.getMaxTimeLength(container));
                   }

                   if(VoiceInputViewContainer.getOutputSampleRate(container) == -1) {
                     // An 8000 Hz source with a 16000 Hz target keeps 8000 as the output rate;
                     // every other pair uses the target. For example, 8000 and 16000 gives 8000,
                     // and 16000 and 16000 gives 16000.
                     if(VoiceInputViewContainer.getSampleRate(container) == 8000 && VoiceInputViewContainer.getTargetSampleRate(container) == 16000) {
                       VoiceInputViewContainer.setOutputSampleRate(container, VoiceInputViewContainer.getSampleRate(container));
                     } else {
                       VoiceInputViewContainer.setOutputSampleRate(container, VoiceInputViewContainer.getTargetSampleRate(container));
                     }
                   }

                   // Cleared last, after all three values have been settled.
                   VoiceInputViewContainer.setPreparing(container, false);
                 }

                 @Override
                 public void onVolume(float f) {
                   // Linear map: f = 0 gives 15, f = 1 gives 30 and f = -1 gives 0.
                   VoiceInputViewContainer.setVolume(container, f * 15.0F + 15.0F);
                 }

                 @Override
                 public void onResult(List<List<String>> results) {
                   // The timer may be null, so it is checked before cancel.
                   if(VoiceInputViewContainer.getTimer(container) != null) {
                     VoiceInputViewContainer.getTimer(container).cancel();
                   }

                   EnabledSwitch.of(VoiceInputViewContainer.getResultSwitchContext(container)).setEnabled(false);
                   VoiceInputViewContainer.setStopped(container, true);
                   // Interrupt and then join make this method wait until the worker has exited
                   // before results are applied. Any exception here is ignored, including a null
                   // worker or an interrupt of this thread.
                   try {
                     VoiceInputViewContainer.getWorkerThread(container).interrupt();
                     VoiceInputViewContainer.getWorkerThread(container).join();
                   } catch (Exception e) {
                     ;
                   }

                   // A null list or an empty list counts as an error, shown with Integer.MIN_VALUE
                   // as the code.
                   boolean bError = false;
                   if (results == null) {
                     bError = true;
                   } else {
                     int oneword = results.size();
                     bError = oneword < 1;
                   }

                   if (bError) {
                     container.showErrorState(Integer.MIN_VALUE);
                   } else {
                     // Pending characters are dropped before the final text replaces them.
                     if (VoiceInputViewContainer.getPendingCharQueue(container) != null) {
                       VoiceInputViewContainer.getPendingCharQueue(container).clear();
                     }

                     // Only the first alternative list is used; any later lists are ignored.
                     List<String> words = results.get(0);
                     // A null first list returns here, so clearResults below does not run.
                     if (words == null) {
                       return;
                     }
                     int state = VoiceInputViewContainer.getState(container);
                     // Only the first word becomes composing text, while the whole list goes into
                     // the RecognitionResult. State 4 or an empty list skips both but still
                     // reaches clearResults.
                     if (state != 4 && !words.isEmpty()) {
                       VoiceInputViewContainer.updateComposingText(container, words.get(0), VoiceInputViewContainer.getInputTarget(container),
                               VoiceInputViewContainer.getPendingCharQueue(container));
                       VoiceInputViewContainer.finishResult(container);
                       // The sampleRateToFrequencyCode value goes into the result's last
                       // constructor argument.
                       int frequencyCode = container.sampleRateToFrequencyCode(VoiceInputViewContainer.getOutputSampleRate(container));
                       RecognitionResult result = new RecognitionResult(words, VoiceInputViewContainer.getPcmFilePath(container),
                               VoiceInputViewContainer.getMode(container), VoiceInputViewContainer.isOffline(container),
                               VoiceInputViewContainer.getDuration(container), frequencyCode);
                       container.showResult(result);
                     }
                   }

                   // Reached both after an error is shown and after a result is shown.
                   container.clearResults();
                 } // end onResult

                 @Override
                 public void onError(int errorCode) {
                   // This is the same teardown as onResult, done before the error is shown.
                   if(VoiceInputViewContainer.getTimer(this.container) != null) {
                     VoiceInputViewContainer.getTimer(this.container).cancel();
                   }

                   EnabledSwitch.of(VoiceInputViewContainer.getErrorSwitchContext(this.container)).setEnabled(false);
                   VoiceInputViewContainer.setStopped(this.container, true);
                   try {
                     VoiceInputViewContainer.getWorkerThread(this.container).interrupt();
                     VoiceInputViewContainer.getWorkerThread(this.container).join();
                   } catch (Exception e) {
                   }

                   this.container.showErrorState(errorCode);
                   (VoiceStatsReporter.getInstance()).errorCode = errorCode;
                   // The closing audio write runs directly on this thread, after the error state
                   // is shown.
                   VoiceInputViewContainer.writeAudio(this.container, null, true);
                   this.container.clearResults();
                 }

                 @Override
                 public void onAudioData(short[] samples) {
                   // Each buffer is written once per channel, in order, on the calling thread. A null or
                   // empty buffer, or missing audio output, is skipped.
                   if((VoiceInputViewContainer.isRecordMode(this.container) || VoiceInputViewContainer.isOffline(this.container))
                           && VoiceInputViewContainer.getAudioOutput(this.container) != null && samples != null
                           && samples.length > 0) {
                     (new AudioChannelWriter(this, samples)).run();
                   }

                 }

                 @Override
                 public void onStop() {
                   // The switch is turned off before any branch, so every branch of onStop leaves
                   // it disabled.
                   EnabledSwitch.of(VoiceInputViewContainer.getStopSwitchContext(this.container)).setEnabled(false);
                   ++StatisticsData.getInstance(VoiceInputViewContainer.getStopStatsContext(this.container)).voiceStopCount;
                   // Outside state 4, recognition either finishes or restarts. In state 4 the
                   // audio output is closed without a closing write and set to null, so later
                   // non-null checks on it fail.
                   if(VoiceInputViewContainer.getState(this.container) != 4) {
                     // Without continuous listening, the closing write and the result run on a
                     // FinalizeRecognitionThread kept in the container. With it, recording
                     // restarts at once, and only the closing write runs on a StopAudioThread, and
                     // only if audio output exists.
                     if(!VoiceInputViewContainer.isContinueListening(this.container)) {
                       this.container.showProcessingState();
                       VoiceInputViewContainer.setFinalizeThread(this.container, new FinalizeRecognitionThread(this));
                       VoiceInputViewContainer.getFinalizeThread(this.container).start();
                     } else {
                       this.container.startRecording();
                       if((VoiceInputViewContainer.isRecordMode(this.container) || VoiceInputViewContainer.isOffline(this.container))
                               && VoiceInputViewContainer.getAudioOutput(this.container) != null) {
                         (new StopAudioThread(this)).start();
                       }
                     }
                   } else {
                     StreamUtil.closeStream(VoiceInputViewContainer.getAudioOutput(this.container));
                     VoiceInputViewContainer.setAudioOutput(this.container, (FileOutputStream) null);
                   }

                 }

                 @Override
                 public void onPartialResult(List<List<String>> results) {
                   // Partial results are used only outside state 4 and when the container holds a
                   // partial list. In mode 1 they also pass when the online restriction is off or
                   // when online partials are allowed.
                   if(VoiceInputViewContainer.getState(this.container) != 4 && VoiceInputViewContainer.getPartialResults(this.container) != null) {
                     if(results != null && results.size() >= 1 && (VoiceInputViewContainer.getMode(this.container) != 1
                             || !SettingManager.getInstance(VoiceInputViewContainer.getPartialSettingsContext(this.container)).isOnlinePartialRestricted()
                             || SettingManager.getInstance(VoiceInputViewContainer.getPartialCheckContext(this.container)).isOnlinePartialAllowed())) {
                       // The list is replaced, not appended to: each call clears it and refills it
                       // with copies of every inner list.
                       VoiceInputViewContainer.getPartialResults(this.container).clear();
                       int size = results.size();
                       StringBuilder builder = new StringBuilder();

                       // The composing text joins the first item of each inner list in order, so
                       // [[a, x], [b]] gives "ab". A null inner list returns before the text is
                       // updated, leaving the partial list only partly filled.
                       for(int i = 0; i < size; ++i) {
                         if(results.get(i) == null) {
                           return;
                         }

                         ArrayList items = new ArrayList();
                         int itemCount = ((List)results.get(i)).size();

                         for(int j = 0; j < itemCount; ++j) {
                           if(j == 0) {
                             builder.append((String)((List)results.get(i)).get(j));
                           }

                           items.add(((List)results.get(i)).get(j));
                         }

                         VoiceInputViewContainer.getPartialResults(this.container).add(items);
                       }

                       VoiceInputViewContainer.updateComposingText(this.container, builder.toString(),
                               VoiceInputViewContainer.getInputTarget(this.container),
                               VoiceInputViewContainer.getPendingCharQueue(this.container));
                     }

                   }
                 }

                 @Override
                 public void onEnd(int code) {
                   // This is the same teardown as onResult and onError.
                   if(VoiceInputViewContainer.getTimer(this.container) != null) {
                     VoiceInputViewContainer.getTimer(this.container).cancel();
                   }

                   EnabledSwitch.of(VoiceInputViewContainer.getEndSwitchContext(this.container)).setEnabled(false);
                   VoiceInputViewContainer.setStopped(this.container, true);
                   try {
                     VoiceInputViewContainer.getWorkerThread(this.container).interrupt();
                     VoiceInputViewContainer.getWorkerThread(this.container).join();
                   } catch (Exception e) {
                     ;
                   }

                   // Joins the first item of each non-empty partial list, so [[he, x], [], [llo]]
                   // gives "hello". A null entry returns at once, and then neither the post nor
                   // clearResults runs.
                   if(VoiceInputViewContainer.getPartialResults(this.container) != null) {
                     StringBuilder builder = new StringBuilder();

                     for(int i = 0; i < VoiceInputViewContainer.getPartialResults(this.container).size(); ++i) {
                       if(VoiceInputViewContainer.getPartialResults(this.container).get(i) == null) {
                         return;
                       }

                       if(!((List)VoiceInputViewContainer.getPartialResults(this.container).get(i)).isEmpty()) {
                         builder.append((String)((List)VoiceInputViewContainer.getPartialResults(this.container).get(i)).get(0));
                       }
                     }

                     // The text is posted only when it is non-empty and a UI handler exists. The
                     // builder itself is passed and becomes a string only when the runnable runs.
                     if(VoiceInputViewContainer.getUiHandler(this.container) != null && !TextUtils.isEmpty(builder)) {
                       VoiceInputViewContainer.getUiHandler(this.container).post(new ResultTextRunnable(this, builder));
                     }

                     // Results are cleared only when a partial list existed.
                     this.container.clearResults();
                   }

                 }
            }
