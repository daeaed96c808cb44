package unnamed;

import java.util.List;

/**
 * Plain data holder with public mutable fields. The constructor takes words before transcript, and
 * callers put the sampleRateToFrequencyCode value in offset.
 */
public class RecognitionResult {
                 public String transcript;
                 public List<String> words;
                 public int mode;
                 public boolean continuous;
                 public int duration;
                 public int offset;

                 public RecognitionResult() {
                 }

                 public RecognitionResult(List<String> words, String transcript, int mode, boolean continuous, int duration, int offset) {
                   this.words = words;
                   this.transcript = transcript;
                   this.mode = mode;
                   this.continuous = continuous;
                   this.duration = duration;
                   this.offset = offset;
                 }
            }
