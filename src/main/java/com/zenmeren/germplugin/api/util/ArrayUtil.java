/*
 * Drops arguments by their index.
 */
package com.zenmeren.germplugin.api.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {

    // The arguments without those at the given positions
    public static String[] removeArg(String[] args, int[] positions) {
        List<String> kept = new ArrayList<>();
        // Each index is checked against every position, so out-of-range or repeated positions have
        // no extra effect; for example {a,b,c} without {0,2} leaves {b}.
        outer:
        for (int i = 0; i < args.length; i++) {
            for (int position : positions) {
                if (position == i) {
                    continue outer;
                }
            }
            kept.add(args[i]);
        }
        return kept.toArray(new String[0]);
    }
}
