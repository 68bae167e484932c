package garteto;

public interface OnToggleListener {
    /**
     * flatPos is an adapter row; the adapter returns the group's expanded state from before the
     * toggle.
     */
    boolean onToggle(int flatPos);
}
