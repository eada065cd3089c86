/*
 * Immutable carrier of one int index, set in the constructor and read back by getIndex.
 */
package cn.callezo.broker.model;

public class UpdateEvent {
    private int index;

    public UpdateEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
