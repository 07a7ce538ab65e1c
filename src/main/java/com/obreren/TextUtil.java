package com.obreren;

import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextUtil {

    // The lines as a list that the caller may change
    public static List<String> toList(String... lines) {
        return new ArrayList<>(Arrays.asList(lines));
    }

    public static String getSearchText(String s) { return LogoUtil.ALLATORIxDEMO(s); }
}
