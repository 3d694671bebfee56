package com.zalrania.mpay.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Form checks. Each field check shows the given message on the field and returns true when the
 * check FAILS, so callers go on only while the result is false. Text is read trimmed.
 */
public class ValidationUtils {

    private static final String PHONE_PATTERN = "\\d{10}";
    private static final String PANCARD_PATTERN = "[A-Z]{5}\\d{4}[A-Z]";
    private static final String AADHAR_PATTERN = "\\d{12}";
    private static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * True when the field is empty or only spaces.
     */
    public static boolean checkEmptyField(EditText editText, String message, Context context) {
        if (editText.getText().toString().trim().isEmpty()) {
            return showError(editText, message);
        }
        return false;
    }

    /**
     * True when the text is null or empty.
     */
    public static boolean checkEmptyField(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isValidEmail(EditText editText, String message, Context context) {
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            return showError(editText, message);
        }
        return false;
    }

    /**
     * A mobile number is exactly 10 digits.
     */
    public static boolean isValidPhone(EditText editText, String message, Context context) {
        if (!editText.getText().toString().trim().matches(PHONE_PATTERN)) {
            return showError(editText, message);
        }
        return false;
    }

    /**
     * A password has at least 6 characters.
     */
    public static boolean isValidPassword(EditText editText, String message, Context context) {
        if (editText.getText().toString().trim().length() < PASSWORD_MIN_LENGTH) {
            return showError(editText, message);
        }
        return false;
    }

    /**
     * A PAN is five capital letters, four digits and a capital letter, for example ABCDE1234F.
     */
    public static boolean isValidPancard(EditText editText, String message, Context context) {
        if (!editText.getText().toString().trim().matches(PANCARD_PATTERN)) {
            return showError(editText, message);
        }
        return false;
    }

    /**
     * An Aadhaar number is exactly 12 digits.
     */
    public static boolean isValidAadhar(EditText editText, String message, Context context) {
        if (!editText.getText().toString().trim().matches(AADHAR_PATTERN)) {
            return showError(editText, message);
        }
        return false;
    }

    /**
     * True when the two fields differ; the message goes on the confirmation field.
     */
    public static boolean isMatchPassword(EditText password, EditText confirmPassword, String message, Context context) {
        if (!password.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
            return showError(confirmPassword, message);
        }
        return false;
    }

    private static boolean showError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
        return true;
    }
}
