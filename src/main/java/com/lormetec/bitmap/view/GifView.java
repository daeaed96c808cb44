package com.lormetec.bitmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that plays an animated GIF (a Movie) when given one, scaled to fit and centred. */
public class GifView extends ImageView {
    private Movie movie;
    private boolean paused;
    private long movieStart;
    private long pausedAt;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        movieStart = 0;
        invalidate();
    }

    public Movie getMovie() {
        return movie;
    }

    public void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (paused) {
            pausedAt = now;
        } else if (movieStart != 0) {
            movieStart += now - pausedAt;
        }
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
