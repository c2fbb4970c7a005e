/*
 * Builds the row shown at the start of a TextInputLayout: a checkable start icon followed by a
 * prefix TextView. The constructor reads tint, icon drawable, content description, icon size,
 * scale type and prefix styling and text from the given TintTypedArray. setStartIconDrawable
 * drives the icon's visibility through setStartIconVisible. That method refreshes prefix padding
 * and the row's visibility only when the icon's shown state really changes. updateVisibility shows
 * the prefix only while it has non-empty text and hasError is false, and it hides the whole row
 * when neither child is shown.
 */
package app.ui.input;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import applock.lock.vault.safe.R;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import resources.ThemeUtils;
import viewutil.TintModeParser;

/**
 * The only constructor takes the owning layout and a typed array rather than a Context, so the
 * standard view-constructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class StartIconLayout extends LinearLayout {

    public final TextInputLayout textInputLayout;
    public final AppCompatTextView prefixTextView;
    @Nullable
    public CharSequence prefixText;
    public final CheckableImageButton startIconView;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public View.OnLongClickListener longClickListener;
    @NonNull
    public ImageView.ScaleType iconScaleType;
    /**
     * Read only by updateVisibility; while true the prefix stays hidden even if it has text, and
     * nothing here calls updateVisibility when it changes.
     */
    public boolean hasError;
    /**
     * Starts at 0, so the constructor's comparison sets the minimum size for any positive value it
     * reads.
     */
    public int startIconSize;

    public StartIconLayout(TextInputLayout textInputLayout, TintTypedArray startIconLayoutAttrs) {
        super(textInputLayout.getContext());

        this.textInputLayout = textInputLayout;
        // Starts hidden; updateVisibility later decides from the icon and prefix states.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        // Width wraps the icon and prefix, height fills the parent, and the row is pinned to the
        // start edge.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        // Inflated with this row as parent but not attached, so it gets LinearLayout params while
        // addView at the end still fixes the child order.
        startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        prefixTextView = new AppCompatTextView(getContext());


        // In compact mode the icon's end margin is zeroed, so the prefix sits right against it.
        if (ThemeUtils.useCompactIconMargin(getContext())) {
            MarginLayoutParamsCompat.setMarginEnd((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        // Clear the click and long-click listeners of the start icon.
        View.OnLongClickListener previousListener = longClickListener;
        startIconView.setOnClickListener(null);
        UsageAccessHost.bindLongClickListener(startIconView, previousListener);
        longClickListener = null;
        startIconView.setOnLongClickListener(null);
        UsageAccessHost.bindLongClickListener(startIconView, null);
        // Tint list and mode are read before the drawable so that setStartIconDrawable can apply
        // them straight away.
        if (startIconLayoutAttrs.hasValue(67)) {
            this.iconTintList = ThemeUtils.getColorStateList(getContext(), startIconLayoutAttrs, 67);
        }
        if (startIconLayoutAttrs.hasValue(68)) {
            this.iconTintMode = TintModeParser.parseTintMode(startIconLayoutAttrs.getInt(68, -1), null);
        }
        if (startIconLayoutAttrs.hasValue(64)) {
            setStartIconDrawable(startIconLayoutAttrs.getDrawable(64));
            // The description is only read when a drawable attribute is present; the reference
            // check skips the setter when the same object is already set.
            if (startIconLayoutAttrs.hasValue(63)) {
                CharSequence description = startIconLayoutAttrs.getText(63);
                if (startIconView.getContentDescription() != description) {
                    startIconView.setContentDescription(description);
                }
            }
            startIconView.setCheckable(startIconLayoutAttrs.getBoolean(62, true));
        }

        // Defaults to the material minimum touch-target size; a negative value throws instead of
        // being clamped.
        int iconSize = startIconLayoutAttrs.getDimensionPixelSize(65, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // For example, a read size of 48 px differs from the initial 0, so both minimum width and
        // height become 48.
        if (iconSize != startIconSize) {
            startIconSize = iconSize;
            startIconView.setMinimumWidth(iconSize);
            startIconView.setMinimumHeight(iconSize);
        }


        if (startIconLayoutAttrs.hasValue(66)) {
            this.iconScaleType = UsageAccessHost.toScaleType(startIconLayoutAttrs.getInt(66, -1));
            startIconView.setScaleType(iconScaleType);
        }

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewCompat.setAccessibilityLiveRegion(prefixTextView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        TextViewCompat.setTextAppearance(prefixTextView, startIconLayoutAttrs.getResourceId(58, 0));
        if (startIconLayoutAttrs.hasValue(59)) {
            prefixTextView.setTextColor(startIconLayoutAttrs.getColorStateList(59));
        }
        CharSequence text = startIconLayoutAttrs.getText(57);
        // Empty or null text is stored as null so updateVisibility treats it as absent, while the
        // TextView still receives the raw text.
        this.prefixText = TextUtils.isEmpty(text) ? null : text;
        prefixTextView.setText(text);
        // The icon's visibility has already been set by setStartIconDrawable at this point, so the
        // row's state is right before the children are added.
        updateVisibility();


        // Make sure that the start icon comes first and then the prefix TextView.
        addView(startIconView);
        addView(prefixTextView);
    }

    public final void setStartIconDrawable(@Nullable Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        // A non-null drawable is tinted first and then shown.
        if (startIconDrawable != null) {
            UsageAccessHost.applyIconTint(textInputLayout, startIconView, iconTintList, iconTintMode);
            setStartIconVisible(true);
            UsageAccessHost.refreshIconState(textInputLayout, startIconView, iconTintList);
        } else {
            // Clearing the drawable also hides the icon, drops its listeners and removes any
            // content description.
            setStartIconVisible(false);
            View.OnLongClickListener previousListener = longClickListener;
            startIconView.setOnClickListener(null);
            UsageAccessHost.bindLongClickListener(startIconView, previousListener);
            longClickListener = null;
            startIconView.setOnLongClickListener(null);
            UsageAccessHost.bindLongClickListener(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Any visibility other than VISIBLE, including INVISIBLE, counts as hidden; a request
        // matching the current state does nothing.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        // Without this text view there is nothing to align the prefix with, so padding is left
        // unchanged.
        TextView editText = textInputLayout.f;
        if (editText == null) {
            return;
        }

        // A shown icon already fills the start space, so the prefix gets none; otherwise it copies
        // the edit text's start padding, e.g. 16 px, to line up with the typed text.
        int paddingStart = startIconView.getVisibility() == VISIBLE ? 0 : ViewCompat.getPaddingStart(editText);

        // Top and bottom follow the edit text's compound padding so the prefix lines up vertically
        // with it, and a fixed dimension separates prefix and text.
        ViewCompat.setPaddingRelative(
                prefixTextView,
                paddingStart,
                editText.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        int prefixTextViewVisibility =
                (prefixText != null && !hasError) ? VISIBLE : GONE;
        // The container stays visible while either the start icon or the prefix text is shown.
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixTextViewVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixTextViewVisibility);
        textInputLayout.p();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so prefix padding follows changes in the edit text's padding
        // without any explicit call.
        updatePrefixPadding();
    }
}
