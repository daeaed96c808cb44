/*
 * Message handler that drives the DictManager's dictionary loading and UI state by message code.
 * Code 1 pushes a type-1 core job carrying selectedDicts with a DictLoadCallback; the result comes
 * back here as code 10 and goes to handleImportResult. Code 4 refreshes the list and, when
 * needReload is set, sends code 1 unless skipReload absorbs it. Code 5 rescans on a new
 * DictLoadThread. Codes 2 and 3 toggle the activity's progress indicator, and 6 and 7 show or hide
 * waitDialog. Code 9 saves the recommended selection to preferences, then pushes a type-2 core
 * job.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.ArrayList;

class DictLoadHandler extends Handler {
    final DictManager owner;

    DictLoadHandler(DictManager dictManager) {
        super();
        owner = dictManager;
    }

    public void handleMessage(Message aMsg) {
        switch (aMsg.what) {
            case 1: // 加载词库
            {
                // An empty selection clears needReload, so a later code 4 will not queue another
                // load.
                if (owner.selectedDicts.size() == 0
                        && owner.needReload) {
                    owner.needReload = false;
                }
                DataCallback listener = new DictLoadCallback(this);
                // The cast requires selectedDicts to be an ArrayList at runtime.
                CoreWorkerJob tempTask = new CoreWorkerJob(1, listener,
                        (ArrayList<String>) owner.selectedDicts);
                IMEInterface.getInstance(owner.context.getApplicationContext())
                        .pushACoreJob(tempTask);
                owner.showLoading();
                break;
            }
            case 2: // 显示详细列表进度
            {
                ((Activity) owner.context).setProgressBarIndeterminateVisibility(true);
                break;
            }
            case 3: // 隐藏详细列表进度
            {
                ((Activity) owner.context).setProgressBarIndeterminateVisibility(false);
                break;
            }
            case 4: {
                owner.refreshDictList();
                ((Activity) owner.context).setProgressBarIndeterminateVisibility(
                        false);// 隐藏等待框.
                if (owner.needReload) {
                    owner.needReload = false;
                    // skipReload absorbs exactly one pending reload and is reset when it does.
                    if (owner.skipReload) {
                        owner.skipReload = false;

                    } else {
                        owner.handler
                                .sendEmptyMessage(1);
                    }
                }
                break;
            }
            case 5: // media state is changed
            {
                owner.loadThread = new Thread(new DictLoadThread(owner));
                owner.loadThread.start();
                owner.showLoading();
                break;
            }
            case 6: // 显示控制提示框
            {
                if (owner.waitDialog != null)
                    owner.waitDialog.show();
                break;
            }
            case 7: // 关闭控制提示框
            {
                if (owner.waitDialog != null)
                    owner.waitDialog.dismiss();
                break;
            }
            case 9:
            {

                StringBuilder sb = new StringBuilder();
                for (String tmp : owner.selectedRecommendDicts) {
                    // Each name loses its trailing ".scel" and gains ";". For example, a.scel and
                    // b.scel become "a;b;".
                    sb.append(tmp.substring(0,
                            tmp.length() - ".scel".length()))
                            .append(";");
                }
                owner.editor.putString(owner.context
                        .getString(R.string.preference_key_recommend_dict), sb.toString());
                owner.editor.commit();

                CoreWorkerJob tempTask2 =new CoreWorkerJob(2,null,null);
                IMEInterface.getInstance(owner.context.getApplicationContext()).pushACoreJob(tempTask2);
                break;
            }
            case 10:// 加词library
            {
                // Results are dropped once owner.context is null.
                if (owner.context != null) {
                    Bundle b = aMsg.getData();
                    if (b != null) {
                        byte[] outBuf = b.getByteArray("outBuf");
                        int ret = b.getInt("ret");
                        owner.handleImportResult(ret, outBuf);
                    }
                }
                break;
            }
        }
    }
}
