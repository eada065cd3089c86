/*
 * Immutable holder of one int index, which is set once in the constructor.
 */
package cn.callezo.broker.model;

public class MainEvent {
    private int index;

    public MainEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
