/*
 * Applies the prediction view's pending text correction when a candidate is selected; the other
 * callbacks return false without acting. It finds the correction's source text in the editor's
 * extracted text and replaces it with the corrected text in one batch edit. The cursor keeps its
 * place relative to the surrounding text, and the correction is then cleared.
 */
package unnamed;

import android.text.SpannableString;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class TextReplaceHandler implements CandidateBuilder {

	private final SogouIME ime;

	private TextReplaceHandler(SogouIME ime) {
		this.ime = ime;
	}

	public TextReplaceHandler(SogouIME ime, AccessTag access) {
		this(ime);
	}

	@Override
	public boolean onCandidatePressed(int keyCode, CharSequence text) {
		return false;
	}

	@Override
	public boolean onCandidateKeySelected(int keyCode, CharSequence text) {
		return false;
	}

	@Override
	public boolean onCandidateAction(int editViewHeight, CharSequence currentComposition, int start, int end, int total, String signal) {
		return false;
	}

	@Override
	public boolean onCandidateSelected(int keyCode, CharSequence text, int start, int end, String signal) {
		boolean consumed = false;
		if (SogouIME.predictionView(ime) != null && SogouIME.predictionView(ime).getCorrectionState() != null) {
			TextCorrection correctData = SogouIME.predictionView(ime).getCorrectionState().getCorrection();
			if (correctData != null && correctData.isValid()) {
				if (correctData != null && correctData.source.length() != 0 && correctData.corrected.length() != 0) {
					InputConnection ic = SogouIME.instance.getWrappedInputConnection();
					if (ic != null) {
						ExtractedText result = ic.getExtractedText(new ExtractedTextRequest(), 0);
						if (result != null && result.text != null && result.text.toString().contains(correctData.source)) {
							// The first occurrence is used unless the recorded position still
							// holds the source text, in which case that position is used instead.
							int replaceFrom = result.text.toString().indexOf(correctData.source);
							if (correctData.position < result.text.toString().length() && correctData.position + correctData.length < result.text.toString().length()
								&& correctData.source.equals(result.text.toString().substring(correctData.position, correctData.position + correctData.length))) {
								replaceFrom = correctData.position;
							}
							int replaceTo = correctData.length + replaceFrom;
							// A cursor at or after the replaced span shifts by the length
							// difference: replacing 3 characters with 5 moves cursor 10 to 12.
							int cursor = result.selectionStart;
							if (cursor >= replaceTo) {
								cursor += correctData.corrected.length() - correctData.length;
							}
							ic.beginBatchEdit();

							// Inside one batch the span is selected, cleared with an empty commit,
							// replaced by the corrected text, and the cursor restored.
							ic.setSelection(replaceFrom, replaceTo);
							CharSequence charSequence = new SpannableString(correctData.corrected);
							ic.commitText("", 1);
							ic.commitText(correctData.corrected, 1);
							ic.setSelection(cursor, cursor);
							ic.endBatchEdit();

							SogouIME.predictionView(ime).getCorrectionState().clearCorrection();
						}
					}

					// Counted, committed and reported as consumed even if the input connection or
					// text match failed, as long as source and corrected are non-empty. An empty
					// source or corrected text only commits and returns false.
					InputStatistics.getInstance(ime).correctionCount += 1;
					ime.commitCorrection();
					consumed = true;
				} else {
					ime.commitCorrection();
				}
			}
		}
		return consumed;
	}
}
