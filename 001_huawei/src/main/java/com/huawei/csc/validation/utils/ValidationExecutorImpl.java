/*
 * Each call validates one named value and then rebuilds the response from every result stored in
 * the aware object so far, so earlier failing fields stay listed.
 */
package com.huawei.csc.validation.utils;

import com.huawei.csc.validation.ValidationAware;
import com.huawei.csc.validation.ValidationManager;
import com.huawei.csc.validation.ValidationResult;
import com.huawei.csc.validation.ValidatorRule;

import java.util.List;
import java.util.Map;

/**
 * Validates the fields of a client request and records the results in its ValidationAware. The response
 * text is a JSON object of the failing fields and their error messages.
 */
public class ValidationExecutorImpl implements IValidationExecutor {

    public ValidationAware execute(ValidationAware aware, List<ValidatorRule> rules, String name, final Object value) {
        ValidationResult result = doValidate(rules, value);
        aware.addValidationResult(name, result);
        // The flag is only ever raised here, so one failing field keeps the aware object in error.
        if (result.hasErrors()) {
            aware.setHasErrors(true);
        }
        StringBuilder response = new StringBuilder("{");
        for (Map.Entry<String, ValidationResult> entry : aware.getResultMap().entrySet()) {
            if (entry.getValue().hasErrors()) {
                // A comma goes before every entry after the first; for example, field a failing
                // with "bad" and field b passing gives {"a":"bad"}.
                response.append(response.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':')
                    .append(quote(entry.getValue().getErrorMessage()));
            }
        }
        aware.setBMEResponse(response.append('}').toString());
        return aware;
    }

    public ValidationResult doValidate(List<ValidatorRule> rules, final Object value) {
        return ValidationManager.doValidate(rules, value);
    }

    private static String quote(String text) {
        // Backslashes are escaped before quotes, otherwise the backslashes added for quotes would
        // be doubled; a null text becomes a bare null.
        return null == text ? "null" : '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
