/*
 * Wraps an inflated row rather than being a View itself: the constructor inflates junk_item, finds
 * its parts and registers itself as the header's click handler. The owner calls refresh while
 * scanning, onScanComplete once the scan ends and clean when cleaning. Subclasses supply getSize
 * and addDetails, and build their lines through addDetail or addFileDetails.
 */
package com.brinedor.phonecleaner.view.junk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;
import com.brinedor.phonecleaner.junkclean.SizeFormatter;

import java.io.File;
import java.util.List;

/**
 * One row of the junk screen: a header with the kind of junk, its size and an arrow, and the
 * details under it, which a tap on the header expands or collapses once the scan is complete.
 * Subclasses say how big their share is and list it.
 */
public abstract class JunkItemView implements View.OnClickListener {

    /**
     * Public so code outside the class can place the row in a layout and reach its details and
     * arrow.
     */
    public final View itemView;
    public final JunkDetailsView detailsView;
    public final ImageView arrowView;

    protected final Context context;
    protected final CacheCleanUtils cacheUtils;
    private final TextView sizeView;
    private final ProgressBar scanningView;
    private boolean scanComplete = false;

    protected JunkItemView(Context context, CacheCleanUtils cacheUtils, int titleRes) {
        this.context = context;
        this.cacheUtils = cacheUtils;
        // Inflated with no parent, so the layout attributes on the root of junk_item are not
        // applied here.
        itemView = LayoutInflater.from(context).inflate(R.layout.junk_item, null);
        detailsView = (JunkDetailsView) itemView.findViewById(R.id.junk_item_details);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_junk_item_arrow);
        sizeView = (TextView) itemView.findViewById(R.id.tv_junk_item_size);
        scanningView = (ProgressBar) itemView.findViewById(R.id.pb_junk_item_scanning);
        ((TextView) itemView.findViewById(R.id.tv_junk_item_title)).setText(titleRes);
        itemView.findViewById(R.id.rl_junk_item_header).setOnClickListener(this);
        detailsView.collapse();
        // getSize runs here, inside the superclass constructor, before any subclass field is set,
        // so overrides may rely only on context and cacheUtils.
        refresh();
    }

    /**
     * Bytes of junk of this row's kind found so far.
     */
    protected abstract long getSize();

    /**
     * Adds one detail line per thing found, with addDetail.
     */
    protected abstract void addDetails();

    public void refresh() {
        sizeView.setText(SizeFormatter.formatSize(getSize()));
    }

    public void onScanComplete() {
        scanComplete = true;
        scanningView.setVisibility(View.GONE);
        refresh();
        // Clearing the old lines first keeps a second call from adding them twice.
        detailsView.removeAllViews();
        addDetails();
        // INVISIBLE rather than GONE keeps the arrow's space, so the header does not shift.
        arrowView.setVisibility(detailsView.getChildCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Folds the row's details away and returns its size; JunkCleanThread deletes the junk.
     */
    public long clean() {
        detailsView.collapse();
        detailsView.removeAllViews();
        arrowView.setVisibility(View.INVISIBLE);
        // getSize is read after the views are cleared, so the number is whatever cacheUtils
        // reports at that moment.
        return getSize();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while scanning and on rows with nothing to show, which includes every
        // row after clean.
        if (!scanComplete || detailsView.getChildCount() == 0)
            return;
        if (detailsView.isExpanded()) {
            detailsView.collapse();
            arrowView.setImageResource(R.drawable.junk_details_open);
        } else {
            detailsView.expand();
            arrowView.setImageResource(R.drawable.junk_details_close);
        }
    }

    protected void addDetail(Drawable icon, String name, long size) {
        // Inflated against detailsView to get its layout params but not attached; addView below
        // attaches it.
        View line = LayoutInflater.from(context).inflate(R.layout.junk_detail_item, detailsView, false);
        ImageView iconView = (ImageView) line.findViewById(R.id.iv_junk_detail_icon);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            // A null icon hides the ImageView entirely; file lines always take this path.
            iconView.setVisibility(View.GONE);
        }
        ((TextView) line.findViewById(R.id.tv_junk_detail_name)).setText(name);
        ((TextView) line.findViewById(R.id.tv_junk_detail_size)).setText(SizeFormatter.formatSize(size));
        detailsView.addView(line);
    }

    /**
     * One line per file of the given kind, named by the file and its folder.
     */
    protected void addFileDetails(int type) {
        List<File> files = cacheUtils.getJunkFiles(type);
        for (File file : files) {
            // A file a.tmp in /sdcard/x shows as "a.tmp  /sdcard/x", with two spaces between name
            // and folder, and its size is File.length at that moment.
            addDetail(null, file.getName() + "  " + file.getParent(), file.length());
        }
    }
}
