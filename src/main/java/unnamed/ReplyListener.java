package unnamed;

/** Takes the quick-reply query's answer (CloudQueryHelper). */
interface ReplyListener {
	void onReply(ParsedReply reply);
}
