/*
 * Builds the photo keypad from a composition. setViewInfo turns each slot into three children and
 * records each child's canvas rectangle in frames, at the same index as the view in children.
 * onMeasure scales the canvas to the view's width, and onLayout places every child from its
 * rectangle. Clicks collect digits in input until four are typed, then PasswordChecker decides.
 * Loaded bitmaps are cached by path in images until release recycles them.
 */
package com.brinedor.phonecleaner.applock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.phonecleaner.applock.instamag.model.TPhotoComposeInfo;
import com.brinedor.phonecleaner.applock.instamag.model.TPhotoMaskInfo;
import com.brinedor.phonecleaner.applock.instamag.resource.ResourceType;
import com.brinedor.phonecleaner.applock.model.AppLockCustomViewInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photo keypad: the ten slots of a password style's composition, each a masked image under its
 * frame image with a digit on top. Slots one to nine are the digits 1 to 9 and slot ten is 0. The
 * slots keep their places on the composition's canvas, scaled to the view; the canvas is cut to the
 * rows the slots use, with a line above them that shows a dot per digit typed. The fourth digit is
 * checked against the password: doNext on a match, else the line shakes and the input starts over.
 */
public class AppLockCustomTotalView extends ViewGroup implements View.OnClickListener {
    /**
     * Digits collected before a check; the input is cleared as soon as it reaches this length.
     */
    static final int PASSWORD_LENGTH = 4;
    /** Height of the typed-digits line above the slots, in canvas units. */
    static final int INDICATOR_HEIGHT = 50;
    /**
     * Canvas units kept below the lowest slot, clamped to the canvas height.
     */
    static final int BOTTOM_MARGIN = 10;

    private final StringBuilder input = new StringBuilder();
    /**
     * children and frames are parallel lists: frames.get(i) is the canvas rectangle of
     * children.get(i), so addChild must add to both.
     */
    private final ArrayList<View> children = new ArrayList<View>();
    private final ArrayList<Rect> frames = new ArrayList<Rect>();
    /**
     * Bitmaps keyed by asset path, shared by every slot that names the same path; a failed read is
     * cached as null so it is not retried.
     */
    private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
    private TextView indicatorText;
    private TPhotoComposeInfo composeInfo;
    /**
     * canvasTop and canvasBottom bound the shown cut of the canvas, in canvas units; child tops
     * are measured from canvasTop.
     */
    private int canvasTop;
    private int canvasBottom;
    /**
     * The canvas-to-pixel factor and the horizontal centring offset are both set in onMeasure and
     * read by onLayout.
     */
    private float scale;
    private float offsetX;
    private final PasswordChecker checker = new PasswordChecker();

    public AppLockCustomTotalView(Context context) {
        super(context);
    }

    /**
     * Rebuilds every child from the composition. With a null info or composition the view is left
     * empty and onMeasure gives it zero height.
     */
    public void setViewInfo(AppLockCustomViewInfo info) {
        removeAllViews();
        children.clear();
        frames.clear();
        composeInfo = info == null ? null : info.composeInfo;
        if (composeInfo == null || composeInfo.photoMaskInfoArray == null) {
            return;
        }
        setBackgroundColor(composeInfo.backgroundColor);

        // Starts from the extremes so the loop finds the smallest top and the largest bottom over
        // every slot in the list.
        canvasTop = composeInfo.height;
        canvasBottom = 0;
        for (TPhotoMaskInfo maskInfo : composeInfo.photoMaskInfoArray) {
            canvasTop = Math.min(canvasTop, maskInfo.backgroundFrame.top);
            canvasBottom = Math.max(canvasBottom, maskInfo.backgroundFrame.bottom);
        }
        // Example: slots spanning 300 to 900 on a 1000-high canvas give canvasTop 250 and
        // canvasBottom 910; a slot at top 20 gives canvasTop 0, and the indicator band from 0 to
        // 50 then overlaps it.
        canvasTop = Math.max(0, canvasTop - INDICATOR_HEIGHT);
        canvasBottom = Math.min(composeInfo.height, canvasBottom + BOTTOM_MARGIN);

        indicatorText = new TextView(getContext());
        indicatorText.setGravity(Gravity.CENTER);
        indicatorText.setTextColor(Color.WHITE);
        // The indicator spans the full canvas width in the band just above the slots.
        addChild(indicatorText, new Rect(0, canvasTop, composeInfo.width, canvasTop + INDICATOR_HEIGHT));

        // Only the first imageCount slots become keys, and never more than the list holds.
        int count = Math.min(composeInfo.imageCount, composeInfo.photoMaskInfoArray.size());
        for (int i = 0; i < count; i++) {
            TPhotoMaskInfo maskInfo = composeInfo.photoMaskInfoArray.get(i);
            Rect slot = maskInfo.backgroundFrame;

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setBackgroundColor(maskInfo.backgroundColor);
            setImage(maskView, loadImage(maskInfo, maskInfo.maskImagePath));
            // innerFrame and foregroundFrame are relative to the slot, so offset moves them onto
            // the canvas. The mask is added first so the frame image draws over it.
            addChild(maskView, offset(maskInfo.innerFrame, slot));

            ImageView frameView = new ImageView(getContext());
            frameView.setScaleType(ImageView.ScaleType.FIT_XY);
            setImage(frameView, loadImage(maskInfo, maskInfo.foregroundImagePath));
            addChild(frameView, offset(maskInfo.foregroundFrame, slot));

            TextView digitView = new TextView(getContext());
            digitView.setGravity(Gravity.CENTER);
            digitView.setTextColor(Color.WHITE);
            digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // (i + 1) % 10 maps slot indexes 0 to 8 to the digits 1 to 9 and index 9 to 0; the tag
            // is the Integer that onClick appends.
            digitView.setText(String.valueOf((i + 1) % 10));
            digitView.setTag((i + 1) % 10);
            digitView.setOnClickListener(this);
            // Added last, so this slot-sized TextView is on top and takes the taps for the whole
            // slot; it gets a copy of the slot rectangle.
            addChild(digitView, new Rect(slot));
        }
        // Sets the new indicator's marks from the current input.
        refreshIndicator();
    }

    /**
     * The shared index is what links a view to its rectangle in onMeasure and onLayout.
     */
    private void addChild(View child, Rect frame) {
        children.add(child);
        frames.add(frame);
        addView(child);
    }

    /**
     * A null bitmap leaves the image unset, so a mask view shows only its background colour.
     */
    private static void setImage(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** A slot-relative frame placed on the canvas. */
    private static Rect offset(Rect frame, Rect slot) {
        // Example: frame (10,10,90,90) in a slot at (200,400) becomes (210,410,290,490).
        Rect rect = new Rect(frame);
        rect.offset(slot.left, slot.top);
        return rect;
    }

    /** Reads an image where the slot's resType says; a slot without one has no image. */
    private Bitmap loadImage(TPhotoMaskInfo maskInfo, String path) {
        // A slot whose resType is not ASSET, or a null path, gets no image.
        if (maskInfo.resType != ResourceType.ASSET || path == null) {
            return null;
        }
        // containsKey rather than a null test, so a cached failure returns null without opening
        // the asset again.
        if (images.containsKey(path)) {
            return images.get(path);
        }
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContext().getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A failed read leaves bitmap null, which is then cached the same way as a success.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        images.put(path, bitmap);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent; the height follows from the canvas cut at the scale
        // that width gives.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (composeInfo == null) {
            setMeasuredDimension(width, 0);
            return;
        }
        int canvasHeight = canvasBottom - canvasTop;
        // Example: a 1080-wide composition in 540 px gives scale 0.5, and a 660-unit cut (250 to
        // 910) gives 330 px.
        scale = width / (float) composeInfo.width;
        int height = Math.round(canvasHeight * scale);
        // A fixed height, or an AT_MOST cap below the natural height, wins, and the scale shrinks
        // so the cut fits. Example: a cap of 264 gives scale min(0.5, 264/660) = 0.4 and offsetX
        // (540 - 432) / 2 = 54.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                || (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                && MeasureSpec.getSize(heightMeasureSpec) < height)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            scale = Math.min(scale, height / (float) canvasHeight);
        }
        offsetX = (width - composeInfo.width * scale) / 2;
        for (int i = 0; i < children.size(); i++) {
            Rect frame = frames.get(i);
            // Each child is measured to exactly its scaled rectangle, rounded to whole pixels.
            children.get(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.round(frame.width() * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(frame.height() * scale), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < children.size(); i++) {
            Rect frame = frames.get(i);
            View child = children.get(i);
            // x is scaled and shifted by the centring offset; y is measured from canvasTop so the
            // cut's top edge lands at the view's top. Example: frame top 410 at scale 0.5 gives
            // (410 - 250) * 0.5 = 80.
            int left = Math.round(offsetX + frame.left * scale);
            int top = Math.round((frame.top - canvasTop) * scale);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public void setPassword(String password) {
        checker.password = password;
    }

    public void setVerifyListener(PassWordVerifyListener listener) {
        checker.verifyListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only digit views have this listener; their tag is the Integer digit.
        if (input.length() < PASSWORD_LENGTH) {
            input.append(v.getTag());
        }
        refreshIndicator();
        // The input is cleared and the marks are reset before the check, so a match and a miss
        // both leave an empty input for the next try.
        if (input.length() == PASSWORD_LENGTH) {
            String entered = input.toString();
            input.setLength(0);
            refreshIndicator();
            if (!checker.check(entered)) {
                // 密码错误: 抖动提示行, 重新输入
                PasswordChecker.shake(indicatorText);
            }
        }
    }

    /**
     * Four characters: a filled circle for each digit typed and a hollow one for each still to
     * come. Two digits typed give two filled circles, then two hollow ones.
     */
    private void refreshIndicator() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            dots.append(i < input.length() ? '\u25CF' : '\u25CB');
        }
        indicatorText.setText(dots);
    }

    /**
     * Drops the listeners, the input and the children, then recycles every cached bitmap once no
     * view shows it; setViewInfo must rebuild the keypad before it is used again.
     */
    public void release() {
        checker.release();
        input.setLength(0);
        removeAllViews();
        children.clear();
        frames.clear();
        for (Bitmap bitmap : images.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        images.clear();
    }
}
