/*
 * Runs a voice-input panel. It lays out a fixed set of child views in proportion to the size given
 * to setData, switches their visibility and text through numbered states, and starts either an
 * online RequestManager session or an offline SpeechRecognizer helper, picked by the network rule
 * in shouldUseOffline. Most state changes go through mainHandler: they post a view runnable and
 * often a repeating animation task, and most of them clear the queue first. Recognized text is
 * shown in two steps: appendToBuffer keeps the text already shown in resultBuffer and queues newer
 * characters in pendingChars, and flushPendingChars moves the queued characters into resultBuffer
 * one by one, for a CharQueueDrainer task on a single-thread executor. Raw audio can go to a PCM
 * file through createPcmFile and writePcm. The static accessors at the end give the helper
 * runnables and the recognizer callback access to the private views and session state.
 */
package com.sohu.inputmethod.voiceinput;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.VirtualViewGroup;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.StateDrawableView;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.TextStyle;
import unnamed.SkinManager;
import unnamed.PopupDialog;
import unnamed.SpeechRecognizer;
import unnamed.ErrorDialog;
import unnamed.SpeechAreaListView;
import unnamed.VoiceStatsReporter;
import unnamed.VoiceInputLabelView;
import unnamed.VoiceInputFuncView;
import unnamed.OnItemClickListener;
import unnamed.FittedTextView;
import unnamed.CharQueueDrainer;
import unnamed.FinalResultPoster;
import unnamed.ShowIdleLayout;
import unnamed.ShowListeningLayout;
import unnamed.VoiceErrorButtonListener;
import unnamed.VolumeAnimationRunner;
import unnamed.SpinnerRotator;
import unnamed.StopRecognitionRunnable;
import unnamed.SetResultRunnable;
import unnamed.ResetViewsRunnable;
import unnamed.ResultDispatchRunnable;
import unnamed.ShowIdleViewsRunnable;
import unnamed.ContainerHandler;
import unnamed.ShowRecordingViewsRunnable;
import unnamed.StatePollTask;
import unnamed.ShowSpeakingViewsRunnable;
import unnamed.ShowHintViewsRunnable;
import unnamed.ShowErrorViewRunnable;
import unnamed.RecognizerCallback;
import unnamed.RecognitionResult;
import unnamed.AccessUtils;
import unnamed.RequestManager;
import unnamed.EngineEventListener;

/**
 * Implements Observer so that SkinManager can call update, which reapplies the skin entry for
 * candidateId to every child view.
 */
public class VoiceInputViewContainer extends VirtualViewGroup implements Observer {

    /**
     * Static, so the last mode chosen in startEngine is shared by every instance of the panel; the
     * voice mode setting maps 0 to 0, 1 to 2 and 2 to 1, and any other setting maps to 0.
     */
    private static int recognizeMode = 0;
    private StateDrawableView circleView;
    private StateDrawableView secondCircleView;
    private StateDrawableView dividerView;
    private VoiceInputLabelView startButton;
    private VoiceInputLabelView errorButton;
    private SpeechAreaListView speechAreaListView;
    private VoiceInputFuncView funcView;
    private FittedTextView titleView;
    private FittedTextView errorView;
    private FittedTextView tipView;
    private FittedTextView hintView;
    private ImageView speechOne;
    private ImageView speechTwo;
    private ImageView speechThree;
    private SogouIME service;
    /**
     * State code written by each show method: 0 ready, 1 recognizing, 2 recording, 3 error, 4
     * function, 5 done, 6 idle, 7 listening, 8 stopping, 9 processing; finishRecognition and
     * onOfflineDisconnect branch on these values.
     */
    private int voiceInputState;
    private int dataMode;
    /**
     * Selects the skin entry that update applies; it stays 0 for the update call made in the
     * constructor, so a later setCandidateId only takes effect at the next skin change.
     */
    private int candidateId;
    private int viewWidth;
    private int viewHeight;
    private int contentWidth;
    private int contentHeight;
    private int layoutHeight;
    /**
     * Passed as the last RequestManager argument; it stays 0 until setMaxTimeLength or
     * resetSettings, which sets 30.
     */
    private int maxTimeLength;
    private RequestManager recognizer;
    private EngineEventListener recognizerCallback;
    private Handler mainHandler;
    private PopupDialog dialog;
    private ErrorDialog errorDialog;
    private final boolean debugMode = false;
    private final String tag = "VoiceInputViewContainer";

    /**
     * Session text state, created lazily and emptied in prepareRecognition, emptied again by
     * clearResults and set to null by release.
     */
    private List<List<String>> voiceResultList;
    private StringBuffer resultBuffer;
    private Vector<Character> pendingChars;
    private Timer timer;

    private int pressColor, normalColor, highlightColor, listeningColor;

    /**
     * minVolume and maxVolume come from secure settings in initViews, with defaults of 15 and 30;
     * volume is written through setVolume by whatever measures the microphone level.
     */
    private float volume = 0f, minVolume, maxVolume;

    /**
     * settingMode and rule are read once in the constructor; rule selects the branch in
     * shouldUseOffline, and settingMode decides whether the offline toast is shown and whether
     * startRecording arms the state poll timer.
     */
    private int errCount = 0, maxTimes = 6, spinnerLevel = 0,
            settingMode = 0, rule = 1;
    private SpeechRecognizer recognizeHelper;
    /**
     * offlineEffective is true when the offline speech package is installed, offLineConnect only
     * when it is also enabled; isOffline records which path the last handleStartAction took so
     * handleRetryAction can stop the same one.
     */
    private boolean offlineEffective = false, offLineConnect = false, isOffline = false;

    private FileOutputStream fileOutputStream = null;
    // 存放录音文件的路径
    private String pcmFilePath = null;
    // 录音是否取消
    private boolean isCancel = false;
    // 是否需要保存录音
    private boolean isNeedSavePcm = false;
    // 是否需要进行识别
    private boolean isNeedRecognize = true;
    // 录音声道
    private int channelsType = 0;
    // 采样率
    private int freqType = 2;

    //设置累计录音数据量的最大值
    private int currentRecordingShorts = 0;
    /**
     * Cap on the total number of samples writePcm will accept; startEngine resets it to -1, and it
     * is set again through setMaxRecordingShorts.
     */
    private int maxRecordingShorts = -1;
    private int sampleRate = 16000;// 采样率
    /**
     * currentSampleRate is the rate the audio actually arrives at, set through setSampleRate;
     * writePcm downsamples only when it is 16000 while the target sampleRate is 8000.
     */
    private int currentSampleRate = -1;
    private int outputSampleRate = -1;

    private Thread pcmFileWriteThread = null;
    private int channelCount = 1;
    private final int frameCount = 10;
    private final double filterConstant = 0.0002851896;
    private final double[] binomialCoefficients = {1.0, 10.0, 45.0, 120.0, 210.0, 252.0, 210.0, 120.0, 45.0,
            10.0, 1.0};
    private final double[] filterCoefficients = {1.0, -3.233136, 7.290881, -11.633385, 14.569716, -14.497679,
            11.573554, -7.310712, 3.533306, -1.203051, 0.238175};
    /**
     * Ten entries, the same as frameCount; startEngine fills both arrays with zeros at the start
     * of each online session.
     */
    private short[] volumeBuffer = new short[10];
    private double[] smoothedSotimes = new double[10];
    private StringBuffer partialResults = null;
    /**
     * Volatile because the drainer task reads it through isStopped on the executor thread;
     * prepareRecognition clears it, and showFunctionState and release set it.
     */
    private volatile boolean isend = false;
    /**
     * Built once around a CharQueueDrainer and reused for later sessions; prepareRecognition hands
     * it to the executor as a task, and showFunctionState interrupts and joins it.
     */
    private Thread runnable = null;
    /**
     * Single-thread executor, created lazily; release shuts it down and sets it to null, so the
     * next prepareRecognition creates a fresh one.
     */
    private ExecutorService es = null;
    private Future<?> drainFuture = null;
    /**
     * Each helper gets a reference to this panel and reaches its fields through the static
     * accessors at the end of the class.
     */
    private Handler containerHandler = new ContainerHandler(this);
    private OnItemClickListener errorButtonListener = new VoiceErrorButtonListener(this);
    private Runnable volumeAnimationTask = new VolumeAnimationRunner(this);
    private Runnable spinnerTask = new SpinnerRotator(this);

    /**
     * Reads the voice settings and the offline service state once, loads the colours, builds the
     * children, and then subscribes to skin changes. initViews has to run before update, because
     * applyStyles styles every child that initViews creates.
     */
    public VoiceInputViewContainer(Context context) {
        super(context);
        this.context = context;
        settingMode = SettingManager.getInstance(this.context).getVoiceModeSetting();
        rule = SettingManager.getInstance(this.context).getOfflineRuleSetting();
        offlineEffective = Environment.isPackageInstalled(this.context,
                "com.evrovan.speech.offlineservice");
        // offLineConnect can only be true when the package is installed, so a true value for it
        // also implies a true offlineEffective.
        if (offlineEffective) {
            offLineConnect = Environment.isAppEnabled(this.context,
                    "com.evrovan.speech.offlineservice");
        } else {
            offLineConnect = false;
        }
        // Created on the constructing thread, so posted runnables run on that thread's looper.
        mainHandler = new Handler();
        if (SogouIME.isBusy) {
            listeningColor = this.context.getResources()
                    .getColor(2131558771);
            normalColor = this.context.getResources()
                    .getColor(2131558777);
            pressColor = this.context.getResources()
                    .getColor(2131558772);
            highlightColor = this.context.getResources()
                    .getColor(2131558775);
        } else {
            listeningColor = this.context.getResources()
                    .getColor(2131558771);
            normalColor = this.context.getResources()
                    .getColor(2131558777);
            pressColor = this.context.getResources()
                    .getColor(2131558772);
            highlightColor = this.context.getResources()
                    .getColor(2131558775);
        }
        initViews();
        // the views take their skin now and again on each theme change
        SkinManager themes = SkinManager.getInstance(this.context);
        themes.addObserver(this);
        update(themes, null);
    }

    public void logDebug(String msg) {
        if (debugMode) {
        }
    }

    /**
     * Creates each child once. The three speech images are added with addView, unlike the rest,
     * which use addChild, and setData positions them with RelativeLayout parameters instead of
     * setBounds.
     */
    private void initViews() {
        final ContentResolver res = (context).getContentResolver();
        // Falls back to 15 and 30 when the secure settings hold no value.
        minVolume = Settings.Secure.getFloat(res,
                "latin_ime_min_microphone_level", 15.0f);
        maxVolume = Settings.Secure.getFloat(res,
                "latin_ime_max_microphone_level", 30.0f);

        titleView = new FittedTextView(context);
        addChild(titleView);

        // circleView is enabled and drawn from a three-drawable list set in applyStyles;
        // secondCircleView reuses the same bounds as an overlay.
        circleView = new StateDrawableView(context);
        circleView.setEnabledState(true);
        addChild(circleView);

        speechOne = new ImageView(context);
        addView(speechOne);

        speechTwo = new ImageView(context);
        addView(speechTwo);

        speechThree = new ImageView(context);
        addView(speechThree);

        secondCircleView = new StateDrawableView(context);
        secondCircleView.setEnabledState(true);
        addChild(secondCircleView);

        errorView = new FittedTextView(context);
        addChild(errorView);

        startButton = new VoiceInputLabelView(context);
        startButton.setEnabledState(true);
        addChild(startButton);
        startButton.setContainer(this);

        tipView = new FittedTextView(context);
        addChild(tipView);

        speechAreaListView = new SpeechAreaListView(context);
        speechAreaListView.setEnabledState(true);
        addChild(speechAreaListView);
        speechAreaListView.setContainer(this);

        funcView = new VoiceInputFuncView(context);
        funcView.setEnabledState(true);
        addChild(funcView);
        funcView.setContainer(this);

        hintView = new FittedTextView(context);
        addChild(hintView);

        errorButton = new VoiceInputLabelView(context);
        errorButton.setEnabledState(true);
        addChild(errorButton);
        errorButton.setContainer(this);

        dividerView = new StateDrawableView(context);
        dividerView.setEnabledState(true);
        addChild(dividerView);
    }

    /**
     * Resets the session text state without reallocating it, then submits the drainer task.
     * prepareRecognition runs after recognizer.startTask in startEngine.
     */
    private void prepareRecognition() {
        if (voiceResultList == null) {
            voiceResultList = new ArrayList<List<String>>();
        }
        voiceResultList.clear();
        if (resultBuffer == null) {
            resultBuffer = new StringBuffer();
        }
        resultBuffer.setLength(0);
        if (pendingChars == null) {
            pendingChars = new Vector<Character>();
        }
        pendingChars.clear();

        if (partialResults == null) {
            partialResults = new StringBuffer();
        }
        this.partialResults.setLength(0);
        // Cleared before submitting, so a drainer that checks isStopped does not see the stop flag
        // left by the previous session.
        isend = false;
        if (es == null) {
            es = Executors.newSingleThreadExecutor();
        }
        if (runnable == null) {
            runnable = new Thread(new CharQueueDrainer(this));
        }
        // In mode 1, when the first setting holds and the second does not, no drainer is started;
        // flushPendingChars checks the same condition and returns early.
        if (this.voicInputApp == 1
                && SettingManager.getInstance(this.context).isQqVoiceOnly()
                && !SettingManager.getInstance(this.context).isQqTextEnabled()) {
            return;
        } else {
            // After release has shut the executor down, es is null rather than shut down, so this
            // check only skips a shutdown executor that has not been replaced yet.
            if (!es.isShutdown()) {
                drainFuture = es.submit(runnable);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void applyStyles(SkinEntry sk) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextResId(R.string.voice_listening);

        TextStyle ts = (TextStyle) sk.getTextStyle().clone();
        ts.textColor = normalColor;
        ts.highlightColor = ts.textColor;
        titleView.applyTextStyle(ts);

        circleView.setVisibility(View.VISIBLE);
        Drawable[] circleDrawables;

        // Drawables go through SkinDrawableFilter only when SogouIME.isBusy is false; otherwise
        // the raw resources are used.
        if (!SogouIME.isBusy) {
            Drawable stateOne = SkinDrawableFilter
                    .filterDrawable(getResources().getDrawable(2130838475));
            Drawable stateTwo = SkinDrawableFilter.filterDrawable(getResources().getDrawable(2130838475));
            Drawable normalState = SkinDrawableFilter.filterDrawable(getResources().getDrawable(2130838478));
            circleDrawables = new Drawable[]{stateOne, stateTwo, normalState};
        } else {
            Drawable stateOne = getResources().getDrawable(2130838475);
            Drawable stateTwo = getResources().getDrawable(2130838475);
            Drawable normalState = getResources().getDrawable(2130838478);
            circleDrawables = new Drawable[]{stateOne, stateTwo, normalState};
        }
        final Drawable microphoneView
                = SkinDrawableFilter
                .filterDrawable(getResources().getDrawable(2130838473));
        final Drawable circleDrawableOne
                = SkinDrawableFilter
                .filterDrawable(getResources().getDrawable(2130838476));
        // Index 0 is shown first; showErrorView later selects index 2, the third drawable in this
        // array.
        circleView.setDrawables(circleDrawables);
        circleView.selectDrawable(0, false);
        circleView.setBackgroundDrawable(microphoneView);

        speechOne.setVisibility(View.INVISIBLE);
        final Drawable stateOne = getResources()
                .getDrawable(2130838473);
        speechOne.setImageDrawable(stateOne);
        speechOne.setBackgroundDrawable(null);

        speechTwo.setVisibility(View.INVISIBLE);
        final Drawable stateTwo = getResources()
                .getDrawable(2130838473);
        speechTwo.setImageDrawable(stateTwo);
        speechTwo.setBackgroundDrawable(null);

        speechThree.setVisibility(View.INVISIBLE);
        final Drawable stateThree = getResources()
                .getDrawable(2130838473);
        speechThree.setImageDrawable(stateThree);
        speechThree.setBackgroundDrawable(null);

        secondCircleView.setVisibility(View.INVISIBLE);
        final Drawable[] circleDrawables2 = {
                SkinDrawableFilter.filterDrawable(getResources()
                        .getDrawable(2130838475))
        };
        secondCircleView.setDrawables(circleDrawables2);
        secondCircleView.selectDrawable(0, false);
        secondCircleView.setBackgroundDrawable(circleDrawableOne);

        startButton.setVisibility(View.INVISIBLE);
        //按钮背景
        startButton.setBackgroundDrawable(context.getResources().getDrawable(2130838470));
        ts.textColor = pressColor;
        ts.highlightColor = ts.textColor;
        startButton.setTextStyle(ts);

        errorButton.setVisibility(View.INVISIBLE);
        final Drawable normalBg
                = context.getResources().getDrawable(2130838470);
        errorButton.setBackgroundDrawable(normalBg);
        errorButton.setTextStyle(ts);

        // Under accessibility the tip line is removed from layout altogether with GONE instead of
        // only hidden.
        if (AccessUtils.getInstance().isAccessibilityOn()) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
        ts.textColor = normalColor;
        ts.highlightColor = ts.textColor;
        // The 0.9 factor is applied to the shared style, so every view styled after this point
        // also gets the smaller size.
        ts.textSize = (int) (ts.textSize * 0.9f);
        tipView.applyTextStyle(ts);

        errorView.setVisibility(View.INVISIBLE);
        errorView.applyTextStyle(ts);

        hintView.setVisibility(View.INVISIBLE);
        hintView.applyTextStyle(ts);

        dividerView.setVisibility(View.INVISIBLE);
        final Drawable thirdDrawable = new ColorDrawable(Color.parseColor("#FFDADADA"));
        dividerView.setBackgroundDrawable(thirdDrawable);

        speechAreaListView.setVisibility(View.VISIBLE);
        ts.textColor = normalColor;
        ts.highlightColor = highlightColor;
        ts.textSize = (int) (ts.textSize * 1.0f);
        speechAreaListView.setTextStyle(ts);

        funcView.setVisibility(View.VISIBLE);
        ts.textColor = normalColor;
        ts.highlightColor = highlightColor;
        ts.textSize = (int) (ts.textSize * 1.0f);
        funcView.setStyle(ts);
    }

    /**
     * Sizes every child as fractions of w1 and h1, with integer truncation at each step. For w1
     * 1080 and h1 446: content width 949, content height 335, title from x 65 to 1014 and y 24 to
     * 114, circle square 106 high at left 487 and top 119, and button row from y 255 to 309.
     */
    public void setData(int w1, int h1, int dataMode) {
        this.dataMode = dataMode;
        this.viewWidth = w1;
        this.viewHeight = h1;
        contentWidth = (int) (w1 * 0.879629f);
        contentHeight = (int) (h1 * 0.753363f);
        layoutHeight = contentHeight;
        int circleOffset1 = (int) (h1 * 0.055f);
        int circleOffsetH = (int) (h1 * 0.202629f);
        int circleOffset2 = (int) (h1 * 0.239162f);

        titleView.setBounds((this.viewWidth - contentWidth) / 2, circleOffset1,
                (this.viewWidth + contentWidth) / 2,
                circleOffset1 + circleOffsetH, false);

        // The circle starts just under the title, with a gap of about 1.2 percent of the height;
        // the same fraction gives the top of the background in drawBackground.
        int circleTop = circleOffset1 + circleOffsetH + (int) (h1 * 0.011958f);
        int circleBottom = circleTop + circleOffset2;
        // The circle is square: its side is the height-based circleOffset2, and it is centred
        // horizontally, so with w1 1080 and side 106 the left edge is 487.
        int circleLeft = (int) ((w1 - circleOffset2) / 2.0f);
        int circleRight = circleLeft + (circleBottom - circleTop);

        circleView.setBounds(circleLeft, circleTop, circleRight, circleBottom, false);

        secondCircleView.setBounds(circleLeft, circleTop, circleRight, circleBottom, false);

        // All three speech images share one layout parameter object that matches the circle's
        // rectangle, so they draw exactly over circleView.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                circleRight - circleLeft, circleBottom - circleTop);
        param.topMargin = circleTop;
        param.leftMargin = circleLeft;
        speechOne.setLayoutParams(param);
        speechTwo.setLayoutParams(param);
        speechThree.setLayoutParams(param);

        speechOne.setScaleType(ImageView.ScaleType.FIT_XY);
        speechTwo.setScaleType(ImageView.ScaleType.FIT_XY);
        speechThree.setScaleType(ImageView.ScaleType.FIT_XY);

        int leftPadding = (int) (w1 / 6f) + (int) (w1 * 4 / 6f);

        int circleOffset4 = (int) (h1 * 0.068759f);

        int buttonHeight = (int) (h1 * 0.122571f);

        // Button row top equals circle bottom plus circleOffset4; in the example above, 119 + 106
        // + 30 gives 255.
        int buttonTop = circleTop + circleOffset2 + circleOffset4;
        int buttonBottom = buttonTop + buttonHeight;

        errorView.setBounds((this.viewWidth - contentWidth) / 2,
                circleOffset1 + circleOffsetH + circleOffset4,
                (this.viewWidth + contentWidth) / 2,
                circleOffset1 + circleOffsetH + circleOffset4 + buttonHeight,
                false);

        int leftPadding2 = (int) (h1 * 0.122571f);

        int startWidth = (int) (w1 * 0.251851f);

        // Centres the start button; with width 271 in a 1080-wide panel the left edge is 404.
        int leftPadding3 = (this.viewWidth - startWidth) / 2;
        startButton.setBounds(leftPadding3, buttonTop,
                leftPadding3 + startWidth, buttonBottom, false);

        tipView.setBounds((this.viewWidth - contentWidth) / 2, buttonTop,
                (this.viewWidth + contentWidth) / 2, buttonBottom, false);

        // The list area runs from the title top down to buttonTop minus circleOffset4, which is
        // the circle's bottom edge.
        speechAreaListView.setBounds(((this.viewWidth - contentWidth) / 2),
                circleOffset1,
                ((this.viewWidth + contentWidth) / 2),
                buttonTop - circleOffset4,
                true);

        funcView.setBounds((this.viewWidth - contentWidth) / 2,
                (int) (h1 * 0.011958f),
                (this.viewWidth + contentWidth) / 2,
                buttonTop + circleOffset4,
                true);

        // hintView covers half the width, starting about 11.8 percent in from the left.
        hintView.setBounds(
                (int) (w1 * 0.118148f),
                buttonTop,
                (int) (w1 * 0.5 + w1 * 0.118148f),
                buttonTop + buttonHeight,
                false);

        errorButton.setBounds((int) (w1 * 0.668518f),
                buttonTop,
                (int) (w1 * 0.846295f),
                buttonTop + buttonHeight, false);

        // A two-pixel line set halfway into the gap above the button row; in the example its top
        // is 255 - 15 = 240.
        dividerView.setBounds((int) (w1 * 0.155555f),
                buttonTop - circleOffset4 / 2,
                (int) (w1 * 0.688888f + w1 * 0.155555f),
                buttonTop - circleOffset4 / 2 + 2,
                false
        );

        // Needed for the new layout parameters of the three speech images to take effect.
        requestLayout();
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        drawBackground(canvas);
    }

    /**
     * Paints the content area as a rounded rectangle in listeningColor. It spans the content
     * width, starts at about 1.2 percent of the height, and is contentHeight tall; a new Paint and
     * Path are made on every draw.
     */
    private void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(listeningColor);//背景颜色
        // The corner radius follows Environment.getCurrentWidth rather than this view's own width;
        // a current width of 1080 gives a radius of about 13.
        float radius = 0.012f * Environment.getCurrentWidth();

        // addRoundRect takes an x and y radius for each of the four corners, so all corners here
        // get the same round radius.
        float[] radians = {radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };

        Path path = new Path();
        int w = viewWidth;
        int h = viewHeight;
        int leftPadding = (w - contentWidth) / 2;
        int circleOffset2 = (int) (h * 0.011958f);
        int contentW = contentWidth + leftPadding;
        int contentH = contentHeight + circleOffset2;

        RectF rectF = new RectF(leftPadding, circleOffset2, contentW, contentH);
        path.addRoundRect(rectF, radians, Path.Direction.CW);
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof SkinManager) {
            SkinEntry sk = SkinManager.getInstance(
                    getContext()).getSkinEntry(
                    candidateId);
            applyStyles(sk);
        }
    }

    public void setCandidateId(int id) {
        this.candidateId = id;
    }

    /**
     * Applies its view changes synchronously, not through mainHandler. It leaves only the circle
     * and title visible and sets state 6; startOfflineRecognition calls it.
     */
    public void showIdleState() {
        this.voiceInputState = 6;
        circleView.selectDrawable(0, false);
        circleView.setVisibility(View.VISIBLE);
        speechOne.setVisibility(View.INVISIBLE);
        speechTwo.setVisibility(View.INVISIBLE);
        speechThree.setVisibility(View.INVISIBLE);
        speechOne.clearAnimation();
        speechTwo.clearAnimation();
        speechThree.clearAnimation();
        secondCircleView.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        errorButton.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
        speechAreaListView.setVisibility(View.INVISIBLE);
        funcView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);

        titleView.setTextResId(2131231636);

        invalidate();
    }

    /**
     * Same views as showIdleState, but it sets state 0 and a different title; startEngine calls it
     * before creating the recognizer.
     */
    public void showReadyState() {
        this.voiceInputState = 0;
        circleView.selectDrawable(0, false);
        circleView.setVisibility(View.VISIBLE);
        speechOne.setVisibility(View.INVISIBLE);
        speechTwo.setVisibility(View.INVISIBLE);
        speechThree.setVisibility(View.INVISIBLE);
        speechOne.clearAnimation();
        speechTwo.clearAnimation();
        speechThree.clearAnimation();
        secondCircleView.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        errorButton.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
        speechAreaListView.setVisibility(View.INVISIBLE);
        funcView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);
        titleView.setTextResId(R.string.voiceinput_start);
        invalidate();
    }

    public void showListeningState() {
        this.voiceInputState = 7;
        // Unlike the other state changes, this one leaves earlier pending messages in the queue.
        // The view reset is posted first, so it runs before volumeAnimationTask fires 50 ms later.
        if (mainHandler != null) {
            mainHandler.post(new ResetViewsRunnable(this));

            mainHandler.postDelayed(volumeAnimationTask, 50);
        }
    }

    /**
     * Like showListeningState, it keeps earlier queued messages, and it schedules
     * volumeAnimationTask 50 ms after the views runnable.
     */
    public void showRecognizingState() {
        this.voiceInputState = 1;
        if (mainHandler != null) {
            mainHandler.post(new ShowIdleViewsRunnable(this));
            mainHandler.postDelayed(volumeAnimationTask, 50);
        }
    }

    /**
     * Makes a fresh .pcm file named by the current time in milliseconds, in a directory that
     * depends on mode 0 or 1. When anything fails, the stream is closed and set to null, so
     * writePcm does nothing for that session.
     */
    private void createPcmFile() {
        File file = null;

        switch (this.voicInputApp) {
            case 0:
                FileOperator.createDirectory(
                        Environment.VOICE_OFFLINE_WAV_FILE_PATH,
                        true,
                        true);

                pcmFilePath = Environment.VOICE_OFFLINE_WAV_FILE_PATH
                        + System.currentTimeMillis() + ".pcm";
                break;
            case 1:
                FileOperator.createDirectory(
                        Environment.VOICE_QQ_PCM_FILE_PATH,
                        true,
                        false);
                pcmFilePath = Environment.VOICE_QQ_PCM_FILE_PATH +
                        System.currentTimeMillis()
                        + ".pcm";
                break;
        }
        file = new File(pcmFilePath);
        try {
            if (file.exists() == false) {
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
            } else {
                // 当所存储的路径存在同名文件时，先删除文件再进行存储
                if (file.isFile()) {
                    FileOperator.deleteFile(file);
                } else {
                    FileOperator.deleteDirectory(file);
                }
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StreamUtil.closeStream(fileOutputStream);
            fileOutputStream = null;
        }
    }

    /**
     * Drops all pending messages, then queues the views runnable and spinnerTask with zero delay;
     * they run in the order they were posted.
     */
    public void showProcessingState() {

        this.voiceInputState = 9;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);

            mainHandler.postDelayed(new ShowRecordingViewsRunnable(this), 0);
            mainHandler.postDelayed(spinnerTask, 0);

        }
    }

    /**
     * Sets state 2, gives an accessibility cue and records the start time for stats. When the
     * offline service is usable, the voice mode setting is 0 and the SD card can be used, it
     * schedules a one-shot StatePollTask 6 s later.
     */
    public void startRecording() {
        this.voiceInputState = 2;
        if (mainHandler != null) {
            if (AccessUtils.getInstance().isAccessibilityOn()) {
                AccessUtils.getInstance().speakWord("滴");
            }
            VoiceStatsReporter.getInstance().suffixStartMillis = System.currentTimeMillis();

            if (offlineEffective && offLineConnect
                    && settingMode == 0
                    && Environment.isCanUseSdCard()) {
                try {
                    // A Timer cannot be reused after cancel, so a new one is created for each
                    // recording.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new StatePollTask(this), 6000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    postIdleUpdate();
                    return;
                }
            }

            // Drops every pending message, including a volumeAnimationTask or spinnerTask from an
            // earlier state, before posting this state's views.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new ShowSpeakingViewsRunnable(this));
            mainHandler.postDelayed(spinnerTask, 0);
        }
    }

    public void showStoppingState() {
        this.voiceInputState = 8;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new ShowHintViewsRunnable(this));
            mainHandler.postDelayed(spinnerTask, 0);

        }
    }

    /**
     * Sets state 3 and shows the error views at once when already on the main looper thread;
     * otherwise it posts them. Clearing the queue first means no earlier animation task can redraw
     * over the error.
     */
    public void showErrorState(int errorId) {
        this.voiceInputState = 3;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                showErrorView(errorId);
            } else {
                mainHandler.post(new ShowErrorViewRunnable(this, errorId));
            }

            // Records in SettingManager that the network is down, so the error screen can be
            // followed by a network state change.
            if (!Environment.isNetworkAvailable(context)) {
                SettingManager.getInstance(context).setNetworkUnavailable(true, false);
            }

        }
    }

    /**
     * Shows the error text for errorId and the start button labelled for acknowledgment, and hides
     * everything else. The tip text set here is not the offline tip, so a later showFunctionState
     * takes the idle-layout branch.
     */
    private void showErrorView(int errorId) {
        circleView.selectDrawable(2, false);
        circleView.setVisibility(View.INVISIBLE);
        speechOne.setVisibility(View.INVISIBLE);
        speechTwo.setVisibility(View.INVISIBLE);
        speechThree.setVisibility(View.INVISIBLE);
        speechOne.clearAnimation();
        speechTwo.clearAnimation();
        speechThree.clearAnimation();
        secondCircleView.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        errorButton.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextResId(getErrorMessageId(errorId));
        tipView.setVisibility(View.INVISIBLE);
        tipView.setTextResId(R.string.voice_func_tip_offline_and_speech_area);
        titleView.setTextResId(R.string.voice_recognizing_error);
        startButton.setTextResource(R.string.voiceinput_iknew);
        speechAreaListView.setVisibility(View.INVISIBLE);
        funcView.setVisibility(View.INVISIBLE);

        invalidate();
        if (AccessUtils.getInstance().isAccessibilityOn()) {
            AccessUtils.getInstance().speakWord("识别出错");
        }
    }

    public void showFunctionState() {
        // Stops the session. The timer is cancelled, pending UI work is dropped, and any partial
        // text is posted as the final result. The listener is cleared before cancel, so the
        // recognizer reports nothing more. While the tip shows R.string.voice_func_tip_offline, an error
        // dialog replaces the idle layout and the finish is not counted.
        logDebug("show Func , current state :" + voiceInputState);
        this.voiceInputState = 4;
        if (timer != null) {
            timer.cancel();
        }
        if (mainHandler != null) {
            // Set before the drainer is cancelled, so a drainer loop that checks isStopped can
            // also leave on its own.
            isend = true;
            try {
                if (drainFuture != null) {
                    // cancel(true) interrupts the executor thread if the drainer is running; any
                    // exception from the interrupt or join is swallowed so the shutdown continues.
                    drainFuture.cancel(true);
                }
                runnable.interrupt();
                runnable.join();
            } catch (Exception e) {
            }
            mainHandler.removeCallbacksAndMessages(null);
            // Posted after the queue is cleared, so the final text is not dropped by the
            // removeCallbacksAndMessages call above.
            if (!TextUtils.isEmpty(partialResults)) {
                mainHandler.post(new FinalResultPoster(this));
            }
            if (recognizer != null) {
                VoiceStatsReporter.getInstance().recognizeStopped = true;
                recognizer.restartAfter(200L);
                recognizer.setListener(null);
                recognizer.cancel();
            }
            if (recognizeHelper != null) {
                recognizeHelper.stop();
                recognizeHelper.release();
            }
            // The tip text is the flag that picks the branch; showErrorView writes a different
            // tip, so an error screen never leads to the dialog here.
            if (tipView.getTextResId() == R.string.voice_func_tip_offline) {
                postIdleUpdate();
                errorDialog = new ErrorDialog(context);
                errorDialog.show(1);
            } else {
                mainHandler.post(new ShowIdleLayout(this));
                StatisticsData.getInstance(context).voiceFinishCount++;
            }
        }
    }

    /**
     * Sets state 5, one of the two states in which onOfflineDisconnect reports an error.
     */
    public void showDoneState() {
        this.voiceInputState = 5;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new ShowListeningLayout(this));
            mainHandler.postDelayed(spinnerTask, 0);
        }
    }

    public void stopOfflineRecognition() {
        if (this.recognizeHelper != null) {
            this.recognizeHelper.stop();
        }
    }

    // 开始离线识别
    public void startOfflineRecognition() {
        this.errCount = 0;
        this.spinnerLevel = 0;
        showIdleState();
        this.recognizeHelper = (SpeechRecognizer) SogouIME.instance.getCandidateHelper();
        this.recognizeHelper.setEnabled(false);
        if (!this.recognizeHelper.isReady()) {
            this.recognizeHelper.connect();
        }
    }

    /**
     * Picks offline or online for the current mode. In mode 1 offline also needs isNeedRecognize,
     * so rule 3 with recognition turned off still starts the online engine. If offline is chosen
     * but the service is disabled, error 100001 shows the offline-service-disabled message. Any
     * mode other than 0 or 1 starts nothing.
     */
    public void handleStartAction() {
        switch (this.voicInputApp) {
            case 0:
                this.isOffline = shouldUseOffline();
                if (this.isOffline) {
                    if (this.offLineConnect){
                        if (settingMode != 0) {
                            // The toast is shown only when the voice mode setting read in the
                            // constructor is not 0.
                            Toast.makeText(context, 2131231635, Toast.LENGTH_LONG).show();
                        }
                        startOfflineRecognition();
                    } else {
                        this.showErrorState(100001);
                    }
                } else {
                    this.startEngine(this.channelsType, this.freqType, this.isNeedRecognize, this.maxTimeLength);
                }
                break;
            case 1:
                this.isOffline = shouldUseOffline();
                if (this.isOffline && this.isNeedRecognize) {
                    this.isOffline = true;
                } else {
                    this.isOffline = false;
                }

                if (this.isOffline) {
                    if (this.offLineConnect){
                        if (settingMode != 0) {
                            Toast.makeText(context, 2131231635, Toast.LENGTH_LONG).show();
                        }
                        startOfflineRecognition();
                    } else {
                        this.showErrorState(100001);
                    }
                } else {
                    this.startEngine(this.channelsType, this.freqType, this.isNeedRecognize, this.maxTimeLength);
                }
                break;
        }
    }

    /**
     * Stops the path that isOffline recorded at the last handleStartAction.
     */
    public void handleRetryAction() {
        if (this.isOffline) {
            stopOfflineRecognition();
        } else {
            stopRecognition();
        }
    }

    /**
     * Resets the per-session counters and audio caps, shows the ready state, and then builds a new
     * RequestManager. The voice mode is read again from settings here, unlike settingMode, which
     * is fixed in the constructor.
     */
    public void startEngine(int audioChannel, int frequency, boolean isRecognize, int length) {
        this.errCount = 0;
        this.spinnerLevel = 0;
        this.currentRecordingShorts = 0;
        this.maxRecordingShorts = -1;
        this.currentSampleRate = -1;
        this.outputSampleRate = -1;

        Arrays.fill(this.volumeBuffer, (short) 0);
        Arrays.fill(this.smoothedSotimes, 0.0);
        showReadyState();

        // The callback is created once and reused by every later recognizer.
        if (this.recognizerCallback == null) {
            this.recognizerCallback = new RecognizerCallback(this, null);
        }
        switch (SettingManager.getInstance(this.context).getVoiceModeSetting()) {
            case 0:
                recognizeMode = 0;
                break;
            case 1:
                recognizeMode = 2;
                break;
            case 2:
                recognizeMode = 1;
                break;
            default:
                recognizeMode = 0;
                break;
        }
        // A frequency of 1 gives 8000 Hz and anything else gives 16000 Hz;
        // sampleRateToFrequencyCode maps back the other way.
        switch (frequency) {
            case 1:
                this.sampleRate = 8000;
                break;
            case 2:
                this.sampleRate = 16000;
                break;
            default:
                this.sampleRate = 16000;
                break;
        }
        // A channel type of 1 gives two channels and anything else gives one; the raw audioChannel
        // value is still passed to RequestManager unchanged.
        switch (audioChannel) {
            case 0:
                this.channelCount = 1;
                break;
            case 1:
                this.channelCount = 2;
                break;
            default:
                this.channelCount = 1;
                break;
        }

        // The two constructions differ only in the fourteenth argument, which is false when
        // accessibility is on.
        if (AccessUtils.getInstance().isAccessibilityOn()) {
            this.recognizer = new RequestManager(
                    recognizeMode, 5, 0, 1, 0, 0, 0,
                    audioChannel, 2, "", this.context,
                    true, Environment.VOICE_RECOGNIZER_DEBUG_PATH,
                    false, isRecognize, length);
        } else {
            this.recognizer = new RequestManager(
                    recognizeMode, 5, 0, 1, 0, 0, 0,
                    audioChannel, 2, "", this.context,
                    true, Environment.VOICE_RECOGNIZER_DEBUG_PATH,
                    true, isRecognize, length);
        }
        // The listener is attached before startTask so that no early callback is lost.
        this.recognizer.setListener(this.recognizerCallback);
        this.recognizer.startTask();
        prepareRecognition();
    }

    public void stopRecognition() {
        if (this.recognizer != null) {
            this.recognizer.stopTask();
        }
    }

    /**
     * Stops the recognizer in the same order as showFunctionState, and then also clears
     * mainHandler, unlike releaseRecognizer.
     */
    public void releaseEngine() {
        if (this.recognizer != null) {
            this.recognizer.restart();
            this.recognizer.setListener(null);
            this.recognizer.cancel();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void releaseRecognizer() {
        if (this.recognizer != null) {
            this.recognizer.restart();
            this.recognizer.setListener(null);
            this.recognizer.cancel();
        }
    }

    /**
     * Only posts; it does not clear the queue, so any messages already queued run first.
     */
    public void postIdleUpdate() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new StopRecognitionRunnable(this));
        }
    }

    /**
     * Needs setService to have been called first, since it calls service right away. State 2
     * counts a cancel and records the end time; state 9 marks the session cancelled and stops the
     * PCM writer; any other state only posts the idle update.
     */
    public void finishRecognition() {

        service.onKeyActionFeedback(0);
        if (this.voiceInputState == 2) {
            StatisticsData.getInstance(context).voiceCancelCount++;
            releaseEngine();
            VoiceStatsReporter.getInstance().upFlag = 1;
            VoiceStatsReporter.getInstance().suffixEndMillis = System.currentTimeMillis();
        } else if (this.voiceInputState == 9) {
            isCancel = true;
            // The writer thread is interrupted only when it exists, is alive and has not been
            // interrupted already.
            if (this.pcmFileWriteThread != null && !this.pcmFileWriteThread.isInterrupted() &&
                    this.pcmFileWriteThread.isAlive()) {
                this.pcmFileWriteThread.interrupt();
            }
            StreamUtil.closeStream(fileOutputStream);
            fileOutputStream = null;
            releaseEngine();
        }
        // Posted after releaseEngine, whose clearing of the queue would otherwise remove it.
        postIdleUpdate();

    }

    /**
     * Moves queued characters into resultBuffer, sleeping 40 ms before each one, and posts the
     * whole text so far each time. For a queue holding a, b, c it posts "a", "ab" and "abc" over
     * about 120 ms on the calling thread. An interrupt during a sleep ends the loop and leaves the
     * rest queued.
     */
    private void flushPendingChars() {
        if (pendingChars != null) {
            if (this.voicInputApp == 1
                    && SettingManager.getInstance(this.context).isQqVoiceOnly()
                    && !SettingManager.getInstance(this.context).isQqTextEnabled()) {
                return;
            } else {
                while (!pendingChars.isEmpty()) {
                    try {
                        Thread.sleep(40);
                        Character c = pendingChars.remove(0);
                        resultBuffer.append(c);
                        String str = resultBuffer.toString();

                        if (mainHandler != null && !TextUtils.isEmpty(str)) {
                            mainHandler.post(new SetResultRunnable(this, str));
                        }
                    } catch (java.lang.Exception e) {
                        break;
                    }
                }
            }
        }
    }
    /**
     * Both runnables go to the same handler, so the idle update runs before the result is
     * dispatched.
     */
    public void showResult(RecognitionResult result) {

        this.postIdleUpdate();
        if (this.mainHandler != null) {
            this.mainHandler.post(new ResultDispatchRunnable(this, result));
        }
    }
    /**
     * Splits a sample into two bytes, low byte first: 0x1234 gives 0x34 then 0x12, and -2 gives
     * 0xFE then 0xFF, since the shift keeps the sign bits.
     */
    private byte[] toBytes(short s) {
        byte[] buffer = new byte[2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = Integer.valueOf(s & 0xff).byteValue();
            s >>= 8;
        }
        return buffer;
    }

    /**
     * Synchronized with downsample so that calls from different threads do not interleave their
     * bytes. A true isEnd closes the file. Otherwise the chunk is cut to the cap and written as
     * little-endian 16-bit samples, downsampled first when needed; any exception closes the file
     * for the rest of the session.
     */
    synchronized private void writePcm(short[] buffer, boolean isEnd) {
        if (this.fileOutputStream != null) {
            if (isEnd) {
                StreamUtil.closeStream(fileOutputStream);
                fileOutputStream = null;
            } else {
                try {
                    logDebug("maxRecordingShorts :" + maxRecordingShorts);
                    logDebug("currentRecordingShorts :" + currentRecordingShorts);

                    // Trims the chunk at the cap. With a cap of 16000, 15800 already written and
                    // 400 new samples, only 200 are kept, and later chunks are cut to length 0.
                    if (currentRecordingShorts + buffer.length > maxRecordingShorts) {
                        short[] endBuffer = new short[(maxRecordingShorts - currentRecordingShorts)];

                        for (int j = 0; j < endBuffer.length; j++) {
                            endBuffer[j] = buffer[j];
                        }
                        buffer = endBuffer;
                        currentRecordingShorts = maxRecordingShorts;

                    } else {
                        currentRecordingShorts = currentRecordingShorts + buffer.length;
                    }

                    // Halves the data only for a 16000 Hz source with an 8000 Hz target. An
                    // odd-length chunk makes downsample return -1, and that chunk is not written.
                    if (sampleRate == 8000 && currentSampleRate == 16000) {
                        short[] buffer2 = new short[buffer.length / 2];

                        if (downsample(buffer, buffer2) == 0) {
                            for (short s : buffer2) {
                                fileOutputStream.write(toBytes(s));
                            }
                        }
                    } else {
                        for (short s : buffer) {
                            fileOutputStream.write(toBytes(s));
                        }
                    }
                } catch (java.lang.Exception e) {
                    StreamUtil.closeStream(fileOutputStream);
                    fileOutputStream = null;
                }
            }
        }
    }
    /**
     * Merges a new candidate string. When sb is empty, every character is queued. Otherwise sb is
     * replaced by as much of the candidate as it already had, and only the longer tail is queued:
     * sb "ab" with candidate "abcd" keeps "ab" and queues c and d, while candidate "xy" replaces
     * sb and queues nothing.
     */
    private void appendToBuffer(String candidate, StringBuffer sb, Vector<Character> vc) {
        if (!TextUtils.isEmpty(candidate) && vc != null) {
            if (TextUtils.isEmpty(sb)) {
                char[] chars = candidate.toCharArray();
                for (char c : chars) {
                    vc.add(c);
                }
            } else {
                int candidateLen = candidate.length();
                int resultLen = sb.length();
                if (candidateLen <= resultLen) {
                    sb.delete(0, resultLen);
                    sb.append(candidate);
                } else {
                    sb.delete(0, resultLen);
                    sb.append(candidate.substring(0, resultLen));

                    for (int i = resultLen; i < candidateLen; i++) {
                        vc.add(candidate.charAt(i));
                    }
                }
            }
        }
    }
    /**
     * Maps an error code to a string resource. Codes 1 and 4 share a message. R.string.voice_io_error stays
     * only for code 13, and for code 14 while the network is down. Any unlisted code gets
     * R.string.voice_error.
     */
    private int getErrorMessageId(int errorCode) {
        int resId = R.string.voice_io_error;
        switch (errorCode) {
            case 1:
                resId = R.string.voice_server_error;
                break;
            case 2:
                resId = R.string.voice_network_error;
                break;
            case 3:
                resId = R.string.voice_audio_error;
                break;
            case 4:
                resId = R.string.voice_server_error;
                break;
            case 5:
                resId = R.string.voice_not_installed;
                break;
            case 6:
                resId = R.string.voice_speech_timeout;
                break;
            case 7:
                resId = R.string.voice_no_match;
                break;
            case 8:
                resId = R.string.voice_recognizer_busy;
                break;
            case 10:
                resId = R.string.voice_preprocess_error;
                break;
            case 11:
                resId = R.string.voice_network_unavailable;
                break;
            case 13:
                break;
            case 14:
                if (Environment.isNetworkAvailable(context)) {
                    resId = R.string.voice_conn_error;
                }
                break;
            case 15:
                resId = R.string.voice_audio_forbidden_error;
                break;
            case 100001:
                resId = R.string.voice_offlineservice_disabled_error;
                break;
            case 100002:
                resId = R.string.voice_offlineservice_init_error;
                break;
            default:
                resId = R.string.voice_error;
                break;
        }

        return resId;
    }

    /**
     * Must be set before finishRecognition runs, since that method calls service without a null
     * check.
     */
    public void setService(SogouIME service) {
        this.service = service;
    }
    
    public void setVoiceInputState(int s) {
        this.voiceInputState = s;
    }
    
    public int getVoiceInputState() {
        return this.voiceInputState;
    }
    
    public void setVolume(float v){
        this.volume = v;
    }
    //是否qq短信录音
    private int voicInputApp = 0;
    public void setVoicInputApp(int provoicInputApp){
        this.voicInputApp = provoicInputApp;
    }
    
    /**
     * These setters only store values; handleStartAction and startEngine read them at the next
     * start.
     */
    public void setNeedPcmFile(boolean p){
        this.isNeedSavePcm = p;
    }
    
    public void setNeedRecognize(boolean r){
        this.isNeedRecognize = r;
    }
    
    public void setChannelType(int c){
    	this.channelsType = c;
    }
    
    public void setFrequencySet(int f){
    	this.freqType = f;
    }
    
    public void setMaxTimeLength(int t){
    	this.maxTimeLength = t;
    }
    
    /**
     * Restores the same defaults as the field declarations, except maxTimeLength, which starts at
     * 0 and becomes 30 here.
     */
    public void resetSettings() {
        this.voicInputApp = 0;
        this.isNeedSavePcm = false;
        this.isNeedRecognize = true;
        this.channelsType = 0;
        this.freqType = 2;
        this.maxTimeLength = 30;
    }
    
    /**
     * Inverse of the frequency switch in startEngine: 8000 gives 1, and every other value,
     * including 16000, gives 2.
     */
    public int sampleRateToFrequencyCode(int value) {
        if (value == 8000) {
            return 1;
        }
        return 2;
    }
    
    public void clearResults() {
        if (voiceResultList != null) {
            voiceResultList.clear();
        }
        if (resultBuffer != null) {
            resultBuffer.setLength(0);
        }
        if (pendingChars != null) {
            pendingChars.clear();
        }
    }

    @Override
    public void release() {
        SkinManager.getInstance(this.context).deleteObserver(this);
        titleView.reset();
        circleView.reset();
        secondCircleView.reset();
        startButton.reset();
        StreamUtil.closeStream(fileOutputStream);
        if (errorDialog != null) {
            errorDialog.pause();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        isend = true;
        if (es != null) {
            es.shutdownNow();
            es = null;
        }
        clearResults();
        voiceResultList = null;
        resultBuffer = null;
        pendingChars = null;
    }

    /**
     * shouldUseOffline:(是否选择离线语音识别)
     *
     * @return
     */
    public boolean shouldUseOffline() {
        boolean offline = false;
        if (offlineEffective) {
            boolean isWifiConnect = Environment.isWifiConnected(context);
            boolean isMobileConnect = Environment.isMobileConnected(context);
            if (rule == 0) {
                if (!isWifiConnect && !isMobileConnect) {
                    offline = true;
                }
            } else if (rule == 1) {
                int networkType = SettingManager.getInstance(context).getNetworkType();
                boolean is3G = SettingManager.getInstance(context).isCellularNetworkType(networkType);
                if ((!isWifiConnect && !isMobileConnect)
                        || (isMobileConnect && !isWifiConnect && !is3G)) {
                    offline = true;
                }
            } else if (rule == 2) {
                if ((!isWifiConnect && !isMobileConnect)
                        || (isMobileConnect && !isWifiConnect)) {
                    offline = true;
                } else {
                    offline = false;
                }
            } else if (rule == 3) {
                offline = true;
            } else {
                offline = false;
            }
        }
        return offline;
    }
    /**
     * Reports only in state 5 or 6; error code 10 maps to the preprocess error message in
     * getErrorMessageId.
     */
    public void onOfflineDisconnect() {
        if (this.voiceInputState == 5
                || this.voiceInputState == 6) {
            logDebug("onOfflineSpeechServiceDisconnect()....");
            showErrorState(10);
        }
    }

    // 2:1降采样，相邻两个采样点取平均值
    public synchronized int downsample(short[] input, short[] buffer) {
        int result = 0;
        if (input != null && input.length != 0 && buffer != null && buffer.length * 2 == input.length) {
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (short) ((input[i * 2] + input[i * 2 + 1]) / 2);
            }
        } else {
            result = -1;
        }
        return result;
    }

    // 无障碍模式下把悬停事件当作触摸事件分发
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        boolean handled;
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            handled = super.onHoverEvent(event);
        } else {
            AccessUtils.getInstance().setBlindModeEnabled(true);
            AccessUtils.getInstance().convertHoverEvent(event);
            handled = dispatchTouchEvent(event);
            AccessUtils.getInstance().setBlindModeEnabled(false);
        }
        return handled;
    }
    

    // Views and state for the panel's runnables and the recognizer callback.
    private boolean preparing, continueListening;
    /**
     * Several accessors in this block are aliases that return the same field, such as getMicButton
     * and getCircleView, so a helper that changes the object it gets also changes it for every
     * other alias.
     */
    public static StateDrawableView getMicButton(VoiceInputViewContainer c) { return c.circleView; }
    public static StateDrawableView getCircleView(VoiceInputViewContainer c) { return c.circleView; }
    public static ImageView getSpeechOne(VoiceInputViewContainer c) { return c.speechOne; }
    public static ImageView getSpeechTwo(VoiceInputViewContainer c) { return c.speechTwo; }
    public static ImageView getSpeechThree(VoiceInputViewContainer c) { return c.speechThree; }
    public static ImageView getFirstWaveImage(VoiceInputViewContainer c) { return c.speechOne; }
    public static ImageView getSecondWaveImage(VoiceInputViewContainer c) { return c.speechTwo; }
    public static ImageView getThirdWaveImage(VoiceInputViewContainer c) { return c.speechThree; }
    public static StateDrawableView getSpinnerView(VoiceInputViewContainer c) { return c.secondCircleView; }
    public static StateDrawableView getSecondCircleView(VoiceInputViewContainer c) { return c.secondCircleView; }
    public static StateDrawableView getProgressViewTwo(VoiceInputViewContainer c) { return c.secondCircleView; }
    public static VoiceInputLabelView getVolumeView(VoiceInputViewContainer c) { return c.startButton; }
    public static VoiceInputLabelView getStartButton(VoiceInputViewContainer c) { return c.startButton; }
    public static FittedTextView getHintView(VoiceInputViewContainer c) { return c.hintView; }
    public static FittedTextView getHintLabelView(VoiceInputViewContainer c) { return c.hintView; }
    public static FittedTextView getErrorView(VoiceInputViewContainer c) { return c.errorView; }
    public static FittedTextView getErrorStateView(VoiceInputViewContainer c) { return c.errorView; }
    public static VoiceInputLabelView getErrorStateButton(VoiceInputViewContainer c) { return c.errorButton; }
    public static VoiceInputLabelView getErrorButton(VoiceInputViewContainer c) { return c.errorButton; }
    public static StateDrawableView getDividerView(VoiceInputViewContainer c) { return c.dividerView; }
    public static StateDrawableView getDividerLine(VoiceInputViewContainer c) { return c.dividerView; }
    public static FittedTextView getTipView(VoiceInputViewContainer c) { return c.tipView; }
    public static SpeechAreaListView getSpeechAreaList(VoiceInputViewContainer c) { return c.speechAreaListView; }
    public static SpeechAreaListView getSpeechAreaListView(VoiceInputViewContainer c) { return c.speechAreaListView; }
    public static VoiceInputFuncView getFuncView(VoiceInputViewContainer c) { return c.funcView; }
    public static VoiceInputFuncView getVoiceInputFuncView(VoiceInputViewContainer c) { return c.funcView; }
    public static FittedTextView getTitleView(VoiceInputViewContainer c) { return c.titleView; }
    public static int getTextColor(VoiceInputViewContainer c) { return c.normalColor; }
    public static Handler getMainHandler(VoiceInputViewContainer c) { return c.mainHandler; }
    public static Handler getUiHandler(VoiceInputViewContainer c) { return c.mainHandler; }
    public static Handler getPollHandler(VoiceInputViewContainer c) { return c.containerHandler; }
    public static Runnable getVolumeAnimationTask(VoiceInputViewContainer c) { return c.volumeAnimationTask; }
    public static Runnable getSpinnerTask(VoiceInputViewContainer c) { return c.spinnerTask; }
    public static OnItemClickListener getErrorButtonListener(VoiceInputViewContainer c) { return c.errorButtonListener; }
    public static Timer getTimer(VoiceInputViewContainer c) { return c.timer; }
    /**
     * Returns the reusable Thread object that wraps the drainer, the one showFunctionState
     * interrupts and joins.
     */
    public static Thread getWorkerThread(VoiceInputViewContainer c) { return c.runnable; }
    /**
     * Reads and writes the volatile stop flag that prepareRecognition clears and showFunctionState
     * and release set.
     */
    public static boolean isStopped(VoiceInputViewContainer c) { return c.isend; }
    public static void setStopped(VoiceInputViewContainer c, boolean b) { c.isend = b; }
    public static StringBuffer getPartialResult(VoiceInputViewContainer c) { return c.partialResults; }
    public static List<List<String>> getPartialResults(VoiceInputViewContainer c) { return c.voiceResultList; }
    public static Vector<Character> getPendingChars(VoiceInputViewContainer c) { return c.pendingChars; }
    public static Vector<Character> getPendingCharQueue(VoiceInputViewContainer c) { return c.pendingChars; }
    public static StringBuffer getResultBuffer(VoiceInputViewContainer c) { return c.resultBuffer; }
    public static StringBuffer getInputTarget(VoiceInputViewContainer c) { return c.resultBuffer; }
    /**
     * Merges text into the given buffer and queue; callers pass resultBuffer and pendingChars so
     * the drainer picks up the queued tail.
     */
    public static void updateComposingText(VoiceInputViewContainer c, String s, StringBuffer sb, Vector<Character> vc) { c.appendToBuffer(s, sb, vc); }
    /**
     * Blocks the calling thread for 40 ms per queued character, so it should run on the executor
     * and not on the main thread.
     */
    public static void finishResult(VoiceInputViewContainer c) { c.flushPendingChars(); }
    public static String getPcmFilePath(VoiceInputViewContainer c) { return c.pcmFilePath; }
    public static SpeechRecognizer getRecognizeHelper(VoiceInputViewContainer c) { return c.recognizeHelper; }
    public static SpeechRecognizer getCandidateHelper(VoiceInputViewContainer c) { return c.recognizeHelper; }
    /**
     * The helper is cast to SpeechRecognizer; stopOfflineRecognition and showFunctionState use it
     * afterwards.
     */
    public static void setCandidateHelper(VoiceInputViewContainer c, Object helper) { c.recognizeHelper = (SpeechRecognizer) helper; }
    public static SogouIME getImeService(VoiceInputViewContainer c) { return c.service; }
    public static SogouIME getResultReceiver(VoiceInputViewContainer c) { return c.service; }
    public static int getMode(VoiceInputViewContainer c) { return c.voicInputApp; }
    public static boolean isRecordMode(VoiceInputViewContainer c) { return c.isNeedSavePcm; }
    public static boolean isOffline(VoiceInputViewContainer c) { return c.isOffline; }
    public static boolean isContinueListening(VoiceInputViewContainer c) { return c.continueListening; }
    public static boolean isOfflineAvailable(VoiceInputViewContainer c) { return c.offLineConnect; }
    public static boolean isCancelled(VoiceInputViewContainer c) { return c.isCancel; }
    public static int getState(VoiceInputViewContainer c) { return c.voiceInputState; }
    public static int getVoiceInputState(VoiceInputViewContainer c) { return c.voiceInputState; }
    public static int getSpinnerLevel(VoiceInputViewContainer c) { return c.spinnerLevel; }
    public static void setSpinnerLevel(VoiceInputViewContainer c, int level) { c.spinnerLevel = level; }
    public static int getDuration(VoiceInputViewContainer c) { return c.maxTimeLength; }
    public static int getMaxTimeLength(VoiceInputViewContainer c) { return c.maxTimeLength; }
    public static int getChannelCount(VoiceInputViewContainer c) { return c.channelCount; }
    /**
     * getSampleRate returns the measured input rate, and getTargetSampleRate returns the rate
     * chosen in startEngine; writePcm compares the two.
     */
    public static int getSampleRate(VoiceInputViewContainer c) { return c.currentSampleRate; }
    public static void setSampleRate(VoiceInputViewContainer c, int r) { c.currentSampleRate = r; }
    public static int getTargetSampleRate(VoiceInputViewContainer c) { return c.sampleRate; }
    public static int getOutputSampleRate(VoiceInputViewContainer c) { return c.outputSampleRate; }
    public static void setOutputSampleRate(VoiceInputViewContainer c, int r) { c.outputSampleRate = r; }
    public static int getMaxRecordingShorts(VoiceInputViewContainer c) { return c.maxRecordingShorts; }
    /**
     * The value set here is the cap writePcm trims to; startEngine sets it back to -1 each
     * session.
     */
    public static void setMaxRecordingShorts(VoiceInputViewContainer c, int r) { c.maxRecordingShorts = r; }
    public static void setPreparing(VoiceInputViewContainer c, boolean b) { c.preparing = b; }
    public static FileOutputStream getAudioOutput(VoiceInputViewContainer c) { return c.fileOutputStream; }
    public static void setAudioOutput(VoiceInputViewContainer c, FileOutputStream out) { c.fileOutputStream = out; }
    /**
     * Uses the current mode to pick the directory, so setVoicInputApp has to be called before
     * this.
     */
    public static void prepareAudioOutput(VoiceInputViewContainer c) { c.createPcmFile(); }
    /**
     * Goes through the synchronized writePcm, so concurrent callers write whole chunks one after
     * another.
     */
    public static void writeAudio(VoiceInputViewContainer c, short[] buffer, boolean isEnd) { c.writePcm(buffer, isEnd); }
    public static Thread getFinalizeThread(VoiceInputViewContainer c) { return c.pcmFileWriteThread; }
    public static void setFinalizeThread(VoiceInputViewContainer c, Thread t) { c.pcmFileWriteThread = t; }
    public static float getMinVolume(VoiceInputViewContainer c) { return c.minVolume; }
    public static float getMaxVolume(VoiceInputViewContainer c) { return c.maxVolume; }
    public static float getCurrentVolume(VoiceInputViewContainer c) { return c.volume; }
    public static void setVolume(VoiceInputViewContainer c, float v) { c.volume = v; }
    public static ErrorDialog getErrorDialog(VoiceInputViewContainer c) { return c.errorDialog; }
    public static void setErrorDialog(VoiceInputViewContainer c, ErrorDialog d) { c.errorDialog = d; }
    /**
     * Shows the error views directly without changing voiceInputState or clearing mainHandler,
     * unlike showErrorState.
     */
    public static void showErrorView(VoiceInputViewContainer c, int errorId) { c.showErrorView(errorId); }
    /**
     * All of these context getters return the same context that the panel was built with.
     */
    public static Context getErrorViewStatsContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getConfusingSoundContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getErrorDialogContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getErrorClickStatsContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getFirstWaveAnimContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getSecondWaveAnimContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getThirdWaveAnimContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getIdleTipContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getIdleTipResetContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getWifiTipContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getWifiCheckContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getWifiTipResetContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getStartSwitchContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getStartStatsContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getResultSwitchContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getErrorSwitchContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getStopSwitchContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getStopStatsContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getEndSwitchContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getPartialSettingsContext(VoiceInputViewContainer c) { return c.context; }
    public static Context getPartialCheckContext(VoiceInputViewContainer c) { return c.context; }
}
