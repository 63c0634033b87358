package com.evlarex.siwaslu.history;

/**
 * Edits one A1.PS-2a PILPRES tally ("idhis"): its numbers and up to six photos, posted to
 * a1ps2a/edit/{idhis} with the new photos in storage.
 */
public class A1ps2aEditActivity extends EditNilaiActivity {

    public A1ps2aEditActivity() {
        super("2a", "a1ps2a", 6);
    }
}
