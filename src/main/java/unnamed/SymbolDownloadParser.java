/*
 * JSON parser handed to the download helper. Its parse reads no tokens and returns true.
 */
package unnamed;

import org.json.JSONTokener;

public class SymbolDownloadParser extends JsonParser {

	final SymbolDownloadController controller;

	public SymbolDownloadParser(SymbolDownloadController controller) {
		this.controller = controller;
	}

	@Override
	public boolean parse(JSONTokener jsonTokener) {
		return true;
	}
}
