/*
 * A full-screen overlay view that drops egg images down the screen while an ObjectAnimator runs.
 * Callers supply image paths, call initDisplay and createItems to build the image list, then call
 * startAnimation. On each animator frame, thirty sprite positions held in parallel arrays are
 * advanced and the view is redrawn. Each image in eggItems is drawn at the sprite with the same
 * index. When the animator ends, drawing stops and a message is posted to the handler of
 * SogouIME.instance.
 */
package com.sohu.inputmethod.expression;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.EggBitmapPath;
import unnamed.IntPoint;
import unnamed.Sprite;

/**
 * Listens to its own animator: update callbacks move and redraw the sprites, and the start and end
 * callbacks reset the positions and switch drawing on or off.
 */
public class XiaomiEggAnimationView extends View implements Animator.AnimatorListener,ValueAnimator.AnimatorUpdateListener{
	private Context context;// 上下文
    private int screenWidth;
    private int screenHeight;  
    private Random random;  
    private Sprite[] sprites;    
    /**
     * Parallel per-slot arrays of length 30, where an x of 0 marks a slot that still needs to
     * spawn.
     */
    private int[] spriteXs;
    private int[] spriteYs;
    private int[] spriteSpeeds;  
    ObjectAnimator animator;

    /** 动画第一阶段 */
    private float phase1 = 0.0f;

    /** 动画第二阶段 */
    private float phase2 = 0.0f;

    /** 动画第三阶段 */
    private float phase3 = 0.0f;
	
	/** 画笔 */
	private Paint paint;
	/** 表情List */
	private List<String> eggImagePaths;
	/** 表情图片数量 */
	private int eggImageCount;
	/**
	 * One decoded image per slot, paired by index with sprites, and shorter than itemCount when a
	 * decode fails.
	 */
	private List<EggBitmapPath> eggItems = new ArrayList<EggBitmapPath>();
	private List<EggBitmapPath> spareItems = new ArrayList<EggBitmapPath>();
	private List<EggBitmapPath> recycledItems = new ArrayList<EggBitmapPath>();
	/**
	 * Spawned speeds fall between minSpeed and minSpeed+speedRange-1, which is 8 to 16 pixels per
	 * frame.
	 */
	private int speedRange = 9;
	private int minSpeed = 8;
	private boolean animationEnded = false;
	/** 动画总时长 */
	private int durationTime = 3000;

	private int startDelay = 400;
	/**
	 * One of these is picked at random as the second coordinate of each wave path's starting
	 * point.
	 */
	int[] xOffsets = new int[]{-100, -50, -25, 0};
	private int displayWidth = 0;
	private int displayHeight = 0;
	private int pointCount = 6;
	/**
	 * Scales the difference between neighbouring points into the Bezier control handles used in
	 * buildPath.
	 */
	private float tension = 0.4f;
	private int itemCount = 30;
	private PathMeasure pathMeasure = null;
	/**
	 * Both sizes are dp values converted to pixels for the current screen density.
	 */
	private float itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	private int wobbleRange = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
	public void clearPositions() {
	    clearArray(spriteXs);
	    clearArray(spriteYs);
	    clearArray(spriteSpeeds);
	  }
	private void clearArray(int[] arr)
	  {
	    if ((arr != null)&& (arr.length > 0))
	    {
	      for (int i = 0; i < arr.length; i++)
	      {
	        arr[i] = 0;
	      }
	    }
	  }
    /**
     * Spawns a slot whose x is 0 at a random y between -700 and -1, above the top edge, and moves
     * every other slot down by its speed. Since randomizeSpriteX never returns 0, each slot spawns
     * only once per clearPositions.
     */
    private void updatePositions() {  
		  for (int i = 0; i < 30; i++) {  
			  if (spriteXs[i]==0) {  
				  spriteYs[i] = random.nextInt(700)-700;  
				  randomizeSpriteX(i);  
				  spriteSpeeds[i] = random.nextInt(speedRange) + minSpeed;  //between minSpeed and minSpeed + speedRange - 1
			  } else {  
					spriteYs[i] += spriteSpeeds[i];  
			  }  
		  }  
	  }
	/**
	 * The first 15 slots use the left half and the rest use the right half. With a width of 1080
	 * this gives x from 50 to 539, or from 540 to 1029. The width must be over 100, or nextInt
	 * throws.
	 */
	private void randomizeSpriteX(int i) {
		if(i<15){
			spriteXs[i] = random.nextInt(screenWidth/2-50)+50;
		}else{
			spriteXs[i] = random.nextInt(screenWidth/2-50)+screenWidth/2;
		}
	}
  
    public void updateSprites() {  
      updatePositions();  
      
      for (int i = 0; i < 30; i++) {  
    	  // Creates each Sprite on first use and only moves it afterwards.
    	  if (sprites[i] == null) {
    		sprites[i] = new Sprite(this,spriteXs[i],spriteYs[i]);  
	      } else {
	    	sprites[i].setPosition(spriteXs[i], spriteYs[i]);  
	      } 
	      if(spriteYs[i]>=screenHeight){
	      }
      }
    } 
    /**
     * Reads the screen size once, so the spawn ranges follow the size at construction time.
     */
    public XiaomiEggAnimationView(Context context) {
        super(context);  
        this.context = context;  
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;  
        screenHeight = metrics.heightPixels;  
        random = new Random();  
        sprites = new Sprite[30];    
        spriteXs = new int[30];    
        spriteYs = new int[30];     
        spriteSpeeds = new int[30];    
    }
    
	/**
	 * 设置蛋表图片集合
	 * 
	 * @param imglist
	 */
	public void setEggImgList(List<String> imglist) {
		this.eggImagePaths = imglist;
		// Must be non-empty before createItems, because fillItems takes i % eggImageCount.
		eggImageCount = imglist.size();
	}

	/**
	 * 设置动画执行时长
	 * 
	 * @param durationTime
	 */
	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}
	/**
	 * Must run before createItems, since fillItems reads displayWidth and displayHeight.
	 */
	public void initDisplay(){
		WindowManager wm =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		displayWidth = wm.getDefaultDisplay().getWidth();
		// Uses 1.5 times the display height so wave paths reach below the screen. For example,
		// 1920 becomes 2880.
		displayHeight = (int) (wm.getDefaultDisplay().getHeight()*3/(float)2);
		paint = new Paint();
		paint.setAntiAlias(true);
		pathMeasure = new PathMeasure();		
	}
	public void createItems() {
		fillItems(this.itemCount, this.eggItems);
	}
	public void verifyItems(){
		verifyItemList(this.eggItems);
	}
	private void verifyItemList(List<EggBitmapPath> items){		
		if(items != null && !items.isEmpty()){
			Iterator<EggBitmapPath> iterator = items.iterator();
			EggBitmapPath egg = null;
			while(iterator.hasNext()){
				egg = iterator.next();
				if(egg!=null){
					if(egg.getBitmap()!=null){
					}
				}
			}
		}		
	}
	private void fillItems(int count, List<EggBitmapPath> _items){
		if(_items.size()>0){
			_items.clear();
		}
		// A height of 1080 gives max 945 and min 135. nextInt yields 0 to 944, and taking it
		// modulo 811 then adding 135 keeps startWidth between 135 and 945.
		int maxWidth = (int)(displayWidth*7/(float)8);
		int minWidth = (int)(displayWidth/(float)8);
		Random r = new Random();
		for(int i=0;i<count;i++){
			int startWidth = (r.nextInt(maxWidth)%(maxWidth-minWidth+1))+minWidth;
			Path path = new Path();
			List<IntPoint> positions = buildWavePoints(new IntPoint(this,startWidth, xOffsets[r.nextInt(4)]));
			buildPath(path,positions);
			EggBitmapPath item = new EggBitmapPath();
			item.setPath(path);
			// Cycles through the images. Every third item is enlarged 1.2 times through a scaling
			// matrix.
			int eggImgIndex = i%eggImageCount;
			Bitmap eggBitmap = BitmapFactory.decodeFile(eggImagePaths.get(eggImgIndex));
			// A failed decode is skipped, so later items no longer sit at index i.
			if(eggBitmap==null) continue;
			if(i%3==0){
				int w = eggBitmap.getWidth();
				int h = eggBitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale(1.2f, 1.2f);
				eggBitmap = Bitmap.createBitmap(eggBitmap, 0, 0, w, h, matrix, true);  
			}
			item.setBitmap(eggBitmap);
			_items.add(item);
		}
	}
	/**
	 * Gives each point a tangent of tension times the gap between its neighbours, using a
	 * one-sided gap at the two ends. Each segment is then a cubic curve from the previous point
	 * plus its tangent to the current point minus its tangent. Neighbours at x 100 and 120 give a
	 * speedX of 8.
	 */
	private void buildPath(Path path, List<IntPoint> position){
		if(position.size()>1){
			int iSize = position.size();
			IntPoint current,pre,next;
		    for (int i = 0; i < iSize; i++) {
		      current = position.get(i);
		      if (i == 0) {
		    	pre = position.get(i + 1);
		        current.speedX = ((pre.x - current.x) * this.tension);
		        current.speedY = ((pre.y - current.y) * this.tension);
		      } else if (i == position.size() - 1) {
		    	pre = position.get(i - 1);
		        current.speedX = ((current.x - pre.x) * this.tension);
		        current.speedY = ((current.y - pre.y) * this.tension);
		      } else {
		    	next = position.get(i + 1);
		    	pre = position.get(i - 1);
		        current.speedX = ((next.x - pre.x) * this.tension);
		        current.speedY = ((next.y - pre.y) * this.tension);
		      }
		      if(i==0){
		    	  path.moveTo(current.x, current.y);
		      }else{
		    	IntPoint tempPre = position.get(i - 1);
		    	path.cubicTo(tempPre.x + tempPre.speedX, tempPre.y+ tempPre.speedY, current.x - current.speedX, current.y - current.speedY, current.x, current.y);
		      }		      
		    }
		}
	}	
	/**
	 * Keeps the given start point and adds points spaced evenly down displayHeight. With 2880 and
	 * 6 points, the y values are 480, 960, and so on up to 2400. Each x moves up to wobbleRange
	 * left or right, depending on the parity of a random number.
	 */
	private List<IntPoint> buildWavePoints(IntPoint position){
		List<IntPoint> positions = new ArrayList<IntPoint>();
		int will = 0;
		Random r = new Random();
		for(int i=0;i<pointCount;i++){
			if(i == 0){
				positions.add(position);
			}else{
				IntPoint wavePoint = new IntPoint(this,0.0f,0.0f);
				will = r.nextInt(100);
				wavePoint.x = (will%2==0)?position.x+r.nextInt(wobbleRange):(position.x-r.nextInt(wobbleRange));
				wavePoint.y = (int) ((displayHeight/(float)pointCount)*i);
				positions.add(wavePoint);
			}
		}
		return positions;
	}
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);       
		// After the animator ends, the view stops drawing but keeps its items.
		if(!animationEnded){
			drawItems(canvas,this.eggItems);
		}
    }  
    private void drawItems(Canvas canvas,List<EggBitmapPath> _items){
		EggBitmapPath item = null;
		for(int i=0;i<_items.size();i++){
			item = _items.get(i);   
			// Skips slots whose Sprite has not been created yet.
			if(sprites[i]!=null){
				canvas.drawBitmap(item.getBitmap(),   
				  sprites[i].x,   
				  sprites[i].y,  
		          (Paint)null);  
			}
		}		
	}

	public void startAnimation() {
		// Listeners are removed before cancelling so that the old animator's end callback neither
		// marks the end nor sends the message.
		if ((animator != null) && animator.isRunning())
		{
			animator.removeAllListeners();
			animator.cancel();
		}
		// ObjectAnimator finds setPhase1 through this property name, so renaming that setter
		// breaks the animation.
		animator = ObjectAnimator.ofFloat(this, "phase1", new float[] { 0.0F,1.0F });
		animator.setDuration(durationTime);
		animator.addUpdateListener(this);
		animator.addListener(this);
		// The interpolator shapes only the phase1 values. Sprites move by a fixed number of pixels
		// per frame.
		animator.setInterpolator(new AccelerateInterpolator(1.0F));
		animator.start();
	}
	public void cancelAnimation() {
		endAnimator(animator);
	}
	/**
	 * end() jumps to the final value and fires onAnimationEnd, so cancelling also hides the
	 * drawing and sends the message.
	 */
	public void endAnimator(Animator animator)
	  {
	    if ((animator != null) && (animator.isRunning()))
	      animator.end();
	  }

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Runs once per frame, so the on-screen speed depends on the frame rate.
		updateSprites();
		invalidate();
	}

	public void setPhase1(float _phase) {
		this.phase1 = _phase;
	}

	public void setPhase2(float phase) {
		this.phase2 = phase;
	}

	public void setPhase3(float phase) {
		this.phase3 = phase;
	}

	/**
	 * override animator listener.
	 * 
	 * @param animation
	 */
	@Override
	public void onAnimationStart(Animator animation) {
		// Zeroes every slot so each sprite respawns above the screen on the first update.
		clearPositions();
		updateSprites();
		// The equality checks ignore callbacks from any animator that has since been replaced.
		if (animation != null&&(animation.equals(animator))) {
			this.animationEnded = false;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (animation != null) {
			if (animation.equals(animator))
				this.animationEnded = true;			
			if(animation.equals(animator)&& SogouIME.instance!=null){
				Handler handler = SogouIME.instance.getHandler();
				if (handler != null) {
					handler.sendEmptyMessage(177);
				}				
			}
		}
	}
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

}
