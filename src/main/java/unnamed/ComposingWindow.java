/*
 * Popup window that shows the composing editor above an anchor view. The constructor inflates the
 * layout, picks background, border and icon colors from the theme and the global isBusy flag, and
 * finds the ComposingView. show, updateState and onDismiss post a WindowRunner, which updates the
 * view and then measures, sizes and places the window. dismissWindow cancels pending runs, resets
 * the shared measured height and releases shared state.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.ComposingView;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Composing editor PopupWindow.
 */
public class ComposingWindow extends SafePopupWindow implements View.OnTouchListener, DismissCallback {

  /**
   * Created on the constructing thread, so runner executes on that thread's looper.
   */
  private Handler handler = new Handler();
  
  ComposingText composingState;
  ComposingView editorView;
  View parentView;
  View windowAnchor; // Anchor view used when SogouIME.isBusy is set.
  
  private RelativeLayout rootLayout;
  RelativeLayout contentLayout;
  /**
   * There is a single runner instance, so removeCallbacks(runner) cancels every pending post of
   * it.
   */
  private WindowRunner runner = new WindowRunner(this);
  
  /**
   * Measured Height, Default 0, Refer to method getMeasuredHeight().
   */
  static int measuredHeight = 0;
  /**
   * screenOffset, flipped and attachedBelow are read by WindowRunner to choose the vertical
   * position.
   */
  int screenOffset = 0;
  boolean flipped = false;
  boolean attachedBelow = false;

  /**
   * Also used to tint the icon and to color the pressed-icon highlight; the theme can replace it,
   * and busy mode forces opaque white.
   */
  private int backgroundColor = 0xFF717171;// default grey
  private Bitmap iconBitmap;

  /**
   * Initialize
   * @param context
   * @param anchor will be used as an anchor show the popupWindow above it.
   * @param inputState the composing state shown in the window
   */
  @SuppressWarnings("deprecation")
  public ComposingWindow(Context context, View anchor, ComposingText inputState) {
    super(context);

    this.parentView = anchor;
    this.composingState = inputState;

    setClippingEnabled(false);
    // While busy the window gets a drawable background; otherwise it gets a fully transparent
    // color.
    if (SogouIME.isBusy) {
      setBackgroundDrawable(
          context.getResources().getDrawable(R.drawable.handwriting_candview_drawable));
    } else {
      setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }
    setInputMethodMode(INPUT_METHOD_NOT_NEEDED);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    rootLayout = (RelativeLayout) inflater.inflate(R.layout.composing_editor_popupwindow, null);
    setContentView(rootLayout);

    contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.contentframe);
    //Content In the Popup Window, contentFrame
    if( SettingManager.getInstance(context).getThemeColorMode().equals("black")) {
      contentLayout.setBackgroundColor(Color.BLACK);
    }

    //BorderColor
    int colorThin = ComposingWindowState.getBackgroundColor();
    int borderColor = 0xFFBBBBBB;
    if(!ThemeManager.getInstance().isDefaultTheme()) {
      if (SogouIME.wallpaperTheme) {
        // Yields 0xFFFFFFFF, opaque white, for wallpaper themes.
        borderColor = Integer.parseInt("FFFFFF", 16) | 0xFF000000;
        backgroundColor = borderColor;
      } else {
        // Other non-default themes take both the border and background colors from one skin
        // entry's style color.
        SkinEntry entry = SkinManager.getInstance(context).getSkinEntry(26);
        borderColor = entry.getStyle().color;
        backgroundColor = entry.getStyle().color;
      }
    }
    
    borderColor = SkinDrawableFilter.filterColor(borderColor);
    // In busy mode the background is opaque white whatever the theme.
    backgroundColor = SogouIME.isBusy ? 0xFFFFFFFF
        : SkinDrawableFilter.filterColor(backgroundColor);

    final Resources resources = context.getResources();
    float density = resources.getDisplayMetrics().density;
    // Half the display density, floored at 1 pixel: density 1.5 gives 0, which is raised to 1;
    // density 3 gives 1.
    int cornerRadius = (int) (density / 2);
    if (cornerRadius <= 0) {
      cornerRadius = 1;
    }

    // Border and inner drawable
    if (!SogouIME.isBusy) {
      PaintDrawable borderPD = new PaintDrawable(borderColor);
      borderPD.setCornerRadius(cornerRadius);
      PaintDrawable candBg = new PaintDrawable(colorThin);
      candBg.setCornerRadius(cornerRadius);

      LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
          borderPD, candBg
      });
      // The inner layer is inset from the top by cornerRadius, so the border color shows as a
      // strip of that height above the fill.
      layerDrawable.setLayerInset(1, 0, cornerRadius, 0, 0);

      rootLayout.setBackgroundDrawable(layerDrawable);
    }

    // Default Icon.
    int defaultIconWidth = resources.getDimensionPixelSize(R.dimen.def_icon_width);
    int defaultIconHeight = resources.getDimensionPixelSize(R.dimen.def_icon_height);

    ImageView editorIcon = (ImageView) rootLayout.findViewById(R.id.editor_compose_icon);
    if( SettingManager.getInstance(context).getThemeColorMode().equals("black")) {
      editorIcon.setBackgroundColor(Color.BLACK);
    }
    // Busy mode loads the disabled button image, otherwise the title image; both are scaled to the
    // default icon size.
    Bitmap bitmap = SogouIME.isBusy ? BitmapUtils.loadScaledBitmap(resources,
        R.drawable.composing_compose_button_background_disable, defaultIconWidth, defaultIconHeight)
        : BitmapUtils.loadScaledBitmap(resources, R.drawable.compose_title, defaultIconWidth, defaultIconHeight);
    if (ThemeManager.getInstance().isDefaultTheme()) {
      iconBitmap = bitmap;
    } else {
      // Non-default themes tint the icon with backgroundColor.
      iconBitmap = BitmapUtils.tintBitmap(context, bitmap,
               backgroundColor);      
    }
    
    editorIcon.setImageBitmap( iconBitmap );
    editorIcon.setOnTouchListener(this);

    editorView = (ComposingView) rootLayout.findViewById(R.id.composing_editor_main);
  }

  public void show() {
    // The start time is recorded only once; a value at or below zero counts as unset.
    if (ComposingTimeRecorder.getInstance().getStartTime() <= 0) {
      ComposingTimeRecorder.getInstance().setStartTime(System.currentTimeMillis());
    }

    handler.post(runner);
  }

  public void updateState(ComposingText state) {
    this.composingState = state;

    // Force update
    handler.removeCallbacks(runner);
    handler.post(runner);
  }

  public void dismissWindow() {
    editorView.reset();

    // Cancelled before dismiss so a queued run cannot show the window again after it closes.
    handler.removeCallbacks(runner);
    // Reset the measured height used for positioning the popup window.
    measuredHeight = 0;
    dismiss();
    iconBitmap = null;
    ComposingWindowState.getInstance().release();
  }

  /**
   * Height of the window as last measured; zero while the window is dismissed.
   */
  static int getMeasuredHeight() {
    return measuredHeight;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Only the compose icon is handled. It returns true to consume the whole gesture so ACTION_UP
    // arrives here, and false for other views.
    if (view.getId() == R.id.editor_compose_icon) {
      switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (SogouIME.isBusy) {
          view.setBackgroundColor(0x1A000000);
        } else {
          // Keeps the background RGB and replaces its alpha with 0x4C, so 0xFF717171 becomes
          // 0x4C717171.
          view.setBackgroundColor((backgroundColor & 0x00FFFFFF) | 0x4C000000);
        }
        break;
      case MotionEvent.ACTION_UP:
        view.setBackgroundColor(0x00000000);
        // The release is counted under one of two statistics, depending on whether any edits were
        // made, and then handwriting is ended.
        if (ComposingWindowState.getInstance().getEditCount() > 0) {
          StatisticsData.getInstance(view.getContext()).composeIconClickCount++;
        } else {
          StatisticsData.getInstance(view.getContext()).composeIconClickEmptyCount++;
        }
        
        SogouIME.getSogouIME().endHandwriting();
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      // Cancel and any other action clear the highlight without counting.
      default:
        view.setBackgroundColor(0x00000000);
        break;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onDismiss() {
    // If the popup still reports showing when the dismiss callback fires, a fresh run is queued to
    // show or reposition it.
    if (isShowing()) {
      // Force update
      handler.removeCallbacks(runner);
      handler.post(runner);
    }
  }
}
