/*
 * Tests run rule expressions through ValidationManager, ValidatorUtils and ValidationExecutor
 * against the validators nested below. Each nested validator builds a ValidatorResultImpl whose
 * boolean is true when the value fails, and passes the values that fill in the error message.
 * Expressions go in as ';'-separated rule names with optional parameters in parentheses.
 */
package com.huawei.csc.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.csc.validation.utils.ValidationExecutor;
import com.huawei.csc.validation.utils.ValidatorUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Validators of the test's own, defined in META-INF/validators/test.properties, messages in
 * i18n/messages.properties.
 */
public class ValidationTest {

    @Test
    public void valueIsValidatedByTheRulesOfAnExpression() {
        // "abc" has length 3, which lies within 2..5, and it is not empty, so neither rule fails.
        assertFalse(ValidationManager.validate("required;length(2,5)", "abc").hasErrors());

        // The space after ';' checks that each rule is trimmed before its name is looked up.
        // "abcdefg" has length 7, which is over 5, so the failing rule reported is length.
        ValidationResult result = ValidationManager.validate("required; length(2,5)", "abcdefg");
        assertTrue(result.hasErrors());
        assertEquals("length", result.getValidatorRule().getName());
        assertEquals(Arrays.asList("2", "5"), result.getValidatorRule().getParams());
        // Length passes its own parameters as message parameters, so "2" and "5" fill the message.
        assertEquals("The length must be between 2 and 5.", result.getErrorMessage());

        // An empty value would also fail length (0 < 2), yet the expected text is required's, so
        // the rule that fails first is the one reported.
        assertEquals("A value is required.", ValidationManager.validate("required;length(2,5)", "").getErrorMessage());
        // In this overload the rule name and its parameters are given separately. "abc" has length
        // 3, which is over the maximum of 2.
        assertTrue(ValidationManager.validate("length", Arrays.<Object>asList("1", "2"), "abc").hasErrors());
    }

    @Test
    public void unknownValidatorIsRefused() {
        // Parsing alone does not refuse a name with no class or objectClass entry; the rule just
        // keeps a null config.
        assertEquals(null, ValidatorUtils.parse("noSuchValidator").get(0).getConfig());
        try {
            // The whole expression is refused, although required alone would pass "abc".
            ValidationManager.validate("required;noSuchValidator", "abc");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown validator: noSuchValidator", e.getMessage());
        }
    }

    @Test
    public void objectValidatorReadsTheRoot() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("password", "secret");
        form.put("confirm", "secret");
        // The three-argument form hands the form map to the ObjectValidator as its object, and the
        // parameters name its keys.
        assertFalse(ValidationManager.validate(form, "sameFields(password,confirm)", "secret").hasErrors());
        form.put("confirm", "other");
        assertEquals("The fields password and confirm differ.",
            ValidationManager.validate(form, "sameFields(password,confirm)", "secret").getErrorMessage());
    }

    @Test
    public void executorCollectsTheResultsOfEachField() {
        ValidationAware aware = new ValidationAware();
        // Each call records its field's result in the same ValidationAware, under the field name.
        ValidationExecutor.execute(aware, ValidatorUtils.parse("required"), "name", "Tom");
        ValidationExecutor.execute(aware, ValidatorUtils.parse("length(1,3)"), "code", "12345");
        assertTrue(aware.hasErrors());
        assertFalse(aware.getValidatorRuleWrapper("name").hasErrors());
        assertTrue(aware.getValidatorRuleWrapper("code").hasErrors());
        // Only the failing field appears in the response. "12345" has length 5, which is over 3.
        assertEquals("{\"code\":\"The length must be between 1 and 3.\"}", aware.getBMEResponse());
    }

    /**
     * Flags null and the empty string and ignores its parameters.
     */
    public static class Required implements Validator {
        public ValidatorResult validate(List<String> params, Object object) {
            return new ValidatorResultImpl(null == object || "".equals(object));
        }
    }

    /**
     * Needs at least two integer parameters, min then max, or get/parseInt throws. A null value is
     * measured as "null", length 4.
     */
    public static class Length implements Validator {
        public ValidatorResult validate(List<String> params, Object object) {
            int length = String.valueOf(object).length();
            ValidatorResultImpl result = new ValidatorResultImpl(
                length < Integer.parseInt(params.get(0)) || length > Integer.parseInt(params.get(1)));
            result.setErrorMessageParams(params);
            return result;
        }
    }

    /**
     * The object must be a Map. The first named key must be present, since its value's equals is
     * called, so a missing first field throws NullPointerException.
     */
    public static class SameFields implements ObjectValidator {
        public ValidatorResult validate(List<Object> params, Object object) {
            Map<?, ?> root = (Map<?, ?>) object;
            ValidatorResultImpl result = new ValidatorResultImpl(!root.get(params.get(0)).equals(root.get(params.get(1))));
            result.addErrorMessageParam((String) params.get(0));
            result.addErrorMessageParam((String) params.get(1));
            return result;
        }
    }
}
