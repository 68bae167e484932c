package garteto;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.Guideline;
import android.support.constraint.solver.widgets.ResolutionAnchor;
import android.support.constraint.solver.SolverVariable;

/**
 * Attachment point of a widget. Holds the target anchor, a margin, and an alternate margin used
 * when the target's widget is gone.
 */
public class ConstraintAnchor {
    public int margin;
    ConstraintAnchor target;
    SolverVariable resolutionNode;
    final ConstraintWidget owner;
    final AnchorType type;
    private ResolutionAnchor resolutionAnchor;
    int goneMargin;
    private Strength strength;
    private Strictness strictness;
    private int connectionType;

    public enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER, CENTER_X, CENTER_Y
    }

    public enum Strength {
        NONE,
        STRONG,
        WEAK
    }


    public enum Strictness {
        RELAXED,
        STRICT
    }

    public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
        this.resolutionAnchor = new ResolutionAnchor(this);
        this.margin = 0;
        // -1 means no gone margin, so getMargin uses margin.
        this.goneMargin = -1;
        this.strength = Strength.NONE;
        this.strictness = Strictness.RELAXED;
        this.connectionType = 0;
        this.owner = owner;
        this.type = type;
    }

    public ResolutionAnchor getResolutionAnchor() {
        return resolutionAnchor;
    }

    public SolverVariable getResolutionNode() {
        return resolutionNode;
    }

    /**
     * Creates the node on the first call. Later calls clear and reuse it.
     */
    public void resolve(ImageCacheSet imageCacheSet) {
        if (resolutionNode == null) {
            resolutionNode = new SolverVariable(SolverVariable.ResolutionMode.UNRESTRICTED, null);
        } else {
            resolutionNode.clear();
        }
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public AnchorType getType() {
        return type;
    }

    public int getMargin() {
        // visibility 8 means the widget is gone
        if (owner.getVisibility() == 8) {
            return 0;
        }
        // The gone margin applies only when it is 0 or more, a target exists and the target's
        // owner is gone. With margin 8, gone margin 16 and a gone target, the result is 16.
        return (goneMargin <= -1 || target == null || target.owner.getVisibility() != 8) ? margin : goneMargin;
    }

    public Strength getStrength() {
        return strength;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Unlike the constructor, this leaves strength STRONG.
     */
    public void reset() {
        target = null;
        margin = 0;
        goneMargin = -1;
        strength = Strength.STRONG;
        connectionType = 0;
        strictness = Strictness.RELAXED;
        resolutionAnchor.reset();
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, Strength strength, int i) {
        return connect(toAnchor, margin, -1, strength, i, false);
    }

    /**
     * A null anchor clears the connection, records connection type 2 and returns true. b skips
     * canConnect. Margins below 1 are stored as 0, and the gone margin is stored as given.
     */
    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, Strength strength, int connectionType, boolean b) {
        if (toAnchor == null) {
            this.target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            this.connectionType = 2;
            return true;
        } else if (b || canConnect(toAnchor)) {
            this.target = toAnchor;
            if (margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }
            this.goneMargin = goneMargin;
            this.strength = strength;
            this.connectionType = connectionType;
            return true;
        } else {
            return false;
        }
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * Same types always connect, except BASELINE, which needs a baseline on both owners. CENTER
     * connects to any other type except BASELINE, CENTER_X and CENTER_Y. LEFT and RIGHT connect to
     * each other, and to CENTER_X on a Guideline. TOP and BOTTOM work likewise with CENTER_Y.
     */
    public boolean canConnect(ConstraintAnchor anchor) {
        boolean ovalu = true;
        if (anchor == null) {
            return false;
        }
        AnchorType aType = anchor.getType();
        if (aType == this.type) {
            if (this.type == AnchorType.BASELINE) {
                return anchor.getOwner().hasBaseline() && getOwner().hasBaseline();
            }
            return true;
        }
        boolean x = false;
        switch (this.type) {
            case CENTER:
                if (aType == AnchorType.BASELINE || aType == AnchorType.CENTER_X || aType == AnchorType.CENTER_Y) {
                    ovalu = x;
                }
                return ovalu;
            case LEFT:
            case RIGHT:
                if (aType == AnchorType.LEFT || aType == AnchorType.RIGHT) {
                    x = true;
                }
                ovalu = x;
                if (anchor.getOwner() instanceof Guideline) {
                    return ovalu || aType == AnchorType.CENTER_X;
                } else {
                    return ovalu;
                }
            case TOP:
            case BOTTOM:
                if (aType == AnchorType.TOP || aType == AnchorType.BOTTOM) {
                    x = true;
                }
                ovalu = x;
                if (anchor.getOwner() instanceof Guideline) {
                    if (ovalu || aType == AnchorType.CENTER_Y) {
                        return true;
                    }
                    return false;
                }
                return ovalu;
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
            default:
                // Reached only by an AnchorType constant not listed in the switch.
                throw new AssertionError(this.type.name());
        }
    }

    @Override
    public String toString() {
        return this.owner.getDebugName() + ":" + this.type.toString();
    }
}
