/*
 * Checks whether a string, once trimmed, is a well-formed resident ID number of 15 or 18
 * characters. The digit positions must be digits and the birth date must be real and not after
 * today. For 18 characters, the last one must also match the check character computed from the
 * first 17 digits.
 */
package dongtai.tools;

import java.util.Calendar;

/**
 * 居民身份证号码校验
 * 15位：6位地址码 + 6位出生日期(yyMMdd，19xx年) + 3位顺序码，全为数字。
 * 18位：6位地址码 + 8位出生日期(yyyyMMdd) + 3位顺序码 + 1位校验码(0-9或X)，
 * 校验码按 ISO 7064 MOD 11-2 计算。出生日期必须是真实存在且不晚于今天的日期。
 */
public class IdcardUtil {
    /** 前17位的加权因子 */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.trim();
        if (id.length() == 15) {
            // Digits are checked first because Integer.parseInt would throw on other characters.
            // The two-digit year is read as 19xx, so "850101" means 1985-01-01.
            return isDigits(id, 15) && isValidDate(1900 + Integer.parseInt(id.substring(6, 8)),
                    Integer.parseInt(id.substring(8, 10)), Integer.parseInt(id.substring(10, 12)));
        }
        if (id.length() == 18) {
            if (!isDigits(id, 17)) {
                return false;
            }
            if (!isValidDate(Integer.parseInt(id.substring(6, 10)),
                    Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)))) {
                return false;
            }
            // A lower-case x is accepted because the last character is upper-cased before the
            // comparison.
            return Character.toUpperCase(id.charAt(17)) == getCheckCode(id);
        }
        return false;
    }

    /**
     * 按 ISO 7064 MOD 11-2 由前17位求校验码
     */
    private static char getCheckCode(String id17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id17.charAt(i) - '0') * WEIGHT[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, and so the check character 'X'.
        return CHECK_CODE[sum % 11];
    }

    private static boolean isDigits(String s, int count) {
        for (int i = 0; i < count; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        // Clearing first keeps the current time's fields out of the date being built.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // The day is checked against the month's real length, so 1900-02-29 fails because that
        // February has 28 days.
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // A birth date of today still passes, since its midnight is not after now.
        return !calendar.after(Calendar.getInstance());
    }
}
