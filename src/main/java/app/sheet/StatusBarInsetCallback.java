package app.sheet;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import app.shape.ShapeBackground;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.view.InsetsSnapshot;
import app.view.ViewTints;

import app.color.ColorLuminance;

/**
 * Keeps the status bar icon style and the sheet's top padding in step with the sheet's position
 * relative to the top inset.
 */
public final class StatusBarInsetCallback extends SheetCallback {

  public final InsetsSnapshot insets;
  public final boolean lightStatusInitial;
  public final boolean lightStatusFromColor;

  public StatusBarInsetCallback(FrameLayout sheet, InsetsSnapshot insets) {
    this.insets = insets;
    // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; this icon style is restored once the sheet
    // leaves the status bar area.
    lightStatusInitial = (sheet.getSystemUiVisibility() & 8192) != 0;

    ColorStateList backgroundTint;
    BottomSheetBehavior behavior = BottomSheetBehavior.y(sheet);
    // Color source order: shape background fill, then the view's background tint, then a plain
    // ColorDrawable, else the initial style.
    ShapeBackground materialShapeDrawable = behavior.i;
    if (materialShapeDrawable != null) {
      backgroundTint = materialShapeDrawable.shapeState.fillColor;
    } else {
      backgroundTint = ViewTints.getBackgroundTintList(sheet);
    }
    if (backgroundTint != null) {
      lightStatusFromColor = ColorLuminance.isLight(backgroundTint.getDefaultColor());
    } else if (sheet.getBackground() instanceof ColorDrawable) {
      lightStatusFromColor = ColorLuminance.isLight(((ColorDrawable) sheet.getBackground()).getColor());
    } else {
      // Default
      lightStatusFromColor = lightStatusInitial;
    }
  }

  @Override
  public void onStateChanged(View bottomSheet, int newState) {
    // State changes and slides run the same update, so the settled position is applied as well as
    // each drag step.
    updateStatusBar(bottomSheet);
  }

  @Override
  public void onSlide(View bottomSheet, float slideOffset) {
    updateStatusBar(bottomSheet);
  }

  public final void updateStatusBar(View bottomSheet) {
    // With a zero inset and the sheet at top 0, neither branch runs and the view keeps its current
    // style and padding.
    if (bottomSheet.getTop() < insets.getTopInset()) {
      // The sheet reaches under the status bar: pick the icon style from the sheet's color
      // and pad the content below the inset.
      int originalSystemUIVisibility = bottomSheet.getSystemUiVisibility();
      bottomSheet.setSystemUiVisibility(
          lightStatusFromColor
              ? originalSystemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              : originalSystemUIVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

      // Pads content down to the inset; an inset of 24 and a top of 10 give a top padding of 14.
      bottomSheet.setPadding(
          bottomSheet.getPaddingLeft(),
          insets.getTopInset() - bottomSheet.getTop(),
          bottomSheet.getPaddingRight(),
          bottomSheet.getPaddingBottom());

    } else if (bottomSheet.getTop() != 0) {
      // The sheet is below the status bar: restore the initial icon style and drop the top padding.
      int originalSystemUIVisibility = bottomSheet.getSystemUiVisibility();
      bottomSheet.setSystemUiVisibility(
          lightStatusInitial
              ? originalSystemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              : originalSystemUIVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

      bottomSheet.setPadding(
          bottomSheet.getPaddingLeft(),
          0,
          bottomSheet.getPaddingRight(),
          bottomSheet.getPaddingBottom());
    }
  }
}
