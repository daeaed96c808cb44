/*
 * Keeps an off-screen frame in a BufferHolder. Circles, fills and bitmaps are drawn into it, then
 * copied onto a screen Canvas, optionally faded first to act as a shadow. Each draw call checks
 * that the holder exists and is not recycled, and swallows exceptions, so calls after release() do
 * nothing. resize() drops the old holder and allocates a new one at the new size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

// 能够存放绘制内容的帧缓存
public class DrawBuffer implements DrawTarget {
	private BufferHolder buffer;
	int width;//画布的宽 
	int height;//画布的高 
	Bitmap.Config config;
	//默认阴影是35透明度的灰色
	private String shadowColor="#35000000";
	private int bufferSize = 64;
	public DrawBuffer(int width, int height, Bitmap.Config config) {
		this.width = width;
		this.height = height;
		this.config = config;
		bufferSize=this.width;
		createBuffer();
	}
	//重新定义画布大小
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		 bufferSize=this.width;
		// BufferHolder reads width, height and config from this object, so the fields are updated
		// before the new holder is built.
		release();
		createBuffer();
	}
	private void createBuffer(){
		buffer = new BufferHolder(this);		
	}

	//在内存中画一个圆
	public void drawCircle(float x, float y, float radius,Paint paint) {				
		//当buffer不为空  并且 buffer并没有被回收
		try {
			if (buffer != null && !buffer.recycled) {
				//获取画布
				Canvas offScreen = getCanvas(buffer);
				offScreen.drawCircle(x, y, radius, paint);
				buffer.dirty = true;
			}
		} catch (Exception e) {					
		}
	}
	//填充颜色 根据模式
	public void drawColor(int color, android.graphics.PorterDuff.Mode mode) {
		try {
			if (buffer != null && !buffer.recycled) {				
				Canvas offScreen = getCanvas(buffer);				
				offScreen.drawColor(color, mode);
				buffer.dirty = true;
			}
		} catch (Exception e) {		
		}
	}

	public void drawBitmap(Bitmap bitamp,Rect src,RectF dst,Paint paint) {
		try {
			if (buffer != null && !buffer.recycled) {				
				Canvas offScreen = getCanvas(buffer);
				offScreen.drawBitmap(bitamp, src, dst, paint);
				//脏数据哟
				buffer.dirty = true;
			}
		} catch (Exception e) {					
		}
	}

	//在屏幕上绘制buffer中里面存的bitmap。  采用画布drawBitmap方法
	public void drawToCanvas(Canvas canvas, float x, float y, Paint paint,boolean isChanged) {		
		try {
			if (buffer != null && !buffer.recycled) {
				canvas.drawBitmap(buffer.getBitmap(), 0,0, paint);
			}
		} catch (Exception e) {		
		}
	}

	//先用DST_OUT模式在buffer上叠加阴影色，再把buffer中的bitmap绘制到画布
	public void drawWithShadow(final Canvas canvas,final float x,final float y,
			final Paint paint,final boolean isChanged,final boolean isHide) {
		try {		
			//判断渲染状态--选择阴影深浅
			if (isHide == true) {
				// 使用较深的阴影
				shadowColor="#70000000";
			}else{
				//使用默认阴影色
				shadowColor="#35000000";
			}
			
			// DST_OUT lowers the buffer's alpha by the shadow colour's alpha. The fade is drawn
			// into the buffer itself, so repeated calls darken it further.
			if (buffer != null && !buffer.recycled && buffer.getCanvas()!=null) {
				buffer.getCanvas().drawColor(
						Color.parseColor(shadowColor),
						PorterDuff.Mode.DST_OUT);
				//画到画布上
				canvas.drawBitmap(buffer.getBitmap(), 0,0, paint);
			}
		} catch (Exception e) {			
		}
	}

	public void release() {
		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}
	}
	//获取画布
	private Canvas getCanvas(BufferHolder buffer){
		return buffer.getCanvas();
	}
	
	/**
	 * Scales to the screen width and keeps the aspect ratio, e.g. 540x300 on a 1080-wide screen
	 * gives a scale of 2 and 1080x600. A zero-width buffer returns its own bitmap.
	 */
	public Bitmap getScaledBitmap(){
		if(buffer.getBitmap().getWidth()==0){
			return buffer.getBitmap();
		}		
		
		// Screen width divided by bitmap width, e.g. 1080/540 = 2; both dimensions are multiplied
		// by it and truncated to int.
		float scale=(float)ScreenInfo.screenWidth*1f/(float)buffer.getBitmap().getWidth()*1f;
		Bitmap scaled=Bitmap.createScaledBitmap(buffer.getBitmap(), (int)((float)buffer.getBitmap().getWidth()*scale), (int)((float)buffer.getBitmap().getHeight()*scale), true);
		// createScaledBitmap can return the source itself when the size is unchanged. Copying then
		// gives the caller a separate mutable ARGB_8888 bitmap.
		if(scaled==buffer.getBitmap()){
			scaled=buffer.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		}
		return scaled;
	}
}
