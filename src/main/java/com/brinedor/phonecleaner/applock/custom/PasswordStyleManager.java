/*
 * Keeps a process-wide list of password lock styles and builds, for each style id, a fixed
 * arrangement of ten image cells on a 360 by 640 black canvas. The shared instance comes from
 * getInstance, whose constructor fills the list with styles 3 to 6, each pointing at an asset
 * preview image. Callers read that list through getStyles and pass a chosen styleId to
 * getComposeInfo, which maps ids 3, 4, 5 and 6 to the four layout builders and sends any other id
 * to the first one. Each builder returns a newly built TPhotoComposeInfo, so results are not
 * shared between calls, while the style list is state shared by every user of the instance.
 */
package com.brinedor.phonecleaner.applock.custom;

import android.graphics.Color;

import com.brinedor.phonecleaner.applock.instamag.resource.ResourceType;
import com.brinedor.phonecleaner.applock.instamag.model.TPhotoComposeInfo;
import com.brinedor.phonecleaner.applock.instamag.model.TPhotoMaskInfo;
import com.brinedor.phonecleaner.utils.AppUtils;

import java.util.ArrayList;

/**
 * Apart from the styles list and the static instance the class holds no state; the layout builders
 * use only local values.
 */
public class PasswordStyleManager {

    /**
     * Lazily created shared instance; stays null until the first getInstance call sets it.
     */
    private static PasswordStyleManager instance = null;

    /**
     * The null initializer on the styles field runs before this body, wherever the declaration
     * sits in the source, so the list assigned here is not overwritten afterwards.
     */
    public PasswordStyleManager() {
        styles = new ArrayList<>();

        // Must follow the list creation: initDefaultStyles returns early while styles is null and
        // would add nothing.
        initDefaultStyles();
    }

    /**
     * Double-checked creation: the outer test skips locking once instance is set, and the inner
     * test under the class lock stops two threads that both saw null from each building an
     * instance.
     */
    public static PasswordStyleManager getInstance() {
        if (instance == null) {
            synchronized (PasswordStyleManager.class) {
                if (instance == null) {
                    instance = new PasswordStyleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Style entries in insertion order; after construction it holds ids 3, 4, 5 and 6 in that
     * order.
     */
    private ArrayList<PasswordStyle> styles = null;

    /**
     * Adds the four built-in styles, skipping any id already present, so running it again on a
     * filled list adds no duplicates.
     */
    private void initDefaultStyles() {
        if (styles == null)
            return;

        // Id 3 is the value getComposeInfo maps to createLayoutOne; the id here and the branch
        // there have to change together.
        if (!hasStyle(3)) {
            PasswordStyle style = new PasswordStyle();
            style.styleId = 3;
            style.imagePath = "assets://password/password_style_1.jpg";
            styles.add(style);
        }

        // Id 4 pairs with createLayoutTwo in getComposeInfo.
        if (!hasStyle(4)) {
            PasswordStyle style = new PasswordStyle();
            style.styleId = 4;
            style.imagePath = "assets://password/password_style_2.jpg";
            styles.add(style);
        }

        // Id 5 pairs with createLayoutThree in getComposeInfo.
        if (!hasStyle(5)) {
            PasswordStyle style = new PasswordStyle();
            style.styleId = 5;
            style.imagePath = "assets://password/password_style_3.jpg";
            styles.add(style);
        }

        // Id 6 pairs with createLayoutFour in getComposeInfo.
        if (!hasStyle(6)) {
            PasswordStyle style = new PasswordStyle();
            style.styleId = 6;
            style.imagePath = "assets://password/password_style_4.jpg";
            styles.add(style);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so entries a caller adds or removes change the
     * style set every user of the instance sees.
     */
    public ArrayList<PasswordStyle> getStyles() {
        return styles;
    }

    /**
     * Linear scan by id; a null or empty list yields false, which the seeding treats as not
     * present. With four entries it makes at most four comparisons.
     */
    private boolean hasStyle(int styleId) {
        if (styles == null || styles.size() <= 0)
            return false;

        for (int i = 0; i < styles.size(); ++i) {
            // Compares ids only; imagePath plays no part, so two entries with the same id but
            // different images count as the same style.
            if (styles.get(i).styleId == styleId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picks a layout builder by style id and builds it fresh on every call. Ids outside 3 to 6
     * fall back to layout one, so getComposeInfo(7) and getComposeInfo(0) both return the resId
     * 100 arrangement rather than null.
     */
    public TPhotoComposeInfo getComposeInfo(int styleId) {
        TPhotoComposeInfo composeInfo = null;

        // Plain equality tests; the chain has to list the same ids seeded in initDefaultStyles, or
        // a listed style would render with layout one.
        if (styleId == 3) {
            composeInfo = createLayoutOne();
        } else if (styleId == 4) {
            composeInfo = createLayoutTwo();
        } else if (styleId == 5) {
            composeInfo = createLayoutThree();
        } else if (styleId == 6) {
            composeInfo = createLayoutFour();
        } else  {
            // Fallback for unknown ids keeps a caller holding a stale or unexpected style id on a
            // usable layout.
            composeInfo = createLayoutOne();
        }

        return composeInfo;
    }

    //密码样式 1
    public TPhotoComposeInfo createLayoutOne() {
        // Cell side length; every foregroundFrame, innerFrame and backgroundFrame below uses it
        // for both sides, so changing it resizes all ten cells together.
        int elementSize = 80;

        TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();

        // resId is 100 here, and 101, 102 and 103 in the other three builders.
        composeInfo.resId = 100;
        composeInfo.backgroundColor = Color.BLACK;
        // Must match the ten entries added to photoMaskInfoArray below; adding or removing a cell
        // means updating this count too.
        composeInfo.imageCount = 10;
        // Canvas size in the same units as the frame coordinates below, which keep every cell
        // within 360 wide by 640 high.
        composeInfo.width = 360;
        composeInfo.height = 640;

        ArrayList<TPhotoMaskInfo> photoMaskInfoArray = new ArrayList<TPhotoMaskInfo>();

        TPhotoMaskInfo maskInfo = null;

        //第1张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        // foregroundFrame and innerFrame span the whole cell from its own origin, so only
        // backgroundFrame, which varies per entry, decides where each cell lands on the canvas.
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Top row of a three by three grid with columns at x 30, 140 and 250. If the last two
        // createRect arguments are width and height, the gap between columns is 140 - (30 + 80) =
        // 30, and the last column ends at 250 + 80 = 330, leaving 30 to the 360 width, the same as
        // the left margin.
        maskInfo.backgroundFrame = AppUtils.createRect(30,190,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Cell background 0, against Color.BLACK for the whole composition; as an Android color
        // int 0 is fully transparent.
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第2张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Middle column of the top row, x 140.
        maskInfo.backgroundFrame = AppUtils.createRect(140,190,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第3张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Right column of the top row, x 250.
        maskInfo.backgroundFrame = AppUtils.createRect(250,190,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第4张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Second row starts 110 below the first (300 - 190): the 80 cell height plus the same 30
        // gap as between columns.
        maskInfo.backgroundFrame = AppUtils.createRect(30,300,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第5张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createRect(140,300,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第6张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createRect(250,300,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第7张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Third row at y 410; cells 7 to 9 complete the three by three block.
        maskInfo.backgroundFrame = AppUtils.createRect(30,410,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第8张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createRect(140,410,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第9张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createRect(250,410,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第10张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_01.png";
        maskInfo.foregroundImagePath = "password/frame_01.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // The tenth cell sits alone in a fourth row at y 520, under the middle column at x 140 and
        // 110 below the third row; its bottom edge at 520 + 80 = 600 stays inside the 640 height.
        maskInfo.backgroundFrame = AppUtils.createRect(140,520,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        // Attached only after all ten entries are added; list order is cell order.
        composeInfo.photoMaskInfoArray = photoMaskInfoArray;

        return  composeInfo;
    }

    //密码样式 2
    public TPhotoComposeInfo createLayoutTwo () {
        // 72-pixel cells. Positions here go through createOffsetRect instead of createRect, so
        // they are not directly comparable with layout one's coordinates.
        int elementSize = 72;

        TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();

        composeInfo.resId = 101;
        composeInfo.backgroundColor = Color.BLACK;
        composeInfo.imageCount = 10;
        composeInfo.width = 360;
        composeInfo.height = 640;

        ArrayList<TPhotoMaskInfo> photoMaskInfoArray = new ArrayList<TPhotoMaskInfo>();


        TPhotoMaskInfo maskInfo = null;

        //第1张图片
        maskInfo = new TPhotoMaskInfo();
        // Every cell in this layout shares the mask_05 and frame_05 pair; giving one cell a
        // different look means giving it its own paths.
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // First of nine cells placed clockwise around a loop, starting at the upper right. The
        // loop is close to mirror-symmetric about x 180, half the 360 width: this 253 pairs with
        // the ninth cell's 106 at the same y 274, 73 and 74 from 180.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(253,274,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第2张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Pairs with the eighth cell: 306 and 55, both at y 335.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(306,335,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第3张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Pairs with the seventh cell: 296 and 64 at y 411, each 116 from 180.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(296,411,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第4张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(245,475,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第5张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Bottom of the loop, on the axis x 180 at y 525, the largest y in this layout.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(180,525,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第6张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Mirror of the fourth cell: 116 against 245 at y 475.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(116,475,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第7张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(64,411,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第8张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(55,335,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第9张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // The ninth cell closes the loop at the upper left, level with the first.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(106,274,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第10张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_05.png";
        maskInfo.foregroundImagePath = "password/frame_05.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // The tenth cell leaves the loop order: it sits on the axis x 180 at y 305, between the
        // top pair at y 274 and the side pair at y 335, inside the ring.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(180,305,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        composeInfo.photoMaskInfoArray = photoMaskInfoArray;

        return  composeInfo;
    }

    //密码样式 3
    public TPhotoComposeInfo createLayoutThree() {
        // 75-pixel cells around a loop mirrored about x 182 rather than 180, again through
        // createOffsetRect.
        int elementSize = 75;

        TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();

        composeInfo.resId = 102;
        composeInfo.backgroundColor = Color.BLACK;
        composeInfo.imageCount = 10;
        composeInfo.width = 360;
        composeInfo.height = 640;

        ArrayList<TPhotoMaskInfo> photoMaskInfoArray = new ArrayList<TPhotoMaskInfo>();

        TPhotoMaskInfo maskInfo = null;

        //第1张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Top of the loop on the axis x 182, y 243, the smallest y here; cells 2 to 9 then run
        // clockwise.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(182,243,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第2张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // 259 pairs with the ninth cell's 105 at y 271, each 77 from 182.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(259,271,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第3张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // 300 pairs with the eighth cell's 64 at y 345, each 118 from the axis.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(300,345,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第4张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // 286 pairs with the seventh cell's 78 at y 423, each 104 from 182.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(286,423,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第5张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Fifth and sixth cells share y 478 at 223 and 141, each 41 from the axis, so the bottom
        // of this loop is a pair rather than the single cell of layout two.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(223,478,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第6张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(141,478,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第7张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(78,423,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第8张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(64,345,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第9张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(105,271,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第10张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_02.png";
        maskInfo.foregroundImagePath = "password/frame_02.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // The tenth cell is on the axis at y 359, inside the loop, level with neither side pair.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(182,359,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        composeInfo.photoMaskInfoArray = photoMaskInfoArray;

        return  composeInfo;

    }

    //密码样式 4
    public TPhotoComposeInfo createLayoutFour() {
        // 70-pixel cells stacked as rows of two, three and four under one top cell, each row
        // centred on x 180.
        int elementSize = 70;

        TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();

        composeInfo.resId = 103;
        composeInfo.backgroundColor = Color.BLACK;
        composeInfo.imageCount = 10;
        composeInfo.width = 360;
        composeInfo.height = 640;

        ArrayList<TPhotoMaskInfo> photoMaskInfoArray = new ArrayList<TPhotoMaskInfo>();

        TPhotoMaskInfo maskInfo = null;

        //第1张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        // Every cell here uses the mask_06 and frame_06 pair.
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Row of two at y 352: 140 and 220, 80 apart, centre (140 + 220) / 2 = 180.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(140,352,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第2张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(220,352,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第3张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Row of three at y 421: 100, 180 and 260; each row sits 69 below the one above (421 -
        // 352).
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(100,421,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第4张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(180,421,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第5张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(260,421,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第6张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // Row of four at y 490, another 69 down: 60, 140, 220 and 300, centre (60 + 300) / 2 =
        // 180.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(60,490,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第7张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(140,490,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第8张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(220,490,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第9张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(300,490,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        //第10张图片
        maskInfo = new TPhotoMaskInfo();
        maskInfo.resType = ResourceType.ASSET;
        maskInfo.maskImagePath = "password/mask_06.png";
        maskInfo.foregroundImagePath = "password/frame_06.png";
        maskInfo.foregroundFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        // The tenth cell is the apex above the rows, at x 180 and y 283, 69 above the row of two,
        // so the list runs down the rows first and puts the top cell last.
        maskInfo.backgroundFrame = AppUtils.createOffsetRect(180,283,elementSize,elementSize);
        maskInfo.innerFrame = AppUtils.createRect(0,0,elementSize,elementSize);
        maskInfo.backgroundColor = 0;
        photoMaskInfoArray.add(maskInfo);

        // Same attachment step as in the other builders; the entry order set above is the order
        // the caller receives.
        composeInfo.photoMaskInfoArray = photoMaskInfoArray;

        return  composeInfo;

    }
}
