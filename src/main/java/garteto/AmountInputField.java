/*
 * Adds a float amount to StateNode. setAmount stores a changed amount, or any amount while state
 * is 0, resets first when state is 1, then activates. lock sets state 2.
 */
package garteto;

public class AmountInputField extends StateNode {

    float amount;

    public AmountInputField() {
        super();
        amount = 0.0f;
    }

    @Override
    public void clear() {
        super.clear();
        amount = 0;
    }

    public void setAmount(int amount) {
        if ((state == 0) || (this.amount != amount)) {
            this.amount = amount;
            if (state == 1) {
                reset();
            }
            activate();
        }
    }

    public void lock() {
        state = 2;
    }
}
