/*
 * Chooses one of three strings from the current default locale, and builds a color list for
 * selection states. getAppLocale reduces the default locale to a Chinese-mainland locale, a
 * Chinese-Taiwan locale or English, and pickByLocale branches on that reduced locale.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.StateSet;

import java.util.Locale;

public class ColorLocaleUtils {
    /**
     * Returns cnText for simplified Chinese or zh with a country containing "CN", twText for
     * traditional Chinese or "TW", and ts for everything else.
     */
    public static String pickByLocale(Context context, String ts, String cnText, String twText) {
        Locale appLocale = getAppLocale();
        // The locale comes from getAppLocale, so only CN-like and TW-like zh locales reach the
        // Chinese branches. For example, a default of zh_HK becomes ENGLISH and returns ts.
        return !Locale.SIMPLIFIED_CHINESE.equals(appLocale) && !("zh".equals(appLocale.getLanguage()) && appLocale.getCountry().contains("CN"))
                ? !Locale.TRADITIONAL_CHINESE.equals(appLocale) && !("zh".equals(appLocale.getLanguage()) && appLocale.getCountry().contains("TW"))
                ? ts //en
                : twText //tw
                : cnText; //cn
    }

    public static Locale getAppLocale() {
        Locale lc = Locale.getDefault();
        // A zh locale is kept as is only if its country contains CN or TW, as zh_TW does. Every
        // other locale, including zh_HK and fr_FR, collapses to Locale.ENGLISH.
        return Locale.SIMPLIFIED_CHINESE.equals(lc)
                || Locale.TRADITIONAL_CHINESE.equals(lc)
                || (lc.getLanguage().equals("zh") && (lc.getCountry().contains("CN") || lc.getCountry().contains("TW")))
                ? lc : Locale.ENGLISH;
    }


    /**
     * 颜色选择器切换
     */
    public static ColorStateList createColorStateList(int notSelectedColor, int selectedColor) {
        int[] colors = new int[]{
                selectedColor,
                selectedColor,
                selectedColor,
                notSelectedColor
        };
        // ColorStateList uses the first state set that matches. The wildcard must stay last, so
        // every unlisted state gets notSelectedColor; moved earlier, it would hide the pressed,
        // selected and focused entries.
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_focused};
        states[3] = StateSet.WILD_CARD;
        return new ColorStateList(states, colors);
    }


}
