/*
 * Checks form input before it is used: mobile numbers, passwords, SMS codes, user names, coupon
 * codes, addresses and invoice titles. Most checks strip ASCII and full-width spaces so they can
 * tell an empty field from a malformed one and give each its own message. String methods return a
 * Chinese message, or null on success. Int methods return a string resource id, or 0 on success.
 */
package com.i360r.client.order.validation;

import com.i360r.client.R;
import com.i360r.client.response.vo.Address;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class Validator {
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[a-zA-Z].*)([a-zA-Z0-9]{6,20})$");

    /**
     * Removes every ASCII and full-width (U+3000) space, then needs at least one character left. A
     * start of 0 or less accepts any non-blank text; otherwise the length must fall in start..end,
     * so "12 34" with 4..8 becomes "1234" and passes.
     */
    private static boolean isLengthInRange(String input, int start, int end) {
        if (start > end || input == null) {
            return false;
        }

        input = input.replace(" ", "");
        input = input.replace("　", "");
        if (input.length() > 0) {
            int strLength = input.length();
            return start <= 0 || (strLength >= start && strLength <= end);
        }

        return false;
    }

    public static String validateMobile(String input) {
        // Matches the unstripped text in full: either 7–8 digits with an optional 3–4 digit area
        // prefix and hyphen (010-12345678), or 11 characters starting with 1 (13812345678). Spaces
        // inside a number therefore produce the format message.
        if (!isLengthInRange(input, 0, 0) || !input.matches("(^(\\d{3,4}-)?\\d{7,8})$|(1[3,4,5,6,7,8][0-9]{9})")) {
            input = input.replace(" ", "");
            input = input.replace("　", "");
            if (input.equals("")) {
                return "请输入手机号码";
            }
            return "手机号码格式不正确";
        }

        return null;
    }

    public static int validatePassword(String input) {
        // Accepts 6–20 ASCII letters or digits with at least one letter, so abc123 passes and
        // 123456 fails.
        if (!isLengthInRange(input, 0, 0) || !PASSWORD_PATTERN.matcher(input).matches()) {
            input = input.replace(" ", "");
            input = input.replace("　", "");
            if (input.equals("")) {
                return R.string.invalid_password2;
            }
            return R.string.invalid_password;
        }

        return 0;
    }

    /**
     * Rejects only blank input, since a start of 0 skips any length bound.
     */
    public static int validatePasswordLength(String input) {
        if (!isLengthInRange(input, 0, 0)) {
            return R.string.invalid_password2;
        }

        return 0;
    }

    public static int validateSmsCode(String input) {
        if (!isLengthInRange(input, 4, 8)) {
            input = input.replace(" ", "");
            input = input.replace("　", "");
            if (input.equals("")) {
                return R.string.empty_code_warn;
            }
            return R.string.invalid_code;
        }

        return 0;
    }

    public static int validateUserName(String input) {
        if (!isLengthInRange(input, 0, 0)) {
            input = input.replace(" ", "");
            input = input.replace("　", "");
            if (input.equals("")) {
                return R.string.empty_user_name_warn;
            }
            return R.string.invalid_user_name;
        }

        return 0;
    }

    public static int validateCouponCode(String input) {
        if (input.trim().equals(null) || input.trim().equals("")) {
            return R.string.invalid_coupon_code;
        }
        return 0;
    }

    /**
     * Checks fields in order and returns the first failure: consignee 1–16 characters, a valid
     * mobile, businessAreaId above 0, detailAddress 1–60 characters, then a remark of at most 6.
     * Null means all checks passed.
     */
    public static String validateAddress(Address addr) {
        String error = null;
        String consignee = addr.consignee;
        if (StringUtils.isEmpty(consignee)) {
            error = "姓名填写有误哦，再检查检查";
        } else if (consignee.length() > 16) {
            error = "姓名太长了，最多不能超过16个字符";
        }
        if (error != null) {
            return error;
        }

        error = validateMobile(addr.mobile);
        if (error != null) {
            return error;
        }

        if (addr.businessAreaId <= 0) {
            return "商圈不可以不选哦";
        }

        String address = addr.detailAddress;
        if (StringUtils.isEmpty(address)) {
            error = "请输入详细地址";
        } else if (address.length() > 60) {
            error = "详细地址最长不能超过60个字符";
        }
        if (error != null) {
            return error;
        }
        if (addr.remark.length() > 6) {
            return "地址标签过长，6个字就够了";
        }
        return null;
    }

    public static int validateInvoiceTitle(String input) {
        if (StringUtils.isEmpty(input)) {
            return R.string.invalid_invoice_title;
        }

        return 0;
    }

    public static int validatePasswordConfirm(String pass, String confPass) {
        if (!pass.equals(confPass)) {
            return R.string.invalid_verify_new_password;
        }
        return 0;
    }

}
