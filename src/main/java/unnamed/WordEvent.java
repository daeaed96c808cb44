/*
 * Carries one parsed word's pinyin, index and text from ConfigXmlHandler to word listeners.
 */
package unnamed;

import java.util.EventObject;

public class WordEvent extends EventObject{
    final ConfigXmlHandler owner;

	public String pinyin ;
	public int index;
	public String text ;

	WordEvent(ConfigXmlHandler owner, Object source) {
		super(source);
		this.owner = owner;
	}
	
}
