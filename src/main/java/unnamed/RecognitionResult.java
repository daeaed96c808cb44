package unnamed;

import java.util.List;

/**
 * Plain data holder with public mutable fields. The constructor takes words before pcmFilePath,
 * and callers put the sampleRateToFrequencyCode value in frequencyCode.
 */
public class RecognitionResult {
                 public String pcmFilePath;
                 public List<String> words;
                 public int mode;
                 public boolean offline;
                 public int duration;
                 public int frequencyCode;

                 public RecognitionResult() {
                 }

                 public RecognitionResult(List<String> words, String pcmFilePath, int mode, boolean offline, int duration, int frequencyCode) {
                   this.words = words;
                   this.pcmFilePath = pcmFilePath;
                   this.mode = mode;
                   this.offline = offline;
                   this.duration = duration;
                   this.frequencyCode = frequencyCode;
                 }
            }
