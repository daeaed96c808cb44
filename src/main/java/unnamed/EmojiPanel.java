/*
 * Builds and drives an emoji keyboard panel: it inflates the panel layout, fills a tab strip with
 * one tab per emoji group, and shows the chosen group's entries in a grid, with a preview popup
 * above a touched cell. The recent list is loaded at once and placed first in packages, then a
 * background EmojiLoadTask thread is started; update XML files are parsed into loadedPackages and
 * can be merged into packages by group name. packages, recentPackages and loadedPackages are
 * shared with that thread under the static lock, and notifyUpdate posts to uiHandler under the
 * same lock. getKeyboardView must run before selectCategory, showCategory or buildTabs, because
 * they use the views it finds. recycle saves state back to the host IME, writes out recent entries
 * and drops the views, after which getKeyboardView rebuilds everything.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.expression.ExpressionKeyboardGridView;
import com.sohu.inputmethod.expression.ExpressionTabImageView;
import com.sohu.inputmethod.expression.ExpressionTabScrollView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.flx.BaseGifImageView;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds one panel's views and data. The static pixel sizes below are shared by every instance.
 */
public class EmojiPanel {

    /**
     * Version-code threshold that updateHeaderText compares against. It is a mutable static, so
     * one value is shared by all panels.
     */
    public static int qqMinVersion = 390;
    /**
     * Each size is its dp value times Environment.FRACTION_BASE_DENSITY, truncated to int once
     * when the class initializes. At a factor of 1.5, 15 becomes 22 and 12 becomes 18, and later
     * density changes do not update these values.
     */
    public static final int iconPaddingLeft = (int) (15.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int iconPaddingRight = (int) (15.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int iconPaddingTop = (int) (12.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int gapSmall = (int) (5.0F * Environment.FRACTION_BASE_DENSITY);

    public static final int columnWidth = (int) (40.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int itemHeight = (int) (40.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int headerHeight = (int) (50.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int gapMedium = (int) (8.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int dividerWidth = (int) (2.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int cellSize = (int) (40.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int deleteButtonWidth = (int) (30.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int gridRightMargin = (int) (50.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int deleteButtonHeight = (int) (34.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int dividerHeight = (int) (3.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabPaddingSmall = (int) (8.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabIconMargin = (int) (8.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabSmallPadding = (int) (12.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int emojiSize = (int) (30.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabWidth = (int) (54.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabHeight = (int) (46.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabPaddingHorizontal = (int) (13.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabPaddingVertical = (int) (0.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabRightMargin = (int) (0.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int scrollMargin = (int) (5.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int indicatorWidth = (int) (4.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int indicatorHeight = (int) (4.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int deleteIconSize = (int) (46.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int headerPadding = (int) (20.0F * Environment.FRACTION_BASE_DENSITY);
    /**
     * Initial preview popup size used by createPopup; showPreview resizes the popup to
     * previewContentWidth by previewContentHeight before showing it.
     */
    public static final int previewPopupWidth = (int) (130.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int previewPopupHeight = (int) (140.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int hintWidth = (int) (90.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int noSpacing = (int) (0.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int previewContentWidth = (int) (65.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int previewContentHeight = (int) (69.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int previewImageSize = (int) (39.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int previewOffsetY = (int) (6.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int gridPaddingLeft = (int) (13.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int gridPaddingRight = (int) (13.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int gridSpacing = (int) (1.0F * Environment.FRACTION_BASE_DENSITY);
    /**
     * Guards the three group lists between the UI thread and the loader thread. recycle nulls them
     * while holding it, so code that rechecks for null under the lock sees the list either intact
     * or gone.
     */
    static final Object lock = new Object();
    private int deleteLeftSaved;
    private int deleteButtonLeft;
    private int deleteButtonTop;
    private Drawable defaultTabIcon;
    View rootView;
    private Button deleteButton;
    private ImageView toolbarButton;
    LinearLayout tabContainer;
    private PopupWindow previewPopup;
    private RelativeLayout tabBar;
    private TextView previewText;
    ExpressionKeyboardGridView expressionGrid;
    ExpressionTabScrollView tabScroll;
    BaseGifImageView previewImage;
    String currentCategory;
    private Thread loadThread;
    ArrayList<DictGroup> recentPackages;
    private HashMap<String, Drawable> tabDrawables;
    AppIconLoader imageCache;
    EmojiGridAdapter expressionAdapter;
    EmojiGridAdapter recentAdapter;
    private View deleteHeaderView;
    private ImageView deleteIcon;
    private LinearLayout previewContainer;
    private RelativeLayout bottomBar;
    String lastCategory;
    ArrayList<DictGroup> loadedPackages;
    private View hintHeaderView;
    /**
     * Groups in tab order. initData puts the recent group at index 0, so index positions here
     * match child positions in tabContainer that buildTabs creates.
     */
    ArrayList<DictGroup> packages;
    /**
     * Entries of the selected group. It is the live list object held by that group, as returned by
     * getEntriesOf, not a copy.
     */
    ArrayList<DictFile> visibleEntries;
    private View leftDivider;
    /**
     * When host.ime exists, this is the same list object as host.ime.mRecentEmojis and also the
     * files list of the recent group, so a change here shows in all three places.
     */
    ArrayList<DictFile> recentEntries;
    private View rightDivider;
    /**
     * Snapshot of recentEntries taken while the recent tab is shown. showCategory and recycle copy
     * it back into recentEntries and then null it.
     */
    ArrayList<DictFile> recentBackup;
    volatile boolean loading = false;
    View headerOverlay = null;
    boolean previewShowing = false;
    int selectedIndex = 0;
    /**
     * recycle copies the tab strip's scroll position to the IME only when this is true, and resets
     * it to false afterwards.
     */
    boolean scrollSaved = false;
    int lastTabIndex = 0;
    /**
     * Index 1 picks the first group after the recent group when buildTabs has no saved category to
     * restore.
     */
    private int defaultTabIndex = 1;
    /**
     * Receives the message that notifyUpdate posts, with what set to 103.
     */
    Handler uiHandler = new UiHandler(this);
    private View.OnClickListener backClickListener = new EmojiPanelBackClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    private View.OnTouchListener deleteTouchListener = new RepeatTouchListener(this);
    private View.OnClickListener tabItemClickListener = new EmojiPanelTabClickListener(this);

    ExpressionHost host;
    Context context;

    /**
     * Only stores the host and its context; views and data are created later by getKeyboardView.
     */
    public EmojiPanel(ExpressionHost expressionHost) {
        host = expressionHost;
        context = host.context;
    }

    /**
     * Returns an adapter position one page below the first entry whose enabled flag is false.
     * Positions count grid cells in row-major order. maxColumns is the number of cells that fit
     * one row: with a density factor of 1 and a 720 px screen, it is (720 - 13 - 13) / (40 + 1) =
     * 16.
     */
    final int computeScrollPosition() {
        int maxColumns = (host.screenWidth - gridPaddingLeft - gridPaddingRight + 0) / (columnWidth + gridSpacing);
        int firstDisabledIndex = 0;
        int size = visibleEntries.size();
        // Linear scan for the first disabled entry; the result is -1 when every entry is enabled
        // or the list is empty.
        do {
            if(firstDisabledIndex >= size) {
                firstDisabledIndex = -1;
                break;
            }
            if(!visibleEntries.get(firstDisabledIndex).enabled) {
                break;
            }
            firstDisabledIndex++;
        } while(true);

        // After this step, a value that started inside the first row is back at its original
        // index, and -1 becomes 0. A value from a later row stays one past the disabled index: 5
        // stays 5, 14 stays 14, but 15 becomes 16.
        firstDisabledIndex++;
        if(firstDisabledIndex != 0 && firstDisabledIndex < maxColumns) {
            firstDisabledIndex--;
        }

        // Rounds down to the start of its row and adds four rows. With 16 columns, 5 gives 5 + (64
        // - 5) = 64, and 21 gives 21 + (64 - 5) = 80.
        int headerRows = 4;
        int columnIndex = firstDisabledIndex % maxColumns;
        headerRows *= maxColumns;
        headerRows -= columnIndex;
        firstDisabledIndex += headerRows;

        // Clamps the result to the last adapter position, so short groups land on their final
        // cell.
        if(firstDisabledIndex > expressionAdapter.getCount() - 1) {
            firstDisabledIndex = expressionAdapter.getCount() - 1;
        }

        return firstDisabledIndex;
    }

    /**
     * Busy mode takes the root background from the keyboard view and a color for the tab
     * container; otherwise the root gets a skin drawable.
     */
    private void applyBackgrounds() {
        if(SogouIME.isBusy) {
            tabBar.setBackgroundColor(0);
            if(host.ime != null && host.ime.getKeyboardView() != null) {
                rootView.setBackgroundDrawable(host.ime.getKeyboardView().getBackground());
            }

            tabContainer.setBackgroundColor(context.getResources().getColor(0x7f0d003d));
        } else {
            Drawable bgDrawable = DrawableUtils.wrapDrawable(context.getResources().getDrawable(0x7f020095), true, false);
            rootView.setBackgroundDrawable(bgDrawable);
        }

        // This runs in both modes after the branch above, so this drawable is the background the
        // tab bar ends up with.
        Drawable tabBgDrawable = DrawableUtils.wrapDrawable(context.getResources().getDrawable(0x7f0200bb), true, false);
        tabBar.setBackgroundDrawable(tabBgDrawable);
    }

    /**
     * Parses an update XML file into loadedPackages only; packages is not touched. The method does
     * nothing unless the file exists and the expression-update setting is on.
     */
    public void loadPackagesFromFile(String path) {
            DictFile currentFile = null;
            File configFile = new File(path);
            if(configFile.exists() && SettingManager.getInstance(context).isExpressionUpdateEnabled()) {
                // Clearing happens under the lock because the loader thread and recycle also touch
                // this list.
                synchronized(lock) {
                    if(loadedPackages == null) {
                        loadedPackages = new ArrayList<DictGroup>();
                    }
                    loadedPackages.clear();
                }
                XmlPullParser parser = Xml.newPullParser();
                DictGroup currentGroup = null;
                FileReader reader = null;
                try {
                    reader = new FileReader(configFile);
                    parser.setInput(reader);
                } catch(Exception exception) {
                    exception.printStackTrace();
                    StreamUtil.closeStream(reader);
                    return;
                }

                try {
                    // Pull-parses events until END_DOCUMENT. The return inside the try still runs
                    // the finally block, so the reader gets closed.
                    while(true) {
                        int eventType = parser.next();
                        if(eventType == XmlPullParser.END_DOCUMENT)
                            return;
                        String tagName = parser.getName();
                        if(eventType == XmlPullParser.START_TAG) {
                            // Each exppkg start tag opens a group: its type attribute becomes the
                            // group name and its name attribute becomes groupVersion. Groups are
                            // compared by name elsewhere.
                            if("exppkg".equals(tagName)) {
                                currentGroup = new DictGroup();
                                currentGroup.files = new ArrayList<DictFile>();
                                currentGroup.name = parser.getAttributeValue(null, "type");
                                currentGroup.groupVersion = parser.getAttributeValue(null, "name");
                            }
                            if("exp".equals(tagName)) {
                                currentFile = new DictFile();
                                currentFile.name = parser.getAttributeValue(null, "name");
                                // A missing or non-numeric softbank attribute throws here, and so
                                // does a missing pinyin attribute on the split below. Either one
                                // sends control to the catch block, which turns the update setting
                                // off.
                                currentFile.version = Integer.parseInt(parser.getAttributeValue(null, "softbank"));
                                currentFile.path = parser.getAttributeValue(null, "unified");
                                currentFile.md5 = parser.getAttributeValue(null, "other");
                                // The pipe is escaped because split takes a regex, so "a|b" gives
                                // the two sources "a" and "b".
                                currentFile.sources = parser.getAttributeValue(null, "pinyin").split("\\|");
                                // Entries from update files are marked enabled = false.
                                // showPreview uses that flag to read their images from the update
                                // resource directory instead of the emoji/ assets.
                                currentFile.enabled = false;
                            }
                            continue;
                        }
                        if(eventType == XmlPullParser.END_TAG) {
                            if("exppkg".equals(tagName)) {
                                // Each group is added only once its end tag is reached, and only
                                // if recycle has not nulled the list in the meantime.
                                synchronized(lock) {
                                    if(loadedPackages != null) {
                                        loadedPackages.add(currentGroup);
                                    }
                                }
                            }
                            // exp elements outside any exppkg are dropped, because there is no
                            // group to hold them.
                            if("exp".equals(tagName) && currentGroup != null) {
                                currentGroup.files.add(currentFile);
                            }
                        }
                    }
                } catch(Exception exception) {
                    // Any parse failure disables expression updates in settings, so later calls to
                    // either parser return at once.
                    exception.printStackTrace();
                    SettingManager.getInstance(context).setExpressionUpdateEnabled(false, true, true);
                } finally {
                    StreamUtil.closeStream(reader);
                }
            }
    }

    /**
     * Parses an update XML file the same way as loadPackagesFromFile, then merges the result into
     * packages and refreshes the grid. This method works on the lists without taking the lock.
     */
    public void mergePackagesFromFile(String path) {
            DictFile currentFile = null;
            File configFile = new File(path);
            if(configFile.exists() && SettingManager.getInstance(context).isExpressionUpdateEnabled()) {
                if(loadedPackages == null) {
                    loadedPackages = new ArrayList<DictGroup>();
                }
                loadedPackages.clear();
                XmlPullParser parser = Xml.newPullParser();
                DictGroup currentGroup = null;
                FileReader reader = null;
                try {
                    reader = new FileReader(configFile);
                    parser.setInput(reader);
                } catch(Exception exception) {
                    exception.printStackTrace();
                    StreamUtil.closeStream(reader);
                    return;
                }

                try {
                    while(true) {
                        int eventType = parser.next();
                        if(eventType == XmlPullParser.END_DOCUMENT)
                            break;
                        String tagName = parser.getName();
                        if(eventType == XmlPullParser.START_TAG) {
                            if("exppkg".equals(tagName)) {
                                currentGroup = new DictGroup();
                                currentGroup.files = new ArrayList<DictFile>();
                                currentGroup.name = parser.getAttributeValue(null, "type");
                                currentGroup.groupVersion = parser.getAttributeValue(null, "name");
                            }
                            if("exp".equals(tagName)) {
                                currentFile = new DictFile();
                                currentFile.name = parser.getAttributeValue(null, "name");
                                currentFile.version = Integer.parseInt(parser.getAttributeValue(null, "softbank"));
                                currentFile.path = parser.getAttributeValue(null, "unified");
                                currentFile.md5 = parser.getAttributeValue(null, "other");
                                currentFile.sources = parser.getAttributeValue(null, "pinyin").split("\\|");
                                currentFile.enabled = false;
                            }
                            continue;
                        }
                        if(eventType == XmlPullParser.END_TAG) {
                            if("exppkg".equals(tagName)) {
                                loadedPackages.add(currentGroup);
                            }
                            if("exp".equals(tagName) && currentGroup != null) {
                                currentGroup.files.add(currentFile);
                            }
                        }
                    }
                } catch(Exception exception) {
                    exception.printStackTrace();
                    SettingManager.getInstance(context).setExpressionUpdateEnabled(false, true, true);
                    return;
                } finally {
                    StreamUtil.closeStream(reader);
                }

                // Groups are matched by name. A match appends the loaded files after the existing
                // ones; a new name appends the whole group, and it gets no tab until buildTabs
                // runs again. For example, loaded groups A(2 files) and Z merged into packages
                // [recent, A(3 files)] give A 5 files and packages [recent, A, Z].
                if(loadedPackages != null && packages != null) {
                    for(int i = 0; i < loadedPackages.size(); i++) {
                        boolean duplicate = false;
                        for(int j = 0; j < packages.size(); j++) {
                            if(loadedPackages.get(i).name.equals(packages.get(j).name)) {
                                for (int k = 0; k < loadedPackages.get(i).files.size(); k++) {
                                    packages.get(j).files.add(loadedPackages.get(i).files.get(k));
                                }
                                duplicate = true;
                            }
                        }
                        if(!duplicate) {
                            packages.add(loadedPackages.get(i));
                        }
                    }

                    // Notifies the adapter so the visible grid picks up files appended to the
                    // shown group.
                    if(expressionAdapter != null) {
                        expressionAdapter.notifyDataSetChanged();
                    }
                }
            }
    }

    /**
     * Restyles the record/toolbar button, then moves the tab highlight from lastCategory to the
     * requested category and shows that group. Nothing happens when the view has not been built.
     */
    public void selectCategory(String category) {
        if(rootView != null) {
            ImageView recordButton = (ImageView)rootView.findViewById(0x7f0e01ed);
            Drawable recordBgDrawable = context.getResources().getDrawable(0x7f0203c2);

            // The selected and pressed states share one opaque color, while the other states get
            // the resource drawable.
            ColorDrawable pressedBg = new ColorDrawable(SkinDrawableFilter.opaqueColor(context.getResources().getColor(0x7f0d0037)));
            StateListDrawable selectedBg = new StateListDrawable();

            int stateSelected[] = {android.R.attr.state_selected};
            selectedBg.addState(stateSelected, pressedBg);

            int statePress[] = {android.R.attr.state_pressed};
            selectedBg.addState(statePress, pressedBg);
            // A StateListDrawable uses the first state set that matches, and the empty set matches
            // everything, so this default entry has to be added last.
            selectedBg.addState(new int[0], recordBgDrawable);

            Drawable finalRecordBg = DrawableUtils.wrapDrawable(selectedBg, false, true);
            recordButton.setBackgroundDrawable(finalRecordBg);
            recordButton.setPadding(iconPaddingLeft, iconPaddingTop, iconPaddingRight, iconPaddingTop);
            recordButton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);


            if(SogouIME.isBusy) {
                recordButton.setImageResource(0x7f02008f);
                recordButton.setColorFilter(0xffffffff);
            } else {
                recordButton.setImageDrawable(DrawableUtils.wrapDrawable(context.getResources().getDrawable(0x7f02008f), false, false));
            }

            recordButton.setSoundEffectsEnabled(false);

            // The button is shown only when the setting allows it and English mode is off;
            // otherwise it is removed from layout with GONE.
            if(SettingManager.getInstance(context).isToolbarButtonEnabled() && !SogouIME.englishModeActive) {
                recordButton.setVisibility(View.VISIBLE);
                recordButton.setOnClickListener(new ImeDismissClickListener(this));
            } else {
                recordButton.setVisibility(View.GONE);
            }

            if(category != null) {
                int newIndex = indexOfCategory(category);

                // An unknown category falls back to "recent" at index 0, which initData placed
                // there.
                if(newIndex == -1) {
                    currentCategory = "recent";
                    newIndex = 0;
                } else {
                    currentCategory = category;
                }

                // The previously highlighted tab is found by the position of lastCategory in
                // packages, matching the order buildTabs used to add the tabs.
                int lastIndex = indexOfCategory(lastCategory);
                ExpressionTabImageView lastTabImage = (ExpressionTabImageView)tabContainer.getChildAt(lastIndex);
                Drawable oldIcon = getTabIcon(lastCategory);
                lastTabImage.setBackgroundResource(0x7f0203c2);
                lastTabImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                lastTabImage.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical);

                if(SogouIME.isBusy) {
                    lastTabImage.setBackgroundColor(context.getResources().getColor(0x7f0d016a));
                } else {
                    lastTabImage.setImageDrawable(DrawableUtils.wrapDrawable(oldIcon, false, false));
                }

                // The new tab gets the highlight background and its icon is reapplied; in busy
                // mode the icon is tinted white.
                ExpressionTabImageView newTabImage = (ExpressionTabImageView)tabContainer.getChildAt(newIndex);
                Drawable newIcon = getTabIcon(currentCategory);

                if(SogouIME.isBusy) {
                    newTabImage.setBackgroundColor(context.getResources().getColor(0x7f0d0167));
                } else {
                    newTabImage.setBackgroundColor(SkinDrawableFilter.opaqueColor(context.getResources().getColor(0x7f0d0037)));
                }

                newTabImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

                newTabImage.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical);
                newTabImage.setImageDrawable(DrawableUtils.wrapDrawable(newIcon, false, false));

                if(SogouIME.isBusy) {
                    newTabImage.setColorFilter(0xffffffff);
                }

                // Recording the category here means the next call un-highlights this tab.
                lastCategory = currentCategory;
                visibleEntries = getEntriesOf(currentCategory);

                if(currentCategory.equals("recent")) {
                }

                if(expressionGrid != null) {
                    // The flag is pushed through true and back to false, so the grid always sees
                    // it change and ends up stacking from the top.
                    if(!expressionGrid.isStackFromBottom()) {
                        expressionGrid.setStackFromBottom(true);
                    }
                    expressionGrid.setStackFromBottom(false);
                }

                showCategory(currentCategory);
            }
        }
    }

    /**
     * Posts a message with what set to 103 and the frame index in arg1 to the UI handler. The null
     * check is done under the lock, so nothing is posted once recycle has cleared packages.
     */
    public void notifyUpdate(int updateFrameIndex) {
        synchronized(lock) {
            if(packages != null) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 103;
                msg.arg1 = updateFrameIndex;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 创建顶部文本框
     * @return View
     */
    private View createHeaderView() {
        // Any previous hint view is unbound and recycled before a fresh one is inflated, so at
        // most one instance is kept.
        if(hintHeaderView != null) {
            Environment.unbindDrawablesAndRecyle(hintHeaderView);
            hintHeaderView = null;
        }

        hintHeaderView = host.inflater.inflate(0x7f03002a, null);

        // The height is 30 scaled by the density factor.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(30.0F * Environment.FRACTION_BASE_DENSITY));
        hintHeaderView.setLayoutParams(layoutParams);

        TextView textView = (TextView)hintHeaderView.findViewById(0x7f0e0132);
        int hintColor = 0xFFB3B3B3;
        // The hint gray is passed through the skin filter's opaque conversion, matching the other
        // colors in this panel.
        textView.setTextColor(SkinDrawableFilter.opaqueColor(hintColor));
        return hintHeaderView;
    }

    /**
     * 根据当前应用的包名在表情列表上方显示提示文本
     */
    private void updateHeaderText() {
        // Adds a hint header above the grid only when expression updates are enabled. The text
        // chosen depends on which app package is currently in front.
        if(SettingManager.getInstance(context).isExpressionUpdateEnabled()) {
            View headerView = createHeaderView();
            int qqVersion = SettingManager.getInstance(context.getApplicationContext()).getPackageVersionCode("com.tencent.mobileqq");

            // For this package, the hint appears only when its installed version code is below
            // qqMinVersion. With the default 390, version 389 shows the hint and 390 shows none.
            if(SogouIME.currentPackageName.equals("com.tencent.mobileqq")) {
                if(qqVersion < qqMinVersion) {
                    TextView textView = (TextView)headerView.findViewById(0x7f0e0132);
                    textView.setText(0x7f080566);

                    if(expressionGrid != null) {
                        expressionGrid.addHintHeader(headerView);
                    }
                }
            } else if(SogouIME.currentPackageName.equals("com.tencent.mm")) {
                TextView textView = (TextView)headerView.findViewById(0x7f0e0132);
                textView.setText(0x7f080573);

                if(expressionGrid != null) {
                    expressionGrid.addHintHeader(headerView);
                }
            } else {
                // Every other package gets the general hint text.
                TextView textView = (TextView)headerView.findViewById(0x7f0e0132);
                textView.setText(0x7f080565);

                if(expressionGrid != null) {
                    expressionGrid.addHintHeader(headerView);
                }
            }
        }
    }

    /**
     * Inflates the panel and finds its views once. Later calls return the cached root unless
     * forceCreate is true or recycle has nulled it. Each build calls initData, which resets the
     * group lists and starts a new loader thread.
     */
    public View getKeyboardView(boolean forceCreate) {
        if(rootView == null || forceCreate) {
            rootView = host.inflater.inflate(0x7f030046, null);

            expressionGrid = (ExpressionKeyboardGridView)rootView.findViewById(0x7f0e01f4);
            tabBar = (RelativeLayout)rootView.findViewById(0x7f0e01f1);
            tabContainer = (LinearLayout)rootView.findViewById(0x7f0e01f3);
            tabScroll = (ExpressionTabScrollView)rootView.findViewById(0x7f0e01f2);

            deleteButton = (Button)rootView.findViewById(0x7f0e01ec);
            String loc = context.getResources().getConfiguration().locale.toString();
            // The delete button uses a separate string only when the Tibetan input interface is
            // active and the locale string is exactly "bo_CN".
            if(IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && loc.equals("bo_CN")) {
                deleteButton.setText(context.getResources().getString(0x7f0804ea));
            } else {
                deleteButton.setText(context.getResources().getString(0x7f080045));
            }

            toolbarButton = (ImageView)rootView.findViewById(0x7f0e01ed);
            if(SettingManager.getInstance(context).isToolbarButtonEnabled() && !SogouIME.englishModeActive) {
                toolbarButton.setVisibility(View.VISIBLE);
                toolbarButton.setOnClickListener(new ResetDismissClickListener(this));
            } else {
                toolbarButton.setVisibility(View.GONE);
            }

            deleteIcon = (ImageView)rootView.findViewById(0x7f0e01ef);
            bottomBar = (RelativeLayout)rootView.findViewById(0x7f0e01eb);
            leftDivider = rootView.findViewById(0x7f0e01ee);
            rightDivider = rootView.findViewById(0x7f0e01f0);

            // The text button and the delete icon use separate listeners; the icon also gets a
            // touch listener next to its click listener.
            deleteButton.setOnClickListener(backClickListener);
            deleteIcon.setImageDrawable(SkinDrawableFilter.filterDrawable(deleteIcon.getDrawable()));
            deleteIcon.setOnClickListener(deleteClickListener);
            deleteIcon.setOnTouchListener(deleteTouchListener);
            deleteIcon.setContentDescription("\u5220\u9664");

            // Backgrounds are set before initData, which starts the background load.
            applyBackgrounds();
            initData();

            // Divider and button colors are applied after initData, again through the skin
            // filter's opaque conversion.
            leftDivider.setBackgroundColor(SkinDrawableFilter.opaqueColor(0xFFC1C3C7));
            rightDivider.setBackgroundColor(SkinDrawableFilter.opaqueColor(0xFFC1C3C7));
            deleteButton.setTextColor(SkinDrawableFilter.opaqueColor(0xFF0099E5));
        }

        return rootView;
    }

    /**
     * Points the grid at the adapter for the given group and sets its layout. Any recent snapshot
     * left from a previous visit is restored first, so recentEntries is reset to what it held when
     * the recent tab was last opened.
     */
    final void showCategory(String s) {
        if(recentBackup != null) {
            recentEntries.clear();
            recentEntries.addAll(recentBackup);
            recentBackup.clear();
            recentBackup = null;
        }

        // While the recent tab is shown, a snapshot of recentEntries is kept; the next
        // showCategory or recycle copies it back.
        if(s.equals("recent")) {
            if(recentEntries != null) {
                recentBackup = new ArrayList<DictFile>();
                recentBackup.addAll(recentEntries);
            }
            // The delete button area runs from deleteButtonLeft to the screen's right edge and is
            // deleteButtonHeight tall.
            host.layoutHelper.setDeleteButtonPosition(deleteButtonLeft, deleteButtonTop, host.screenWidth, deleteButtonTop + deleteButtonHeight);
            clearHeaders();

            // With recent entries present, the normal cell grid is used. With none, the column
            // width becomes the full screen width and spacing and padding are dropped, so the grid
            // lays out one full-width column.
            if(recentEntries != null && recentEntries.size() > 0) {
                logDebug("++++++++++++++++recent base expression delete visible+++++++++++");

                expressionGrid.setColumnWidth(columnWidth);
                expressionGrid.setHorizontalSpacing(gridSpacing);
                expressionGrid.setPadding(gridPaddingLeft, 0, gridPaddingRight, 0);
            } else {
                logDebug("++++++++++++++++recent base expression delete invisible+++++++++++");

                expressionGrid.setColumnWidth(host.screenWidth);
                expressionGrid.setHorizontalSpacing(0);
                expressionGrid.setPadding(0, 0, 0, 0);
            }

            // The same scroll and header flags are set in both branches before the adapter is
            // attached.
            expressionGrid.setCanScroll(true);
            expressionGrid.setHeaderViewCanScroll(false);
            expressionGrid.setHeaderViewCanOverScroll(false);
            expressionGrid.setDeleteButtonCanScroll(false);
            expressionGrid.setAdapter(recentAdapter);
            recentAdapter.notifyDataSetChanged();
        } else {
            // For non-recent groups, the live entry list is fetched again and the hint header is
            // rebuilt before expressionAdapter is attached.
            visibleEntries = getEntriesOf(s);
            logDebug((new StringBuilder()).append("delete icon left:").append(deleteButtonLeft).toString());

            host.layoutHelper.setDeleteButtonPosition(deleteButtonLeft, deleteButtonTop, host.screenWidth, deleteButtonTop + deleteButtonHeight);
            clearHeaders();
            updateHeaderText();

            expressionGrid.setColumnWidth(columnWidth);
            expressionGrid.setHorizontalSpacing(gridSpacing);
            expressionGrid.setPadding(gridPaddingLeft, 0, gridPaddingRight, 0);
            expressionGrid.setCanScroll(true);
            expressionGrid.setHeaderViewCanScroll(false);
            expressionGrid.setHeaderViewCanOverScroll(false);
            expressionGrid.setDeleteButtonCanScroll(false);
            expressionGrid.setAdapter(expressionAdapter);
            expressionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除表情网格上的头部视图并清空适配器
     */
    private void clearHeaders() {
        // Removes whichever headers exist and detaches the adapter, so showCategory can attach
        // headers and a fresh adapter afterwards.
        if(deleteHeaderView != null) {
            expressionGrid.removeDeleteHeader(deleteHeaderView);
        }

        if(hintHeaderView != null) {
            expressionGrid.removeHintHeader(hintHeaderView);
        }

        expressionGrid.setAdapter(null);
    }

    /**
     * Resets all group lists, loads the recent entries, puts the recent group first in packages,
     * then starts the background loader. The lists are reused when present and cleared, not
     * replaced.
     */
    private void initData() {
        visibleEntries = new ArrayList<DictFile>();
        tabDrawables = new HashMap<String, Drawable>();
        defaultTabIcon = context.getResources().getDrawable(0x7f0200b5);

        if(packages == null) {
            packages = new ArrayList<DictGroup>();
        }

        if(recentPackages == null) {
            recentPackages = new ArrayList<DictGroup>();
        }

        if(loadedPackages == null) {
            loadedPackages = new ArrayList<DictGroup>();
        }

        packages.clear();
        recentPackages.clear();
        loadedPackages.clear();
        // This has to run before the recent group is built, because that group's files field takes
        // the recentEntries list set here.
        loadRecentEmoji(Environment.EXPRESSION_EMOJI_RECENT_XML_PATH);

        DictGroup recentPackage = new DictGroup();
        recentPackage.files = recentEntries;
        // The recent group uses "recent" as both name and groupVersion; indexOfCategory and
        // selectCategory look for that name.
        recentPackage.groupVersion = "recent";
        recentPackage.name = "recent";

        packages.add(recentPackage);
        // A new thread is created on every call; recycle interrupts only the last one stored here.
        loadThread = new Thread(new EmojiLoadTask(this));
        loadThread.start();
    }

    /**
     * Chooses the starting category and adds one tab per group to tabContainer in packages order.
     * The saved IME category is reused only if a group with that name still exists; otherwise it
     * falls back to index 1, or 0 when recent is the only group, and the choice is saved back to
     * the IME.
     */
    final void buildTabs() {
        if(host.ime != null && host.ime.lastExpressionCategory != null && getEntriesOf(host.ime.lastExpressionCategory) != null) {
            currentCategory = host.ime.lastExpressionCategory;
        } else {
            if(packages.size() > defaultTabIndex) {
                currentCategory = packages.get(defaultTabIndex).name;
            } else {
                currentCategory = packages.get(0).name;
            }

            if(host.ime != null) {
                host.ime.lastExpressionCategory = currentCategory;
            }
        }

        // Starting with lastCategory equal to the current one means the first selectCategory call
        // un-highlights this tab.
        lastCategory = currentCategory;
        Drawable bottomBarBgDrawable = DrawableUtils.wrapDrawable(context.getResources().getDrawable(0x7f0200bb), true, false);
        bottomBar.setBackgroundDrawable(bottomBarBgDrawable);

        // In busy mode, a plain color replaces the bottom bar drawable set just above.
        if(SogouIME.isBusy) {
            bottomBar.setBackgroundColor(context.getResources().getColor(0x7f0d003d));
        }

        if(packages != null && packages.size() > 0) {
            ExpressionTabImageView currentTab;
            // addView sits in the loop's update clause, so each tab is added after its body has
            // configured it.
            for(Iterator<DictGroup> iterator = packages.iterator(); iterator.hasNext(); tabContainer.addView(currentTab)) {
                DictGroup pkg = iterator.next();
                currentTab = new ExpressionTabImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, tabHeight);
                lp.rightMargin = tabRightMargin;

                currentTab.setLayoutParams(lp);
                currentTab.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);

                String groupName = pkg.name;
                Drawable tabImage2 = null;
                if("recent".equals(groupName)) {
                    tabImage2 = context.getResources().getDrawable(0x7f0200b3);
                } else {
                    // A group's icon file is named after its groupVersion. It is first looked up
                    // as "emoji/<groupVersion>.png" and scaled to emojiSize.
                    String emojiResourcePath = (new StringBuilder()).append("emoji/").append(pkg.groupVersion).append(".png").toString();
                    Bitmap bitmap = BitmapUtils.loadBitmap(context, emojiResourcePath, emojiSize);

                    // If the bundled lookup returns null, the same name is tried under the update
                    // resources directory. If that also fails, a BitmapDrawable around null is
                    // used, and it draws nothing.
                    if(bitmap == null) {
                        emojiResourcePath = (new StringBuilder()).append(Environment.EMOJI_UPDATE_EMOJI_RESOURCES_SD).append(pkg.groupVersion).append(".png").toString();
                        bitmap = BitmapUtils.loadBitmap(context, emojiResourcePath, emojiSize);
                    }

                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    tabImage2 = bitmapDrawable;
                }

                // Icons are cached by group name so that getTabIcon and selectCategory can restyle
                // tabs later without loading them again.
                tabDrawables.put(groupName, tabImage2);

                Drawable newTabImage;
                // Only the current category's tab gets the highlight color; it uses a dark color
                // when the text option is "black".
                if(!groupName.equals(currentCategory)) {
                    newTabImage = DrawableUtils.wrapDrawable(tabImage2, false, false);
                    currentTab.setBackgroundResource(0x7f0203c2);
                } else {
                    newTabImage = DrawableUtils.wrapDrawable(tabImage2, false, false);
                    if(SogouIME.isBusy) {
                        currentTab.setBackgroundColor(context.getResources().getColor(0x7f0d0167));
                    } else if(SettingManager.getInstance(context).getTextOptionB().equals("black")) {
                        currentTab.setBackgroundColor(SkinDrawableFilter.opaqueColor(0xFF262626));
                    } else {
                        currentTab.setBackgroundColor(SkinDrawableFilter.opaqueColor(context.getResources().getColor(0x7f0d0037)));
                    }
                }

                currentTab.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical);
                currentTab.setImageDrawable(newTabImage);

                if(SogouIME.isBusy) {
                    currentTab.setColorFilter(0xffffffff);
                }

                // The group name is stored as the tab's tag, and each tab shares one click
                // listener.
                currentTab.setTag(groupName);
                currentTab.setContentDescription(AccessUtils.getInstance().lookupSpecialWord(groupName));

                currentTab.setSoundEffectsEnabled(false);
                currentTab.setOnClickListener(tabItemClickListener);
            }

            toolbarButton.setImageDrawable(SkinDrawableFilter.filterDrawable(toolbarButton.getDrawable()));
        }

        // Posting waits until the tab strip has been laid out before the scroll-to-selection
        // runnable runs.
        if(tabScroll != null) {
            tabScroll.post(new ScrollToSelectionRunnable(this));
        }
    }

    /**
     * Returns the cached tab icon for the category, or the default icon when there is no entry for
     * it or tabDrawables has been cleared by recycle.
     */
    final Drawable getTabIcon(String category) {
        if(tabDrawables != null && tabDrawables.get(category) != null) {
            return tabDrawables.get(category);
        } else {
            return defaultTabIcon;
        }
    }

    /**
     * Returns a scroll offset that keeps the current tab in view. Tab n starts at scrollMargin + n
     * * step, where step is tabWidth + tabRightMargin. With factor 1, step is 54 and tab 3 starts
     * at 167; if the strip is scrolled to 200, the result is 167 - 54 = 113, kept at 0 or above.
     */
    final int adjustScrollX(int currentScrollX) {
        int tabIndex = indexOfCategory(currentCategory);
        int categoryScrollX = scrollMargin + tabIndex * (tabWidth + tabRightMargin);
        int availableWidth = host.screenWidth;

        if(categoryScrollX < currentScrollX) {
            currentScrollX = categoryScrollX - (tabWidth + tabRightMargin);
            if(currentScrollX <= 0) {
                currentScrollX = 0;
            }
        } else if(categoryScrollX > currentScrollX + availableWidth - (tabWidth + tabRightMargin)) {
            // This simplifies to categoryScrollX - availableWidth + 2 * step. On a 720 px screen
            // scrolled to 0, tab 13 starts at 707, which is past 666, so the result is 707 - 720 +
            // 108 = 95.
            currentScrollX = categoryScrollX - (availableWidth + currentScrollX) + currentScrollX + (tabWidth + tabRightMargin) * 2;
        }

        return currentScrollX;
    }

    /**
     * Returns the live files list of the first group whose name equals category, or null for a
     * null category, an unknown name or a recycled panel.
     */
    final ArrayList<DictFile> getEntriesOf(String category) {
        if(packages != null && category != null) {
            Iterator<DictGroup> iterator = packages.iterator();
            do {
                if(!iterator.hasNext()) {
                    break;
                }
                DictGroup group = iterator.next();

                if(category.equals(group.name)) {
                    return group.files;
                }
            } while(true);
        }
        return null;
    }

    /**
     * Returns the position of the first group with this name, which is also its tab's child index,
     * or -1 when nothing matches.
     */
    final int indexOfCategory(String category) {
        if(packages != null && category != null) {
            for(int i = 0; i < packages.size(); i++) {
                if(category.equals(packages.get(i).name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Parses recent groups into recentPackages, which is cleared first under the lock. The
     * attribute-to-field mapping matches the update parsers, but entries here are marked enabled =
     * true. Any exception ends parsing with only a log, leaving the groups read so far.
     */
    void parseRecentFromXml(XmlPullParser xmlpullparser) {
        DictFile currentFile = null;
        if(xmlpullparser != null) {
            DictGroup currentGroup;
            synchronized(lock) {
                if(recentPackages == null) {
                    recentPackages = new ArrayList<DictGroup>();
                }

                recentPackages.clear();
                currentGroup = null;
            }
            try {
                while(true) {
                    int eventType = xmlpullparser.next();
                    if(eventType == XmlPullParser.END_DOCUMENT) {
                        return;
                    }
                    String tagName = xmlpullparser.getName();
                    if(eventType == XmlPullParser.START_TAG) {
                        if("exppkg".equals(tagName)) {
                            currentGroup = new DictGroup();
                            currentGroup.files = new ArrayList<DictFile>();
                            currentGroup.name = xmlpullparser.getAttributeValue(null, "type");
                            currentGroup.groupVersion = xmlpullparser.getAttributeValue(null, "name");
                        }

                        if("exp".equals(tagName)) {
                            currentFile = new DictFile();
                            currentFile.name = xmlpullparser.getAttributeValue(null, "name");
                            currentFile.version = Integer.parseInt(xmlpullparser.getAttributeValue(null, "softbank"));
                            currentFile.path = xmlpullparser.getAttributeValue(null, "unified");
                            currentFile.md5 = xmlpullparser.getAttributeValue(null, "other");
                            currentFile.sources = xmlpullparser.getAttributeValue(null, "pinyin").split("\\|");
                            currentFile.enabled = true;
                        }
                        continue;
                    }
                    if(eventType == XmlPullParser.END_TAG) {
                        if("exppkg".equals(tagName)) {
                            synchronized(lock) {
                                // A group is added only if recycle has not nulled the list while
                                // parsing was running.
                                if(recentPackages != null) {
                                    recentPackages.add(currentGroup);
                                }
                            }
                        }

                        if("exp".equals(tagName)) {
                            currentGroup.files.add(currentFile);
                        }
                    }
                }
            } catch(Exception exception) {
                logDebug(exception.getMessage());
                exception.printStackTrace();
            }
        }
    }

    /**
     * The recent entries are cached on the IME, so a rebuilt panel reuses the same list instead of
     * reading the file again. Without an IME, the file is read every time.
     */
    private void loadRecentEmoji(String path) {
        logDebug("====================================load recent emoji expression xml!!!!!!!!!!!");

        if(host.ime != null) {
            if(host.ime.mRecentEmojis != null) {
                recentEntries = host.ime.mRecentEmojis;
            } else {
                host.ime.mRecentEmojis = DrawableUtils.loadEntries(path);
                recentEntries = host.ime.mRecentEmojis;
            }
        } else {
            recentEntries = DrawableUtils.loadEntries(path);
        }
    }

    /**
     * Inflates the preview layout and wraps it in a popup that does not take focus. It must run
     * before showPreview, which uses previewImage, previewText and previewPopup.
     */
    final void createPopup() {
        View view = host.inflater.inflate(0x7f03003a, null, false);
        previewContainer = (LinearLayout)view.findViewById(0x7f0e0198);
        previewImage = (BaseGifImageView)view.findViewById(0x7f0e0199);
        previewText = (TextView)view.findViewById(0x7f0e019a);

        Drawable popupBgDrawable = DrawableUtils.wrapDrawable(context.getResources().getDrawable(0x7f0200a1), false, false);
        previewContainer.setBackgroundDrawable(popupBgDrawable);

        previewPopup = new PopupWindow(view, previewPopupWidth, previewPopupHeight, false);
        previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The popup ignores touches, so gestures keep going to the grid underneath.
        previewPopup.setTouchable(false);
        // Clipping is off so the popup may sit partly outside the screen bounds, for example above
        // the top edge of the keyboard window.
        previewPopup.setClippingEnabled(false);
        previewPopup.setBackgroundDrawable(null);
    }

    /**
     * Shows the touched entry's image in a small popup centered above the cell. It does nothing in
     * busy mode or when the entry or its bounds are missing.
     */
    void showPreview(DictFile dictFile, Rect rect) {
        if(SogouIME.isBusy) {
            return;
        } else  if(dictFile == null || rect == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams;
        layoutParams = (LinearLayout.LayoutParams)previewImage.getLayoutParams();
        layoutParams.width = previewImageSize;
        layoutParams.height = previewImageSize;
        layoutParams.topMargin = 0;
        previewImage.setLayoutParams(layoutParams);

        String path;
        // Enabled entries use bundled "emoji/<name>.png" images; the others use the update
        // resources directory. This is the same split the parsers set up.
        if(dictFile.enabled) {
            path = (new StringBuilder()).append("emoji/").append(dictFile.name).append(".png").toString();
        } else {
            path = (new StringBuilder()).append(Environment.EMOJI_UPDATE_EMOJI_RESOURCES_SD).append(dictFile.name).append(".png").toString();
        }

        // Only already-cached bitmaps are shown. A missing or recycled bitmap falls back to a
        // resource image instead of loading one.
        Bitmap bitmap = imageCache.getCachedBitmap(path);
        if(bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            Drawable d = DrawableUtils.wrapDrawable(drawable, false, false);
            previewImage.setImageDrawable(d);
        } else {
            previewImage.setImageResource(0x7f0203c2);
        }

        previewText.setVisibility(View.GONE);
        // The popup is centered over the cell and placed above it. For a cell from 100 to 140 wide
        // with top 200 at factor 1, x = 100 - (65 - 40) / 2 = 88 and y = 200 - 69 - 6 = 125.
        int x = rect.left - (previewContentWidth - (rect.right - rect.left)) / 2;
        int y = rect.top - previewContentHeight - previewOffsetY;

        logDebug((new StringBuilder()).append("=====================popup location x:").append(x).append(" location y:").append(y).toString());
        // The popup is shown only while the grid is attached to a live window; otherwise the call
        // only logs.
        if(expressionGrid != null && expressionGrid.getWindowToken() != null && expressionGrid.getWindowToken().isBinderAlive()) {
            int location[] = new int[2];
            int location2[] = new int[2];
            expressionGrid.getLocationInWindow(location);
            expressionGrid.getLocationOnScreen(location2);
            // The difference between the grid's window and screen positions turns the
            // window-relative y into the offset passed to showAtLocation and update.
            int deltaY = location[1] - location2[1];

            previewPopup.setWidth(previewContentWidth);
            previewPopup.setHeight(previewContentHeight);
            // The first touch shows the popup; later touches move and resize it in place.
            if(!previewPopup.isShowing()) {
                previewPopup.showAtLocation(expressionGrid, Gravity.LEFT|Gravity.TOP, x, y + deltaY);
            } else {
                previewPopup.update(x, y + deltaY, previewContentWidth, previewContentHeight);
            }
        }
        else{
            logDebug("=============================mExpressionGridView windowToken is null====================");
        }
    }

    /**
     * Inflates a spacer row of the given height. It uses AbsListView layout params because the
     * view is meant to go into a list or grid.
     */
    public View createSpacerView(int spaceHeight) {
        RelativeLayout view = (RelativeLayout)host.inflater.inflate(0x7f030034, null, false);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spaceHeight));
        return view;
    }

    /**
     * Sets the header text when the view contains that TextView; views without one are left
     * unchanged.
     */
    public void setHeaderText(View view, String content) {
        TextView textView = (TextView)view.findViewById(0x7f0e00a8);
        if(textView != null) {
            textView.setText(content);
        }
    }

    /**
     * Stops the preview's animation before dismissing, so an animated image does not keep running
     * while hidden.
     */
    final void dismissPopup() {
        if(previewImage != null) {
            previewImage.stopAnimation();
        }

        if(previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
    }

    /**
     * Tears the panel down: restores any recent snapshot, saves the category and scroll position
     * to the IME, writes recent entries to disk if one was committed, stops loading, then releases
     * lists, views and caches. Afterwards getKeyboardView has to rebuild from scratch.
     */
    public void recycle() {
        logDebug("=======================recycle expression emoji view======================");
        if(recentBackup != null) {
            recentEntries.clear();
            recentEntries.addAll(recentBackup);
            recentBackup.clear();
            recentBackup = null;
        }

        if(host.ime != null) {
            if(currentCategory != null) {
                host.ime.lastExpressionCategory = currentCategory;
            }

            // The scroll position is saved only when scrollSaved was set during this session.
            if(scrollSaved && tabScroll != null) {
                host.ime.mBaseExpressionScrollX = tabScroll.getScrollX();
                host.ime.mBaseExpressionScrollY = tabScroll.getScrollY();
                logDebug((new StringBuilder()).append("mService.mBaseExpressionScrollX:").append(host.ime.mBaseExpressionScrollX).toString());
                logDebug((new StringBuilder()).append("mService.mBaseExpressionScrollY:").append(host.ime.mBaseExpressionScrollY).toString());
            }

            host.ime.dismissStoragePermissionDialog();
            // Recent entries are written to the XML file only when the IME reports a committed
            // emoji. The flag is then cleared, so the next session writes again only after a new
            // commit.
            if(host.ime.mEmojiCommitted && recentEntries != null) {
                DrawableUtils.saveEntries(Environment.EXPRESSION_EMOJI_RECENT_XML_PATH, recentEntries);
            }

            host.ime.mEmojiCommitted = false;
        }

        scrollSaved = false;

        // Interrupting only asks the loader to stop. The lists are nulled under the lock below, so
        // a loader that keeps running finds them gone.
        if(loadThread != null) {
            loadThread.interrupt();
        }

        // Clearing and nulling the group lists happens in the same lock that notifyUpdate and the
        // parsers use.
        synchronized(lock) {
            if(packages != null) {
                packages.clear();
                packages = null;
            }

            if(recentPackages != null) {
                recentPackages.clear();
                recentPackages = null;
            }

            if(loadedPackages != null) {
                loadedPackages.clear();
                loadedPackages = null;
            }

            if(uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
        }

        // Clears the IME's candidate items and drops the IME's reference to the list.
        if(host.ime != null && host.ime.candidateItems != null) {
            host.ime.candidateItems.clear();
            host.ime.candidateItems = null;
        }

        if(tabDrawables != null) {
            tabDrawables.clear();
            tabDrawables = null;
        }

        // The popup is dismissed before the image cache shuts down and before the views it shows
        // are unbound.
        dismissPopup();
        if(imageCache != null) {
            imageCache.shutdown();
        }

        // Each view tree is unbound and recycled, then nulled, so later calls such as
        // getKeyboardView see nothing built yet.
        if(tabContainer != null) {
            Environment.unbindDrawablesAndRecyle(tabContainer);
            tabContainer = null;
        }

        if(tabScroll != null) {
            Environment.unbindDrawablesAndRecyle(tabScroll);
            tabScroll = null;
        }

        if(expressionGrid != null) {
            Environment.unbindDrawablesAndRecyle(expressionGrid);
            expressionGrid = null;
        }

        if(headerOverlay != null) {
            Environment.unbindDrawablesAndRecyle(headerOverlay);
            headerOverlay = null;
        }

        if(rootView != null) {
            Environment.unbindDrawablesAndRecyle(rootView);
            rootView = null;
        }

        if(bottomBar != null) {
            Environment.unbindDrawablesAndRecyle(bottomBar);
            bottomBar = null;
        }

        if(deleteButton != null) {
            Environment.unbindDrawablesAndRecyle(deleteButton);
            deleteButton = null;
        }

        if(deleteIcon != null) {
            Environment.unbindDrawablesAndRecyle(deleteIcon);
            deleteIcon = null;
        }

        if(leftDivider != null) {
            Environment.unbindDrawablesAndRecyle(leftDivider);
            leftDivider = null;
        }

        if(rightDivider != null) {
            Environment.unbindDrawablesAndRecyle(rightDivider);
            rightDivider = null;
        }

        // Callbacks are removed again here, after the views have been released.
        if(uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if(imageCache != null) {
            imageCache.clearCache();
            imageCache = null;
        }

        // Resets positions and selection state, so a rebuilt panel starts from defaults apart from
        // what was saved to the IME.
        deleteLeftSaved = 0;
        deleteButtonLeft = 0;
        deleteButtonTop = 0;
        previewShowing = false;
        selectedIndex = 0;
        currentCategory = null;
        lastCategory = null;
        lastTabIndex = 0;
    }

    /**
     * Shows a short toast using the panel's context.
     */
    final void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The body is empty, so the strings callers build for it are discarded.
     */
    final void logDebug(String s) {
    }
}
