/*
 * Immutable holder of one int index, which is set in the constructor.
 */
package cn.callezo.broker.model;

public class ToHelpEvent {
    private int index;

    public ToHelpEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
