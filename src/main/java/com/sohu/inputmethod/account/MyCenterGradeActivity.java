package com.sohu.inputmethod.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.AppInfo;
import unnamed.GradeCloseClickListener;
import unnamed.GradeHandler;
import unnamed.GradeIconGrowRunnable;
import unnamed.GradeInfo;
import unnamed.GradeSecondIconGrowRunnable;
import unnamed.GradeTouchListener;
import unnamed.GradeWidthAnimator;
import unnamed.LevelManager;
import unnamed.PageChangeListener;

/**
 * The person centre's grade: the account's portrait and its score (the level) drawn as a growing bar;
 * half way the first badge grows in, at 100 the second. The centre request refreshes the score and
 * the grade state (a reached grade keeps the touch area selected).
 */
public class MyCenterGradeActivity extends Activity {
    private final Handler messageHandler = new GradeHandler(this);
    private final Handler animationHandler = new Handler();
    private final Runnable progressRunnable = new GradeWidthAnimator(this);
    private final Runnable firstIconRunnable = new GradeIconGrowRunnable(this);
    private final Runnable secondIconRunnable = new GradeSecondIconGrowRunnable(this);
    private ImageView portraitView;
    private ImageView gradeImageView;
    private View progressView;
    private TextView scoreView;
    private View firstIconView;
    private View secondIconView;
    private View touchView;
    private PageChangeListener pageIndicator;
    private CenterRequest request;
    private GradeInfo gradeInfo;
    private int score;
    private int maxProgressWidth;
    private int targetProgressWidth;
    private int progressStep;
    private int firstIconSize;
    private int firstIconBottomMargin;
    private int secondIconSize;
    private int secondIconBottomMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_grade);
        float density = getResources().getDisplayMetrics().density;
        maxProgressWidth = (int) (200 * density);
        progressStep = Math.max(1, maxProgressWidth / 50);
        firstIconSize = (int) (32 * density);
        firstIconBottomMargin = (int) (8 * density);
        secondIconSize = (int) (40 * density);
        secondIconBottomMargin = (int) (10 * density);
        portraitView = (ImageView) findViewById(R.id.my_center_grade_portrait);
        gradeImageView = (ImageView) findViewById(R.id.my_center_grade_image);
        progressView = findViewById(R.id.my_center_grade_progress);
        scoreView = (TextView) findViewById(R.id.my_center_grade_score);
        firstIconView = findViewById(R.id.my_center_grade_icon1);
        secondIconView = findViewById(R.id.my_center_grade_icon2);
        touchView = findViewById(R.id.my_center_grade_touch);
        findViewById(R.id.my_center_grade_close).setOnClickListener(new GradeCloseClickListener(this));
        touchView.setOnTouchListener(new GradeTouchListener(this));
        AppInfo.fetchRewardData(this, messageHandler, 1);
        showScore();
        request = CenterRequest.post(this, 1, messageHandler, 2);
    }

    @Override
    protected void onDestroy() {
        animationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Starts the bar from empty towards the score (100 fills it). */
    private void showScore() {
        animationHandler.removeCallbacks(progressRunnable);
        score = LevelManager.getInstance(this).getLevel();
        targetProgressWidth = maxProgressWidth * Math.min(score, 100) / 100;
        progressView.getLayoutParams().width = 0;
        firstIconView.setVisibility(View.GONE);
        secondIconView.setVisibility(View.GONE);
        firstIconView.getLayoutParams().width = 0;
        firstIconView.getLayoutParams().height = 0;
        secondIconView.getLayoutParams().width = 0;
        secondIconView.getLayoutParams().height = 0;
        touchView.setSelected(gradeInfo != null && gradeInfo.getState() == 1);
        animationHandler.post(progressRunnable);
    }

    /** The centre answered (78) or the session was refused (83): the new score and grade state. */
    public static void handleSpecialResult(MyCenterGradeActivity activity) {
        activity.gradeInfo = activity.request.task.getGradeInfo();
        activity.showScore();
    }

    /** The request failed: the score kept from before stays. */
    public static void handleNormalResult(MyCenterGradeActivity activity) {
        Toast.makeText(activity.getApplicationContext(), R.string.my_center_load_failed, Toast.LENGTH_SHORT).show();
    }

    public static void onPageChanged(MyCenterGradeActivity activity, int position) {
    }

    public static ImageView getPortraitView(MyCenterGradeActivity activity) {
        return activity.portraitView;
    }

    public static ImageView getGradeImageView(MyCenterGradeActivity activity) {
        return activity.gradeImageView;
    }

    public static Handler getMessageHandler(MyCenterGradeActivity activity) {
        return activity.messageHandler;
    }

    public static Handler getAnimationHandler(MyCenterGradeActivity activity) {
        return activity.animationHandler;
    }

    public static PageChangeListener getPageIndicator(MyCenterGradeActivity activity) {
        return activity.pageIndicator;
    }

    public static View getTouchView(MyCenterGradeActivity activity) {
        return activity.touchView;
    }

    public static GradeInfo getGradeInfo(MyCenterGradeActivity activity) {
        return activity.gradeInfo;
    }

    public static View getProgressView(MyCenterGradeActivity activity) {
        return activity.progressView;
    }

    public static TextView getScoreView(MyCenterGradeActivity activity) {
        return activity.scoreView;
    }

    public static int getScore(MyCenterGradeActivity activity) {
        return activity.score;
    }

    public static int getTargetProgressWidth(MyCenterGradeActivity activity) {
        return activity.targetProgressWidth;
    }

    public static int getMaxProgressWidth(MyCenterGradeActivity activity) {
        return activity.maxProgressWidth;
    }

    public static int getProgressStep(MyCenterGradeActivity activity) {
        return activity.progressStep;
    }

    public static Runnable getProgressRunnable(MyCenterGradeActivity activity) {
        return activity.progressRunnable;
    }

    public static View getFirstIconView(MyCenterGradeActivity activity) {
        return activity.firstIconView;
    }

    public static int getFirstIconSize(MyCenterGradeActivity activity) {
        return activity.firstIconSize;
    }

    public static int getFirstIconBottomMargin(MyCenterGradeActivity activity) {
        return activity.firstIconBottomMargin;
    }

    public static Runnable getFirstIconRunnable(MyCenterGradeActivity activity) {
        return activity.firstIconRunnable;
    }

    public static View getSecondIconView(MyCenterGradeActivity activity) {
        return activity.secondIconView;
    }

    public static int getSecondIconSize(MyCenterGradeActivity activity) {
        return activity.secondIconSize;
    }

    public static int getSecondIconBottomMargin(MyCenterGradeActivity activity) {
        return activity.secondIconBottomMargin;
    }

    public static Runnable getSecondIconRunnable(MyCenterGradeActivity activity) {
        return activity.secondIconRunnable;
    }
}
