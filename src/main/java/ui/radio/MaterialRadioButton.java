package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.yausername.ffmpeg.R;

import color.ThemeColors;

import overlay.ThemeOverlay;

import resources.ColorResources;

import styling.ThemeAttributes;

import widget.ButtonTintCompat;

/**
 * A {@link android.widget.RadioButton} that can use the Material theme colors.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Rows pair by index with the colors in getMaterialThemeColorsTintList. A negated attribute
     * requires that state to be absent, and the first matching row wins.
     */
    public static final int[][] CHECKED_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;
    @Nullable
    public ColorStateList materialTintList;

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The context is wrapped before super, so the base class reads its style through the
        // overlay. getContext() below returns that wrapped context.
        super(ThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, speaker.controller.booster.volume.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        Context context2 = getContext();
        TypedArray a = ThemeAttributes.obtainStyledAttributes(context2, attrs, styleable.Styleables.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, speaker.controller.booster.volume.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // A tint given at index 0 is applied directly and later stops onAttachedToWindow from
        // replacing it with theme colors.
        if (a.hasValue(0)) {
            ButtonTintCompat.setButtonTintList(this, ColorResources.getColorStateList(context2, a, 0));
        }
        this.useMaterialThemeColors = a.getBoolean(1, false);
        a.recycle();
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int colorControlActivated = ThemeColors.getColor(R.attr.colorControlActivated, this);
            int colorOnSurface = ThemeColors.getColor(speaker.controller.booster.volume.R.attr.colorOnSurface, this);
            int colorSurface = ThemeColors.getColor(speaker.controller.booster.volume.R.attr.colorSurface, this);
            // In CHECKED_STATES order: enabled and checked uses the full activated color, enabled
            // and unchecked uses onSurface at 54% over surface, and both disabled states use
            // onSurface at 38%.
            int[] colors =
                    new int[] {
                            ThemeColors.layer(1f, colorSurface, colorControlActivated),
                            ThemeColors.layer(0.54f, colorSurface, colorOnSurface),
                            ThemeColors.layer(0.38f, colorSurface, colorOnSurface),
                            ThemeColors.layer(0.38f, colorSurface, colorOnSurface)
                    };
            materialTintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied on attach only when no explicit tint is set, so a tint from
        // attributes wins over the flag.
        if (useMaterialThemeColors && ButtonTintCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Sets whether to use the current Material color theme colors on the widget.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        // Passing false clears any button tint, including one set from attributes.
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTintCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTintCompat.setButtonTintList(this, null);
        }
    }
}
