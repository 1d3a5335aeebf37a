/*
 * Appends the selected count and then the text to the builder, and sets the result as the action
 * mode's title. The builder is appended to, never reset, so callers should pass an empty one.
 */
package app.dayview;

import android.view.ActionMode;

import app.adapters.SelectableAdapter;

/**
 * The action mode's title: the number of selected classes, then the given text.
 */
public final class ActionModeTitle {
    public static void set(SelectableAdapter adapter, StringBuilder builder, String text, ActionMode actionMode) {
        builder.append(adapter.getSelectedItemCount());
        builder.append(text);
        actionMode.setTitle(builder.toString());
    }
}
