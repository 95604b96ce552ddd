package com.tjerkw.slideexpandable.sample.equalizer;

import java.util.ArrayList;

/**
 * Static, so one list is shared by the whole process.
 */
public class common_eq {
    /** The user presets in the order they were saved; stored as JSON under "PresetArray". */
    public static ArrayList<PresetArray> Al_user_preset = new ArrayList<>();
}
