/*
 * Lazily built singleton whose constructor fills three lists once: one number theme and one
 * pattern theme, both id 0, plus one custom theme per password style; the getters then search them
 * by id.
 */
package com.brinedor.phonecleaner.applock;

import android.graphics.Color;

import com.brinedor.phonecleaner.applock.custom.PasswordStyle;
import com.brinedor.phonecleaner.applock.custom.PasswordStyleManager;
import com.brinedor.phonecleaner.applock.model.AppLockCustomThemeInfo;
import com.brinedor.phonecleaner.applock.model.AppLockNumThemeInfo;
import com.brinedor.phonecleaner.applock.model.AppLockNumberViewInfo;
import com.brinedor.phonecleaner.applock.model.AppLockPatternThemeInfo;

import java.util.ArrayList;

/**
 * The lock themes by type (THEME_TYPE: 0 digit keypad, 1 pattern, 2 photo keypad) and id
 * (THEME_ID). The photo keypad themes are the password styles, ids 3 to 6. An unknown id gives null.
 */
public class AppLockThemeManager {
    /**
     * Values stored under PrefKeys.THEME_TYPE; GuideSetupPasswordActivity writes one of these two.
     */
    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_PATTERN = 1;
    /** The theme a newly set number or pattern password uses. */
    public static final int DEFAULT_THEME_ID = 0;

    private static AppLockThemeManager instance;

    private final ArrayList<AppLockNumThemeInfo> numberThemes = new ArrayList<AppLockNumThemeInfo>();
    private final ArrayList<AppLockPatternThemeInfo> patternThemes = new ArrayList<AppLockPatternThemeInfo>();
    private final ArrayList<AppLockCustomThemeInfo> customThemes = new ArrayList<AppLockCustomThemeInfo>();

    public static synchronized AppLockThemeManager getInstance() {
        if (instance == null) {
            instance = new AppLockThemeManager();
        }
        return instance;
    }

    /**
     * Reads PasswordStyleManager's styles only here, so the custom list reflects the styles at the
     * first getInstance and is never refreshed.
     */
    private AppLockThemeManager() {
        // 默认数字主题: 默认背景, 白色数字
        AppLockNumThemeInfo numTheme = new AppLockNumThemeInfo();
        numTheme.themeId = DEFAULT_THEME_ID;
        numTheme.numberInfo = new AppLockNumberViewInfo();
        numTheme.numberInfo.numberColor = Color.WHITE;
        numTheme.numberInfo.tipTextColor = Color.WHITE;
        numberThemes.add(numTheme);

        // 默认图案主题
        AppLockPatternThemeInfo patternTheme = new AppLockPatternThemeInfo();
        patternTheme.themeId = DEFAULT_THEME_ID;
        patternTheme.dotColor = Color.WHITE;
        patternTheme.lineColor = 0xFF2BB673;
        patternTheme.tipsColor = Color.WHITE;
        patternThemes.add(patternTheme);

        // 自定义主题: 每个密码样式一个, 黑底与其组合的画布一致
        for (PasswordStyle style : PasswordStyleManager.getInstance().getStyles()) {
            AppLockCustomThemeInfo customTheme = new AppLockCustomThemeInfo();
            customTheme.themeId = style.styleId;
            // colorbg is the only colour set; foreMaskColor stays 0.
            customTheme.colorbg = Color.BLACK;
            customThemes.add(customTheme);
        }
    }

    /**
     * Linear search, first match wins; with only id 0 stored, getNumberTheme(0) returns the
     * default and getNumberTheme(1) returns null, so callers must check for null on any other id.
     */
    public AppLockNumThemeInfo getNumberTheme(int id) {
        for (AppLockNumThemeInfo theme : numberThemes) {
            if (theme.themeId == id) {
                return theme;
            }
        }
        return null;
    }

    /**
     * Same search over the pattern list, where only DEFAULT_THEME_ID is present.
     */
    public AppLockPatternThemeInfo getPatternTheme(int id) {
        for (AppLockPatternThemeInfo theme : patternThemes) {
            if (theme.themeId == id) {
                return theme;
            }
        }
        return null;
    }

    /**
     * Searches the list built from the styles; if two styles share an id, the earlier one in
     * getStyles order is returned.
     */
    public AppLockCustomThemeInfo getCustomTheme(int id) {
        for (AppLockCustomThemeInfo theme : customThemes) {
            if (theme.themeId == id) {
                return theme;
            }
        }
        return null;
    }
}
