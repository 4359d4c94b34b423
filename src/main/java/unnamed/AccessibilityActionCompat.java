/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an int id, an optional
 * CommandRunner and an optional argument class. The public static fields expose some standard
 * actions, and the static blocks construct instances for other standard actions. Every constructor
 * leads into the five-argument one, which builds a new AccessibilityAction from the id and label
 * whenever no action object is passed in. Actions added in later Android releases pass the
 * platform constant only when Build.VERSION.SDK_INT is high enough and null otherwise, so older
 * devices get an action built from the android.R.id resource. Equality and hashing look only at
 * the wrapped action.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * A class representing an AccessibilityActionCompat. An AccessibilityActionCompat is an action that
 * can be performed on a UI element. Objects of this class are immutable.
 */
public final class AccessibilityActionCompat {

    /**
     * Action that gives input focus to the node.
     */
    public static final AccessibilityActionCompat focus =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_FOCUS,
                    (CharSequence) null
            );

    /**
     * Action that clears input focus of the node.
     */
    public static final AccessibilityActionCompat clearFocus =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_CLEAR_FOCUS,
                    (CharSequence) null
            );

    static {
        // Casting null to CharSequence selects the (int, CharSequence) constructor; a bare null
        // would fit both two-argument constructors and not compile. The result wraps
        // AccessibilityAction(id, null).
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_SELECT,
                (CharSequence) null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_CLEAR_SELECTION,
                (CharSequence) null
        );
    }

    /**
     * Action that clicks on the node info.
     */
    public static final AccessibilityActionCompat click =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    (CharSequence) null
            );

    static {
        // Long click and the accessibility focus pair follow the same label-less pattern, with no
        // command or argument class recorded.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_LONG_CLICK,
                (CharSequence) null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                (CharSequence) null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
                (CharSequence) null
        );
        // The (int, Class) constructor leaves the label null and stores GranularityMoveArgs as
        // commandClass; command stays null.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY,
                GranularityMoveArgs.class
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY,
                GranularityMoveArgs.class
        );
        // HTML element navigation records HtmlElementArgs as its argument class in the same way.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
                HtmlElementArgs.class
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT,
                HtmlElementArgs.class
        );
    }

    /**
     * Action to scroll the node content forward.
     */
    public static final AccessibilityActionCompat scrollForward =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
                    (CharSequence) null
            );

    /**
     * Action to scroll the node content backward.
     */
    public static final AccessibilityActionCompat scrollBackward =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
                    (CharSequence) null
            );

    static {
        // Copy, paste and cut carry neither a label nor an argument class.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_COPY,
                (CharSequence) null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_PASTE,
                (CharSequence) null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_CUT,
                (CharSequence) null
        );
        // Set selection is the only action in this block with an argument class, SelectionArgs.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_SET_SELECTION,
                SelectionArgs.class
        );
    }

    /**
     * Action to expand an expandable node.
     */
    public static final AccessibilityActionCompat expand =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_EXPAND,
                    (CharSequence) null
            );

    static {
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_COLLAPSE,
                (CharSequence) null
        );
    }

    /**
     * Action to dismiss a dismissable node.
     */
    public static final AccessibilityActionCompat dismiss =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_DISMISS,
                    (CharSequence) null
            );

    static {
        // Set text records TextArgs as its argument class.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_SET_TEXT,
                TextArgs.class
        );
        // From here on the five-argument constructor receives the platform's own
        // AccessibilityAction constant, so action holds that object rather than a new one, while
        // the android.R.id value is stored in actionId.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
    }

    /**
     * Scroll to position pairs the platform action with ScrollPositionArgs as its argument class;
     * no command is attached.
     */
    public static final AccessibilityActionCompat scrollToPosition =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                    android.R.id.accessibilityActionScrollToPosition,
                    (CharSequence) null,
                    (CommandRunner) null,
                    ScrollPositionArgs.class
            );

    /**
     * Scroll up carries no argument class, and like the other constants here its command is null.
     */
    public static final AccessibilityActionCompat scrollUp =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                    android.R.id.accessibilityActionScrollUp,
                    (CharSequence) null,
                    (CommandRunner) null,
                    (Class) null
            );

    static {
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
    }

    public static final AccessibilityActionCompat scrollDown =
            new AccessibilityActionCompat(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                    android.R.id.accessibilityActionScrollDown,
                    (CharSequence) null,
                    (CommandRunner) null,
                    (Class) null
            );

    static {
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        // ACTION_PAGE_UP is read only on Android Q or later; below that null is passed and the
        // constructor builds AccessibilityAction(android.R.id.accessibilityActionPageUp, null).
        // Page down, left and right below use the same gate.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP
                        : null,
                android.R.id.accessibilityActionPageUp,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN
                        : null,
                android.R.id.accessibilityActionPageDown,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT
                        : null,
                android.R.id.accessibilityActionPageLeft,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT
                        : null,
                android.R.id.accessibilityActionPageRight,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        // Context click is passed without a version gate.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
    }

    /**
     * Bare nulls compile here because only one constructor takes five parameters. The platform
     * action is used from Android N onward, and ProgressArgs is recorded as the argument class.
     */
    public static final AccessibilityActionCompat setProgress =
            new AccessibilityActionCompat(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS
                            : null,
                    android.R.id.accessibilityActionSetProgress,
                    null,
                    null,
                    ProgressArgs.class
            );

    static {
        // Move window is gated on Android O and records WindowMoveArgs as its argument class.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW
                        : null,
                android.R.id.accessibilityActionMoveWindow,
                null,
                null,
                WindowMoveArgs.class
        );
        // Showing and hiding a tooltip are gated on Android P.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP
                        : null,
                android.R.id.accessibilityActionShowTooltip,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP
                        : null,
                android.R.id.accessibilityActionHideTooltip,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        // Press and hold and IME enter are gated on Android R.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD
                        : null,
                android.R.id.accessibilityActionPressAndHold,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER
                        : null,
                android.R.id.accessibilityActionImeEnter,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        // Drag start, drop and cancel are gated on SDK level 32, written as a numeric literal.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 32
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START
                        : null,
                android.R.id.accessibilityActionDragStart,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 32
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP
                        : null,
                android.R.id.accessibilityActionDragDrop,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 32
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL
                        : null,
                android.R.id.accessibilityActionDragCancel,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
        // Showing text suggestions is gated on SDK level 33.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 33
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS
                        : null,
                android.R.id.accessibilityActionShowTextSuggestions,
                (CharSequence) null,
                (CommandRunner) null,
                (Class) null
        );
    }

    /**
     * Action to scroll in a given direction.
     */
    public static final AccessibilityActionCompat scrollInDirection =
            new AccessibilityActionCompat(
                    Build.VERSION.SDK_INT >= 34
                            ? AccessibilityActionApi34.createAction()
                            : null,
                    android.R.id.accessibilityActionScrollInDirection,
                    (CharSequence) null,
                    (CommandRunner) null,
                    (Class) null
            );

    /** The id for the action. */
    public final int actionId;
    /** The command performed for the action. */
    public final CommandRunner command;
    /**
     * The AccessibilityAction object corresponding to this action.
     */
    public final Object action;

    /**
     * Argument type recorded for the action, such as SelectionArgs for set selection; null when
     * the action was built without one.
     */
    public final Class commandClass;

    /**
     * Creates a new AccessibilityActionCompat with unique id and given label.
     */
    public AccessibilityActionCompat(int id,
                                     CharSequence label) {
        // Label-only form: with no platform action, command or argument class, the five-argument
        // constructor builds AccessibilityAction(id, label).
        this(null, id, label, null, null);
    }

    public AccessibilityActionCompat(
            int actionId, Class commandClass) {
        // Argument-class form: the label is null, so the built AccessibilityAction has id actionId
        // and no label.
        this(null, actionId, null, null, commandClass);
    }

    /**
     * Creates a new AccessibilityActionCompat with given label, id and command.
     */
    public AccessibilityActionCompat(
            Object action,
            int id,
            CharSequence label,
            CommandRunner command,
            Class commandClass) {
        // actionId keeps the id argument even when a platform action is passed in; toString reads
        // actionId, while getId reads the wrapped action.
        this.actionId = id;
        this.command = command;
        // A null action, whether passed directly or produced by a version check that did not pass,
        // is replaced by a new AccessibilityAction, so action is non-null after construction.
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        } else {
            this.action = action;
        }
        this.commandClass = commandClass;
    }

    /**
     * Gets the action id.
     */
    public int getId() {
        // Takes the id from the wrapped action rather than from actionId. The cast assumes action
        // is an AccessibilityNodeInfo.AccessibilityAction; any other object given to the
        // constructor makes it throw ClassCastException.
        return ((AccessibilityNodeInfo.AccessibilityAction) action).getId();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }

        // Only the wrapped action is compared; actionId, command and commandClass play no part, so
        // two instances holding the same platform constant are equal.
        Object otherAction = ((AccessibilityActionCompat) other).action;

        if (action == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!action.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped action alone, so objects equal under equals share a hash code.
        return action != null ? action.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccessibilityActionCompat: ");
        // Uses the name ActionNames gives for actionId; when that is "ACTION_UNKNOWN" and the
        // wrapped action has a label, the label is shown instead, e.g. a custom action labelled
        // "Archive" prints "AccessibilityActionCompat: Archive".
        String actionName = ActionNames.getName(actionId);
        if (actionName.equals("ACTION_UNKNOWN")
                && ((AccessibilityNodeInfo.AccessibilityAction) action).getLabel() != null) {
            actionName = ((AccessibilityNodeInfo.AccessibilityAction) action).getLabel().toString();
        }
        builder.append(actionName);
        return builder.toString();
    }
}
