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
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        switch (motionEvent.getAction())
        {
            case 0:
                StatisticsData.getInstance(owner.context).fs++;
                if (owner.host.ime != null)
                	owner.host.ime.onKeyActionFeedback(0);
                // Message 101 is posted 400 ms after the press. Up or cancel removes it, so it
                // never fires after release.
                owner.uiHandler.sendEmptyMessageDelayed(101, 400L);
                break;
            case 1:
            case 3:
                owner.uiHandler.removeMessages(101);
                break;
        }
        return false;
    }
}
