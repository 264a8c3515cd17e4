/*
 * Reads text appearance attributes from a style resource and applies them to a TextPaint. The
 * typeface is resolved in layers: loadFont fetches the font resource synchronously, ensureTypeface
 * fills in from the family name or typefaceIndex, and loadFontAsync requests the resource in the
 * background through AppearanceFontCallback. typeface and fontLoaded are shared state, and once
 * fontLoaded is true no further fetch is made. applyMeasureState and applyDrawState copy style,
 * size, spacing, colors and shadow into the paint.
 */
package app.text;

import app.license.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class TextAppearance {
    /**
     * Mapped by ensureTypeface: 1 gives sans-serif (also the value when the attribute is unset), 2
     * serif, 3 monospace, and anything else the platform default.
     */
    public final int typefaceIndex;
    public final float shadowRadius;
    /**
     * 0 means there is no font resource. canLoadFontSync then returns false and loadFontAsync
     * finishes at once.
     */
    public final int fontFamilyResourceId;
    public final float shadowDx;
    public final ColorStateList shadowColor;
    public final boolean hasLetterSpacing;
    public final float shadowDy;
    public final String fontFamily;
    public final int textStyle;
    /**
     * Set once a resource fetch has succeeded or failed, or is not needed.
     */
    public boolean fontLoaded = false;
    public float textSize;
    public Typeface typeface;
    public ColorStateList textColor;
    public final float letterSpacing;

    public TextAppearance(Context context, int styleResId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.TextAppearance);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = AppUtils.getColorStateListFromArray(context, obtainStyledAttributes, 3);
        AppUtils.getColorStateListFromArray(context, obtainStyledAttributes, 4);
        AppUtils.getColorStateListFromArray(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.typefaceIndex = obtainStyledAttributes.getInt(1, 1);
        // Prefer the fontFamily attribute, fall back to android:fontFamily at index 10
        int fontFamilyIndex = com.google.android.material.R.styleable.TextAppearance_fontFamily;
        // When neither attribute is set, fontFamilyIndex ends up 10, the resource id below is 0
        // and fontFamily is null.
        if (!obtainStyledAttributes.hasValue(fontFamilyIndex)) {
            fontFamilyIndex = 10;
        }
        this.fontFamilyResourceId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamily = obtainStyledAttributes.getString(fontFamilyIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = AppUtils.getColorStateListFromArray(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // The first TypedArray is recycled before the second is obtained, so every value from it
        // must be read above this point.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialTextAppearance);
        // Records whether the style sets letter spacing at all, so a 0 from the style can be told
        // apart from an absent value.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    public final void ensureTypeface() {
        Typeface typeface = this.typeface;
        int style = this.textStyle;
        // The family name is tried only when no typeface exists yet, for example after loadFont's
        // resource fetch returned null.
        if (typeface == null) {
            String str = this.fontFamily;
            if (str != null) {
                this.typeface = Typeface.create(str, style);
            }
        }
        if (this.typeface == null) {
            int index = this.typefaceIndex;
            if (index == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (index == 2) {
                this.typeface = Typeface.SERIF;
            } else if (index != 3) {
                this.typeface = Typeface.DEFAULT;
            } else {
                this.typeface = Typeface.MONOSPACE;
            }
            // Example: typefaceIndex 2 with textStyle 1 gives Typeface.create(Typeface.SERIF, 1).
            this.typeface = Typeface.create(this.typeface, style);
        }
    }

    public final Typeface loadFont(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        // A restricted context skips the resource lookup, and lookup exceptions are ignored. In
        // both cases ensureTypeface below still supplies a fallback.
        if (!context.isRestricted()) {
            try {
                Typeface font = ResourcesCompat.getFont(context, this.fontFamilyResourceId);
                this.typeface = font;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (Exception unused) {
            }
        }
        ensureTypeface();
        // Marked loaded even when the resource was not found, so later calls return the fallback
        // without retrying.
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void loadFontAsync(Context context, AppUtils appUtils) {
        if (canLoadFontSync(context)) {
            loadFont(context);
        } else {
            ensureTypeface();
        }
        int resourceId = this.fontFamilyResourceId;
        if (resourceId == 0) {
            this.fontLoaded = true;
        }
        // Reported with sync true here, while AppearanceFontCallback reports asynchronous results
        // with false.
        if (this.fontLoaded) {
            appUtils.onTypefaceLoaded(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback fontCallback = new AppearanceFontCallback(this, appUtils);
            if (context.isRestricted()) {
                // callbackFailAsync posts the failure, so onFontRetrievalFailed reaches setWeight
                // with -4 later, not during this call.
                fontCallback.callbackFailAsync(-4, null);
                return;
            }
            ResourcesCompat.getFont(context, resourceId, new TypedValue(), 0, fontCallback);
        } catch (Resources.NotFoundException unused) {
            this.fontLoaded = true;
            appUtils.setWeight(1);
        } catch (Exception unused2) {
            this.fontLoaded = true;
            appUtils.setWeight(-3);
        }
    }

    /**
     * True only with a non-zero resource id, an unrestricted context and the font already in the
     * ResourcesCompat cache, so loadFont can use it without a new fetch.
     */
    public final boolean canLoadFontSync(Context context) {
        int resourceId = this.fontFamilyResourceId;
        if (resourceId != 0) {
            if (!context.isRestricted()) {
                return ResourcesCompat.getCachedFont(context, resourceId) != null;
            }
            return false;
        }
        return false;
    }

    public final void applyDrawState(Context context, TextPaint textPaint, AppUtils appUtils) {
        applyMeasureState(context, textPaint, appUtils);
        ColorStateList colorStateList = this.textColor;
        // Color.BLACK (0xFF000000) is used when no text color is set. The shadow color
        // defaults to 0, which is fully transparent.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
        ColorStateList colorStateList2 = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    public final void applyMeasureState(Context context, TextPaint textPaint, AppUtils appUtils) {
        // A cached font is applied at once. Otherwise the fallback typeface is applied now, and
        // FallbackFontCallback reapplies the loaded one to this same paint when the asynchronous
        // load finishes.
        if (canLoadFontSync(context)) {
            applyTypefaceToPaint(context, textPaint, loadFont(context));
            return;
        }
        ensureTypeface();
        applyTypefaceToPaint(context, textPaint, this.typeface);
        loadFontAsync(context, new FallbackFontCallback(this, context, textPaint, appUtils));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // The configuration-based adjustment replaces the typeface only when
        // AppUtils.adjustTypefaceWeight returns non-null.
        Typeface adjustTypefaceWeight = AppUtils.adjustTypefaceWeight(context.getResources().getConfiguration(), typeface);
        if (adjustTypefaceWeight != null) {
            typeface = adjustTypefaceWeight;
        }
        textPaint.setTypeface(typeface);
        // Styles requested but not provided by the typeface are faked
        int style = (~typeface.getStyle()) & this.textStyle;
        // Example: textStyle 3 on a typeface whose style is 1 gives ~1 & 3 = 2, so there is no
        // fake bold but a -0.25 skew.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // Without the attribute, the paint keeps whatever letter spacing it already had.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
