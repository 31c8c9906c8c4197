/*
 * Pairs two int positions, a slot position and a time position, in a small mutable holder that the
 * constructor sets and the setters change.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelSlotPosition {

    private int slot_pos,time_pos;

    public ModelSlotPosition(int slot_pos, int time_pos) {
        this.slot_pos = slot_pos;
        this.time_pos = time_pos;
    }

    public int getSlot_pos() {
        return slot_pos;
    }

    public void setSlot_pos(int slot_pos) {
        this.slot_pos = slot_pos;
    }

    public int getTime_pos() {
        return time_pos;
    }

    public void setTime_pos(int time_pos) {
        this.time_pos = time_pos;
    }
}
