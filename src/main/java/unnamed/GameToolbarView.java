/*
 * A custom-drawn toolbar of five cells placed left to right, each drawn as a shared selector
 * background with its own icon. A short tap on a cell becomes an action code sent to the item
 * listener; cell 0 also toggles the checked state that selects its icon. After a long press is
 * detected, moves drag the floating window through GameListHolder and the touch listener, and
 * lifting the finger shows GameListHolder. The height comes from a skin, through the Observer
 * callback, setHeight or setStyle, and layoutItems builds the cell bounds from it.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 游戏工具栏
 */
public class GameToolbarView extends BaseTouchView implements Observer {
    /**
     * Passed to the vibrator by LongPressHandler when a long press fires.
     */
    public static final long[] VIBRATE_PATTERN = {
            1, 50
    };

    private Drawable iconDrawables[];
    private Rect itemBounds[];
    private Paint paint;
    private Drawable selectorDrawable;
    private LongPressHandler longPressHandler;
    /** how long a press waits before it counts as a long press */
    int longPressDelay = android.view.ViewConfiguration.getLongPressTimeout();
    /**
     * Set only by LongPressHandler.run and cleared on ACTION_UP and ACTION_CANCEL.
     */
    boolean longPressed = false;  // 是否正处于长按状态
    /**
     * Raw screen coordinates of the previous drag point, so each drag step reports only the
     * movement since the last event.
     */
    private float downRawX;
    private float downRawY;
    private ViewChangeListener touchListener;
    private int observeId;  // 监听到传递的theme id

    private int viewHeight;
    /**
     * Last touch point that passed the slop filter, used for cell hit tests on move and up.
     */
    private float touchX;
    private float touchY;
    private float touchSlop = 0;
    /**
     * -1 means no cell is highlighted.
     */
    private int pressedIndex = -1;  // 当前等待抬手的hoverIndex    
    private boolean checked = false;  // 选中状态
    private MenuActionListener itemListener;

    public GameToolbarView(Context context) {
        super(context);   
        init(context);
    }

    private void init(Context context) {
        this.context = context;   
        paint = new Paint();
        paint.setAntiAlias(true);
        // 3 dp converted to pixels; at density 2 the slop is 6 px.
        touchSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        
        // All five rects stay empty until layoutItems runs, so indexAt returns -1 before the first
        // layout.
        itemBounds = new Rect[5];
        for (int i = 0, len = itemBounds.length; i < len; i++) {
            itemBounds[i] = new Rect();
        }
        
        // Indices match itemBounds. Only icon 0 changes state, following the checked flag.
        iconDrawables = new Drawable[5];
        iconDrawables[0] = this.context.getResources().getDrawable(R.drawable.explabel);
        iconDrawables[1] = this.context.getResources().getDrawable(R.drawable.constantphrasebutton);
        iconDrawables[2] = this.context.getResources().getDrawable(R.drawable.gameverticalmove);
        iconDrawables[3] = this.context.getResources().getDrawable(R.drawable.gamesound);
        iconDrawables[4] = this.context.getResources().getDrawable(R.drawable.backkeyboardbtn);
        selectorDrawable = this.context.getResources().getDrawable(R.drawable.settingsroundpressbkg);
        
        longPressHandler = new LongPressHandler(this);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        drawItems(canvas);
    }

    /**
     * 绘制按钮项
     */
    private void drawItems(Canvas canvas) {
        if (checked) {
            iconDrawables[0].setState(DrawableStates.STATE_SELECTED);
        } else {
            iconDrawables[0].setState(DrawableStates.STATE_NORMAL);
        }
        
        // A single selector drawable is reused for every cell, and its state and bounds are reset
        // before each draw.
        for (int i = 0, len = 5; i < len; i++) {
            if (pressedIndex == i) {
                selectorDrawable.setState(DrawableStates.STATE_SELECTED);
            } else {
                selectorDrawable.setState(DrawableStates.STATE_NORMAL);
            }

            selectorDrawable.setBounds(itemBounds[i]);
            selectorDrawable.draw(canvas);

            iconDrawables[i].draw(canvas);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        // Moving within the same cell, report it as touch event
        if ((event.getAction() == MotionEvent.ACTION_MOVE)
                && (Math.abs(x - touchX) < touchSlop)
                && (Math.abs(y - touchY) < touchSlop)) {
            return true; 
        }
        
        touchX = x;
        touchY = y;
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
    
                // May be -1 when the press lands outside every cell; the long press is posted
                // regardless.
                pressedIndex = indexAt((int)touchX, (int)touchY);
                longPressHandler.postLongPress();
                
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Before a long press fires, leaving all cells cancels the pending long press.
                // pressedIndex is not changed, so the highlight stays until up or cancel.
                if (!longPressed) {
                    int index = indexAt((int)touchX, (int)touchY);
                    
                    if (index == -1) {
                        longPressHandler.cancelLongPress();
                        longPressed = false;
                    } 
                    
                    invalidate();
                    return false;
                } else {
                    // Once in long-press mode, highlighting stops and each move reports its delta
                    // from the previous raw point.
                    pressedIndex = -1;
                    
                    float currentX = event.getRawX();
                    float currentY = event.getRawY();
                    this.onDrag(currentX - downRawX, currentY - downRawY);

                    downRawX = currentX;
                    downRawY = currentY;
    
                    invalidate();
                }
                
                break;
            case MotionEvent.ACTION_UP:
                pressedIndex = -1;
                longPressHandler.cancelLongPress();
                // The clicked cell is the one under the last accepted point, not the one pressed
                // on down. After a long press, no click is sent and the game list is shown
                // instead.
                if (!longPressed) {
                    if (itemListener != null) {
                        int action = indexAt((int)touchX, (int)touchY);
                        handleItemClick(action);
                    }
                } else {
                    // show游戏包名列表
                    GameListHolder.getInstance(context).show();
                }
                // Reset so the next gesture starts as a normal tap.
                longPressed = false;
                invalidate();
                
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                longPressHandler.cancelLongPress();
                longPressed = false;
                invalidate();
                
                break;
            default:
                break;
        }
        
        return true;
    }

    /**
     * 点击区域位置计算  Item
     * 
     * @return the index of touch region, or -1
     */
    private int indexAt(int x, int y) {
        // Bounds are half-open: left and top are inside, right and bottom outside. At density 2,
        // x=116 falls in cell 1, not cell 0.
        int result = -1;
        
        for (int i = 0, len = itemBounds.length; i < len; i++) {
            if ((itemBounds[i].left <= x) && (x < itemBounds[i].right)
                    && (itemBounds[i].top <= y) && (y < itemBounds[i].bottom)) {
                result = i;
                break;
            }
        }
        
        return result;
    }

    /**
     * Cell 0 sends action 1. Cells 2, 3 and 4 send their own index. Cell 1, the 4 dp gap, and -1
     * send nothing and only clear checked.
     */
    private void handleItemClick(int action) {
        switch (action) {
            case 0:     //游戏二级菜单
                // Only cell 0 toggles, so a second tap on it unchecks it while still sending
                // action 1.
                checked = !checked;
                itemListener.onMenuAction(1);
                break;   
            case 2:     //表情
                checked = false;
                itemListener.onMenuAction(2);
                break;
            case 3:     //主界面
                checked = false;
                itemListener.onMenuAction(3);
                break;
            case 4:     //短语
                checked = false;
                itemListener.onMenuAction(4);
                break;
            default:
                checked = false;
                break;
        }
    }

    /**
     * Offsets are truncated toward zero by the int cast. Because the base point resets on every
     * move, moves of 0.6 px each report 0 every time.
     */
    private void onDrag(float offsetX, float offsetY) {
        GameListHolder.getInstance(context).dragAt((int)offsetX, (int)offsetY);
        if (null != touchListener) {
            touchListener.onSizeChanged((int)offsetX, (int)offsetY);
        }
    }

    public void setChecked (boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onLayout(int left, int top, int right, int bottom) {
        // Content size uses the skin-set viewHeight; the layout arguments are ignored.
        setContentSize(viewWidth, viewHeight);
        layoutItems();
    }

    /**
     * Cell widths are 58, 4, 58, 80 and 58 dp, each cell spanning the full viewHeight. At density
     * 2 the cells are [0,116), [116,124), [124,240), [240,400) and [400,516).
     */
    protected void layoutItems() {
        if (null == itemBounds) {
            itemBounds = new Rect[5];
            for (int i = 0, len = itemBounds.length; i < len; i++) {
                itemBounds[i] = new Rect();
            }
        }
        
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int)(58 * density);
        int wh = (int)(1 * density);
        
        itemBounds[0].set(0, 0, w, viewHeight);  //58
        itemBounds[1].set(itemBounds[0].right, 0, (int)(itemBounds[0].right + 4 * density), viewHeight);//4
        itemBounds[2].set(itemBounds[1].right, 0, itemBounds[1].right + w, viewHeight);//58
        itemBounds[3].set(itemBounds[2].right, 0, (int)(itemBounds[2].right + 80 * density) ,viewHeight);//80
        itemBounds[4].set(itemBounds[3].right, 0, itemBounds[3].right + w, viewHeight);//58
        
        for (int i = 0, len = 5; i < len; i++) {
            // Each icon is centered at its intrinsic size. An icon wider than its cell extends
            // past both edges.
            int left = itemBounds[i].left + (itemBounds[i].width() - iconDrawables[i].getIntrinsicWidth()) / 2;
            int right = left + iconDrawables[i].getIntrinsicWidth();
            int top = itemBounds[i].top + (itemBounds[i].height() - iconDrawables[i].getIntrinsicHeight()) / 2;
            int bottom = top + iconDrawables[i].getIntrinsicHeight();
            
            iconDrawables[i].setBounds(left, top, right, bottom);
        }
        
        // 游戏音效位置修复
        Rect bound = iconDrawables[3].copyBounds();
        bound.top += wh; 
        bound.bottom += wh;
        bound.left += 2 * wh;
        bound.right += 2 * wh;
        iconDrawables[3].setBounds(bound);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only SkinManager notifications are handled; they set the height of the skin entry at
        // observeId.
        if (observable instanceof SkinManager) {
            setHeight(((SkinManager)observable).getSkinEntry(observeId).getHeight());
        } 
    }

    /**
     * Neither invalidates nor requests layout; the new height applies at the next layout pass.
     */
    public void setHeight(int height) {
        viewHeight = height;
    }

    public void setStyle(SkinEntry skinEntry) {
        if (null != skinEntry) {
            viewHeight = skinEntry.getHeight(); 
            invalidate();
        }
    }

    /**
     * The drawable arrays are nulled, so drawing or laying out the view after release will throw.
     */
    @Override
    public void release() {
        if (iconDrawables != null) {
            for (int i = 0; i < iconDrawables.length; i++) {
                if (iconDrawables[i] != null) {
                    iconDrawables[i].setCallback(null);
                }
                iconDrawables[i] = null;
            }
            iconDrawables = null;
        }

        if (selectorDrawable != null) {
            selectorDrawable.setCallback(null);
            selectorDrawable = null;
        }
        
        touchListener = null;
        itemListener = null;
    }
    
    public void setTouchListener(ViewChangeListener l) {
        touchListener = l;
    }
    
    public void setItemListener(MenuActionListener l) {
        itemListener = l;
    }
}
