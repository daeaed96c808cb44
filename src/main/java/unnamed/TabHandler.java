/*
 * Delivers tab changes posted by TabClickListener: message 101 with a non-null tab id calls
 * changeSymbolView, and other messages or null ids are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TabHandler extends Handler {
    final SymbolExpressionPanel owner;

    TabHandler(SymbolExpressionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 101:
                this.owner.log("MSG_REFRESH_EXPRESSION_GIDVIEW");
                String tag = (String)msg.obj;
                if(tag != null) {
                    this.owner.changeSymbolView(tag);
                }
            default:
        }
    }
}
