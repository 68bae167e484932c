/*
 * A node with a 0/1 state and a set of child nodes. reset zeroes this node and every descendant
 * recursively. activate sets only this node to 1 and calls each direct child's onActivate hook,
 * which is empty here for subclasses to override.
 */
package garteto;

import java.util.HashSet;

public class StateNode {
    /**
     * A HashSet, so adding the same child twice has no effect. A child that leads back to this
     * node would make reset recurse without end.
     */
    HashSet<StateNode> children = new HashSet<>(2);
    int state;

    public StateNode() {
        this.state = 0;
    }

    public void addChild(StateNode stateNode) {
        this.children.add(stateNode);
    }

    public void clear() {
        this.state = 0;
        // Unlike reset, this only detaches the children and leaves their own state untouched.
        this.children.clear();
    }

    public void reset() {
        this.state = 0;
        for (StateNode stateNode : this.children) {
            stateNode.reset();
        }
    }

    public void activate() {
        this.state = 1;
        for (StateNode stateNode : this.children) {
            stateNode.onActivate();
        }
    }

    public boolean isActive() {
        if (this.state == 1) {
            return true;
        }
        return false;
    }

    public void onActivate() {
    }
}
