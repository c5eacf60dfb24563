/*
 * Turns the four result codes posted by the scan tasks into text on RemindView. Each case reads
 * the value a task stored on the view, formats it into a string resource, and recolours the part
 * that holds the value with a highlight span. Codes other than the four constants are ignored.
 */
package com.brinedor.phonecleaner.remind;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.junkclean.SizeFormatter;

class RemindHandler extends Handler {
    final RemindView view;

    RemindHandler(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void handleMessage(Message msg) {
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xFFFFB504);
        switch (msg.what) {
            case RemindView.processWhat: {
                String memSize = SizeFormatter.formatSize(view.processMemSize);
                view.processButton.setText(String.format(view.getResources().getString(R.string.ram_to_release), memSize));
                view.processDesc.setText(String.format(view.getResources().getString(R.string.ram_to_release), memSize));
                // Rebuilds the text as a spannable and colours its first memSize.length()
                // characters; e.g. a 6-character size string colours characters 0 to 5, which
                // covers the value only when the resource puts it first.
                SpannableStringBuilder ssb = new SpannableStringBuilder(view.processDesc.getText().toString());
                ssb.setSpan(highlightSpan, 0, memSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.processDesc.setText(ssb);
                break;
            }
            case RemindView.junkWhat: {
                // Junk texts change only while the junk row is offered, but the APK branch below
                // runs either way because the same scan supplies apkCount.
                if (view.showJunk) {
                    String junkSize = SizeFormatter.formatSize(view.junkSize);
                    view.junkButton.setText(String.format(
                            view.getResources().getString(R.string.junk_to_clean), junkSize));
                    view.junkDesc.setText(String.format(view.getResources().getString(R.string.junk_to_clean), junkSize));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(view.junkDesc.getText().toString());
                    ssb.setSpan(highlightSpan, 0, junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.junkDesc.setText(ssb);

                }
                // With no APK files the app manager row is shown instead of the find-APK row;
                // otherwise the count, e.g. 12, is coloured over the first 2 characters.
                if (view.apkCount == 0) {
                    view.appManagerLayout.setVisibility(View.VISIBLE);
                    view.findApkLayout.setVisibility(View.GONE);
                } else {
                    view.appManagerLayout.setVisibility(View.GONE);
                    view.findApkLayout.setVisibility(View.VISIBLE);
                    String apkCount = String.valueOf(view.apkCount);
                    view.findApkDesc.setText(String.format(
                            view.getResources().getString(R.string.apks_to_delete), apkCount));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(view.findApkDesc.getText().toString());
                    ssb.setSpan(highlightSpan, 0, apkCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.findApkDesc.setText(ssb);
                }
                break;
            }
            case RemindView.cpuWhat: {
                // The temperature gets a ℃ suffix and is coloured from the end, so it must be the
                // last part of the cpu_tem text; e.g. 41.0 gives "41.0℃", colouring the final 5
                // characters.
                String cpuTemp = String.valueOf(view.cpuTemperature) + "℃";
                view.cpuDesc.setText(String.format(view.getResources().getString(R.string.cpu_tem), cpuTemp));
                SpannableStringBuilder ssb = new SpannableStringBuilder(view.cpuDesc.getText().toString());
                ssb.setSpan(highlightSpan, ssb.length() - cpuTemp.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.cpuDesc.setText(ssb);
                break;
            }
            case RemindView.batteryWhat: {
                // The running-app count is coloured at the start of the battery text.
                String appCount = String.valueOf(view.runningAppCount);
                view.batteryDesc.setText(String.format(
                        view.getResources().getString(R.string.goto_battery_now), appCount));
                SpannableStringBuilder ssb = new SpannableStringBuilder(view.batteryDesc.getText().toString());
                ssb.setSpan(highlightSpan, 0, appCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.batteryDesc.setText(ssb);
                break;
            }
        }
    }
}
