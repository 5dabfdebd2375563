/*
 * Translates code values into display text through four fixed maps filled once in the private
 * constructor of a single instance created with the class. Each public getter picks one map and
 * passes the code to text, so every lookup follows the same rules for null and unknown codes. The
 * maps are never changed after construction.
 */
package com.dallavan.hcn.pub.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 代码与显示文字的字典；未知代码原样返回，空返回 ""
 */
public class ModelCache {
    /**
     * Built during class initialisation, so the maps are already filled when getInstance returns
     * it.
     */
    private static final ModelCache INSTANCE = new ModelCache();

    private final Map<String, String> certificateTypes = new HashMap<String, String>();
    private final Map<String, String> cardTypes = new HashMap<String, String>();
    private final Map<String, String> hosLevels = new HashMap<String, String>();
    private final Map<String, String> hosNatures = new HashMap<String, String>();

    private ModelCache() {
        certificateTypes.put("01", "身份证");
        certificateTypes.put("02", "户口簿");
        certificateTypes.put("03", "护照");
        certificateTypes.put("04", "军官证");
        certificateTypes.put("05", "港澳通行证");
        cardTypes.put("1", "就诊卡");
        cardTypes.put("2", "医保卡");
        cardTypes.put("3", "市民卡");
        // The loops build the nine two-digit level codes: the first digit picks the grade and the
        // second the rank, so g 1 and r 0 give code 21 mapped to 二级甲等.
        String[] grades = {"一级", "二级", "三级"};
        String[] ranks = {"甲等", "乙等", "丙等"};
        for (int g = 0; g < 3; g++) {
            for (int r = 0; r < 3; r++) {
                hosLevels.put("" + (g + 1) + (r + 1), grades[g] + ranks[r]);
            }
        }
        hosNatures.put("1", "公立医院");
        hosNatures.put("2", "民营医院");
    }

    public static ModelCache getInstance() {
        return INSTANCE;
    }

    private static String text(Map<String, String> map, String code) {
        if (code == null) {
            return "";
        }
        String text = map.get(code);
        // For example card type 2 gives 医保卡, while an unknown 9 comes back as 9.
        return text == null ? code : text;
    }

    public String getMyCardTypeStr1(String identityType) {
        return text(certificateTypes, identityType);
    }

    public String getCardTypeStr(String cardType) {
        return text(cardTypes, cardType);
    }

    public String getHosLevelStr(String level) {
        return text(hosLevels, level);
    }

    public String getHosNatureStr(String nature) {
        return text(hosNatures, nature);
    }
}
