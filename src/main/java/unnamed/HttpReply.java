package unnamed;

/** A cloud query's answer as it came: when the query was sent, the text it asked about, the bytes. */
class HttpReply {
	long time;
	String body;
	byte[] data;
}
