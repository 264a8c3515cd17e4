/*
 * Two regexes: a code of 2 to 16 lowercase letters or digits, and a slug of 3 to 32 characters.
 */
package app.provisioning;

public abstract class ValidationPatterns {
    public static final kotlin.text.Regex shortCodePattern = new kotlin.text.Regex("^[a-z0-9]{2,16}$");
    public static final kotlin.text.Regex slugPattern = new kotlin.text.Regex("^[a-z][a-z0-9-]{1,30}[a-z0-9]$");
}
