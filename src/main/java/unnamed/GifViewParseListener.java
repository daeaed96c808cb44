/*
 * Reacts to the decoder's progress callbacks, choosing what to show according to the view's
 * decodeMode. iFrameCount is a progress value, and -1 marks that decoding is complete. Depending
 * on the mode, the view shows the first frame, refreshes once, or starts a GifAnimationThread,
 * while parseFinished records completion. A failed parse, or a missing decoder, stops animation
 * and posts message 1235 with false, which GifViewHandler turns into stopPlaying and
 * onPlayed(false).
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.flx.BaseGifImageView;

/**
 * gif  解析监听
 */
public class GifViewParseListener implements GifParseListener {

    final BaseGifImageView view;

    public GifViewParseListener(BaseGifImageView view) {
        this.view = view;
    }

    @Override
    public void onParseResult(boolean success, int iFrameCount) {

        BaseGifImageView.log(view, "===================== parse OK +++++++++ parseStatus: " + success + " frameIndex: " + iFrameCount);

        // A parse that succeeds after the decoder has been detached is treated like a failure.
        if (success && view.gifDecoder != null) {
            switch (view.decodeMode) {

                case LARGE_MODE_ONCE:
                    // Any running thread is stopped first, and a new one starts only if the field
                    // is still null afterwards.
                    BaseGifImageView.stopAnimationThread(view);
                    if (iFrameCount > 0) {
                        //成功解码一帧
                        if (view.animationThread == null) {
                            view.animationThread = new GifAnimationThread(view);
                            view.animationThread.start();
                        }
                    } else {
                        // This is reached for a count of 0 or -1. For example, -1 only marks the
                        // parse finished and starts no thread.
                        view.parseFinished = true;
                    }
                    break;
                case WAIT_FINISH:
                    // In this mode every progress callback is ignored, and only the completion
                    // value -1 acts.
                    if (iFrameCount == -1) {
                        BaseGifImageView.stopAnimationThread(view);
                        view.parseFinished = true;
                        // A multi-frame image starts animating, while a single-frame image needs
                        // only one refresh.
                        if (view.gifDecoder != null && view.gifDecoder.getFrameCount() > 1) {
                            //启动动画线程
                            if (view.animationThread == null) {
                                view.animationThread = new GifAnimationThread(view);
                                view.animationThread.start();
                            }
                        } else {
                            BaseGifImageView.refreshFrame(view);
                        }

                    }
                    break;
                case COVER:
                    //成功解码第一帧
                    if (iFrameCount == 1) {
                        BaseGifImageView.stopAnimationThread(view);
                        // The decoded first frame is shown at once as a cover, and any pending
                        // frame is dropped.
                        view.currentBitmap = view.gifDecoder.getFirstFrame();
                        view.pendingBitmap = null;
                        BaseGifImageView.refreshFrame(view);
                    } else if (iFrameCount == -1) {
                        //解码完成
                        view.parseFinished = true;
                        // This is the same multi-frame versus single-frame choice as in the
                        // completion step of WAIT_FINISH.
                        if (view.gifDecoder.getFrameCount() > 1) {
                            if (view.animationThread == null) {
                                view.animationThread = new GifAnimationThread(view);
                                view.animationThread.start();
                            }
                        } else {
                            BaseGifImageView.refreshFrame(view);
                        }
                    }
                    break;
                case SYNC_DECODER:
                    //成功解码第一帧
                    if (iFrameCount == 1) {
                        BaseGifImageView.stopAnimationThread(view);
                        view.currentBitmap = view.gifDecoder.getFirstFrame();
                        view.pendingBitmap = null;
                        BaseGifImageView.refreshFrame(view);
                    } else if (iFrameCount == -1) {
                        //解码完成
                        view.parseFinished = true;
                        BaseGifImageView.refreshFrame(view);
                    } else {
                        //启动动画线程
                        if (view.animationThread == null) {
                            view.animationThread = new GifAnimationThread(view);
                            view.animationThread.start();
                        }
                    }
                default:
                    break;
            }


        } else {

            //停止动画线程
            BaseGifImageView.stopAnimationThread(view);

            //通知Listener播放失败
            Message msg = BaseGifImageView.getHandler(view).obtainMessage();
            // Code 1235 with a false obj matches what GifViewHandler reads for a playback end.
            msg.what = 1235;
            msg.obj = false;
            BaseGifImageView.getHandler(view).sendMessage(msg);

            //该gif图片设置为停止
            view.isPlaying = false;
        }
    }
}
