/*
 * Stores per-user reference ranges for health readings and the user's height as strings through
 * SPUtils, and sorts readings into "high", "low" or "normal" against those ranges. The readings
 * covered are blood pressure, heart rate, step target, fasting and after-meal blood sugar, BMI,
 * blood oxygen and temperature. Each getter parses its stored string and falls back to a
 * hard-coded default when the value is missing, empty or not a number, so clearing a key brings
 * the default back. Status methods read their bounds on every call, and their String overloads
 * return "normal" when the reading does not parse. Weight limits and weight status are derived
 * from the BMI bounds and the stored height in centimetres, while the last sections keep a
 * blood-sugar meal label, a function flag and a temperature device type in the same store.
 */
package com.selverio.healthy.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 各种指标参考标准值的工具类
 */
public class StandardValueUtils {
    /**
     * Writing empty strings instead of removing keys is enough to reset: each numeric getter below
     * fails to parse "" and returns its default, and getHeight returns 0.0, which makes
     * getWeightStatus answer "normal". The sugar type, the fasting flag, the function flag and the
     * temperature device type are not touched here.
     */
    public static void clearAllStandardValue(Context context) {
        // 血压
        SPUtils.setStandardValue(context, "jkjc_diastolic_upper", "");
        SPUtils.setStandardValue(context, "jkjc_diastolic_lower", "");
        SPUtils.setStandardValue(context, "jkjc_systolic_upper", "");
        SPUtils.setStandardValue(context, "jkjc_systolic_lower", "");

        // 心率
        SPUtils.setStandardValue(context, "jkjc_rate_upper", "");
        SPUtils.setStandardValue(context, "jkjc_rate_lower", "");

        // 计步
        SPUtils.setStandardValue(context, "jkjc_step_target", "");

        // 血糖
        SPUtils.setStandardValue(context, "jkjc_fasting_blood_upper", "");
        SPUtils.setStandardValue(context, "jkjc_fasting_blood_lower", "");
        SPUtils.setStandardValue(context, "jkjc_postprandial_blood_upper", "");
        SPUtils.setStandardValue(context, "jkjc_postprandial_blood_lower", "");

        // 体重，体脂，BMI, 水分，肌肉，骨量
        SPUtils.setStandardValue(context, "jkjc_bmi_upper", "");
        SPUtils.setStandardValue(context, "jkjc_bmi_lower", "");

        // 血氧
        SPUtils.setStandardValue(context, "jkjc_oxy_lower", "");

        // 体温
        SPUtils.setStandardValue(context, "jkjc_temperature_upper", "");
        SPUtils.setStandardValue(context, "jkjc_temperature_lower", "");

        // 身高
        SPUtils.setStandardValue(context, "jkjc_height", "");

        // 当天步数
        SPUtils.setStandardValue(context, "jkjc_today_step", "");
        SPUtils.clearAllStepDate(context);
    }

    /*******************************************************************************************************************************************************
     * 舒张压
     *******************************************************************************************************************************************************/
    public static void setStandardDiastolic(Context context, String upper, String lower) {
        // Both bounds are stored exactly as given. Text that is not a whole number, such as
        // "90.5", makes the matching getter fall back to its default, because Integer.parseInt
        // accepts only integers.
        SPUtils.setStandardValue(context, "jkjc_diastolic_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_diastolic_lower", lower);
    }

    /**
     * The default of 90 is used when the key is unset, emptied to "", or holds text that
     * Integer.parseInt rejects. The exception is swallowed, so callers always get a number.
     */
    public static int getStandardDiastolicUpper(Context context) {
        int upper = 90;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_diastolic_upper");
            upper = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    /**
     * This follows the same fallback pattern as the upper bound, with a default of 60, and is read
     * independently of it.
     */
    public static int getStandardDiastolicLower(Context context) {
        int lower = 60;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_diastolic_lower");
            lower = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    /**
     * Unlike the other String overloads, this one prints a parse failure with printStackTrace
     * before returning "normal". An empty or null reading is therefore reported as "normal", not
     * as an error.
     */
    public static String getDiastolicStatus(Context context, String diastolic) {
        String status = "normal";
        try {
            int value = Integer.parseInt(diastolic);
            status = getDiastolicStatus(context, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Both comparisons are strict, so a reading equal to a bound counts as "normal". With the
     * defaults 90 and 60, a reading of 90 gives "normal", 91 gives "high" and 59 gives "low". The
     * upper test runs first, so if the stored bounds were crossed, a value above the upper bound
     * is "high" even when it is also below the lower one.
     */
    public static String getDiastolicStatus(Context context, int diastolic) {
        int upper = getStandardDiastolicUpper(context);
        int lower = getStandardDiastolicLower(context);
        String status = "normal";
        if (diastolic > upper) {
            status = "high";
        } else if (diastolic < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 收缩压
     *******************************************************************************************************************************************************/
    public static void setStandardSystolic(Context context, String upper, String lower) {
        SPUtils.setStandardValue(context, "jkjc_systolic_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_systolic_lower", lower);
    }

    public static int getStandardSystolicUpper(Context context) {
        // The default upper systolic bound is 140 when nothing parseable is stored.
        int upper = 140;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_systolic_upper");
            upper = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    public static int getStandardSystolicLower(Context context) {
        int lower = 90;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_systolic_lower");
            lower = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    /**
     * Any parse failure, including a null string, leaves "normal" in place, and the failure is
     * swallowed silently.
     */
    public static String getSystolicStatus(Context context, String systolicString) {
        String status = "normal";
        try {
            int systolic = Integer.parseInt(systolicString);
            status = getSystolicStatus(context, systolic);
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * With the defaults 140 and 90, a reading of 140 is "normal", 141 is "high" and 89 is "low".
     */
    public static String getSystolicStatus(Context context, int systolic) {
        int upper = getStandardSystolicUpper(context);
        int lower = getStandardSystolicLower(context);
        String status = "normal";
        if (systolic > upper) {
            status = "high";
        } else if (systolic < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 心率
     *******************************************************************************************************************************************************/
    public static void setStandardRate(Context context, String upper, String lower) {
        SPUtils.setStandardValue(context, "jkjc_rate_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_rate_lower", lower);
    }

    public static int getStandardRateUpper(Context context) {
        // The defaults are 100 here and 50 in the lower-bound getter below.
        int upper = 100;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_rate_upper");
            upper = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    public static int getStandardRateLower(Context context) {
        int lower = 50;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_rate_lower");
            lower = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    /**
     * Heart rate has only an int overload, so callers parse text themselves. With the defaults, 50
     * is "normal" and 49 is "low".
     */
    public static String getRateStatus(Context context, int rate) {
        int upper = getStandardRateUpper(context);
        int lower = getStandardRateLower(context);
        String status = "normal";
        if (rate > upper) {
            status = "high";
        } else if (rate < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 计步
     *******************************************************************************************************************************************************/
    public static void setStandardStepTarget(Context context, String target) {
        // The target is stored unchecked, like the other setters. The getter turns any text that
        // is not a whole number into 10000.
        SPUtils.setStandardValue(context, "jkjc_step_target", target);
    }

    public static int getStandardStepTarget(Context context) {
        int target = 10000;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_step_target");
            target = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        return target;
    }

    /**
     * There is no "normal" result here. The answer is "high" only when todayStep strictly exceeds
     * the target, so with the default of 10000, a count of exactly 10000 is still "low".
     */
    public static String getStepTargetStatus(Context context, int todayStep) {
        int target = getStandardStepTarget(context);
        String result = "low";
        if (todayStep > target) {
            result = "high";
        }
        return result;
    }

    public static void setTodayStep(Context context, int todayStep) {
        // The count is stored as decimal text beside the bounds, so clearAllStandardValue resets
        // it too.
        SPUtils.setStandardValue(context, "jkjc_today_step", todayStep + "");
    }

    public static String getTodayStep(Context context) {
        // The value is returned unparsed and may be text that is not a number, such as the empty
        // string clearAllStandardValue writes. Callers must handle that case.
        return SPUtils.getStandardValue(context, "jkjc_today_step");
    }

    /*******************************************************************************************************************************************************
     * 血糖
     *******************************************************************************************************************************************************/
    public static void setStandardFastingBlood(Context context, String upper, String lower) {
        SPUtils.setStandardValue(context, "jkjc_fasting_blood_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_fasting_blood_lower", lower);
    }

    public static float getStandardFastingBloodUpper(Context context) {
        // Blood-sugar bounds are parsed with Float.parseFloat, so decimal text such as "6.1" is
        // accepted. The default upper bound is 6.1.
        float upper = 6.1f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_fasting_blood_upper");
            upper = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    public static float getStandardFastingBloodLower(Context context) {
        float lower = 3.89f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_fasting_blood_lower");
            lower = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    /**
     * Parses the text and delegates to the float overload. Any parse failure yields "normal".
     */
    public static String getFastingBloodStatus(Context context, String fast) {
        String status = "normal";
        try {
            float value = Float.parseFloat(fast);
            status = getFastingBloodStatus(context, value);
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Values are compared as floats with strict inequalities. With the defaults 6.1 and 3.89, a
     * reading of 6.1 is "normal", 6.2 is "high" and 3.8 is "low".
     */
    public static String getFastingBloodStatus(Context context, float fast) {
        float upper = getStandardFastingBloodUpper(context);
        float lower = getStandardFastingBloodLower(context);
        String status = "normal";
        if (fast > upper) {
            status = "high";
        } else if (fast < lower) {
            status = "low";
        }
        return status;
    }

    public static void setStandardPostprandialBlood(Context context, String upper, String lower) {
        // The after-meal bounds live under their own keys, independent of the fasting pair.
        SPUtils.setStandardValue(context, "jkjc_postprandial_blood_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_postprandial_blood_lower", lower);
    }

    public static float getStandardPostprandialBloodUpper(Context context) {
        float upper = 9.4f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_postprandial_blood_upper");
            upper = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    public static float getStandardPostprandialBloodLower(Context context) {
        // The default after-meal range, 6.7 to 9.4, sits above the fasting one, so a reading of
        // 6.5 counts as "low" here but "normal" under the fasting defaults.
        float lower = 6.7f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_postprandial_blood_lower");
            lower = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    public static String getPostprandialBloodStatus(Context context, String post) {
        String status = "normal";
        try {
            float value = Float.parseFloat(post);
            status = getPostprandialBloodStatus(context, value);
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Example: with the defaults, 9.4 is "normal", 9.5 is "high" and 6.6 is "low".
     */
    public static String getPostprandialBloodStatus(Context context, float post) {
        float upper = getStandardPostprandialBloodUpper(context);
        float lower = getStandardPostprandialBloodLower(context);
        String status = "normal";
        if (post > upper) {
            status = "high";
        } else if (post < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 体重，体脂，BMI, 水分，肌肉，骨量
     *******************************************************************************************************************************************************/
    public static void setStandardBMI(Context context, String upper, String lower) {
        // These bounds also drive getStandardWeightUpper, getStandardWeightLower and
        // getWeightStatus, so changing them changes the weight results as well.
        SPUtils.setStandardValue(context, "jkjc_bmi_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_bmi_lower", lower);
    }

    public static float getStandardBMIUpper(Context context) {
        float upper = 23.9f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_bmi_upper");
            upper = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    public static float getStandardBMILower(Context context) {
        float lower = 18.5f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_bmi_lower");
            lower = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    public static String getBMIStatus(Context context, String bmi) {
        String status = "normal";
        try {
            float value = Float.parseFloat(bmi);
            status = getBMIStatus(context, value);
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * With the defaults, a BMI of exactly 23.9 is "normal", 24.0 is "high" and 18.4 is "low".
     */
    public static String getBMIStatus(Context context, float bmi) {
        float upper = getStandardBMIUpper(context);
        float lower = getStandardBMILower(context);
        String status = "normal";
        if (bmi > upper) {
            status = "high";
        } else if (bmi < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 血氧
     *******************************************************************************************************************************************************/
    public static void setStandardOxygen(Context context, String lower) {
        // Only a lower bound exists for oxygen. It should be stored in the fractional form the
        // getter defaults to, 0.94, because getOxygenStatus multiplies it by 100 before comparing.
        SPUtils.setStandardValue(context, "jkjc_oxy_lower", lower);
    }

    public static float getStandardOxygenLower(Context context) {
        float lower = 0.94f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_oxy_lower");
            lower = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    /**
     * A reading that does not parse yields "normal", and the failure is swallowed.
     */
    public static String getOxygenStatus(Context context, String oxy) {
        String status = "normal";
        try {
            float value = Float.parseFloat(oxy);
            status = getOxygenStatus(context, value);
        } catch (Exception e) {
        }
        return status;
    }

    public static String getOxygenStatus(Context context, float oxygen) {
        // The stored lower bound is a fraction (default 0.94), while readings are compared as
        // percentages, so it is scaled first: 0.94 becomes 94.0, and a reading of 93 is "low". There
        // is no upper bound, so the result is only "low" or "normal".
        float lower = getStandardOxygenLower(context) * 100;
        String status = "normal";
        if (oxygen < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 体温
     *******************************************************************************************************************************************************/
    public static void setStandardTemperature(Context context, String upper, String lower) {
        // Temperature bounds are stored as text and parsed as floats by the getters below.
        SPUtils.setStandardValue(context, "jkjc_temperature_upper", upper);
        SPUtils.setStandardValue(context, "jkjc_temperature_lower", lower);
    }

    public static float getStandardTemperatureUpper(Context context) {
        float upper = 37.0f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_temperature_upper");
            upper = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return upper;
    }

    public static float getStandardTemperatureLower(Context context) {
        float lower = 36.1f;
        try {
            String sValue = SPUtils.getStandardValue(context, "jkjc_temperature_lower");
            lower = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return lower;
    }

    public static String getTemperatureStatus(Context context, String tiwen) {
        String status = "normal";
        try {
            float value = Float.parseFloat(tiwen);
            status = getTemperatureStatus(context, value);
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * With the defaults 37.0 and 36.1, a reading of 37.0 is "normal", 37.1 is "high" and 36.0 is
     * "low".
     */
    public static String getTemperatureStatus(Context context, float tiwen) {
        float upper = getStandardTemperatureUpper(context);
        float lower = getStandardTemperatureLower(context);
        String status = "normal";
        if (tiwen > upper) {
            status = "high";
        } else if (tiwen < lower) {
            status = "low";
        }
        return status;
    }

    /*******************************************************************************************************************************************************
     * 体重
     *******************************************************************************************************************************************************/
    // 由身高、BMI上下限值，计算出体重上下限值
    public static float getStandardWeightUpper(Context context) {
        // Since BMI is weight divided by the square of height in metres, weight equals BMI ×
        // height² / 10000 with height in centimetres. Example: an upper BMI of 23.9 and a height
        // of 170 give 23.9 × 28900 / 10000 = 69.071. With no stored height the result is 0.0.
        float bmi = getStandardBMIUpper(context);
        float height = getHeight(context);
        float weight = bmi * height * height / (100 * 100);
        // Rounds to two decimals by scaling by 100, rounding to a whole number and dividing back:
        // Math.round(6907.1) = 6907, and 6907 / 100 = 69.07. The cast keeps the division in
        // floating point.
        return (float) (Math.round(weight * 100)) / 100;
    }

    public static float getStandardWeightLower(Context context) {
        // This uses the same formula with the lower BMI bound. For a height of 160, 18.5 × 25600 /
        // 10000 gives 47.36.
        float bmi = getStandardBMILower(context);
        float height = getHeight(context);
        float weight = bmi * height * height / (100 * 100);
        return (float) (Math.round(weight * 100)) / 100;
    }

    // 根据身高、体重、BMI的参考标准值，来获取相应的状态：异常 or 正常
    public static String getWeightStatus(Context context, String weight) {
        // Weight text that does not parse yields "normal".
        String status = "normal";
        try {
            float value = Float.parseFloat(weight);
            status = getWeightStatus(context, value);
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * With no stored height the method returns "normal" at once. Without this return, float
     * division by zero would make the BMI of a positive weight infinite, and the method would
     * report "high" instead of throwing.
     */
    public static String getWeightStatus(Context context, float weight) {
        float height = getHeight(context);
        String status = "normal";
        if (height == 0) {
            return status;
        }
        // Example: 70 kg at 170 cm gives 700000 / 170 / 170 ≈ 24.22, above the default 23.9, so
        // the result is "high". The BMI is compared unrounded here, unlike in getBMI.
        float bmi = 10000.0f * weight / height / height;
        float bmiUpper = getStandardBMIUpper(context);
        float bmiLower = getStandardBMILower(context);
        if (bmi > bmiUpper) {
            status = "high";
        } else if (bmi < bmiLower) {
            status = "low";
        }
        return status;
    }

    // 根据体重和身高获取BMI
    public static float getBMI(float height, float weight) {
        // 25.0 is returned only when formatting or parsing fails.
        float bmi = 25.0f;
        try {
            // A decimal point in every locale, so that parseFloat reads the text back.
            DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            //格式化保留两位 小数
            String value = decimalFormat.format(10000.0f * weight / height / height);
            // DecimalFormat rounds half-even to two places: 170 cm and 70 kg give 24.2214…, which
            // formats to "24.22" and parses to 24.22. With a height of 0 and a positive weight the
            // quotient is infinite, its formatted text does not parse, and 25.0 is returned.
            bmi = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return bmi;
    }

    public static float getBMI(float height, String weightString) {
        // This overload falls back to 0.0 when the weight text does not parse, while getBMI(float,
        // float) falls back to 25.0, so the default depends on which overload is called.
        float bmi = 0.f;
        try {
            float weight = Float.parseFloat(weightString);
            bmi = getBMI(height, weight);
        } catch (Exception e) {
        }
        return bmi;
    }


    /*******************************************************************************************************************************************************
     * 身高
     *******************************************************************************************************************************************************/
    public static void setHeight(Context context, String height) {
        // The height is stored as given. The weight formulas divide by 100 × 100, which treats it
        // as centimetres.
        SPUtils.setStandardValue(context, "jkjc_height", height);
    }

    /**
     * Falls back to 0.0 when nothing parseable is stored, and getWeightStatus treats 0 as meaning
     * no height is known.
     */
    public static float getHeight(Context context) {
        String sValue = SPUtils.getStandardValue(context, "jkjc_height");
        float height = 0.0f;
        try {
            height = Float.parseFloat(sValue);
        } catch (Exception e) {
        }
        return height;
    }

    /*******************************************************************************************************************************************************
     * 过滤空腹
     *******************************************************************************************************************************************************/
    @Deprecated
    public static void setIsAddFasting(Context context, boolean isAdd) {
        // The flag is stored through the boolean accessor, not setStandardValue, so
        // clearAllStandardValue leaves it unchanged.
        SPUtils.setBooleanValue(context, "jkjc_is_add_fasting", isAdd);
    }

    @Deprecated
    public static boolean getIsAddFasting(Context context) {
        return SPUtils.getBooleanValue(context, "jkjc_is_add_fasting");
    }

    /**
     * Appending "血糖", as setSugarType does, turns each entry into one of the titles isBeforeEat
     * recognises. An item added here needs a matching case there, or isBeforeEat returns null for
     * it.
     */
    public static String[] getSugarItem() {
        //修改之前注意尽量保证兼容,尽量只添加,勿删除
        return new String[]{"空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨"};
    }

    public static void setSugarType(Context context, String title) {
        // The suffix is added on write, so getSugarType returns the suffixed title, which is the
        // form isBeforeEat switches on.
        SPUtils.setStandardValue(context, "JKJC_SUGAR_TYPE", title + "血糖");
    }

    public static String getSugarType(Context context) {
        return SPUtils.getStandardValue(context, "JKJC_SUGAR_TYPE");
    }

    /**
     * There are three outcomes: true for the before-meal labels, false for the after-meal ones,
     * and null for a null or empty title or any unknown text. Callers must check for null before
     * unboxing to boolean, or a NullPointerException follows.
     */
    public static Boolean isBeforeEat(String title) {
        Boolean isBeforeEat = null;
        // The TextUtils.isEmpty check guards the switch, which would throw a NullPointerException
        // on a null String.
        if (!TextUtils.isEmpty(title))
            switch (title) {
                case "空腹血糖":
                case "午餐前血糖":
                case "晚餐前血糖":
                case "睡前血糖":
                case "凌晨血糖":
                    isBeforeEat = true;
                    break;
                case "早餐后血糖":
                case "午餐后血糖":
                case "晚餐后血糖":
                    isBeforeEat = false;
                    break;
                default:
                    break;
            }

        return isBeforeEat;
    }

    /*******************************************************************************************************************************************************
     * 补录
     *******************************************************************************************************************************************************/
    public static boolean toogleBUSHU(Context context) {
        // Reads the current flag and writes its inverse. The value returned is whatever
        // SPUtils.setFunctionEnabled reports, not the new state of the flag.
        boolean isBushu = isBUSHUEnabled(context);
        if (!isBushu) {
            isBushu = true;
        } else {
            isBushu = false;
        }
        return setBUSHUEnabled(context, isBushu);
    }


    public static boolean setBUSHUEnabled(Context context, boolean isBushu) {
        // The flag is keyed by the string "6" in SPUtils' function store, and isBUSHUEnabled must
        // read the same key.
        return SPUtils.setFunctionEnabled(context, "6", isBushu);
    }

    public static boolean isBUSHUEnabled(Context context) {
        return SPUtils.isFunctionEnabled(context, "6");
    }

    /*******************************************************************************************************************************************************
     * 体温设备类型
     *******************************************************************************************************************************************************/
    public static boolean setTiWenDeviceType(Context context, int type) {
        // The type is an int written under its own key through SPUtils. getTiWenDeviceType reads
        // it back from the same key.
        return SPUtils.setDeviceType(context, "JKJC_temperature_device_type", type);
    }

    public static int getTiWenDeviceType(Context context) {
        return SPUtils.getDeviceType(context, "JKJC_temperature_device_type");
    }


}
