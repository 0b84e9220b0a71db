/*
 * Calls each static check of Validator with inputs on both sides of its rule. The mobile and
 * address checks return a message, or null when the input is valid. The others return a string
 * resource id, or 0 when valid. validateAddress reports only its first failing check, so each
 * address case starts from a valid address and breaks one field.
 */
package com.i360r.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.i360r.client.R;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.response.vo.Address;

import org.junit.Test;

/** The input rules of order.validation.Validator, each branch once. */
public class ValidatorTest {

    @Test
    public void mobile() {
        // Both an ASCII space and a full-width space count as empty.
        assertEquals("请输入手机号码", Validator.validateMobile(" 　"));
        // Eleven digits starting with 12 fail, and so do spaces inside the number; a landline with
        // an area code and a dash passes.
        assertEquals("手机号码格式不正确", Validator.validateMobile("12800000001"));
        assertEquals("手机号码格式不正确", Validator.validateMobile("138 0000 0001"));
        assertNull(Validator.validateMobile("13800000001"));
        assertNull(Validator.validateMobile("021-12345678"));
    }

    @Test
    public void passwordsAndCodes() {
        assertEquals(R.string.invalid_password2, Validator.validatePassword(""));
        // 123456 has six characters and is still refused, and so is the five-character abc12;
        // abc123 passes.
        assertEquals(R.string.invalid_password, Validator.validatePassword("123456"));
        assertEquals(R.string.invalid_password, Validator.validatePassword("abc12"));
        assertEquals(0, Validator.validatePassword("abc123"));
        // The length check alone: a blank is empty, and a single character passes.
        assertEquals(R.string.invalid_password2, Validator.validatePasswordLength(" "));
        assertEquals(0, Validator.validatePasswordLength("1"));
        assertEquals(R.string.invalid_verify_new_password, Validator.validatePasswordConfirm("abc123", "abc124"));
        assertEquals(0, Validator.validatePasswordConfirm("abc123", "abc123"));
        assertEquals(R.string.empty_code_warn, Validator.validateSmsCode(""));
        // Codes of three and nine characters are refused; 12 34 passes despite its space.
        assertEquals(R.string.invalid_code, Validator.validateSmsCode("123"));
        assertEquals(R.string.invalid_code, Validator.validateSmsCode("123456789"));
        assertEquals(0, Validator.validateSmsCode("12 34"));
        // A full-width space alone counts as an empty name.
        assertEquals(R.string.empty_user_name_warn, Validator.validateUserName("　"));
        assertEquals(0, Validator.validateUserName("张三"));
    }

    @Test
    public void couponCodeAndInvoiceTitle() {
        assertEquals(R.string.invalid_coupon_code, Validator.validateCouponCode("  "));
        assertEquals(0, Validator.validateCouponCode("A1"));
        assertEquals(R.string.invalid_invoice_title, Validator.validateInvoiceTitle(""));
        assertEquals(0, Validator.validateInvoiceTitle("公司"));
    }

    static Address address() {
        Address a = new Address();
        a.consignee = "张三";
        a.mobile = "13800000001";
        a.businessAreaId = 1;
        a.detailAddress = "天钥桥路1号";
        a.remark = "公司";
        return a;
    }

    @Test
    public void addressChecksRunInOrder() {
        assertNull(Validator.validateAddress(address()));
        Address a = address();
        a.consignee = "";
        assertEquals("姓名填写有误哦，再检查检查", Validator.validateAddress(a));
        // Seventeen characters fail the name-length check.
        a.consignee = "12345678901234567";
        assertEquals("姓名太长了，最多不能超过16个字符", Validator.validateAddress(a));
        a = address();
        a.mobile = "";
        assertEquals("请输入手机号码", Validator.validateAddress(a));
        a = address();
        // A business area id of 0 is refused as not chosen.
        a.businessAreaId = 0;
        assertEquals("商圈不可以不选哦", Validator.validateAddress(a));
        a = address();
        a.detailAddress = null;
        assertEquals("请输入详细地址", Validator.validateAddress(a));
        // Sixty-one copies of one character: one over the length the message names.
        a.detailAddress = new String(new char[61]).replace('\0', '路');
        assertEquals("详细地址最长不能超过60个字符", Validator.validateAddress(a));
        a = address();
        // A seven-character remark is refused as too long.
        a.remark = "1234567";
        assertEquals("地址标签过长，6个字就够了", Validator.validateAddress(a));
    }
}
