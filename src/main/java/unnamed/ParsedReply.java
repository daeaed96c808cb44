package unnamed;

/** The quick-reply query's answer: the replies offered and the answer's id. */
class ParsedReply {
	String[] words;
	byte id;
}
