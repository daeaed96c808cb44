/*
 * Places card result panels inside the keyboard area. getView inflates the root layout once and
 * records the screen width and theme insets, and updateKeyboardHeight turns the keyboard height
 * into a scale factor. showPanel then adds a staggered GridPanel or a one-column ListPanel,
 * depending on the matching category's cardsLayout. The grid panel's refresh callback calls
 * layoutPanel, which swaps in a CardListView sized the same way. getView has to run before
 * updateKeyboardHeight, and the panel methods add nothing until it has; release drops the panels
 * and views so that the next getView rebuilds them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.flx.FanLingxiKeyboard;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

public class FanLingxiPanelManager implements CardContext.SubClassRequester {

    /**
     * Container that the panels are added to; it is assigned only in getView and nulled by
     * release, and updateKeyboardHeight uses it without a null check.
     */
    private FanLingxiKeyboard keyboardView;
    private ListPanel listPanel;
    private GridPanel gridPanel;
    private CardListView mixedPanel;
    private View rootView;
    private Context context;
    private LayoutInflater inflater;

    private View bottomBar;
    /**
     * A single share popup that both the list and grid panels receive through bind; it is created
     * on the first getView.
     */
    private WeChatSharePopup sharePopup;
    private int contentWidth;
    /**
     * Side and bottom insets come from ThemeLayoutManager when the location is cached and are zero
     * otherwise; they are read only when rootView is built.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int keyboardHeight;
    private boolean visible;

    /**
     * Ratio of the keyboard height without its bottom inset to 233 dp, used to size every panel;
     * release resets it to 1.
     */
    private float scale = 1.0f;
    private RequestInfo shareData;
    private float density;
    private int screenWidth;

    public FanLingxiPanelManager(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        density = this.context.getResources().getDisplayMetrics().density;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setShareData(RequestInfo shareData) {
        this.shareData = shareData;
    }

    public void updateKeyboardHeight(int keyboardHeight, boolean isFullScreen) {
        // The scale uses the height without the bottom inset. For example, with density 2, height
        // 500 and paddingBottom 34, the scale is 466 / round(466) = 1.0, and 500 is stored back as
        // keyboardHeight.
        keyboardHeight -= paddingBottom;
        this.scale = (float)keyboardHeight / Math.round(233 * density);
        this.keyboardHeight = keyboardHeight + paddingBottom;
        // The view gets both the full height and the inset-free height, and the bottom inset is
        // reapplied as padding.
        keyboardView.setKeyboardHeight(this.keyboardHeight, keyboardHeight);
        keyboardView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
    }

    public void showPanel(CacheData data, String defaultLayout) {
        // A missing or empty candidate array leaves whatever panel is already shown.
        if (data == null || data.candidates == null || data.candidates.length <= 0) {
            return;
        }

        if (keyboardView != null) {
            keyboardView.removeAllViews();
        }
        int padding = Math.round(6 * density);
        // This is the width the panel needs at the current scale: 304 dp scaled, plus 6 dp of
        // padding on each side.
        int listWidth = Math.round(scale * density * 304) + padding * 2;
        int remainWidth = screenWidth - paddingLeft - paddingRight;
        float panelScale = scale;
        int sumHeight = 0;
        String layoutType = null;
        // shrink the panel when it does not fit the available width and center it vertically
        if (listWidth > remainWidth) {
            // For example, with density 2, scale 1, a 600 px screen and no insets, listWidth is
            // 608 + 24 = 632, which is more than 600. That gives panelScale = 576 / 608 ≈ 0.947,
            // listHeight 415 and loadMoreHeight 28, so a keyboardHeight of 500 leaves 57 and the
            // top offset is 28.
            panelScale = (remainWidth - padding * 2) / (304 * density);
            int listHeight = Math.round(density * panelScale * 219);
            int loadMoreHeight = Math.round(density * panelScale * 15);
            int remainHeight = keyboardHeight - paddingBottom - listHeight - loadMoreHeight;
            sumHeight = remainHeight / 2;
        }

        // cardsLayout is taken from the first candidate entry whose requestClass equals
        // data.categoryId; a null list or null categoryId falls through to the list panel.
        ArrayList<CardCategoryItem> listData = SogouIME.instance.getCandidateList();
        if (listData != null && data.categoryId != null) {
            for (CardCategoryItem entity : listData) {
                if (entity.requestClass.equals(data.categoryId)) {
                    layoutType = entity.cardsLayout;
                    break;
                }
            }
            // Only "StaggeredGridLayout" gets the grid panel. That panel is reused across calls,
            // gets top and bottom padding scaled from 11 and 14 dp, and ignores the vertical
            // centring offset.
            if (layoutType != null && layoutType.equals("StaggeredGridLayout")) {
                if (gridPanel == null) {
                    gridPanel = new GridPanel(context);
                }
                gridPanel.bind(sharePopup, rootView);
                gridPanel.setInputId(SogouIME.instance.getCurrentInputId());
                gridPanel.setSource("input");
                gridPanel.setScale(panelScale);
                gridPanel.setShareData(shareData);
                gridPanel.setCacheData(data);
                gridPanel.setRefreshCallback(new LayoutRefreshCallback(this));
                gridPanel.subClassRequester = this;

                int offsetX = Math.round(density * panelScale * 11);
                int offsetY = Math.round(density * panelScale * 14);
                View view = gridPanel.getView();
                view.setPadding(0, offsetX, 0, offsetY);
                if (keyboardView != null) {
                    keyboardView.removeAllViews();
                    keyboardView.addView(view);
                }
                // The grid branch returns even when keyboardView is null, so no list panel is
                // built in that case.
                return;
            }
        }

        // Any other layout, or no match at all, uses a one-column ListPanel as wide as the space
        // between the side insets and pushed down by the centring offset.
        if (keyboardView != null) {
            if (listPanel == null) {
                listPanel = new ListPanel(context);
            }
            listPanel.setWidth(screenWidth - paddingLeft - paddingRight);
            listPanel.bind(sharePopup, rootView);
            listPanel.setInputId(SogouIME.instance.getCurrentInputId());
            listPanel.setSource("input");
            listPanel.setColumns(1);
            listPanel.setScale(panelScale);
            listPanel.setShareData(shareData);
            listPanel.setCacheData(data);
            listPanel.subClassRequester = this;
            View view = listPanel.getView();
            view.setPadding(0, sumHeight, 0, 0);

            keyboardView.addView(view);
        }
    }

    /**
     * Replaces the keyboard view's content with the reused CardListView, using the same width fit
     * and centring offset as showPanel, and passes type as its state flags. The count is
     * shareData.count, or -1 when no share data is set. Nothing happens before getView or after
     * release.
     */
    void layoutPanel(int type) {
        if (keyboardView != null) {
            keyboardView.removeAllViews();
            int padding = Math.round(6 * density);
            int listWidth = Math.round(scale * density * 304) + padding * 2;
            int remainWidth = screenWidth - paddingLeft - paddingRight;
            float panelScale = scale;
            int sumHeight = 0;
            if (listWidth > remainWidth) {
                panelScale = (remainWidth - padding * 2) / (304 * density);
                int listHeight = Math.round(density * panelScale * 219);
                int loadMoreHeight = Math.round(density * panelScale * 15);
                int remainHeight = keyboardHeight - paddingBottom - listHeight - loadMoreHeight;
                sumHeight = remainHeight / 2;
            }
            if (mixedPanel == null) {
                mixedPanel = new CardListView(context);
            }
            mixedPanel.setWidth(screenWidth - paddingLeft - paddingRight);
            mixedPanel.setStateFlags(type);
            mixedPanel.setScale(panelScale);
            mixedPanel.setCount(shareData != null ? shareData.count : -1);
            View view = mixedPanel.getRootView();
            view.setPadding(0, sumHeight, 0, 0);
            keyboardView.addView(view);
        }
    }

    /** a card's search (search_sub_class): the cards of that class, asked for as a card request for its text */
    public void requestSubClass(String requestClass) {
        SogouIME.instance.requestCards(requestClass);
    }

    /**
     * Builds the root layout only once; later calls return the cached view until release clears
     * it, so the screen width and insets are read at build time only.
     */
    public View getView() {

        if (sharePopup == null) {
            sharePopup = new WeChatSharePopup(context);
        }
        if (rootView == null) {
            // Insets are used only when SogouIME.instance exists and reports a cached location;
            // otherwise the panel spans the full screen width.
            if (SogouIME.instance != null && SogouIME.instance.isLocationCached()) {
                screenWidth = Environment.getCurrentScreenWidth(context);

                contentWidth = screenWidth - ThemeLayoutManager.leftPos - ThemeLayoutManager.rightPos;
                paddingLeft = ThemeLayoutManager.leftPos;
                paddingRight = ThemeLayoutManager.rightPos;
                paddingBottom = ThemeLayoutManager.centerWidth;
            } else {
                screenWidth = Environment.getCurrentScreenWidth(context);
                contentWidth = screenWidth;
                paddingLeft = 0;
                paddingRight = 0;
                paddingBottom = 0;
            }

            if (rootView != null) {
                rootView = null;
            }

            rootView = inflater.inflate(R.layout.at_layout, null);

            keyboardView = (FanLingxiKeyboard)rootView.findViewById(R.id.at_layout_keyboard_view);
            keyboardView.setWidth(screenWidth);
            keyboardView.setPadding(paddingLeft, 0, paddingRight, 0);

            bottomBar = rootView.findViewById(R.id.at_layout_bottom_bar_container);
            // The bottom bar's margins are set to the side insets so that it lines up with the
            // keyboard content.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomBar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = paddingLeft;
                layoutParams.rightMargin = paddingRight;
                bottomBar.setLayoutParams(layoutParams);
            }
        }

        return rootView;
    }

    /**
     * Recycles the drawables of the keyboard and root views, releases the share popup, deactivates
     * the list and grid panels and releases the mixed panel; the next getView then inflates fresh
     * views and creates a new popup.
     */
    public void release() {

        if (keyboardView != null) {
            Environment.unbindDrawablesAndRecyle(keyboardView);
            keyboardView = null;
        }
        if (rootView != null) {
            Environment.unbindDrawablesAndRecyle(rootView);
            rootView = null;
        }
        if (sharePopup != null) {
            sharePopup.release();
            sharePopup = null;
        }
        if (listPanel != null) {
            listPanel.setActive(false);
            listPanel = null;
        }
        if (gridPanel != null) {
            gridPanel.setActive(false);
            gridPanel = null;
        }
        if (mixedPanel != null) {
            mixedPanel.release();
            mixedPanel = null;
        }
        // The scale goes back to 1 so that the next layout starts from the default until
        // updateKeyboardHeight runs again.
        scale = 1.0f;
    }

}
