package com.tjerkw.slideexpandable.sample.equalizer;

import java.util.ArrayList;

/**
 * A user preset: its name and the progress (0..100, 50 flat) of each band's bar, in band order.
 */
public class PresetArray {
    public String name;
    /**
     * Kept as strings; EQActivity parses each with Integer.parseInt.
     */
    public ArrayList<String> levels;

    public PresetArray(String name, ArrayList<String> levels) {
        this.name = name;
        this.levels = levels;
    }
}
