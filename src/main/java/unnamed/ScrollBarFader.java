package unnamed;

import android.graphics.Interpolator;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

/**
 * Runnable posted on the owner's parent. When it runs at or after fadeAt, it starts a fade from
 * fully opaque to fully transparent lasting fadeDuration.
 */
public class ScrollBarFader implements Runnable {

    /**
     * An interpolator to fade the scroll bar smoothly.
     */
    public final Interpolator interpolator;
 
    /**
     * Key frame values of the fade: fully opaque and fully transparent.
     */
    private final float[] opaqueKeyFrame;
    private final float[] transparentKeyFrame;
 
    /**
     * The current state of the scroll bar.
     */
    public int state;
 
    public float[] fadeAlpha;
 
    /**
     * The time before which the fade does not start.
     */
    public long fadeAt;
 
    public boolean fading;
 
    /**
     * The size of the scroll bar.
     */
    public int scrollBarSize;
 
    /**
     * The delay before the scroll bar starts fading.
     */
    public int fadeDelay;
 
    /**
     * The duration of the fade.
     */
    public int fadeDuration;

    public final Paint paint;
    public Shader shader;
    final BaseTouchView owner;
    public RedrawHandler handler;
    public BaseTouchView host;
    
    public ScrollBarFader(BaseTouchView owner, ViewConfiguration configuration, BaseTouchView host) {
        // Prepares the drawing
        this.owner = owner;
        // One value per key frame and two key frames: opaque at the fade start, transparent at its
        // end.
        interpolator = new Interpolator(1, 2);
        opaqueKeyFrame = new float[] { 255.0f };
        transparentKeyFrame = new float[] { 0.0f };
        this.state = 0;

        // Gets the animation values
        this.scrollBarSize = configuration.getScaledScrollBarSize();
        this.fadeDelay = ViewConfiguration.getScrollDefaultDelay();
        this.fadeDuration = ViewConfiguration.getScrollBarFadeDuration();

        // Creates the paint
        this.paint = new Paint();
        // Vertical gradient over one unit, from opaque black at y=0 to clear at y=1. CLAMP keeps
        // the end colours beyond that range.
        this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, 
        		0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
        this.paint.setShader(this.shader);
        // DST_OUT erases already drawn pixels where the gradient is opaque, so this paint fades
        // existing content rather than painting over it.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        
        handler = new RedrawHandler();
        
        this.host = host;
    }

    /**
     * Posts only while the owner has attachInfo; a detached owner gets no fade scheduled.
     */
    public void scheduleFade(long delay) {
    	if (owner.attachInfo != null) {
    		owner.attachInfo.prepare();
    		owner.parent.postDelayed(this, delay);
    	}
    }

    /**
     * Always reports success.
     */
    public boolean cancelFade() {
    	owner.parent.removeCallbacks(this);
    	return true;
    }

    @Override
    public void run() {
    	 long now = AnimationUtils.currentAnimationTimeMillis();
         // A run before fadeAt changes nothing and does not post itself again.
         if (now >= this.fadeAt) {
         	int alpha = (int) now;
             final Interpolator interpolator = this.interpolator;
             interpolator.setKeyFrame(0, alpha, this.opaqueKeyFrame);
             interpolator.setKeyFrame(1, alpha + this.fadeDuration,
                                         this.transparentKeyFrame);
             // State 2 marks the fade as under way, and the host is then invalidated to draw it.
             this.state = 2;
             
             this.host.invalidate();
         }
    }
}
