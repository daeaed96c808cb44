/*
 * Runs on the Looper of the thread that built the helper and routes each message by its what code.
 * The two send codes turn queued text into requests, success hands the reply back for parsing, and
 * failure is only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HelperHandler extends Handler {

	final CloudQueryHelper helper;
	
	HelperHandler(CloudQueryHelper h) {
		helper = h;
	}
	
	@Override
	public void handleMessage(Message msg) {
		helper.logDebug("mHelperHandler handleMessage id=" + msg.what);
		switch (msg.what) {
		case CloudQueryHelper.Msg_Send_Request_Succ:
			helper.logDebug("handleMessage Msg_Send_Request_Succ");
			helper.onReplyMessage(msg);
			break;

		case CloudQueryHelper.Msg_Send_Request_Fail:
			helper.logDebug("handleMessage Msg_Send_Request_Fail");
			break;

		case CloudQueryHelper.Msg_Send_Valid_Body:
			helper.logDebug("handleMessage Msg_Send_Valid_Body");
			
			// Passes msg.what as the request type, which later comes back as arg1 of the reply
			// message.
			helper.processSendRequest((String) msg.obj, msg.what);
			break;

			
		case CloudQueryHelper.Msg_Send_Reply_Body:
			helper.logDebug("handleMessage Msg_Send_Reply_Body");
			helper.processSendRequest((String) msg.obj, msg.what);
			break;

		default:
			break;
		}
	}

}
