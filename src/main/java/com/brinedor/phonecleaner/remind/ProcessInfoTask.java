/*
 * Background task, run on a new thread by RemindView.loadProcessInfo. It lists processes with the
 * ProcessUtils call suited to the API level, sums their memory into processMemSize and posts
 * processWhat so RemindHandler shows the total.
 */
package com.brinedor.phonecleaner.remind;

import android.os.Message;

import com.brinedor.phonecleaner.model.ProcessInfo;
import com.brinedor.phonecleaner.process.ProcessUtils;

import java.util.List;

class ProcessInfoTask implements Runnable {
    final RemindView view;

    ProcessInfoTask(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void run() {
        List<ProcessInfo> processModels;
        if (!RemindView.isLollipop) {
            processModels = ProcessUtils.getProcessesBeforeLollipop(view.context);
        } else {
            processModels = ProcessUtils.getProcessesSinceLollipop(view.context);
        }
        // Reset before summing so a repeated run starts from zero; an empty process list leaves
        // the total at 0.
        view.processMemSize = 0;
        for (ProcessInfo processModel : processModels) {
            view.processMemSize += processModel.getMemSize();
        }
        Message message = Message.obtain();
        message.what = RemindView.processWhat;
        view.uiHandler.sendMessage(message);
    }
}
