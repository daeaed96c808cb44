/*
 * On press, increments the fs field of StatisticsData, gives key feedback and posts message 101 to
 * the UI handler 400 ms later. Release or cancel removes any pending 101, so only a press held
 * that long delivers it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class RepeatTouchListener implements View.OnTouchListener
{
	final EmojiPanel owner;
	
	RepeatTouchListener(EmojiPanel own) { owner = own; }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                StatisticsData.getInstance(owner.context).fs++;
                if (owner.host.ime != null)
                	owner.host.ime.onKeyActionFeedback(0);
                owner.uiHandler.sendEmptyMessageDelayed(101, 400L);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.uiHandler.removeMessages(101);
                break;
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
