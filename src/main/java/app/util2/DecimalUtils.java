/*
 * Performs decimal arithmetic, comparison, parsing and counting on numbers that are passed mostly
 * as strings. It builds BigDecimal values, so sums, products and quotients avoid binary
 * floating-point error. Each method parses its inputs and runs one operation chain. It may then
 * fix the scale with a named rounding mode, may strip trailing zeros, and returns a string;
 * toPlainString keeps results out of exponent notation. Most methods let NumberFormatException or
 * ArithmeticException escape on malformed input or a zero divisor, while the Safe, OrDefault and
 * parse methods return a fallback instead. No state is shared, so any method can be called alone.
 */
package app.util2;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * 去除小数点后面的0
     * @param strNum
     * @return
     */
    public static String stripTrailingZeros(String strNum) {
        // Starts as the input, so null, empty, dotless and dot-first strings come back unchanged;
        // "100" keeps its zeros because it has no dot.
        String strResult = strNum;

        if (!TextUtils.isEmpty(strNum)) {
            int nDot = strNum.indexOf(".");
            if (nDot > 0) {
                // The reluctant 0+? still has to reach the end, so the match covers the whole
                // trailing run of zeros: "1.500" becomes "1.5".
                strResult = strResult.replaceAll("0+?$", "");//去掉后面无用的零
                // Runs only after the zeros are gone: "2.000" becomes "2." and then "2".
                strResult = strResult.replaceAll("[.]$", ""); //如小数点后面全是零则去掉小数点
            }
        }

        return strResult;
    }


    /**
     * 减法（保留指定小数位数，向下舍入）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String subtractScaleDown(String strAugend, String strAddend, int newScale) {
        // ROUND_DOWN truncates toward zero for both signs: 5 - 1.239 = 3.761 gives "3.76", and
        // 1.239 - 5 gives "-3.76". A larger scale pads instead, so "2" - "1" at scale 3 gives
        // "1.000".
        return new BigDecimal(strAugend).subtract(new BigDecimal(strAddend)).setScale(newScale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 减法（保留两位小数）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String subtractTwoDecimals(String strAugend, String strAddend) {
        // With the scale fixed at 2, toString never switches to exponent form, so it prints like
        // toPlainString. For example, 10 - 3.335 = 6.665 rounds half up to "6.67", and 3 - 3 gives
        // "0.00".
        return new BigDecimal(strAugend).subtract(new BigDecimal(strAddend)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 减法（保留指定小数位数，去除无效0）
     * @param strAugend
     * @param strAddend
     * @param newScale
     * @return
     */
    public static String subtractScaleHalfUpStripped(String strAugend, String strAddend, int newScale) {
        // Rounds before stripping, so the scale acts as a maximum: 1 - 0.2049 = 0.7951 is 0.80 at
        // scale 2 and returns "0.8".
        return new BigDecimal(strAugend).subtract(new BigDecimal(strAddend)).setScale(newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 减法（去除无效0）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String subtractStripped(String strAugend, String strAddend) {
        // No rounding, so every digit of the exact difference is kept. toPlainString after
        // stripTrailingZeros prints "100" rather than "1E+2", e.g. for "100.50" - "0.5".
        return new BigDecimal(strAugend).subtract(new BigDecimal(strAddend)).stripTrailingZeros().toPlainString();
    }

    /**
     * 减法（去除无效0，参数为空或出错时返回0）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String subtractSafe(String strAugend, String strAddend) {
        // Returned when either argument is null or empty, or when parsing fails; the exception is
        // printed and swallowed.
        String result = String.valueOf(0);
        if (!TextUtils.isEmpty(strAugend) && !TextUtils.isEmpty(strAddend)) {
            try {
                result = new BigDecimal(strAugend).subtract(new BigDecimal(strAddend)).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 减法（保留缩放）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String subtractScaled(String strAugend, String strAddend, int newScale) {
        // Same rounding as subtractTwoDecimals but at the caller's scale, keeping padded zeros:
        // "5" - "2" at scale 2 is "3.00".
        return new BigDecimal(strAugend).subtract(new BigDecimal(strAddend)).setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 加法（去除无效0）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String addStripped(String strAugend, String strAddend) {
        // Exact sum with no scale limit: "0.10" + "0.20" is 0.30, stripped to "0.3".
        return new BigDecimal(strAugend).add(new BigDecimal(strAddend)).stripTrailingZeros().toPlainString();
    }

    /**
     * 加法（保留缩放，去除无效0）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String addScaledStripped(String strAugend, String strAddend, int newScale) {
        // Rounds half up at newScale, then strips: 1.005 + 0 at scale 2 is "1.01", while 1.10 + 0
        // returns "1.1".
        return new BigDecimal(strAugend).add(new BigDecimal(strAddend)).setScale(newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 加法（保留指定小数位数，去除无效0）
     * @param strAugend
     * @param strAddend1
     * @param strAddend2
     * @param newScale
     * @return
     */
    public static String addThreeStripped(String strAugend, String strAddend1, String strAddend2, int newScale) {
        // Adds all three exactly and rounds only once at the end: 0.004 + 0.004 + 0.004 at scale 2
        // is 0.012, giving "0.01"; rounding each term first would give 0.
        return new BigDecimal(strAugend).add(new BigDecimal(strAddend1)).add(new BigDecimal(strAddend2)).setScale(newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 加法（保留缩放）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static String addScaled(String strAugend, String strAddend, int newScale) {
        // Keeps trailing zeros up to newScale: "1.2" + "3" at scale 2 is "4.20".
        return new BigDecimal(strAugend).add(new BigDecimal(strAddend)).setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 加法（保留缩放）
     * @param strAugend
     * @param strAddend1
     * @param strAddend2
     * @param newScale
     * @return
     */
    public static String addThreeScaled(String strAugend, String strAddend1, String strAddend2, int newScale) {
        // Rounds once after both additions and keeps the padded zeros, unlike addThreeStripped.
        return new BigDecimal(strAugend).add(new BigDecimal(strAddend1)).add(new BigDecimal(strAddend2)).setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 加法（保留指定小数位数）
     * @param strAugend
     * @param strAddend
     * @param newScale
     * @return
     */
    public static String addScaleDown(String strAugend, String strAddend, int newScale) {
        // Truncates toward zero: "1.239" + "1" at scale 2 is "2.23".
        return new BigDecimal(strAugend).add(new BigDecimal(strAddend)).setScale(newScale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * returns {@code String.valueOf(d)} as plain string
     * @param d
     * @return
     */
    public static String doubleToPlainString(double d) {
        // String.valueOf(double) is Double.toString, so this matches plainStringOf. It expands
        // "1.0E7" to "10000000" and "1.0E-5" to "0.000010". NaN and infinities make the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(d)).toPlainString();
    }

    /**
     * returns {@code Double.toString(d)} as plain string
     * @param d
     * @return
     */
    public static String plainStringOf(double d) {
        // Same steps as doubleToPlainString.
        return new BigDecimal(Double.toString(d)).toPlainString();
    }

    /**
     * 加法（两位小数）
     * @param strAugend
     * @param strAddend
     * @return
     */
    public static double addTwoDoubles(double strAugend, double strAddend) {
        // Adding the decimal forms avoids binary error: 0.1 + 0.2 gives 0.3 here, where plain
        // double addition gives 0.30000000000000004. The sum is rounded half up to two places
        // before it is converted back to double.
        return toBigDecimal(strAugend).add(toBigDecimal(strAddend)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * returns {@code Float.toString(f)}
     * @param f
     * @return
     */
    public static String floatToPlainString(float f) {
        // Float.toString gives the shortest float form, so 0.1f prints "0.1" rather than the
        // longer digits seen after widening to double.
        return new BigDecimal(Float.toString(f)).toPlainString();
    }

    /**
     * 转成BigDecimal类型
     * @param d
     * @return
     */
    public static BigDecimal toBigDecimal(double d) {
        // Going through Double.toString yields 0.1 for 0.1, where new BigDecimal(double) would
        // hold the exact binary value 0.1000000000000000055511...; addTwoDoubles and
        // roundDownDouble depend on this.
        return new BigDecimal(Double.toString(d));
    }

    /**
     * 乘法（去除无效0，返回String类型）
     * @param strMultiplicand
     * @param strMultiplier
     * @return
     */
    public static String multiplyStripped(String strMultiplicand, String strMultiplier) {
        // "2.50" × "4" is 10.00, which strips to 1E+1 and prints as "10".
        return new BigDecimal(strMultiplicand).multiply(new BigDecimal(strMultiplier)).stripTrailingZeros().toPlainString();
    }

    /**
     * 乘法（无效0，保留缩放）
     * @param strMultiplicand
     * @param strMultiplier
     * @return
     */
    public static String multiplyScaleHalfUpStripped(String strMultiplicand, String strMultiplier, int newScale) {
        // Rounds the exact product half up, then strips: 1.25 × 1.1 = 1.375 at scale 2 becomes
        // "1.38".
        return new BigDecimal(strMultiplicand).multiply(new BigDecimal(strMultiplier)).setScale(newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 乘法（保留指定小数位数，向下舍入，出错时返回空字符串）
     * @param strMultiplicand
     * @param strMultiplier
     * @return
     */
    public static String multiplyScaleDown(String strMultiplicand, String strMultiplier, int newScale) {
        try {
            // Truncates toward zero: 1.999 × 1 at scale 2 is "1.99".
            return new BigDecimal(strMultiplicand).multiply(new BigDecimal(strMultiplier)).setScale(newScale, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null or malformed argument, yields an empty string, not the
            // "0" that subtractSafe returns.
            return "";
        }
    }

    /**
     * 乘法（保留缩放）
     * @param strMultiplicand
     * @param strMultiplier
     * @return
     */
    public static String multiplyScaled(String strMultiplicand, String strMultiplier, int newScale) {
        // Half-up product with padded zeros: "2" × "3" at scale 2 is "6.00".
        return new BigDecimal(strMultiplicand).multiply(new BigDecimal(strMultiplier)).setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 乘法（去除无效0）
     * @param strMultiplicand1
     * @param strMultiplicand2
     * @param strMultiplicand3
     * @return
     */
    public static String multiplyThreeStripped(String strMultiplicand1, String strMultiplicand2, String strMultiplicand3) {
        BigDecimal a = new BigDecimal(strMultiplicand1);
        BigDecimal b = new BigDecimal(strMultiplicand2);
        BigDecimal c = new BigDecimal(strMultiplicand3);

        // Takes the exact product of all three before stripping, so no digits are lost: "0.5" ×
        // "0.5" × "0.5" is "0.125".
        return a.multiply(b).multiply(c).stripTrailingZeros().toPlainString();
    }

    /**
     * 乘法（保留指定小数位数，向下舍入）
     * @param strMultiplicand1
     * @param strMultiplicand2
     * @param strMultiplicand3
     * @param newScale
     * @return
     */
    public static String multiplyThreeScaleDown(String strMultiplicand1, String strMultiplicand2, String strMultiplicand3, int newScale) {
        BigDecimal a = new BigDecimal(strMultiplicand1);
        BigDecimal b = new BigDecimal(strMultiplicand2);
        BigDecimal c = new BigDecimal(strMultiplicand3);

        // Truncates once after both multiplications: 0.5 × 0.5 × 0.5 at scale 2 is "0.12".
        return a.multiply(b).multiply(c).setScale(newScale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 乘法（保留指定小数位数，四舍五入）
     * @param strMultiplicand1
     * @param strMultiplicand2
     * @param strMultiplicand3
     * @param newScale
     * @return
     */
    public static String multiplyThreeScaleHalfUp(String strMultiplicand1, String strMultiplicand2, String strMultiplicand3, int newScale) {
        BigDecimal a = new BigDecimal(strMultiplicand1);
        BigDecimal b = new BigDecimal(strMultiplicand2);
        BigDecimal c = new BigDecimal(strMultiplicand3);

        // Rounds once at the end: 0.125 at scale 2 becomes "0.13".
        return a.multiply(b).multiply(c).setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 乘法（保留缩放）
     * @param strMultiplicand1
     * @param strMultiplicand2
     * @param strMultiplicand3
     * @return
     */
    public static String multiplyThreeScaled(String strMultiplicand1, String strMultiplicand2, String strMultiplicand3, int newScale) {
        BigDecimal a = new BigDecimal(strMultiplicand1);
        BigDecimal b = new BigDecimal(strMultiplicand2);
        BigDecimal c = new BigDecimal(strMultiplicand3);

        // Same steps and rounding as multiplyThreeScaleHalfUp.
        return a.multiply(b).multiply(c).setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 除法（保留指定小数位数，四舍五入）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideScaled(String strDivisor, String strDividend, int newScale) {
        // Divides the first argument by the second; a zero second argument throws
        // ArithmeticException. For example, "2" ÷ "3" at scale 2 gives "0.67".
        return new BigDecimal(strDivisor).divide(new BigDecimal(strDividend), newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 除法（保留缩放小数位数，去除无效0）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideTwoStripped(String strDivisor, String strDividend, String strDividend2, int newScale) {
        BigDecimal dividend1 = new BigDecimal(strDividend);
        BigDecimal dividend2 = new BigDecimal(strDividend2);
        BigDecimal divisor = new BigDecimal(strDivisor);

        // Divides the first argument by the second and rounds that quotient to two places, then
        // divides by the third at newScale, so the first step can lose precision. For example,
        // "1", "3", "1" at scale 4 gives 0.33, then 0.3300, returned as "0.33" rather than 0.3333.
        return divisor.divide(dividend1, 2, BigDecimal.ROUND_HALF_UP).divide(dividend2, newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 除法（保留相等小数位数）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideTwo(String strDivisor, String strDividend, String strDividend2, int newScale) {
        BigDecimal dividend1 = new BigDecimal(strDividend);
        BigDecimal dividend2 = new BigDecimal(strDividend2);
        BigDecimal divisor = new BigDecimal(strDivisor);

        // Same two-step division and intermediate two-place rounding as divideTwoStripped, but the
        // final zeros are kept: the same inputs return "0.3300".
        return divisor.divide(dividend1, 2, BigDecimal.ROUND_HALF_UP).divide(dividend2, newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 除法（保留指定小数位数）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideScaleDown(String strDivisor, String strDividend, int newScale) {
        // Divides the first argument by the second and truncates toward zero: "2" ÷ "3" at scale 2
        // gives "0.66".
        return new BigDecimal(strDivisor).divide(new BigDecimal(strDividend), newScale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 除法 (返回Int)
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static int divideToInt(String strDivisor, String strDividend) {
        // Scale 0 with ROUND_DOWN keeps only the integer part, toward zero: "7" ÷ "2" gives "3"
        // and "-7" ÷ "2" gives "-3".
        String result = new BigDecimal(strDivisor).divide(new BigDecimal(strDividend), 0, BigDecimal.ROUND_DOWN).toPlainString();
        // A quotient outside the int range fails Integer.parseInt and comes back as 0.
        return parseIntOrDefault(result, 0);
    }

    /**
     * 除法（保留指定小数位数，向下舍入，去除无效0）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideScaleFloorStripped(String strDivisor, String strDividend, int newScale) {
        // ROUND_FLOOR rounds toward negative infinity, which differs from ROUND_DOWN only for
        // negatives: "-7" ÷ "2" at scale 0 gives "-4", not "-3".
        return new BigDecimal(strDivisor).divide(new BigDecimal(strDividend), newScale, BigDecimal.ROUND_FLOOR).stripTrailingZeros().toPlainString();
    }

    /**
     * 除法（保留指定小数位数，RoundingMode.HALF_UP，去除无效0）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideScaleHalfUpStripped(String strDivisor, String strDividend, int newScale) {
        // Rounds the quotient half up, then strips: "1" ÷ "4" at scale 3 is 0.250, returned as
        // "0.25".
        return new BigDecimal(strDivisor).divide(new BigDecimal(strDividend), newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 除法（保留指定小数位数，四舍五入）
     * @param strDivisor
     * @param strDividend
     * @return
     */
    public static String divideScaledRounded(String strDivisor, String strDividend, int newScale) {
        // Same result as divideScaled.
        return new BigDecimal(strDivisor).divide(new BigDecimal(strDividend), newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 比较两数
     * 如果此 BigDecimal < val，则返回 -1；如果此 BigDecimal > val，则返回 1；如果这两个值相等，则返回 0
     * @return
     */
    public static int compareDecimals(String strFirst, String strSecond) {
        // compareTo ignores scale, so "2.0" and "2.00" compare as 0; Integer.compare maps the sign
        // to exactly -1, 0 or 1.
        return Integer.compare(new BigDecimal(strFirst).compareTo(new BigDecimal(strSecond)), 0);
    }

    /**
     * 比较大小 strFirst > strSecond
     * @param strFirst
     * @param strSecond
     * @return
     */
    public static boolean isGreaterThan(String strFirst, String strSecond) {
        // An empty or null value on either side returns false rather than throwing; a non-empty
        // malformed value still throws NumberFormatException.
        if (TextUtils.isEmpty(strFirst) || TextUtils.isEmpty(strSecond)) return false;
        return new BigDecimal(strFirst).compareTo(new BigDecimal(strSecond)) > 0;
    }

    /**
     * 比较大小 strFirst >= strSecond
     * @param strFirst
     * @param strSecond
     * @return
     */
    public static boolean isGreaterOrEqual(String strFirst, String strSecond) {
        if (TextUtils.isEmpty(strFirst) || TextUtils.isEmpty(strSecond)) return false;
        // Empty input also gives false here, so a false result does not mean isLessThan would
        // return true.
        return new BigDecimal(strFirst).compareTo(new BigDecimal(strSecond)) >= 0;
    }

    /**
     * 比较大小 strFirst < strSecond
     * @param strFirst
     * @param strSecond
     * @return
     */
    public static boolean isLessThan(String strFirst, String strSecond) {
        if (TextUtils.isEmpty(strFirst) || TextUtils.isEmpty(strSecond)) return false;
        // Compares numerically, so "9" < "10" is true although "9" sorts after "10" as text.
        return new BigDecimal(strFirst).compareTo(new BigDecimal(strSecond)) < 0;
    }

    /**
     * 比较大小 strFirst <= strSecond
     * @param strFirst
     * @param strSecond
     * @return
     */
    public static boolean isLessOrEqual(String strFirst, String strSecond) {
        if (TextUtils.isEmpty(strFirst) || TextUtils.isEmpty(strSecond)) return false;
        // Equal values with different scales count as equal: "1.0" <= "1" is true.
        return new BigDecimal(strFirst).compareTo(new BigDecimal(strSecond)) <= 0;
    }

    public static String multiplyDivideToString(double commonBuyLimit, double actualFee, double discountedPrice) {
        // The ratio is computed in double arithmetic before any BigDecimal exists: 10 / 4 * 3 =
        // 7.5. A zero actualFee gives infinity or NaN, which BigDecimal.valueOf rejects with
        // NumberFormatException.
        double n = commonBuyLimit / actualFee * discountedPrice;
        // valueOf goes through Double.toString, and with scale 2 toString prints plainly, so 7.5
        // returns "7.50".
        return BigDecimal.valueOf(n).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 求余数 ，返回商的余数
     * @param strDividend
     * @return
     */
    public static String remainderOfOne(String strDividend) {
        BigDecimal num = new BigDecimal(strDividend);
        // Returns the fractional part with the sign and scale of the input: "5.75" gives "0.75",
        // "-5.75" gives "-0.75" and "3.00" gives "0.00".
        return num.remainder(BigDecimal.ONE).toPlainString();
    }

    /**
     * 设置小数位数
     * @param strDividend
     * @param newScale
     * @return
     */
    public static String setScalePlain(String strDividend, int newScale) {
        BigDecimal num = new BigDecimal(strDividend);
        // Truncates toward zero or pads: at scale 2, "2.789" is "2.78", "-2.789" is "-2.78" and
        // "2" is "2.00".
        return num.setScale(newScale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 向下取整
     * @param strDividend
     * @return
     */
    public static String roundToInteger(String strDividend) {
        BigDecimal num = new BigDecimal(strDividend);
        // Drops the fraction toward zero, so "-2.7" gives "-2" and "2.7" gives "2".
        return num.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 高精度除法
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    精度
     * @param strDt    string默认值：若分母等于 0，返回该值
     */
    public static String divideOrDefault(String dividend, String divisor, int scale, String strDt) {
        String result = strDt;
        try {
            // Any exception, such as a zero divisor or an unparseable argument, leaves strDt as
            // the result. For example, "10" ÷ "3" at scale 2 truncates to "3.33".
            result =  new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 向下取舍（格式化数字）
     * @param num  数字
     */
    public static double roundDownDouble(double num) {
        // Truncates the decimal form of num to two places, toward zero: 1.239 becomes 1.23 and
        // -1.239 becomes -1.23.
        return toBigDecimal(num).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 舍弃后两位
     * @param booths
     * @return
     */
    public static double parseDoubleTruncated(String booths) {
        double result = 0;

        try {
            // Truncates toward zero at two places: "12.349" gives 12.34. A null or malformed
            // string leaves 0, with nothing logged.
            result = new BigDecimal(booths).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 解析doble字符串
     * @param value
     * @return
     */
    public static double parseDoubleOrDefault(String value, int defaultDouble) {
        // The int default is widened to double and returned for null, empty or unparseable input.
        double intValue = defaultDouble;

        try {
            if (TextUtils.isEmpty(value)) return intValue; //null

            intValue =  Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intValue;
    }

    /**
     * 解析doble字符串（忽略小数）
     * @param value
     * @return
     */
    public static int parseDoubleToInt(String value, int defaultInt) {
        int intValue = defaultInt;

        try {
            if (TextUtils.isEmpty(value)) return intValue; //null

            // The cast drops the fraction toward zero and clamps out-of-range values: "3.9" gives
            // 3, "-3.9" gives -3, "1e10" gives 2147483647 and "NaN" gives 0.
            intValue = (int) Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intValue;
    }


    /**
     * 解析doble字符串为整形字符串（忽略小数）
     * @param value
     * @return
     */
    public static String parseIntToString(String value, String defaultInt) {
        String strInt = defaultInt;

        try {
            if (TextUtils.isEmpty(value)) return strInt; //null

            // Same truncating cast as parseDoubleToInt, returned as text: "7.8" gives "7".
            strInt = String.valueOf((int) Double.parseDouble(value));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strInt;
    }

    /**
     * 解析doble字符串
     * @param strDouble
     * @return
     */
    public static double parseDoubleRounded(String strDouble) {
        double d = 0d;
        try {
            // Rounds half up to two places: "2.345" gives 2.35. Any failure returns 0.
            d = new BigDecimal(strDouble).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return d;
        }

        return d;
    }

    /**
     * 解析float字符串
     * @param value
     * @return
     */
    public static float parseFloatOrDefault(String value, int defaultFloat) {
        // The int default is widened to float and kept when parsing fails.
        float intValue = defaultFloat;

        try {
            if (TextUtils.isEmpty(value)) return intValue; //null

            intValue =  Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intValue;
    }

    /**
     * 解析int字符串
     * @param value
     * @return
     */
    public static int parseIntOrDefault(String value, int defaultInt) {
        int intValue = defaultInt;

        try {
            if (TextUtils.isEmpty(value)) return intValue; //null

            // Integer.parseInt accepts only an optional sign and digits, so "3.0" or " 3" fall
            // back to defaultInt; DeepLinkRouter depends on this for its -1 defaults.
            intValue =  Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intValue;
    }

    /**
     * 统计小数位数
     * @param strNumber
     * @return
     */
    public static int countDecimalPlaces(String strNumber) {
        int nExchangeRatePlaces = 0;

        // Counts every character after the first dot, trailing zeros included: "1.2300" gives 4. A
        // leading dot, as in ".5", or exponent form such as "1e-5" gives 0.
        if (!TextUtils.isEmpty(strNumber) && strNumber.indexOf(".") > 0) {
            String strDecimalPlaces =  strNumber.substring(strNumber.indexOf("."));
            nExchangeRatePlaces = strDecimalPlaces.length() - 1;
        }

        return nExchangeRatePlaces;
    }

    public static int countIntegerDigits(String strNumber) {
        // Counts the characters before the first dot when that dot is past index 0, otherwise the
        // whole length, so a sign counts: "-12.3" gives 3 and ".5" gives 2.
        int countIntegerDigits = 0;

        if (!TextUtils.isEmpty(strNumber)) {
            if (strNumber.indexOf(".") > 0) {
                String strInteger =  strNumber.substring(0, strNumber.indexOf("."));
                countIntegerDigits = strInteger.length();
            } else {
                countIntegerDigits = strNumber.length();
            }
        }

        return countIntegerDigits;
    }

    /**
     * 根据货币类型格式化汇率
     * @param code 汇率代码
     * @param currencyType 货币类型
     * @param strRate 汇率
     */
    public static String formatRate(String code, String currencyType, String strRate) {
        String str = "";

        // Only these exact spellings or an empty type give "1", whatever strRate holds; other
        // letter cases fall through to the rate branch.
        if (TextUtils.isEmpty(currencyType) || TextUtils.equals(currencyType, "USD") || TextUtils.equals(currencyType, "usd")) { //如果为美元
            str = String.valueOf(1);
        } else {
            //如果汇率数字有小数点，并且小数部分大于等于两位，则截取两位
            if (!TextUtils.isEmpty(strRate) && strRate.indexOf(".") > 0) {
                if (TextUtils.equals(code, "USDJPY")) {
                    // For this code the fraction is dropped entirely: "150.75" gives "150".
                    str = strRate.substring(0, strRate.indexOf("."));
                } else {
                    if (strRate.substring(strRate.indexOf(".")).length() - 1 >= 2) {
                        // A plain string cut with no rounding: "7.12999" gives "7.12". A rate with
                        // one decimal digit is kept as given.
                        str = strRate.substring(0, strRate.indexOf(".") + 3);
                    } else {
                        str = strRate;
                    }
                }
            } else {
                // A rate with no dot past index 0, including null or empty, is returned unchanged.
                str = strRate;
            }
        }

        return str;
    }
}
