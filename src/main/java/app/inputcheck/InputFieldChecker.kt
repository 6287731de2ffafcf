/*
 * Decides whether a view is a sensitive input field, such as a password, card number, person name,
 * postal address, phone number or email. The static isSensitiveInput accepts any View, rejects
 * non-TextViews and runs the shared instance's checks in a fixed order, stopping at the first one
 * that matches. The checks look at inputType bits, the transformation method or the field's
 * current text. Each method first returns false if CrashGuard reports a crashing state for its
 * owner. Any Throwable is passed to CrashGuard.handleThrowable and yields false, so an error never
 * marks a field as sensitive.
 */
package app.inputcheck

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

import crashguard.CrashGuard

/**
 * 敏感字段检测器：负责识别密码、银行卡号、姓名、地址、电话号码、邮箱等敏感输入类型。
 */
class InputFieldChecker {
    /**
     * The field counts as email when inputType is the text class with the email address variation,
     * whatever its flags, or when its current text matches
     * Patterns.EMAIL_ADDRESS. Null or empty text is never email.
     */
    private fun isEmailInput(textView: TextView): Boolean {
        // While CrashGuard reports a crashing state, the view is not read at all.
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        return try {
            if ((textView.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            ) {
                return true
            }
            val str = ViewTextUtils.getText(textView)
            if (str == null || str.length == 0 || !Patterns.EMAIL_ADDRESS
                .matcher(str).matches()
            ) {
                return false
            }
            true
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }

    /**
     * Applies the Luhn checksum to the field's text, walking the digits from the rightmost one and
     * doubling every second digit.
     */
    fun isCardNumber(textView: TextView): Boolean {
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        return try {
            val text = ViewTextUtils.getText(textView)
            // Whitespace is removed first, so "4111 1111 1111 1111" becomes 16 digits.
            val digits: String = Regex("\\s").replace(text, "")
            val length: Int = digits.length

            // Only 12 to 19 digits inclusive can pass; shorter or longer text fails before any
            // summing.
            if (length < 12 || length > 19) {
                return false
            }
            var valid = false
            // Zero for the rightmost digit, then toggled each step, so every second digit from the
            // right is doubled.
            var doubleNext = 0
            var index: Int = length - 1
            var sum = 0

            if (index >= 0) {
                while (true) {
                    val nextIndex = index - 1
                    val ch = digits[index]

                    // Separators such as '-' make the field fail. Character.isDigit also accepts
                    // non-ASCII decimal digits, which Character.digit then converts.
                    if (!Character.isDigit(ch)) {
                        return false // 包含非数字字符
                    }
                    val digit = Character.digit(ch, 10)

                    if (digit < 0) {
                        // The thrown exception is caught below and turns into false.
                        throw IllegalArgumentException("Char $ch is not a decimal digit")
                    }

                    // 累加校验和，奇数位不变，偶数位乘以2
                    sum += if (doubleNext != 0) {
                        // For example 7 doubles to 14 and adds 4 + 1 = 5, the same as 14 - 9.
                        val doubledDigit = digit * 2
                        // 如果翻倍后是两位数，需要将其各位相加
                        if (doubledDigit > 9) (doubledDigit % 10) + 1 else doubledDigit
                    } else {
                        digit
                    }
                    // 切换奇偶位
                    doubleNext = doubleNext xor 1
                    // The loop ends once index 0 has been added.
                    if (nextIndex < 0) {
                        break
                    }
                    index = nextIndex
                }
            }
            // 如果校验和能被10整除，则有效
            if (sum % 10 == 0) {

                // For 4111111111111111 the undoubled ones give 8, the seven doubled ones give 14
                // and the leading 4 doubles to 8; 30 is divisible by 10, so it is valid.
                valid = true
            }


            return valid
        } catch (e: Throwable) {
            // Errors, including a null text from the regex replace, are reported and treated as
            // not a card number.
            CrashGuard.handleThrowable(this, e)
            false
        }
    }

    private fun isPasswordInput(textView: TextView): Boolean {
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        return try {
            val inputType: Int = textView.inputType
            // This is an exact comparison with 128, so a value with any extra class or flag bits
            // fails here and falls through to the transformation-method check.
            if (inputType == 128) {
                return true
            }
            textView.transformationMethod is PasswordTransformationMethod
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }

    companion object {

        /**
         * The single instance through which isSensitiveInput calls the private checks.
         */
        @JvmField
        val instance = InputFieldChecker()

        @JvmStatic
        fun isSensitiveInput(view: View?): Boolean {
            // The class object is the crash-guard key here, because the static method has no
            // instance of its own.
            if (CrashGuard.isCrashing(InputFieldChecker::class.java)) {
                return false
            }
            return try {
                // Null and non-TextView views are never sensitive.
                if (view !is TextView) {
                    false
                } else {
                    val textView = view as TextView

                    // The card check reads the text itself, so any text field whose contents pass
                    // Luhn counts as sensitive whatever its input type.
                    if (instance.isPasswordInput(textView) || instance.isCardNumber(textView)) {
                        true
                    } else if (instance.isPersonNameInput(textView)) {
                        true
                    } else if (instance.isPostalAddressInput(textView)) {
                        true
                    } else if (instance.isPhoneNumberInput(textView)) {
                        true
                    } else {
                        // Email is checked last and can match on either the input type or the
                        // current text.
                        if (instance.isEmailInput(textView)) {
                            true
                        } else {
                            false
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(InputFieldChecker::class.java, e)
                false
            }
        }
    }

    private fun isPersonNameInput(textView: TextView): Boolean {
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        return try {
            val inputType: Int = textView.inputType
            // The text class with the person name variation counts as a person name, whatever its
            // flags.
            if ((inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            ) {
                return true
            }
            false
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }

    private fun isPostalAddressInput(textView: TextView): Boolean {
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        return try {
            val inputType: Int = textView.inputType
            // The text class with the postal address variation counts as a postal address.
            if ((inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
            ) {
                return true
            }
            false
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }

    private fun isPhoneNumberInput(textView: TextView): Boolean {
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        return try {
            val inputType: Int = textView.inputType
            // This is an exact comparison with 3, so the same class combined with any variation or
            // flag bits is not treated as a phone number.
            if (inputType == 3) {
                return true
            }
            false
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }
}
