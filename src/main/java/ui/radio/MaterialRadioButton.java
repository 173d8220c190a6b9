/*
 * Radio button that can tint its button with colors taken from the current Material theme. The
 * constructor wraps the context in a theme overlay, applies an explicit button tint from the
 * styled attributes when one is set, and reads whether theme colors are wanted. onAttachedToWindow
 * then applies the theme tint only when that flag is on and no tint is set yet. The theme tint
 * list is built once and cached in materialTintList.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.yausername.ffmpeg.R;

/**
 * A {@link android.widget.RadioButton} that can use the Material theme colors.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Each state row matches by index an entry in the colors array built below: enabled checked,
     * enabled unchecked, disabled checked and disabled unchecked. A negated attribute means that
     * state is absent.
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
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, speaker.controller.booster.volume.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        Context context2 = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context2, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, speaker.controller.booster.volume.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Attribute index 0, when present, supplies an explicit button tint; index 1 supplies the
        // theme-colors flag, defaulting to false.
        if (a.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, a, 0));
        }
        this.useMaterialThemeColors = a.getBoolean(1, false);
        // The TypedArray is recycled once both values are read and must not be used afterwards.
        a.recycle();
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built lazily and kept, so theme changes after the first build are not picked
        // up.
        if (materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, speaker.controller.booster.volume.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, speaker.controller.booster.volume.R.attr.colorSurface);
            // Each color layers a foreground over the surface color at the given alpha. Enabled
            // checked uses the full activated color, enabled unchecked uses on-surface at 0.54,
            // and both disabled states use on-surface at 0.38.
            int[] colors =
                    new int[] {
                            MaterialColors.layer(colorSurface, colorControlActivated, 1f),
                            MaterialColors.layer(colorSurface, colorOnSurface, 0.54f),
                            MaterialColors.layer(colorSurface, colorOnSurface, 0.38f),
                            MaterialColors.layer(colorSurface, colorOnSurface, 0.38f)
                    };
            materialTintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme tint is applied here only when no tint is set yet, so a tint from the
        // attributes or an earlier call is not overwritten.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Sets whether to use the current Material color theme colors on the widget.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint entirely, including any tint that came from the
            // attributes.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
