/*
 * Immutable holder of one int index, which only the constructor sets.
 */
package cn.callezo.broker.model;

public class FirstEvent {
    private int index;

    public FirstEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
